/*
 * Describes one option in a list of methods as a mutable bean: an account string, an int icon, a
 * name, an int type code and two boolean flags. Each field is read and written only through a
 * plain accessor with no validation.
 */
package com.welrotro.app.cwc.model;

public class WithdrawMethodModel {
    private String account;
    /**
     * Stored as a bare int that this class never resolves or checks.
     */
    private int icon;
    private boolean isBind;
    /**
     * The two flags are independent. setIsSel on one instance never clears other instances, so a
     * caller keeping one selection must reset the rest itself.
     */
    private boolean isSel;
    private String methodName;
    private int methodType;

    public String getAccount() {
        return account;
    }

    public int getIcon() {
        return icon;
    }

    public String getMethodName() {
        return methodName;
    }

    public int getMethodType() {
        return methodType;
    }

    public boolean isBind() {
        return isBind;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setMethodType(int methodType) {
        this.methodType = methodType;
    }

    public void setIsSel(boolean isSel) {
        this.isSel = isSel;
    }
}
