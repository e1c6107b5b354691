/*
 * One type serves every region level, so a picker walks children from province down to district.
 */
package com.welrotro.app.cwc.model;

import java.util.List;

/**
 * 省、市、区县，下一级在 children 中
 */
public class City {
    private int id;
    private String name;
    private List<City> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<City> getChildren() {
        return children;
    }
}
