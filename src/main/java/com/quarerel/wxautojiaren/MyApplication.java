/*
 * Application singleton: onCreate stores the instance, reads the saved config JSON, and sets up
 * crash reporting, the Fresco image pipeline and the X5 web kernel, in that order. Other code
 * reaches the config, the current user and an ad show counter through getInstance(), which returns
 * null until onCreate has run. The static activity hooks and message helpers have empty bodies and
 * do nothing.
 */
package com.quarerel.wxautojiaren;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.gson.Gson;
import com.quarerel.wxautojiaren.model.MyConfig;
import com.quarerel.wxautojiaren.model.MyUser;
import com.quarerel.wxautojiaren.util.L;
import com.quarerel.wxautojiaren.util.MyGsonUtil;
import com.quarerel.wxautojiaren.util.MyUtil;
import com.quarerel.wxautojiaren.util.SettingInfo;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

public class MyApplication extends Application {

    public static boolean initialized = true;
    private static MyApplication instance;
    private MyConfig config;

    public static String getAppString(int resId) {
        // Depends on getInstance(), so it cannot work before onCreate has set the instance.
        return getInstance().getString(resId);
    }

    public static void prepareActivity(Activity activity) {
    }

    public static void showMessage(Activity activity, String errorMessage) {
    }

    public static void notifyMessage(final Context context, final String errorMessage) {
    }

    public static void logEvent(Context context, String info, String detail) {
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }

    public static void onActivityCreate(Activity activity) {
    }

    public static void onActivityDestroy(Activity activity) {
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static void onActivityResume(Activity activity) {

    }

    private void initBugly() {
        BuglyStrategy strategy = new CrashReport.UserStrategy(this);
        try {
            // If reading the channel throws, the strategy keeps its default channel and Bugly
            // still starts.
            String appChannel = MyUtil.getChannel(this);
            strategy.setAppChannel(appChannel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // L.enabled is passed as the debug flag, so Bugly's logging follows the app's own log
        // switch.
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", L.enabled, strategy);
    }

    private void initFresco() {
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, halving bitmap
        // memory at the cost of transparency; downsampling shrinks large images while decoding.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(instance)
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build();

        // Uses the instance field, so onCreate must set it before calling this.
        Fresco.initialize(instance, config);
    }

    private void initX5Environment() throws Exception {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean inited) {
                // X5内核初始化完成回调
                L.infoWithTag("app", " onViewInitFinished is " + inited);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                L.infoWithTag("app", "onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                L.infoWithTag("app", "onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                L.infoWithTag("app", "onDownloadProgress:" + i);
            }
        });

        //x5内核初始化接口
        QbSdk.initX5Environment(this.getApplicationContext(), cb);
    }

    public MyConfig getConfig() {
        // Loaded lazily: if the parse in onCreate gave null, each call re-reads the stored JSON
        // until a non-null config results.
        if (config == null) {
            String json = SettingInfo.getInstance().getMyConfig(this);
            config = MyGsonUtil.fromJson(json, MyConfig.class);
        }
        return config;
    }

    public void setConfig(MyConfig config) {
        this.config = config;
    }

    private MyUser user;
    public boolean adEnabled = true;
    public boolean interstitialEnabled = true;
    /**
     * 展示次数计数
     */
    private int showCount = 1;
    /**
     * 显示的间隔数，4为每4次显示一次插屏广告
     */
    public int showInterval = 4;

    public void setUser(MyUser user) {
        this.user = user;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so that classes in the secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }

    // Not getUser(): Android's ContextWrapper has a getUser() that returns a UserHandle.
    public MyUser getMyUser() {
        return user;
    }

    public int getShowCount() {
        return showCount;
    }

    public void incrementShowCount() {
        this.showCount++;
        L.info("showFlag：" + this.showCount);
    }

    /**
     * 启动首页
     */
    public void startMainActivity() {
        L.info("启动首页");
        Intent mainIntent = new Intent(this, MainNewActivity.class);
        // Required because an Application context, not an Activity, is starting the activity.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(mainIntent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, because initFresco and getAppString read it.
        instance = this;
        initBugly();

        String json = SettingInfo.getInstance().getMyConfig(instance);
        Gson gson = new Gson();
        // Gson returns null for a null string, which leaves config null; getConfig then retries
        // the read.
        this.config = gson.fromJson(json, MyConfig.class);

        initFresco();
        try {
            // A failure is printed and app start-up continues without X5.
            initX5Environment();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
