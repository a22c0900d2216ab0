/*
 * Stand-in for the upgrade part of the Bugly SDK (com.tencent.bugly.beta), which no registry here
 * serves; its upgrade service is not rebuilt. It has no newer version to offer.
 */
package com.tencent.bugly.beta;

public class Beta {

    private static UpgradeInfo upgradeInfo;

    /**
     * The upgrade on offer: none, unless a test set one.
     */
    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    /**
     * Asks the upgrade service, which has no newer version: nothing changes.
     */
    public static void checkUpgrade() {
    }

    /**
     * For tests only: the upgrade on offer from now on.
     */
    public static void setUpgradeInfoForTest(UpgradeInfo info) {
        upgradeInfo = info;
    }
}
