package com.vivo.ad.video;

/**
 * Stand-in for the vivo ad SDK: the events of a rewarded video ad.
 */
public interface VideoAdListener {
    void onAdLoad(VideoADResponse videoADResponse);

    void onAdFailed(String msg);

    void onVideoStart();

    void onVideoCompletion();

    void onNetError(String msg);

    void onVideoError(String msg);

    void onVideoClose(int playTime);

    void onFrequency();
}
