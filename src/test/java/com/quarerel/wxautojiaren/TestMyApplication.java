package com.quarerel.wxautojiaren;

import android.content.Context;

import java.io.File;

/**
 * The host's part that Android does on a device and Robolectric does not; MyApplication's own
 * onCreate runs unchanged.
 */
public class TestMyApplication extends MyApplication {

    @Override
    protected void attachBaseContext(Context base) {
        // Fresco's SoLoader reads the native library folder, which Robolectric leaves null.
        base.getApplicationInfo().nativeLibraryDir = new File(base.getApplicationInfo().dataDir, "lib").getPath();
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // Bugly's crash handler uploads and then ends the JVM on any uncaught exception.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
