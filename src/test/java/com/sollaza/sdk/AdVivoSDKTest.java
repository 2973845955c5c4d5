/*
 * Exercises AdVivoSDK's banner, interstitial, cross-promotion, failed loads and splash through
 * GameTest's helpers. Virtual time is advanced with idle, and log lines are counted to see how
 * often loads happen. Several tests change params after start, which works because SDKParams and
 * ASCAd share the test's map.
 */
package com.sollaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.sollaza.sdk.weight.WeightRandom;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

public class AdVivoSDKTest extends GameTest {

    @Test
    public void bannerShowsHidesReloadsAfterCloseAndIsDestroyed() throws Exception {
        start();
        // After 3.5 s of virtual time the banner is expected to be loaded and shown.
        idle(3500);
        AdVivoSDK sdk = AdVivoSDK.getInstance();
        // Reads the private mBannerView container by reflection, so renaming that field breaks
        // this test.
        ViewGroup container = field(sdk, "mBannerView");
        assertTrue(sdk.getBannerFlag());
        assertEquals(View.VISIBLE, container.getVisibility());
        sdk.hideBanner();
        assertEquals(View.GONE, container.getVisibility());
        sdk.showBanner();
        assertEquals(View.VISIBLE, container.getVisibility());
        // Clicks the view showing 关闭 inside the banner.
        find(container, "关闭").performClick();
        // Counts pin the reload after a close: 49 s later only the first loadBanner has been
        // logged, and 2 s after that a second one has.
        idle(49000);
        assertEquals(1, logs("ASCSDK", "loadBanner"));
        idle(2000);
        assertEquals(2, logs("ASCSDK", "loadBanner"));
        assertEquals(1, container.getChildCount());
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        assertEquals(1, banner.getChildCount());
        // ASCSDK.onDestroy only calls registered callbacks, so the banner emptying here shows
        // AdVivoSDK registered one through setActivityCallback.
        ASCSDK.getInstance().onDestroy();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void bannerWaitsWhileHidden() throws Exception {
        start();
        idle(350);
        AdVivoSDK sdk = AdVivoSDK.getInstance();
        // Hiding at 350 ms, before the banner is shown, keeps the container GONE and getBannerFlag
        // false. After showBanner the flag is expected true within 500 ms.
        sdk.hideBanner();
        idle(3500);
        View container = field(sdk, "mBannerView");
        assertEquals(View.GONE, container.getVisibility());
        assertFalse(sdk.getBannerFlag());
        sdk.showBanner();
        idle(500);
        assertTrue(sdk.getBannerFlag());
    }

    @Test
    public void failedLoadsAreRetriedTwice() throws Exception {
        // The ids "none" and the empty string make these loads fail.
        params.put("VIVO_AD_BANNER", "none");
        params.put("VIVO_AD_INTERS", "");
        params.put("VIVO_AD_VIDEO", "none");
        start();
        // A full minute of virtual time covers every retry. Three log lines per ad type mean one
        // first try plus two retries.
        idle(60000);
        assertEquals(3, logs("ASCSDK", "loadBanner"));
        assertEquals(3, logs("ASCSDK", "fetchInters"));
        assertEquals(3, logs("ASCSDK", "fetchVideo"));
    }

    @Test
    public void interstitialShowsAndReloadsAfterClose() throws Exception {
        start();
        idle(500);
        AdVivoSDK sdk = AdVivoSDK.getInstance();
        assertTrue(sdk.getIntersFlag());
        sdk.showInters();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Closing the dialog is expected to hide it.
        find(dialog.getWindow().getDecorView(), "关闭").performClick();
        assertFalse(dialog.isShowing());
        // A second showInters right after the close finds a fresh fetchInters within 100 ms, and
        // the interstitial is ready again.
        sdk.showInters();
        idle(100);
        assertEquals(2, logs("ASCSDK", "fetchInters"));
        assertTrue(sdk.getIntersFlag());
    }

    @Test
    public void crossPromotionShowsSplashOrNative() throws Exception {
        params.put("ad_intersCombine", "true");
        // The radio is three weights split by colons. With only the second nonzero, showInters is
        // expected to start VivoSplashActivity instead of an interstitial; with only the third, it
        // shows the native layout app_layout_1.
        params.put("ad_intersCombineRadio", "0:1:0");
        start();
        idle(500);
        AdVivoSDK sdk = AdVivoSDK.getInstance();
        assertTrue(sdk.getIntersFlag());
        sdk.showInters();
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(VivoSplashActivity.class.getName(), splash.getComponent().getClassName());
        // Changed after start and still seen, because the params map is shared.
        params.put("ad_intersCombineRadio", "0:0:1");
        assertTrue(sdk.getIntersFlag());
        sdk.showInters();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.app_layout_1).getVisibility());
    }

    @Test
    public void crossPromotionDropsSwitchedOffWeights() throws Exception {
        params.put("ad_intersCombine", "true");
        // With ad_splash and ad_nativeSwitch both off, the weights 0:1:1 leave nothing to draw, so
        // isOpenForRatio is false. Turning either switch on makes it true.
        params.put("ad_intersCombineRadio", "0:1:1");
        params.put("ad_splash", "false");
        params.put("ad_nativeSwitch", "false");
        start();
        idle(500);
        AdVivoSDK sdk = AdVivoSDK.getInstance();
        assertFalse(sdk.isOpenForRatio(1, false));
        params.put("ad_splash", "true");
        assertTrue(sdk.isOpenForRatio(1, false));
        params.put("ad_splash", "false");
        params.put("ad_nativeSwitch", "true");
        assertTrue(sdk.isOpenForRatio(1, false));
        // With only the native switch on, a second argument of true gives false.
        assertFalse(sdk.isOpenForRatio(1, true));
        params.put("ad_intersCombineRadio", "");
        // An empty radio also gives false.
        assertFalse(sdk.isOpenForRatio(1, false));
    }

    @Test
    public void weightedDrawNeverDrawsAZeroWeight() {
        WeightRandom wr = new WeightRandom();
        int c = 0;
        HashSet<String> drawn = new HashSet<>();
        // Expects "C" about 2000 times in 3000 draws with weights 1:0:2. The 1800 to 2200 window
        // is about eight standard deviations wide either way, so a fair draw practically never
        // fails it, while "B" must never appear.
        for (int i = 0; i < 3000; i++) {
            String rt = wr.getRandomForInters(1, 0, 2);
            drawn.add(rt);
            c += rt.equals("C") ? 1 : 0;
        }
        assertEquals(new HashSet<>(Arrays.asList("A", "C")), drawn);
        assertTrue(c > 1800 && c < 2200);
        // Expects "A" when all weights are zero.
        assertEquals("A", wr.getRandomForInters(0, 0, 0));
    }

    @Test
    public void splashOpensAtStartAndFinishesWhenSkipped() throws Exception {
        // OPEN_FLAG makes the SDK start VivoSplashActivity within 350 ms, with splash_1 in its
        // SplashId extra.
        params.put("OPEN_FLAG", "true");
        start();
        idle(350);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("splash_1", intent.getStringExtra("SplashId"));
        // Robolectric only records started activities, so the test builds VivoSplashActivity
        // itself from the recorded intent.
        Activity splash = Robolectric.buildActivity(VivoSplashActivity.class, intent).setup().get();
        idle(100);
        assertFalse(splash.isFinishing());
        // Only onAdClosed and onAdFailed call finish(), so the click on 跳过 must reach one of them.
        find(splash.getWindow().getDecorView(), "跳过").performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashFinishesWhenItsAdFails() {
        // No start() here: VivoSplashActivity needs no ASCSDK.init. The id "none" makes its ad
        // fail, and onAdFailed finishes it.
        Intent intent = new Intent().putExtra("SplashId", "none");
        Activity splash = Robolectric.buildActivity(VivoSplashActivity.class, intent).setup().get();
        idle(100);
        assertTrue(splash.isFinishing());
    }
}
