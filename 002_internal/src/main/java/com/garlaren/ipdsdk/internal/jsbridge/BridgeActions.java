/*
 * Shared work behind the two JavaScript bridges. sdkInfo builds the JSON the page reads about its
 * host. reward forwards the page's reward text as is. event turns the event's JSON data into a map
 * before forwarding it. Both forwards go through the single ResultDispatcher instance, each with
 * its own code.
 */
package com.garlaren.ipdsdk.internal.jsbridge;

import com.garlaren.ipdsdk.IPD;
import com.garlaren.ipdsdk.internal.result.ResultDispatcher;
import com.garlaren.ipdsdk.internal.util.Logger;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * What the JS bridges of both WebViews do: page info for "ZjJSSdk", rewards and events of
 * "ZjJSAdSdk" handed to the ad that opened the page.
 */
public class BridgeActions {

    public static String sdkInfo(String channelId, String appId, String appKey, String userInfo) {
        try {
            return new JSONObject()
                    .put("channelId", channelId)
                    .put("appId", appId)
                    .put("appKey", appKey)
                    .put("sdkVersion", IPD.getSDKVersion())
                    .put("userInfo", new JSONObject(userInfo))
                    .toString();
        } catch (Throwable e) {
            Logger.exception(e);
            return "{}";
        }
    }

    public static void reward(String channelId, String rewardInfo) {
        Logger.debug("JsBridge", "reward " + channelId + " " + rewardInfo);
        // A null reward text is sent as empty, so receivers never get null.
        ResultDispatcher.getInstance().dispatch(ResultDispatcher.CODE_REWARD, rewardInfo == null ? "" : rewardInfo);
    }

    public static void event(String eventName, String msg, String data) {
        Map<String, Object> map = new HashMap<>();
        try {
            // Null or empty data gives an empty map; malformed data is logged and also leaves the
            // map empty. The event is dispatched in every case.
            if (data != null && !data.isEmpty()) {
                JSONObject json = new JSONObject(data);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Values keep their org.json types, so nested objects arrive as JSONObject and
                    // arrays as JSONArray, not as maps or lists.
                    map.put(key, json.get(key));
                }
            }
        } catch (Throwable e) {
            Logger.exception(e);
        }
        // The payload is an Object array holding the name, the message and the map, in that order.
        ResultDispatcher.getInstance().dispatch(ResultDispatcher.CODE_EVENT, new Object[]{eventName, msg, map});
    }
}
