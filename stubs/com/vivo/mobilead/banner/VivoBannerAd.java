package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for the vivo ad SDK: a banner ad, requested when it is made. Its view is filled when
 * the ad is ready, and onAdShow follows once that view is seen on screen (checked every 500 ms).
 */
public class VivoBannerAd {

    private final IAdListener listener;
    private final FrameLayout adView;
    private boolean showClose;
    private int refreshSeconds;
    private boolean destroyed;

    private final Runnable showCheck = new Runnable() {
        @Override
        public void run() {
            if (adView.isShown()) {
                listener.onAdShow();
            } else {
                adView.postDelayed(this, 500);
            }
        }
    };

    public VivoBannerAd(final Activity activity, final String posId, IAdListener listener) {
        this.listener = listener;
        adView = new FrameLayout(activity);
        StandIn.answer(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    fill(activity, posId);
                }
            }
        });
    }

    private void fill(Activity activity, String posId) {
        String[] ad = StandIn.find(posId, "banner");
        if (ad == null) {
            listener.onAdFailed(new VivoAdError(1, "no banner ad for position id " + posId));
            return;
        }
        adView.addView(StandIn.adView(activity, ad[1], showClose ? "关闭" : null, listener, new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.GONE);
            }
        }));
        listener.onAdReady();
        showCheck.run();
    }

    public View getAdView() {
        return adView;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void destroy() {
        destroyed = true;
        adView.removeCallbacks(showCheck);
        adView.removeAllViews();
    }
}
