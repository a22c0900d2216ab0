/*
 * Stand-in for the ad SDK com.qq.e (an ad network is not rebuilt; no registry serves it).
 * It asks no one for ads and shows none; the app's code runs through it as it would with no ad
 * to fill.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

/**
 * An interstitial that loadAD, show and destroy ask nothing of.
 */
public class UnifiedInterstitialAD {

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
    }

    /**
     * Calls no listener method, unlike the SDK, which answers with onADReceive or onNoAD.
     */
    public void loadAD() {
    }

    public void show() {
    }

    public void destroy() {
    }
}
