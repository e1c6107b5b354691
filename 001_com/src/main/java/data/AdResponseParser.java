/*
 * Turns the ad server's JSON into AdData items stamped with the request's appId, posId and adType.
 * The shared requestId and userId come from the data object, and each item supplies its own
 * creative, reward, landing and tracking urls. Errors never escape: the outer catch keeps whatever
 * was already collected, and the inner catch drops only the bad item.
 */
package data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import util.ErrorLogger;

/**
 * Reads the ad server's answer {"code":200,"data":{"requestId":..,"userId":..,"ads":[..]}} into
 * AdData items; a malformed item is logged and skipped, a malformed answer gives an empty list.
 */
public class AdResponseParser {

    public static List<AdData> parse(String json, String appId, String posId, String adType) {
        List<AdData> list = new ArrayList<>();
        try {
            // Only the data object is read; without it, or without an ads array, the result is an
            // empty list.
            JSONObject data = new JSONObject(json).optJSONObject("data");
            if (data == null) {
                return list;
            }
            String requestId = data.optString("requestId");
            // isNull is also true when the key is absent, so a missing userId and a JSON null
            // userId both give Java null.
            String userId = data.isNull("userId") ? null : data.optString("userId");
            JSONArray ads = data.optJSONArray("ads");
            if (ads == null) {
                return list;
            }
            for (int i = 0; i < ads.length(); i++) {
                try {
                    JSONObject it = ads.getJSONObject(i);
                    AdData ad = new AdData();
                    ad.requestId = requestId;
                    ad.userId = userId;
                    ad.appId = appId;
                    ad.posId = posId;
                    ad.adType = adType;
                    // creativeId is the one required field: getString throws when it is missing,
                    // so the item is logged and skipped.
                    ad.creativeId = it.getString("creativeId");
                    ad.title = it.optString("title");
                    ad.desc = it.optString("desc");
                    // The null default keeps absent urls as null rather than empty strings; title
                    // and desc default to empty.
                    ad.imageUrl = it.optString("imageUrl", null);
                    ad.iconUrl = it.optString("iconUrl", null);
                    ad.videoUrl = it.optString("videoUrl", null);
                    ad.duration = it.optInt("duration");
                    ad.rewardThreshold = it.optInt("rewardThreshold");
                    ad.rewardName = it.optString("rewardName", null);
                    ad.rewardAmount = it.optInt("rewardAmount");
                    JSONObject landing = it.optJSONObject("landing");
                    if (landing != null) {
                        // Each missing landing key keeps a default, web for type and null for the
                        // rest; with no landing object, the AdData default stays.
                        ad.landing.type = landing.optString("type", AdData.Landing.TYPE_WEB);
                        ad.landing.url = landing.optString("url", null);
                        ad.landing.appName = landing.optString("appName", null);
                        ad.landing.packageName = landing.optString("packageName", null);
                    }
                    ad.showUrls = strings(it.optJSONArray("showUrls"));
                    ad.clickUrls = strings(it.optJSONArray("clickUrls"));
                    list.add(ad);
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        return list;
    }

    private static String[] strings(JSONArray array) {
        // A missing array becomes an empty one, so showUrls and clickUrls are never null.
        if (array == null) {
            return new String[0];
        }
        String[] out = new String[array.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = array.optString(i);
        }
        return out;
    }
}
