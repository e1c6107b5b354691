/*
 * One entry of the SKU map in GoodsDetail. Price and image belong to this variant, and id and
 * unique are kept as separate identifiers.
 */
package com.welrotro.app.cwc.model;

import java.io.Serializable;

/**
 * 商品规格：id、唯一值、规格名、价格和图片
 */
public class GoodsSku implements Serializable {
    private String id;
    private String unique;
    private String sku;
    private String price;
    private String image;

    public String getId() {
        return id;
    }

    public String getUnique() {
        return unique;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
