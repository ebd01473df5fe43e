/*
 * Holds the image URL and link of one ad item and returns them through the
 * AdvertisementZone.AdItem getters; both stay null until their setters run.
 */
package com.garrolor.bean.advertisement;

import com.garrolor.widget.advertisementzone.AdvertisementZone;

/**
 * 广告栏数据bean
 */

public class AdvertisementBean implements AdvertisementZone.AdItem {

    /**
     * 图片url
     */
    private String imageUrl;

    /**
     * 链接
     */
    private String link;

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * No title is stored, so callers always get null here.
     */
    @Override
    public String getTitle() {
        return null;
    }

}
