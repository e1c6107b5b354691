/*
 * Shipping address record filled from the API and passed between pages as Serializable. Province,
 * city and district are stored both as names and as numeric ids. Only those six fields have
 * setters, so a region picker can replace them while the other fields keep their server values.
 */
package com.welrotro.app.cwc.model;

import java.io.Serializable;

/**
 * 收货地址
 */
public class Address implements Serializable {
    private String id;
    private String realName;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String detail;
    private int isDefault; //1 默认地址
    /**
     * The snake_case names are kept as they are, so Gson maps the matching JSON keys to these
     * fields by name.
     */
    private int province_id;
    private int city_id;
    private int district_id;

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getDetail() {
        return detail;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setDistrict_id(int district_id) {
        this.district_id = district_id;
    }
}
