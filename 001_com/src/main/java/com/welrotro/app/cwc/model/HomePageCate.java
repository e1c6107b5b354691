/*
 * A home page column holding a category id and a display name, with setters so it can be filled in
 * from code as well as parsed.
 */
package com.welrotro.app.cwc.model;

/**
 * 首页栏目：分类 id 和名称
 */
public class HomePageCate {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
