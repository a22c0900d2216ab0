package com.quarerel.wxautojiaren.model;

/**
 * The config the app applies: ad ids and switches, share and update links. Stored as JSON in
 * SettingInfo under "myconfig"; datetime is the time it was saved, in milliseconds as text.
 */
public class MyConfig {
    private String appName;
    private String myversion;
    private String shichang;
    private String description;
    private String myssp;
    private boolean openGG;
    private boolean moreGG;
    private String moreGGNum;
    private String closegg;
    private boolean updateFlag;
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
    private String datetime;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getMyversion() {
        return myversion;
    }

    public void setMyversion(String myversion) {
        this.myversion = myversion;
    }

    public void setShichang(String shichang) {
        this.shichang = shichang;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMyssp() {
        return myssp;
    }

    public void setMyssp(String myssp) {
        this.myssp = myssp;
    }

    public boolean isOpenGG() {
        return openGG;
    }

    public void setOpenGG(boolean openGG) {
        this.openGG = openGG;
    }

    public boolean isMoreGG() {
        return moreGG;
    }

    public void setMoreGG(boolean moreGG) {
        this.moreGG = moreGG;
    }

    public String getMoreGGNum() {
        return moreGGNum;
    }

    public void setMoreGGNum(String moreGGNum) {
        this.moreGGNum = moreGGNum;
    }

    public String getClosegg() {
        return closegg;
    }

    public void setClosegg(String closegg) {
        this.closegg = closegg;
    }

    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getTxappid() {
        return txappid;
    }

    public void setTxappid(String txappid) {
        this.txappid = txappid;
    }

    public String getTxBannerPosID() {
        return txBannerPosID;
    }

    public void setTxBannerPosID(String txBannerPosID) {
        this.txBannerPosID = txBannerPosID;
    }

    public String getTxSplashPosID() {
        return txSplashPosID;
    }

    public void setTxSplashPosID(String txSplashPosID) {
        this.txSplashPosID = txSplashPosID;
    }

    public String getTxInterteristalPosID() {
        return txInterteristalPosID;
    }

    public void setTxInterteristalPosID(String txInterteristalPosID) {
        this.txInterteristalPosID = txInterteristalPosID;
    }

    public String getTxNativeID() {
        return txNativeID;
    }

    public void setTxNativeID(String txNativeID) {
        this.txNativeID = txNativeID;
    }

    public String getBaiduappid() {
        return baiduappid;
    }

    public void setBaiduappid(String baiduappid) {
        this.baiduappid = baiduappid;
    }

    public String getBaiduBannerPosID() {
        return baiduBannerPosID;
    }

    public void setBaiduBannerPosID(String baiduBannerPosID) {
        this.baiduBannerPosID = baiduBannerPosID;
    }

    public String getBaiduSplashPosID() {
        return baiduSplashPosID;
    }

    public void setBaiduSplashPosID(String baiduSplashPosID) {
        this.baiduSplashPosID = baiduSplashPosID;
    }

    public String getBaiduInterPosID() {
        return baiduInterPosID;
    }

    public void setBaiduInterPosID(String baiduInterPosID) {
        this.baiduInterPosID = baiduInterPosID;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    @Override
    public String toString() {
        return "MyConfig{" +
                "appName=" + appName +
                ", myversion=" + myversion +
                ", shichang=" + shichang +
                ", description=" + description +
                ", myssp=" + myssp +
                ", openGG=" + openGG +
                ", moreGG=" + moreGG +
                ", moreGGNum=" + moreGGNum +
                ", closegg=" + closegg +
                ", updateFlag=" + updateFlag +
                ", url=" + url +
                ", shareurl=" + shareurl +
                ", txappid=" + txappid +
                ", txBannerPosID=" + txBannerPosID +
                ", txSplashPosID=" + txSplashPosID +
                ", txInterteristalPosID=" + txInterteristalPosID +
                ", txNativeID=" + txNativeID +
                ", baiduappid=" + baiduappid +
                ", baiduBannerPosID=" + baiduBannerPosID +
                ", baiduSplashPosID=" + baiduSplashPosID +
                ", baiduInterPosID=" + baiduInterPosID +
                ", datetime=" + datetime +
                '}';
    }
}
