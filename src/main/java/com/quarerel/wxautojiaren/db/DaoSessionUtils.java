package com.quarerel.wxautojiaren.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quarerel.wxautojiaren.MyApplication;
import com.quarerel.wxautojiaren.model.LogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The run log, kept in the app's SQLite database: one row per line, with its time.
 */
public class DaoSessionUtils {

    private static final String TABLE = "log";

    /**
     * One open database for the process, however many DaoSessionUtils there are.
     */
    private static LogOpenHelper helper;

    public DaoSessionUtils() {
        synchronized (DaoSessionUtils.class) {
            if (helper == null) {
                helper = new LogOpenHelper(MyApplication.getInstance());
            }
        }
    }

    public void saveLog(String content) {
        ContentValues values = new ContentValues();
        values.put("my_time", System.currentTimeMillis());
        values.put("content", content);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Newest first, as the run-log screen lists them.
     */
    public List<LogBean> queryLogs() {
        return query("my_time DESC, _id DESC");
    }

    /**
     * Oldest first, as the exported file reads.
     */
    public List<LogBean> queryLogsForExport() {
        return query("my_time ASC, _id ASC");
    }

    private List<LogBean> query(String orderBy) {
        List<LogBean> logs = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"my_time", "content"},
                null, null, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                logs.add(new LogBean(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return logs;
    }

    private static class LogOpenHelper extends SQLiteOpenHelper {

        LogOpenHelper(Context context) {
            super(context, "log.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, my_time INTEGER NOT NULL, content TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
