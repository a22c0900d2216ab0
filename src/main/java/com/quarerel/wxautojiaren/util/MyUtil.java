package com.quarerel.wxautojiaren.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MyUtil {

    /**
     * The market this build is published to, from the application's UMENG_CHANNEL meta-data; ""
     * when there is none.
     */
    public static String getChannel(Context context) {
        try {
            // Without GET_META_DATA the returned info has no metaData filled in.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The installed versionCode, 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers get 0 instead of an exception; the run log line shows it as the app version.
            return 0;
        }
    }
}
