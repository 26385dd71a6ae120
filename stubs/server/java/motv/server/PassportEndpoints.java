// Stand-in backend: passport (image captcha before SMS, password reset, profile and onboarding, film search and "light"
// persona, avatar upload, VR headset binding), the player key upload.
package motv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.HashMap;
import java.util.Map;

public final class PassportEndpoints {
    static final int CAPTCHA_NEEDED = 300000454;
    static final int NICKNAME_TAKEN = 139008014;
    static final int VR_CODE_WRONG = 104000007;
    static final int BIND_PHONE_FIRST = 300000201;
    static final int PHONE_BOUND_ELSEWHERE = 300000453;
    static final String[] PROFILE = {"birthday", "province", "provinceCode", "city", "cityCode", "favoriteMovie",
            "lightName", "lightValue", "lightIntro", "labelName", "indexPermission"};
    private static final Map<String, String> CAPTCHA_SHOWN = new HashMap<>();

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> captcha = new HashMap<>();
    private final Map<String, JsonObject> profiles = new HashMap<>();
    /** Third-party identities ("<uLgtype>:<uIdentity>") to user ids. */
    private final Map<String, String> identities = new HashMap<>();
    private final Map<String, JsonObject> vrBound = new HashMap<>();
    private int uploads;

    /** The last image captcha shown for this phone: what the user reads off the picture. */
    public static synchronized String shownCaptcha(String mobile) {
        return CAPTCHA_SHOWN.get(mobile);
    }

    private PassportEndpoints(Store s) {
        store = s;
    }

    static void register(Router r, Store s) {
        PassportEndpoints p = new PassportEndpoints(s);
        r.open("/user/sendCode", p::sendCode);
        r.open("/user/login", p::login);
        r.open("/user/verifCode", p::imageCode);
        r.open("/user/checkCode", p::checkImageCode);
        r.on("/user/updatePassWord", p::updatePassword);
        r.on("/user/updateUserInfo", p::saveInfo);
        r.on("/personal/user/saveInfo", p::saveInfo);
        r.on("/user/userInfo", p::userInfo);
        r.on("/personal/user/getInfo", p::userInfo);
        r.on("/personal/user/getRandomInfo", p::randomInfo);
        r.on("/personal/movie/search", p::movieSearch);
        r.on("/personal/movie/getLightParams", p::lightParams);
        r.on("/common/uploadImage", p::uploadImage);
        r.on("/vr/connection", p::vrBind);
        r.on("/vr/myDevice", p::vrMine);
        r.on("/user/setTokenExp", p::vrUnbind);
        r.on("/play/uploadPublicKey", p::uploadPublicKey);
    }

    private JsonObject conf() {
        return store.obj("passport");
    }

    /** The SMS goes out directly until a phone has had captchaAfter codes; then only through the image captcha. */
    Object sendCode(Req r) throws Exception {
        String m = UserEndpoints.mobile(r, "mobile");
        if (store.smsSent(m) >= conf().get("captchaAfter").getAsInt()) throw Router.fail(CAPTCHA_NEEDED, "请输入图形验证码");
        return UserEndpoints.sendCode(r);
    }

    /** Adds to the SMS and password logins: one-tap (7), WeChat/QQ/Weibo (3/4/5), and binding a phone to one of those (6). */
    Object login(Req r) throws Exception {
        switch (r.param("uLgtype")) {
            case "7": {
                JsonObject sims = conf().getAsJsonObject("simTokens");
                String token = r.param("accessToken");
                if (!sims.has(token)) throw Router.fail(UserEndpoints.LOGIN_TYPE_UNSUPPORTED, "本机号码校验失败，请使用其他方式登录");
                String m = sims.get(token).getAsString();
                Store.User u = store.userByMobile(m);
                boolean first = u == null;
                return UserEndpoints.session(r, first ? store.newUser(m) : u, first);
            }
            case "3":
            case "4":
            case "5": {
                Store.User u = store.userById(identities.getOrDefault(r.param("uLgtype") + ":" + r.param("uIdentity"), ""));
                if (u != null) return UserEndpoints.session(r, u, false);
                JsonObject d = new JsonObject();
                d.addProperty("uId", "");
                d.addProperty("uToken", "");
                throw Router.fail(BIND_PHONE_FIRST, "请绑定手机号", d);
            }
            case "6": {
                String m = UserEndpoints.mobile(r, "uMobile");
                String key = r.param("uType") + ":" + r.param("uIdentity");
                if (r.param("uIdentity").isEmpty()) throw Router.fail(Router.SERVICE_ERROR, "缺少第三方账号");
                Store.User u = store.userByMobile(m);
                String type = r.param("uType") + ":";
                boolean taken = u != null && identities.entrySet().stream()
                        .anyMatch(e -> e.getKey().startsWith(type) && !e.getKey().equals(key) && e.getValue().equals(u.uId));
                if (taken) {
                    if (!store.checkSmsCode(m, r.param("uCode"))) throw Router.fail(UserEndpoints.SMS_CODE_WRONG, "验证码错误");
                    throw Router.fail(PHONE_BOUND_ELSEWHERE, "该手机号已绑定其他账号", UserEndpoints.session(r, u, false));
                }
                JsonObject session = (JsonObject) UserEndpoints.smsLogin(r, m, r.param("uCode"));
                Store.User signed = store.userByMobile(m);
                identities.put(key, signed.uId);
                if (session.get("isFirstLogin").getAsInt() == 1 && !r.param("uNickname").isEmpty()) {
                    signed.uNickname = r.param("uNickname");
                    session.addProperty("uNickname", signed.uNickname);
                }
                return session;
            }
            default:
                return UserEndpoints.login(r);
        }
    }

