// Stand-in backend: in-memory state, seeded from stubs/server/data.json (users, tokens, SMS codes, per-caller flags).
package motv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    /** Last SMS code sent to each phone, by any server in this JVM: what the phone would have received. */
    static final Map<String, String> SMS_INBOX = new ConcurrentHashMap<>();

    public static final class User {
        public String uId;
        public String uMobile;
        public String uNickname;
        public String uImage;
        public String expand = "";
        public int userFlag;
        public String gender = "0";
        public String signature = "";
        transient String password;
        transient String cid;
    }

    static final class Sms {
        String code;
        long expires;
        int sent;
        int failNum;
    }

    public final JsonObject data;
    public String baseUrl = "";
    final Map<String, User> users = new HashMap<>();
    final Map<String, String> accessTokens = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    /** Per-caller string sets (read red points, ...), keyed by Req.who() then by a name. */
    final Map<String, Set<String>> marks = new HashMap<>();
    final Map<String, JsonObject> devices = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;

    Store(JsonObject data) {
        this.data = data;
        for (JsonElement e : array("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("mobile").getAsString());
            u.uNickname = o.get("nickname").getAsString();
            if (o.has("image")) u.uImage = o.get("image").getAsString();
            if (o.has("password")) u.password = UserEndpoints.md5(o.get("password").getAsString());
        }
    }

    public JsonObject obj(String name) {
        return data.has(name) ? data.getAsJsonObject(name) : new JsonObject();
    }

    public JsonArray array(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    public synchronized User userByToken(String token) {
        String id = accessTokens.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized User userById(String id) {
        return users.get(id);
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) if (u.uMobile.equals(mobile)) return u;
        return null;
    }

    synchronized User newUser(String mobile) {
        User u = new User();
        u.uId = String.valueOf(nextUserId++);
        u.uMobile = mobile;
        u.uNickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.uImage = "/static/avatar_" + u.uId + ".png";
        users.put(u.uId, u);
        return u;
    }

    public synchronized String newToken(Map<String, String> table, String uId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        table.put(s.toString(), uId);
        return s.toString();
    }

    public synchronized void revokeTokens(String uId) {
        accessTokens.values().removeIf(uId::equals);
        refreshTokens.values().removeIf(uId::equals);
    }

    public synchronized String newSmsCode(String mobile, int length, long ttlMillis) {
        StringBuilder c = new StringBuilder();
        for (int i = 0; i < length; i++) c.append(random.nextInt(10));
        Sms s = sms.computeIfAbsent(mobile, k -> new Sms());
        s.code = c.toString();
        s.expires = System.currentTimeMillis() + ttlMillis;
        s.sent++;
        SMS_INBOX.put(mobile, s.code);
        return s.code;
    }

    /** Consumes the code when it matches; otherwise counts a failure. */
    public synchronized boolean checkSmsCode(String mobile, String code) {
        Sms s = sms.get(mobile);
        if (s == null || s.code == null || System.currentTimeMillis() > s.expires || !s.code.equals(code)) {
            if (s != null) s.failNum++;
            return false;
        }
        s.code = null;
        s.failNum = 0;
        return true;
    }

    public synchronized int smsFailNum(String mobile) {
        Sms s = sms.get(mobile);
        return s == null ? 0 : s.failNum;
    }

    public synchronized int smsSent(String mobile) {
        Sms s = sms.get(mobile);
        return s == null ? 0 : s.sent;
    }

    public synchronized Set<String> marks(String who, String name) {
        return marks.computeIfAbsent(who + "|" + name, k -> new HashSet<>());
    }

    /** How many callers hold the id under the mark name (e.g. the followers of an expert). */
    public synchronized long markedBy(String name, String id) {
        return marks.entrySet().stream().filter(e -> e.getKey().endsWith("|" + name) && e.getValue().contains(id)).count();
    }
}
