/*
 * Sets up the native ads from SDKParams. initSDK creates one NativeModel under "native_" plus
 * ASCSDK's native index, and a NativeBanner only when VIVO_AD_NATIVE_BANNER is non-empty. The show
 * and flag methods look models up by that full key, so callers must pass "native_1", not "1". An
 * unknown key or a missing banner is ignored without error. initSDK needs ASCSDK.init to have
 * stored the params first.
 */
package com.sollaza.sdk;

import com.sollaza.sdk.log.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The native ads of the vivo plugin: the native slot, kept under "native_" + its tag, and the
 * native banner.
 */
public class AdVivoNativeSDK {

    private static AdVivoNativeSDK instance;
    private final Map<String, NativeModel> nativeModels = new HashMap<>();
    private NativeBanner nativeBanner;

    public static AdVivoNativeSDK getInstance() {
        if (instance == null) {
            instance = new AdVivoNativeSDK();
        }
        return instance;
    }

    public void initSDK(SDKParams sdkParams) {
        Log.d("ASCSDK", "initSDK ================= vivo native");
        // With NATIVE_INDEX unset, getNativeIndex gives 1, so the tag is "1" and the map key
        // becomes "native_1".
        String tag = String.valueOf(ASCSDK.getInstance().getNativeIndex());
        NativeModel nativeModel = new NativeModel();
        nativeModel.initNativeAd(tag, sdkParams.getString("VIVO_AD_NATIVE"));
        nativeModels.put("native_" + tag, nativeModel);
        String bannerId = sdkParams.getString("VIVO_AD_NATIVE_BANNER");
        if (bannerId != null && !bannerId.equals("")) {
            nativeBanner = new NativeBanner();
            nativeBanner.init(bannerId);
        }
    }

    /**
     * The switch defaults to false when ad_nativeBanner is absent, since the one-argument
     * getAdInfoMsg passes false.
     */
    public boolean getNativeBannerEnable() {
        return ASCSDK.getInstance().getAdInfoMsg("ad_nativeBanner");
    }

    public void showNativeAd(String tag) {
        NativeModel nativeModel = nativeModels.get(tag);
        if (nativeModel != null) {
            nativeModel.showNativeAd();
        }
    }

    public boolean getNativeFlag(String tag) {
        NativeModel nativeModel = nativeModels.get(tag);
        // False both for an unknown tag and whenever the model's own getNativeFlag is false.
        return nativeModel != null && nativeModel.getNativeFlag();
    }

    public void showNativeBanner() {
        if (nativeBanner != null) {
            nativeBanner.showNativeBanner();
        }
    }

    public void hideNativeBanner() {
        if (nativeBanner != null) {
            nativeBanner.hideNativeBanner();
        }
    }
}
