package com.welrotro.app.cwc.http.api.order;

import n3.c_2;

public class CartAddApi implements c_2 {

    private String uniqueId;
    private String productId;
    @l3.c_2("new")
    private int isNew;
    private int cartNum;

    @Override
    public String a() {
        return "cart/add";
    }


    public CartAddApi setCartNum(int cartNum) {
        this.cartNum = cartNum;
        return this;
    }

    public CartAddApi setIsNew(int isNew) {
        this.isNew = isNew;
        return this;
    }

    public CartAddApi setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public CartAddApi setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }
}
