package com.quarerel.wxautojiaren;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quarerel.wxautojiaren.adapter.MessageAdapter;
import com.quarerel.wxautojiaren.api.BaseCallBackListener;
import com.quarerel.wxautojiaren.db.DaoSessionUtils;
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
import com.quarerel.wxautojiaren.util.SettingInfo;
import com.quarerel.wxautojiaren.views.TemplateTitle;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the messages fetched from the server and, depending on the config and stored click times,
 * shows a banner and an interstitial ad. Load-more is left empty because the whole list arrives in
 * one response.
 */
public class CommendActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tt_head)
    TemplateTitle tt_head;

    private DaoSessionUtils daoSession;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    MessageAdapter adapter;

    private View emptyView;

    private View errorView;
    UnifiedBannerView bannerAd;
    RelativeLayout bannerContainer;
    UnifiedInterstitialAD interstitialAd;

    private MyConfig config;

    /**
     * 获取Banner广告的布局参数
     */
    private RelativeLayout.LayoutParams createBannerLayoutParams() {
        // The banner spans the full screen width, with height = width / 6.4. For example, 1080 px
        // wide gives 168.75, which rounds to 169 px.
        Point screenSize = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(screenSize);
        int deviceWidth = screenSize.x;
        return new RelativeLayout.LayoutParams(deviceWidth, Math.round(deviceWidth / 6.4f));
    }

    private void setupAdapter() {
        adapter = new MessageAdapter(new ArrayList<MessageBean>());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // Shows a loading view until loadMessages answers; showMessages then swaps in emptyView or
        // errorView.
        adapter.setEmptyView(R.layout.layout_loading_view, (ViewGroup) mRecyclerView.getParent());
    }

    private void loadBannerAd() {
        bannerAd =
                new UnifiedBannerView(this, Constants.txAppId, Constants.txBannerPosId, new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError adError) {

                        try {
                            if (bannerAd != null)
                                bannerAd.loadAD();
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
                    public void onADClicked() {
                        Log.i("onADClicked","点击了广告！！！");
                        ADSettingInfo.getInstance().saveBanner(CommendActivity.this,new ADInfo(System.currentTimeMillis(), 1));

                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADCloseOverlay() {

                    }

                    @Override
                    public void onADClosed() {

                    }
                });

        // bannerContainer must already be looked up in onCreate before this runs.
        bannerContainer.addView(bannerAd, createBannerLayoutParams());
        // 需要将bannerView添加到容器中
    }

    private void loadMessages() {
        MxzMessagebean message = new MxzMessagebean();
        message.setType(1);
        // The callback hands back an untyped object, so it is written to JSON and parsed again as
        // MxzMessagebeanList.
        api.postMessage(message, new BaseCallBackListener() {
            String errorMessage = "获取失败";

            @Override
            public void onNext(Object o) {
                String data = MyGsonUtil.toJson(o);
                L.debug("成功 onSuccess ,data = \n" + data);
                super.onMessage(data);
                MxzMessagebeanList messagebeanList = MyGsonUtil.fromJson(data, MxzMessagebeanList.class);
                List<MxzMessagebean> rows = messagebeanList.getRows();
                List<MessageBean> onlines = new ArrayList<>();
                // Server rows are copied field by field into MessageBean, keeping the server
                // order.
                for (MxzMessagebean messagebean : rows) {
                    MessageBean bean = new MessageBean();
                    bean.setContent(messagebean.getContent());
                    bean.setImageUrl(messagebean.getImageurl());
                    bean.setSort(messagebean.getSort());
                    bean.setTitle(messagebean.getTitle());
                    bean.setType(messagebean.getType());
                    bean.setUrl(messagebean.getUrl());
                    onlines.add(bean);
                }

                showMessages(true, onlines);

            }

            @Override
            public void onError(@NonNull Throwable e) {
                L.info(e.getMessage());
                showMessages(false, null);
            }
        });
    }

    private void showBannerIfAllowed() {

        // When Constants.txAppId is "-1" or "1", no banner is created or loaded at all.
        if (Constants.txAppId.equals("-1")|| Constants.txAppId.equals("1")) {
            return;
        }
        try {
            // A banner view is created only when DateUtils reports the last recorded banner click
            // as outdated. Otherwise bannerAd stays null and nothing loads, so a click hides the
            // banner until it ages out.
            if (DateUtils.isAdExpired(ADSettingInfo.getInstance().getBanner(this))) {
                loadBannerAd();
            }
            if (bannerAd != null) {
                bannerAd.loadAD();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the interstitial as soon as it has loaded and records the time of each click, which
     * onResume checks before loading another.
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

        /**
         * 广告预加载成功回调
         */
        @Override
        public void onADReceive() {
            L.infoWithTag("AD_DEMO", "onADReceive");
            if (null != interstitialAd) {
                interstitialAd.show();
            }
        }

        /**
         * 广告曝光回调
         */
        @Override
        public void onADExposure() {

        }



        /**
         * 广告关闭回调
         */
        @Override
        public void onADClosed() {

        }

        /**
         * 广告点击回调
         */
        @Override
        public void onADClicked() {

            // This timestamp is what isAdExpired reads in onResume.
            ADSettingInfo.getInstance().saveInterstitial(CommendActivity.this,new ADInfo(System.currentTimeMillis(), 1));
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpened() {

        }
    }

    private void loadInterstitialAd() {
        L.info("加载插屏广告");
        // One interstitial instance is reused across resumes; only loadAD is repeated.
        if (interstitialAd == null) {
            interstitialAd = new UnifiedInterstitialAD(this, Constants.txAppId, Constants.txInterstitialPosId, new InterstitialAdListener());
        }
        // 拉取插屏广告
        interstitialAd.loadAD();

    }

    /**
     * 显示留言
     */
    public void showMessages(boolean success, List<MessageBean> onlines) {
        // onlines is read only on success; on failure it is null and never touched.
        if (success) {
            adapter.setNewData(onlines);
            // Everything comes in one response, so load-more is turned off.
            adapter.setEnableLoadMore(false);
            if (onlines.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
            // Stores the number of messages received, 0 included.
            SettingInfo.getInstance().saveUnread(this, onlines.size());

        } else {
            showMessages("获取失败，请重新获取");

            // The error view retries loadMessages when tapped.
            adapter.setEmptyView(errorView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commend);
        // Must run before tt_head or mRecyclerView is used.
        ButterKnife.bind(this);
        tt_head.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        bannerContainer = (RelativeLayout) this.findViewById(R.id.bannerContainer);

        // 设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both views are inflated now but attached only after the load result arrives.
        emptyView = this.getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(),
                false);
        // 设置view emptyView

        errorView = getLayoutInflater().inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView.getParent(),
                false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMessages();
            }
        });

        // 设置适配器
        setupAdapter();

        config = MyApplication.getInstance().getConfig();
        if (config != null) {
            if ("tengxun".equals(config.getMyssp())) {
                showBannerIfAllowed();
            }
        }


        // The banner setup above is synchronous; the message list arrives later through the
        // callback.
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // References are cleared after destroy so nothing reuses a destroyed ad. Any exception
        // here is ignored.
        try {
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // An interstitial is considered only on visits where the show count is a multiple of
        // showInterval. With an interval of 3, that is counts 3, 6, 9 and so on. The count is
        // checked before this visit is added.
        if(MyApplication.getInstance().getShowCount()%MyApplication.getInstance().showInterval==0){
            if (config == null) {
            } else {
                if ("tengxun".equals(config.getMyssp())) {
                    if(DateUtils.isAdExpired(ADSettingInfo.getInstance().getInterstitial(this))) {
                        // 加载插屏
                        loadInterstitialAd();
                    }
                }
            }
        }
        MyApplication.getInstance().incrementShowCount();

    }
}
