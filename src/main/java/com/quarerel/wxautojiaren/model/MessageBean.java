package com.quarerel.wxautojiaren.model;

/**
 * A message as the lists show it.
 */
public class MessageBean {
    private Integer type;
    private String title;
    private String content;
    private String imageUrl;
    private String url;
    private Integer sort;

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
