// Stand-in backend: users and tokens (SMS code issue and check, login/register, token refresh, logout, user info, push id).
package motv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class UserEndpoints {
    static final int SMS_CODE_WRONG = 300000408;
    static final int SMS_LIMIT = 300000415;
    static final int SMS_REFUSED = 300000452;
    static final int PASSWORD_WRONG = -1;
    static final int TOO_MANY_TRIES = 300000203;
    static final int LOGIN_TYPE_UNSUPPORTED = 300000400;

    private UserEndpoints() {
    }

    static void register(Router r, Store s) {
        r.open("/user/sendCode", UserEndpoints::sendCode);
        r.open("/user/login", UserEndpoints::login);
        r.open("/user/code", UserEndpoints::code);
        r.open("/user/updateAccessToken", UserEndpoints::updateAccessToken);
        r.on("/user/logout", UserEndpoints::logout);
        r.on("/user/setUserCid", UserEndpoints::setUserCid);
        r.on("/user/userInfo", UserEndpoints::userInfo);
        r.on("/personal/user/getInfo", UserEndpoints::userInfo);
    }

    static String mobile(Req r, String field) {
        String m = r.param(field).replaceAll("[^0-9]", "");
        if (m.length() != 11 || m.charAt(0) != '1') throw Router.fail(SMS_REFUSED, "请输入正确的手机号");
        return m;
    }

    static Object sendCode(Req r) {
        String m = mobile(r, "mobile");
        JsonObject sms = r.store.obj("sms");
        if (r.store.smsSent(m) >= sms.get("dailyLimit").getAsInt()) {
            throw Router.fail(SMS_LIMIT, "今日验证码发送次数已达上限");
        }
        r.store.newSmsCode(m, sms.get("codeLength").getAsInt(), sms.get("ttlSeconds").getAsLong() * 1000);
        JsonObject out = new JsonObject();
        out.addProperty("passType", r.store.userByMobile(m) == null ? "2" : "1");
        out.addProperty("sendType", "1");
        return out;
    }

    static Object login(Req r) {
        switch (r.param("uLgtype")) {
            case "2":
                return smsLogin(r, mobile(r, "uMobile"), r.param("uCode"));
            case "1":
                return passwordLogin(r, mobile(r, "uMobile"), r.param("uPassword"));
            default:
                throw Router.fail(LOGIN_TYPE_UNSUPPORTED, "暂不支持该登录方式");
        }
    }

    /** The code's owner signs in; an unknown phone is registered first. */
    static Object smsLogin(Req r, String m, String code) {
        if (!r.store.checkSmsCode(m, code)) {
            JsonObject d = new JsonObject();
            d.addProperty("failNum", r.store.smsFailNum(m));
            throw Router.fail(SMS_CODE_WRONG, "验证码错误", d);
        }
        Store.User u = r.store.userByMobile(m);
        boolean first = u == null;
        if (first) u = r.store.newUser(m);
        return session(r, u, first);
    }

    static Object passwordLogin(Req r, String m, String md5) {
        Store.User u = r.store.userByMobile(m);
        String key = "password:" + m;
        int fails = r.store.marks("login", key).size();
        if (fails >= 7) throw Router.fail(TOO_MANY_TRIES, "密码错误次数过多，请稍后再试");
        if (u == null || u.password == null || !u.password.equalsIgnoreCase(md5)) {
            r.store.marks("login", key).add(String.valueOf(fails));
            JsonObject d = new JsonObject();
            d.addProperty("passFailNum", fails + 1);
            throw Router.fail(PASSWORD_WRONG, "账号或密码错误", d);
        }
        r.store.marks("login", key).clear();
        return session(r, u, false);
    }

    static JsonObject session(Req r, Store.User u, boolean first) {
        JsonObject d = info(r, u);
        d.addProperty("uToken", r.store.newToken(r.store.accessTokens, u.uId));
        d.addProperty("refreshToken", r.store.newToken(r.store.refreshTokens, u.uId));
        d.addProperty("uDvcid", r.param("uDvcid", r.header("X-Device-Id")));
        d.addProperty("isFirstLogin", first ? 1 : 0);
        d.addProperty("failNum", 0);
        d.add("identifyList", new JsonArray());
        return d;
    }

    static JsonObject info(Req r, Store.User u) {
        JsonObject d = Router.GSON.toJsonTree(u).getAsJsonObject();
        d.addProperty("uImage", r.url(u.uImage));
        return d;
    }

    /** Either checks a code for a password reset (code, mobile) or signs in with one (uMobile, uCode). */
    static Object code(Req r) {
        if (r.params.containsKey("uCode")) return smsLogin(r, mobile(r, "uMobile"), r.param("uCode"));
        String m = mobile(r, "mobile");
        JsonObject d = new JsonObject();
        if (!r.store.checkSmsCode(m, r.param("code"))) {
            d.addProperty("failNum", r.store.smsFailNum(m));
            throw Router.fail(SMS_CODE_WRONG, "验证码错误", d);
        }
        r.store.marks(r.who(), "resetVerified").add(m);
        d.addProperty("failNum", 0);
        return d;
    }

    static Object updateAccessToken(Req r) {
        String uId = r.store.refreshTokens.get(r.param("refreshToken"));
        if (uId == null || r.store.userById(uId) == null) throw Router.fail(Router.REFRESH_INVALID, "登录已过期，请重新登录");
        r.store.accessTokens.values().removeIf(uId::equals);
        JsonObject d = new JsonObject();
        d.addProperty("uToken", r.store.newToken(r.store.accessTokens, uId));
        return d;
    }

    static Object logout(Req r) {
        r.store.revokeTokens(r.needUser().uId);
        return null;
    }

    static Object setUserCid(Req r) {
        String cid = r.param("cid");
        if (r.user != null) {
            r.user.cid = cid;
        } else {
            r.store.marks(r.who(), "cid").clear();
            r.store.marks(r.who(), "cid").add(cid);
        }
        return null;
    }

    static Object userInfo(Req r) {
        String id = r.param("userId", r.param("uId"));
        Store.User u = id.isEmpty() ? r.needUser() : r.store.userById(id);
        if (u == null) throw Router.fail(Router.SERVICE_ERROR, "用户不存在");
        return info(r, u);
    }

    static String md5(String s) {
        try {
            byte[] b = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder h = new StringBuilder();
            for (byte x : b) h.append(String.format("%02x", x));
            return h.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
