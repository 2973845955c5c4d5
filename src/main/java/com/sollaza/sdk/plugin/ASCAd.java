/*
 * Serves the ad switches from the SDKParams that ASCSDK holds, picked up by reqAdControlJugde.
 * Until that runs, every switch reads false whatever default is passed. The params object is
 * shared, so later changes to the game's map are seen at once.
 */
package com.sollaza.sdk.plugin;

import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.SDKParams;
import com.sollaza.sdk.log.Log;

/**
 * The ad control: the ad switches and the interstitial cross-promotion, read from the params
 * that ASCSDK holds. Every switch is off until reqAdControlJugde has run.
 */
public class ASCAd {

    private static ASCAd instance;
    private SDKParams adControl;

    public static ASCAd getInstance() {
        if (instance == null) {
            instance = new ASCAd();
        }
        return instance;
    }

    public void reqAdControlJugde() {
        // Calling this before ASCSDK.init stores null, and the switches stay off.
        adControl = ASCSDK.getInstance().getSDKParams();
        Log.d("ASCSDK", "reqAdControlJugde ================= " + (adControl != null));
    }

    public boolean getAdSwitch(String key, boolean flag) {
        if (adControl == null) {
            return false;
        }
        String value = adControl.getString(key);
        // A present value other than "true", such as "false", is off; only an absent key falls
        // back to flag.
        return value == null ? flag : "true".equals(value);
    }

    public boolean getIntersCombineFlag() {
        return getAdSwitch("ad_intersCombine", false);
    }

    public String getIntersCombineRadio() {
        // Gives the empty string both before reqAdControlJugde and when the key is absent.
        String radio = adControl == null ? null : adControl.getString("ad_intersCombineRadio");
        return radio == null ? "" : radio;
    }
}
