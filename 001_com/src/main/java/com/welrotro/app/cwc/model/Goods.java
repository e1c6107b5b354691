/*
 * Product fields shared by lists, orders and the cart. The class is Serializable, so it can travel
 * inside Car and other records between pages. Prices, sales and points are strings, so no number
 * parsing happens here.
 */
package com.welrotro.app.cwc.model;

import java.io.Serializable;

/**
 * 商品：列表、订单和购物车里共用的商品信息
 */
public class Goods implements Serializable {
    private String id;
    private String storeName;
    private String image;
    /**
     * A single string here; GoodsDetail.ProductInfo adds a separate list field for slider images.
     */
    private String sliderImage;
    private String price;
    private String otPrice;
    private String giveIntegral;
    private String sales;
    private AttrInfo attrInfo; //所选规格

    public String getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getImage() {
        return image;
    }

    public String getSliderImage() {
        return sliderImage;
    }

    public String getPrice() {
        return price;
    }

    public String getOtPrice() {
        return otPrice;
    }

    public String getGiveIntegral() {
        return giveIntegral;
    }

    public String getSales() {
        return sales;
    }

    public AttrInfo getAttrInfo() {
        return attrInfo;
    }

    /**
     * The chosen variant's own SKU text, image and price, which can differ from the product's
     * top-level image and price.
     */
    public static class AttrInfo implements Serializable {
        private String sku;
        private String image;
        private String price;

        public String getSku() {
            return sku;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }
    }
}
