/*
 * Shows a two-tab help screen, text and video, and places ads from the ad SDK when the loaded
 * config names the "tengxun" network. Tabs map to fragments that are created on first use and
 * afterwards hidden or shown inside one transaction in the content frame. Banners are built only
 * when the stored banner click time has expired, and go into two containers, the second one on a
 * one-in-five draw. On each resume an interstitial is considered, based on a show counter kept by
 * the application object and on the stored interstitial click time.
 */
package com.quarerel.wxautojiaren;

import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarerel.wxautojiaren.fragments.UseTextFragment;
import com.quarerel.wxautojiaren.fragments.UseVideoFragment;
import com.quarerel.wxautojiaren.model.ADInfo;
import com.quarerel.wxautojiaren.model.MyConfig;
import com.quarerel.wxautojiaren.util.ADSettingInfo;
import com.quarerel.wxautojiaren.util.Constants;
import com.quarerel.wxautojiaren.util.DateUtils;
import com.quarerel.wxautojiaren.util.L;
import com.quarerel.wxautojiaren.views.TemplateTitle;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.Random;

public class UseActivity extends BaseActivity {
    @BindView(R.id.tt_head)
    TemplateTitle tt_head;
    @BindView(R.id.content)
    FrameLayout content;
    /**
     * Set in onCreate before the first showFragment call, which needs it.
     */
    private FragmentManager fragmentManager;

    /**
     * Null until first shown or recovered by tag in onCreate; once set, a fragment is only shown
     * or hidden, never added again.
     */
    UseTextFragment textFragment;
    UseVideoFragment videoFragment;
    @BindView(R.id.tab)
    TabLayout tabLayout;

