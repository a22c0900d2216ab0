package com.quarerel.wxautojiaren;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAccessibilityService.GestureDispatch;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest extends AppTestSupport {

    private QiangHongBaoService service;

    @Before
    public void paceAndRate() {
        NotifyPolicy.getInstance(RuntimeEnvironment.getApplication()).setAgreed(true);
        ReplyConfig.getInstance().saveDelay(RuntimeEnvironment.getApplication(), 5000);
        ReplyConfig.getInstance().saveLikeNum(RuntimeEnvironment.getApplication(), 100);
    }

    private void connect() {
        service = Robolectric.setupService(QiangHongBaoService.class);
        service.onServiceConnected();
        waitForIdle();
    }

    /**
     * An event from the video app's window, then the longest wait of a step.
     */
    private List<GestureDispatch> oneStep() {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.example.video");
        service.onAccessibilityEvent(event);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        return shadowOf(service).getGesturesDispatched();
    }

    @Test
    public void connectedServiceLikesThenMovesOnAndHomeShowsIt() {
        Robolectric.buildActivity(MainNewActivity.class).setup();
        assertNotNull(dialogWith("无障碍"));
        connect();
        assertTrue(QiangHongBaoService.isAccessibilityEnabled());
        assertNull("connecting closes the service popup", dialogWith("无障碍"));

        List<GestureDispatch> gestures = oneStep();
        assertEquals(2, gestures.size());
        assertEquals("double tap", 2, gestures.get(0).description().getStrokeCount());
        assertEquals("swipe", 1, gestures.get(1).description().getStrokeCount());
        waitForIdle();
        assertNotNull("like-done popup", dialogWith("有疑问"));

        service.onUnbind(new Intent());
        waitForIdle();
        assertFalse(QiangHongBaoService.isAccessibilityEnabled());
        assertNotNull(dialogWith("无障碍"));
    }

    @Test
    public void rateZeroOnlyMovesOn() {
        ReplyConfig.getInstance().saveLikeNum(RuntimeEnvironment.getApplication(), 0);
        connect();
        List<GestureDispatch> gestures = oneStep();
        assertEquals(1, gestures.size());
        assertEquals(1, gestures.get(0).description().getStrokeCount());
    }

    @Test
    public void nothingHappensWhileTheToggleIsOff() {
        ReplyConfig.getInstance().saveOpenReply(RuntimeEnvironment.getApplication(), false);
        connect();
        assertEquals("stored off", 0, oneStep().size());

        MyApplication.initialized = true;
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.example.video");
        service.onAccessibilityEvent(event);
        MyApplication.initialized = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("a step due after the toggle went off", 0, shadowOf(service).getGesturesDispatched().size());
    }

    @Test
    public void refusedGesturesReachTheRunLog() {
        connect();
        shadowOf(service).setCanDispatchGestures(false);
        oneStep();
        LoggerActivity logger = Robolectric.buildActivity(LoggerActivity.class).setup().get();
        RecyclerView list = (RecyclerView) logger.findViewById(R.id.rv_list);
        assertEquals("header and two lines", 3, list.getAdapter().getItemCount());
        String newest = ((TextView) item(list, 1).findViewById(R.id.content)).getText().toString();
        assertTrue(newest, newest.endsWith("- 切换视频失败：手势无法执行"));
    }
}
