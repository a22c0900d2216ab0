package com.quarerel.wxautojiaren.util;

/**
 * Ad ids of the current config. SplashActivity sets them; "-1" means no ads.
 */
public class Constants {
    /**
     * Every field here must stay a String: the tests set each public field of this class to "-1"
     * by reflection.
     */
    public static String txAppId = "-1";
    public static String txBannerPosId = "-1";
    public static String txSplashPosId = "-1";
    public static String txInterstitialPosId = "-1";
    public static String txNativeId = "-1";
    public static String baiduAppId = "-1";
    public static String baiduBannerPosId = "-1";
    public static String baiduSplashPosId = "-1";
    public static String baiduInterPosId = "-1";
}
