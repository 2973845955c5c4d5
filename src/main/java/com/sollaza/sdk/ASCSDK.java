/*
 * Holds the state the plugins share: the game's Activity, its SDKParams and its result listener,
 * all set by init. init must run before anything reads them, and it stores them before starting
 * AdVivoSDK and AdVivoNativeSDK, because AdVivoNativeSDK.initSDK calls back into getNativeIndex,
 * which reads the params. Plugins register ActivityCallbackAdapter objects to hear onDestroy. They
 * call onResult to pass codes on to the game.
 */
package com.sollaza.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sollaza.sdk.log.Log;
import com.sollaza.sdk.plugin.ASCAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The core that the game's Activity starts: it keeps the activity and the params, starts the ad
 * plugins and hands their results to the game's listener.
 */
public class ASCSDK {

    public interface ResultListener {
        void onResult(int code, String msg);
    }

    /**
     * GameTest.reset clears this field by reflection, so it must keep the name instance.
     */
    private static ASCSDK instance;
    private Activity context;
    private SDKParams sdkParams;
    private ResultListener listener;
    /**
     * Kept in the order added and never removed; adding the same callback twice makes onDestroy
     * call it twice.
     */
    private final List<ActivityCallbackAdapter> activityCallbacks = new ArrayList<>();
    /**
     * Bound to the main looper when the singleton is created, so runOnMainThread posts there
     * whichever thread calls it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ASCSDK getInstance() {
        if (instance == null) {
            instance = new ASCSDK();
        }
        return instance;
    }

    public void init(Activity activity, SDKParams params, ResultListener listener) {
        this.context = activity;
        this.sdkParams = params;
        this.listener = listener;
        AdVivoSDK.getInstance().initSDK(params);
        AdVivoNativeSDK.getInstance().initSDK(params);
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallbacks.add(callback);
    }

    public void onDestroy() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onDestroy();
        }
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Does nothing when init has not run or was given a null listener.
     */
    public void onResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /**
     * Reports an ad event: type 1 banner, 2 interstitial; event 1 ready, 2 shown, 3 clicked.
     */
    public void setUserAdInfo(int type, int event) {
        Log.d("ASCSDK", "setUserAdInfo ================= type = " + type + " event = " + event);
    }

    /**
     * An absent NATIVE_INDEX gives 1, which is why the native slot ends up keyed "native_1". A
     * non-numeric value throws NumberFormatException. Needs init to have stored sdkParams first.
     */
    public int getNativeIndex() {
        String index = sdkParams.getString("NATIVE_INDEX");
        return index == null ? 1 : Integer.parseInt(index);
    }

    public boolean getAdInfoMsg(String key) {
        return getAdInfoMsg(key, false);
    }

    /**
     * A switch of the ad control; flag where the control holds no value for the key.
     */
    public boolean getAdInfoMsg(String key, boolean flag) {
        // ASCAd returns false, whatever flag is passed, until reqAdControlJugde has run.
        return ASCAd.getInstance().getAdSwitch(key, flag);
    }
}
