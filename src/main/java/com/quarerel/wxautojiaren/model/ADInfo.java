package com.quarerel.wxautojiaren.model;

/**
 * A click on an ad: when, and how many.
 */
public class ADInfo {
    private long time;
    private int count;

    public ADInfo(long time, int count) {
        this.time = time;
        this.count = count;
    }

    public long getTime() {
        return time;
    }
}
