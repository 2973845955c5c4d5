/*
 * Shows a splash ad for as long as the ad lasts. Launched with the ad id in the "SplashId" extra,
 * it creates a VivoSplashAd on itself and loads it. It finishes once the ad closes or fails; the
 * listener's other events only log.
 */
package com.sollaza.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.sollaza.sdk.log.Log;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.splash.VivoSplashAd;

/**
 * Shows the splash ad whose id comes under "SplashId", full screen, and finishes when it is
 * closed or fails.
 */
public class VivoSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which is passed on unchanged to VivoSplashAd.
        String splashId = getIntent().getStringExtra("SplashId");
        Log.d("ASCSDK", "VivoSplashActivity ================= SplashId = " + splashId);
        new VivoSplashAd(this, splashId, new IAdListener() {
            @Override
            public void onAdReady() {
                Log.d("ASCSDK", "initSplash ================= onAdReady");
            }

            @Override
            public void onAdShow() {
                Log.d("ASCSDK", "initSplash ================= onAdShow");
            }

            @Override
            public void onAdClick() {
                Log.d("ASCSDK", "initSplash ================= onAdClick");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("ASCSDK", "initSplash ================= onAdFailed" + vivoAdError);
                // Finishing on failure returns to the caller's screen; the tests expect this for
                // the id "none".
                finish();
            }

            @Override
            public void onAdClosed() {
                Log.d("ASCSDK", "initSplash ================= onAdClosed");
                // Closing is the other way out, so a closed or failed ad never leaves this
                // activity open.
                finish();
            }
        }).loadAd();
    }
}
