/*
 * Stand-in for the ad SDK com.qq.e (an ad network is not rebuilt; no registry serves it).
 * It asks no one for ads and shows none; the app's code runs through it as it would with no ad
 * to fill.
 */
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
