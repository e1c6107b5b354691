package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Task area of the backend stand-in: the daily ad tasks (ad/cpi/*), each with a number of times a
 * user may still do it; every logged view lowers that number and adds the task's points.
 * Also the IPD ad delivery stand-in: ipd/ad/load answers one plain ad built from the request's
 * fields, and /ipd/* serves its video file and H5 page.
 */
final class Tasks {

    private final List<JsonObject> daily = new ArrayList<>();
    /** user id -> task type -> times left */
    private final Map<Integer, Map<Integer, Integer>> left = new HashMap<>();
    /** user id -> points earned by tasks */
    private final Map<Integer, Integer> points = new HashMap<>();
    private final BackendServer server;
    private final AtomicInteger adSerial = new AtomicInteger();
    /** request ids of the ads served, in order */
    private final List<String> adsServed = new ArrayList<>();

    Tasks(BackendServer server, JsonObject seed) {
        this.server = server;
        for (JsonElement e : seed.getAsJsonArray("dailyTasks")) daily.add(e.getAsJsonObject());
        server.post("ipd/ad/load", this::loadAd);
        server.post("ad/cpi/AdTasksInit", this::dailyTasks);
        server.post("ad/cpi/saveAdSeeLog", this::saveAdSeeLog);
    }

    /** Points the user earned by tasks so far. */
    synchronized int points(Users.User u) {
        return points.getOrDefault(u.id(), 0);
    }

    /** Times the user may still do the daily task of this type. */
    synchronized int timesLeft(Users.User u, int type) {
        return left(u).getOrDefault(type, 0);
    }

    private Map<Integer, Integer> left(Users.User u) {
        return left.computeIfAbsent(u.id(), id -> {
            Map<Integer, Integer> m = new LinkedHashMap<>();
            for (JsonObject t : daily) m.put(t.get("type").getAsInt(), t.get("times").getAsInt());
            return m;
        });
    }

    /** ad/cpi/AdTasksInit {platCode}: the daily tasks with the times the user has left. */
    private synchronized Object dailyTasks(BackendServer.Req req) {
        Users.User u = req.user();
        req.need("platCode", "缺少平台编码");
        List<Map<String, Object>> vos = new ArrayList<>();
        for (JsonObject t : daily) {
            int n = left(u).get(t.get("type").getAsInt());
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("type", t.get("type").getAsInt());
            vo.put("adType", t.get("adType").getAsInt());
            vo.put("title", t.get("title").getAsString());
            vo.put("description", t.get("description").getAsString());
            vo.put("gift", t.get("gift").getAsString());
            vo.put("ifOpen", n > 0 ? 0 : 1);
            vo.put("completeType", n > 0 ? "去完成(" + n + ")" : "已完成");
            vo.put("overTime", 0);
            vos.add(vo);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("defineVos", vos);
        data.put("totalSum", String.valueOf(points.getOrDefault(u.id(), 0)));
        return data;
    }

    /** ad/cpi/saveAdSeeLog {type}: one view of the task; 1 when it earned the points, 0 when none are left. */
    private synchronized Object saveAdSeeLog(BackendServer.Req req) {
        Users.User u = req.user();
        int type;
        try {
            type = Integer.parseInt(req.need("type", "缺少任务类型"));
        } catch (NumberFormatException e) {
            throw BackendServer.bad("任务类型错误");
        }
        Integer n = left(u).get(type);
        if (n == null) throw BackendServer.bad("任务不存在");
        if (n <= 0) return new BackendServer.Reply("今日任务次数已用完", 0);
        left(u).put(type, n - 1);
        for (JsonObject t : daily) {
            if (t.get("type").getAsInt() == type) {
                points.merge(u.id(), Integer.parseInt(t.get("gift").getAsString()), Integer::sum);
            }
        }
        return new BackendServer.Reply("领取成功", 1);
    }

    /** Request ids of the ads served so far. */
    synchronized List<String> adsServed() {
        return new ArrayList<>(adsServed);
    }

    /** ipd/ad/load {appId, posId, userId, adType}: one plain ad of the asked type. */
    private Object loadAd(BackendServer.Req req) {
        String appId = req.need("appId", "缺少应用ID");
        String adType = req.need("adType", "缺少广告类型");
        String userId = req.param("userId") == null ? "" : req.param("userId");
        String posId = req.param("posId") == null ? "" : req.param("posId");
        String requestId = "ipd-" + adSerial.incrementAndGet();
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("requestId", requestId);
        String query = "?requestId=" + requestId + "&userId=" + enc(userId) + "&appId=" + enc(appId) + "&posId=" + enc(posId);
        switch (adType) {
            case "reward_video" -> {
                ad.put("title", "激励视频");
                ad.put("videoUrl", server.baseUrl() + "ipd/video.mp4" + query);
                ad.put("clickUrl", server.baseUrl() + "ipd/page" + query);
                // the served video lasts 5 s
                ad.put("rewardDuration", 5000);
                ad.put("skipDuration", 5000);
                ad.put("rewardName", "积分");
                ad.put("rewardAmount", 1);
            }
            case "h5_page" -> {
                ad.put("pageUrl", server.baseUrl() + "ipd/page" + query);
                ad.put("appKey", "");
            }
            default -> throw BackendServer.bad("暂无该类型广告");
        }
        synchronized (this) {
            adsServed.add(requestId);
        }
        return ad;
    }

    /** /ipd/video.mp4: the ad video; /ipd/page: the H5 page whose button rewards through the SDK's JS bridge. */
    void serveAdFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) query.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] body;
        String type;
        int status = 200;
        if (path.equals("/ipd/video.mp4")) {
            try (InputStream in = Tasks.class.getResourceAsStream("ipd-ad.mp4")) {
                body = in.readAllBytes();
            }
            type = "video/mp4";
        } else if (path.equals("/ipd/page") || path.equals("/ipd/content")) {
            String requestId = escape(query.getOrDefault("requestId", query.getOrDefault("channelId", "")));
            String userId = escape(query.getOrDefault("userId", query.getOrDefault("userName", "")));
            body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>互动广告</title></head><body>"
                    + "<h3>互动广告 " + requestId + "</h3><p id=\"user\">用户 " + userId + "</p>"
                    + "<button id=\"reward\" onclick=\"ZjJSAdSdk.onReward(JSON.stringify({requestId:'" + requestId
                    + "',userId:'" + userId + "'}))\">领取奖励</button>"
                    + "<button id=\"close\" onclick=\"ActivityHelper.exit()\">关闭</button>"
                    + "</body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String enc(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
