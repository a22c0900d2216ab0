package com.quarerel.wxautojiaren;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's answer to the disclaimer and how notices may sound, kept in SharedPreferences.
 */
public class NotifyPolicy {

    public final static String PREFS_NAME = "NotifyPolicy";

    private final SharedPreferences settings;

    private NotifyPolicy(Context context) {
        settings = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A view of the preferences; it holds nothing of its own, so each call may make a new one.
     */
    public static NotifyPolicy getInstance(Context context) {
        return new NotifyPolicy(context);
    }

    public boolean isAgreed() {
        return settings.getBoolean("agreed", false);
    }

    public void setAgreed(boolean agreed) {
        settings.edit().putBoolean("agreed", agreed).commit();
    }

    public boolean isNightMuteEnabled() {
        return settings.getBoolean("nightMute", true);
    }

    public boolean isSoundEnabled() {
        return settings.getBoolean("sound", false);
    }

    public boolean isVibrateEnabled() {
        return settings.getBoolean("vibrate", false);
    }
}
