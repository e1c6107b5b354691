/*
 * Endpoint path constants for user-related requests, and interface fields are implicitly public
 * static final.
 */
package com.welrotro.app.cwc.http.api;

/** 用户相关 */
public interface UserApi {
    /**
     * 用户信息
     */
    String userInfo = "userinfo";


    String index = "index";

    String homePageCate = "homePageCate";

    String getCanvas = "getCanvas";
}
