/*
 * Describes the bind-card request: each chained setter stores one field and returns this, and the
 * stored fields go with the request to the fixed path that getApi returns.
 */
package com.welrotro.app.cwc.http.api.user.bank;

import com.hjq.http.config.IRequestApi;

public class BindBankCardApi implements IRequestApi {
    /**
     * Any field whose setter is not called stays null.
     */
    private String cardId;
    private String cartTypeName;
    private String name;
    private String branchBank;

    @Override
    public String getApi() {
        return "bankCard/bindCard";
    }

    public BindBankCardApi setBranchBank(String branchBank) {
        this.branchBank = branchBank;
        return this;
    }

    public BindBankCardApi setCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public BindBankCardApi setCartTypeName(String cartTypeName) {
        this.cartTypeName = cartTypeName;
        return this;
    }

    public BindBankCardApi setName(String name) {
        this.name = name;
        return this;
    }
}
