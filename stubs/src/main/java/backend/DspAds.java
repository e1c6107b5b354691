/*
 * Answers ad loads and event reports that the constructor registers on the given server, and
 * serves the files the returned ads point at. Each load takes the next serial request id, keeps
 * the request's fields under that id and derives creative ids as "requestId-i", so an event report
 * is accepted only when its creative id starts with a known request id and a dash. A reward is
 * granted once per request, with name and amount read from the event call rather than from the
 * stored load fields. App downloads use up the settings armed by failNextDownloads and
 * cutNextDownloadAt, and all state shared between handler threads is guarded by this instance's
 * lock.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the DSP SDK's ad server (the real ad delivery is not part of this project): plain ads built from
 * the request's fields, the SDK's event reports and tracking hits kept in memory, and the files the ads point at.
 * <ul>
 * <li>POST api/dsp/ad/load (JSON: appid, ad_id, ad_type, ad_num, user_id, psr, pgr, reward_name, reward_extra,
 * reward_amount): {requestId, userId, ads[]}; ad_num ads (1..6) for the list formats, one otherwise. An ad_id
 * starting with "app_" gives app-download ads, others web landing pages; an ad_id marked by {@link #noFill} gets
 * no ads.</li>
 * <li>POST api/dsp/event (request_id, creative_id, event, message, ...): recorded; EVENT_FINISH of a reward video
 * grants its reward and answers "奖励已发放：N name".</li>
 * <li>/dsp/track/{show|click}/{creativeId}: tracking hits; /dsp/video.mp4: the video; /dsp/page/{creativeId}:
 * the landing page; /dsp/app/{name}.apk: the app file, with Range (206) for resumed downloads.</li>
 * </ul>
 */
public final class DspAds {

    private static final Set<String> TYPES = Set.of("Splash", "RewardVideo", "Interstitial", "FullVideo", "Banner",
            "Native", "Feed", "ExpressFullVideoFeed");
    private static final Set<String> LIST_TYPES = Set.of("Banner", "Native", "Feed", "ExpressFullVideoFeed");
    private static final Set<String> VIDEO_TYPES = Set.of("RewardVideo", "FullVideo", "ExpressFullVideoFeed");
    /** size of the served app file */
    public static final int APP_SIZE = 256 * 1024;

    /** A recorded event report. */
    public record Event(String requestId, String creativeId, String event, String message) {}

    /** A granted reward. */
    public record Reward(String requestId, String userId, String name, int amount) {}

    private final BackendServer server;
    private final AtomicInteger serial = new AtomicInteger();
    /** request id -> the request's fields */
    private final Map<String, Map<String, String>> requests = new LinkedHashMap<>();
    private final List<Event> events = new ArrayList<>();
    private final List<String> tracks = new ArrayList<>();
    private final List<Reward> rewards = new ArrayList<>();
    private final Set<String> noFill = new HashSet<>();
    private final List<String> ranges = new ArrayList<>();
    private int failDownloads;
    private long cutDownloadAt = -1;

    DspAds(BackendServer server, JsonObject seed) {
        this.server = server;
        server.post("dsp/ad/load", this::load);
        server.post("dsp/event", this::event);
    }

    // ---- state for tests

    public synchronized void noFill(String posId) {
        noFill.add(posId);
    }

    /** Request ids answered so far, in order. */
    public synchronized List<String> requestIds() {
        return new ArrayList<>(requests.keySet());
    }

    /** The fields (decoded) of an answered request. */
    public synchronized Map<String, String> request(String requestId) {
        return requests.get(requestId);
    }

    public synchronized List<Event> events() {
        return new ArrayList<>(events);
    }

    /** Event names reported for the creative, in order. */
    public synchronized List<String> eventNames(String creativeId) {
        List<String> names = new ArrayList<>();
        for (Event e : events) if (e.creativeId.equals(creativeId)) names.add(e.event);
        return names;
    }

    /** "show/<creativeId>" and "click/<creativeId>" tracking hits, in order. */
    public synchronized List<String> tracks() {
        return new ArrayList<>(tracks);
    }

    public synchronized List<Reward> rewards() {
        return new ArrayList<>(rewards);
    }

