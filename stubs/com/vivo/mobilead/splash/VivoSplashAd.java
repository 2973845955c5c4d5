package com.vivo.mobilead.splash;

import android.app.Activity;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for the vivo ad SDK: a splash ad that fills the activity, with a skip control.
 */
public class VivoSplashAd {

    private final Activity activity;
    private final String posId;
    private final IAdListener listener;

    public VivoSplashAd(Activity activity, String posId, IAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.answer(new Runnable() {
            @Override
            public void run() {
                // This stub answers from the local catalogue rather than over the network as the
                // SDK does.
                String[] ad = StandIn.find(posId, "splash");
                if (ad == null) {
                    listener.onAdFailed(new VivoAdError(1, "no splash ad for position id " + posId));
                    return;
                }
                activity.setContentView(StandIn.adView(activity, ad[1], "跳过", listener, null));
                listener.onAdReady();
                listener.onAdShow();
            }
        });
    }
}
