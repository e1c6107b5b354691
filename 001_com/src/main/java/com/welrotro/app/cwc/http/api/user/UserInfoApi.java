/*
 * Describes the request for the signed-in user's details; the path from UserApi.userInfo is joined
 * to the configured server base.
 */
package com.welrotro.app.cwc.http.api.user;

import com.welrotro.app.cwc.http.api.UserApi;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 获取当前登录用户的信息
 */
public final class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return UserApi.userInfo;
    }
}
