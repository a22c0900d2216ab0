package com.quarerel.wxautojiaren;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The auto switch, the pace (the longest wait before the next video, in milliseconds) and the
 * like rate (percent), in memory and in their own SharedPreferences file.
 */
public class ReplyConfig {

    public final static String PREFS_NAME = "ReplyConfig";
    public final static String KEY_OPEN_REPLY = "openReply";
    public final static String KEY_DELAY = "delay";
    public final static String KEY_LIKE_NUM = "likeNum";

    /**
     * The pace never goes below 5 seconds ("不低于5秒").
     */
    public final static int MIN_DELAY = 5000;

    private static ReplyConfig instance = new ReplyConfig();

    private boolean openReply = true;
    private int delay = 10000;
    private int likeNum = 50;

    public static ReplyConfig getInstance() {
        return instance;
    }

    public void loadPreferences(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        openReply = settings.getBoolean(KEY_OPEN_REPLY, openReply);
        delay = settings.getInt(KEY_DELAY, delay);
        likeNum = settings.getInt(KEY_LIKE_NUM, likeNum);
    }

    public boolean isOpenReply() {
        return openReply;
    }

    public void setOpenReply(boolean openReply) {
        this.openReply = openReply;
    }

    public void saveOpenReply(Context context, boolean openReply) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_OPEN_REPLY, openReply).commit();
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void saveDelay(Context context, int delay) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_DELAY, delay).commit();
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void saveLikeNum(Context context, int likeNum) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_LIKE_NUM, likeNum).commit();
    }
}
