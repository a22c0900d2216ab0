/*
 * Lists one page of notices fetched by loadMessages and shows ads when the stored config selects
 * "tengxun": up to two banners, plus an interstitial on some resumes. onCreate builds the views
 * and the adapter, then starts the message request. The network callback swaps the adapter's empty
 * view between the loading, empty and error layouts, and a click on the error layout repeats the
 * request. Ad views are kept in fields so onDestroy can release them. The interstitial decision
 * uses a show counter kept on MyApplication, so it counts across the whole process, not per
 * activity.
 */
package com.quarerel.wxautojiaren;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quarerel.wxautojiaren.adapter.BlankDateMessageAdapter;
import com.quarerel.wxautojiaren.api.BaseCallBackListener;
import com.quarerel.wxautojiaren.model.ADInfo;
import com.quarerel.wxautojiaren.model.MessageBean;
import com.quarerel.wxautojiaren.model.MxzMessagebean;
import com.quarerel.wxautojiaren.model.MxzMessagebeanList;
import com.quarerel.wxautojiaren.model.MyConfig;
import com.quarerel.wxautojiaren.util.ADSettingInfo;
import com.quarerel.wxautojiaren.util.Constants;
import com.quarerel.wxautojiaren.util.DateUtils;
import com.quarerel.wxautojiaren.util.MyGsonUtil;
import com.quarerel.wxautojiaren.util.L;
import com.quarerel.wxautojiaren.views.TemplateTitle;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows one page of messages from api.postMessage in a list, with optional banner and
 * interstitial ads. Load-more is wired up but switched off after every successful load, so the
 * list is always a single page.
 */
