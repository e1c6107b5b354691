package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend stand-in's user store, all in memory: accounts by phone, login tokens and the SMS codes sent.
 */
public final class Users {

    /** How long a sent SMS code stays valid. */
    private static final long CODE_LIFE_MS = 5 * 60 * 1000;
    private static final String INVITE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** One account. */
    public static final class User {
        private final int id;
        private final String phone;
        private final String inviteCode;
        private final Integer spreadId;
        String password;
        String payPassword;
        String nickname;
        String province;
        String city;
        String area;
        String token;
        /** 佣金余额 (commission balance), in yuan; orders paid with it and withdrawals lower it. */
        private double brokerage;

        private User(int id, String phone, String inviteCode, Integer spreadId) {
            this.id = id;
            this.phone = phone;
            this.inviteCode = inviteCode;
            this.spreadId = spreadId;
        }

        public int id() { return id; }
        public String phone() { return phone; }
        public String inviteCode() { return inviteCode; }
        /** The id of the user whose invite code this user registered with, or null. */
        public Integer spreadId() { return spreadId; }
        public String nickname() { return nickname; }
        /** The token of the user's latest login, or null. */
        public String token() { return token; }
        public boolean hasPassword(String password) { return this.password.equals(password); }
        public boolean hasPayPassword(String payPassword) { return this.payPassword.equals(payPassword); }
        public synchronized double brokerage() { return brokerage; }
        /** Adds delta (negative to spend) to the commission balance; refuses to go below zero. */
        public synchronized boolean changeBrokerage(double delta) {
            if (brokerage + delta < -0.0001) return false;
            brokerage = Math.round((brokerage + delta) * 100) / 100.0;
            return true;
        }
    }

    private record Code(String value, long sentAt, boolean used) {}

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byPhone = new LinkedHashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();

    Users(JsonArray seed) {
        for (JsonElement e : seed) {
            JsonObject o = e.getAsJsonObject();
            User u = new User(byPhone.size() + 1, o.get("phone").getAsString(), o.get("inviteCode").getAsString(), null);
            u.password = o.get("password").getAsString();
            u.payPassword = o.get("payPassword").getAsString();
            u.nickname = o.get("nickname").getAsString();
            if (o.has("brokerage")) u.brokerage = o.get("brokerage").getAsDouble();
            byPhone.put(u.phone, u);
        }
    }

    public synchronized User find(String phone) {
        return phone == null ? null : byPhone.get(phone);
    }

    public synchronized User findByInvite(String inviteCode) {
        return byPhone.values().stream().filter(u -> u.inviteCode.equalsIgnoreCase(inviteCode)).findFirst().orElse(null);
    }

    public synchronized User findByToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    /** Every account, in the order registered. */
    public synchronized java.util.List<User> all() {
        return new java.util.ArrayList<>(byPhone.values());
    }

    /** Ends the user's sessions: every token of the user stops working. */
    synchronized void logout(User u) {
        byToken.values().removeIf(x -> x == u);
        u.token = null;
    }

    synchronized User add(String phone, String password, String payPassword, User spread) {
        String invite;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append(INVITE_CHARS.charAt(random.nextInt(INVITE_CHARS.length())));
            invite = b.toString();
        } while (findByInvite(invite) != null);
        User u = new User(byPhone.size() + 1, phone, invite, spread == null ? null : spread.id);
        u.password = password;
        u.payPassword = payPassword;
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        byPhone.put(phone, u);
        return u;
    }

    /** A fresh token for the user, remembered as the user's latest; earlier ones stay valid until logged out. */
    synchronized String login(User u) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) b.append(String.format("%02x", x));
        u.token = b.toString();
        byToken.put(u.token, u);
        return u.token;
    }

    /** Makes and keeps a fresh random 6-digit code for the phone (as if sent by SMS). */
    synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new Code(code, System.currentTimeMillis(), false));
        return code;
    }

    /** The last code made for the phone, or null. */
    public synchronized String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.value;
    }

    /** True when the code is the phone's last one, unused and not expired; it is then used up. */
    synchronized boolean useCode(String phone, String code) {
        Code c = codes.get(phone);
        if (c == null || c.used || !c.value.equals(code) || System.currentTimeMillis() - c.sentAt > CODE_LIFE_MS) {
            return false;
        }
        codes.put(phone, new Code(c.value, c.sentAt, true));
        return true;
    }
}
