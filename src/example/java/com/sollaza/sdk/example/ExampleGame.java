/*
 * Starts the SDK from a sample game Activity under Robolectric and plays it for a while.
 * GameActivity fills a params map with vivo ad ids, sets every ad switch to "true", and passes
 * both to ASCSDK.init with a listener that only logs. play() builds that activity, runs five
 * seconds of virtual time, asks AdVivoSDK for an interstitial and a video, and runs twenty more
 * seconds. It then destroys the activity, so ASCSDK.onDestroy reaches every callback registered
 * with it.
 */
package com.sollaza.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.AdVivoSDK;
import com.sollaza.sdk.SDKParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The example: a game's Activity that starts the SDK, played under Robolectric with the
 * stand-in ads. Run: mvn -q -Pexample test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    public static class GameActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Map<String, String> params = new HashMap<>();
            params.put("VIVO_AD_APPID", "app_1");
            params.put("VIVO_AD_BANNER", "banner_1");
            params.put("VIVO_AD_INTERS", "inters_1");
            params.put("VIVO_AD_SPLASH", "splash_1");
            params.put("VIVO_AD_VIDEO", "video_1");
            params.put("VIVO_AD_NATIVE", "native_1");
            // A non-empty value here makes AdVivoNativeSDK.initSDK create a native banner as well.
            params.put("VIVO_AD_NATIVE_BANNER", "native_app_0");
            // These switches are read through ASCAd.getAdSwitch, where only the exact string
            // "true" counts as on.
            for (String key : new String[]{"ad_banner", "ad_inters", "ad_splash", "ad_video", "ad_nativeSwitch", "ad_nativeBanner"}) {
                params.put(key, "true");
            }
            // ASCSDK.onResult passes every code the plugins report to this listener, which only
            // logs it.
            ASCSDK.getInstance().init(this, new SDKParams(params), new ASCSDK.ResultListener() {
                @Override
                public void onResult(int code, String msg) {
                    Log.d("Game", "onResult ================= " + code + " " + msg);
                }
            });
        }

        @Override
        protected void onDestroy() {
            // Runs before super.onDestroy, so the registered ActivityCallbackAdapter callbacks
            // tear down while the activity is still being destroyed.
            ASCSDK.getInstance().onDestroy();
            super.onDestroy();
        }
    }

    @Test
    public void play() {
        // Sends Robolectric's captured log lines, including the SDK's and the game's onResult
        // lines, to standard output so the run can be followed.
        ShadowLog.stream = System.out;
        // setup() drives the activity through create, start and resume, so onCreate starts the SDK
        // here.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // idleFor advances the main looper's clock by five seconds and runs every task that falls
        // due, so the SDK's delayed work can happen before the ads are asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AdVivoSDK.getInstance().showInters();
        AdVivoSDK.getInstance().showVideo();
        // Twenty more seconds of virtual time lets the delayed steps of the shown ads run and
        // report through the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        game.destroy();
    }
}
