/*
 * Stand-in for the ad SDK com.qq.e (an ad network is not rebuilt; no registry serves it).
 * It asks no one for ads and shows none; the app's code runs through it as it would with no ad
 * to fill.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADOpened();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
