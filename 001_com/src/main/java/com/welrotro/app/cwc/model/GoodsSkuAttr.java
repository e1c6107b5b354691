/*
 * One spec dimension, such as colour, with its selectable values in the order received.
 */
package com.welrotro.app.cwc.model;

import java.util.List;

/**
 * 商品规格属性：属性名和可选的属性值，如 颜色：白色、黑色
 */
public class GoodsSkuAttr {
    private String attrName;
    private List<String> attrValues;

    public String getAttrName() {
        return attrName;
    }

    public List<String> getAttrValues() {
        return attrValues;
    }
}
