package com.welrotro.app.cwc.model;

public enum OrderState {

    ALL(0), //全部
    WAIT_PAY(1), //待付款
    WAIT_SEND(2), //待发货
    WAIT_RECEVICE(3), //待收货
    /**
     * Codes are not consecutive: FINISH jumps to 9. Never derive a code from ordinal().
     */
    FINISH(9); //已完成

    OrderState(int state) {
        this.state = state;
    }

    public int state;
}
