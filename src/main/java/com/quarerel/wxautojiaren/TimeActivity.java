/*
 * Settings screen for two values kept in ReplyConfig: a delay in milliseconds, shown in seconds,
 * and a like probability in percent. Each value is updated while dragging and only stored once the
 * user lifts their finger. When the app config uses the "tengxun" source, the screen adds up to
 * two banner ads. It also loads an interstitial on resumes that match the app-wide showInterval.
 * Ad IDs come from the Constants values set by the splash config, where "-1" or "1" turn ads off.
 */
package com.quarerel.wxautojiaren;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarerel.wxautojiaren.model.ADInfo;
import com.quarerel.wxautojiaren.model.MyConfig;
import com.quarerel.wxautojiaren.util.ADSettingInfo;
import com.quarerel.wxautojiaren.util.Constants;
import com.quarerel.wxautojiaren.util.DateUtils;
import com.quarerel.wxautojiaren.util.L;
import com.quarerel.wxautojiaren.util.MyUtil;
import com.quarerel.wxautojiaren.views.TemplateTitle;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.Random;

public class TimeActivity extends BaseActivity {

    @BindView(R.id.mseekbar)
    SeekBar mseekbar;
    @BindView(R.id.timetext)
    TextView timetext;
    @BindView(R.id.likeseekbar)
    SeekBar likeseekbar;
    @BindView(R.id.liketv) TextView liketv;
    @BindView(R.id.tt_head)
    TemplateTitle tt_head;
    String timeHint = "(默认不低于5秒)随机切换视频时间:";
    String likeHint = "设置点赞概率，百分之 ";

