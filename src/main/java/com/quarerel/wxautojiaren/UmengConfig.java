/*
 * Reports the statistics switch as on for every context; the class cannot be instantiated.
 */
package com.quarerel.wxautojiaren;

import android.content.Context;

/**
 * 友盟统计开关
 */
public final class UmengConfig {
   private UmengConfig(){}

    public static boolean isUmengEnabled(Context context) {
        return true;
    }
}
