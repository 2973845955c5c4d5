/*
 * Passes the game's native-ad calls straight to AdVivoNativeSDK, keyed by the full tag such as
 * "native_1". An unknown tag shows nothing and reads as not ready.
 */
package com.sollaza.sdk.plugin;

import com.sollaza.sdk.AdVivoNativeSDK;

/**
 * The game's way to the native ad slots, tagged "native_" + index.
 */
public class ASCAdNative {

    private static ASCAdNative instance;

    public static ASCAdNative getInstance() {
        if (instance == null) {
            instance = new ASCAdNative();
        }
        return instance;
    }

    public void showNativeAd(String tag) {
        AdVivoNativeSDK.getInstance().showNativeAd(tag);
    }

    public boolean getNativeFlag(String tag) {
        return AdVivoNativeSDK.getInstance().getNativeFlag(tag);
    }
}
