/*
 * One cart entry: the product and how many of it are in the cart.
 */
package com.welrotro.app.cwc.model;

import java.io.Serializable;

/**
 * 购物车条目：商品和数量
 */
public class Car implements Serializable {
    private int cartNum;
    private Goods productInfo;

    public int getCartNum() {
        return cartNum;
    }

    public Goods getProductInfo() {
        return productInfo;
    }
}
