package com.vivo.ad.video.player;

/**
 * Stand-in for the vivo ad SDK: what a video view reports of its playback.
 */
public interface VideoPlayCallBack {
    void onPrepared();

    void onFirstStart();

    void onStart();

    void onCompletion();

    void onError(int what, int extra, String msg);
}
