/*
 * Part of the backend stand-in (see BackendServer): the talmetec ad SDK's ad server. talm/config (slotId, adType,
 * count) answers with the slot's waterfall of sources from the seed ("talmSlots"), each asking for the seed's
 * requestCount or else the count sent; talm/ad (slotId, adType, source, count)
 * answers with as many plain ads as that source fills (titles and ids made from the request's slot, type and a
 * running number); talm/event records the SDK's exposure, click and reward reports, which talm/events lists per
 * slot together with how many ad requests reached it.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Slot waterfalls come from the seed; requests and reported events are counted per slot. */
public final class TalmAds {

    private final Map<String, JsonObject> slots = new LinkedHashMap<>();
    private final Map<String, Integer> requests = new HashMap<>();
    private final Map<String, List<Map<String, String>>> events = new HashMap<>();
    private int serial;

    TalmAds(BackendServer server, JsonObject seed) {
        if (seed.has("talmSlots")) {
            for (JsonElement e : seed.getAsJsonArray("talmSlots")) {
                slots.put(e.getAsJsonObject().get("slotId").getAsString(), e.getAsJsonObject());
            }
        }
        server.post("talm/config", this::config);
        server.post("talm/ad", this::ad);
        server.post("talm/event", this::event);
        server.get("talm/events", this::list);
    }

    private JsonObject slot(BackendServer.Req req) {
        JsonObject slot = slots.get(req.need("slotId", "缺少广告位"));
        if (slot == null) throw BackendServer.bad("广告位不存在");
        return slot;
    }

    private int count(BackendServer.Req req) {
        try {
            return Math.max(1, Integer.parseInt(req.param("count") == null ? "1" : req.param("count")));
        } catch (NumberFormatException e) {
            throw BackendServer.bad("数量不正确");
        }
    }

    private synchronized Object config(BackendServer.Req req) {
        JsonObject slot = slot(req);
        String slotId = slot.get("slotId").getAsString();
        int count = count(req);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cacheEnabled", slot.has("cacheEnabled") && slot.get("cacheEnabled").getAsBoolean());
        data.put("canRetryApi", slot.has("canRetryApi") && slot.get("canRetryApi").getAsBoolean());
        Map<String, Object> slotConfig = new LinkedHashMap<>();
        slotConfig.put("materialId", "m_" + slotId);
        slotConfig.put("ratio", 1.0);
        data.put("slot", slotConfig);
        List<Map<String, Object>> configs = new ArrayList<>();
        for (JsonElement e : slot.getAsJsonArray("configs")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("name", c.get("name").getAsString());
            config.put("sourceId", "1");
            config.put("statusCode", 1);
            config.put("requestCount", c.has("requestCount") ? c.get("requestCount").getAsInt() : count);
            config.put("maxCacheTimeSeconds", c.has("maxCacheTimeSeconds") ? c.get("maxCacheTimeSeconds").getAsInt() : 72000);
            config.put("videoExposeMaxCount", 1);
            // a third-party source (e.g. baidu) names its own ad place and feed style; its ads come from that network
            if (c.has("placementId")) config.put("placementId", c.get("placementId").getAsString());
            if (c.has("styleType")) config.put("styleType", c.get("styleType").getAsInt());
            if (c.has("cacheConfig")) config.put("cacheConfig", c.get("cacheConfig").getAsInt());
            configs.add(config);
        }
        data.put("configs", configs);
        return data;
    }

    private synchronized Object ad(BackendServer.Req req) {
        JsonObject slot = slot(req);
        String slotId = slot.get("slotId").getAsString();
        String source = req.need("source", "缺少广告源");
        JsonObject c = null;
        for (JsonElement e : slot.getAsJsonArray("configs")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(source)) c = e.getAsJsonObject();
        }
        if (c == null) throw BackendServer.bad("广告源不存在");
        String adType = req.param("adType") == null ? "" : req.param("adType");
        int count = count(req);
        requests.merge(slotId, 1, Integer::sum);
        // a source fills what is asked, up to what it has
        int fill = Math.min(c.get("fill").getAsInt(), count);
        List<Map<String, Object>> ads = new ArrayList<>();
        for (int i = 0; i < fill; i++) {
            serial++;
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("id", slotId + "-" + serial);
            ad.put("title", "广告 " + slotId + " #" + serial);
            ad.put("desc", adType + " · " + source);
            ad.put("imageUrl", "img/goods-1.png");
            ad.put("clickUrl", "https://example.com/ad/" + slotId + "/" + serial);
            ad.put("ecpm", String.valueOf(100 + serial));
            ad.put("duration", c.has("duration") ? c.get("duration").getAsInt() : 3000);
            ads.add(ad);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ads", ads);
        return data;
    }

    private synchronized Object event(BackendServer.Req req) {
        String slotId = req.need("slotId", "缺少广告位");
        if (!slots.containsKey(slotId)) throw BackendServer.bad("广告位不存在");
        String event = req.need("event", "缺少事件");
        if (!event.equals("exposure") && !event.equals("click") && !event.equals("reward")) throw BackendServer.bad("事件不正确");
        Map<String, String> record = new LinkedHashMap<>();
        record.put("event", event);
        record.put("adId", req.param("adId") == null ? "" : req.param("adId"));
        record.put("source", req.param("source") == null ? "" : req.param("source"));
        events.computeIfAbsent(slotId, k -> new ArrayList<>()).add(record);
        return null;
    }

    private synchronized Object list(BackendServer.Req req) {
        String slotId = req.need("slotId", "缺少广告位");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("requests", requests.getOrDefault(slotId, 0));
        data.put("events", events.getOrDefault(slotId, new ArrayList<>()));
        return data;
    }
}
