/*
 * Part of the backend stand-in (see BackendServer): the wallet area. Bank cards, the Alipay binding,
 * real-name signing, uploaded files, the user info, the pay password check and withdrawals, kept in memory per user.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Routes: {@code bankCard/list|cardType/{cardNo}|bindCard|unBindCard/{id}},
 * {@code bindWxAli}, {@code userinfo}, {@code lhyg/getContractStatus|initiateSign|signContract},
 * {@code api/upload} (multipart; the file is served back at {@code uploads/{name}}), {@code extract/bank},
 * {@code checkPayPwd/{pwd}}, {@code lhyg/doSinglePayment} and {@code queryUserExtract}.
 */
final class Wallet {

    /** How long a checked pay password allows one withdrawal. */
    private static final long PERMIT_LIFE_MS = 5 * 60 * 1000;

    /** One bound bank card; field names are the ones the app's BankCard model reads. */
    static final class Card {
        String id;
        String bankName;
        String brandName;
        String cardNo;
        String name;
        String branchBank;
    }

    /** One withdrawal; field names are the ones the app's WithdrawUser.Log reads. status 1 = 提现成功. */
    static final class Log {
        String createTime;
        String extractPrice;
        int status;
        transient String salaryType;
        transient String account;
    }

    /** The wallet state of one user. */
    static final class Account {
        final List<Card> cards = new ArrayList<>();
        final List<Log> logs = new ArrayList<>();
        String aliId;
        String wxId;
        /** 0 = not signed, 2 = signing started (waits for the SMS code), 1 = signed. */
        int contract;
        String realName;
        String identity;
        String signPhone;
        long permitUntil;
    }

