/*
 * Runs the app's home screen: a two-column grid of menu entries, the openReply switch, Tencent
 * banner and interstitial ads, and popups that steer the user to enable the accessibility service.
 * onCreate binds views, registers a receiver for service connect and disconnect broadcasts, builds
 * the grid items and adapter, and then shows either the update popup or the service popup through
 * codeHelper. The switch state is kept in MyApplication.initialized and ReplyConfig; it is read
 * from stored preferences on create and applied to the switch again on every resume. Ads load only
 * when the Constants ids, the config's ssp value and the click records stored by ADSettingInfo
 * allow it.
 */
package com.quarerel.wxautojiaren;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.quarerel.wxautojiaren.adapter.HomeItemAdapter;
import com.quarerel.wxautojiaren.model.ADInfo;
import com.quarerel.wxautojiaren.model.ChackUpdate;
import com.quarerel.wxautojiaren.model.HomeItem;
import com.quarerel.wxautojiaren.model.MainMessage;
import com.quarerel.wxautojiaren.model.MyConfig;
import com.quarerel.wxautojiaren.model.OpenService;
import com.quarerel.wxautojiaren.model.Reward;
import com.quarerel.wxautojiaren.model.Share;
import com.quarerel.wxautojiaren.util.ADSettingInfo;
import com.quarerel.wxautojiaren.util.BitmapUtils;
import com.quarerel.wxautojiaren.util.Constants;
import com.quarerel.wxautojiaren.util.DateUtils;
import com.quarerel.wxautojiaren.util.L;
import com.quarerel.wxautojiaren.util.PopupListener;
import com.quarerel.wxautojiaren.util.PopupManager;
import com.quarerel.wxautojiaren.util.SettingInfo;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainNewActivity extends BaseActivity {
    public static final String SHUABAO_TAG = "shuabaoauto";
    public static final Integer ITEM_LIMIT = 2;
    /**
     * Message type of the questions list that MessageActivity loads; 1 is the recommendations list.
     */
    public static int messageType = 2;
    /**
     * Parallel to HOME_TITLES, HOME_IMAGES and HOME_TIPS: entry i of each array describes grid
     * position i, and initHomeItems loops over this array's length, so the others must be at least
     * as long. Position 4 is the entry that markRecommended tags and position 7 is the one
     * checkNewVersion tags, so reordering these arrays moves those tips.
     */
    private static final Class<?>[] HOME_ACTIVITIES = {
            OpenService.class,
            UseActivity.class,
            TimeActivity.class,
            MessageActivity.class,
            CommendActivity.class,
            CommentActivity.class,
            Share.class,
            ChackUpdate.class,
            LoggerActivity.class,
    };
    /**
     * The "检查更新" title is matched by exact text in initHomeItems and replaced there with a title
     * that includes the version name, so renaming it here drops that replacement.
     */
    private static final String[] HOME_TITLES = {
            "开启辅助服务",
            "使用介绍",
            "速度与概率设置", "使用疑问", "软件推荐", "意见反馈", "分享给好友", "检查更新", "运行日志"
    };
    private static final int[] HOME_IMAGES = {

            R.mipmap.fuzhu, R.mipmap.jiesao,   R.mipmap.sudu,
            R.mipmap.doubt, R.mipmap.tongzhi,  R.mipmap.fankui, R.mipmap.share
            , R.mipmap.update, R.mipmap.dasan,

    };
    /**
     * 每个Item下提示文本
     */
    private static final String[] HOME_TIPS = {
            "", "", "", "", "", "", "", "", ""
    };
    /**
     * Built once by initHomeItems; the adapter shares this same list, and later tip changes call
     * setNewData with it to refresh the grid.
     */
    private ArrayList<HomeItem> homeItems;
    private HomeItemAdapter homeAdapter;
    /**
     * Filled from MyApplication in initHomeItems and possibly reloaded from stored JSON by share;
     * it can stay null, so every use except showUpdateNotice checks for null first.
     */
    private MyConfig config;
    /**
     * Both are created lazily; codeHelper shows the service and update popups, likeHelper shows
     * the like popups, and onBackPressed dismisses whichever one is showing before it moves the
     * task back.
     */
    private PopupManager likeHelper, codeHelper;
    @BindView(R.id.openReply)
    ToggleButton openReply;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Looked up by id in initViews rather than bound; bannerContainerOne holds the main banner and
     * bannerContainer the optional second banner.
     */
    LinearLayout bannerContainer;
    LinearLayout bannerContainerOne;
    UnifiedBannerView bannerView;
    UnifiedBannerView bannerViewOne;
    /**
     * Created on first use in showInterstitialAd and reused for later loads; onDestroy destroys it
     * and clears the field.
     */
    UnifiedInterstitialAD interstitialAd;
    // 监听辅助服务连接状态
    private BroadcastReceiver accessibilityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts can still arrive while the activity is finishing; returning here keeps a
            // popup from being shown on a closing window.
            if (isFinishing()) return;

            String action = intent.getAction();

            L.debugWithTag("MainActivity", "receive-->" + action);

            if ("com.quarerel.robmoney.ACCESSBILITY_CONNECT".equals(action)) {
                // The service is now connected, so the popup asking the user to enable it is
                // closed.
                if (codeHelper != null) codeHelper.dismiss();
                L.info("发送插屏时间");

            } else if ("com.quarerel.robmoney.ACCESSBILITY_DISCONNECT".equals(action)) {
                // The service went away, so the popup asking the user to enable it again is shown;
                // setupCodeHelper skips this if the popup is already up.
                setupCodeHelper();

            } else if ("com.quarerel.robmoney.NOTIFY_LISTENER_CONNECT"
                    .equals(action)) {
            } else if ("com.quarerel.robmoney.NOTIFY_LISTENER_DISCONNECT"
                    .equals(action)) {
            }
        }
    };

    private void share() {
        try {
            // When the application has no config yet, it is parsed from the JSON stored by
            // SettingInfo and handed back to MyApplication so that later reads find it.
            if (config == null) {
                String configInfo = SettingInfo.getInstance().getMyConfig(this);
                Gson gson = new Gson();
                config = gson.fromJson(configInfo, MyConfig.class);
                MyApplication.getInstance().setConfig(config);
            }
            // Gson returns null for empty input, so a missing stored config lands here rather than
            // in the catch block.
            if (config == null) {
                showMessages("分享失败，请重新尝试");
            } else {
                String url = config.getShareurl();
                if (TextUtils.isEmpty(url)) {
                    showMessages("分享链接还没准备好，等一会再试试看");
                } else {
                    // Opens a chooser with a plain-text message carrying the link and also copies
                    // the bare link to the clipboard, so the user can paste it if the chooser is
                    // dismissed.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "自动刷宝下载地址：" + url);
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "分享到"));
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(url);
                    showMessages("分享链接复制成功，粘贴发送给你的好友吧！");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("复制分享", "复制成功");
                    MobclickAgent.onEvent(this, "share", map);
                }
            }

        } catch (Exception e) {
            showMessages("分享链接复制失败！");
            HashMap<String, String> map = new HashMap<>();
            map.put("复制分享", "复制失败");
            MobclickAgent.onEvent(this, "share", map);
            e.printStackTrace();
        }
    }

    private void markRecommended() {
        // Index 4 is the "软件推荐" entry; the adapter must already exist, so this runs after
        // setupAdapter in onCreate.
        homeItems.get(4).setTip("好推荐");
        homeAdapter.setNewData(homeItems);
    }

    private RelativeLayout.LayoutParams createBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        int width = screenSize.x;
        // Keeps a 6.4 to 1 width-to-height banner across the full screen width; for example, a
        // 1080-pixel-wide screen gives 1080 / 6.4 = 168.75, rounded to 169 pixels high.
        int height = Math.round(width / 6.4f);

        return new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * Needs homeItems to hold the "检查更新" entry at index 7 and homeAdapter to exist, so onCreate must run
     * initHomeItems and setupAdapter first. Any exception, including a missing upgrade info, is
     * only logged.
     */
    private void checkNewVersion() {
        try {
            UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
            if (upgradeInfo != null) {
                int newVersion = upgradeInfo.versionCode;
                int oldVersion = getVersionCode();
                // Only a strictly higher versionCode from the upgrade info counts as new; an equal
                // or lower one just logs both numbers.
                if (newVersion > oldVersion) {
                    L.info("有新版本");
                    homeItems.get(7).setTip("有新版本");
                    homeAdapter.setNewData(homeItems);
                }
                L.info(oldVersion + "版本：" + newVersion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupAdapter() {

        homeAdapter = new HomeItemAdapter(R.layout.item_home_view, homeItems);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes HOME_ACTIVITIES directly, so the grid must hold exactly the
                // items built from that array in the same order.
                Class<?> activityCls = HOME_ACTIVITIES[position];
                // isAssignableFrom is true when activityCls is the named class or one of its
                // supertypes; the marker classes OpenService, Share and ChackUpdate trigger
                // actions here instead of being started as activities.
                if (activityCls.isAssignableFrom(OpenService.class)) {
                    openAccessibilitySettings();
                } else if (activityCls.isAssignableFrom(Share.class)) {
                    share();
                } else if (activityCls.isAssignableFrom(ChackUpdate.class)) {
                    checkUpgrade();
                } else if (activityCls.isAssignableFrom(Reward.class)) {
                    showDonateDialog();
                } else {
                    Intent intent = new Intent(MainNewActivity.this, activityCls);
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(homeAdapter);
    }

    private void loadBannerAd() {
        // Nothing is built when the app id is "-1" or "1", or when the banner position id is "-1"
        // or "1".
        if (!Constants.txAppId.equals("-1") && !Constants.txAppId.equals("1")) {
            if (Constants.txBannerPosId.equals("-1") || Constants.txBannerPosId.equals("1")) return;
        } else return;
        L.info("加载banner广告:" + Constants.txAppId);

        bannerView = new UnifiedBannerView(this, Constants.txAppId, Constants.txBannerPosId,
                new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        try {
                            if (bannerView != null) {
                                bannerView.loadAD();
                            }
                            Log.i("AD_DEMO", "BannerNoAD，getErrorCode=" + adError.getErrorCode());
                            Log.i("AD_DEMO", "BannerNoAD，getErrorMsg=" + adError.getErrorMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onADReceive() {

                    }

                    @Override
                    public void onADExposure() {

                    }

                    @Override
                    public void onADOpenOverlay() {

                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADClosed() {

                    }

                    @Override
                    public void onADClicked() {
                        Log.i("onADClicked", "点击了广告！！！");
                        ADInfo info = new ADInfo(System.currentTimeMillis(), 1);
                        // Stores the click time. loadAds only builds banners while
                        // DateUtils.isAdExpired accepts this stored record.
                        ADSettingInfo.getInstance().saveBanner(MainNewActivity.this, info);
                    }

                    @Override
                    public void onADCloseOverlay() {

                    }
                }
        );
        // The view is only attached here; the first request is made by loadAds, which calls loadAD
        // after this method returns.
        bannerContainerOne.addView(bannerView, createBannerLayoutParams());
        try {
            // The second banner is optional: it needs isMoreGG in the config and then a random
            // draw from 0 to 4 equal to 2, a one-in-five chance. A null config throws inside this
            // try and is only logged, leaving just the first banner.
            if (MyApplication.getInstance().getConfig().isMoreGG()) {
                int rand = new Random().nextInt(5);
                L.info("随机数：" + rand);
                if (rand != 2) {
                    return;
                }
                bannerViewOne = new UnifiedBannerView(this, Constants.txAppId, Constants.txBannerPosId,
                        new UnifiedBannerADListener() {
                            @Override
                            public void onNoAD(AdError adError) {
                                try {
                                    if (bannerViewOne != null) {
                                        bannerViewOne.loadAD();
                                    }
                                    Log.i("AD_DEMO", "BannerNoAD，getErrorCode=" + adError.getErrorCode());
                                    Log.i("AD_DEMO", "BannerNoAD，getErrorMsg=" + adError.getErrorMsg());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onADReceive() {

                            }

                            @Override
                            public void onADExposure() {

                            }

                            @Override
                            public void onADOpenOverlay() {

                            }

                            @Override
                            public void onADLeftApplication() {

                            }

                            @Override
                            public void onADClosed() {

                            }

                            @Override
                            public void onADClicked() {
                                Log.i("onADClicked", "点击了广告！！！");
                                ADInfo info = new ADInfo(System.currentTimeMillis(), 1);
                                ADSettingInfo.getInstance().saveBanner(MainNewActivity.this, info);
                            }

                            @Override
                            public void onADCloseOverlay() {

                            }
                        }
                );
                // Goes into the other container with the same full-width size.
                bannerContainer.addView(bannerViewOne, createBannerLayoutParams());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initHomeItems() {
        config = MyApplication.getInstance().getConfig();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quarerel.robmoney.ACCESSBILITY_CONNECT");
        filter.addAction("com.quarerel.robmoney.ACCESSBILITY_DISCONNECT");
        filter.addAction("com.quarerel.robmoney.NOTIFY_LISTENER_DISCONNECT");
        filter.addAction("com.quarerel.robmoney.NOTIFY_LISTENER_CONNECT");
        // Registered here and unregistered in onDestroy, so this method must run only once per
        // activity instance.
        registerReceiver(accessibilityReceiver, filter);

        homeItems = new ArrayList<>();
        // 设置 条目及跳转意图
        for (int i = 0; i < HOME_ACTIVITIES.length; i++) {
            HomeItem item = new HomeItem();
            if (HOME_TITLES[i].equals("检查更新")) {
                // Only the update entry's title is rewritten, so the user sees the installed
                // version name next to the warning.
                item.setTitle("【注意版本对应关系，否则可能没法使用】版本:" + getVersionName());
            } else {
                item.setTitle(HOME_TITLES[i]);
            }

            item.setActivity(HOME_ACTIVITIES[i]);
            item.setImageResource(HOME_IMAGES[i]);
            item.setTip(HOME_TIPS[i]);
            homeItems.add(item);
        }
    }

    /**
     * Starts ExampleService with a "cmd" extra of 0; a failure to start is only logged and does
     * not stop onCreate.
     */
    private void startExampleService() {
        try {
            Intent service = new Intent(this, ExampleService.class);
            service.putExtra("cmd", 0);
            startService(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onCreate only when the config's ssp value is "tengxun". Banner views are built
     * only when isAdExpired accepts the stored banner click record; otherwise both fields stay
     * null and the loadAD calls below do nothing.
     */
    private void loadAds() {
        if (Constants.txAppId.equals("-1") || Constants.txAppId.equals("1")) return;
        if (DateUtils.isAdExpired(ADSettingInfo.getInstance().getBanner(this)))
            loadBannerAd();
        try {
            if (bannerView != null) bannerView.loadAD();
            if (bannerViewOne != null) bannerViewOne.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupToolbar() {
        if (toolbar != null) {
            //给toolbar设置内容并且设置support.v7.app.actionBar
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Preferences must be loaded before isOpenReply is read, or the switch would show a
        // default value.
        ReplyConfig.getInstance().loadPreferences(this);
        // A new process starts the switch as it was stored; onResume shows it from here.
        MyApplication.initialized = ReplyConfig.getInstance().isOpenReply();
        if (ReplyConfig.getInstance().isOpenReply()) {
            openReply.toggleOn();
        } else {
            openReply.toggleOff();
        }

        openReply.setAnimationEnabled(false);
        // Each toggle updates the shared flag, shows a message, and persists the state through
        // ReplyConfig; turning it on without the accessibility service shows the service popup
        // instead of calling refreshState.
        openReply.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean open) {
                L.info("开光：" + open);
                MyApplication.initialized = open;
                if (open) {
                    if (!QiangHongBaoService.isAccessibilityEnabled()) {
                        showMessages("打开，但是你还没有启动服务，请点击 开启辅助服务");
                    } else {
                        showMessages("打开");
                    }
                } else {
                    showMessages("关闭");
                }
                ReplyConfig.getInstance().setOpenReply(open);
                ReplyConfig.getInstance().saveOpenReply(MainNewActivity.this, open);
                L.info("open :" + open);
                if (open) {
                    if (QiangHongBaoService.isAccessibilityEnabled()) {
                        if (codeHelper != null) codeHelper.dismiss();
                        refreshState();
                    } else {
                        setupCodeHelper();
                    }
                }
            }
        });
    }

    private void initViews() {
        bannerContainer = (LinearLayout) this.findViewById(R.id.bannerContainer);
        bannerContainerOne = (LinearLayout) this.findViewById(R.id.bannerContainerone);
        // Two columns, so the nine entries fill four full rows and one half row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    /**
     * Called by the switch and by the like popup after a change; its body is empty, so those calls
     * have no effect on the screen.
     */
    public void refreshState() {
    }

    private void checkUpgrade() {
        Beta.checkUpgrade();
    }

    /**
     * Opens the system accessibility settings and shows the app's tip text formatted with the app
     * name; a missing settings screen is only logged.
     */
    private void openAccessibilitySettings() {
        try {
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            showMessages(String.format(getResources().getString(R.string.tip), getResources().getString(R.string.app_name)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示插屏广告
     */
    private void showInterstitialAd() {
        // Same id check as loadAds; the ad is shown later, from InterstitialListener.onADReceive,
        // not by this call.
        if (Constants.txAppId.equals("-1") || Constants.txAppId.equals("1")) return;
        L.info("加载插屏广告");
        if (interstitialAd == null) {
            interstitialAd = new UnifiedInterstitialAD(this, Constants.txAppId, Constants.txInterstitialPosId, new InterstitialListener());
        }
        interstitialAd.loadAD();

    }

    private void showDisclaimer() {
        // The dialog cannot be cancelled, so the user must choose. Agreeing stores the flag and
        // lets onResume skip the dialog next time; refusing stores false and finishes the
        // activity, and the dialog is shown again on the next resume.
        AlertDialog.Builder b = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("免责任声明")
                .setMessage(getString(R.string.agreement_message,
                        getString(R.string.app_name)))
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        NotifyPolicy.getInstance(getApplicationContext()).setAgreed(true);
                    }
                }).setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        NotifyPolicy.getInstance(getApplicationContext()).setAgreed(false);
                        //如果不同意，就关闭应用
                        finish();
                    }
                });
        b.show();
    }

    public boolean isQQInstalled() {
        boolean installed;
        try {
            // GET_UNINSTALLED_PACKAGES also matches a package that was removed while keeping its
            // data. A NameNotFoundException means not installed, and the user is told before false
            // is returned.
            this.getPackageManager().getApplicationInfo("com.tencent.mobileqq", PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
            showMessages("请检查是否按照了QQ或者QQ版本过低");
        }
        return installed;
    }

    private void showDonateDialog() {
        final Dialog dialog = new Dialog(this, R.style.QR_Dialog_Theme);
        View view = getLayoutInflater().inflate(
                R.layout.dialog_donate_layout, null);
        // A tap anywhere on the content closes the dialog; a long press saves the image instead.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //保存图片
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The file sits at the root of external storage and is written only when it does
                // not exist yet, so an existing file with that name is kept as it is. The toast
                // shows the path in both cases.
                File imgFile = new File(Environment.getExternalStorageDirectory(),
                        "appdev_wechatpay_qr.jpg");

                if (!imgFile.exists()) {
                    //生成图片并保存文件
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.about);
                    BitmapUtils.saveJpeg(MainNewActivity.this, imgFile, bmp);
                }
                Toast.makeText(MainNewActivity.this,
                        "已保存到:" + imgFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                return true;
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private void setupLikeHelper() {
        // Reused across calls so only one PopupManager exists for the like popups; the popup's
        // action only triggers refreshState.
        if (likeHelper == null) {
            likeHelper = new PopupManager(this);
        }
        likeHelper.showLikePopup(new PopupListener() {
            @Override
            public void onAction(String mark) {
                refreshState();
            }
        });
    }

    private void setupCodeHelper() {
        // Skips the call while the popup is up, so repeated disconnect broadcasts or toggles do
        // not stack popups.
        if (codeHelper != null && codeHelper.isShowing())
            return;
        if (codeHelper == null) {
            codeHelper = new PopupManager(this);
        }

        codeHelper.showServicePopup(new PopupListener() {
            @Override
            public void onAction(String mark) {
                // The popup action copies a fixed code to the clipboard and then opens the
                // accessibility settings.
                ClipboardManager cmb = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("BBDS95");
                openAccessibilitySettings();
            }
        });
    }

    private void showUpdateNotice() {
        // Dereferences config without a null check, so callers must make sure it is set; onCreate
        // calls this only inside its non-null branch.
        L.info("更新：" + config.isUpdateFlag());
        // The update popup reuses codeHelper, so while it shows, onBackPressed refuses to leave
        // because of the update flag rather than dismissing it.
        if (config.isUpdateFlag()) {
            if (codeHelper == null) {
                codeHelper = new PopupManager(this);
            }
            L.info("显示：" + config.getUrl());
            codeHelper.showUpdatePopup(config.getUrl());
        }
    }


    //广告处理
    private void checkInterstitialAd() {
        // Shows an ad only on every showInterval-th call. For example, an interval of 3 gives
        // counts 3, 6, 9 and so on. The count is incremented after the check on every call, and
        // showInterval must not be 0.
        if (MyApplication.getInstance().getShowCount() % MyApplication.getInstance().showInterval == 0) {
            // Even on a matching count, the ad is requested only for the "tengxun" ssp and only
            // when isAdExpired accepts the stored interstitial click record.
            if (config != null && "tengxun".equals(config.getMyssp())) {
                if (DateUtils.isAdExpired(ADSettingInfo.getInstance().getInterstitial(this)))
                    showInterstitialAd();
            }
        }
        MyApplication.getInstance().incrementShowCount();
    }

    @Override
    public String getVersionName() {
        // Returns the empty string when the package lookup fails, so the update entry title then
        // ends with "版本:".
        PackageManager manager = this.getPackageManager();
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    @Override
    public void onBackPressed() {
        // While an update is required, back does nothing except show a message, so the user cannot
        // leave this screen with the back key.
        if (config != null && config.isUpdateFlag()) {
            showMessages("请下载新的渠道版本，感谢你的谅解");
            return;
        }
        if (codeHelper != null && codeHelper.isShowing()) {
            codeHelper.dismiss();
            return;
        }
        if (likeHelper != null && likeHelper.isShowing()) {
            likeHelper.dismiss();
            return;
        }
        // Sends the task to the background instead of finishing, so this activity and its receiver
        // stay alive.
        moveTaskToBack(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this window is visible; keepScreenOn at the end of
        // onCreate sets the same flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main_new);
        // Must follow setContentView so the bound views exist; setupToolbar and initViews use
        // them.
        ButterKnife.bind(this);
        //注册事件
        EventBus.getDefault().register(this);
        initViews();
        // The order matters: initHomeItems builds the list the adapter takes, and checkNewVersion
        // and markRecommended change items and refresh the adapter, so both must follow
        // setupAdapter.
        initHomeItems();
        setupAdapter();
        startExampleService();
        checkNewVersion();
        markRecommended();
        setupToolbar();
        if (config != null && "tengxun".equals(config.getMyssp())) {
            loadAds();
        }

        if (likeHelper == null) {
            likeHelper = new PopupManager(this);
        }

        // With an update required, only the update popup is shown; otherwise the service popup
        // appears when the accessibility service is off. A null config falls back to the service
        // check alone.
        if (config != null) {
            if (config.isUpdateFlag()) {
                showUpdateNotice();
            } else {
                if (QiangHongBaoService.isAccessibilityEnabled()) {
                    if (codeHelper != null) codeHelper.dismiss();
                } else {
                    setupCodeHelper();
                }
            }
        } else {
            if (QiangHongBaoService.isAccessibilityEnabled()) {
                if (codeHelper != null) codeHelper.dismiss();
            } else {
                setupCodeHelper();
            }
        }

        keepScreenOn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every teardown step sits in one try block, so an exception such as unregisterReceiver on
        // a receiver that is not registered skips all the steps after it, and the exception is
        // ignored.
        try {
            //反注册事件
            EventBus.getDefault().unregister(this);
            unregisterReceiver(accessibilityReceiver);
            if (bannerView != null) {
                bannerView.destroy();
                bannerView = null;
            }
            if (bannerViewOne != null) {
                bannerViewOne.destroy();
                bannerViewOne = null;
            }
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
            if (codeHelper != null) {
                // The popup managers are released but their fields are kept.
                codeHelper.release();
            }
            if (likeHelper != null) {
                likeHelper.release();
            }

        } catch (Exception e) {

        }

    }

    /**
     * Runs on the main thread because it builds popups; only the "点赞完毕" message is acted on, and
     * any other text is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainMessage msg) {
        L.debug("onEventBus() returned: " + msg);
        if ("点赞完毕".equals(msg.getMsg())) {
            if (likeHelper == null) {
                likeHelper = new PopupManager(this);
            }
            likeHelper.showLikeDonePopup(new PopupListener() {
                @Override
                public void onAction(String mark) {
                    // "go" opens MessageActivity and "share" runs the share flow; any other mark
                    // does nothing.
                    if ("go".equals(mark)) {
                        Intent intent = new Intent(MainNewActivity.this, MessageActivity.class);
                        startActivity(intent);
                    }
                    if ("share".equals(mark)) {
                        share();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the shared flag rather than re-reading preferences, so a change made elsewhere in
        // the process appears here when the screen comes back.
        if (MyApplication.initialized) {
            openReply.toggleOn();
        } else {
            openReply.toggleOff();
        }
        // Shown on every resume until the user agrees.
        if (!NotifyPolicy.getInstance(this).isAgreed()) {
            showDisclaimer();
        }

        // Runs on every resume, so returning to this screen counts toward the next interstitial.
        checkInterstitialAd();
    }

    public void keepScreenOn() {
        L.info("不锁屏");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Clicks store a timestamp that checkInterstitialAd passes to DateUtils.isAdExpired, so a recent
     * click holds back the next interstitial. A received ad is shown right away.
     */
    public class InterstitialListener implements UnifiedInterstitialADListener {

        @Override

        public void onNoAD(AdError adError) {
            // A missing interstitial is only logged, with the same tags as the banner listener,
            // and no retry is made.
            try {
                Log.i("AD_DEMO", "BannerNoAD，getErrorCode=" + adError.getErrorCode());
                Log.i("AD_DEMO", "BannerNoAD，getErrorMsg=" + adError.getErrorMsg());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onADReceive() {
            L.infoWithTag("AD_DEMO", "onADReceive");
            // The null check matters because onDestroy clears the field; a late callback after
            // destroy then shows nothing.
            if (interstitialAd != null) {
                interstitialAd.show();
            }

        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClicked() {
            // Saves the click time in the record that checkInterstitialAd reads.
            ADInfo info = new ADInfo(System.currentTimeMillis(), 1);
            ADSettingInfo.getInstance().saveInterstitial(MainNewActivity.this, info);
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {

        }

        @Override
        public void onADOpened() {

        }
    }
}
