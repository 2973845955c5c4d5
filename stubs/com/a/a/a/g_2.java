package com.a.a.a;

import android.content.Context;

/**
 * Stand-in for the video player inside the vivo ad SDK (its obfuscated names kept): the factory
 * of players.
 */
public class g_2 {

    public static t a(Context context, com.a.a.a.i.c trackSelector) {
        return new t();
    }
}
