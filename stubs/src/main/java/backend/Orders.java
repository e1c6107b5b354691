/*
 * Part of the backend stand-in (see BackendServer): addresses, cart entries, order confirm / price / create, payment
 * with the commission balance or through the Alipay stand-in page (which never pays), order lists and states per
 * user, cancel / delete / confirm receipt, and logistics of a shipped order.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Order states: status 0 with paid 0 unpaid, paid 1 waiting for shipment; 1 shipped; 2 received; -1 cancelled. */
public final class Orders {

    /** One order of a user. */
    public static final class Order {
        final int id;
        final String orderId;
        final int userId;
        final Map<String, Object> cart;
        final double totalPrice;
        final Map<String, Object> address;
        final String createTime;
        final String mark;
        int status;
        int paid;
        String payTime;
        String deliverySn;
        String deliveryId;
        boolean deleted;

        Order(int id, String orderId, int userId, Map<String, Object> cart, double totalPrice,
              Map<String, Object> address, String mark) {
            this.id = id;
            this.orderId = orderId;
            this.userId = userId;
            this.cart = cart;
            this.totalPrice = totalPrice;
            this.address = address;
            this.mark = mark;
            this.createTime = now();
        }

        public String orderId() { return orderId; }
        public int userId() { return userId; }
        public synchronized int status() { return status; }
        public synchronized int paid() { return paid; }
        public synchronized boolean deleted() { return deleted; }
        public double payPrice() { return totalPrice; }
    }

    private record Cart(int userId, JsonObject goods, JsonObject sku, int num) {}

    private final BackendServer server;
    private final Mall mall;
    private final Map<Integer, List<Map<String, Object>>> addresses = new HashMap<>();
    private final Map<String, Cart> carts = new HashMap<>();
    private final Map<String, String> orderKeys = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextId = 1;

    Orders(BackendServer server, JsonObject seed, Mall mall) {
        this.server = server;
        this.mall = mall;
        server.get("address/list", this::addressList);
        server.post("address/edit", this::editAddress);
        server.post("address/del", this::deleteAddress);
        server.post("cart/add", this::addCart);
        server.post("order/confirm", this::confirm);
        server.post("order/computed/{orderKey}", this::computed);
        server.post("order/create/{orderKey}", this::create);
        server.post("order/pay", this::pay);
        server.get("order/list", this::list);
        server.get("order/detail/{id}", req -> orderJson(order(req.user(), req.var("id"))));
        server.post("order/cancel", this::cancel);
        server.post("order/del", this::delete);
        server.post("order/take", this::take);
        server.post("order/express", this::express);
    }

    // ---- for tests: the state, and the steps of the outside world

    /** The order of the number, or null. */
    public synchronized Order find(String orderId) {
        return orders.get(orderId);
    }

