/*
 * Seeds each listed account's bills, with times counted back from now by daysAgo, and its region,
 * then registers the request handlers on the server. Balances are never stored: they are summed
 * from a user's bill list on each call, so a transfer only appends one bill out for the sender and
 * one bill in for the receiver. The profile, bill and feedback maps share the lock on this object.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "mine" area of the backend stand-in: the user menu, profile edits, log out, point bills by category and month,
 * silver point transfers, messages, feedback, collections and footprints as listed to the user, the team (invite
 * relation) and the invite poster data. State in memory, keyed by {@link Users.User#id()}; seed under "mine".
 */
public final class Mine {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** One point bill: category CATEGORY_2 积分 / 3 能量值 / 4 银积分 / 5 佣金, pm 1 in, 0 out. */
    public record Bill(String category, int pm, double amount, String mark, LocalDateTime time) {}

    /** Profile fields the app edits beyond the user store's nickname and region. */
    public static final class Profile {
        public String avatar = "";
        public int sex = 1;
        /** Seconds since 1970. */
        public long birthday;
    }

    private final BackendServer server;
    private final Users users;
    private final JsonObject seed;
    private final JsonObject mine;
    private final Map<Integer, Profile> profiles = new HashMap<>();
    private final Map<Integer, List<Bill>> bills = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();

    Mine(BackendServer server, JsonObject seed) {
        this.server = server;
        this.users = server.users();
        this.seed = seed;
        this.mine = seed.getAsJsonObject("mine");
        JsonObject seedBills = mine.getAsJsonObject("bills");
        for (Map.Entry<String, JsonElement> e : seedBills.entrySet()) {
            Users.User u = users.find(e.getKey());
            for (JsonElement b : e.getValue().getAsJsonArray()) {
                JsonObject o = b.getAsJsonObject();
                LocalDateTime time = LocalDateTime.now().minusDays(o.get("daysAgo").getAsInt());
                bills(u).add(new Bill(o.get("category").getAsString(), o.get("pm").getAsInt(), o.get("amount").getAsDouble(),
                        o.get("mark").getAsString(), time));
            }
        }
        // 种子账号的所在地区（注册的账号在注册时填写）
        for (Map.Entry<String, JsonElement> e : mine.getAsJsonObject("regions").entrySet()) {
            Users.User u = users.find(e.getKey());
            String[] region = e.getValue().getAsString().split(" ");
            u.province = region[0];
            u.city = region[1];
            u.area = region[2];
        }
        server.get("menu/user", this::menus);
        server.post("user/edit", this::editProfile);
        server.post("auth/logout", this::logout);
        server.get("integral/list", this::integralList);
        server.post("sIntegralTra", this::transfer);
        server.get("article/list", this::articles);
        server.post("material/feedback/saveFeedback", this::saveFeedback);
        server.get("collect/user", this::collectList);
        server.post("spread/people", this::team);
        server.get("shareRegister", this::shareRegister);
    }

    public synchronized Profile profile(Users.User u) {
        return profiles.computeIfAbsent(u.id(), id -> new Profile());
    }

    public synchronized List<Bill> bills(Users.User u) {
        return bills.computeIfAbsent(u.id(), id -> new ArrayList<>());
    }

    /** The balance of a point category: bills in minus bills out. */
    public synchronized double balance(Users.User u, String category) {
        double sum = 0;
        for (Bill b : bills(u)) if (b.category.equals(category)) sum += b.pm == 1 ? b.amount : -b.amount;
        return Math.round(sum * 100) / 100.0;
    }

    /**
     * The user info fields this area keeps (profile and point balances), for the userinfo answer:
     * avatar, sex, birthday (seconds), addres ("province city area"), integral, silverIntegral, energyValue, pool,
     * couponCount and level.
     */
    public synchronized Map<String, Object> userInfoFields(Users.User u) {
        Profile p = profile(u);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("avatar", p.avatar);
        info.put("sex", p.sex);
        info.put("birthday", p.birthday);
        info.put("addres", u.province == null ? "" : u.province + " " + u.city + " " + u.area);
        info.put("integral", Mall.price(balance(u, "CATEGORY_2")));
        info.put("silverIntegral", Mall.price(balance(u, "CATEGORY_4")));
        info.put("energyValue", Mall.price(balance(u, "CATEGORY_3")));
        // 超五之池与优惠券在本替身中没有来源数据，等级均为普通身份
        info.put("pool", Mall.price(0));
        info.put("couponCount", "0");
        info.put("level", 0);
        return info;
    }

    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    private Object menus(BackendServer.Req req) {
        req.user();
        Map<String, Object> data = new LinkedHashMap<>();
        JsonArray menus = new JsonArray();
        for (JsonElement m : mine.getAsJsonArray("menus")) {
            JsonObject o = m.getAsJsonObject().deepCopy();
            o.addProperty("icon", server.baseUrl() + o.get("icon").getAsString());
            menus.add(o);
        }
        data.put("routine_my_menus", menus);
        return data;
    }

