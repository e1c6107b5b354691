/*
 * Enumerates payment methods, each with a fixed int code.
 */
package com.welrotro.app.cwc.model;

/**
 *
 * 支付方式
 */
public enum PayType {
    ALIPAY(1),
    WECAHT(2),
    H5PAY(3),
    BANK(4),
    BIND_BANK(5),
    ADD_BANK(6);

    /**
     * This code differs from ordinal(): for example, ALIPAY has type 1 but ordinal 0.
     */
    public final int type;

    PayType(int type) {
        this.type = type;
    }
}
