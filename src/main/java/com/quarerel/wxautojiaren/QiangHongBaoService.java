package com.quarerel.wxautojiaren;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.content.Intent;
import android.graphics.Path;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.accessibility.AccessibilityEvent;

import com.quarerel.wxautojiaren.model.MainMessage;
import com.quarerel.wxautojiaren.util.L;

import org.greenrobot.eventbus.EventBus;

import java.util.Random;

/**
 * Plays the video app on its own: while the home toggle is on (MyApplication.initialized), an
 * event from another app's window starts one step. A step waits a random time between 5 seconds
 * and the set pace, likes the current video at the set rate (a double tap in the middle of the
 * screen) and then swipes up to the next one.
 */
public class QiangHongBaoService extends AccessibilityService {

    public static final String ACTION_CONNECT = "com.quarerel.robmoney.ACCESSBILITY_CONNECT";
    public static final String ACTION_DISCONNECT = "com.quarerel.robmoney.ACCESSBILITY_DISCONNECT";

    private static boolean enabled;

    private final Handler handler = new Handler();
    private final Random random = new Random();
    private boolean stepWaiting;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            stepWaiting = false;
            // The toggle may have gone off while this step waited.
            if (!MyApplication.initialized) {
                return;
            }
            if (random.nextInt(100) < ReplyConfig.getInstance().getLikeNum() && like()) {
                EventBus.getDefault().post(new MainMessage("点赞完毕"));
            }
            nextVideo();
        }
    };

    /**
     * True from the connection until the service is unbound or destroyed.
     */
    public static boolean isAccessibilityEnabled() {
        return enabled;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        enabled = true;
        ReplyConfig.getInstance().loadPreferences(this);
        MyApplication.initialized = ReplyConfig.getInstance().isOpenReply();
        sendBroadcast(new Intent(ACTION_CONNECT));
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stop();
        sendBroadcast(new Intent(ACTION_DISCONNECT));
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }

    private void stop() {
        enabled = false;
        stepWaiting = false;
        handler.removeCallbacks(step);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (!MyApplication.initialized || stepWaiting || event.getPackageName() == null
                || getPackageName().contentEquals(event.getPackageName())) {
            return;
        }
        int pace = Math.max(ReplyConfig.MIN_DELAY, ReplyConfig.getInstance().getDelay());
        stepWaiting = true;
        handler.postDelayed(step, ReplyConfig.MIN_DELAY + random.nextInt(pace - ReplyConfig.MIN_DELAY + 1));
    }

    @Override
    public void onInterrupt() {
    }

    /**
     * Two quick taps in the middle of the screen.
     */
    private boolean like() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Path tap = new Path();
        tap.moveTo(metrics.widthPixels / 2f, metrics.heightPixels / 2f);
        GestureDescription.Builder builder = new GestureDescription.Builder();
        builder.addStroke(new GestureDescription.StrokeDescription(tap, 0, 50));
        builder.addStroke(new GestureDescription.StrokeDescription(tap, 150, 50));
        return dispatch(builder.build(), "点赞");
    }

    /**
     * A swipe from the lower to the upper part of the screen.
     */
    private void nextVideo() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Path swipe = new Path();
        swipe.moveTo(metrics.widthPixels / 2f, metrics.heightPixels * 0.8f);
        swipe.lineTo(metrics.widthPixels / 2f, metrics.heightPixels * 0.2f);
        GestureDescription.Builder builder = new GestureDescription.Builder();
        builder.addStroke(new GestureDescription.StrokeDescription(swipe, 0, 300));
        dispatch(builder.build(), "切换视频");
    }

    private boolean dispatch(GestureDescription gesture, String what) {
        boolean sent = dispatchGesture(gesture, null, null);
        if (!sent) {
            L.error(what + "失败：手势无法执行");
        }
        return sent;
    }
}
