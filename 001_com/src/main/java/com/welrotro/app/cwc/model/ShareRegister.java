/*
 * Holds an invite code, the address of a promotion QR code image and an int type, with no
 * validation.
 */
package com.welrotro.app.cwc.model;

public class ShareRegister {
    private String inviteCode; //邀请码
    private String spread; //推广二维码地址
    /**
     * This class does not define what the values mean; defaults to 0.
     */
    private int type;

    public String getInviteCode() {
        return inviteCode;
    }

    public String getSpread() {
        return spread;
    }

    public int getType() {
        return type;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

    public void setType(int type) {
        this.type = type;
    }
}
