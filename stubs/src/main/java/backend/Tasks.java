package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Task area of the backend stand-in: the daily ad tasks (ad/cpi/*), each with a number of times a
 * user may still do it; every logged view lowers that number and adds the task's points.
 */
final class Tasks {

    private final List<JsonObject> daily = new ArrayList<>();
    /** user id -> task type -> times left */
    private final Map<Integer, Map<Integer, Integer>> left = new HashMap<>();
    /** user id -> points earned by tasks */
    private final Map<Integer, Integer> points = new HashMap<>();

    Tasks(BackendServer server, JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("dailyTasks")) daily.add(e.getAsJsonObject());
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
}
