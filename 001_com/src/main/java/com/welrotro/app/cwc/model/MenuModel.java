/*
 * Holds one menu entry's label, icon resource id and unread count, set in the constructor and
 * changeable through setters.
 */
package com.welrotro.app.cwc.model;

public class MenuModel {
    private String text;
    private int iconResId;
    private int unReadCount;

    public MenuModel(String text, int iconResId, int unReadCount) {
        this.text = text;
        this.iconResId = iconResId;
        this.unReadCount = unReadCount;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * Returns the text field, which the constructor and setText write; there is no setName.
     */
    public String getName() {
        return text;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
