package com.quarerel.wxautojiaren.model;

/**
 * An EventBus message to the home screen, such as "点赞完毕" from the accessibility service.
 */
public class MainMessage {
    private String msg;

    public MainMessage(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "MainMessage{msg='" + msg + "'}";
    }
}
