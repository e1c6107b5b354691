package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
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
 * Special tasks: subscribe with the pay password (costs integral), take part with an amount (and
 * a prop that multiplies the upper limit) until the task's total is reached; props are bought
 * with silver integral.
 * Also the IPD ad delivery stand-in: ipd/ad/load answers one plain ad built from the request's
 * fields, and /ipd/* serves its video file and H5 page.
 */
final class Tasks {

    private final List<JsonObject> daily = new ArrayList<>();
    /** user id -> task type -> times left */
    private final Map<Integer, Map<Integer, Integer>> left = new HashMap<>();
    /** user id -> points earned by tasks */
    private final Map<Integer, Integer> points = new HashMap<>();
    private final int startIntegral;
    private final int startSilver;
    private final List<JsonObject> special = new ArrayList<>();
    private final List<JsonObject> propShop = new ArrayList<>();
    private final List<JsonObject> materials = new ArrayList<>();
    /** user id -> silver integral */
    private final Map<Integer, Integer> silver = new HashMap<>();
    /** user id -> task id -> status (TaskStatus value) */
    private final Map<Integer, Map<String, String>> status = new HashMap<>();
    /** user id -> task id -> amount taken part with */
    private final Map<Integer, Map<String, Double>> partIn = new HashMap<>();
    /** user id -> props bought, each {myPropsId, id, propsName, image, silverIntegral, times, status 1 unused / 2 used} */
    private final Map<Integer, List<Map<String, Object>>> myProps = new HashMap<>();
    private final AtomicInteger propSerial = new AtomicInteger();
    private static final int SUBSCRIBE_COST = 100;
    private final BackendServer server;
    private final AtomicInteger adSerial = new AtomicInteger();
    /** request ids of the ads served, in order */
    private final List<String> adsServed = new ArrayList<>();
    /** request ids of the ads whose reward was reported */
    private final List<String> adsRewarded = new ArrayList<>();

