/*
 * Read-only product row for favourites and browsing history. pid is the only product identifier it
 * carries.
 */
package com.welrotro.app.cwc.model;

/**
 *    desc   : 收藏或足迹中的商品（collect/user）
 */
public class CollectGoods {

    /** 商品 id */
    private String pid;
    private String storeName;
    private String image;
    private String price;
    /**
     * Numeric here, while Goods keeps sales as a string.
     */
    private int sales;
    private String giveIntegral;

    public String getPid() {
        return pid;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public int getSales() {
        return sales;
    }

    public String getGiveIntegral() {
        return giveIntegral;
    }
}
