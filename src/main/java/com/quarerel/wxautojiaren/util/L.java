/*
 * Static logging front end over Android's Log. Each public method checks the enabled switch first.
 * printLog then adds the current thread name and the caller's file, line and method to the message
 * before printing it. Messages passed to error are also handed to a DaoSessionUtils, which is
 * created on first use, to be saved.
 */
package com.quarerel.wxautojiaren.util;

import android.util.Log;

import com.quarerel.wxautojiaren.db.DaoSessionUtils;

/**
 * Application Log
 */
public class L {

    private static final String TAG = "mxzmxz";

    /**
     * This flag is public and writable, so any code can turn off all L output at runtime; when it
     * is false, error neither prints nor saves.
     */
    public static boolean enabled = true;
    private static DaoSessionUtils daoSession;

    private L() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取调用方法的名字
     */
    private static String callerLocation() {
        // Index 3 skips this method, printLog and the public L method, so the element describes
        // the code that called L; calling printLog by any other path shifts what is reported.
        StackTraceElement st = new Exception().getStackTrace()[3];
        return new StringBuffer("(").append(st.getFileName()).append(":").append(st.getLineNumber())
                .append(").")
                .append(st.getMethodName())
                .append(":").toString();
    }

    private static void printLog(int level, String tag, String msg) {
        if (!isEnabled()) {
            return;
        }
        Log.println(level, tag, Thread.currentThread().getName() + " " + callerLocation() + " " + msg);
    }

    public static void debug(String msg) {
        if (!isEnabled()) {
            return;
        }
        printLog(Log.DEBUG, TAG, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        if (!isEnabled()) {
            return;
        }
        printLog(Log.DEBUG, TAG, msg);
    }

    public static void error(String msg) {
        if (!isEnabled()) {
            return;
        }
        printLog(Log.ERROR, TAG, msg);
        // The DaoSessionUtils is created on the first error call and reused by every later one.
        if (daoSession == null)
            daoSession = new DaoSessionUtils();
        daoSession.saveLog(msg);

    }

    public static void infoWithTag(String tag, String msg) {
        if (!isEnabled()) {
            return;
        }
        printLog(Log.INFO, TAG, msg);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void info(String msg) {
        if (!isEnabled()) {
            return;
        }
        printLog(Log.INFO, TAG, msg);
    }

    public static void verbose(String msg) {
        if (!isEnabled()) {
            return;
        }
        printLog(Log.VERBOSE, TAG, msg);
    }

    public static void warn(String msg) {
        if (!isEnabled()) {
            return;
        }
        printLog(Log.WARN, TAG, msg);
    }
}
