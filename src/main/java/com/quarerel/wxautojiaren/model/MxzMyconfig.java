package com.quarerel.wxautojiaren.model;

/**
 * A config row of the server, and the query SplashActivity sends for its rows (appName, myversion,
 * shichang).
 */
public class MxzMyconfig {
    private String appName;
    private String myversion;
    private String shichang;
    private String description;
    private String myssp;
    private Boolean openGG;
    private Boolean moreGG;
    private String moreGGNum;
    private String closegg;
    private Boolean updateFlag;
    private String url;
    private String shareurl;
    private String txappid;
    private String txBannerPosID;
    private String txSplashPosID;
    private String txInterteristalPosID;
    private String txNativeID;
    private String baiduappid;
    private String baiduBannerPosID;
    private String baiduSplashPosID;
    private String baiduInterPosID;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getMyversion() {
        return myversion;
    }

    public void setMyversion(String myversion) {
        this.myversion = myversion;
    }

    public String getShichang() {
        return shichang;
    }

    public void setShichang(String shichang) {
        this.shichang = shichang;
    }

    public String getDescription() {
        return description;
    }

    public String getMyssp() {
        return myssp;
    }

    public Boolean getOpenGG() {
        return openGG;
    }

    public Boolean getMoreGG() {
        return moreGG;
    }

    public String getMoreGGNum() {
        return moreGGNum;
    }

    public String getClosegg() {
        return closegg;
    }

    public Boolean getUpdateFlag() {
        return updateFlag;
    }

    public String getUrl() {
        return url;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getTxappid() {
        return txappid;
    }

    public String getTxBannerPosID() {
        return txBannerPosID;
    }

    public String getTxSplashPosID() {
        return txSplashPosID;
    }

    public String getTxInterteristalPosID() {
        return txInterteristalPosID;
    }

    public String getTxNativeID() {
        return txNativeID;
    }

    public String getBaiduappid() {
        return baiduappid;
    }

    public String getBaiduBannerPosID() {
        return baiduBannerPosID;
    }

    public String getBaiduSplashPosID() {
        return baiduSplashPosID;
    }

    public String getBaiduInterPosID() {
        return baiduInterPosID;
    }
}
