package com.quarerel.wxautojiaren.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarerel.wxautojiaren.model.ADInfo;

/**
 * Time of the last click on each ad kind, kept in its own SharedPreferences file.
 */
public class ADSettingInfo {

    public final static String PREFS_NAME = "ADSettingInfo";

    private static ADSettingInfo instance = new ADSettingInfo();

    public static ADSettingInfo getInstance() {
        return instance;
    }

    public void saveSplash(Context context, ADInfo info) {
        save(context, "splash", info);
    }

    public void saveBanner(Context context, ADInfo info) {
        save(context, "banner", info);
    }

    public void saveInterstitial(Context context, ADInfo info) {
        save(context, "interstitial", info);
    }

    public Long getSplash(Context context) {
        return get(context, "splash");
    }

    public Long getBanner(Context context) {
        return get(context, "banner");
    }

    public Long getInterstitial(Context context) {
        return get(context, "interstitial");
    }

    private void save(Context context, String key, ADInfo info) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        settings.edit().putLong(key, info.getTime()).commit();
    }

    /**
     * Null when no click was stored.
     */
    private Long get(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.contains(key) ? settings.getLong(key, 0) : null;
    }
}
