/*
 * Subclassed by plugins and registered through ASCSDK.setActivityCallback to hear onDestroy.
 */
package com.sollaza.sdk;

/**
 * Activity events that ASCSDK hands on to a plugin. Each method does nothing until overridden.
 */
public class ActivityCallbackAdapter {

    public void onDestroy() {
    }
}
