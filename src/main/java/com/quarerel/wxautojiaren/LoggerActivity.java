/*
 * Shows the stored log entries in a list under a header with device details, and lets the user
 * export them to a text file and open it in another app. onCreate wires the title bar so that back
 * finishes the screen and "more" exports. It then builds the adapter in setupRecyclerView, fills
 * it in loadLogs, and, when the configured ad source is "tengxun", creates and loads banner ads.
 * Each onResume counts a visit and on qualifying visits loads an interstitial, which
 * InterstitialAdListener shows as soon as it arrives. The ad objects are kept in fields so
 * onDestroy can release them.
 */
package com.quarerel.wxautojiaren;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quarerel.wxautojiaren.adapter.LogAdapter;
import com.quarerel.wxautojiaren.db.DaoSessionUtils;
import com.quarerel.wxautojiaren.model.ADInfo;
import com.quarerel.wxautojiaren.model.LogBean;
import com.quarerel.wxautojiaren.model.MyConfig;
import com.quarerel.wxautojiaren.util.ADSettingInfo;
import com.quarerel.wxautojiaren.util.Constants;
import com.quarerel.wxautojiaren.util.DateUtils;
import com.quarerel.wxautojiaren.util.DeviceInfoUtils;
import com.quarerel.wxautojiaren.util.L;
import com.quarerel.wxautojiaren.util.TXTManager;
import com.quarerel.wxautojiaren.views.TemplateTitle;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class LoggerActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * ButterKnife.bind assigns this through LoggerActivity_ViewBinding, which is why the field is
     * package-visible and not private.
     */
    @BindView(R.id.tt_head)
    TemplateTitle tt_head;

    /**
     * Lives inside headerView and is found in setupRecyclerView; loadLogs writes the device info
     * into it, so setupRecyclerView has to run first.
     */
    TextView phoneInfoView;
    private RecyclerView recyclerView;
    private LogAdapter adapter;
    private MyConfig config;

    /**
     * Inflated in onCreate; a tap on it reruns loadLogs.
     */
    private View errorView;
    private View emptyView;

    private LinearLayout headerView;
    private DaoSessionUtils daoSessionUtils;
    /**
     * Set by loadLogs and written as the first line of every export file.
     */
    private String deviceInfo;
    /**
     * bannerView goes into bannerContainerOne and secondBannerView into bannerContainer; either
     * may stay null, so every use checks for null.
     */
    UnifiedBannerView bannerView,secondBannerView;
    LinearLayout bannerContainer,bannerContainerOne;
    /**
     * Created lazily by loadInterstitialAd and reused for later loads.
     */
    UnifiedInterstitialAD interstitialAD;//插屏广告

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logger);

        ButterKnife.bind(this);

        tt_head.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoggerActivity.this.finish();
            }
        });

        tt_head.setMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportLogs();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        bannerContainer = (LinearLayout) findViewById(R.id.bannerContainer);
        bannerContainerOne = (LinearLayout) findViewById(R.id.bannerContainerone);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the list's parent only for layout params; attachToRoot is false, so
        // nothing is added to the screen here.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) recyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.layout_error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLogs();
            }
        });
        // Order matters: setupRecyclerView creates the adapter and phoneInfoView, and loadLogs
        // dereferences both.
        setupRecyclerView();
        loadLogs();
        // The config is kept in a field because maybeShowInterstitial reads it in onResume, which
        // runs after onCreate.
        config = MyApplication.getInstance().getConfig();
        // The constant goes first in equals so that a null getMyssp() simply skips ads.
        if (config != null && "tengxun".equals(config.getMyssp())) {
            refreshAds();
        }
    }

    private void setupRecyclerView() {
        List<LogBean> logBeans = new ArrayList<>();
        adapter = new LogAdapter(logBeans);
        // The listener is registered here, but loadLogs turns load-more off after each reload
        // because the full list is loaded at once.
        adapter.setOnLoadMoreListener(this,recyclerView);
        recyclerView.setAdapter(adapter);
        // addHeaderView places this layout above the log rows in the adapter.
        headerView = (LinearLayout)getLayoutInflater().inflate(R.layout.header_loginfo,(ViewGroup) recyclerView.getParent(), false);
        phoneInfoView = (TextView) headerView.findViewById(R.id.phoneinfo);
        adapter.addHeaderView(headerView);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Each ad field is set to null after destroy, so the null checks in onNoAD,
            // onADReceive and refreshAds stop using the released objects.
            if (bannerView != null) {
                bannerView.destroy();
                bannerView = null;
            }
            if (secondBannerView != null) {
                secondBannerView.destroy();
                secondBannerView = null;
            }
            if (interstitialAD != null) {
                interstitialAD.destroy();
                interstitialAD = null;
            }
        } catch (Exception ex) {
        }
    }

    /**加载Banner广告*/
    private void loadBannerAd() {
        // Skips banners entirely when either the app id or the banner position id equals "-1" or
        // "1".
        if (!Constants.txAppId.equals("-1")&&!Constants.txAppId.equals("1")&&!Constants.txBannerPosId.equals("-1")&&!Constants.txBannerPosId.equals("1")) {
            L.info("加载banner广告:" + Constants.txAppId);
            bannerView = new UnifiedBannerView(this, Constants.txAppId, Constants.txBannerPosId, new UnifiedBannerADListener() {

                @Override
                public void onNoAD(AdError error) {
                    // On a failed fill, the same view requests again, so retries continue for as
                    // long as the SDK keeps reporting no ad.
                    try {
                        if (bannerView != null) {
                            bannerView.loadAD();
                        }
                        Log.i("AD_DEMO", "BannerNoAD，getErrorCode=" + error.getErrorCode());
                        Log.i("AD_DEMO", "BannerNoAD，getErrorMsg=" + error.getErrorMsg());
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
                public void onADClosed() {
                }

                @Override
                public void onADClicked() {
                    Log.i("onADClicked", "点击了广告！！！");
                    // A click stores a timestamped ADInfo; refreshAds later passes the stored
                    // banner info to DateUtils.isAdExpired to decide whether to build banners
                    // again.
                    ADSettingInfo.getInstance().saveBanner(
                            LoggerActivity.this, new ADInfo(System.currentTimeMillis(), 1));
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpenOverlay() {

                }

                @Override
                public void onADCloseOverlay() {
                }
            });
            // The view is added before any request; refreshAds calls loadAD after this method
            // returns.
            bannerContainerOne.addView(bannerView, bannerLayoutParams());
            try {
                if(MyApplication.getInstance().getConfig().isMoreGG()){
                    Random random=new Random();
                    // nextInt(5) yields 0 to 4 and only 2 qualifies, so with isMoreGG on, about
                    // one visit in five gets a second banner.
                    int rand =random.nextInt(5);//随机数
                    L.info("随机数："+rand);
                    if (rand==2){
                        secondBannerView = new UnifiedBannerView(this, Constants.txAppId, Constants.txBannerPosId, new UnifiedBannerADListener() {

                            @Override
                            public void onNoAD(AdError error) {
                                try {
                                    if (secondBannerView != null) {
                                        secondBannerView.loadAD();
                                    }
                                    Log.i("AD_DEMO", "BannerNoAD，getErrorCode=" + error.getErrorCode());
                                    Log.i("AD_DEMO", "BannerNoAD，getErrorMsg=" + error.getErrorMsg());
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
                            public void onADClosed() {

                            }

                            @Override
                            public void onADClicked() {
                                Log.i("onADClicked", "点击了广告！！！");
                                ADSettingInfo.getInstance().saveBanner(
                                        LoggerActivity.this, new ADInfo(System.currentTimeMillis(), 1));
                            }

                            @Override
                            public void onADLeftApplication() {

                            }

                            @Override
                            public void onADOpenOverlay() {

                            }

                            @Override
                            public void onADCloseOverlay() {

                            }
                        });
                        // The second banner has its own container, separate from the first
                        // banner's.
                        bannerContainer.addView(secondBannerView, bannerLayoutParams());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**  banner广告*/
    private RelativeLayout.LayoutParams bannerLayoutParams() {
        // Width is the screen width in pixels and height is width / 6.4 rounded; for example, 1080
        // px gives 168.75, which rounds to 169 px.
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        return new RelativeLayout.LayoutParams(outSize.x, Math.round(outSize.x / 6.4f));
    }

    private void loadLogs() {
        // A fresh DaoSessionUtils is created on every load; exportLogs reuses it if it exists.
        daoSessionUtils = new DaoSessionUtils();
        List<LogBean> logs = daoSessionUtils.queryLogs();
        // setNewData replaces all rows, so a retry from the error view does not duplicate entries.
        adapter.setNewData(logs);
        adapter.setEnableLoadMore(false);

        deviceInfo = DeviceInfoUtils.getDeviceInfo(this);
        // String concatenation turns a null device info into the text "null" instead of throwing.
        phoneInfoView.setText(""+deviceInfo);
    }

    private void refreshAds(){
        // Only the app id is checked here; loadBannerAd also checks the banner position id before
        // building anything.
        if (!Constants.txAppId.equals("-1")&&!Constants.txAppId.equals("1")) {
            // Banners are built only when the stored banner-click info counts as expired;
            // otherwise both views stay null and the loadAD calls below are skipped.
            if (DateUtils.isAdExpired(ADSettingInfo.getInstance().getBanner(this))) {
                loadBannerAd();

            }
            try {
                if (bannerView != null) {
                    bannerView.loadAD();
                }
                if (secondBannerView != null) {
                    secondBannerView.loadAD();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void exportLogs() {
        if(daoSessionUtils==null){
            daoSessionUtils = new DaoSessionUtils();
        }
        // Uses the export query rather than the display query that loadLogs uses.
        List<LogBean> logs =daoSessionUtils.queryLogsForExport();
        long myTime = System.currentTimeMillis();
        String savePath ="";
        Iterator<LogBean> it=logs.iterator();
        // The pattern gives two-digit month and day without a separator, then the time, for
        // example "0305 14:07:09".
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MMdd HH:mm:ss");
        StringBuffer codeBuffer=new StringBuffer();
        while (it.hasNext()){
            LogBean data = it.next();
            String date =simpleDateFormat.format(new Date(data.getMyTime()));
            // Each entry ends with a newline and a tab, so every line after the first starts
            // indented.
            codeBuffer.append(date+ "- "+data.getContent()+ "\n\t");
        }
        // Appending the current milliseconds gives each export its own file name; the device info
        // is the first line.
        savePath = TXTManager.writeTxt("myData"+myTime, deviceInfo+"\n\t"+codeBuffer.toString());
        L.info("路径："+savePath);
        // Reads the file back only to log its contents, which is a second full read per export.
        L.info("内容："+TXTManager.readTxt("myData"+myTime));
        // If the returned path does not exist, openFile shows a toast and stops.
        openFile(savePath);
    }

    /**用其他程序打开导出的日志文件*/
    private void openFile(String path) {
        File f = new File(path);
        if (!f.exists()) {
            Toast.makeText(this, "打开失败，原因：文件已经被移动或者删除", Toast.LENGTH_SHORT).show();
            return;
        }

        //利用Intent打开其他程序
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            //兼容不同系统
            Uri uri;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(this, "com.quarerel.shuabaoauto.fileProvider", f);
            } else {
                uri = Uri.fromFile(f);
            }

            // Lets the receiving app read the content Uri; without it the viewer cannot open the
            // file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "text/plain");
            startActivity(intent);
        } catch (Exception e) {
            // Any failure, including no installed app that handles text/plain, ends here with a
            // message instead of a crash.
            showMessages("发送失败，请自己手动截屏发图片给作者");
            e.printStackTrace();
        }
    }


    private void loadInterstitialAd() {
        if (!Constants.txAppId.equals("-1")&&!Constants.txAppId.equals("1")) {
            L.info("加载插屏广告");
            if (interstitialAD == null) {
                // Created only once and then reused, so repeated visits call loadAD on the same
                // object.
                interstitialAD = new UnifiedInterstitialAD(this, Constants.txAppId, Constants.txInterstitialPosId, new InterstitialAdListener());
            }
            interstitialAD.loadAD();
        }
    }

    /**
     * Because onADReceive calls show immediately, loading an interstitial also means displaying
     * it.
     */
    public class InterstitialAdListener implements UnifiedInterstitialADListener {

        @Override
        public void onNoAD(AdError error) {
            try {
                Log.i("AD_DEMO", "BannerNoAD，getErrorCode=" + error.getErrorCode());
                Log.i("AD_DEMO", "BannerNoAD，getErrorMsg=" + error.getErrorMsg());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onADReceive() {
            // The null check covers an ad arriving after onDestroy has released and cleared the
            // field.
            L.infoWithTag("AD_DEMO", "onADReceive");
            if (interstitialAD != null) {
                interstitialAD.show();
            }
        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClicked() {
            // A click stores a timestamped ADInfo, which maybeShowInterstitial later passes to
            // DateUtils.isAdExpired.
            ADSettingInfo.getInstance().saveInterstitial(
                    LoggerActivity.this, new ADInfo(System.currentTimeMillis(), 1));
        }

        @Override
        public void onADClosed() {

        }

        @Override
        public void onADOpened() {

        }

        @Override
        public void onADLeftApplication() {

        }

    }

    /**
     * 每隔若干次进入页面才加载一次插屏广告
     */
    private void maybeShowInterstitial() {
        // Loads on every showInterval-th visit. With an interval of 3, counts 3, 6 and 9 qualify.
        // showInterval must not be zero.
        if (MyApplication.getInstance().getShowCount() % MyApplication
                .getInstance().showInterval == 0) {

            // With no config nothing loads, but the counter below still advances.
            if (config != null) {
                //加载插屏广告
                if ("tengxun".equals(config.getMyssp())) {
                    if (DateUtils.isAdExpired(ADSettingInfo.getInstance().getInterstitial(this))) {
                        loadInterstitialAd();
                    }
                }
            }

        }
        // The count is read before this increment, so it rises on every resume whether or not an
        // ad was loaded.
        MyApplication.getInstance().incrementShowCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume after onCreate and again on each return, for example after the
        // export viewer closes.
        maybeShowInterstitial();
    }
}
