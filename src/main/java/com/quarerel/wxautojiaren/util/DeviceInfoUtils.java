package com.quarerel.wxautojiaren.util;

import android.content.Context;
import android.os.Build;

public class DeviceInfoUtils {

    /**
     * One line with what a reader of the run log needs: maker, model, Android version and the
     * app's version code.
     */
    public static String getDeviceInfo(Context context) {
        // An app version of 0 in this line means the package info could not be read.
        return "厂商:" + Build.MANUFACTURER + " 型号:" + Build.MODEL + " Android:" + Build.VERSION.RELEASE
                + " 应用版本:" + MyUtil.getVersionCode(context);
    }
}