    /** The user's orders, oldest first (deleted ones too). */
    public synchronized List<Order> of(int userId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId == userId) list.add(o);
        return list;
    }

    /** What a successful Alipay payment would do: the unpaid order becomes paid. */
    public synchronized void markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.status != 0 || o.paid != 0) throw new IllegalStateException("订单不是待付款状态");
        o.paid = 1;
        o.payTime = now();
    }

    /** The seller ships a paid order: it gets a waybill and waits for receipt. */
    public synchronized void ship(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.status != 0 || o.paid != 1) throw new IllegalStateException("订单不是待发货状态");
        o.status = 1;
        o.deliverySn = "SF";
        o.deliveryId = "SF" + (100000000 + o.id);
    }

    // ---- addresses

    private Object addressList(BackendServer.Req req) {
        Users.User u = req.user();
        synchronized (this) {
            return Mall.page(new ArrayList<>(addresses.getOrDefault(u.id(), List.of())), Mall.num(req, "page", 1), Mall.num(req, "limit", 10));
        }
    }

    /** address/edit: id 0 or empty adds one; "address" carries province, city and district as a JSON object. */
    @SuppressWarnings("unchecked")
    private Object editAddress(BackendServer.Req req) {
        Users.User u = req.user();
        String name = req.need("real_name", "请填写收货人姓名");
        String phone = req.need("phone", "请填写手机号");
        if (!phone.matches("1\\d{10}")) throw BackendServer.bad("手机号格式错误");
        String detail = req.need("detail", "请填写详细地址");
        JsonObject region;
        try {
            region = JsonParser.parseString(req.need("address", "请选择所在地区")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw BackendServer.bad("请选择所在地区");
        }
        boolean isDefault = "true".equals(req.param("is_default")) || "1".equals(req.param("is_default"));
        synchronized (this) {
            List<Map<String, Object>> list = addresses.computeIfAbsent(u.id(), k -> new ArrayList<>());
            String id = req.param("id");
            Map<String, Object> a = null;
            if (id != null && !id.isEmpty() && !"0".equals(id)) {
                for (Map<String, Object> x : list) if (x.get("id").equals(id)) a = x;
                if (a == null) throw BackendServer.bad("地址不存在");
            } else {
                a = new LinkedHashMap<>();
                a.put("id", String.valueOf(nextId++));
                list.add(a);
            }
            a.put("realName", name);
            a.put("phone", phone);
            for (String key : new String[]{"province", "city", "district"}) {
                a.put(key, region.has(key) && !region.get(key).isJsonNull() ? region.get(key).getAsString() : "");
            }
            a.put("detail", detail);
            if (isDefault || list.size() == 1) {
                for (Map<String, Object> x : list) x.put("isDefault", 0);
            }
            a.put("isDefault", isDefault || list.size() == 1 ? 1 : a.getOrDefault("isDefault", 0));
            return new BackendServer.Reply("保存成功", Map.of("id", a.get("id")));
        }
    }

    private Object deleteAddress(BackendServer.Req req) {
        Users.User u = req.user();
        String id = req.need("id", "地址不能为空");
        synchronized (this) {
            if (!addresses.getOrDefault(u.id(), new ArrayList<>()).removeIf(a -> a.get("id").equals(id))) throw BackendServer.bad("地址不存在");
        }
        return new BackendServer.Reply("删除成功", null);
    }

    private synchronized Map<String, Object> address(int userId, String id) {
        for (Map<String, Object> a : addresses.getOrDefault(userId, List.of())) {
            if (id == null || id.isEmpty() ? Integer.valueOf(1).equals(a.get("isDefault")) : a.get("id").equals(id)) return a;
        }
        return null;
    }

    // ---- cart, confirm, price, create, pay

    private Object addCart(BackendServer.Req req) {
        Users.User u = req.user();
        JsonObject g;
        try {
            g = mall.goods(Integer.parseInt(req.need("productId", "商品不能为空")));
        } catch (NumberFormatException e) {
            g = null;
        }
        if (g == null) throw BackendServer.bad("商品不存在");
        String unique = req.need("uniqueId", "请选择商品规格");
        JsonObject sku = null;
        for (var e : g.getAsJsonArray("skus")) if (e.getAsJsonObject().get("unique").getAsString().equals(unique)) sku = e.getAsJsonObject();
        if (sku == null) throw BackendServer.bad("商品规格不存在");
        int num = Mall.num(req, "cartNum", 0);
        if (num <= 0) throw BackendServer.bad("购买数量错误");
        if (num > sku.get("stock").getAsInt()) throw BackendServer.bad("商品库存不足");
        synchronized (this) {
            String cartId = String.valueOf(nextId++);
            carts.put(cartId, new Cart(u.id(), g, sku, num));
            return Map.of("cartId", cartId);
        }
    }

    private synchronized Cart cartOfKey(Users.User u, String orderKey) {
        String cartId = orderKeys.get(orderKey);
        Cart c = cartId == null ? null : carts.get(cartId);
        if (c == null || c.userId != u.id()) throw BackendServer.bad("订单已过期，请刷新");
        return c;
    }

    private Map<String, Object> cartJson(Cart c) {
        JsonObject info = mall.goodsItem(c.goods);
        JsonObject attr = new JsonObject();
        attr.addProperty("sku", c.sku.get("sku").getAsString());
        attr.addProperty("image", mall.url(c.sku.get("image").getAsString()));
        attr.addProperty("price", Mall.price(c.sku.get("price").getAsDouble()));
        info.add("attrInfo", attr);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cartNum", c.num);
        m.put("productInfo", info);
        return m;
    }

    private static double total(Cart c) {
        return Math.round(c.sku.get("price").getAsDouble() * c.num * 100) / 100.0;
    }

    private Map<String, Object> priceGroup(Cart c) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("totalPrice", total(c));
        p.put("payPrice", total(c));
        p.put("payPostage", 0.0);
        p.put("couponPrice", 0.0);
        p.put("deductionPrice", 0.0);
        p.put("payIntegral", c.goods.get("giveIntegral").getAsDouble() * c.num);
        p.put("usedIntegral", 0);
        return p;
    }

    private Object confirm(BackendServer.Req req) {
        Users.User u = req.user();
        String cartId = req.need("cartId", "购物车不能为空");
        Cart c;
        String orderKey;
        synchronized (this) {
            c = carts.get(cartId);
            if (c == null || c.userId != u.id()) throw BackendServer.bad("购物车不存在");
            orderKey = java.util.UUID.randomUUID().toString().replace("-", "");
            orderKeys.put(orderKey, cartId);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("addressInfo", address(u.id(), null));
        data.put("cartInfo", List.of(cartJson(c)));
        data.put("orderKey", orderKey);
        data.put("priceGroup", priceGroup(c));
        data.put("systemStore", Map.of("id", c.goods.get("shopId").getAsString()));
        data.put("userInfo", Map.of("brokeragePrice", Mall.price(u.brokerage()), "phone", u.phone()));
        return data;
    }

    private Object computed(BackendServer.Req req) {
        Cart c = cartOfKey(req.user(), req.var("orderKey"));
        return Map.of("result", priceGroup(c));
    }

    /** order/create/{orderKey}: payType "brokerage" pays at once from the commission balance, "alipay" answers the pay page. */
    private Object create(BackendServer.Req req) {
        Users.User u = req.user();
        String payType = req.need("payType", "请选择支付方式");
        if (!"alipay".equals(payType) && !"brokerage".equals(payType)) throw BackendServer.bad("不支持的支付方式");
        Map<String, Object> address = address(u.id(), req.need("addressId", "请选择收货地址"));
        if (address == null) throw BackendServer.bad("收货地址不存在");
        Order o;
        synchronized (this) {
            Cart c = cartOfKey(u, req.var("orderKey"));
            double total = total(c);
            if ("brokerage".equals(payType) && !u.changeBrokerage(-total)) throw BackendServer.bad("佣金余额不足");
            orderKeys.remove(req.var("orderKey"));
            String cartId = null;
            for (Map.Entry<String, Cart> e : carts.entrySet()) if (e.getValue() == c) cartId = e.getKey();
            carts.remove(cartId);
            int id = nextId++;
            o = new Order(id, "wx" + System.currentTimeMillis() + id, u.id(), cartJson(c), total,
                    new LinkedHashMap<>(address), req.param("mark") == null ? "" : req.param("mark"));
            if ("brokerage".equals(payType)) {
                o.paid = 1;
                o.payTime = now();
            }
            orders.put(o.orderId, o);
        }
        return "brokerage".equals(payType) ? new BackendServer.Reply("支付成功", payInfo(o, "SUCCESS"))
                : new BackendServer.Reply("订单创建成功", payInfo(o, "ALIPAY_PAY"));
    }

    private Map<String, Object> payInfo(Order o, String status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("form", "");
        m.put("result", "SUCCESS".equals(status) ? o.orderId : server.baseUrl() + "pay/alipay?orderId=" + o.orderId);
        return m;
    }

    private Object pay(BackendServer.Req req) {
        Order o = order(req.user(), req.need("uni", "订单不能为空"));
        if (!"alipay".equals(req.param("paytype"))) throw BackendServer.bad("不支持的支付方式");
        synchronized (o) {
            if (o.status != 0 || o.paid != 0) throw BackendServer.bad("该订单无需支付");
        }
        return payInfo(o, "ALIPAY_PAY");
    }

    // ---- order list, detail and states

    private Order order(Users.User u, String orderId) {
        Order o = find(orderId);
        if (o == null || o.userId != u.id() || o.deleted()) throw BackendServer.bad("订单不存在");
        return o;
    }

    /** order/list: type -1 all, 0 unpaid, 1 waiting for shipment, 2 waiting for receipt, 3 received. */
    private Object list(BackendServer.Req req) {
        Users.User u = req.user();
        int type = -1;
        try {
            type = Integer.parseInt(req.param("type"));
        } catch (RuntimeException ignored) {
        }
        List<Object> list = new ArrayList<>();
        List<Order> own = of(u.id());
        for (int i = own.size() - 1; i >= 0; i--) {
            Order o = own.get(i);
            synchronized (o) {
                if (o.deleted || o.status == -1) continue;
                boolean match = switch (type) {
                    case 0 -> o.status == 0 && o.paid == 0;
                    case 1 -> o.status == 0 && o.paid == 1;
                    case 2 -> o.status == 1;
                    case 3 -> o.status == 2 || o.status == 3;
                    default -> true;
                };
                if (match) list.add(orderJson(o));
            }
        }
        return Mall.page(list, Mall.num(req, "page", 1), Mall.num(req, "limit", 10));
    }

    private static Map<String, Object> orderJson(Order o) {
        synchronized (o) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(o.id));
            m.put("orderId", o.orderId);
            m.put("cartInfo", List.of(o.cart));
            m.put("createTime", o.createTime);
            m.put("mark", o.mark);
            m.put("paid", o.paid);
            m.put("payTime", o.payTime);
            m.put("payPostage", 0.0);
            m.put("payPrice", o.totalPrice);
            m.put("totalPrice", o.totalPrice);
            m.put("status", o.status);
            m.put("deliverySn", o.deliverySn);
            m.put("deliveryId", o.deliveryId);
            m.put("realName", o.address.get("realName"));
            m.put("userPhone", o.address.get("phone"));
            m.put("userAddress", o.address.get("province") + " " + o.address.get("city") + " " + o.address.get("district") + " " + o.address.get("detail"));
            return m;
        }
    }

    private Object cancel(BackendServer.Req req) {
        Order o = order(req.user(), req.need("id", "订单不能为空"));
        synchronized (o) {
            if (o.status != 0 || o.paid != 0) throw BackendServer.bad("已支付的订单无法取消");
            o.status = -1;
        }
        return new BackendServer.Reply("取消订单成功", null);
    }

    private Object delete(BackendServer.Req req) {
        Order o = order(req.user(), req.need("uni", "订单不能为空"));
        synchronized (o) {
            if (o.status != 2 && o.status != 3 && o.status != -1) throw BackendServer.bad("该订单无法删除");
            o.deleted = true;
        }
        return new BackendServer.Reply("删除订单成功", null);
    }

    private Object take(BackendServer.Req req) {
        Order o = order(req.user(), req.need("uni", "订单不能为空"));
        synchronized (o) {
            if (o.status != 1) throw BackendServer.bad("订单未发货");
            o.status = 2;
        }
        return new BackendServer.Reply("收货成功", null);
    }

    /** order/express: the traces of a shipped order's waybill, oldest first. */
    private Object express(BackendServer.Req req) {
        Order o = order(req.user(), req.need("orderCode", "订单不能为空"));
        synchronized (o) {
            if (o.deliveryId == null) throw BackendServer.bad("订单未发货");
            if (!o.deliveryId.equals(req.param("logisticCode"))) throw BackendServer.bad("运单号错误");
            List<Map<String, String>> traces = new ArrayList<>();
            traces.add(Map.of("content", "商家已发货，运单号 " + o.deliveryId, "time", o.payTime == null ? o.createTime : o.payTime));
            traces.add(Map.of("content", "快件已揽收", "time", o.payTime == null ? o.createTime : o.payTime));
            if (o.status >= 2) traces.add(Map.of("content", "已签收", "time", now()));
            return Map.of("Traces", traces);
        }
    }

    // ---- /pay/alipay?orderId=..: the payment service's stand-in page; it shows the order and never pays

    void servePay(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String orderId = query != null && query.startsWith("orderId=") ? URLDecoder.decode(query.substring(8), StandardCharsets.UTF_8) : "";
        Order o = find(orderId);
        String body = o == null ? "<p>订单不存在</p>"
                : "<h3>支付宝支付（演示）</h3><p>订单号：" + o.orderId + "</p><p>金额：￥" + Mall.price(o.totalPrice)
                + "</p><p>" + (o.paid() == 1 ? "已支付" : "未支付") + "</p>";
        BackendServer.send(ex, o == null ? 404 : 200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付宝支付</title></head><body>" + body + "</body></html>");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
