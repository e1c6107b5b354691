/*
 * Balance kept as a string, exactly as the server sends it.
 */
package com.welrotro.app.cwc.model;

/**
 *    desc   : 可提现余额
 */
public class ExtractBank {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
