/*
 * Stores the signed-in user's data as a JSON string in the default MMKV instance under one fixed
 * key; save writes or deletes it, and getUserInfo reads it back through JsonUtils.
 */
package com.welrotro.app.cwc.utils;

import com.tencent.mmkv.MMKV;
import com.welrotro.app.cwc.model.UserInfo;

/**
 *    desc   : 本地保存的用户信息（MMKV 中的 JSON）
 */
public final class UserInfoUtils {

    private static final String KEY_USER_INFO = "user_info";

    private UserInfoUtils() {}

    /** 保存用户信息，null 时清除 */
    public static void save(UserInfo userInfo) {
        if (userInfo == null) {
            MMKV.defaultMMKV().remove(KEY_USER_INFO);
        } else {
            MMKV.defaultMMKV().encode(KEY_USER_INFO, JsonUtils.toJson(userInfo));
        }
    }

    /** 上次保存的用户信息，没有时为 null */
    public static UserInfo getUserInfo() {
        String json = MMKV.defaultMMKV().decodeString(KEY_USER_INFO);
        // A missing key and an empty string both count as no saved user, so null comes back
        // without any parsing.
        return json == null || json.isEmpty() ? null : JsonUtils.fromJson(json, UserInfo.class);
    }
}
