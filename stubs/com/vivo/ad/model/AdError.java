package com.vivo.ad.model;

/**
 * Stand-in for the vivo ad SDK: why an ad request failed.
 */
public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "{code: " + errorCode + ", msg: " + errorMsg + "}";
    }
}
