/*
 * Holds one page address fetched by type. Per the field note the address is relative to the image
 * server, so it cannot be used alone.
 */
package com.lorretor.educationcph.entity;

/**
 * 根据类型获取的页面地址
 */
public class UrlEntity extends BaseEntity {
    private static final long serialVersionUID = 4445623215009252676L;

    //相对于图片服务器的页面地址
    private String newsUrl;

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }
}
