/*
 * Runs the startup screen: it asks for the needed runtime permissions, then decides whether to
 * reuse the stored config or fetch one from the server, and applies it. Applying a config copies
 * its ad IDs into Constants and shows a splash ad (when the ad source is "tengxun") or opens
 * MainNewActivity directly. The ad listener callbacks (dismiss, no ad, tick, click) and the
 * lifecycle methods share the canGoToMain flag, so the main screen only opens while the activity
 * is visible. Every path ends in goToMain, or in the system permission settings when permissions
 * are refused.
 */
package com.quarerel.wxautojiaren;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarerel.wxautojiaren.api.BaseCallBackListener;
import com.quarerel.wxautojiaren.model.ADInfo;
import com.quarerel.wxautojiaren.model.ConfigList;
import com.quarerel.wxautojiaren.model.MxzMyconfig;
import com.quarerel.wxautojiaren.model.MyConfig;
import com.quarerel.wxautojiaren.util.ADSettingInfo;
import com.quarerel.wxautojiaren.util.Constants;
import com.quarerel.wxautojiaren.util.ConvertConfig;
import com.quarerel.wxautojiaren.util.DateUtils;
import com.quarerel.wxautojiaren.util.MyGsonUtil;
import com.quarerel.wxautojiaren.util.L;
import com.quarerel.wxautojiaren.util.MyUtil;
import com.quarerel.wxautojiaren.util.SettingInfo;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements SplashADListener{
	
	/**
	 * Only created in loadSplashAd. The SplashAD constructor is given the container, skip view and
	 * this listener, so no further load call is made here.
	 */
	private SplashAD splashAD;
	private ViewGroup splashContainer;
	private TextView skipView;
	private ImageView splashHolder;
	private final int baseValue = 0;
	private static final String skipButtonFormat = "点击跳过 %d";

	private  boolean upgradeAvailable;


	/**
	 * True only while the activity is resumed, or after an ad finished while paused.
	 * proceedAfterAd and onResume read it to decide whether it is time to leave.
	 */
	public boolean canGoToMain = false;
	int versionCode = 0;

	int pendingCount = 0;

	/**
	 * Counts splash reloads after error 501 in onNoAD. It is never reset, so retries are limited
	 * per activity instance.
	 */
	int adRetryCount = 0;
	private void loadSplashAd(Activity activity, ViewGroup container, View skipContainer, String appId, String posId,
							SplashADListener adListener, int fetchDelay) {

		// The stored splash-click record is passed through isAdExpired. Once onADClicked has saved
		// a record, splash ads are skipped and the main screen opens until isAdExpired accepts
		// that record again.
		if (DateUtils.isAdExpired(ADSettingInfo.getInstance().getSplash(this))){
			splashAD = new SplashAD(activity, container, skipContainer, appId, posId, adListener, fetchDelay);
		}else{
			goToMain();
		}


	}


	/**
	 * Makes config the active one. With isSave it first stamps the current time into datetime,
	 * which startupFlow later passes to isAdExpired. It then stores the JSON and sets it on
	 * MyApplication. Each branch below ends by leaving for the main screen, either directly or
	 * through the splash ad callbacks.
	 */
	private void applyConfig(MyConfig config,boolean isSave){
		boolean openGG = config.isOpenGG();
		L.info(config.toString());

		L.info("shifou是否打开广告："+openGG+
				"  getMoreGGNum:"+config.getMoreGGNum());
		if (isSave) {
			config.setDatetime(System.currentTimeMillis()+"");

			String strConfig = new Gson().toJson(config);

			L.info("保存json ："+strConfig);
			SettingInfo.getInstance().saveMyConfig(this,strConfig);

			MyApplication.getInstance().setConfig(config);
		}

		String closegg = config.getClosegg();
		// The value must be exactly the string "true". Every ad ID then becomes "-1", which
		// loadBanner, reloadBanners and loadInterstitial in the other screens treat as "no ads".
		if (!TextUtils.isEmpty(closegg) && "true".equals(closegg)){
			L.info("此人购买了去广告");
			Constants.txAppId = "-1";
			Constants.txBannerPosId = "-1";

			Constants.txSplashPosId = "-1";

			Constants.txInterstitialPosId = "-1";

			Constants.txNativeId = "-1";
			Constants.baiduAppId = "-1";
			Constants.baiduBannerPosId = "-1";
			Constants.baiduSplashPosId = "-1";
			Constants.baiduInterPosId = "-1";
			goToMain();
		}else{

			Constants.txAppId = config.getTxappid();
			Constants.txBannerPosId = config.getTxBannerPosID();

			Constants.txSplashPosId = config.getTxSplashPosID();

			Constants.txInterstitialPosId = config.getTxInterteristalPosID();

			Constants.txNativeId = config.getTxNativeID();
			Constants.baiduAppId = config.getBaiduappid();
			Constants.baiduBannerPosId = config.getBaiduBannerPosID();
			Constants.baiduSplashPosId = config.getBaiduSplashPosID();
			Constants.baiduInterPosId = config.getBaiduInterPosID();

			try{
				// If moreGGNum does not parse (null, empty or non-numeric), the exception is
				// swallowed and showInterval keeps its previous value.
				int showNum = Integer.parseInt(config.getMoreGGNum());
				MyApplication.getInstance().showInterval = showNum;
			}catch (Exception e){
				e.printStackTrace();
			}

			L.info("--"+Constants.txAppId);
			L.info("--"+Constants.txBannerPosId);
			L.info("--"+Constants.txSplashPosId);
			L.info("--"+Constants.txInterstitialPosId);
			L.info("--"+Constants.txNativeId);
			L.info("--"+Constants.baiduAppId);
			L.info("--"+Constants.baiduBannerPosId);
			L.info("--"+Constants.baiduSplashPosId);
			L.info("--"+Constants.baiduInterPosId);

			String myssp = config.getMyssp();
			// Only the "tengxun" source shows a splash ad here. Any other value, including null,
			// opens the main screen at once.
			if ("tengxun".equals(myssp)){
				// Waits up to 5000 ms for the ad. The Activity itself is the listener, so the
				// callbacks below drive what happens next.
				loadSplashAd(this,splashContainer,skipView,Constants.txAppId,Constants.txSplashPosId,this,5000);
			}else{
				goToMain();
			}
		}
	}
	
	/**
	 * Posts the app name, the current versionCode and a market name to the config API. An empty
	 * channel is reported as "qq". Both callbacks end in applyConfig or goToMain, so the screen
	 * always moves on.
	 */
	private void fetchConfig(){
		String channel = MyUtil.getChannel(this);
		MxzMyconfig myconfig = new MxzMyconfig();
		myconfig.setAppName("shuabao_wxautojiaren");
		myconfig.setMyversion(""+versionCode);
		String shichang = "shichang";
		if (TextUtils.isEmpty(channel)){
			shichang = "qq";
		}else{
			shichang = channel;
		}

		myconfig.setShichang(shichang);
		
		api.postConfig(myconfig,new BaseCallBackListener(){
            String failMessage = "获取失败";

            @Override
            public void onNext(Object o) {
                String json = MyGsonUtil.toJson(o);
                L.debug("成功 onSuccess ,data = \n"+json);
                super.onMessage(json);
                // configlist and its rows are used without a null check.
                ConfigList configlist = MyGsonUtil.fromJson(json, ConfigList.class);
                // The first row whose version parses to exactly versionCode is applied and saved.
                // Rows with an empty version are only logged. With no such row the main screen
                // opens without a config.
                boolean applied = false;
                List<MxzMyconfig> rows = configlist.getRows();
                if(rows.size()==0){
                    SplashActivity.this.showMessages("没有对应的配置文件，请找作者QQ  10000001");
                }else{
                    for(MxzMyconfig myconfigone:rows){
                        L.info("versionCode："+versionCode);
                        
                        MyConfig config = ConvertConfig.toMyConfig(myconfigone);
                        String banben = config.getMyversion();
                        if (!TextUtils.isEmpty(banben)){
                            int version = Integer.parseInt(banben);
                            L.info("banben版本："+version);
                            if (version==versionCode){
                                applyConfig(config,true);
                                applied = true;
                                break;
                            }
                        }else{
                            L.info("版本是空的");
                        }
                    }
                }
                if (!applied){
                    goToMain();
                }
                
            }

            @Override
            public void onError(@NonNull Throwable e) {
                L.info(e.getMessage());
                Toast.makeText(SplashActivity.this,"app打开失败，请检查网络，重新打开，或者更新版本",Toast.LENGTH_LONG).show();
                // On network failure a default config is built and saved with isSave=true. Its
                // datetime is stamped and myversion equals versionCode, so startupFlow reuses it
                // on later launches until isAdExpired accepts that datetime.
                MyConfig config = new MyConfig();
                config.setAppName("shuabao_wxautojiaren");
                config.setBaiduappid(null);
                config.setBaiduBannerPosID(null);
                config.setBaiduInterPosID(null);
                config.setBaiduSplashPosID(null);
                config.setClosegg(null);
                config.setDescription(null);
                config.setMoreGG(true);
                // Becomes showInterval. With "3", the screens consider an interstitial on the 3rd,
                // 6th, 9th... resume, counted across the app.
                config.setMoreGGNum("3");
                config.setMyssp("tengxun");
                config.setMyversion(""+versionCode);
                config.setOpenGG(true);
                config.setShareurl("长按复制然后去手机自带的浏览器打开\nhttp://download.example/s.apk");
                config.setShichang("suoyou");
                config.setTxappid("YOUR_TX_APP_ID");
                config.setTxBannerPosID("YOUR_TX_BANNER_POS_ID");
                config.setTxInterteristalPosID("YOUR_TX_INTERSTITIAL_POS_ID");
                config.setTxNativeID("YOUR_TX_NATIVE_ID");
                config.setTxSplashPosID("YOUR_TX_SPLASH_POS_ID");
                config.setUpdateFlag(false);
                config.setUrl("");
                
                applyConfig(config,true);
            }
		});
	}
	
    /**
     * Returns true only when Bugly reports an upgrade with a higher versionCode than the installed
     * one. In that case Beta.checkUpgrade() is also called. Any exception counts as no upgrade.
     */
    private boolean checkUpgrade()
    {
        try{
            final UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
            if (upgradeInfo != null)
            {
                int newVersion = upgradeInfo.versionCode;
                int oldVersion = getVersionCode();
                if (newVersion>oldVersion){
                    L.info("有新版本");
                    Beta.checkUpgrade();
                    return true;
                }else{
                    L.info(oldVersion+"版本："+newVersion);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
       

    }
	
	/**
	 * Finishing the splash removes it from the back stack, so Back on the main screen does not
	 * return here.
	 */
	private void goToMain(){
		startActivity(new Intent(SplashActivity.this, MainNewActivity.class));
		SplashActivity.this.finish();
	}
	
	/**
	 * The stored config is reused only when all of the following hold: it exists, isAdExpired
	 * rejects its datetime, openGG is true, and its myversion parses to the installed versionCode.
	 * Every other case, including a parse exception, fetches a fresh config.
	 */
	private void startupFlow(){
		upgradeAvailable = checkUpgrade();
		MyConfig config = MyApplication.getInstance().getConfig();
		if (config!=null){
			if(DateUtils.isAdExpired(config.getDatetime())){
				L.info("数据保留了一天，重新获取一次");
				fetchConfig();
			}else{
				L.info("以及有数据了");
				if (config.isOpenGG()){
					
					try{
						if (versionCode==Integer.parseInt(config.getMyversion())){
							applyConfig(config,false);
						}else{
							fetchConfig();
						}
					}catch (Exception e){
						e.printStackTrace();
						fetchConfig();
					}
				}else{
					fetchConfig();
				}
			}
		}else{
			fetchConfig();
		}
	}
	
	// 页面可见时才跳转主界面，否则只记下标记，等 onResume 时再跳转
	private void proceedAfterAd(){
		if (canGoToMain) {
            goToMain();
        } else {
            canGoToMain = true;
        }
	}
	
    /**
     * 开屏页一定要禁止用户对返回按钮的控制，否则将可能导致用户手动退出了App而广告无法正常曝光和计费
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the splash cannot be left with Back. The Home key is
        // also matched here.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*********************************
     * {@link SplashADListener}回调处理逻辑
     *********************************/

    @Override
    public void onADDismissed() {
        L.infoWithTag("AD_DEMO", "SplashADDismissed");
        proceedAfterAd();
    }

    @Override
    public void onNoAD(AdError error) {
		// A null error opens the main screen directly.
		if (error!=null){
			int errorCode = error.getErrorCode();
			L.infoWithTag("AD_DEMO", "LoadSplashADFail, eCode=" + errorCode);
			L.infoWithTag("AD_DEMO", "LoadSplashADFail, eCode=" + error.getErrorMsg());
			// Only error 501 is retried, and only while adRetryCount is at most 50. Counting from
			// 0, that allows 51 reloads before the next 501 opens the main screen. Any other error
			// code opens the main screen at once.
			if(errorCode==501){
                if (adRetryCount>50){
                    goToMain();
                }else{
                    adRetryCount++;
                    L.info("无广告返回：建议重新请求广告");
                    loadSplashAd(this,splashContainer,skipView,Constants.txAppId,Constants.txSplashPosId,this,5000);
                }
			}else{
				goToMain();
			}
		}else{
			goToMain();
		}
		
    }

    @Override
    public void onADPresent() {
        L.infoWithTag("AD_DEMO", "SplashADPresent");
        // The skip view becomes visible and the placeholder image is hidden only once an ad is
        // actually on screen.
        skipView.setVisibility(View.VISIBLE);
        splashHolder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADClicked() {
        L.infoWithTag("AD_DEMO", "SplashADClicked");
		long now = System.currentTimeMillis();
		// This record is what loadSplashAd later checks with isAdExpired, so a click suppresses
		// splash ads on later launches.
		ADSettingInfo.getInstance().saveSplash(this,new ADInfo(now,1));
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        L.infoWithTag("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
		// The remaining milliseconds are rounded to whole seconds. For example, 4600 ms becomes
		// 4.6, which rounds to 5 and shows "点击跳过 5", while 4400 ms shows 4.
		skipView.setText(String.format(skipButtonFormat, Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADExposure() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = (ViewGroup) this.findViewById(R.id.splash_container);
        skipView = (TextView) findViewById(R.id.skip_view);
        splashHolder = (ImageView) findViewById(R.id.splash_holder);
		// Read before startupFlow can run, because both fetchConfig and the version comparison
		// depend on it.
		versionCode = MyUtil.getVersionCode(SplashActivity.this);
        // 检测并申请所需权限
        
        List<String> needPermissions = new ArrayList<String>();
        // Runtime checks exist only from Android M. Below M the permissions are granted at
        // install, so the startup flow begins immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    needPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    needPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    needPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }



            // With nothing missing, the flow starts right away. Otherwise it waits for
            // onRequestPermissionsResult with request code 0.
            if (needPermissions.size() == 0) {
                startupFlow();
            } else {
                String[] temp = new String[needPermissions.size()];
                needPermissions.toArray(temp);
                requestPermissions(temp, 0);
            }
        } else {
            startupFlow();
        }

    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 0) {
		    try{
                // Only the first result is checked. An empty array throws, and that is handled the
                // same way as a denial.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startupFlow();
        		} else {
            		openPermissionSettings();
        		}
            }catch (Exception e){
                openPermissionSettings();
                e.printStackTrace();
            }
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	/**
	 * Shows a hint and opens this app's system details page, then finishes. The user must relaunch
	 * the app after granting permissions.
	 */
	private void openPermissionSettings() {
		showMessages("请开启《获取手机信息》《定位》和《读取手机存储》这几个权限");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
        finish();
    }
	
    @Override
    protected void onResume() {
        super.onResume();
        // After a pause, an ad dismissed in the background has already set the flag to true, so
        // the main screen opens now. On the first resume the flag is still false, so nothing
        // happens yet.
        if (canGoToMain) {
            proceedAfterAd();
        }
        // Marks the activity as visible, so a later onADDismissed can go straight to the main
        // screen.
        canGoToMain = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, proceedAfterAd only records that the ad has ended and defers leaving until
        // onResume.
        canGoToMain = false;
    }

}
