/*
 * Part of the backend stand-in (see BackendServer): the mall's goods, categories, shops, home feed, search,
 * goods detail, collected goods and footprints per user, the share poster, and the /img/ placeholder images.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Goods and shops come from the seed; collected goods and footprints are kept per user id. */
public final class Mall {

    private final BackendServer server;
    private final JsonObject seed;
    private final Map<Integer, JsonObject> goods = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> collects = new HashMap<>();
    private final Map<Integer, Set<Integer>> footprints = new HashMap<>();

    Mall(BackendServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("goods")) goods.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        server.get("homePageCate", this::categories);
        server.get("getCanvas", this::canvas);
        server.get("index", this::index);
        server.get("products/integral", this::integralGoods);
        server.get("shop", this::shops);
        server.get("shop/products", this::shopGoods);
        server.get("goodsListByCateId", this::goodsByCategory);
        server.get("groom/list/{type}", this::groomList);
        server.get("goodsIntegralList", this::integralPage);
        server.get("search/keyword", req -> seed.getAsJsonArray("hotKeywords"));
        server.get("products", this::search);
        server.get("product/detail/{id}", this::detail);
        server.get("product/poster/{id}", req -> url("img/poster-" + goodsOf(req.var("id")).get("id").getAsInt() + ".png"));
        server.post("collect/add", this::collect);
        server.post("collect/del", this::uncollect);
    }

    // ---- accessors for other areas and tests

    /** The seed goods of the id, or null. */
    public JsonObject goods(int id) {
        return goods.get(id);
    }

    /** Lists a copy of the goods under the next free id and the name, as the shop's back office adds goods; returns the id. */
    public synchronized int copyGoods(int id, String name) {
        JsonObject g = goods.get(id).deepCopy();
        int newId = goods.size() + 1;
        g.addProperty("id", newId);
        g.addProperty("storeName", name);
        goods.put(newId, g);
        return newId;
    }

    /** The ids of the goods the user collected ("collect") or looked at ("foot"), latest last. */
    public synchronized List<Integer> collected(int userId, String type) {
        Set<Integer> set = ("foot".equals(type) ? footprints : collects).get(userId);
        return set == null ? new ArrayList<>() : new ArrayList<>(set);
    }

    /** Removes goods from the user's collected goods ("collect") or footprints ("foot"); false if absent. */
    public synchronized boolean removeCollected(int userId, String type, int goodsId) {
        Set<Integer> set = ("foot".equals(type) ? footprints : collects).get(userId);
        return set != null && set.remove(goodsId);
    }

    /** A goods row as the app's Goods model reads it: image addresses made absolute. */
    public JsonObject goodsItem(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.get("id").getAsString());
        o.addProperty("storeName", g.get("storeName").getAsString());
        o.addProperty("image", url(g.get("image").getAsString()));
        JsonArray slider = new JsonArray();
        for (JsonElement s : g.getAsJsonArray("sliderImage")) slider.add(url(s.getAsString()));
        o.addProperty("sliderImage", slider.toString());
        o.addProperty("price", price(g.get("price").getAsDouble()));
        o.addProperty("otPrice", price(g.get("otPrice").getAsDouble()));
        o.addProperty("giveIntegral", g.get("giveIntegral").getAsString());
        o.addProperty("sales", g.get("sales").getAsString());
        return o;
    }

    /** The server's absolute address of a path relative to its root. */
    String url(String path) {
        return server.baseUrl() + path;
    }

    static String price(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    // ---- home feed

    private Object categories(BackendServer.Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = new JsonObject();
            c.addProperty("id", e.getAsJsonObject().get("id").getAsString());
            c.addProperty("name", e.getAsJsonObject().get("name").getAsString());
            list.add(c);
        }
        return list;
    }

    /** getCanvas: the page layout as a JSON text under "json": a banner block and a menu block. */
    private Object canvas(BackendServer.Req req) {
        JsonObject canvas = seed.getAsJsonObject("canvas");
        JsonArray banners = new JsonArray();
        for (JsonElement e : canvas.getAsJsonArray("banners")) {
            JsonObject b = new JsonObject();
            b.addProperty("imageUrl", url(e.getAsString()));
            banners.add(b);
        }
        JsonArray menus = new JsonArray();
        for (JsonElement e : canvas.getAsJsonArray("menus")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("icon", url(m.get("icon").getAsString()));
            menus.add(m);
        }
        JsonArray blocks = new JsonArray();
        JsonObject banner = new JsonObject();
        banner.addProperty("type", "banner");
        banner.add("content", new JsonObject());
        banner.getAsJsonObject("content").add("bannerData", banners);
        blocks.add(banner);
        JsonObject menu = new JsonObject();
        menu.addProperty("type", "menu");
        menu.add("content", new JsonObject());
        menu.getAsJsonObject("content").add("menus", menus);
        blocks.add(menu);
        return Map.of("json", blocks.toString());
    }

    private Object index(BackendServer.Req req) {
        return Map.of("benefit", items(filter("benefit")));
    }

    private Object integralGoods(BackendServer.Req req) {
        return page(items(filter("integral")), num(req, "page", 1), num(req, "limit", 10));
    }

    private Object groomList(BackendServer.Req req) {
        return Map.of("list", page(items(filter("benefit")), num(req, "current", 1), num(req, "size", 20)));
    }

    private Object integralPage(BackendServer.Req req) {
        return Map.of("records", page(items(filter("integral")), num(req, "current", 1), num(req, "size", 10)));
    }

    private Object goodsByCategory(BackendServer.Req req) {
        String id = req.need("id", "分类不能为空");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods.values()) if (g.get("cateId").getAsString().equals(id)) list.add(g);
        return Map.of("list", page(items(list), num(req, "current", 1), num(req, "size", 10)));
    }

    // ---- shops and search

    private Object shops(BackendServer.Req req) {
        String name = req.param("shopName");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            JsonObject s = e.getAsJsonObject();
            if (name != null && !name.isEmpty() && !s.get("shopName").getAsString().contains(name)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", s.get("id").getAsString());
            o.addProperty("shopName", s.get("shopName").getAsString());
            o.addProperty("shopAvatar", url(s.get("shopAvatar").getAsString()));
            o.addProperty("shopAblaze", url(s.get("shopAblaze").getAsString()));
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject g : goods.values()) if (g.get("shopId").getAsString().equals(o.get("id").getAsString())) own.add(g);
            o.addProperty("total", own.size());
            JsonArray shown = new JsonArray();
            for (JsonObject g : items(own)) shown.add(g);
            o.add("list", shown);
            list.add(o);
        }
        return page(list, num(req, "page", 1), num(req, "limit", 10));
    }

    private Object shopGoods(BackendServer.Req req) {
        String shopId = req.need("shopId", "店铺不能为空");
        String keyword = req.param("keyword");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (!g.get("shopId").getAsString().equals(shopId)) continue;
            if (keyword != null && !keyword.isEmpty() && !g.get("storeName").getAsString().contains(keyword)) continue;
            list.add(g);
        }
        return page(items(list), num(req, "page", 1), num(req, "limit", 10));
    }

    /** products: goods whose name holds the keyword; priceOrder / salesOrder "asc" or "desc", news 1 = newest first. */
    private Object search(BackendServer.Req req) {
        String keyword = req.param("keyword");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (keyword != null && !keyword.isEmpty() && !g.get("storeName").getAsString().contains(keyword)) continue;
            list.add(g);
        }
        Comparator<JsonObject> order = null;
        if (isOrder(req.param("priceOrder"))) order = Comparator.comparingDouble(g -> g.get("price").getAsDouble());
        else if (isOrder(req.param("salesOrder"))) order = Comparator.comparingInt(g -> g.get("sales").getAsInt());
        else if ("1".equals(req.param("news"))) order = Comparator.comparingInt((JsonObject g) -> g.get("id").getAsInt()).reversed();
        if (order != null) {
            if ("desc".equals(req.param("priceOrder")) || "desc".equals(req.param("salesOrder"))) order = order.reversed();
            list.sort(order);
        }
        return page(items(list), num(req, "page", 1), num(req, "limit", 10));
    }

    private static boolean isOrder(String v) {
        return "asc".equals(v) || "desc".equals(v);
    }

    // ---- detail, collect, footprint

    private JsonObject goodsOf(String id) {
        JsonObject g = null;
        try {
            g = goods.get(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
        }
        if (g == null) throw BackendServer.bad("商品不存在");
        return g;
    }

    /** The logged-in user, or null when the call carries no valid token. */
    private static Users.User userOrNull(BackendServer.Req req) {
        try {
            return req.user();
        } catch (BackendServer.Fail f) {
            return null;
        }
    }

    /** product/detail/{id}: the goods with its slider, description images, SKU attributes and SKU map; records a footprint. */
    private Object detail(BackendServer.Req req) {
        JsonObject g = goodsOf(req.var("id"));
        int id = g.get("id").getAsInt();
        Users.User u = userOrNull(req);
        boolean collected = false;
        if (u != null) {
            synchronized (this) {
                Set<Integer> foot = footprints.computeIfAbsent(u.id(), k -> new LinkedHashSet<>());
                foot.remove(id);
                foot.add(id);
                collected = collects.getOrDefault(u.id(), Set.of()).contains(id);
            }
        }
        JsonObject info = goodsItem(g);
        info.add("sliderImageArr", com.google.gson.JsonParser.parseString(info.get("sliderImage").getAsString()));
        StringBuilder description = new StringBuilder();
        for (String part : g.get("description").getAsString().split(",")) {
            if (description.length() > 0) description.append(',');
            description.append(url(part.trim()));
        }
        info.addProperty("description", description.toString());
        info.addProperty("isUserCollect", collected);
        JsonObject skuMap = new JsonObject();
        for (JsonElement e : g.getAsJsonArray("skus")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", s.get("id").getAsString());
            o.addProperty("unique", s.get("unique").getAsString());
            o.addProperty("sku", s.get("sku").getAsString());
            o.addProperty("price", price(s.get("price").getAsDouble()));
            o.addProperty("image", url(s.get("image").getAsString()));
            skuMap.add(s.get("sku").getAsString(), o);
        }
        JsonObject detail = new JsonObject();
        detail.add("productInfo", info);
        detail.add("skuAttrs", g.getAsJsonArray("attrs"));
        detail.add("skuMap", skuMap);
        detail.addProperty("replyCount", 0);
        return detail;
    }

    private Object collect(BackendServer.Req req) {
        Users.User u = req.user();
        int id = goodsOf(req.need("id", "商品不能为空")).get("id").getAsInt();
        synchronized (this) {
            if (!collects.computeIfAbsent(u.id(), k -> new LinkedHashSet<>()).add(id)) throw BackendServer.bad("已收藏该商品");
        }
        return new BackendServer.Reply("收藏成功", null);
    }

    private Object uncollect(BackendServer.Req req) {
        Users.User u = req.user();
        int id = goodsOf(req.need("id", "商品不能为空")).get("id").getAsInt();
        String type = "foot".equals(req.param("category")) ? "foot" : "collect";
        if (!removeCollected(u.id(), type, id)) throw BackendServer.bad("foot".equals(type) ? "足迹不存在" : "未收藏该商品");
        return new BackendServer.Reply("foot".equals(type) ? "删除成功" : "取消收藏成功", null);
    }

    // ---- lists

    private List<JsonObject> filter(String flag) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods.values()) if (g.get(flag).getAsBoolean()) list.add(g);
        return list;
    }

    private List<JsonObject> items(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : list) out.add(goodsItem(g));
        return out;
    }

    static int num(BackendServer.Req req, String name, int fallback) {
        try {
            int v = Integer.parseInt(req.param(name));
            return v > 0 ? v : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** One page (1-based) of the list. */
    static <T> List<T> page(List<T> list, int page, int limit) {
        int from = Math.min((page - 1) * limit, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + limit, list.size())));
    }

    // ---- /img/<name>.png: a small solid PNG whose colour follows the name

    static void serveImage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        byte[] bytes;
        int status = 200;
        if (!name.endsWith(".png")) {
            status = 404;
            bytes = new byte[0];
        } else {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f)));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
        }
        BackendServer.send(ex, status, "image/png", bytes);
    }
}