    Object imageCode(Req r) {
        String m = UserEndpoints.mobile(r, "mobile");
        JsonObject d = new JsonObject();
        d.addProperty("source", newCaptcha(r, m));
        d.addProperty("status", 0);
        return d;
    }

    private String newCaptcha(Req r, String m) {
        String chars = "ABCDEFGHJKMNPQRSTUVWXYZ23456789";
        StringBuilder c = new StringBuilder();
        for (int i = 0; i < 4; i++) c.append(chars.charAt(random.nextInt(chars.length())));
        captcha.put(m, c.toString());
        synchronized (PassportEndpoints.class) {
            CAPTCHA_SHOWN.put(m, c.toString());
        }
        return r.url("/static/captcha_" + m + "_" + Integer.toHexString(c.toString().hashCode()) + ".png");
    }

    /** A right captcha sends the SMS (status 0); a wrong one shows a new picture (status 1). */
    Object checkImageCode(Req r) throws Exception {
        String m = UserEndpoints.mobile(r, "mobile");
        String want = captcha.remove(m);
        JsonObject d = new JsonObject();
        if (want == null || !want.equalsIgnoreCase(r.param("code"))) {
            d.addProperty("status", 1);
            d.addProperty("codeUrl", newCaptcha(r, m));
            return d;
        }
        JsonObject sent = (JsonObject) UserEndpoints.sendCode(r);
        d.addProperty("status", 0);
        d.add("sendType", sent.get("sendType"));
        d.add("passType", sent.get("passType"));
        return d;
    }

    Object updatePassword(Req r) {
        String md5 = r.param("uPassword");
        if (!md5.matches("[0-9a-fA-F]{32}")) throw Router.fail(Router.SERVICE_ERROR, "密码格式不正确");
        r.needUser().password = md5.toLowerCase();
        return null;
    }

    private JsonObject profile(String uId) {
        return profiles.computeIfAbsent(uId, k -> new JsonObject());
    }