    private final BackendServer server;
    private final Users users;
    private final JsonObject banks;
    private final Map<Integer, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);

    Wallet(BackendServer server, JsonObject seed) {
        this.server = server;
        this.users = server.users();
        this.banks = seed.getAsJsonObject("bankBins");
        server.get("bankCard/list", this::cardList);
        server.get("bankCard/cardType/{cardNo}", this::cardType);
        server.post("bankCard/bindCard", this::bindCard);
        server.get("bankCard/unBindCard/{id}", this::unbindCard);
        server.post("bindWxAli", this::bindWxAli);
        server.get("userinfo", this::userInfo);
        server.get("lhyg/getContractStatus", this::contractStatus);
        server.post("lhyg/initiateSign", this::initiateSign);
        server.post("lhyg/signContract", this::signContract);
        server.post("api/upload", this::upload);
        server.get("uploads/{name}", this::uploaded);
        server.get("extract/bank", this::extractBank);
        server.post("checkPayPwd/{pwd}", this::checkPayPassword);
        server.post("lhyg/doSinglePayment", this::withdraw);
        server.post("queryUserExtract", this::withdrawLogs);
    }

    /** The wallet state of the token's user (for tests: {@code account(users().find(phone).id())}). */
    Account account(int userId) {
        return accounts.computeIfAbsent(userId, k -> new Account());
    }

    private Account account(Req req) {
        return account(req.user().id());
    }

    // ---- bank cards and bindings

    /** bankCard/list {page, limit}: a page of the user's cards under "records". */
    private Object cardList(Req req) {
        Account a = account(req);
        synchronized (a) {
            return Map.of("records", page(new ArrayList<>(a.cards), req));
        }
    }

    /** bankCard/cardType/{cardNo}: the bank and card kind named by the number's leading digits (the seed's bankBins). */
    private Object cardType(Req req) {
        String cardNo = req.var("cardNo");
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) throw BackendServer.bad("请输入正确的银行卡号");
        String type = bankOf(cardNo);
        if (type == null) throw BackendServer.bad("暂不支持该银行卡");
        return type;
    }

    /** bankCard/bindCard {cardId, cartTypeName, name, branchBank}: only a signed user, once per card number. */
    private Object bindCard(Req req) {
        Account a = account(req);
        String cardNo = req.need("cardId", "请输入卡号").replace(" ", "");
        if (!cardNo.matches("\\d{16,19}")) throw BackendServer.bad("请输入正确的银行卡号");
        String typeName = req.need("cartTypeName", "请输入卡类型").trim();
        String name = req.need("name", "请输入持卡人").trim();
        String branch = req.need("branchBank", "请输入所属支行").trim();
        synchronized (a) {
            if (a.contract != 1) throw BackendServer.bad("请先完成实名签约");
            if (a.realName != null && !a.realName.equals(name)) throw BackendServer.bad("持卡人须与实名姓名一致");
            if (a.cards.stream().anyMatch(c -> c.cardNo.equals(cardNo))) throw BackendServer.bad("该银行卡已绑定");
            Card card = new Card();
            card.id = String.valueOf(ids.getAndIncrement());
            card.cardNo = cardNo;
            card.brandName = typeName;
            String known = bankOf(cardNo);
            card.bankName = (known != null ? known : typeName).split(" ")[0];
            card.name = name;
            card.branchBank = branch;
            a.cards.add(card);
            return new BackendServer.Reply("绑定成功", null);
        }
    }

    private Object unbindCard(Req req) {
        Account a = account(req);
        synchronized (a) {
            Card card = a.cards.stream().filter(c -> c.id.equals(req.var("id"))).findFirst().orElse(null);
            if (card == null) throw BackendServer.bad("银行卡不存在");
            a.cards.remove(card);
            return new BackendServer.Reply("解绑成功", null);
        }
    }

    /** bindWxAli {phone, code, type, id}: type 2 binds the Alipay account id, type 1 a WeChat id; the code is the phone's last SMS code. */
    private Object bindWxAli(Req req) {
        Users.User u = req.user();
        String phone = req.need("phone", "请输入手机号");
        if (!phone.equals(u.phone())) throw BackendServer.bad("手机号与当前账号不一致");
        String code = req.need("code", "请输入验证码");
        String type = req.need("type", "绑定类型错误");
        String id = req.need("id", "2".equals(type) ? "请输入支付宝提现账户" : "授权信息错误").trim();
        if (!"1".equals(type) && !"2".equals(type)) throw BackendServer.bad("绑定类型错误");
        if (!users.useCode(phone, code)) throw BackendServer.bad("验证码错误");
        Account a = account(u.id());
        synchronized (a) {
            if ("2".equals(type)) a.aliId = id;
            else a.wxId = id;
        }
        return new BackendServer.Reply("绑定成功", null);
    }

    /** userinfo: the fields of the app's UserInfo model this area and the mine page read. */
    private Object userInfo(Req req) {
        Users.User u = req.user();
        Account a = account(u.id());
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", String.valueOf(u.id()));
        info.put("username", u.phone());
        info.put("phone", u.phone());
        info.put("nickname", u.nickname());
        info.put("avatar", "");
        info.put("inviteCode", u.inviteCode());
        info.put("brokeragePrice", Mall.price(u.brokerage()));
        info.putAll(server.mine().userInfoFields(u));
        int[] n = new int[4]; // 待付款、待发货、待收货、已完成
        for (Orders.Order o : server.orders().of(u.id())) if (!o.deleted() && o.status() != -1) n[o.status() == 0 ? o.paid() : Math.min(3, o.status() + 1)]++;
        info.put("orderStatusNum", Map.of("unpaidCount", n[0], "unshippedCount", n[1], "receivedCount", n[2], "completeCount", n[3]));
        synchronized (a) {
            info.put("aliId", a.aliId == null ? "" : a.aliId);
            info.put("isCertification", a.contract == 1 ? 1 : 0);
        }
        return info;
    }

    // ---- real-name signing and uploads

    /** lhyg/getContractStatus: {status}, 1 when signed. */
    private Object contractStatus(Req req) {
        Account a = account(req);
        synchronized (a) {
            return Map.of("status", a.contract == 1 ? 1 : 0);
        }
    }

    /**
     * lhyg/initiateSign {mobile, name, identity, identityFrontBase64, identityBackgroundBase64}: both images must be
     * files uploaded here; an SMS code goes to the mobile, and the answer false asks the app for that code.
     */
    private Object initiateSign(Req req) {
        Users.User u = req.user();
        String mobile = req.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw BackendServer.bad("手机号格式错误");
        String name = req.need("name", "请输入姓名").trim();
        String identity = req.need("identity", "请输入证件号码").trim().toUpperCase(Locale.ROOT);
        if (!identity.matches("\\d{17}[\\dX]")) throw BackendServer.bad("证件号码格式错误");
        checkUploaded(req.param("identityFrontBase64"), "请上传身份证正面");
        checkUploaded(req.param("identityBackgroundBase64"), "请上传身份证反面");
        Account a = account(u.id());
        synchronized (a) {
            if (a.contract == 1) return true;
            a.contract = 2;
            a.realName = name;
            a.identity = identity;
            a.signPhone = mobile;
        }
        users.sendCode(mobile);
        return false;
    }

    /** lhyg/signContract {mobile, captcha}: the code sent by initiateSign; the user is then signed. */
    private Object signContract(Req req) {
        Account a = account(req);
        String mobile = req.need("mobile", "请输入手机号");
        String captcha = req.need("captcha", "请输入验证码");
        synchronized (a) {
            if (a.contract == 1) return new BackendServer.Reply("已签约", true);
            if (a.contract != 2 || !mobile.equals(a.signPhone)) throw BackendServer.bad("请先提交实名信息");
            if (!users.useCode(mobile, captcha)) throw BackendServer.bad("验证码错误");
            a.contract = 1;
        }
        return new BackendServer.Reply("签约成功", true);
    }

    private void checkUploaded(String link, String message) {
        if (link == null || link.isEmpty()) throw BackendServer.bad(message);
        String name = link.substring(link.lastIndexOf('/') + 1);
        if (!files.containsKey(name)) throw BackendServer.bad(message);
    }

    /** api/upload (multipart, part "file"): stores the file; answers bare {errno, link} with the link it is served at. */
    private Object upload(Req req) {
        req.user();
        Map<String, Object> answer = new LinkedHashMap<>();
        Part part = filePart(req);
        if (part == null || part.data.length == 0) {
            answer.put("errno", 1);
            answer.put("link", null);
            return new BackendServer.Raw("application/json; charset=utf-8", answer);
        }
        String ext = part.filename.contains(".") ? part.filename.substring(part.filename.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = "";
        String name = "f" + ids.getAndIncrement() + "-" + System.currentTimeMillis() + ext;
        files.put(name, part.data);
        fileTypes.put(name, part.type == null ? "application/octet-stream" : part.type);
        answer.put("errno", 0);
        answer.put("link", server.baseUrl() + "api/uploads/" + name);
        return new BackendServer.Raw("application/json; charset=utf-8", answer);
    }

    /** uploads/{name}: an uploaded file's bytes. */
    private Object uploaded(Req req) {
        byte[] data = files.get(req.var("name"));
        if (data == null) throw new BackendServer.Fail(404, "文件不存在");
        return new BackendServer.Raw(fileTypes.get(req.var("name")), data);
    }

    private record Part(String filename, String type, byte[] data) {}

    /** The first part with a file name of a multipart/form-data body. */
    private static Part filePart(Req req) {
        String type = req.contentType;
        if (type == null || !type.startsWith("multipart/") || !type.contains("boundary=")) return null;
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] body = req.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0) return null;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
            if (next < 0) return null;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            String filename = null, partType = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition") && line.contains("filename=\"")) {
                    int f = line.indexOf("filename=\"") + 10;
                    filename = line.substring(f, line.indexOf('"', f));
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            if (filename != null) {
                byte[] data = new byte[next - headEnd - 4];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                return new Part(filename, partType, data);
            }
            start = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- withdrawal

    /** extract/bank: {balance}, the commission balance that can be withdrawn. */
    private Object extractBank(Req req) {
        return Map.of("balance", Mall.price(req.user().brokerage()));
    }

    /** checkPayPwd/{pwd}: a right pay password allows one withdrawal within the next minutes. */
    private Object checkPayPassword(Req req) {
        Users.User u = req.user();
        if (!u.hasPayPassword(req.var("pwd"))) throw BackendServer.bad("支付密码错误");
        Account a = account(u.id());
        synchronized (a) {
            a.permitUntil = System.currentTimeMillis() + PERMIT_LIFE_MS;
        }
        return new BackendServer.Reply("验证成功", null);
    }

    /** lhyg/doSinglePayment {amount, bankAccount, salaryType ALIPAY|BANK}: lowers the balance and records the withdrawal. */
    private Object withdraw(Req req) {
        Users.User u = req.user();
        Account a = account(u.id());
        double amount;
        try {
            amount = Double.parseDouble(req.need("amount", "请输入提现金额").trim());
        } catch (NumberFormatException e) {
            throw BackendServer.bad("请输入正确的提现金额");
        }
        if (!(amount > 0) || Math.round(amount * 100) != amount * 100) throw BackendServer.bad("请输入正确的提现金额");
        String type = req.need("salaryType", "请选择提现方式");
        synchronized (a) {
            if (a.contract != 1) throw BackendServer.bad("请先完成实名签约");
            if (a.permitUntil < System.currentTimeMillis()) throw BackendServer.bad("请先验证支付密码");
            String account;
            if ("ALIPAY".equals(type)) {
                if (a.aliId == null || a.aliId.isEmpty()) throw BackendServer.bad("请先绑定支付宝");
                account = a.aliId;
            } else if ("BANK".equals(type)) {
                account = req.param("bankAccount");
                if (account == null || a.cards.stream().noneMatch(c -> c.cardNo.equals(req.param("bankAccount")))) {
                    throw BackendServer.bad("请选择已绑定的银行卡");
                }
            } else {
                throw BackendServer.bad("请选择提现方式");
            }
            if (amount > u.brokerage() + 0.0001 || !u.changeBrokerage(-amount)) throw BackendServer.bad("提现金额超过可提现余额");
            a.permitUntil = 0;
            Log log = new Log();
            log.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            log.extractPrice = Mall.price(amount);
            log.status = 1;
            log.salaryType = type;
            log.account = account;
            a.logs.add(0, log);
        }
        return new BackendServer.Reply("提现申请成功", null);
    }

    /** queryUserExtract {page, limit, queryTime}: the withdrawals (newest first) of the month "yyyy-MM" when given, and their sum. */
    private Object withdrawLogs(Req req) {
        Account a = account(req);
        String month = req.param("queryTime");
        if (month != null && !month.isEmpty()) {
            // "yyyy-MM" or "yyyy-M" (the month picker does not pad)
            String[] parts = month.trim().split("-");
            try {
                month = String.format(Locale.ROOT, "%04d-%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            } catch (RuntimeException e) {
                throw BackendServer.bad("查询月份格式错误");
            }
        }
        List<Log> logs = new ArrayList<>();
        double total = 0;
        synchronized (a) {
            for (Log log : a.logs) {
                if (month != null && !month.isEmpty() && !log.createTime.startsWith(month)) continue;
                logs.add(log);
                total += Double.parseDouble(log.extractPrice);
            }
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("ls", page(logs, req));
        answer.put("totalPrice", Mall.price(total));
        return answer;
    }

    // ---- helpers

    private String bankOf(String cardNo) {
        if (banks == null) return null;
        String found = null;
        int length = 0;
        for (Map.Entry<String, JsonElement> e : banks.entrySet()) {
            if (cardNo.startsWith(e.getKey()) && e.getKey().length() > length) {
                found = e.getValue().getAsString();
                length = e.getKey().length();
            }
        }
        return found;
    }

    private static <T> List<T> page(List<T> all, Req req) {
        int page = intParam(req, "page", 1), limit = intParam(req, "limit", 20);
        if (page < 1 || limit < 1) return all;
        int from = Math.min((page - 1) * limit, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + limit, all.size())));
    }

    private static int intParam(Req req, String name, int fallback) {
        try {
            return req.param(name) == null ? fallback : Integer.parseInt(req.param(name));
        } catch (NumberFormatException e) {
            throw BackendServer.bad("参数格式错误");
        }
    }
}
