package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.StandIn;

import java.util.Collections;

/**
 * Stand-in for the vivo ad SDK: a native ad request, answered with one ad or none.
 */
public class VivoNativeAd {

    private final String posId;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, String posId, NativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.answer(new Runnable() {
            @Override
            public void run() {
                // This stub answers from the local catalogue with at most one ad, whereas the SDK
                // fetches ads over the network.
                String[] ad = StandIn.find(posId, "native");
                if (ad == null) {
                    listener.onNoAD(new AdError(1, "no native ad for position id " + posId));
                } else {
                    listener.onADLoaded(Collections.singletonList(new NativeResponse(ad)));
                }
            }
        });
    }
}
