/*
 * Checks the lock screen and works around it. wakeUpAndUnlock turns the screen on with a briefly
 * held wake lock and then disables the keyguard.
 */
package com.quarerel.wxautojiaren.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

public class PhoneController {

    private static final String TAG = "PhoneController";

    public static boolean isKeyguardLocked(Context context) {
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    }

    public static void wakeUpAndUnlock(Context context) {
        int what = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on. The lock is released
        // right after acquire, so it does not keep the screen lit.
        PowerManager.WakeLock mWakelock = pm.newWakeLock(what,"bright");
        //点亮屏幕
        mWakelock.acquire(1000);
        //释放
        mWakelock.release();

        //得到键盘锁管理器
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        android.app.KeyguardManager.KeyguardLock mKeyguardLock = km.newKeyguardLock("unlock");
        //解锁
        mKeyguardLock.disableKeyguard();
    }


}
