/*
 * Describes one selectable payment option: icon, display name, group and type codes, a selection
 * flag and an optional remaining balance.
 */
package com.welrotro.app.cwc.model;

public class PayMethodModel {
    private String icon;
    private String methodName;
    /**
     * Plain ints; this class does not tie them to PayType constants.
     */
    private int methodGroup;
    private int methodType;
    /**
     * Accessed through getIsSel and setIsSel rather than isSel and setSel; defaults to false.
     */
    private boolean isSel;
    /**
     * Boxed Double, so it is null until set, and unboxing it into a double then throws
     * NullPointerException.
     */
    private Double balanceLeft;

    public Double getBalanceLeft() {
        return balanceLeft;
    }

    public String getIcon() {
        return icon;
    }

    public int getMethodGroup() {
        return methodGroup;
    }

    public String getMethodName() {
        return methodName;
    }

    public int getMethodType() {
        return methodType;
    }

    public boolean getIsSel() {
        return isSel;
    }

    public void setBalanceLeft(Double balanceLeft) {
        this.balanceLeft = balanceLeft;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMethodGroup(int methodGroup) {
        this.methodGroup = methodGroup;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setMethodType(int methodType) {
        this.methodType = methodType;
    }

    public void setIsSel(boolean sel) {
        isSel = sel;
    }
}