    LinearLayout bannerContainer;
    LinearLayout bannerContainerOne;
    UnifiedBannerView banner;
    UnifiedBannerView moreBanner;
    private MyConfig config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_activity);
        ButterKnife.bind(this);
        tt_head.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The seek bar progress is the delay in milliseconds. For example, 5000 is shown as "5.0秒"
        // and 1500 as "1.5秒".
        int delay = ReplyConfig.getInstance().getDelay();
        mseekbar.setProgress(delay);
        timetext.setText(timeHint + (float)(delay*0.001) + "秒");

        mseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float seconds = (float) (progress * 0.001);
                L.info("aaa" + seconds);
                timetext.setText(timeHint + seconds + "秒");


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The value is written to ReplyConfig and persisted only when the drag ends, not on
            // every progress tick.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();//获取当前进度。
                ReplyConfig.getInstance().setDelay(progress);
                ReplyConfig.getInstance().saveDelay(TimeActivity.this, progress);
            }
        });

        //设置当前进度
        int likenum = ReplyConfig.getInstance().getLikeNum();
        likeseekbar.setProgress(likenum);
        liketv.setText(likeHint + likenum);

        likeseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               liketv.setText(likeHint + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();//获取当前进度。
                ReplyConfig.getInstance().setLikeNum(progress);
                ReplyConfig.getInstance().saveLikeNum(TimeActivity.this, progress);
            }
        });

        bannerContainer = (LinearLayout) this.findViewById(R.id.bannerContainer);
        bannerContainerOne = (LinearLayout) this.findViewById(R.id.bannerContainerone);
        // config is read once here and reused by onResume. A null config means no banners and no
        // interstitials on this screen.
        config = MyApplication.getInstance().getConfig();
        if (config!=null){
           String ssp = config.getMyssp();
           if ("tengxun".equals(ssp)){
               reloadBanners();
           }
        }
        MyUtil.getChannel(this);
    }


    /**
     * Only creates and attaches the banner views. reloadBanners calls loadAD on them right after
     * this method returns.
     */
    private void loadBanner() {
        // "-1" is what applyConfig writes when ads are turned off. "1" is also treated as no
        // banner.
        if (Constants.txAppId.equals("-1")||Constants.txAppId.equals("1")||Constants.txBannerPosId.equals("-1")||Constants.txBannerPosId.equals("1")){
            return ;
        }
        L.info("加载banner广告:"+Constants.txAppId);
        banner = new UnifiedBannerView(this, Constants.txAppId, Constants.txBannerPosId, new UnifiedBannerADListener() {
            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADClicked() {
                Log.i("onADClicked", "点击了广告！！！");

                ADSettingInfo.getInstance().saveBanner(TimeActivity.this, new ADInfo(System.currentTimeMillis(), 1));
            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onNoAD(AdError error) {
                try {
                    if (banner != null) {
                        // On no ad, the same banner immediately requests again. This is done
                        // inside the listener with no retry limit or delay.
                        banner.loadAD();//没有广告再次请求
                    }
                    Log.i("AD_DEMO", "BannerNoAD，getErrorCode=" + error.getErrorCode());
                    Log.i("AD_DEMO", "BannerNoAD，getErrorMsg=" + error.getErrorMsg());
                }catch (Exception e){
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
            public void onADClosed() {

            }
        });
        RelativeLayout.LayoutParams param = createBannerParams();
        bannerContainerOne.addView(banner, param);

        try {
            // A null config throws here, and the catch below skips the second banner.
            boolean moreGG = MyApplication.getInstance().getConfig().isMoreGG();
            if (moreGG){
                // nextInt(5) returns 0 to 4, and only 2 passes. This gives about a one-in-five
                // chance of a second banner on each load, and only when moreGG is on.
                int num = new Random().nextInt(5);
                L.info("随机数："+num);
                if (num==2){
                    moreBanner = new UnifiedBannerView(this, Constants.txAppId, Constants.txBannerPosId, new UnifiedBannerADListener() {
                        @Override
                        public void onADOpenOverlay() {

                        }

                        @Override
                        public void onADClicked() {
                            Log.i("onADClicked", "点击了广告！！！");

                            ADSettingInfo.getInstance().saveBanner(TimeActivity.this, new ADInfo(System.currentTimeMillis(), 1));
                        }

                        @Override
                        public void onADCloseOverlay() {

                        }

                        @Override
                        public void onADLeftApplication() {

                        }

                        @Override
                        public void onNoAD(AdError error) {
                            try {
                                if (moreBanner != null) {
                                    moreBanner.loadAD();//没有广告再次请求
                                }
                                Log.i("AD_DEMO", "BannerNoAD，getErrorCode=" + error.getErrorCode());
                                Log.i("AD_DEMO", "BannerNoAD，getErrorMsg=" + error.getErrorMsg());
                            }catch (Exception e){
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
                        public void onADClosed() {

                        }
                    });
                    RelativeLayout.LayoutParams param1 = createBannerParams();
                    bannerContainer.addView(moreBanner, param1);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }




    }

    /**
     * Full screen width, with height at a 6.4:1 ratio. For example, a width of 1080 gives 1080 /
     * 6.4 = 168.75, which rounds to 169.
     */
    private RelativeLayout.LayoutParams createBannerParams() {
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        int fullWidth = outSize.x;
        return new RelativeLayout.LayoutParams(fullWidth, Math.round(fullWidth / 6.4f));
    }

    /**
     * New banners are created only when isAdExpired accepts the stored banner-click record. Any
     * banner that already exists is loaded either way.
     */
    private void reloadBanners() {
        // Applies the same no-ads check as loadBanner, but on the app ID only, so any banner
        // created earlier is not reloaded either.
        if (Constants.txAppId.equals("-1")||Constants.txAppId.equals("1")){
            return ;
        }

        if(DateUtils.isAdExpired(ADSettingInfo.getInstance().getBanner(TimeActivity.this))){
            loadBanner();
        }

        try {
            // loadAD is what actually requests ad content for the banners created in loadBanner.
            if (banner!=null){
                banner.loadAD();
            }

            if (moreBanner!=null){
                moreBanner.loadAD();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The interstitial object is created once and reused. Each call only issues a new load
     * request.
     */
    private void loadInterstitial(){
        if (Constants.txAppId.equals("-1")||Constants.txAppId.equals("1")){
            return;
        }
        L.info("加载插屏广告");
        if (null == interstitialAD) {
            interstitialAD = new UnifiedInterstitialAD(this, Constants.txAppId, Constants.txInterstitialPosId, new InterstitialListener());
        }
        interstitialAD.loadAD();
    }

    public class InterstitialListener implements UnifiedInterstitialADListener{

        @Override
        public void onNoAD(AdError error) {
            try {
                Log.i("AD_DEMO", "BannerNoAD，getErrorCode=" + error.getErrorCode());
                Log.i("AD_DEMO", "BannerNoAD，getErrorMsg=" + error.getErrorMsg());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onADReceive() {
            L.infoWithTag("AD_DEMO", "onADReceive");
            // The ad is shown as soon as it arrives, with no separate display trigger.
            if (null != interstitialAD) {
                interstitialAD.show();
            }
        }

        @Override
        public void onADOpened() {

        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClicked() {
            // onResume reads this record through isAdExpired, so a click holds back later
            // interstitials.
            ADSettingInfo.getInstance().saveInterstitial(TimeActivity.this, new ADInfo(System.currentTimeMillis(), 1));

        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {

        }
    }

    /**
     * Shared by loadInterstitial and InterstitialListener, and released in onDestroy.
     */
    private UnifiedInterstitialAD interstitialAD;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Each ad view is destroyed and set to null, so the null checks elsewhere see it as
            // gone. Exceptions during cleanup are ignored.
            if (null != banner) {
                banner.destroy();
                banner = null;
            }

            if (null != moreBanner) {
                moreBanner.destroy();
                moreBanner = null;
            }

            if (null != interstitialAD) {
                interstitialAD.destroy();
                interstitialAD = null;
            }
        }catch (Exception e){
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is read before it is incremented. With showInterval 3, counts 3, 6 and 9 pass,
        // which are the 3rd, 6th and 9th resumes, counted across the app.
        int showCount = MyApplication.getInstance().getShowCount();
        if (showCount% MyApplication.getInstance().showInterval==0){
            if (config!=null){
                String myssp = config.getMyssp();
                // An interstitial needs three things: the "tengxun" source, a matching resume
                // count, and isAdExpired accepting the stored interstitial-click record.
                if ("tengxun".equals(myssp)){
                    if (DateUtils.isAdExpired(ADSettingInfo.getInstance().getInterstitial(TimeActivity.this))){
                        loadInterstitial();
                    }
                }
            }
        }
        // Incremented on every resume, whether or not an interstitial was loaded.
        MyApplication.getInstance().incrementShowCount();
    }
}
