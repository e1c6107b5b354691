/*
 * A menu entry with a display name, an icon string and the link string used when it is chosen.
 */
package com.welrotro.app.cwc.model;

/**
 * 菜单：名称、图标和跳转链接
 */
public class MenuData {
    private String name;
    private String icon;
    private String link;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
