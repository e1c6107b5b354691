/*
 * Stand-in for the app's backend server (the real service is not part of this project): a small working replacement
 * built on the JDK's com.sun.net.httpserver and Gson. It listens on 127.0.0.1 only, keeps all state in memory and
 * starts from the plain data in backend/seed.json beside it. Every answer is computed from that state and the request.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's server. API calls go to {@code /api/<path>}: GET parameters in the query string, POST parameters as
 * form fields (application/x-www-form-urlencoded; a JSON object body is read too), a logged-in call carries
 * {@code Authorization: Bearer <token>}. Every API answer is JSON {@code {"code":200,"message":..,"data":..}}
 * with HTTP status 200; an error has a non-200 code (400 a wrong request, 401 a missing or unknown token) and a
 * message the screens toast. An unknown path or method gets code and HTTP status 404 or 405. The H5 pages are served as text/html at {@code /value/<name>}.
 * Adding a path: one {@code get(..)} or {@code post(..)} line in the constructor, {@code {name}} for a path variable.
 */
public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String PHONE = "1\\d{10}";

    /** Answers one API call with its data, or throws {@link Fail}. */
    interface Handler {
        Object handle(Req req);
    }

    /** An error answer: its code and the message shown to the user. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Data with a success message other than the default one. */
    record Reply(String message, Object data) {}

    /** An answer sent as it is, without the code/message/data wrapper: a JSON value, or bytes of the given type. */
    record Raw(String type, Object body) {}

    private record Route(String method, String[] parts, Handler handler) {
        Map<String, String> match(String[] path) {
            if (path.length != parts.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                else if (!parts[i].equals(path[i])) return null;
            }
            return vars;
        }
    }

    /** One API call: its parameters (query string and form fields), path variables and token. */
    static final class Req {
        private final Map<String, String> params;
        private final Map<String, String> vars;
        private final String auth;
        private final Users users;
        /** The raw request body and its Content-Type (multipart uploads read them). */
        final byte[] body;
        final String contentType;

        Req(Map<String, String> params, Map<String, String> vars, String auth, Users users, byte[] body, String contentType) {
            this.params = params;
            this.vars = vars;
            this.auth = auth;
            this.users = users;
            this.body = body;
            this.contentType = contentType;
        }

        /** A parameter, or null when not sent. */
        String param(String name) {
            return params.get(name);
        }

        /** A parameter that must be sent and not be empty; otherwise a 400 answer with the message. */
        String need(String name, String message) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) throw bad(message);
            return v;
        }

        /** A path variable, e.g. {@code id} of {@code product/detail/{id}}. */
        String var(String name) {
            return vars.get(name);
        }

        /** The logged-in user the token names; otherwise a 401 answer. */
        Users.User user() {
            if (auth == null || !auth.startsWith("Bearer ") || auth.length() == 7) throw new Fail(401, "请先登录");
            Users.User u = users.findByToken(auth.substring(7).trim());
            if (u == null) throw new Fail(401, "登录已失效，请重新登录");
            return u;
        }
    }

    private final HttpServer http;
    private final JsonObject seed;
    private final Users users;
    private final List<Route> routes = new ArrayList<>();
    private Mall mall;
    private Orders orders;
    private Mine mine;
    private DspAds dsp;

    private BackendServer(int port) throws IOException {
        seed = readSeed();
        users = new Users(seed.getAsJsonArray("users"));
        get("checkUpdate", this::checkUpdate);
        post("register/verify", this::sendCode);
        post("register", this::register);
        post("login", this::login);
        post("login/mobile", this::loginByCode);
        post("register/forgetPwd", this::forgetPassword);
        post("register/reset", this::resetPassword);
        post("updPayPwd", this::updatePayPassword);
        mall = new Mall(this, seed);
        orders = new Orders(this, seed, mall);
        new Wallet(this, seed);
        mine = new Mine(this, seed);
        Tasks tasks = new Tasks(this, seed);
        dsp = new DspAds(this, seed);
        new TalmAds(this, seed);
        new Search(this, seed);
        new Voice(this, seed);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::serveApi);
        http.createContext("/value/", this::servePage);
        http.createContext("/img/", Mall::serveImage);
        http.createContext("/pay/", orders::servePay);
        http.createContext("/ipd/", tasks::serveAdFile);
        http.createContext("/dsp/", dsp::serveFile);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the port (0: a free one). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** {@code http://127.0.0.1:PORT/}: API paths go under {@code api/}, the H5 pages under {@code value/}. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code made for the phone, or null. */
    public String lastCode(String phone) {
        return users.lastCode(phone);
    }

    /** The user store, for tests that check the server's state. */
    public Users users() {
        return users;
    }

    /** The mall's goods, collected goods and footprints, for other areas and tests. */
    public Mall mall() {
        return mall;
    }

    /** The orders, for tests that check their state or pay and ship them. */
    public Orders orders() {
        return orders;
    }

    /** The mine area (bills, profiles, feedback), for other areas and tests. */
    public Mine mine() {
        return mine;
    }

    /** The DSP ad server, for tests that check its requests, events and rewards. */
    public DspAds dsp() {
        return dsp;
    }

    /** Starts on the port given (default 8080) and runs until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    void get(String path, Handler handler) {
        routes.add(new Route("GET", path.split("/"), handler));
    }

    void post(String path, Handler handler) {
        routes.add(new Route("POST", path.split("/"), handler));
    }

    static Fail bad(String message) {
        return new Fail(400, message);
    }

    // ---- user and account paths

    /** checkUpdate: the version data of the device type; status 1 = forced update, 2 = optional, 0 = up to date. */
    private Object checkUpdate(Req req) {
        JsonObject v = seed.getAsJsonObject("version").getAsJsonObject(req.need("deviceType", "设备类型不能为空"));
        if (v == null) throw bad("不支持的设备类型");
        String version = req.need("version", "版本号不能为空");
        JsonObject info = new JsonObject();
        info.addProperty("firm", v.get("firm").toString());
        info.addProperty("note", v.get("note").getAsString());
        info.addProperty("status", compareVersions(version, v.get("minimum").getAsString()) < 0 ? 1
                : compareVersions(version, v.get("latest").getAsString()) < 0 ? 2 : 0);
        info.addProperty("url", baseUrl() + v.get("file").getAsString());
        return info;
    }

    /** register/verify: a fresh code for the phone; type "register" wants a new phone, "login" a known one. */
    private Object sendCode(Req req) {
        String phone = phone(req, "phone");
        String type = req.param("type");
        if ("register".equals(type) && users.find(phone) != null) throw bad("该手机号已注册");
        if ("login".equals(type) && users.find(phone) == null) throw bad("该手机号未注册");
        if (type != null && !type.isEmpty() && !"register".equals(type) && !"login".equals(type)) throw bad("验证码类型错误");
        users.sendCode(phone);
        return new Reply("验证码已发送", null);
    }

    private Object register(Req req) {
        String phone = phone(req, "account");
        if (users.find(phone) != null) throw bad("该手机号已注册");
        String code = req.need("captcha", "请输入验证码");
        String password = newPassword(req, "password", "checkPassword");
        String payPassword = req.param("payPassword");
        if (payPassword == null || !payPassword.matches("\\d{6}")) throw bad("请设置6位数字支付密码");
        String invite = req.param("inviteCode") == null ? "" : req.param("inviteCode").trim();
        Users.User spread = invite.isEmpty() ? null : users.findByInvite(invite);
        if (!invite.isEmpty() && spread == null) throw bad("邀请码不存在");
        checkCode(phone, code);
        Users.User u = users.add(phone, password, payPassword, spread);
        u.province = req.param("province");
        u.city = req.param("city");
        u.area = req.param("area");
        return new Reply("注册成功", null);
    }

    private Object login(Req req) {
        Users.User u = users.find(req.param("username"));
        if (u == null || !u.hasPassword(req.param("password"))) throw bad("账号或密码错误");
        return Map.of("token", users.login(u));
    }

    private Object loginByCode(Req req) {
        String phone = phone(req, "account");
        String code = req.need("captcha", "请输入验证码");
        Users.User u = users.find(phone);
        if (u == null) throw bad("该手机号未注册");
        checkCode(phone, code);
        return Map.of("token", users.login(u));
    }

    private Object forgetPassword(Req req) {
        String phone = phone(req, "account");
        Users.User u = users.find(phone);
        if (u == null) throw bad("该手机号未注册");
        String code = req.need("captcha", "请输入验证码");
        String password = newPassword(req, "password", "checkPassword");
        checkCode(phone, code);
        u.password = password;
        return new Reply("密码修改成功", null);
    }

    /** register/reset: the logged-in user's login password, confirmed by a code sent to the user's phone. */
    private Object resetPassword(Req req) {
        Users.User u = user(req);
        String code = req.need("code", "请输入验证码");
        String password = newPassword(req, "password", "checkPassword");
        checkCode(u.phone(), code);
        u.password = password;
        return new Reply("密码修改成功", null);
    }

    /** updPayPwd: the logged-in user's 6-digit pay password; a code, when sent, must be the one sent to the phone. */
    private Object updatePayPassword(Req req) {
        Users.User u = user(req);
        String payPassword = req.param("payPwd");
        if (payPassword == null || !payPassword.matches("\\d{6}")) throw bad("支付密码须为6位数字");
        if (!payPassword.equals(req.param("checkPayPwd"))) throw bad("两次密码不一致");
        String code = req.param("code");
        if (code != null) checkCode(u.phone(), code);
        u.payPassword = payPassword;
        return new Reply("支付密码修改成功", null);
    }

    /** The token's user; a phone sent along must be that user's. */
    private static Users.User user(Req req) {
        Users.User u = req.user();
        String phone = req.param("phone");
        if (phone != null && !phone.isEmpty() && !phone.equals(u.phone())) throw bad("手机号与当前账号不一致");
        return u;
    }

    private static String phone(Req req, String field) {
        String phone = req.need(field, "请输入手机号");
        if (!phone.matches(PHONE)) throw bad("手机号格式错误");
        return phone;
    }

    private static String newPassword(Req req, String field, String checkField) {
        String password = req.param(field);
        if (password == null || password.length() < 6 || password.length() > 20) throw bad("请输入6-20位密码");
        if (!password.equals(req.param(checkField))) throw bad("两次密码不一致");
        return password;
    }

    private void checkCode(String phone, String code) {
        if (!users.useCode(phone, code)) throw bad("验证码错误");
    }

    /** Compares dotted version numbers ("1.0.2" < "1.0.10"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        try {
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
                if (c != 0) return c;
            }
        } catch (NumberFormatException e) {
            throw bad("版本号格式错误");
        }
        return 0;
    }

    // ---- HTTP plumbing

    private void serveApi(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            String[] path = ex.getRequestURI().getPath().substring("/api/".length()).split("/");
            Route route = null;
            Map<String, String> vars = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Map<String, String> m = r.match(path);
                if (m == null) continue;
                pathKnown = true;
                if (r.method.equals(ex.getRequestMethod())) {
                    route = r;
                    vars = m;
                    break;
                }
            }
            if (route == null) {
                status = pathKnown ? 405 : 404;
                throw new Fail(status, pathKnown ? "请求方式错误" : "接口不存在");
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Object data = route.handler.handle(new Req(params(ex.getRequestURI().getRawQuery(), body, contentType), vars,
                    ex.getRequestHeaders().getFirst("Authorization"), users, body, contentType));
            if (data instanceof Raw raw) {
                send(ex, 200, raw.type, raw.body);
                return;
            }
            Reply reply = data instanceof Reply r ? r : new Reply("操作成功", data);
            answer.addProperty("code", 200);
            answer.addProperty("message", reply.message);
            answer.add("data", GSON.toJsonTree(reply.data));
        } catch (Fail f) {
            answer.addProperty("code", f.code);
            answer.addProperty("message", f.getMessage());
            answer.add("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer.addProperty("code", 500);
            answer.addProperty("message", "服务器错误");
            answer.add("data", null);
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer));
    }

    /** /value/<name>: a short HTML page from the seed's pages. */
    private void servePage(HttpExchange ex) throws IOException {
        JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(ex.getRequestURI().getPath().substring("/value/".length()));
        if (page == null) {
            send(ex, 404, "text/html; charset=utf-8", "<!DOCTYPE html><html><body><p>页面不存在</p></body></html>");
            return;
        }
        String title = escape(page.get("title").getAsString());
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>");
        for (JsonElement p : page.getAsJsonArray("text")) html.append("<p>").append(escape(p.getAsString())).append("</p>");
        send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    /** The query string's parameters, then the form (or JSON object) body's fields. */
    private static Map<String, String> params(String query, byte[] bytes, String type) {
        Map<String, String> params = new HashMap<>();
        parseForm(query, params);
        if (type != null && type.startsWith("multipart/")) return params;
        String body = new String(bytes, StandardCharsets.UTF_8);
        if (type != null && type.contains("json") && !body.isBlank()) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (RuntimeException e) {
                throw bad("请求格式错误");
            }
        } else {
            parseForm(body, params);
        }
        return params;
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Sends the body (bytes, text, or an object as JSON) with its type; an empty body as no body. */
    static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] b ? b : (body instanceof String t ? t : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Text made safe for HTML (also inside quoted attributes and script strings); line breaks become {@code <br>}. */
    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;")
                .replace("\n", "<br>");
    }

    private static JsonObject readSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("backend/seed.json is not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