    Tasks(BackendServer server, JsonObject seed) {
        this.server = server;
        for (JsonElement e : seed.getAsJsonArray("dailyTasks")) daily.add(e.getAsJsonObject());
        server.post("ipd/ad/load", this::loadAd);
        server.post("ipd/ad/reward", this::rewardAd);
        JsonObject start = seed.getAsJsonObject("taskPoints");
        startIntegral = start.get("integral").getAsInt();
        startSilver = start.get("silverIntegral").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("specialTasks")) special.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("taskProps")) propShop.add(e.getAsJsonObject());
        server.post("task/list", this::taskList);
        server.get("task/info/{id}", this::taskInfo);
        server.post("task/subscribe", this::subscribe);
        server.post("task/partIn", this::partIn);
        server.post("props/list", this::propList);
        server.post("props/exchange", this::exchangeProp);
        for (JsonElement e : seed.getAsJsonArray("materials")) materials.add(e.getAsJsonObject());
        server.get("materialCenter/list", this::materialList);
        server.post("ad/cpi/AdTasksInit", this::dailyTasks);
        server.post("ad/cpi/saveAdSeeLog", this::saveAdSeeLog);
    }

    /** Points the user earned by tasks so far. */
    synchronized int points(Users.User u) {
        return points.getOrDefault(u.id(), startIntegral);
    }

    /** Silver integral of the user. */
    synchronized int silver(Users.User u) {
        return silver.getOrDefault(u.id(), startSilver);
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
        data.put("totalSum", String.valueOf(points.getOrDefault(u.id(), startIntegral)));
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
                points.put(u.id(), points.getOrDefault(u.id(), startIntegral) + Integer.parseInt(t.get("gift").getAsString()));
            }
        }
        return new BackendServer.Reply("领取成功", 1);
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
            case "news" -> {
                // the news content page: its channel and reading rules; a posId "wap_*" is served by the wap content SDK
                ad.put("content_type", 1022);
                ad.put("content_app_id", appId);
                ad.put("content_time", 45);
                ad.put("content_page", 3);
                ad.put("supplier", posId.startsWith("wap_") ? "wap" : "ipd");
            }
            case "novel" -> {
                // the reader's shelf: two books, each opened at its first chapter
                ad.put("title", "小说阅读");
                ad.put("clickUrl", server.baseUrl() + "ipd/page" + query);
                ad.put("novels", List.of(Map.of("novelName", "书架 " + posId + " 之一", "chapterName", "第一章"),
                        Map.of("novelName", "书架 " + posId + " 之二", "chapterName", "第一章")));
            }
            case "content", "content_horizontal", "content_feed", "content_horizontal_news", "voice" -> {
                ad.put("pageUrl", server.baseUrl() + "ipd/content" + query);
                ad.put("appKey", "");
            }
            case "h5_page" -> {
                ad.put("pageUrl", server.baseUrl() + "ipd/page" + query);
                ad.put("appKey", "");
            }
            case "splash", "interstitial", "banner", "native", "native_express" -> {
                // a plain image-and-text ad; its click opens the ad page
                ad.put("title", adTitle(adType));
                ad.put("desc", "广告位 " + posId);
                ad.put("imageUrl", server.baseUrl() + "img/" + requestId + ".png");
                ad.put("clickUrl", server.baseUrl() + "ipd/page" + query);
                if (adType.equals("splash")) ad.put("showDuration", 5000);
            }
            case "full_screen", "draw" -> {
                ad.put("title", adTitle(adType));
                ad.put("desc", "广告位 " + posId);
                ad.put("videoUrl", server.baseUrl() + "ipd/video.mp4" + query);
                ad.put("clickUrl", server.baseUrl() + "ipd/page" + query);
                // watched to the end of the 5 s video it is complete
                ad.put("rewardDuration", 5000);
                ad.put("skipDuration", 5000);
            }
            case "wx_mini_program" -> {
                // the mini program to launch: WeChat app id, its original id and page
                ad.put("wxAppId", "wx" + Integer.toHexString(appId.hashCode()));
                ad.put("userName", "gh_" + Integer.toHexString(posId.hashCode()));
                ad.put("path", "pages/index/index?requestId=" + requestId);
            }
            default -> throw BackendServer.bad("暂无该类型广告");
        }
        synchronized (this) {
            adsServed.add(requestId);
        }
        return ad;
    }

    private static String adTitle(String adType) {
        return switch (adType) {
            case "splash" -> "开屏广告";
            case "interstitial" -> "插屏广告";
            case "banner" -> "横幅广告";
            case "native" -> "原生广告";
            case "native_express" -> "模板广告";
            case "full_screen" -> "全屏视频";
            default -> "竖版视频";
        };
    }

    /** ipd/ad/reward {requestId, posId, userId, adType}: the reward of a served ad, once per ad. */
    private Object rewardAd(BackendServer.Req req) {
        String requestId = req.need("requestId", "缺少请求ID");
        synchronized (this) {
            if (!adsServed.contains(requestId)) throw BackendServer.bad("广告请求不存在");
            if (adsRewarded.contains(requestId)) throw BackendServer.bad("奖励已发放");
            adsRewarded.add(requestId);
        }
        return new BackendServer.Reply("奖励已发放", null);
    }

    /** /ipd/video.mp4: the ad video; /ipd/page: the H5 page whose button rewards through the SDK's JS bridge. */
    void serveAdFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        BackendServer.parseForm(ex.getRequestURI().getRawQuery(), query);
        byte[] body;
        String type;
        int status = 200;
        if (path.equals("/ipd/video.mp4")) {
            try (InputStream in = Tasks.class.getResourceAsStream("ipd-ad.mp4")) {
                body = in.readAllBytes();
            }
            type = "video/mp4";
        } else if (path.equals("/ipd/page") || path.equals("/ipd/content")) {
            String requestId = BackendServer.escape(query.getOrDefault("requestId", query.getOrDefault("channelId", "")));
            String userId = BackendServer.escape(query.getOrDefault("userId", query.getOrDefault("userName", "")));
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
        BackendServer.send(ex, status, type, body);
    }

    private static String enc(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static long minutesFromNow(JsonObject t, String key) {
        return System.currentTimeMillis() + t.get(key).getAsLong() * 60_000L;
    }

    private static boolean ended(JsonObject t) {
        return minutesFromNow(t, "endMinutes") <= System.currentTimeMillis();
    }

    private JsonObject special(String id) {
        for (JsonObject t : special) if (t.get("id").getAsString().equals(id)) return t;
        throw BackendServer.bad("任务不存在");
    }

    /** The user's status of the task: ended, subscribe first, take part, then complete. */
    private String status(Users.User u, JsonObject t) {
        String id = t.get("id").getAsString();
        String s = status.computeIfAbsent(u.id(), k -> new HashMap<>()).get(id);
        if (ended(t)) return "Task_Complete".equals(s) ? s : "Task_End";
        if (minutesFromNow(t, "startMinutes") > System.currentTimeMillis()) return s == null ? "Subscribe_No_Start" : s;
        return s == null ? "Immediately_Subscribe" : s;
    }

    private static String statusText(String s) {
        return switch (s) {
            case "Immediately_Subscribe" -> "立即预约";
            case "Immediately_Part_In" -> "进行中";
            case "Task_Complete" -> "已完成";
            case "Task_End" -> "已结束";
            default -> "预约未开始";
        };
    }

    private Map<String, Object> task(Users.User u, JsonObject t) {
        Map<String, Object> m = new LinkedHashMap<>();
        String st = status(u, t);
        m.put("id", t.get("id").getAsString());
        m.put("title", t.get("title").getAsString());
        m.put("image", server.baseUrl() + t.get("image").getAsString());
        m.put("isBookedFlag", status.getOrDefault(u.id(), Map.of()).containsKey(t.get("id").getAsString()) ? 1 : 0);
        long end = minutesFromNow(t, "endMinutes");
        m.put("timestamp", end);
        m.put("startTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(minutesFromNow(t, "startMinutes"))));
        m.put("titleStatus", statusText(st));
        return m;
    }

    private static int pageArg(BackendServer.Req req, String name, int def) {
        try {
            return req.param(name) == null ? def : Integer.parseInt(req.param(name));
        } catch (NumberFormatException e) {
            throw BackendServer.bad("分页参数错误");
        }
    }

    private static Map<String, Object> page(List<?> all, int current, int size) {
        int from = Math.min(all.size(), Math.max(0, (current - 1) * size));
        int to = Math.min(all.size(), from + size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", new ArrayList<>(all.subList(from, to)));
        page.put("total", all.size());
        return page;
    }

    /** task/list {current, size, status 3 in progress | 4 ended, type} */
    private synchronized Object taskList(BackendServer.Req req) {
        Users.User u = req.user();
        int st = pageArg(req, "status", 3);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject t : special) {
            if ((st == 4) == ended(t)) rows.add(task(u, t));
        }
        return page(rows, pageArg(req, "current", 1), pageArg(req, "size", 10));
    }

    /** task/info/{id}: the task with the user's status, totals, points and the props on sale. */
    private synchronized Object taskInfo(BackendServer.Req req) {
        Users.User u = req.user();
        JsonObject t = special(req.var("id"));
        Map<String, Object> m = task(u, t);
        m.put("status", status(u, t));
        m.put("taskTitle", t.get("taskTitle").getAsString());
        m.put("taskNum", t.get("taskNum").getAsString());
        m.put("partInMin", t.get("partInMin").getAsString());
        m.put("partInMax", t.get("partInMax").getAsString());
        m.put("partInTotal", partIn.getOrDefault(u.id(), Map.of()).getOrDefault(t.get("id").getAsString(), 0.0));
        m.put("partInTotalMax", t.get("partInTotalMax").getAsDouble());
        m.put("energyValue", t.get("energyValue").getAsString());
        m.put("silverIntegral", String.valueOf(silver(u)));
        m.put("integral", String.valueOf(points(u)));
        List<Map<String, Object>> props = new ArrayList<>();
        for (JsonObject p : propShop) {
            Map<String, Object> prop = new LinkedHashMap<>();
            prop.put("id", p.get("id").getAsString());
            prop.put("propsName", p.get("propsName").getAsString());
            prop.put("image", server.baseUrl() + p.get("image").getAsString());
            prop.put("silverIntegral", p.get("silverIntegral").getAsString());
            prop.put("times", p.get("times").getAsInt());
            prop.put("status", 1);
            props.add(prop);
        }
        m.put("props", props);
        return m;
    }

    /** task/subscribe {id, pwd}: costs 100 integral; the task can then be taken part in. */
    private synchronized Object subscribe(BackendServer.Req req) {
        Users.User u = req.user();
        JsonObject t = special(req.need("id", "缺少任务ID"));
        if (!u.hasPayPassword(req.need("pwd", "请输入支付密码"))) throw BackendServer.bad("支付密码错误");
        if (!"Immediately_Subscribe".equals(status(u, t))) throw BackendServer.bad("当前不可预约");
        if (points(u) < SUBSCRIBE_COST) throw BackendServer.bad("积分不足");
        points.put(u.id(), points(u) - SUBSCRIBE_COST);
        status.computeIfAbsent(u.id(), k -> new HashMap<>()).put(t.get("id").getAsString(), "Immediately_Part_In");
        return new BackendServer.Reply("预约成功", null);
    }

    /** task/partIn {taskId, amount, myPropsId}: the amount (within the limits, the prop multiplying the upper one) is paid from integral. */
    private synchronized Object partIn(BackendServer.Req req) {
        Users.User u = req.user();
        JsonObject t = special(req.need("taskId", "缺少任务ID"));
        String id = t.get("id").getAsString();
        if (!"Immediately_Part_In".equals(status(u, t))) throw BackendServer.bad("请先预约任务");
        double amount;
        try {
            amount = Double.parseDouble(req.need("amount", "请输入参与额"));
        } catch (NumberFormatException e) {
            throw BackendServer.bad("参与额格式错误");
        }
        Map<String, Object> prop = null;
        String myPropsId = req.param("myPropsId");
        if (myPropsId != null && !myPropsId.isEmpty()) {
            for (Map<String, Object> p : myProps.getOrDefault(u.id(), List.of())) {
                if (p.get("myPropsId").equals(myPropsId)) prop = p;
            }
            if (prop == null || (int) prop.get("status") != 1) throw BackendServer.bad("道具不可用");
        }
        double min = Double.parseDouble(t.get("partInMin").getAsString());
        double max = Double.parseDouble(t.get("partInMax").getAsString()) * (prop == null ? 1 : (int) prop.get("times"));
        if (amount < min || amount > max) throw BackendServer.bad("参与额需在" + min + "-" + max + "之间");
        if (points(u) < amount) throw BackendServer.bad("积分不足");
        points.put(u.id(), points(u) - (int) Math.ceil(amount));
        if (prop != null) prop.put("status", 2);
        double total = partIn.computeIfAbsent(u.id(), k -> new HashMap<>()).merge(id, amount, Double::sum);
        if (total >= t.get("partInTotalMax").getAsDouble()) {
            status.get(u.id()).put(id, "Task_Complete");
        }
        return new BackendServer.Reply("参与成功", null);
    }

    /** props/list {current, size}: the props the user bought. */
    private synchronized Object propList(BackendServer.Req req) {
        Users.User u = req.user();
        return page(myProps.getOrDefault(u.id(), List.of()), pageArg(req, "current", 1), pageArg(req, "size", 20));
    }

    /** props/exchange {propsId, pwd}: buys a prop with silver integral. */
    private synchronized Object exchangeProp(BackendServer.Req req) {
        Users.User u = req.user();
        String propsId = req.need("propsId", "缺少道具ID");
        if (!u.hasPayPassword(req.need("pwd", "请输入支付密码"))) throw BackendServer.bad("支付密码错误");
        JsonObject p = propShop.stream().filter(o -> o.get("id").getAsString().equals(propsId)).findFirst()
                .orElseThrow(() -> BackendServer.bad("道具不存在"));
        int price = Integer.parseInt(p.get("silverIntegral").getAsString());
        if (silver(u) < price) throw BackendServer.bad("银积分不足");
        silver.put(u.id(), silver(u) - price);
        Map<String, Object> mine = new LinkedHashMap<>();
        mine.put("myPropsId", "m" + propSerial.incrementAndGet());
        mine.put("id", propsId);
        mine.put("propsName", p.get("propsName").getAsString());
        mine.put("image", server.baseUrl() + p.get("image").getAsString());
        mine.put("silverIntegral", p.get("silverIntegral").getAsString());
        mine.put("times", p.get("times").getAsInt());
        mine.put("status", 1);
        myProps.computeIfAbsent(u.id(), k -> new ArrayList<>()).add(mine);
        return new BackendServer.Reply("兑换成功", null);
    }

    /** Paths relative to the server root made absolute; comma lists too. */
    private String absolute(String paths) {
        StringBuilder sb = new StringBuilder();
        for (String p : paths.split(",")) {
            if (sb.length() > 0) sb.append(',');
            sb.append(p.startsWith("http") ? p : server.baseUrl() + p);
        }
        return sb.toString();
    }

    /** materialCenter/list {type 3 videos | 1 promotion posts, current, size} */
    private Object materialList(BackendServer.Req req) {
        req.user();
        int type = pageArg(req, "type", 3);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject m : materials) {
            if (m.get("type").getAsInt() != type) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"title", "content", "name"}) {
                if (m.has(key)) row.put(key, m.get(key).getAsString());
            }
            for (String key : new String[]{"avatar", "image", "images", "path"}) {
                if (m.has(key)) row.put(key, absolute(m.get(key).getAsString()));
            }
            rows.add(row);
        }
        Map<String, Object> page = page(rows, pageArg(req, "current", 1), pageArg(req, "size", 10));
        page.put("list", page.remove("records"));
        return page;
    }
}
