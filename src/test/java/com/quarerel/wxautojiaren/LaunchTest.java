package com.quarerel.wxautojiaren;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.gson.Gson;
import com.quarerel.wxautojiaren.model.MyConfig;
import com.quarerel.wxautojiaren.util.Constants;
import com.quarerel.wxautojiaren.util.DateUtils;
import com.quarerel.wxautojiaren.util.SettingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestSupport {

    static String row(String version, String market, String txappid, String extra) {
        return "{\"appName\": \"shuabao_wxautojiaren\", \"myversion\": \"" + version + "\", \"shichang\": \"" + market
                + "\", \"myssp\": \"tengxun\", \"openGG\": true, \"moreGGNum\": \"" + (4 + Integer.parseInt(version))
                + "\", \"txappid\": \"" + txappid + "\", \"txBannerPosID\": \"b" + txappid
                + "\", \"txSplashPosID\": \"s" + txappid + "\", \"txInterteristalPosID\": \"i" + txappid
                + "\", \"shareurl\": \"http://localhost/s.apk\"" + extra + "}";
    }

    private SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private Intent waitForHome(final SplashActivity splash) throws Exception {
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = nextStarted(splash);
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    private static Object splashAd(SplashActivity splash) throws Exception {
        Field field = SplashActivity.class.getDeclaredField("splashAD");
        field.setAccessible(true);
        return field.get(splash);
    }

    private static void storeConfig(String txappid, long savedAt) {
        MyConfig config = new MyConfig();
        config.setMyversion("1");
        config.setOpenGG(true);
        config.setTxappid(txappid);
        config.setDatetime(String.valueOf(savedAt));
        SettingInfo.getInstance().saveMyConfig(RuntimeEnvironment.getApplication(), new Gson().toJson(config));
    }

    @Test
    public void launchAppliesTheRowOfThisVersionAndOpensHome() throws Exception {
        writeData("{\"configs\": [" + row("1", "qq", "111", "") + ", " + row("2", "suoyou", "222", "") + ", "
                + row("1", "huawei", "333", "") + ", " + row("1", "suoyou", "444", "") + "]}");
        SplashActivity splash = launch();
        waitForHome(splash);
        waitForIdle();
        assertNull("home opens once", nextStarted(splash));

        assertEquals("111", Constants.txAppId);
        assertEquals("b111", Constants.txBannerPosId);
        assertEquals("i111", Constants.txInterstitialPosId);
        assertEquals(5, MyApplication.getInstance().showInterval);
        MyConfig saved = new Gson().fromJson(SettingInfo.getInstance().getMyConfig(splash), MyConfig.class);
        assertEquals("111", saved.getTxappid());
        assertFalse(DateUtils.isAdExpired(saved.getDatetime()));
        assertNotNull("the splash ad was asked for", splashAd(splash));
    }

    @Test
    public void freshStoredConfigIsUsedWithoutTheServer() throws Exception {
        storeConfig("777", System.currentTimeMillis());
        server.stop();
        waitForHome(launch());
        assertEquals("777", Constants.txAppId);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void dayOldStoredConfigIsFetchedAgain() throws Exception {
        storeConfig("777", System.currentTimeMillis() - DateUtils.ONE_DAY);
        writeData("{\"configs\": [" + row("1", "suoyou", "111", "") + "]}");
        waitForHome(launch());
        assertEquals("111", Constants.txAppId);
    }

    @Test
    public void closeggTurnsEveryAdIdOff() throws Exception {
        writeData("{\"configs\": [" + row("1", "suoyou", "111", ", \"closegg\": \"true\"") + "]}");
        SplashActivity splash = launch();
        waitForHome(splash);
        for (Field field : Constants.class.getFields()) {
            assertEquals(field.getName(), "-1", field.get(null));
        }
        assertNull(splashAd(splash));
    }

    @Test
    public void noRowForThisVersionStillOpensHome() throws Exception {
        writeData("{\"configs\": [{\"appName\": \"other\", \"myversion\": \"1\", \"shichang\": \"suoyou\"}]}");
        waitForHome(launch());
        assertEquals("没有对应的配置文件，请找作者QQ  10000001", ShadowToast.getTextOfLatestToast());

        writeData("{\"configs\": [" + row("2", "suoyou", "222", "") + "]}");
        waitForHome(launch());
        assertEquals("-1", Constants.txAppId);
        assertNull(SettingInfo.getInstance().getMyConfig(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void serverDownAppliesAndSavesTheDefaultConfig() throws Exception {
        server.stop();
        SplashActivity splash = launch();
        waitForHome(splash);
        assertEquals("app打开失败，请检查网络，重新打开，或者更新版本", ShadowToast.getTextOfLatestToast());
        assertEquals("YOUR_TX_APP_ID", Constants.txAppId);
        assertEquals(3, MyApplication.getInstance().showInterval);
        MyConfig saved = new Gson().fromJson(SettingInfo.getInstance().getMyConfig(splash), MyConfig.class);
        assertEquals("1", saved.getMyversion());
        assertEquals("tengxun", saved.getMyssp());
    }

    @Test
    public void refusedPermissionOpensTheAppSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        splash.onRequestPermissionsResult(0, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("请开启《获取手机信息》《定位》和《读取手机存储》这几个权限", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(splash).getNextStartedActivity();
        while (settings != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void recordsExpireAfterADay() {
        long now = System.currentTimeMillis();
        assertTrue(DateUtils.isAdExpired((Long) null));
        assertTrue(DateUtils.isAdExpired("not a time"));
        assertFalse(DateUtils.isAdExpired(now - DateUtils.ONE_DAY + 60000));
        assertTrue(DateUtils.isAdExpired(String.valueOf(now - DateUtils.ONE_DAY)));
    }
}
