package com.quarerel.wxautojiaren.model;

/**
 * A line of the run log: when (milliseconds) and what.
 */
public class LogBean {
    private Long myTime;
    private String content;

    public LogBean(Long myTime, String content) {
        this.myTime = myTime;
        this.content = content;
    }

    public Long getMyTime() {
        return myTime;
    }

    public String getContent() {
        return content;
    }
}
