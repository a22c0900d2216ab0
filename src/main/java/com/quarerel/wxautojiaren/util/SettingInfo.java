/*
 * Reads and writes app settings in shared preferences through the single shared instance. The
 * stored values are the first-login and first-watch flags, an unread count, named counters,
 * per-key comments, a send time, and strings under "myconfig" and "userinfo". Every write uses
 * commit, which blocks until the value is written. Load methods also copy what they read into an
 * in-memory field that the plain getters return, so a getter reflects storage only after the
 * matching load or set call.
 */
package com.quarerel.wxautojiaren.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Eagerly created singleton. Every value lives in one SharedPreferences file named "SettingInfo",
 * opened in private mode.
 */
public class SettingInfo {

    public final static String PREFS_NAME = "SettingInfo";

    public final static String KEY_UNREAD = "Unread";
    /**
     * Saved data is looked up by these exact strings; changing one leaves values already stored
     * under the old key unreadable.
     */
    public final static String KEY_FIRST_LOGIN = "isFristLogin";
    public final static String KEY_FIRST_WATCH = "isFristWatch";
    public final static String KEY_CLOSE_GG = "closegg";

    public final static String KEY_SEND_QQ_TIME = "sendQQTime";

    private static SettingInfo instance = new SettingInfo();

    /**
     * Title and index are kept only in memory, never written to preferences, so they reset when
     * the process restarts.
     */
    private String   title;
    private int      unread;
    private int      index;
    private boolean     firstLogin;
    private boolean     firstWatch;

    public int getIndex() {
        return index;
    }


    private int retryCount;


    public static SettingInfo getInstance() {
        return instance;
    }

    public String getComment(Context context,String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Comments are stored under "comment" plus the caller's key, so key "12" maps to
        // "comment12"; the result is null if nothing was saved under it.
        return settings.getString("comment"+key, null);
    }

    public void setIndex(int i) {
        this.index = i;
    }


    /**
     * Removes every key in the file, including counters, comments and the login flags. In-memory
     * fields keep their values until the next load.
     */
    public void clearPreferences(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();

    }

    /**
     * A null context is ignored and any failure is only printed, so the caller gets no signal when
     * the write did not happen.
     */
    public void saveUnread(Context activity, int counter) {

        if (activity == null) {
            return;
        }
        try {
            SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(KEY_UNREAD, counter);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method has no null check and no catch, unlike saveUnread, so a null context throws to
     * the caller.
     */
    public void saveSendQQTime(Context activity, long time) {

            SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = settings.edit();
            editor.putLong(KEY_SEND_QQ_TIME, time);
            editor.commit();


    }


    /**
     * Adds number to an int key. With 3 stored and number 2, it stores 5; a missing key counts as
     * 0. The read and the write are separate steps with no locking around them.
     */
    public void incrementCounter(Context activity,String key, int number) {

        if (activity == null) {
            return;
        }
        try {
            SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // loadCounter also overwrites the unread field with the value it reads.
            int current = loadCounter(activity, key);

            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(key, current + number);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    public void saveComment(Context activity,String comment,String key) {

        if (activity == null) {
            return;
        }

        try {
            SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = settings.edit();
            editor.putString("comment"+key, comment);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void saveFirstLogin(Context activity, boolean first) {

        SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(KEY_FIRST_LOGIN, first);
        editor.commit();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }


    public int getUnread() {
        return unread;
    }


    /**
     * Shares the unread field with loadUnread, so after a named counter is loaded, getUnread
     * returns that counter instead of the KEY_UNREAD value. A missing key reads as 0.
     */
    public int loadCounter(Context activity, String key) {
        SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        unread = settings.getInt(key, 0);
        return unread;
    }

    /**
     * Returns null until saveCloseGg has stored a value.
     */
    public String getCloseGg(Context activity) {
        SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(KEY_CLOSE_GG, null);
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }


    public void saveFirstWatch(Context activity, boolean first) {

        SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(KEY_FIRST_WATCH, first);
        editor.commit();
    }

    public void setFirstWatch(boolean firstWatch) {
        this.firstWatch = firstWatch;
    }


    public String getTitle() {
        return title;
    }

    public void saveCloseGg(Context activity, String value) {

        if (activity == null) {
            return;
        }
        try {
            SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = settings.edit();
            editor.putString(KEY_CLOSE_GG, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * A missing value defaults to false here, while loadFirstWatch defaults to true, so a fresh
     * install reads as not first login but first watch.
     */
    public boolean loadFirstLogin(Context activity) {
        SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        firstLogin = settings.getBoolean(KEY_FIRST_LOGIN, false);
        return firstLogin;
    }

    /**
     * The value is stored under the literal key "myconfig"; getMyConfig reads the same key and
     * returns null if it is unset.
     */
    public void saveMyConfig(Context activity, String value) {

        if (activity == null) {
            return;
        }
        try {
            SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = settings.edit();
            editor.putString("myconfig", value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public boolean loadFirstWatch(Context activity) {
        SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        firstWatch = settings.getBoolean(KEY_FIRST_WATCH, true);
        return firstWatch;
    }

    public String getMyConfig(Context activity) {
        SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("myconfig", null);
    }

    /**
     * The value is stored under "userinfo" and read back by getUserInfo.
     */
    public void saveUserInfo(Context activity, String value) {

        if (activity == null) {
            return;
        }
        try {
            SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = settings.edit();
            editor.putString("userinfo", value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isFirstWatch() {
        return firstWatch;
    }


    public int loadUnread(Context activity) {
        SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        unread = settings.getInt(KEY_UNREAD, 0);
        return unread;
    }

    public String getUserInfo(Context activity) {
        SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("userinfo", null);
    }

    /**
     * A return of 0 means no send time has been saved.
     */
    public long getSendQQTime(Context activity) {
        SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong(KEY_SEND_QQ_TIME, 0);
    }
}