    private Object editProfile(BackendServer.Req req) {
        Users.User u = req.user();
        String nickname = req.need("nickname", "请输入昵称");
        if (nickname.length() > 16) throw BackendServer.bad("昵称不能超过16个字符");
        String sex = req.param("sex");
        if (sex != null && !sex.matches("[01]")) throw BackendServer.bad("性别错误");
        String birthday = req.param("birthday");
        if (birthday != null && !birthday.matches("-?\\d+")) throw BackendServer.bad("生日格式错误");
        String address = req.param("addres");
        String[] region = address == null || address.isBlank() ? null : address.trim().split(" ");
        if (region != null && region.length != 3) throw BackendServer.bad("地区格式错误");
        synchronized (this) {
            Profile p = profile(u);
            u.nickname = nickname;
            if (req.param("avatar") != null) p.avatar = req.param("avatar");
            if (sex != null) p.sex = Integer.parseInt(sex);
            if (birthday != null) p.birthday = Long.parseLong(birthday);
            if (region != null) {
                u.province = region[0];
                u.city = region[1];
                u.area = region[2];
            }
        }
        return new BackendServer.Reply("修改成功", null);
    }

    private Object logout(BackendServer.Req req) {
        users.logout(req.user());
        return new BackendServer.Reply("已退出登录", null);
    }

    private Object integralList(BackendServer.Req req) {
        Users.User u = req.user();
        String category = req.need("type", "积分类型不能为空");
        int pm = parseInt(req.param("pm"), 1);
        YearMonth month = month(req.param("month"));
        int page = Math.max(1, parseInt(req.param("page"), 1));
        int limit = Math.max(1, parseInt(req.param("limit"), 20));
        List<Bill> found = new ArrayList<>();
        double sum = 0;
        synchronized (this) {
            for (Bill b : bills(u)) {
                if (!b.category.equals(category) || b.pm != pm) continue;
                if (month != null && !YearMonth.from(b.time).equals(month)) continue;
                found.add(b);
                sum += b.amount;
            }
        }
        found.sort(Comparator.comparing(Bill::time).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Bill b : found.subList(Math.min(found.size(), (page - 1) * limit), Math.min(found.size(), page * limit))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mark", b.mark);
            m.put("time", TIME.format(b.time));
            m.put("type", b.pm);
            m.put("amount", Mall.price(b.amount));
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("sum", Mall.price(sum));
        return data;
    }

    /** Silver points (CATEGORY_4) to another account: SMS code of the sender's phone and pay password checked. */
    private Object transfer(BackendServer.Req req) {
        Users.User u = req.user();
        String account = req.need("inAccount", "请输入对方账号");
        Users.User to = users.find(account);
        if (to == null) throw BackendServer.bad("转入账号不存在");
        if (to == u) throw BackendServer.bad("不能转给自己");
        String name = req.param("inUserName");
        if (name != null && !name.isEmpty() && !name.equals(to.nickname())) throw BackendServer.bad("对方昵称与账号不一致");
        double amount;
        try {
            amount = Double.parseDouble(req.need("amount", "请输入转让数量"));
        } catch (NumberFormatException e) {
            throw BackendServer.bad("转让数量格式错误");
        }
        if (amount <= 0) throw BackendServer.bad("转让数量须大于0");
        String code = req.need("msgCode", "请输入验证码");
        String payPwd = req.need("payPwd", "请输入支付密码");
        if (!u.hasPayPassword(payPwd)) throw BackendServer.bad("支付密码错误");
        synchronized (this) {
            if (amount > balance(u, "CATEGORY_4") + 0.0001) throw BackendServer.bad("银积分余额不足");
            if (!users.useCode(u.phone(), code)) throw BackendServer.bad("验证码错误");
            LocalDateTime now = LocalDateTime.now();
            bills(u).add(new Bill("CATEGORY_4", 0, amount, "转让给" + to.phone(), now));
            bills(to).add(new Bill("CATEGORY_4", 1, amount, "来自" + u.phone() + "的转让", now));
        }
        return new BackendServer.Reply("转让成功", null);
    }

    private Object articles(BackendServer.Req req) {
        req.user();
        JsonArray all = mine.getAsJsonArray("messages");
        int page = Math.max(1, parseInt(req.param("page"), 1));
        int limit = Math.max(1, parseInt(req.param("limit"), 20));
        List<JsonElement> list = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) list.add(all.get(i));
        return list;
    }

