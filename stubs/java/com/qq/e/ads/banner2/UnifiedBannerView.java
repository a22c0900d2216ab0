/*
 * Stand-in for the ad SDK com.qq.e (an ad network is not rebuilt; no registry serves it).
 * It asks no one for ads and shows none; the app's code runs through it as it would with no ad
 * to fill.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * An empty banner view for the app to add to its container; loadAD and destroy ask nothing.
 */
public class UnifiedBannerView extends FrameLayout {

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
    }

    /**
     * Calls no listener method, unlike the SDK, which answers with onADReceive or onNoAD.
     */
    public void loadAD() {
    }

    public void destroy() {
    }
}
