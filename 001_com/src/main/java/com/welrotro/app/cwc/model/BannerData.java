/*
 * Single banner entry holding only the image URL to display.
 */
package com.welrotro.app.cwc.model;

/**
 * 轮播图：图片地址
 */
public class BannerData {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
