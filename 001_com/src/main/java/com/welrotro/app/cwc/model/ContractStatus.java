/*
 * Single-field reply with no helper method; callers compare status themselves.
 */
package com.welrotro.app.cwc.model;

/**
 *    desc   : 实名签约状态，status 为 1 时已签约
 */
public class ContractStatus {
    private int status;

    public int getStatus() {
        return status;
    }
}
