/*
 * Process-wide holder of one user id, guarded by the instance lock, which serializes it as a JSON
 * object with a single userId field for the pages.
 */
package com.garlaren.ipdsdk.internal.user;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The media's user of the latest ad request, handed to H5 pages as JSON.
 */
public class UserInfoManager {

    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private String userId = "";

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserId(String userId) {
        // null is stored as an empty string, so getUserId and getUserInfo never return null.
        this.userId = userId == null ? "" : userId;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized String getUserInfo() {
        try {
            return new JSONObject().put("userId", userId).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
