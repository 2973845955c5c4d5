/*
 * Checks AdVivoNativeSDK's native slot and native banner through the activity's views, found by
 * their R ids. Each test starts and then idles half a second of virtual time for loading. The last
 * two tests also wait 21 s of real time with Thread.sleep before a short idle, so they run slowly.
 */
package com.sollaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.sollaza.sdk.plugin.ASCAdNative;

import org.junit.Test;

public class NativeTest extends GameTest {

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is absent.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void nativeAdShownThroughASCAdNative() throws Exception {
        start();
        idle(500);
        assertTrue(ASCAdNative.getInstance().getNativeFlag("native_1"));
        ASCAdNative.getInstance().showNativeAd("native_1");
        assertTrue(activity.findViewById(R.id.app_layout_1).isShown());
        assertEquals("Star Puzzle", text(R.id.app_title_view_1));
        // One click on install_btn_1 should log "click on Star Puzzle" once under the
        // NativeResponse tag.
        activity.findViewById(R.id.install_btn_1).performClick();
        assertEquals(1, logs("NativeResponse", "click on Star Puzzle"));
    }

    @Test
    public void installTextFollowsAppStatus() throws Exception {
        // Each native id is expected to give its own install-button text. start runs again for
        // each case, so the native model is rebuilt from the new VIVO_AD_NATIVE.
        String[][] cases = {{"native_app_0", "点击安装"}, {"native_app_1", "查看详情"}, {"native_app_8", "游戏下载"}};
        for (String[] c : cases) {
            params.put("VIVO_AD_NATIVE", c[0]);
            start();
            idle(500);
            ASCAdNative.getInstance().showNativeAd("native_1");
            assertEquals(c[1], text(R.id.install_btn_1));
        }
    }

    @Test
    public void closeHidesAndReloads() throws Exception {
        start();
        idle(500);
        ASCAdNative.getInstance().showNativeAd("native_1");
        // Closing is expected to hide the layout and clear the flag; within 100 ms the slot is
        // ready again.
        activity.findViewById(R.id.native_close_1).performClick();
        assertFalse(activity.findViewById(R.id.app_layout_1).isShown());
        assertFalse(ASCAdNative.getInstance().getNativeFlag("native_1"));
        idle(100);
        assertTrue(ASCAdNative.getInstance().getNativeFlag("native_1"));
    }

    @Test
    public void nativeBannerShownOnLoad() throws Exception {
        // The banner exists only when this id is non-empty, and it is expected to show on load
        // without a call to showNativeBanner.
        params.put("VIVO_AD_NATIVE_BANNER", "native_app_0");
        start();
        idle(500);
        View banner = activity.findViewById(R.id.app_layout_banner);
        assertTrue(banner.isShown());
        assertEquals("Block Run", text(R.id.app_title_view_banner));
        AdVivoNativeSDK.getInstance().hideNativeBanner();
        assertFalse(banner.isShown());
        AdVivoNativeSDK.getInstance().showNativeBanner();
        assertTrue(banner.isShown());
    }

    @Test
    public void nativeBannerKeptHiddenWhenSwitchedOff() throws Exception {
        params.put("VIVO_AD_NATIVE_BANNER", "native_app_0");
        // With the switch off, even an explicit showNativeBanner leaves the banner hidden.
        params.put("ad_nativeBanner", "false");
        start();
        idle(500);
        AdVivoNativeSDK.getInstance().showNativeBanner();
        assertFalse(activity.findViewById(R.id.app_layout_banner).isShown());
    }

    @Test
    public void closedNativeBannerIsNotReloadedAtTheNextTick() throws Exception {
        params.put("VIVO_AD_NATIVE_BANNER", "native_app_0");
        start();
        idle(500);
        activity.findViewById(R.id.native_banner_close).performClick();
        View banner = activity.findViewById(R.id.app_layout_banner);
        assertFalse(banner.isShown());
        // Sleeps real time, not the looper clock, before idling, and expects the closed banner to
        // stay hidden afterwards.
        Thread.sleep(21000);
        idle(100);
        assertFalse(banner.isShown());
    }

    @Test
    public void hiddenNativeBannerStaysHiddenAtTheNextTick() throws Exception {
        params.put("VIVO_AD_NATIVE_BANNER", "native_app_0");
        start();
        idle(500);
        AdVivoNativeSDK.getInstance().hideNativeBanner();
        // The same real-time wait, here after hideNativeBanner instead of a close.
        Thread.sleep(21000);
        idle(100);
        assertFalse(activity.findViewById(R.id.app_layout_banner).isShown());
    }
}
