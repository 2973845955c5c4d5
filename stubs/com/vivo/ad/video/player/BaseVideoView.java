package com.vivo.ad.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for the vivo ad SDK: the base of its video views.
 */
public abstract class BaseVideoView extends RelativeLayout {

    protected VideoPlayCallBack videoPlayCallBack;

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setVideoPath(String videoPath);

    public abstract void setVideoPlayCallBack(VideoPlayCallBack callBack);

    public abstract void onPrepared();

    public abstract void resume();

    public abstract void start();

    public abstract void pause();

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract void stop();
}
