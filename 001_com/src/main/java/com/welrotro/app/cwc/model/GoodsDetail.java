/*
 * Product detail reply: product info, a review, the review count, spec attributes and the SKU
 * table. getProductInfo, getStoreInfo and getGoods all return the same object under different
 * types. The selected spec name is transient, so Gson and Java serialization both skip it.
 */
package com.welrotro.app.cwc.model;

import java.util.List;
import java.util.Map;

/**
 * 商品详情：商品信息、评价、规格属性和规格表（属性值以逗号连接为键），以及当前选择的规格名
 */
public class GoodsDetail {
    private ProductInfo productInfo;
    private Reply reply;
    private int replyCount;
    private List<GoodsSkuAttr> skuAttrs;
    private Map<String, GoodsSku> skuMap;
    /** 当前选择的规格名，不来自接口 */
    private transient String skuName;

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    /** 商品的名称、图片、价格等，和 productInfo 是同一份 */
    public ProductInfo getStoreInfo() {
        return productInfo;
    }

    public Goods getGoods() {
        return productInfo;
    }

    public Reply getReply() {
        return reply;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public List<GoodsSkuAttr> getSkuAttrs() {
        return skuAttrs;
    }

    public Map<String, GoodsSku> getSkuMap() {
        return skuMap;
    }

    public String getSkuName() {
        return skuName;
    }

    /**
     * Set after the user picks a spec; nothing here checks that the name exists in skuMap.
     */
    public void setSelectedSku(String skuName) {
        this.skuName = skuName;
    }

    /** 商品信息：轮播图、详情（图片地址以逗号分隔，或 HTML）、是否已收藏 */
    public static class ProductInfo extends Goods {
        private List<String> sliderImageArr;
        private String description;
        /**
         * Gson maps fields by name, so the JSON key must be isUserCollect exactly.
         */
        private boolean isUserCollect;

        public List<String> getSliderImageArr() {
            return sliderImageArr;
        }

        public String getDescription() {
            return description;
        }

        public boolean isUserCollect() {
            return isUserCollect;
        }
    }
}