    private static String decoded(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Saves the fields sent (an empty one is left as it was); the answer is the profile as getInfo reads it. */
    Object saveInfo(Req r) {
        Store.User u = r.needUser();
        String nick = decoded(r.param("uNickname")).trim();
        if (!nick.isEmpty() && !nick.equals(u.uNickname)) {
            for (Store.User o : store.users.values()) {
                if (o != u && nick.equals(o.uNickname)) throw Router.fail(NICKNAME_TAKEN, "该昵称已被使用");
            }
            u.uNickname = nick;
        }
        if (!r.param("uImage").isEmpty()) u.uImage = r.param("uImage");
        if (!r.param("gender").isEmpty()) u.gender = r.param("gender");
        if (r.params.containsKey("signature")) u.signature = decoded(r.param("signature"));
        JsonObject p = profile(u.uId);
        for (String f : PROFILE) if (!r.param(f).isEmpty()) p.addProperty(f, r.param(f));
        if (!r.param("labelId").isEmpty()) p.addProperty("labelId", r.intParam("labelId", 0));
        if (!r.param("labels").isEmpty()) p.add("labels", JsonParser.parseString(r.param("labels")));
        int movieId = r.intParam("movieId", 0);
        if (movieId > 0) {
            p.addProperty("movieId", movieId);
            if (r.param("lightName").isEmpty() && film(movieId) != null) {
                for (Map.Entry<String, JsonElement> e : light(film(movieId)).entrySet()) p.add(e.getKey(), e.getValue());
            }
            JsonObject expand = new JsonObject();
            expand.addProperty("movieId", movieId);
            u.expand = expand.toString();
        }
        return info(r, u);
    }

    private JsonObject info(Req r, Store.User u) {
        JsonObject d = UserEndpoints.info(r, u);
        for (Map.Entry<String, JsonElement> e : profile(u.uId).entrySet()) d.add(e.getKey(), e.getValue());
        if (!d.has("indexPermission")) d.addProperty("indexPermission", "0");
        if (d.has("birthday")) {
            try {
                d.addProperty("age", Period.between(LocalDate.parse(d.get("birthday").getAsString()), LocalDate.now()).getYears());
            } catch (Exception ignored) {
                d.addProperty("age", 0);
            }
        }
        return d;
    }

    Object userInfo(Req r) {
        String id = r.param("userId", r.param("uId"));
        Store.User u = id.isEmpty() ? r.needUser() : store.userById(id);
        if (u == null) throw Router.fail(Router.SERVICE_ERROR, "用户不存在");
        return info(r, u);
    }

    /** isKeep 1: a new nickname and avatar; otherwise a new nickname only. */
    Object randomInfo(Req r) {
        r.needUser();
        JsonArray names = conf().getAsJsonArray("randomNames");
        JsonArray avatars = conf().getAsJsonArray("randomAvatars");
        JsonObject d = new JsonObject();
        d.addProperty("nickName", names.get(random.nextInt(names.size())).getAsString() + (100 + random.nextInt(900)));
        if (r.intParam("isKeep", 1) == 1) d.addProperty("avatarUrl", r.url(avatars.get(random.nextInt(avatars.size())).getAsString()));
        return d;
    }

    Object movieSearch(Req r) {
        String word = r.param("word").trim();
        int page = Math.max(1, r.intParam("page", 1)), size = 20;
        JsonArray hits = new JsonArray();
        for (JsonElement e : store.array("films")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("name").getAsString().contains(word)) {
                JsonObject m = new JsonObject();
                m.add("movieId", f.get("id"));
                m.add("movieName", f.get("name"));
                hits.add(m);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) list.add(hits.get(i));
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("pageNum", page);
        d.addProperty("pageSize", size);
        d.addProperty("size", list.size());
        d.addProperty("pages", (hits.size() + size - 1) / size);
        return d;
    }

    private JsonObject film(int id) {
        for (JsonElement e : store.array("films")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** The persona ("light") that goes with the film's genre; a newly chosen favourite film also sets it on the profile. */
    Object lightParams(Req r) {
        JsonObject f = film(r.intParam("movieId", 0));
        if (f == null) throw Router.fail(Router.SERVICE_ERROR, "影片不存在");
        return light(f);
    }

    private JsonObject light(JsonObject film) {
        JsonObject lights = conf().getAsJsonObject("lights");
        String type = film.get("type").getAsString();
        return (lights.has(type) ? lights.getAsJsonObject(type) : lights.getAsJsonObject("default")).deepCopy();
    }

    Object uploadImage(Req r) {
        Store.User u = r.needUser();
        String file = r.param("file");
        if (!file.startsWith("data:image") || !file.contains("base64,")) throw Router.fail(Router.SERVICE_ERROR, "图片格式不正确");
        JsonObject d = new JsonObject();
        d.addProperty("fileUrl", r.url("/static/upload_" + u.uId + "_" + (++uploads) + ".png"));
        return d;
    }

    Object vrBind(Req r) {
        Store.User u = r.needUser();
        for (JsonElement e : conf().getAsJsonArray("vrDevices")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("connCode").getAsString().equals(r.param("connCode"))) {
                JsonObject bound = r.withUrls(d, "logo");
                bound.remove("connCode");
                vrBound.put(u.uId, bound);
                return null;
            }
        }
        throw Router.fail(VR_CODE_WRONG, "绑定码错误，请重新输入");
    }

    Object vrMine(Req r) {
        return vrBound.get(r.needUser().uId);
    }

    /** Unbinding expires every token the headset could hold; the phone gets a fresh one. */
    Object vrUnbind(Req r) {
        Store.User u = r.needUser();
        if (vrBound.remove(u.uId) == null) throw Router.fail(Router.SERVICE_ERROR, "未绑定VR设备");
        store.accessTokens.values().removeIf(u.uId::equals);
        JsonObject d = new JsonObject();
        d.addProperty("token", store.newToken(store.accessTokens, u.uId));
        return d;
    }

    Object uploadPublicKey(Req r) {
        if (r.param("publicKey").isEmpty()) throw Router.fail(Router.SERVICE_ERROR, "缺少公钥");
        store.marks(r.who(), "publicKey").add(r.param("publicKey"));
        return null;
    }
}
