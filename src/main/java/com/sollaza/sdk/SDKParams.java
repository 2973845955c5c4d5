/*
 * Wraps the caller's map by reference, without copying, so later changes to that map are seen
 * here. The tests rely on this to flip switches after start.
 */
package com.sollaza.sdk;

import java.util.Map;

/**
 * The settings the game hands in: string keys to string values.
 */
public class SDKParams {

    private final Map<String, String> configs;

    public SDKParams(Map<String, String> configs) {
        this.configs = configs;
    }

    public String getString(String key) {
        return configs.get(key);
    }

    /**
     * Only the exact lower-case "true" is true; a missing key gives false.
     */
    public boolean getBoolean(String key) {
        return "true".equals(configs.get(key));
    }
}