public class MessageActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * ButterKnife.bind in onCreate fills tt_head through MessageActivity_ViewBinding; the other
     * views are looked up by hand with findViewById.
     */
    @BindView(R.id.tt_head)
    TemplateTitle tt_head;


    /**
     * Set in onCreate before initAdapter, which needs it for setOnLoadMoreListener and setAdapter.
     */
    private RecyclerView recyclerView;
    /**
     * bannerContainer holds the optional second banner and bannerContainerOne the first; the names
     * are not in that order.
     */
    LinearLayout bannerContainer;
    LinearLayout bannerContainerOne;
    private BlankDateMessageAdapter adapter;
    private View emptyView;
    private View errorView;
    /**
     * Each ad view stays null until it is created; onDestroy checks each one for null before
     * destroying it.
     */
    UnifiedBannerView bannerView;
    UnifiedBannerView secondBannerView;
    UnifiedInterstitialAD interstitialAD;
    /**
     * Read once in onCreate; showInterstitialIfNeeded uses this copy rather than asking
     * MyApplication again.
     */
    private MyConfig config;


    /**
     * Uses the full display width, with a height of width / 6.4 rounded. For example, a 1080 px
     * wide screen gives 1080 / 6.4 = 168.75, so 169 px. A new LayoutParams is built on each call.
     */
    private RelativeLayout.LayoutParams createBannerLayoutParams() {
        Point wSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(wSize);
        return new RelativeLayout.LayoutParams(wSize.x, Math.round(wSize.x / 6.4f));
    }


    /**
     * The adapter starts with an empty list, which loadMessages later replaces through setNewData.
     * The item click listener has an empty body, so tapping a row does nothing.
     */
    private void initAdapter() {
        List<MessageBean> list = new ArrayList<>();
        adapter = new BlankDateMessageAdapter(list);
        // recyclerView must already be set here. This registers onLoadMoreRequested, whose body is
        // empty.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }


    /**
     * On receipt, the interstitial is shown at once. A click stores the current time so that later
     * DateUtils.isAdExpired checks see it.
     */
    public class InterstitialAdListener implements UnifiedInterstitialADListener {

        @Override
        public void onADReceive() {
            L.infoWithTag("AD_DEMO", "onADReceive");
            // interstitialAD can be null if onDestroy ran before the ad arrived.
            if (interstitialAD != null) {
                interstitialAD.show();//显示广告
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            // A failed interstitial load is only logged; nothing here requests another one.
            try {
                Log.i("AD_DEMO",
                        "BannerNoAD，getErrorCode="
                                + adError.getErrorCode());
                Log.i("AD_DEMO",
                        "BannerNoAD，getErrorMsg="
                                + adError.getErrorMsg());
            } catch (Exception e) {
                e.printStackTrace();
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
            // showInterstitialIfNeeded passes this stored click time to DateUtils.isAdExpired.
            ADInfo adInfo = new ADInfo(System.currentTimeMillis(), 1);
            ADSettingInfo.getInstance().saveInterstitial(MessageActivity.this, adInfo);
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {
        }
    }

    private void loadMessages() {
        // Shows the loading layout as the empty view while the request runs; onNext or onError
        // replaces it.
        adapter.setEmptyView(R.layout.layout_loading_view, (ViewGroup) recyclerView.getParent());
        MxzMessagebean mxzMessagebean = new MxzMessagebean();
        // The type sent is whatever the static MainNewActivity.messageType holds at the moment
        // this runs.
        mxzMessagebean.setType(MainNewActivity.messageType);
        api.postMessage(mxzMessagebean, new BaseCallBackListener() {
            String failureMessage = "获取失败";

            @Override
            public void onNext(Object data) {
                // The response object is turned into JSON and parsed back as MxzMessagebeanList to
                // get typed rows. The same JSON is passed to super.onMessage first.
                String json = MyGsonUtil.toJson(data);
                L.debug("成功 onSuccess ,data = \n" + json);
                super.onMessage(json);
                MxzMessagebeanList messageList = MyGsonUtil.fromJson(json, MxzMessagebeanList.class);
                List<MxzMessagebean> list = messageList.getRows();

                List<MessageBean> newList = new ArrayList<>();

                // Copies six fields from each row into a MessageBean, keeping the order returned.
                // Note that getImageurl feeds setImageUrl.
                for (MxzMessagebean mxzMessagebean : list) {
                    MessageBean messageBean = new MessageBean();
                    messageBean.setContent(mxzMessagebean.getContent());
                    messageBean.setImageUrl(mxzMessagebean.getImageurl());
                    messageBean.setSort(mxzMessagebean.getSort());
                    messageBean.setTitle(mxzMessagebean.getTitle());
                    messageBean.setType(mxzMessagebean.getType());
                    messageBean.setUrl(mxzMessagebean.getUrl());
                    newList.add(messageBean);
                }

                adapter.setNewData(newList);
                adapter.setEnableLoadMore(false);
                // With zero rows the loading layout would remain as the empty view, so it is
                // swapped for emptyView here.
                if (newList.size() == 0) {
                    adapter.setEmptyView(MessageActivity.this.emptyView);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                L.info(e.getMessage());
                // The user sees a message and the list shows errorView, whose click listener set
                // in onCreate calls loadMessages again.
                showMessages("获取通知失败，请重新获取");

                adapter.setEmptyView(errorView);
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        tt_head.setReturnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) this.findViewById(R.id.rv_list);
        bannerContainer = (LinearLayout) this.findViewById(R.id.bannerContainer);
        bannerContainerOne = (LinearLayout) this.findViewById(R.id.bannerContainerone);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Inflated against the list's parent with attachToRoot false, so they get matching layout
        // params without being added; setEmptyView attaches them later.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) recyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.layout_error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMessages();
            }
        });

        // initAdapter must run before loadMessages, because loadMessages calls
        // adapter.setEmptyView and its callback calls setNewData.
        initAdapter();
        loadMessages();

        // Banners are requested once per activity creation, and only when the config exists and
        // getMyssp() equals "tengxun".
        config = MyApplication.getInstance().getConfig();
        if (config != null && "tengxun".equals(config.getMyssp())) {
            loadBannerAdIfNeeded();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each ad view is destroyed and then nulled; any exception is swallowed so onDestroy
        // finishes.
        try {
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
        } catch (Exception e) {
        }
    }


    /**
     * Required by RequestLoadMoreListener; nothing is loaded here.
     */
    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * 加载插屏广告
     */
    private void loadInterstitialAd() {
        // A Constants.txAppId of "-1" or "1" turns interstitials off. The ad object is created once
        // and reused for later loads.
        if (!Constants.txAppId.equals("-1") && !Constants.txAppId.equals("1")) {
            L.info("加载插屏广告");
            if (interstitialAD == null) {
                interstitialAD = new UnifiedInterstitialAD(this, Constants.txAppId, Constants.txInterstitialPosId, new InterstitialAdListener());
            }
            // loadAD runs on every call, so the reused object is asked for a fresh ad each time.
            interstitialAD.loadAD();
        }
    }

    /**
     * 加载banner广告
     */
    private void loadBannerAd() {
        // Both Constants.txAppId and txBannerPosId must differ from "-1" and "1". Otherwise no banner is
        // created and bannerView stays null.
        if (!Constants.txAppId.equals("-1") && !Constants.txAppId.equals("1") && !Constants.txBannerPosId.equals("-1") && !Constants.txBannerPosId.equals("1")) {
            L.info("加载banner广告:" + Constants.txAppId);
            bannerView = new UnifiedBannerView(this, Constants.txAppId, Constants.txBannerPosId, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    try {
                        // After a failed load, the same view is asked for another ad right away,
                        // and then the error is logged.
                        if (bannerView != null) {
                            bannerView.loadAD();
                        }
                        Log.i("AD_DEMO",
                                "BannerNoAD，getErrorCode="
                                        + adError.getErrorCode());
                        Log.i("AD_DEMO",
                                "BannerNoAD，getErrorMsg="
                                        + adError.getErrorMsg());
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
                    // Stores the banner click time; loadBannerAdIfNeeded passes this record to
                    // DateUtils.isAdExpired before creating banners.
                    ADInfo adInfo = new ADInfo(System.currentTimeMillis(), 1);
                    ADSettingInfo.getInstance().saveBanner(MessageActivity.this, adInfo);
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
            // The first banner goes into bannerContainerOne but is not loaded here;
            // loadBannerAdIfNeeded calls loadAD after this method returns.
            bannerContainerOne.addView(bannerView, createBannerLayoutParams());


            //多加载一个广告
            try {
                // The second banner is tried only when isMoreGG() is true, and then with a
                // one-in-five chance: nextInt(5) yields 0 to 4, and only 2 passes.
                if (MyApplication.getInstance().getConfig().isMoreGG()) {
                    Random random = new Random();
                    int n = random.nextInt(5);
                    L.info("随机数：" + n);
                    if (n == 2) {
                        secondBannerView = new UnifiedBannerView(this, Constants.txAppId, Constants.txBannerPosId, new UnifiedBannerADListener() {
                            @Override
                            public void onNoAD(AdError adError) {
                                try {
                                    if (secondBannerView != null) {
                                        secondBannerView.loadAD();
                                    }
                                    Log.i("AD_DEMO",
                                            "BannerNoAD，getErrorCode="
                                                    + adError.getErrorCode());
                                    Log.i("AD_DEMO",
                                            "BannerNoAD，getErrorMsg="
                                                    + adError.getErrorMsg());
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
                                ADInfo adInfo = new ADInfo(System.currentTimeMillis(), 1);
                                ADSettingInfo.getInstance().saveBanner(MessageActivity.this, adInfo);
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
                        // Any exception while building the second banner is caught and printed
                        // below, so the first banner stays in place.
                        bannerContainer.addView(secondBannerView, createBannerLayoutParams());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the banners only when DateUtils.isAdExpired accepts the stored banner click record,
     * then loads whichever banner views exist. If none were ever created, nothing loads.
     */
    private void loadBannerAdIfNeeded() {
        if (!Constants.txAppId.equals("-1") && !Constants.txAppId.equals("1")) {
            if (DateUtils.isAdExpired(ADSettingInfo.getInstance().getBanner(this))) {
                loadBannerAd();
            }
            // Loads are wrapped so that an exception from the ad SDK is printed instead of
            // breaking onCreate.
            try {
                if (bannerView != null) {
                    bannerView.loadAD();
                }
                if (secondBannerView != null) {
                    secondBannerView.loadAD();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showInterstitialIfNeeded() {


        // The counter is checked before it is incremented. Starting from showCount 1 with
        // showInterval 4, the resumes seeing 1, 2 and 3 pass by, and the one seeing 4 tries, then
        // 8, 12 and so on. showInterval must be nonzero, or the modulo throws ArithmeticException.
        if (MyApplication.getInstance().getShowCount() % MyApplication.getInstance().showInterval == 0) {
            // config is the copy read in onCreate, so this check matches the one made for banners.
            if (config != null && "tengxun".equals(config.getMyssp())) {
                if (DateUtils.isAdExpired(ADSettingInfo.getInstance().getInterstitial(this))) {
                    loadInterstitialAd();
                }
            }
        }
        //增加显示的次数
        MyApplication.getInstance().incrementShowCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first display of this screen is counted
        // too.
        showInterstitialIfNeeded();
    }
}
