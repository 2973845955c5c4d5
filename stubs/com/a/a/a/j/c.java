package com.a.a.a.j;

import android.content.Context;
import android.view.View;

import com.a.a.a.t;

/**
 * Stand-in for the video player inside the vivo ad SDK (its obfuscated names kept): the view that
 * a player renders into. No renderer stands behind it, so it draws nothing.
 */
public class c extends View {

    private t player;

    public c(Context context) {
        super(context);
    }

    public void setResizeMode(int resizeMode) {
    }

    public void setUseController(boolean useController) {
    }

    public void setPlayer(t player) {
        this.player = player;
    }
}
