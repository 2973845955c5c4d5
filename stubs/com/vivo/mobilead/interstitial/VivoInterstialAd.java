package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for the vivo ad SDK: an interstitial ad, shown full screen in a dialog.
 */
public class VivoInterstialAd {

    private final Activity activity;
    private final String posId;
    private final IAdListener listener;
    private String[] ad;

    public VivoInterstialAd(Activity activity, String posId, IAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void load() {
        StandIn.answer(new Runnable() {
            @Override
            public void run() {
                // This stub answers from the local catalogue rather than over the network as the
                // SDK does.
                ad = StandIn.find(posId, "inters");
                if (ad == null) {
                    listener.onAdFailed(new VivoAdError(1, "no interstitial ad for position id " + posId));
                } else {
                    listener.onAdReady();
                }
            }
        });
    }

    public void showAd() {
        if (ad == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(StandIn.adView(activity, ad[1], "关闭", listener, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }));
        dialog.show();
        listener.onAdShow();
    }
}
