/*
 * Bound bank card as returned by the API; read-only, and Serializable so it can be passed to
 * another page.
 */
package com.welrotro.app.cwc.model;

import java.io.Serializable;

/**
 *    desc   : 绑定的银行卡
 */
public class BankCard implements Serializable {
    private String id;
    /** 银行名，如 招商银行 */
    private String bankName;
    /** 卡类型名，如 招商银行 借记卡 */
    private String brandName;
    /**
     * Held as a string, so leading zeros and long card numbers are kept intact.
     */
    private String cardNo;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCardNo() {
        return cardNo;
    }
}
