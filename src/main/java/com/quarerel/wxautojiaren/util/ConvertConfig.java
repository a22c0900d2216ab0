package com.quarerel.wxautojiaren.util;

import com.quarerel.wxautojiaren.model.MxzMyconfig;
import com.quarerel.wxautojiaren.model.MyConfig;

/**
 * Turns a config row from the server into the MyConfig the app keeps. A missing flag is false.
 */
public class ConvertConfig {

    public static MyConfig toMyConfig(MxzMyconfig row) {
        MyConfig config = new MyConfig();
        config.setAppName(row.getAppName());
        config.setMyversion(row.getMyversion());
        config.setShichang(row.getShichang());
        config.setDescription(row.getDescription());
        config.setMyssp(row.getMyssp());
        // Boolean.TRUE.equals turns a null flag from the server into false, where unboxing the
        // null would throw.
        config.setOpenGG(Boolean.TRUE.equals(row.getOpenGG()));
        config.setMoreGG(Boolean.TRUE.equals(row.getMoreGG()));
        // The fields other than the three flags go to the setters as given, so no default is put
        // in here.
        config.setMoreGGNum(row.getMoreGGNum());
        config.setClosegg(row.getClosegg());
        config.setUpdateFlag(Boolean.TRUE.equals(row.getUpdateFlag()));
        config.setUrl(row.getUrl());
        config.setShareurl(row.getShareurl());
        config.setTxappid(row.getTxappid());
        config.setTxBannerPosID(row.getTxBannerPosID());
        config.setTxSplashPosID(row.getTxSplashPosID());
        config.setTxInterteristalPosID(row.getTxInterteristalPosID());
        config.setTxNativeID(row.getTxNativeID());
        config.setBaiduappid(row.getBaiduappid());
        config.setBaiduBannerPosID(row.getBaiduBannerPosID());
        config.setBaiduSplashPosID(row.getBaiduSplashPosID());
        config.setBaiduInterPosID(row.getBaiduInterPosID());
        return config;
    }
}
