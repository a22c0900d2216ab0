package com.quarerel.wxautojiaren.model;

/**
 * A message row of the server (type 1: recommendations; MainNewActivity.messageType: questions),
 * and the query for the rows of one type.
 */
public class MxzMessagebean {
    private Integer type;
    private String title;
    private String content;
    private String imageurl;
    private String url;
    private Integer sort;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getUrl() {
        return url;
    }

    public Integer getSort() {
        return sort;
    }
}