    private Object saveFeedback(BackendServer.Req req) {
        Users.User u = req.user();
        String content = req.need("content", "请输入反馈内容");
        String phone = req.param("phone");
        if (phone != null && !phone.isEmpty() && !phone.matches("1\\d{10}")) throw BackendServer.bad("手机号格式错误");
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.id());
        o.addProperty("content", content);
        o.addProperty("phone", phone);
        o.addProperty("photo", req.param("photo"));
        o.addProperty("time", TIME.format(LocalDateTime.now()));
        synchronized (this) {
            feedback.add(o);
        }
        return new BackendServer.Reply("提交成功", null);
    }

    /** type "collect" or "foot": the goods, newest first, with the fields the list shows. */
    private Object collectList(BackendServer.Req req) {
        Users.User u = req.user();
        String kind = req.param("type") == null || req.param("type").isEmpty() ? "collect" : req.param("type");
        if (!kind.equals("collect") && !kind.equals("foot")) throw BackendServer.bad("类型错误");
        int page = Math.max(1, parseInt(req.param("page"), 1));
        int limit = Math.max(1, parseInt(req.param("limit"), 20));
        List<Integer> ids = server.mall().collected(u.id(), kind);
        java.util.Collections.reverse(ids);
        Map<Integer, JsonObject> goods = new HashMap<>();
        for (JsonElement g : seed.getAsJsonArray("goods")) goods.put(g.getAsJsonObject().get("id").getAsInt(), g.getAsJsonObject());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Integer id : ids.subList(Math.min(ids.size(), (page - 1) * limit), Math.min(ids.size(), page * limit))) {
            JsonObject g = goods.get(id);
            if (g == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pid", id);
            m.put("storeName", g.get("storeName").getAsString());
            m.put("image", server.baseUrl() + g.get("image").getAsString());
            m.put("price", g.get("price").getAsString());
            m.put("sales", g.get("sales").getAsInt());
            m.put("giveIntegral", g.get("giveIntegral").getAsString());
            list.add(m);
        }
        return list;
    }

    /** grade 0: users who registered with my invite code; grade 1: users they invited. */
    private Object team(BackendServer.Req req) {
        Users.User u = req.user();
        int grade = parseInt(req.param("grade"), 0);
        String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
        String sort = req.param("sort") == null ? "" : req.param("sort");
        int page = Math.max(1, parseInt(req.param("page"), 1));
        int limit = Math.max(1, parseInt(req.param("limit"), 20));
        List<Users.User> first = new ArrayList<>();
        List<Users.User> second = new ArrayList<>();
        List<Users.User> all = users.all();
        for (Users.User x : all) if (Integer.valueOf(u.id()).equals(x.spreadId())) first.add(x);
        for (Users.User x : all) for (Users.User f : first) if (Integer.valueOf(f.id()).equals(x.spreadId())) second.add(x);
        List<Users.User> found = new ArrayList<>();
        for (Users.User x : grade == 1 ? second : first) {
            if (keyword.isEmpty() || x.phone().contains(keyword) || (x.nickname() != null && x.nickname().contains(keyword))) found.add(x);
        }
        // 默认按注册先后倒序；sort 以 ASC 结尾时正序
        found.sort(Comparator.comparingInt(Users.User::id));
        if (!sort.toUpperCase().endsWith("ASC")) java.util.Collections.reverse(found);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Users.User x : found.subList(Math.min(found.size(), (page - 1) * limit), Math.min(found.size(), page * limit))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("avatar", profile(x).avatar);
            m.put("username", x.nickname());
            m.put("todayPartInAmount", "0.00");
            m.put("totalPartInAmount", "0.00");
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("total", first.size());
        data.put("totalLevel", second.size());
        return data;
    }

    private Object shareRegister(BackendServer.Req req) {
        Users.User u = req.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("inviteCode", u.inviteCode());
        data.put("spread", server.baseUrl() + "value/register?spread=" + u.inviteCode());
        data.put("type", 1);
        return data;
    }

    private static YearMonth month(String s) {
        if (s == null || s.isEmpty()) return null;
        String[] p = s.split("-");
        try {
            return YearMonth.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        } catch (RuntimeException e) {
            throw BackendServer.bad("月份格式错误");
        }
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw BackendServer.bad("参数格式错误");
        }
    }
}
