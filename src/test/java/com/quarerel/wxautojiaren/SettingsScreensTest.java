package com.quarerel.wxautojiaren;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarerel.wxautojiaren.util.SettingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest extends AppTestSupport {

    @Test
    public void usageIntroShowsTextThenVideoAndGoesBack() {
        ActivityController<UseActivity> controller = Robolectric.buildActivity(UseActivity.class, openFromHome(1)).setup();
        UseActivity use = controller.get();
        Fragment text = use.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(text.isVisible());
        assertEquals(use.getString(R.string.use_text), ((TextView) ((ViewGroup) text.getView()).getChildAt(0)).getText().toString());

        use.tabLayout.getTabAt(1).select();
        waitForIdle();
        assertFalse(text.isVisible());
        assertTrue(use.videoFragment.isVisible());

        use = controller.recreate().get();
        assertTrue(use.textFragment.isVisible());
        assertFalse("the restored video tab is hidden", use.videoFragment.isVisible());

        use.tt_head.getChildAt(0).performClick();
        assertTrue(use.isFinishing());
    }

    private static void drag(SeekBar bar, float fraction) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft() + 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void paceAndRateShowTheStoredValuesAndStoreADrag() {
        ReplyConfig.getInstance().saveDelay(RuntimeEnvironment.getApplication(), 8000);
        ReplyConfig.getInstance().saveLikeNum(RuntimeEnvironment.getApplication(), 30);
        TimeActivity time = Robolectric.buildActivity(TimeActivity.class, openFromHome(2)).setup().get();
        assertEquals("(默认不低于5秒)随机切换视频时间:8.0秒", time.timetext.getText().toString());
        assertEquals("设置点赞概率，百分之 30", time.liketv.getText().toString());

        drag(time.mseekbar, 0.5f);
        int delay = time.mseekbar.getProgress();
        assertTrue(delay > 20000 && delay < 40000);
        assertEquals("(默认不低于5秒)随机切换视频时间:" + (float) (delay * 0.001) + "秒", time.timetext.getText().toString());
        assertEquals(delay, ReplyConfig.getInstance().getDelay());
        drag(time.likeseekbar, 0.8f);
        int like = time.likeseekbar.getProgress();
        assertEquals("设置点赞概率，百分之 " + like, time.liketv.getText().toString());

        ReplyConfig stored = new ReplyConfig();
        stored.loadPreferences(time);
        assertEquals(delay, stored.getDelay());
        assertEquals(like, stored.getLikeNum());
        TimeActivity again = Robolectric.buildActivity(TimeActivity.class).setup().get();
        assertEquals(delay, again.mseekbar.getProgress());
        assertEquals(like, again.likeseekbar.getProgress());
    }

    @Test
    public void feedbackIsStoredNewestFirst() {
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, openFromHome(5)).setup().get();
        assertNotNull(comment.getSupportActionBar());
        shadowOf(comment).clickMenuItem(R.id.menu_fabu);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull(SettingInfo.getInstance().getComment(comment, null));

        comment.feedback_content_et.setText("第一条");
        shadowOf(comment).clickMenuItem(R.id.menu_fabu);
        Dialog hud = ShadowDialog.getLatestDialog();
        TextView hudText = (TextView) ((ViewGroup) hud.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("提交中...", hudText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("已评论", hudText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(hud.isShowing());

        comment.feedback_content_et.setText("第二条");
        shadowOf(comment).clickMenuItem(R.id.menu_fabu);
        assertEquals("第二条--split--第一条--split--", SettingInfo.getInstance().getComment(comment, null));

        shadowOf(comment).clickMenuItem(android.R.id.home);
        assertTrue(comment.isFinishing());
    }
}
