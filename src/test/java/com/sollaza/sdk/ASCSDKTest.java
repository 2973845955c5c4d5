/*
 * Checks the start-up timing and the ad-control rules through GameTest.start, which gives each
 * test fresh singletons.
 */
package com.sollaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sollaza.sdk.plugin.ASCAd;
import com.sollaza.sdk.plugin.ASCAdNative;

import org.junit.Test;

public class ASCSDKTest extends GameTest {

    @Test
    public void startCreatesTheAdsAfter300ms() throws Exception {
        start();
        // No initBanner line at 250 ms of virtual time but one by 350 ms pins the start delay
        // between the two.
        idle(250);
        assertEquals(0, logs("ASCSDK", "initBanner"));
        idle(100);
        assertEquals(1, logs("ASCSDK", "initBanner"));
        assertTrue(AdVivoSDK.getInstance().getIntersFlag());
        assertTrue(AdVivoSDK.getInstance().getVideoFlag());
        assertTrue(ASCAdNative.getInstance().getNativeFlag("native_1"));
    }

    @Test
    public void adControlRules() throws Exception {
        // Clears the singletons without starting, so ASCAd has no params and even a default of
        // true reads false.
        reset();
        assertFalse(ASCSDK.getInstance().getAdInfoMsg("ad_banner", true));
        params.put("ad_inters", "false");
        params.remove("ad_splash");
        start();
        assertTrue(ASCSDK.getInstance().getAdInfoMsg("ad_banner"));
        assertFalse(ASCSDK.getInstance().getAdInfoMsg("ad_inters", true));
        // ad_splash was removed, so the caller's default decides: true here, false on the next
        // line.
        assertTrue(ASCSDK.getInstance().getAdInfoMsg("ad_splash", true));
        assertFalse(ASCSDK.getInstance().getAdInfoMsg("ad_splash"));
        assertFalse(ASCAd.getInstance().getIntersCombineFlag());
        assertEquals("", ASCAd.getInstance().getIntersCombineRadio());
    }
}
