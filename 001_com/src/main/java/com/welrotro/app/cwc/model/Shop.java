/*
 * Describes a shop with its id, name, avatar, goods list and total count. Because it is
 * Serializable, it can be written with Java serialization, goods included.
 */
package com.welrotro.app.cwc.model;

import java.io.Serializable;
import java.util.List;

public class Shop implements Serializable {
    private String id;
    /**
     * Serializing a Shop also writes each Goods element, so those elements must be serializable
     * too.
     */
    private List<Goods> list;
    private String shopAblaze;
    private String shopAvatar;
    private String shopName;
    /**
     * Stored independently of list, and nothing keeps it equal to list.size().
     */
    private long total;

    public String getId() {
        return id;
    }

    public List<Goods> getList() {
        return list;
    }

    public String getShopAblaze() {
        return shopAblaze;
    }

    public String getShopAvatar() {
        return shopAvatar;
    }

    public String getShopName() {
        return shopName;
    }

    public long getTotal() {
        return total;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList(List<Goods> list) {
        this.list = list;
    }

    public void setShopAblaze(String shopAblaze) {
        this.shopAblaze = shopAblaze;
    }

    public void setShopAvatar(String shopAvatar) {
        this.shopAvatar = shopAvatar;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
