package com.vivo.mobilead.manager;

import android.content.Context;

/**
 * Stand-in for the vivo ad SDK: keeps the app id that the SDK is started with.
 */
public class VivoAdManager {

    private static VivoAdManager instance;
    private String appId;

    public static VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }
}
