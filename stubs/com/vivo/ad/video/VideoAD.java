package com.vivo.ad.video;

import android.app.Activity;

import com.vivo.mobilead.StandIn;

/**
 * Stand-in for the vivo ad SDK: a rewarded video request, answered with the video's file.
 */
public class VideoAD {

    private final String posId;
    private final VideoAdListener listener;

    public VideoAD(Activity activity, String posId, VideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.answer(new Runnable() {
            @Override
            public void run() {
                // This stub answers from the local catalogue and never calls onNetError, whereas
                // the SDK fetches the ad over the network, where that request can fail.
                String[] ad = StandIn.find(posId, "video");
                if (ad == null) {
                    listener.onAdFailed("no video ad for position id " + posId);
                } else {
                    listener.onAdLoad(new VideoADResponse(StandIn.file(ad[1]), listener));
                }
            }
        });
    }
}
