package com.vivo.mobilead.util;

import android.util.Log;

/**
 * Stand-in for the vivo ad SDK's log, written to Android's log; debug lines only with fullLog.
 */
public class VADLog {

    private static boolean full;

    public static void fullLog(boolean on) {
        full = on;
    }

    public static void d(String tag, String msg) {
        if (full) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
