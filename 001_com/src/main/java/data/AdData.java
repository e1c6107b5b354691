/*
 * A plain serializable holder for one ad's creative, reward and tracking fields, filled by
 * AdResponseParser and passed between pages; getExtras turns its identifiers into the base map of
 * an event report.
 */
package data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One ad as the ad server answered it: creative, landing and tracking urls. Travels to the ad
 * pages as an Intent extra.
 */
public class AdData implements Serializable {

    /**
     * Fixed, so a serialized instance still reads back after compatible field changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    public String requestId;
    public String creativeId;
    public String appId;
    public String posId;
    public String adType;
    public String userId;
    public String title;
    public String desc;
    public String imageUrl;
    public String iconUrl;
    public String videoUrl;
    /** 视频时长，秒 */
    public int duration;
    /** 看满多少秒发放激励 */
    public int rewardThreshold;
    public String rewardName;
    public int rewardAmount;
    /**
     * Never null and typed web by default, so code can read landing fields even when the answer
     * had no landing object.
     */
    public Landing landing = new Landing();
    public String[] showUrls;
    public String[] clickUrls;

    /** 落地页：网页或应用下载 */
    public static class Landing implements Serializable {
        private static final long serialVersionUID = 1L;
        public static final String TYPE_WEB = "web";
        public static final String TYPE_DOWNLOAD = "download";

        public String type = TYPE_WEB;
        public String url;
        public String appName;
        public String packageName;

        public boolean isDownload() {
            return TYPE_DOWNLOAD.equals(type);
        }
    }

    /** The fields every event report carries; a fresh map the caller may add to. */
    public HashMap<String, Object> getExtras() {
        HashMap<String, Object> map = new HashMap<>();
        // Builds a new map on every call. The keys are the report's field names, so posId is sent
        // as ad_id.
        map.put("request_id", requestId);
        map.put("creative_id", creativeId);
        map.put("appid", appId);
        map.put("ad_id", posId);
        map.put("ad_type", adType);
        // user_id is left out entirely when it is null or empty, rather than sent blank.
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        return map;
    }
}
