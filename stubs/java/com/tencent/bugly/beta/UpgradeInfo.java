/*
 * Stand-in for the upgrade part of the Bugly SDK (com.tencent.bugly.beta), which no registry here
 * serves; its upgrade service is not rebuilt. It has no newer version to offer.
 */
package com.tencent.bugly.beta;

/**
 * What the upgrade service offers.
 */
public class UpgradeInfo {
    public int versionCode;
}
