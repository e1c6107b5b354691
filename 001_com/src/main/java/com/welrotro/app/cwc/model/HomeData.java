/*
 * One block of the home page layout: a type string such as banner or menu, and its content as a
 * map.
 */
package com.welrotro.app.cwc.model;

import java.util.Map;

/**
 * 首页装修的一块：类型（banner、menu 等）和它的内容
 */
public class HomeData {
    private String type;
    private Map<String, Object> content;

    public String getType() {
        return type;
    }

    public Map<String, Object> getContent() {
        return content;
    }
}
