/*
 * Describes the request that adds a product to the cart. getApi supplies the cart/add path, and
 * the four fields become its parameters, filled through chained setters that each return this.
 */
package com.welrotro.app.cwc.http.api.order;

import com.hjq.http.config.IRequestApi;

public class CartAddApi implements IRequestApi {

    private String uniqueId;
    private String productId;
    /**
     * HttpRename sends isNew under the key new instead of under its field name.
     */
    @com.hjq.http.annotation.HttpRename("new")
    private int isNew;
    private int cartNum;

    @Override
    public String getApi() {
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