    /** The Range header of each app download request ("" without one). */
    public synchronized List<String> downloadRanges() {
        return new ArrayList<>(ranges);
    }

    /** The next n app downloads answer 503. */
    public synchronized void failNextDownloads(int n) {
        failDownloads = n;
    }

    /** The next app download stops (connection closed) once the file reaches this many bytes. */
    public synchronized void cutNextDownloadAt(long bytes) {
        cutDownloadAt = bytes;
    }

    /** Byte i of the served app file. */
    public static byte appByte(long i) {
        return (byte) (i * 31 + (i >> 8));
    }

    // ---- API

    private Object load(BackendServer.Req req) {
        String appId = req.need("appid", "缺少应用ID");
        String posId = req.need("ad_id", "缺少广告位ID");
        String adType = req.need("ad_type", "缺少广告类型");
        if (!TYPES.contains(adType)) throw BackendServer.bad("不支持的广告类型");
        int num = 1;
        if (req.param("ad_num") != null && LIST_TYPES.contains(adType)) {
            try {
                num = Math.max(1, Math.min(6, (int) Double.parseDouble(req.param("ad_num"))));
            } catch (NumberFormatException e) {
                throw BackendServer.bad("广告数量格式错误");
            }
        }
        String userId = decode(req.param("user_id"));
        String requestId = "dsp-" + serial.incrementAndGet();
        Map<String, String> fields = new LinkedHashMap<>();
        for (String k : List.of("appid", "ad_id", "ad_type", "ad_num", "psr", "pgr", "reward_amount")) {
            if (req.param(k) != null) fields.put(k, req.param(k));
        }
        if (userId != null) fields.put("user_id", userId);
        if (req.param("reward_name") != null) fields.put("reward_name", decode(req.param("reward_name")));
        if (req.param("reward_extra") != null) fields.put("reward_extra", decode(req.param("reward_extra")));
        String base = server.baseUrl();
        boolean app = posId.startsWith("app_");
        List<Map<String, Object>> ads = new ArrayList<>();
        synchronized (this) {
            requests.put(requestId, fields);
            if (noFill.contains(posId)) num = 0;
        }
        for (int i = 1; i <= num; i++) {
            String creativeId = requestId + "-" + i;
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("creativeId", creativeId);
            ad.put("title", title(adType) + " " + i);
            ad.put("desc", "广告位 " + posId + " 的第 " + i + " 条广告");
            ad.put("imageUrl", base + "img/dsp-" + creativeId + ".png");
            ad.put("iconUrl", base + "img/dsp-icon-" + creativeId + ".png");
            if (VIDEO_TYPES.contains(adType)) {
                ad.put("videoUrl", base + "dsp/video.mp4");
                // the served video lasts 5 s
                ad.put("duration", 5);
                ad.put("rewardThreshold", 3);
            } else if ("Splash".equals(adType)) {
                ad.put("duration", 5);
            }
            if ("RewardVideo".equals(adType)) {
                String name = fields.get("reward_name");
                ad.put("rewardName", name == null || name.isEmpty() ? "金币" : name);
                int amount = 10;
                if (req.param("reward_amount") != null) {
                    amount = (int) Double.parseDouble(req.param("reward_amount"));
                }
                ad.put("rewardAmount", amount);
            }
            Map<String, Object> landing = new LinkedHashMap<>();
            if (app) {
                landing.put("type", "download");
                landing.put("url", base + "dsp/app/" + posId + ".apk");
                landing.put("appName", "应用 " + posId);
                landing.put("packageName", "com.example.dsp." + posId.substring(4).replaceAll("[^A-Za-z0-9_]", "_"));
            } else {
                landing.put("type", "web");
                landing.put("url", base + "dsp/page/" + creativeId);
            }
            ad.put("landing", landing);
            ad.put("showUrls", List.of(base + "dsp/track/show/" + creativeId));
            ad.put("clickUrls", List.of(base + "dsp/track/click/" + creativeId));
            ads.add(ad);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("requestId", requestId);
        data.put("userId", userId);
        data.put("ads", ads);
        return data;
    }

    private static String title(String adType) {
        return switch (adType) {
            case "Splash" -> "开屏广告";
            case "RewardVideo" -> "激励视频";
            case "Interstitial" -> "插屏广告";
            case "FullVideo" -> "全屏视频";
            case "Banner" -> "横幅广告";
            case "Native" -> "信息流广告";
            case "Feed" -> "模板广告";
            default -> "视频信息流";
        };
    }

    private Object event(BackendServer.Req req) {
        String requestId = req.need("request_id", "缺少请求ID");
        String creativeId = req.need("creative_id", "缺少创意ID");
        String event = req.need("event", "缺少事件");
        Map<String, String> fields;
        synchronized (this) {
            fields = requests.get(requestId);
            if (fields == null || !creativeId.startsWith(requestId + "-")) throw BackendServer.bad("广告请求不存在");
            events.add(new Event(requestId, creativeId, event, req.param("message")));
            if ("EVENT_FINISH".equals(event) && "RewardVideo".equals(fields.get("ad_type"))) {
                for (Reward r : rewards) {
                    if (r.requestId.equals(requestId)) return new BackendServer.Reply("奖励已发放", null);
                }
                String name = req.param("reward_name") == null ? "金币" : req.param("reward_name");
                int amount = req.param("reward_amount") == null ? 0 : (int) Double.parseDouble(req.param("reward_amount"));
                rewards.add(new Reward(requestId, fields.get("user_id"), name, amount));
                return new BackendServer.Reply("奖励已发放：" + amount + name, null);
            }
        }
        return new BackendServer.Reply("上报成功", null);
    }

    // ---- files

    void serveFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/dsp/track/")) {
            String hit = path.substring("/dsp/track/".length());
            synchronized (this) {
                tracks.add(hit);
            }
            BackendServer.send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/dsp/video.mp4")) {
            byte[] body;
            try (InputStream in = DspAds.class.getResourceAsStream("ipd-ad.mp4")) {
                body = in.readAllBytes();
            }
            BackendServer.send(ex, 200, "video/mp4", body);
        } else if (path.startsWith("/dsp/page/")) {
            String creativeId = path.substring("/dsp/page/".length()).replaceAll("[^A-Za-z0-9_-]", "");
            BackendServer.send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>广告落地页</title></head>"
                    + "<body><h3>广告落地页 " + creativeId + "</h3>"
                    + "<button id=\"close\" onclick=\"ActivityHelper.exit()\">关闭</button></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/dsp/app/") && path.endsWith(".apk")) {
            serveApp(ex);
        } else {
            BackendServer.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveApp(HttpExchange ex) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        boolean fail;
        long cut;
        synchronized (this) {
            ranges.add(range == null ? "" : range);
            fail = failDownloads > 0;
            if (fail) failDownloads--;
            cut = fail ? -1 : cutDownloadAt;
            if (!fail) cutDownloadAt = -1;
        }
        if (fail) {
            BackendServer.send(ex, 503, "text/plain; charset=utf-8", "busy".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long start = 0;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            try {
                start = Long.parseLong(range.substring(6, range.length() - 1));
            } catch (NumberFormatException e) {
                start = -1;
            }
            if (start < 0 || start >= APP_SIZE) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + APP_SIZE);
                BackendServer.send(ex, 416, "text/plain; charset=utf-8", new byte[0]);
                return;
            }
        }
        long length = APP_SIZE - start;
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (APP_SIZE - 1) + "/" + APP_SIZE);
        }
        ex.sendResponseHeaders(range != null ? 206 : 200, length);
        OutputStream out = ex.getResponseBody();
        byte[] buf = new byte[8192];
        long pos = start;
        long end = cut > start ? Math.min(cut, APP_SIZE) : APP_SIZE;
        while (pos < end) {
            int n = (int) Math.min(buf.length, end - pos);
            for (int i = 0; i < n; i++) buf[i] = appByte(pos + i);
            out.write(buf, 0, n);
            pos += n;
        }
        out.flush();
        if (end < APP_SIZE) {
            // the server drops the connection of a handler that throws: the client sees the answer cut short
            throw new IOException("download cut at " + end);
        }
        out.close();
    }

    private static String decode(String s) {
        return s == null ? null : URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
