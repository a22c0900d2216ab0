/*
 * Alerts the user and checks device state. applyNotifyPolicy plays a click sound and/or vibrates
 * as a NotifyPolicy says, and stays silent at night when night mute is on. isDeviceLocked combines
 * keyguard state with screen state. The PowerManager, KeyguardManager and Vibrator are looked up
 * on first use and cached in static fields, so on later calls the Context passed in is not used
 * for those lookups.
 */
package com.quarerel.wxautojiaren.util;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;

import com.quarerel.wxautojiaren.NotifyPolicy;

import java.util.Calendar;

public class NotifyHelper {
    private static PowerManager powerManager;
    private static KeyguardManager keyguardManager;

    private static Vibrator vibrator;


    public static KeyguardManager getKeyguardManager(Context context) {
        if (keyguardManager == null) {
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        }
        return keyguardManager;
    }

    public static void send(PendingIntent pendingIntent)  {
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    public static void applyNotifyPolicy(Context context, NotifyPolicy notifyPolicy) {
        boolean isNightTime = isNightTime();
        // Night mute suppresses vibration as well as sound.
        if (isNightTime && notifyPolicy.isNightMuteEnabled()) {
            return;
        }
        if (notifyPolicy.isSoundEnabled()) {
            playShutterSound(context);
        }
        if (notifyPolicy.isVibrateEnabled()) {
            vibrate(context);
        }
    }

    public static void notifyWithIntent(Context context, String state, PendingIntent pendingIntent) {
    }

    public static boolean isNightTime() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);  //24小时制的钟点值
        // Night runs from 23:00 through 06:59 local time; for example, hour 23 or hour 6 counts as
        // night, and hour 7 does not.
        return hour >= 23 || hour < 7;
    }

    public static PowerManager getPowerManager(Context context) {
        if (powerManager == null) {
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        }
        return powerManager;
    }

    /**
     * 判断设备是否锁定（或唤醒）
     */
    public static boolean isDeviceLocked(Context context) {
        // The device counts as locked if the keyguard is showing or the screen is off, so an
        // unlocked phone with its screen off still reads as locked.
        return getKeyguardManager(context).inKeyguardRestrictedInputMode() || !isScreenOn(context);
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = getPowerManager(context);
        // isInteractive takes over from isScreenOn from API 20 (KITKAT_WATCH) onward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? pm.isInteractive() : pm.isScreenOn();
    }

    public static void playShutterSound(Context context) {
        try {
            // If create returns null, for example when the file is missing, the next call throws;
            // that exception is caught below and only printed.
            MediaPlayer player = MediaPlayer.create(context, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            // Released once the sound has played.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void vibrate(Context context) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // 震动一下，时间为1秒
        long[] pattern = {100, 10, 100, 1000};   // -1不重复，非-1位置参数下标开始重复
        // The pattern gives alternating wait and buzz times in ms: wait 100, buzz 10, wait 100,
        // buzz 1000. A repeat index of -1 plays it once.
        vibrator.vibrate(pattern, -1);
    }
}