    /**
     * Builds one transaction that first hides every other existing tab fragment, then adds the
     * chosen one on first use (tagged "text" or "video" so onCreate can find it after a recreate)
     * or shows it again. A position other than 0 or 1 hides both and shows nothing.
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideOtherFragments(transaction, position);
        switch (position) {
            case 0:
                if (textFragment == null) {
                    textFragment = new UseTextFragment();
                    transaction.add(R.id.content, textFragment, "text");
                } else {
                    transaction.show(textFragment);
                }
                break;
            case 1:
                if (videoFragment == null) {
                    videoFragment = new UseVideoFragment();
                    transaction.add(R.id.content, videoFragment, "video");
                } else {
                    transaction.show(videoFragment);
                }
                break;
            default:
                break;
        }
        // Commits even if the activity state has already been saved, so a late tab switch does not
        // throw; such a change may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides a fragment only if it exists and is not the target, so the target is never hidden and
     * shown in the same transaction.
     */
    private void hideOtherFragments(FragmentTransaction transaction, int position) {

        if (textFragment != null && position != 0) {
            transaction.hide(textFragment);
        }
        if (videoFragment != null && position != 1) {
            transaction.hide(videoFragment);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use);
        ButterKnife.bind(this);
        tt_head.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fragmentManager = getSupportFragmentManager();
        // After a recreate the manager has restored the tabs' fragments; they are reused.
        textFragment = (UseTextFragment) fragmentManager.findFragmentByTag("text");
        videoFragment = (UseVideoFragment) fragmentManager.findFragmentByTag("video");
        // Called directly because the tab listener is attached after the tabs are added, so the
        // first tab's automatic selection never reaches showFragment.
        showFragment(0);
        tabLayout.addTab(tabLayout.newTab().setText("文字介绍"));
        tabLayout.addTab(tabLayout.newTab().setText("视频介绍"));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();//获取当前选中选项下标
                showFragment(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // 初始化容器
        bannerContainer = (LinearLayout) this.findViewById(R.id.bannerContainer);
        // bannerContainerOne receives the first banner and bannerContainer the optional second
        // one; both must be found before loadBannerAds runs.
        bannerContainerOne = (LinearLayout) this.findViewById(R.id.bannerContainerone);

        // Kept in the field for onResume; when it is null no ad loads and the show counter is not
        // advanced.
        config = MyApplication.getInstance().getConfig();
        if (config != null && "tengxun".equals(config.getMyssp())) {
            loadBannerAds();
        }
    }

    // 嵌入广告
    private void loadBannerAds() {
        // 只有配置了广告id才会显示
        if (!Constants.txAppId.equals("-1") && !Constants.txAppId.equals("1")) {
            // 获取上次保存的广告时间
            Long addate = ADSettingInfo.getInstance().getBanner(this);
            // If the last banner click is not yet expired, no banner view is created here, so both
            // fields stay null and the loads below are skipped.
            boolean overTime = DateUtils.isAdExpired(addate);
            if (overTime) {
                // 初始化bannerview
                initBannerAd();
            }
            // Any SDK exception while loading is printed and swallowed, so the screen still opens.
            try {
                if (bannerView != null) {
                    bannerView.loadAD();
                }

                if (bannerViewTwo != null) {
                    bannerViewTwo.loadAD();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 插屏广告
    UnifiedInterstitialAD interstitialAD;

    // 加载插屏广告
    private void loadInterstitialAd() {
        // 只有配置了广告id才会显示
        if (!Constants.txAppId.equals("-1") && !Constants.txAppId.equals("1")) {
            // 创建插屏广告
            L.info("加载插屏广告");
            // Created once and then reused, so later qualifying resumes call loadAD again on the
            // same instance and listener.
            if (interstitialAD == null) {
                interstitialAD = new UnifiedInterstitialAD(this, Constants.txAppId, Constants.txInterstitialPosId, new InterstitialAdListener());
            }
            interstitialAD.loadAD();
        }
    }

    /**
     * Shows the interstitial as soon as it arrives and records the click time; the other events do
     * nothing.
     */
    public class InterstitialAdListener implements UnifiedInterstitialADListener {

        @Override
        public void onADClicked() {
            long retime = System.currentTimeMillis();
            // The click time is what getInterstitial returns. onResume checks it with isAdExpired
            // before loading again.
            ADSettingInfo.getInstance().saveInterstitial(UseActivity.this, new ADInfo(retime, 1));
        }

        @Override
        public void onADClosed() {
        }

        @Override
        public void onADExposure() {
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADOpened() {
        }

        @Override
        public void onADReceive() {
            // Displays right after receipt, so each qualifying resume loads and shows in a single
            // step.
            L.infoWithTag("AD_DEMO", "onADReceive");
            if (null != interstitialAD) {
                interstitialAD.show();
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            // A failed fill is only logged; no retry happens until the next qualifying resume.
            try {
                Log.i("AD_DEMO", "BannerNoAD，getErrorCode=" + adError.getErrorCode());
                Log.i("AD_DEMO", "BannerNoAD，getErrorMsg=" + adError.getErrorMsg());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 显示广告
    @Override
    protected void onResume() {
        super.onResume();
        // An interstitial is requested only when the show count is a multiple of showInterval
        // (with 3: counts 3, 6, 9), the network is "tengxun" and the last click is stale.
        // showInterval must be nonzero for the modulo.
        if (config != null) {
            //插屏广告加载
            if (MyApplication.getInstance().getShowCount() % MyApplication.getInstance().showInterval == 0 && "tengxun".equals(config.getMyssp())) {
                // A recent click here keeps loadInterstitialAd from running until isAdExpired
                // reports that time stale.
                Long retime = ADSettingInfo.getInstance().getInterstitial(this);
                if (DateUtils.isAdExpired(retime)) {
                    loadInterstitialAd();
                }
            }
            // Incremented after the check, so the check sees the count from before this resume.
            MyApplication.getInstance().incrementShowCount();
        }
    }

    /**
     * Set only by initBannerAd; bannerViewTwo stays null unless the second slot wins its random
     * draw.
     */
    UnifiedBannerView bannerView;
    UnifiedBannerView bannerViewTwo;
    LinearLayout bannerContainer, bannerContainerOne;

    // 宽度为屏幕宽度，高度按6.4:1的宽高比计算，单位为px
    private RelativeLayout.LayoutParams createBannerLayoutParams() {
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize); // 获取屏幕的尺寸
        int adWidth = outSize.x; // 广告外层容器的宽度，单位为px
        // Example: a 1080 px wide screen gives 1080 / 6.4 = 168.75, rounded to 169 px high.
        return new RelativeLayout.LayoutParams(adWidth, Math.round(adWidth / 6.4f));
    }

    // 加载第一个广告位的广告
    private void initBannerAd() {
        // 只有配置了广告位id才会显示
        if (!Constants.txAppId.equals("-1") && !Constants.txAppId.equals("1") && !Constants.txBannerPosId.equals("-1") && !Constants.txBannerPosId.equals("1")) {
            L.info("加载banner广告:" + Constants.txAppId);
            // 创建banner广告
            bannerView = new UnifiedBannerView(this, Constants.txAppId, Constants.txBannerPosId, new UnifiedBannerADListener() {
                @Override
                public void onADReceive() {
                }

                @Override
                public void onNoAD(AdError adError) {
                    // On no-fill the same banner requests again at once, then logs the error; any
                    // exception is printed and swallowed.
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
                public void onADClosed() {
                }

                @Override
                public void onADClicked() {
                    Log.i("onADClicked", "点击了广告！！！");
                    //点击广告，保存点击时间
                    long retime = System.currentTimeMillis();
                    // This is the time getBanner returns in loadBannerAds, so a click stops new
                    // banners until isAdExpired reports it stale.
                    ADSettingInfo.getInstance().saveBanner(UseActivity.this, new ADInfo(retime, 1));
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADCloseOverlay() {
                }

                @Override
                public void onADOpenOverlay() {
                }
            });

            // First banner goes into bannerContainerOne at full screen width and 6.4:1 height.
            bannerContainerOne.addView(bannerView, createBannerLayoutParams());

            // 第二个广告位
            try {
                // The config is fetched again from the application; any exception in this block is
                // caught below and leaves the first banner in place.
                if (MyApplication.getInstance().getConfig().isMoreGG()) {
                    // nextInt(5) yields 0 to 4, so only a draw of 2 adds the second banner, one
                    // chance in five per initBannerAd call.
                    int random = new Random().nextInt(5);
                    L.info("随机数：" + random);
                    if (random == 2) {
                        // Uses the same app and placement ids as the first banner, with the same
                        // click and no-fill handling.
                        bannerViewTwo = new UnifiedBannerView(this, Constants.txAppId, Constants.txBannerPosId, new UnifiedBannerADListener() {
                            @Override
                            public void onADReceive() {
                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                try {
                                    if (bannerViewTwo != null) {
                                        bannerViewTwo.loadAD();
                                    }
                                    Log.i("AD_DEMO", "BannerNoAD，getErrorCode=" + adError.getErrorCode());
                                    Log.i("AD_DEMO", "BannerNoAD，getErrorMsg=" + adError.getErrorMsg());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onADClosed() {
                            }

                            @Override
                            public void onADClicked() {
                                Log.i("onADClicked", "点击了广告！！！");
                                //点击广告，保存点击时间
                                long retime = System.currentTimeMillis();
                                ADSettingInfo.getInstance().saveBanner(UseActivity.this, new ADInfo(retime, 1));
                            }

                            @Override
                            public void onADLeftApplication() {
                            }

                            @Override
                            public void onADExposure() {
                            }

                            @Override
                            public void onADCloseOverlay() {
                            }

                            @Override
                            public void onADOpenOverlay() {
                            }
                        });
                        // Placed in the other container, bannerContainer, at the same size as the
                        // first banner.
                        bannerContainer.addView(bannerViewTwo, createBannerLayoutParams());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys each ad object that exists and clears its field; any exception during this
        // teardown is ignored.
        super.onDestroy();
        try {
            if (bannerView != null) {
                bannerView.destroy();
                bannerView = null;
            }
            if (bannerViewTwo != null) {
                bannerViewTwo.destroy();
                bannerViewTwo = null;
            }
            if (interstitialAD != null) {
                interstitialAD.destroy();
                interstitialAD = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Set in onCreate and read in onResume; its getMyssp value must equal "tengxun" for any ad to
     * load.
     */
    private MyConfig config;
}
