/*
 * Part of the backend stand-in (see BackendServer): the search library's server. search/page (keyword, trace_id)
 * serves a results page whose links open search/article/{id} pages carrying the same trace_id, and whose script
 * uses the page's JS API (aggregatesearch_api); search/report records the page's events (page_view, page_stay,
 * guide_shown, deep_read) per trace_id, counts deep reads and grants the seed's reward once readCount of them are
 * in; search/feedback keeps the feedback sent; search/state lists a trace's events, reads, reward and feedback.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Articles, read count and reward come from the seed ("search"); events and feedback are kept per trace id. */
public final class Search {

    private static final String HTML = "text/html; charset=utf-8";

    private final List<JsonObject> articles = new ArrayList<>();
    private final int readCount;
    private final int reward;
    private final Map<String, List<Map<String, String>>> events = new HashMap<>();
    private final Map<String, Integer> deepReads = new HashMap<>();
    private final Map<String, Integer> rewards = new HashMap<>();
    private final Map<String, List<Map<String, String>>> feedback = new HashMap<>();

    Search(BackendServer server, JsonObject seed) {
        JsonObject s = seed.getAsJsonObject("search");
        for (JsonElement e : s.getAsJsonArray("articles")) {
            articles.add(e.getAsJsonObject());
        }
        readCount = s.get("readCount").getAsInt();
        reward = s.get("reward").getAsInt();
        server.get("search/page", this::page);
        server.get("search/article/{id}", this::article);
        server.post("search/report", this::report);
        server.post("search/feedback", this::feedback);
        server.get("search/state", this::state);
    }

    private static String trace(BackendServer.Req req) {
        return req.need("trace_id", "缺少 trace_id");
    }

    private Object page(BackendServer.Req req) {
        String keyword = req.need("keyword", "请输入搜索内容");
        String traceId = trace(req);
        String shown = BackendServer.escape(keyword);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(shown).append(" - 搜索</title></head><body><h3>").append(shown).append("</h3><ul>");
        for (int i = 0; i < articles.size(); i++) {
            JsonObject a = articles.get(i);
            if (!a.get("title").getAsString().contains(keyword) && !a.get("body").getAsString().contains(keyword)) continue;
            html.append("<li><a href=\"article/").append(i + 1).append("?trace_id=").append(BackendServer.escape(traceId)).append("\">")
                    .append(BackendServer.escape(a.get("title").getAsString())).append("</a></li>");
        }
        html.append("</ul><button onclick=\"aggregatesearch_api.close()\">关闭</button>")
                .append("<script>var params = JSON.parse(aggregatesearch_api.getJsString() || '{}');")
                .append("window.onSearchGuide = function(){ if (params.total_count) document.title += ' 阅读任务'; };</script>")
                .append("</body></html>");
        return new BackendServer.Raw(HTML, html.toString());
    }

    private Object article(BackendServer.Req req) {
        int id;
        try {
            id = Integer.parseInt(req.var("id"));
        } catch (NumberFormatException e) {
            throw BackendServer.bad("文章不存在");
        }
        if (id < 1 || id > articles.size()) throw BackendServer.bad("文章不存在");
        JsonObject a = articles.get(id - 1);
        String title = BackendServer.escape(a.get("title").getAsString());
        return new BackendServer.Raw(HTML, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h3>" + title
                + "</h3><p>" + BackendServer.escape(a.get("body").getAsString()) + "</p></body></html>");
    }

    private synchronized Object report(BackendServer.Req req) {
        String event = req.need("event", "缺少事件");
        String traceId = trace(req);
        Map<String, String> e = new LinkedHashMap<>();
        e.put("event", event);
        e.put("url", req.param("url"));
        e.put("duration", req.param("duration"));
        events.computeIfAbsent(traceId, k -> new ArrayList<>()).add(e);
        if ("deep_read".equals(event)) {
            int count = deepReads.merge(traceId, 1, Integer::sum);
            if (count >= readCount) rewards.putIfAbsent(traceId, reward);
        }
        return state(traceId);
    }

    private synchronized Object feedback(BackendServer.Req req) {
        String traceId = trace(req);
        Map<String, String> f = new LinkedHashMap<>();
        f.put("url", req.param("url"));
        f.put("keyword", req.param("keyword"));
        f.put("content", req.need("content", "请填写反馈内容"));
        feedback.computeIfAbsent(traceId, k -> new ArrayList<>()).add(f);
        return new BackendServer.Reply("感谢您的反馈", null);
    }

    private synchronized Object state(BackendServer.Req req) {
        return state(trace(req));
    }

    private Map<String, Object> state(String traceId) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", deepReads.getOrDefault(traceId, 0));
        data.put("finished", rewards.containsKey(traceId));
        data.put("reward", rewards.getOrDefault(traceId, 0));
        data.put("events", events.getOrDefault(traceId, List.of()));
        data.put("feedback", feedback.getOrDefault(traceId, List.of()));
        return data;
    }
}
