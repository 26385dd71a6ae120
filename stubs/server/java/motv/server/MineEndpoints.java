// Stand-in backend: the "me" tab and what a user has (tickets, coupons and redeem codes, points, friends, feedback,
// linked accounts, identity), kept per user in memory; seeds from data.json's "mine" object.
package motv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class MineEndpoints {
    static final int CODE_USED = 300000601;
    static final int CODE_UNKNOWN = 300000602;
    static final int NOT_ENOUGH = 300000603;

    static final class State {
        final Map<String, List<JsonObject>> tickets = new HashMap<>();
        final Map<String, List<JsonObject>> coupons = new HashMap<>();
        final Map<String, String> usedCodes = new HashMap<>();
        final List<JsonObject> feedback = new ArrayList<>();
        final Map<String, Map<String, Integer>> friends = new HashMap<>();
        final Map<String, String> verify = new HashMap<>();
        final Map<String, Integer> points = new HashMap<>();
        final Map<String, List<JsonObject>> pointRecords = new HashMap<>();
        final Map<String, JsonObject> wechat = new HashMap<>();
        final Map<String, Map<Integer, JsonObject>> bindings = new HashMap<>();
        final Map<String, JsonObject> identity = new HashMap<>();
        int nextTicket = 1;
        int nextCoupon = 1;
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private MineEndpoints() {
    }

    static synchronized State state(Store s) {
        return STATES.computeIfAbsent(s, k -> seed(k, new State()));
    }

    static void register(Router r, Store s) {
        state(s);
        r.on("/personal/navigation/v1/getList", MineEndpoints::navigation);
        r.on("/personal/navigation/getMessageInfo", MineEndpoints::messageInfo);
        r.on("/ticket/wallet/films", MineEndpoints::ticketFolder);
        r.on("/ticket/getWalletFilmsDetail", MineEndpoints::ticketDetail);
        r.on("/ticket/wallet/tickets/accept", MineEndpoints::acceptedTickets);
        r.on("/coupon/list", MineEndpoints::couponList);
        r.on("/coupon/list/count", q -> count(usable(q)));
        r.on("/coupon/addCoupon", MineEndpoints::addCoupon);
        r.on("/coupon/couponFilm/spuList", MineEndpoints::couponFilms);
        r.on("/coupon/couponFilm/list", MineEndpoints::couponFilms);
        r.on("/coupon/couponFilm/skuList", MineEndpoints::couponSkus);
        r.on("/app/issue", MineEndpoints::feedback);
        r.on("/ucenter/friends/searchUserFriend", MineEndpoints::searchUser);
        r.on("/ucenter/friends/apply", MineEndpoints::apply);
        r.on("/ucenter/book/applyFriends", MineEndpoints::apply);
        r.on("/ucenter/friends/addFriends", MineEndpoints::agree);
        r.on("/ucenter/friends/pullBlack", MineEndpoints::pullBlack);
        r.on("/fans/addressBook/getBookUserFriendList", MineEndpoints::friendList);
        r.on("/ucenter/book/addUserAddress", MineEndpoints::addressBook);
        r.on("/ucenter/friends/getShareData", MineEndpoints::shareData);
        r.on("/points/user/accountInfo", MineEndpoints::pointsAccount);
        r.on("/points/record/cdpf", MineEndpoints::pointsRecords);
        r.on("/points/cash/rule", q -> q.store.obj("mine").get("cashRule"));
        r.on("/points/cash/withdrawal", MineEndpoints::withdraw);
        r.on("/points/wechat/authInfo", q -> wechat(q, false));
        r.on("/points/wechat/auth", q -> wechat(q, true));
        r.on("/points/share/getInviteCode", MineEndpoints::inviteCode);
        r.on("/user/getAuthListByUserId", MineEndpoints::bindings);
        r.on("/user/bindingByToken", MineEndpoints::bind);
        r.on("/user/releaseAuthBinding", MineEndpoints::unbind);
        r.on("/user/identity", MineEndpoints::identity);
        r.on("/index/v2/disability/getIndexInfo", MineEndpoints::talkBackHome);
    }


    public static synchronized String addTickets(Store s, String uId, int filmId, int count, String skuId) {
        return addTickets(state(s), uId, filmId, count, skuId);
    }

    static String addTickets(State st, String uId, int filmId, int count, String skuId) {
        String first = null;
        for (int i = 0; i < count; i++) {
            JsonObject t = new JsonObject();
            String no = String.format("T%08d", st.nextTicket++);
            t.addProperty("ticketNo", no);
            t.addProperty("filmId", filmId);
            t.addProperty("skuId", skuId == null ? "sku" + filmId : skuId);
            t.addProperty("createTime", now());
            t.addProperty("status", 0);
            st.tickets.computeIfAbsent(uId, k -> new ArrayList<>()).add(t);
            if (first == null) first = no;
        }
        return first;
    }

    static State seed(Store s, State st) {
        JsonObject mine = s.obj("mine");
        for (JsonElement e : arr(mine, "tickets")) {
            JsonObject o = e.getAsJsonObject();
            Store.User u = s.userByMobile(o.get("mobile").getAsString());
            if (u == null) continue;
            addTickets(st, u.uId, o.get("filmId").getAsInt(), o.get("count").getAsInt(), null);
            Store.User giver = o.has("giver") ? s.userByMobile(o.get("giver").getAsString()) : null;
            if (giver == null) continue;
            List<JsonObject> owned = st.tickets.get(u.uId);
            for (int i = owned.size() - o.get("count").getAsInt(); i < owned.size(); i++) {
                owned.get(i).addProperty("giverId", giver.uId);
                owned.get(i).addProperty("acceptTime", owned.get(i).get("createTime").getAsString());
            }
        }
        for (JsonElement e : arr(mine, "points")) {
            JsonObject o = e.getAsJsonObject();
            Store.User u = s.userByMobile(o.get("mobile").getAsString());
            if (u != null) st.points.put(u.uId, o.get("points").getAsInt());
        }
        for (JsonElement e : arr(mine, "friends")) {
            Store.User a = s.userByMobile(e.getAsJsonArray().get(0).getAsString());
            Store.User b = s.userByMobile(e.getAsJsonArray().get(1).getAsString());
            if (a == null || b == null) continue;
            relations(st, a.uId).put(b.uId, 0);
            relations(st, b.uId).put(a.uId, 0);
        }
        return st;
    }

    static JsonArray arr(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonObject film(Req r, int id) {
        for (JsonElement e : r.store.array("films")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw Router.fail(Router.SERVICE_ERROR, "影片不存在");
    }

    static JsonObject page(List<? extends JsonElement> all, Req r, int defSize) {
        int page = Math.max(1, r.intParam("page", 1));
        int size = Math.max(1, r.intParam("pageSize", defSize));
        JsonArray item = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) item.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("item", item);
        o.addProperty("isEnd", page * size >= all.size() ? 1 : 0);
        o.addProperty("total", all.size());
        return o;
    }


    static Object navigation(Req r) {
        Store.User u = r.needUser();
        JsonObject mine = r.store.obj("mine");
        JsonObject d = new JsonObject();
        JsonArray nav = new JsonArray();
        for (JsonElement g : arr(mine, "menu")) {
            JsonObject group = g.getAsJsonObject().deepCopy();
            for (JsonElement b : group.getAsJsonArray("data")) {
                JsonObject button = b.getAsJsonObject();
                button.addProperty("ico", r.url(button.get("ico").getAsString()));
            }
            nav.add(group);
        }
        d.add("navigationList", nav);
        JsonArray assets = new JsonArray();
        assets.add(asset("影票", tickets(r, u).size(), "smartcinema://ticketList"));
        assets.add(asset("卡券", usable(r).size(), "smartcinema://couponList"));
        assets.add(asset("积分", state(r.store).points.getOrDefault(u.uId, 0), ""));
        d.add("assets", assets);
        return d;
    }

    static JsonObject asset(String key, int val, String url) {
        JsonObject a = new JsonObject();
        a.addProperty("key", key);
        a.addProperty("val", String.valueOf(val));
        a.addProperty("url", url);
        return a;
    }

    static Object messageInfo(Req r) {
        Store.User u = r.needUser();
        State st = state(r.store);
        JsonObject d = new JsonObject();
        d.addProperty("unreadMsgCount", 0);
        d.addProperty("usableCouponCount", usable(r).size());
        int usableTickets = 0;
        for (JsonObject t : tickets(r, u)) if (t.get("status").getAsInt() == 0) usableTickets++;
        d.addProperty("usableTicketCount", usableTickets);
        JsonArray requests = new JsonArray();
        for (Map.Entry<String, Integer> e : relations(st, u.uId).entrySet()) {
            if (e.getValue() != 4) continue;
            JsonObject m = new JsonObject();
            m.addProperty("msgType", 1);
            m.addProperty("sender", r.store.userById(e.getKey()).uNickname);
            m.addProperty("msgContent", st.verify.getOrDefault(e.getKey() + ">" + u.uId, ""));
            requests.add(m);
        }
        d.add("addressBookUnreadMsg", requests);
        return d;
    }

    static List<JsonObject> tickets(Req r, Store.User u) {
        return state(r.store).tickets.getOrDefault(u.uId, new ArrayList<>());
    }

    static Map<Integer, List<JsonObject>> byFilm(Req r, Store.User u) {
        Map<Integer, List<JsonObject>> m = new LinkedHashMap<>();
        List<JsonObject> all = new ArrayList<>(tickets(r, u));
        for (int i = all.size() - 1; i >= 0; i--) {
            m.computeIfAbsent(all.get(i).get("filmId").getAsInt(), k -> new ArrayList<>()).add(all.get(i));
        }
        return m;
    }

    static JsonObject folderItem(Req r, int filmId, List<JsonObject> ts) {
        JsonObject f = film(r, filmId);
        JsonObject o = new JsonObject();
        o.addProperty("spuId", String.valueOf(filmId));
        o.addProperty("filmName", f.get("name").getAsString());
        o.addProperty("filmPosterUrl", r.url(f.get("poster").getAsString()));
        o.addProperty("filmVersion", "2D");
        o.addProperty("schedule", "在线观影");
        o.addProperty("unplayableContent", "有效期至购票后30天");
        o.addProperty("total", ts.size());
        o.addProperty("status", 0);
        return o;
    }

    static Object ticketFolder(Req r) {
        Store.User u = r.needUser();
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<Integer, List<JsonObject>> e : byFilm(r, u).entrySet()) items.add(folderItem(r, e.getKey(), e.getValue()));
        return page(items, r, 10);
    }

    static Object ticketDetail(Req r) {
        Store.User u = r.needUser();
        int filmId;
        try {
            filmId = Integer.parseInt(r.param("spuId"));
        } catch (NumberFormatException e) {
            throw Router.fail(Router.SERVICE_ERROR, "票夹中没有这部影片");
        }
        List<JsonObject> ts = byFilm(r, u).get(filmId);
        if (ts == null) throw Router.fail(Router.SERVICE_ERROR, "票夹中没有这部影片");
        JsonObject d = folderItem(r, filmId, ts);
        d.addProperty("availableNum", ts.size());
        d.addProperty("content", "每张票可观看一次，开始观看后48小时内有效");
        d.addProperty("createTime", ts.get(ts.size() - 1).get("createTime").getAsString());
        JsonArray watch = new JsonArray();
        for (JsonObject t : ts) {
            JsonObject w = new JsonObject();
            w.addProperty("ticketContent", d.get("filmName").getAsString() + " 观影券");
            w.addProperty("ticketNo", t.get("ticketNo").getAsString());
            w.addProperty("createTime", t.get("createTime").getAsString());
            w.addProperty("status", t.get("status").getAsInt());
            w.addProperty("statusContent", t.get("status").getAsInt() == 0 ? "去观影" : "已使用");
            watch.add(w);
        }
        d.add("watchList", watch);
        d.addProperty("watchNum", ts.size());
        d.addProperty("giveNum", 0);
        d.add("giveList", new JsonArray());
        return d;
    }

    static Object acceptedTickets(Req r) {
        Store.User u = r.needUser();
        JsonArray list = new JsonArray();
        for (JsonObject t : tickets(r, u)) {
            if (!t.has("giverId") || !String.valueOf(t.get("filmId").getAsInt()).equals(r.param("spuId"))) continue;
            Store.User giver = r.store.userById(t.get("giverId").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("giveUser", giver.uNickname);
            o.addProperty("giveUserId", Integer.parseInt(giver.uId));
            o.addProperty("giveUserImg", r.url(giver.uImage));
            o.addProperty("acceptUser", u.uNickname);
            o.addProperty("acceptTime", t.get("acceptTime").getAsString());
            o.addProperty("ticketNo", t.get("ticketNo").getAsString());
            o.addProperty("ticketContent", film(r, t.get("filmId").getAsInt()).get("name").getAsString() + " 观影券");
            list.add(o);
        }
        return list;
    }


    static List<JsonObject> usable(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : state(r.store).coupons.getOrDefault(r.needUser().uId, new ArrayList<>())) {
            if (c.get("couponStatus").getAsInt() == 0) out.add(c);
        }
        return out;
    }

    static JsonObject count(List<JsonObject> l) {
        JsonObject o = new JsonObject();
        o.addProperty("count", l.size());
        return o;
    }

    static Object couponList(Req r) {
        List<JsonObject> mine = new ArrayList<>(state(r.store).coupons.getOrDefault(r.needUser().uId, new ArrayList<>()));
        java.util.Collections.reverse(mine);
        JsonObject d = page(mine, r, 10);
        d.addProperty("count", usable(r).size());
        return d;
    }

    static Object addCoupon(Req r) {
        Store.User u = r.needUser();
        State st = state(r.store);
        String code = r.param("cdKey").trim().toUpperCase();
        if (st.usedCodes.containsKey(code)) throw Router.fail(CODE_USED, "该兑换码已被使用");
        for (JsonElement e : arr(r.store.obj("mine"), "cdkeys")) {
            JsonObject k = e.getAsJsonObject();
            if (!k.get("cdKey").getAsString().equalsIgnoreCase(code)) continue;
            JsonObject c = k.getAsJsonObject("coupon").deepCopy();
            c.addProperty("couponId", "C" + (st.nextCoupon++));
            c.addProperty("userId", u.uId);
            c.addProperty("couponStatus", 0);
            st.coupons.computeIfAbsent(u.uId, x -> new ArrayList<>()).add(c);
            st.usedCodes.put(code, u.uId);
            return null;
        }
        throw Router.fail(CODE_UNKNOWN, "兑换码不存在");
    }

    static JsonObject coupon(Req r, String id) {
        for (JsonObject c : state(r.store).coupons.getOrDefault(r.needUser().uId, new ArrayList<>())) {
            if (c.get("couponId").getAsString().equals(id)) return c;
        }
        throw Router.fail(Router.SERVICE_ERROR, "卡券不存在");
    }

    static Object couponFilms(Req r) {
        JsonObject c = coupon(r, r.param("couponId"));
        List<JsonObject> films = new ArrayList<>();
        for (JsonElement e : r.store.array("films")) {
            JsonObject f = e.getAsJsonObject();
            if (c.has("films") && !c.getAsJsonArray("films").contains(f.get("id"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("filmId", f.get("id").getAsString());
            o.addProperty("spuId", f.get("id").getAsString());
            o.addProperty("filmName", f.get("name").getAsString());
            o.addProperty("filmTitle", f.get("name").getAsString());
            o.addProperty("imgPath", r.url(f.get("poster").getAsString()));
            o.addProperty("spuDuration", f.get("duration").getAsString());
            o.add("sku", TicketEndpoints.skus(r, f));
            films.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("pageBean", page(films, r, 10));
        d.add("couponInfo", c);
        return d;
    }

    /** The SKU window of a film the caller's coupon can be used on. */
    static Object couponSkus(Req r) {
        JsonObject c = coupon(r, r.param("couponId"));
        if (!TicketEndpoints.fits(c, TicketEndpoints.filmId(r, "spuId"))) throw Router.fail(TicketEndpoints.BAD_COUPON, "该券不可用于此影片");
        return TicketEndpoints.sku(r);
    }

    static Object feedback(Req r) {
        Store.User u = r.needUser();
        String content = r.param("issueContent").trim();
        if (content.isEmpty()) throw Router.fail(Router.SERVICE_ERROR, "请填写反馈内容");
        JsonObject f = new JsonObject();
        f.addProperty("userId", u.uId);
        f.addProperty("phoneNumber", r.param("phoneNumber"));
        f.addProperty("issueContent", content);
        f.addProperty("time", now());
        state(r.store).feedback.add(f);
        return null;
    }

    public static synchronized List<JsonObject> feedback(Store s) {
        return new ArrayList<>(state(s).feedback);
    }


    static Map<String, Integer> relations(State st, String uId) {
        return st.friends.computeIfAbsent(uId, k -> new LinkedHashMap<>());
    }

    static Object searchUser(Req r) {
        Store.User me = r.needUser();
        String text = r.param("text").trim();
        JsonArray list = new JsonArray();
        if (!text.isEmpty()) {
            for (Store.User u : r.store.users.values()) {
                if (!u.uNickname.contains(text) && !u.uMobile.equals(text) && !u.uId.equals(text)) continue;
                Integer rel = relations(state(r.store), me.uId).get(u.uId);
                JsonObject o = new JsonObject();
                o.addProperty("userId", Integer.parseInt(u.uId));
                o.addProperty("userCode", u.uId);
                o.addProperty("userName", u.uNickname);
                o.addProperty("userImage", r.url(u.uImage));
                o.addProperty("userFriendStatus", rel == null ? 2 : rel);
                list.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    static Object apply(Req r) {
        Store.User me = r.needUser();
        Store.User other = r.store.userById(r.param("friendId"));
        if (other == null || other == me) throw Router.fail(Router.SERVICE_ERROR, "用户不存在");
        State st = state(r.store);
        Integer theirs = relations(st, other.uId).get(me.uId);
        if (theirs != null && theirs == 5) throw Router.fail(Router.SERVICE_ERROR, "对方拒绝了你的申请");
        int status;
        if (theirs != null && (theirs == 1 || theirs == 0)) {
            relations(st, me.uId).put(other.uId, 0);
            relations(st, other.uId).put(me.uId, 0);
            status = 0;
        } else {
            relations(st, me.uId).put(other.uId, 1);
            relations(st, other.uId).put(me.uId, 4);
            st.verify.put(me.uId + ">" + other.uId, r.param("friendVerify"));
            status = 1;
        }
        JsonObject d = new JsonObject();
        d.addProperty("status", status);
        return d;
    }

    static Object agree(Req r) {
        Store.User me = r.needUser();
        State st = state(r.store);
        String other = r.param("friendId");
        Integer mine = relations(st, me.uId).get(other);
        if (mine == null || mine != 4) throw Router.fail(Router.SERVICE_ERROR, "没有这条好友申请");
        relations(st, me.uId).put(other, 0);
        relations(st, other).put(me.uId, 0);
        return null;
    }

    static Object pullBlack(Req r) {
        Store.User me = r.needUser();
        String other = r.param("friendId");
        if ("1".equals(r.param("status", "1"))) {
            relations(state(r.store), me.uId).put(other, 5);
        } else {
            relations(state(r.store), me.uId).remove(other);
        }
        return null;
    }

    static JsonObject friendBean(Req r, Store.User u, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("friendId", u.uId);
        o.addProperty("userId", u.uId);
        o.addProperty("friendName", u.uNickname);
        o.addProperty("nickName", u.uNickname);
        o.addProperty("photo", r.url(u.uImage));
        o.addProperty("sourceShow", "账号ID");
        o.addProperty("status", status);
        return o;
    }

    static Object friendList(Req r) {
        Store.User me = r.needUser();
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : relations(state(r.store), me.uId).entrySet()) {
            if (e.getValue() == 0) list.add(friendBean(r, r.store.userById(e.getKey()), 0));
        }
        JsonObject d = new JsonObject();
        d.addProperty("isEnd", "1");
        d.add("userFriendList", list);
        d.add("kolFriend", new JsonArray());
        d.add("newStarFriend", new JsonArray());
        d.addProperty("total", list.size());
        return d;
    }

    static Object addressBook(Req r) {
        Store.User me = r.needUser();
        JsonArray joined = new JsonArray();
        JsonArray invite = new JsonArray();
        JsonElement book = com.google.gson.JsonParser.parseString(r.param("bookList", "[]"));
        for (JsonElement e : book.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            String phone = c.has("cp") ? c.get("cp").getAsString() : "";
            Store.User u = r.store.userByMobile(phone);
            JsonObject o = u == null ? new JsonObject() : friendBean(r, u, 0);
            o.addProperty("contactsName", c.has("cn") ? c.get("cn").getAsString() : phone);
            o.addProperty("contactsPhone", phone);
            if (u == null || u == me) {
                o.addProperty("sign", 0);
                invite.add(o);
            } else {
                Integer rel = relations(state(r.store), me.uId).get(u.uId);
                o.addProperty("sign", 1);
                o.addProperty("contactsUserId", Integer.parseInt(u.uId));
                o.addProperty("status", rel == null ? 0 : rel == 0 ? 3 : rel);
                joined.add(o);
            }
        }
        JsonObject d = new JsonObject();
        joined.addAll(invite);
        d.add("list", joined);
        d.addProperty("typeNum", String.valueOf(joined.size() - invite.size()));
        d.addProperty("message", "我在用移动电影院看电影，一起来吧");
        return d;
    }

    static Object shareData(Req r) {
        Store.User me = r.needUser();
        JsonObject d = new JsonObject();
        d.addProperty("shareType", 1);
        d.addProperty("shareTitle", me.uNickname + " 邀请你成为好友");
        d.addProperty("shareContent", "搜索 ID " + me.uId + " 加我为好友");
        d.addProperty("shareResourceUrl", r.url("/share/friend?userId=" + me.uId));
        d.addProperty("shareThumImgUrl", r.url(me.uImage));
        return d;
    }


    static Object pointsAccount(Req r) {
        Store.User u = r.needUser();
        State st = state(r.store);
        JsonObject d = new JsonObject();
        d.addProperty("availablePoints", st.points.getOrDefault(u.uId, 0));
        d.addProperty("monthAmount", 0);
        d.addProperty("nickname", u.uNickname);
        d.addProperty("image", r.url(u.uImage));
        d.addProperty("auth", st.wechat.containsKey(u.uId) ? 1 : 0);
        d.addProperty("status", 0);
        return d;
    }

    static Object pointsRecords(Req r) {
        List<JsonObject> l = new ArrayList<>(state(r.store).pointRecords.getOrDefault(r.needUser().uId, new ArrayList<>()));
        java.util.Collections.reverse(l);
        JsonObject p = page(l, r, 20);
        JsonObject d = new JsonObject();
        d.add("list", p.get("item"));
        d.add("total", p.get("total"));
        d.addProperty("pageNum", r.intParam("page", 1));
        return d;
    }

    /** A line of the user's points records, as CLMyPointsAdapter reads it: operationType 1 spent, else earned; remark may be null. */
    static void record(State st, Store.User u, int points, int operationType, JsonElement remark) {
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", u.uId);
        rec.addProperty("nickname", u.uNickname);
        rec.addProperty("points", points);
        rec.addProperty("operationType", operationType);
        if (remark != null) rec.add("remark", remark);
        rec.addProperty("createTime", System.currentTimeMillis());
        st.pointRecords.computeIfAbsent(u.uId, k -> new ArrayList<>()).add(rec);
    }

    static Object withdraw(Req r) {
        Store.User u = r.needUser();
        State st = state(r.store);
        int want = r.intParam("points", 0);
        int have = st.points.getOrDefault(u.uId, 0);
        if (!st.wechat.containsKey(u.uId)) throw Router.fail(Router.SERVICE_ERROR, "请先绑定微信");
        if (want <= 0 || want > have) throw Router.fail(NOT_ENOUGH, "积分不足");
        st.points.put(u.uId, have - want);
        record(st, u, want, 1, null);
        JsonObject d = new JsonObject();
        d.addProperty("points", have - want);
        d.addProperty("taxAmount", 0);
        d.addProperty("amount", want / 100);
        return d;
    }

    static Object wechat(Req r, boolean bind) {
        Store.User u = r.needUser();
        State st = state(r.store);
        if (bind) {
            if (r.param("code").isEmpty()) throw Router.fail(Router.SERVICE_ERROR, "微信授权失败");
            JsonObject w = new JsonObject();
            w.addProperty("username", u.uNickname);
            w.addProperty("imageUrl", r.url(u.uImage));
            st.wechat.put(u.uId, w);
            return w;
        }
        JsonObject d = new JsonObject();
        d.addProperty("status", st.wechat.containsKey(u.uId) ? 1 : 0);
        d.add("authInfo", st.wechat.get(u.uId));
        return d;
    }

    static Object inviteCode(Req r) {
        Store.User u = r.needUser();
        JsonObject d = new JsonObject();
        d.addProperty("image", r.url(u.uImage));
        d.addProperty("qrCodeLink", r.url("/static/qr_" + u.uId + ".png"));
        d.addProperty("nickname", u.uNickname);
        d.addProperty("shareSlogan", "一起来看电影");
        d.add("shareData", (JsonElement) shareData(r));
        return d;
    }


    static Object bindings(Req r) {
        Store.User u = r.needUser();
        Map<Integer, JsonObject> b = state(r.store).bindings.getOrDefault(u.uId, new HashMap<>());
        JsonArray list = new JsonArray();
        for (int type = 3; type <= 5; type++) {
            JsonObject o = new JsonObject();
            JsonObject bound = b.get(type);
            o.addProperty("uType", type);
            o.addProperty("bindStatus", bound == null ? 0 : 1);
            o.addProperty("id", bound == null ? "" : bound.get("id").getAsString());
            o.addProperty("nickName", bound == null ? "" : bound.get("nickName").getAsString());
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    static Object bind(Req r) {
        Store.User u = r.needUser();
        int type = r.intParam("uType", 0);
        if (type < 3 || type > 5 || r.param("uIdentity").isEmpty()) throw Router.fail(Router.SERVICE_ERROR, "绑定失败");
        JsonObject o = new JsonObject();
        o.addProperty("id", u.uId + "-" + type);
        o.addProperty("nickName", r.param("uNickname", u.uNickname));
        state(r.store).bindings.computeIfAbsent(u.uId, k -> new HashMap<>()).put(type, o);
        return null;
    }

    static Object unbind(Req r) {
        Store.User u = r.needUser();
        String id = r.param("authId");
        if (!state(r.store).bindings.getOrDefault(u.uId, new HashMap<>()).values().removeIf(o -> o.get("id").getAsString().equals(id))) {
            throw Router.fail(Router.SERVICE_ERROR, "未绑定该账号");
        }
        return null;
    }

    static Object identity(Req r) {
        Store.User u = r.needUser();
        String idNo = r.param("idNo");
        if (r.param("userName").isEmpty() || !idNo.matches("[0-9]{17}[0-9Xx]")) throw Router.fail(Router.SERVICE_ERROR, "身份信息有误");
        JsonObject o = new JsonObject();
        o.addProperty("userName", r.param("userName"));
        o.addProperty("idType", r.param("idType"));
        state(r.store).identity.put(u.uId, o);
        return null;
    }

    static Object talkBackHome(Req r) {
        JsonArray drawers = new JsonArray();
        JsonArray mine = new JsonArray();
        if (r.user != null) {
            for (Map.Entry<Integer, List<JsonObject>> e : byFilm(r, r.user).entrySet()) {
                mine.add(talkBackItem(r, film(r, e.getKey()), e.getValue().get(0).get("ticketNo").getAsString()));
            }
        }
        JsonArray all = new JsonArray();
        for (JsonElement e : r.store.array("films")) all.add(talkBackItem(r, e.getAsJsonObject(), ""));
        drawers.add(drawer("我的影票", 1, mine));
        drawers.add(drawer("正在热映", 2, all));
        JsonObject d = new JsonObject();
        d.add("orderBy", drawers);
        return d;
    }

    static JsonObject talkBackItem(Req r, JsonObject f, String ticketNo) {
        JsonObject o = new JsonObject();
        o.addProperty("posterUrl", r.url(f.get("poster").getAsString()));
        o.addProperty("ticketNo", ticketNo);
        o.addProperty("filmName", f.get("name").getAsString());
        o.addProperty("skuId", f.get("id").getAsInt());
        o.addProperty("filmType", f.get("type").getAsString());
        o.addProperty("playEnd", 0);
        return o;
    }

    static JsonObject drawer(String name, int id, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("filmDrawerName", name);
        o.addProperty("drawerId", id);
        o.addProperty("filmDrawerType", id);
        o.add("list", list);
        o.addProperty("sort", id);
        o.addProperty("isShowMore", 0);
        o.addProperty("total", list.size());
        return o;
    }
}
