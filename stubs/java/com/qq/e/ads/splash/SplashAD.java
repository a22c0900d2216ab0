/*
 * Stand-in for the ad SDK com.qq.e (an ad network is not rebuilt; no registry serves it).
 * It asks no one for ads and shows none; the app's code runs through it as it would with no ad
 * to fill.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * A splash request: answers "no ad" on the main thread, after the constructor has returned.
 */
public class SplashAD {
    public static final int NO_AD = 5004;

    public SplashAD(Activity activity, ViewGroup container, View skipContainer, String appId, String posId,
                    final SplashADListener listener, int fetchDelay) {
        // Always answers onNoAD and ignores fetchDelay; the SDK fetches and may present an ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(NO_AD, "no ad to fill"));
            }
        });
    }
}
