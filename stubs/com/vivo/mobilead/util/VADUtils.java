package com.vivo.mobilead.util;

import android.os.Build;

/**
 * Stand-in for the vivo ad SDK's utilities.
 */
public class VADUtils {

    public static String getUserAgent() {
        return "VivoAdSDK (Linux; Android " + Build.VERSION.RELEASE + ")";
    }
}
