package com.quarerel.wxautojiaren;

import android.app.Dialog;
import android.app.Notification;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.quarerel.wxautojiaren.model.ADInfo;
import com.quarerel.wxautojiaren.model.MainMessage;
import com.quarerel.wxautojiaren.model.MyConfig;
import com.quarerel.wxautojiaren.util.ADSettingInfo;
import com.quarerel.wxautojiaren.util.Constants;
import com.quarerel.wxautojiaren.util.DateUtils;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    /**
     * Part of the service popup's text.
     */
    private static final String SERVICE_POPUP = "无障碍";

    @Before
    public void agreed() {
        // Every test but the disclaimer one starts agreed, so that popup covers no other.
        NotifyPolicy.getInstance(RuntimeEnvironment.getApplication()).setAgreed(true);
    }

    /**
     * The config is installed on the application; a share url of "" stands for a link not yet
     * ready.
     */
    private static MyConfig config(String shareurl) {
        MyConfig config = new MyConfig();
        config.setMyssp("tengxun");
        config.setShareurl(shareurl);
        MyApplication.getInstance().setConfig(config);
        return config;
    }

    private static MainNewActivity home() {
        return Robolectric.buildActivity(MainNewActivity.class).setup().get();
    }

    private static String text(MainNewActivity home, int position, int id) {
        return ((TextView) item(home.mRecyclerView, position).findViewById(id)).getText().toString();
    }

    private static String clipboard() {
        ClipboardManager cmb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cmb.getText().toString();
    }

    @Test
    public void homeListsNineItemsThatOpenTheirScreens() {
        MainNewActivity home = home();
        String[] titles = {"开启辅助服务", "使用介绍", "速度与概率设置", "使用疑问", "软件推荐", "意见反馈", "分享给好友",
                "【注意版本对应关系，否则可能没法使用】版本:1.0", "运行日志"};
        // Nine items in this order; the positions used below depend on it.
        assertEquals(titles.length, home.mRecyclerView.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(home, i, R.id.text));
        }
        // Of the first items only the recommendation item, position 4, carries a tip.
        assertEquals("好推荐", text(home, 4, R.id.tip));

        // With the service off, the first item opens the accessibility settings and shows the tip
        // as a toast.
        item(home.mRecyclerView, 0).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted(home).getAction());
        assertEquals(home.getString(R.string.tip, home.getString(R.string.app_name)), ShadowToast.getTextOfLatestToast());
        item(home.mRecyclerView, 5).performClick();
        assertEquals(CommentActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        item(home.mRecyclerView, 7).performClick();
        // The update item starts no activity, so the queue is empty.
        assertNull("the update check opens nothing", nextStarted(home));
    }

    @Test
    public void toggleIsStoredAndShowsItsStateAfterComingBack() {
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).setup();
        MainNewActivity home = controller.get();
        // With no stored choice, reply starts on.
        assertTrue(home.openReply.isSelected());
        // The service is off in tests, so its popup shows and is closed before the toggle is
        // tapped.
        dialogWith(SERVICE_POPUP).dismiss();

        home.openReply.performClick();
        // Switching reply off also clears MyApplication.initialized.
        assertFalse(MyApplication.initialized);
        assertFalse(ReplyConfig.getInstance().isOpenReply());
        assertFalse(home.getSharedPreferences(ReplyConfig.PREFS_NAME, 0).getBoolean(ReplyConfig.KEY_OPEN_REPLY, true));
        assertEquals("关闭", ShadowToast.getTextOfLatestToast());
        // Pause and resume make the screen read the toggle again, so the stored state is checked,
        // not only the view.
        controller.pause().resume();
        assertFalse(home.openReply.isSelected());

        // Switching on while the service is off gives a toast and brings the service popup back.
        home.openReply.performClick();
        assertTrue(MyApplication.initialized);
        assertTrue(home.getSharedPreferences(ReplyConfig.PREFS_NAME, 0).getBoolean(ReplyConfig.KEY_OPEN_REPLY, false));
        assertEquals("打开，但是你还没有启动服务，请点击 开启辅助服务", ShadowToast.getTextOfLatestToast());
        assertNotNull("service off: its popup", dialogWith(SERVICE_POPUP));
        controller.pause().resume();
        assertTrue(home.openReply.isSelected());

        home.openReply.performClick();
        // Acts out a new process: initialized as at start, and a new screen must read off from
        // storage.
        MyApplication.initialized = true;
        MainNewActivity inNewProcess = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        assertFalse("stored off", inNewProcess.openReply.isSelected());
    }

    @Test
    public void disclaimerStaysUntilAgreed() {
        NotifyPolicy.getInstance(RuntimeEnvironment.getApplication()).setAgreed(false);
        String agreement = "仅供学习交流使用";
        MainNewActivity home = home();
        // Declining closes the screen and leaves the agreement unset.
        click(dialogWith(agreement), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
        assertFalse(NotifyPolicy.getInstance(home).isAgreed());

        // A second screen shows the disclaimer again; agreeing there is stored, so a later resume
        // shows nothing.
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).setup();
        click(dialogWith(agreement), DialogInterface.BUTTON_POSITIVE);
        assertTrue(NotifyPolicy.getInstance(home).isAgreed());
        controller.pause().resume();
        assertNull(dialogWith(agreement));
    }

    @Test
    public void servicePopupOpensTheSettingsAndBackClosesIt() {
        MainNewActivity home = home();
        // The first Back closes the service popup; the second sends the task back and leaves the
        // screen alive.
        home.onBackPressed();
        assertNull("Back closes the popup first", dialogWith(SERVICE_POPUP));
        home.onBackPressed();
        assertFalse("then the task goes back, the screen stays", home.isFinishing());

        home = home();
        click(dialogWith(SERVICE_POPUP), DialogInterface.BUTTON_POSITIVE);
        // The popup's button also puts a fixed text on the clipboard before opening the settings.
        assertEquals("BBDS95", clipboard());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted(home).getAction());
    }

    @Test
    public void requiredUpdateShowsItsPopupAndBlocksBack() {
        MyConfig config = config("");
        config.setUpdateFlag(true);
        config.setUrl("http://localhost/new.apk");
        MainNewActivity home = home();
        // While an update is required, the service popup is not shown.
        assertNull(dialogWith(SERVICE_POPUP));
        // Back is refused with a toast while the update popup is up.
        home.onBackPressed();
        assertEquals("请下载新的渠道版本，感谢你的谅解", ShadowToast.getTextOfLatestToast());
        click(dialogWith("http://localhost/new.apk"), DialogInterface.BUTTON_POSITIVE);
        Intent download = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://localhost/new.apk", download.getDataString());
        // The download button opens the url but leaves the popup showing.
        assertNotNull("the popup stays", dialogWith("http://localhost/new.apk"));
    }

    @Test
    public void shareSendsTheConfigsUrl() {
        config("http://localhost/s.apk");
        MainNewActivity home = home();
        item(home.mRecyclerView, 6).performClick();
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes through a chooser that wraps the send intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("自动刷宝下载地址：http://localhost/s.apk", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("http://localhost/s.apk", clipboard());
        assertEquals("分享链接复制成功，粘贴发送给你的好友吧！", ShadowToast.getTextOfLatestToast());

        // A share url of "" gives the not-ready toast.
        config("");
        home = home();
        item(home.mRecyclerView, 6).performClick();
        assertEquals("分享链接还没准备好，等一会再试试看", ShadowToast.getTextOfLatestToast());

        // With no config at all the share fails with a toast and starts nothing.
        MyApplication.getInstance().setConfig(null);
        home = home();
        item(home.mRecyclerView, 6).performClick();
        assertEquals("分享失败，请重新尝试", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(home));
    }

    @Test
    public void likeDonePopupGoesToQuestionsOrShares() {
        config("http://localhost/s.apk");
        MainNewActivity home = home();
        // The like-done popup comes from this EventBus message, delivered once the main looper
        // idles.
        EventBus.getDefault().post(new MainMessage("点赞完毕"));
        waitForIdle();
        // The positive button opens the questions and the negative one the share chooser.
        click(dialogWith("有疑问"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(MessageActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        EventBus.getDefault().post(new MainMessage("点赞完毕"));
        waitForIdle();
        click(dialogWith("有疑问"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(home).getAction());
    }

    @Test
    public void newerUpgradeMarksTheUpdateItem() {
        // An upgrade with versionCode 2 marks the update item at 7; the log item at 8 gets no tip.
        UpgradeInfo info = new UpgradeInfo();
        info.versionCode = 2;
        Beta.setUpgradeInfoForTest(info);
        MainNewActivity home = home();
        assertEquals("有新版本", text(home, 7, R.id.tip));
        assertEquals("", text(home, 8, R.id.tip));
    }

    @Test
    public void adsFollowTheIdsTheIntervalAndTheClickRecord() {
        config("");
        // showInterval 2: an interstitial is due on every second resume.
        MyApplication.getInstance().showInterval = 2;
        // With the ids at "-1", no banner is added.
        assertEquals("ids -1: no banner", 0, home().bannerContainerOne.getChildCount());

        Constants.txAppId = "1000";
        Constants.txBannerPosId = "2000";
        Constants.txInterstitialPosId = "3000";
        // A click recorded now holds the interstitial back for a day.
        ADSettingInfo.getInstance().saveInterstitial(RuntimeEnvironment.getApplication(), new ADInfo(System.currentTimeMillis(), 1));
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).setup();
        MainNewActivity home = controller.get();
        assertTrue(home.bannerContainerOne.getChildAt(0) instanceof UnifiedBannerView);
        assertNull("second resume is due, but a click today holds it back", home.interstitialAd);

        // A record of exactly ONE_DAY ago counts as expired, so the hold no longer applies.
        ADSettingInfo.getInstance().saveInterstitial(home, new ADInfo(System.currentTimeMillis() - DateUtils.ONE_DAY, 1));
        // With an interval of 2 the third resume is not due and the fourth is.
        controller.pause().resume();
        assertNull("third resume is not due", home.interstitialAd);
        controller.pause().resume();
        assertNotNull(home.interstitialAd);
    }

    @Test
    public void foregroundServiceShowsItsNotification() {
        home();
        // The home screen starts ExampleService, which is then built from that intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ExampleService.class.getName(), started.getComponent().getClassName());
        ExampleService service = Robolectric.buildService(ExampleService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(service.getString(R.string.servicetip), shadowOf(notification).getContentTitle());

        ExampleService restarted = Robolectric.buildService(ExampleService.class).create().get();
        // A restart by the system passes a null intent, and the service must still post its
        // notification.
        restarted.onStartCommand(null, 0, 2);
        assertNotNull("a restart by the system has no intent", shadowOf(restarted).getLastForegroundNotification());
    }
}
