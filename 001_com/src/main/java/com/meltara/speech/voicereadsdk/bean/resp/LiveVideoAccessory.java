/*
 * Widgets for a live room: the goods being shown, tag strings and a mall page URL. The lists are
 * returned as stored, not copied.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * 直播间挂件：讲解中的商品、标签和商城页地址。
 */
public class LiveVideoAccessory {

    private List<LiveVideoGood> goods;
    private List<String> tags;
    private String mallUrl;

    public List<LiveVideoGood> getGoods() {
        return goods;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getMallUrl() {
        return mallUrl;
    }
}
