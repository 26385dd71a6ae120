// Stand-in backend: chat, conversations, notifications, friend remarks/blocks/requests, the fan community home,
// the fan square, nearby fans, stars and shots, my specials and my rooms. Seeds from data.json's "social" object;
// friendships are the "me" tab's (MineEndpoints), rooms are RoomEndpoints'.
package motv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.rong.imlib.RongIMClient;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class SocialEndpoints {
    public static final int BLOCKED = 300000701;
    static final int PAGE = 20;

    static final class State {
        final List<JsonObject> messages = new ArrayList<>();
        /** "a>b": the name a gave b. */
        final Map<String, String> remarks = new HashMap<>();
        /** "a>b": a's relation to b before a blocked b. */
        final Map<String, Integer> beforeBlock = new HashMap<>();
        final List<String> reports = new ArrayList<>();
        int nextMsgId = 1;
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private SocialEndpoints() {
    }

    static synchronized State state(Store s) {
        return STATES.computeIfAbsent(s, k -> new State());
    }

    /** Registered after RoomEndpoints: private messages and seat calls of a chat are wrapped around theirs. */
    static void register(Router r, Store s) {
        Router.Handler roomSend = r.handler("/message/sendMessage");
        r.on("/message/sendMessage", q -> "1".equals(q.param("targetType")) || roomSend == null ? send(q) : roomSend.handle(q));
        Router.Handler invite = r.handler("/activity/room/inviteSeat"), apply = r.handler("/activity/room/applySeat");
        if (invite != null) r.on("/activity/room/inviteSeat", q -> seatMessage(q, invite, 301));
        if (apply != null) r.on("/activity/room/applySeat", q -> seatMessage(q, apply, 302));
        r.on("/message/chatContentList", SocialEndpoints::chatContent);
        r.on("/message/receipt", SocialEndpoints::receipt);
        r.on("/message/chatList", SocialEndpoints::chatList);
        r.on("/message/delChat", SocialEndpoints::delChat);
        r.on("/message/getTotalUnReadCount", SocialEndpoints::totalUnread);
        r.on("/message/selectNewChatContentNum", SocialEndpoints::newChatNum);
        r.on("/message/markAllUnRead", SocialEndpoints::markAllRead);
        r.on("/message/setAllMsgRead", SocialEndpoints::markAllRead);
        r.on("/message/setMsgRead", SocialEndpoints::noteRead);
        r.on("/message/getMsg", SocialEndpoints::notifications);
        r.on("/ucenter/friends/friendList", SocialEndpoints::applyList);
        r.on("/ucenter/friends/applyRead", SocialEndpoints::applyRead);
        r.on("/ucenter/friends/getFriendInfo", SocialEndpoints::friendInfo);
        if (!r.has("/ucenter/friends/getUserInfo")) r.on("/ucenter/friends/getUserInfo", SocialEndpoints::friendInfo);
        if (!r.has("/fans/user/getUserInfo")) r.on("/fans/user/getUserInfo", SocialEndpoints::friendInfo);
        r.on("/ucenter/friends/setRemark", SocialEndpoints::setRemark);
        r.on("/ucenter/friends/pullBlack", SocialEndpoints::pullBlack);
        if (!r.has("/report/reportUser")) r.on("/report/reportUser", SocialEndpoints::report);
        r.on("/comment/community/index", SocialEndpoints::fanHome);
        r.on("/comment/community/recommand", SocialEndpoints::recommend);
        r.on("/fans/square/v1/getSquareList", SocialEndpoints::square);
        r.on("/fans/near/getNearList", SocialEndpoints::nearby);
        r.on("/fans/square/getSquareStarList", q -> people(q, "star"));
        r.on("/fans/square/v1/getSquareShotList", q -> people(q, "shot"));
        r.on("/fans/crowd/getUserCrowdList", SocialEndpoints::myCrowds);
        r.on("/fans/crowd/getUserCrowdInfo", SocialEndpoints::myCrowd);
        r.on("/fans/special/getShotsByCoupon", SocialEndpoints::crowdsByCoupon);
        r.on("/activity/room/getMyRoomList", SocialEndpoints::myRooms);
        r.on("/activity/room/getNoShowRoomList", SocialEndpoints::roomCards);
        r.on("/activity/room/getPackCardList", SocialEndpoints::roomCards);
        for (JsonElement e : MineEndpoints.arr(s.obj("social"), "people")) {
            JsonObject o = e.getAsJsonObject();
            if (s.userByMobile(o.get("mobile").getAsString()) == null) s.newUser(o.get("mobile").getAsString()).uNickname = o.get("nickname").getAsString();
        }
        for (JsonElement e : MineEndpoints.arr(s.obj("social"), "specialCoupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            Store.User u = s.userByMobile(c.remove("mobile").getAsString());
            c.addProperty("userId", u.uId);
            MineEndpoints.state(s).coupons.computeIfAbsent(u.uId, k -> new ArrayList<>()).add(c);
        }
    }

    // ---- people

    static Map<String, Integer> rel(Req r, String a) {
        return MineEndpoints.relations(MineEndpoints.state(r.store), a);
    }

    /** a's relation to b, looking through a block: 0 friends, 1 a asked b, 4 b asked a, null none. */
    static Integer relation(Req r, String a, String b) {
        Integer v = rel(r, a).get(b);
        return v != null && v == 5 ? state(r.store).beforeBlock.get(a + ">" + b) : v;
    }

    static boolean blocked(Req r, String a, String b) {
        Integer v = rel(r, a).get(b);
        return v != null && v == 5;
    }

    static Store.User other(Req r, String param) {
        Store.User u = r.store.userById(r.param(param));
        if (u == null) throw Router.fail(Router.SERVICE_ERROR, "用户不存在");
        return u;
    }

    /** u as the viewer sees it: with the viewer's remark and friend status (0 friend, 1 friend blocked, 2 none, 3 none blocked). */
    static JsonObject user(Req r, Store.User u, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.uId);
        o.addProperty("userName", u.uNickname);
        o.addProperty("userImage", r.url(u.uImage));
        o.addProperty("gender", u.gender);
        o.addProperty("userSignature", u.signature);
        RoomEndpoints.presence(r, u.uId, o);
        String remark = state(r.store).remarks.get(viewer + ">" + u.uId);
        if (remark != null) o.addProperty("userRemark", remark);
        Integer base = relation(r, viewer, u.uId);
        boolean friend = base != null && base == 0;
        o.addProperty("userFriendStatus", (friend ? 0 : 2) + (blocked(r, viewer, u.uId) ? 1 : 0));
        return o;
    }

    static Object friendInfo(Req r) {
        return user(r, other(r, "friendId"), r.needUser().uId);
    }

    static Object setRemark(Req r) {
        Store.User me = r.needUser();
        Store.User u = other(r, "friendId");
        String name = r.param("remarkName").trim();
        if (name.isEmpty()) state(r.store).remarks.remove(me.uId + ">" + u.uId);
        else state(r.store).remarks.put(me.uId + ">" + u.uId, name);
        return user(r, u, me.uId);
    }

    /** status 1 blocks, 3 lifts the block, 2 ends the friendship on both sides. */
    static Object pullBlack(Req r) {
        Store.User me = r.needUser();
        String other = other(r, "friendId").uId;
        State st = state(r.store);
        String key = me.uId + ">" + other;
        int status = r.intParam("status", 1);
        if (status == 1 && !blocked(r, me.uId, other)) {
            Integer before = rel(r, me.uId).put(other, 5);
            if (before != null) st.beforeBlock.put(key, before);
        } else if (status == 3 && blocked(r, me.uId, other)) {
            Integer before = st.beforeBlock.remove(key);
            if (before != null) rel(r, me.uId).put(other, before);
            else rel(r, me.uId).remove(other);
        } else if (status == 2) {
            rel(r, me.uId).remove(other);
            rel(r, other).remove(me.uId);
            st.beforeBlock.remove(key);
        }
        JsonObject d = new JsonObject();
        d.addProperty("status", status);
        return d;
    }

    static Object report(Req r) {
        Store.User me = r.needUser();
        if (r.param("reported").isEmpty() && r.param("reportedUserId").isEmpty()) throw Router.fail(Router.SERVICE_ERROR, "请选择举报对象");
        state(r.store).reports.add(me.uId + " " + r.param("reported", r.param("reportedUserId")) + " " + r.param("reportReason"));
        return new JsonObject();
    }

    /** Friend requests to me: FriendApplyBean rows; "applyRead" marks them seen. */
    static Object applyList(Req r) {
        Store.User me = r.needUser();
        MineEndpoints.State mine = MineEndpoints.state(r.store);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : rel(r, me.uId).entrySet()) {
            Store.User u = r.store.userById(e.getKey());
            if (u == null || (e.getValue() != 4 && e.getValue() != 0)) continue;
            String verify = mine.verify.get(u.uId + ">" + me.uId);
            if (e.getValue() == 0 && verify == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("friendId", Integer.parseInt(u.uId));
            o.addProperty("friendApplyStatus", e.getValue() == 0 ? "1" : "0");
            o.addProperty("content", verify == null ? "" : verify);
            o.addProperty("chatTime", "刚刚");
            o.add("user", user(r, u, me.uId));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", page(list, r.intParam("pageIndex", 1)));
        return d;
    }

    static Object applyRead(Req r) {
        Store.User me = r.needUser();
        for (Map.Entry<String, Integer> e : rel(r, me.uId).entrySet()) {
            if (e.getValue() == 4) r.store.marks(r.who(), "applyRead").add(e.getKey());
        }
        return null;
    }

    static int unreadApplies(Req r, Store.User me) {
        Set<String> read = r.store.marks(r.who(), "applyRead");
        int n = 0;
        for (Map.Entry<String, Integer> e : rel(r, me.uId).entrySet()) if (e.getValue() == 4 && !read.contains(e.getKey())) n++;
        return n;
    }

    static JsonArray page(JsonArray all, int page) {
        JsonArray out = new JsonArray();
        for (int i = (Math.max(1, page) - 1) * PAGE; i < Math.min(all.size(), Math.max(1, page) * PAGE); i++) out.add(all.get(i));
        return out;
    }

    // ---- private messages

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    static JsonObject message(Req r, JsonObject m, String viewer) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"msgId", "msgType", "content", "duration", "voiceText", "invitationDTO"}) if (m.has(f)) o.add(f, m.get(f));
        o.addProperty("msgTime", time(m.get("time").getAsLong()));
        o.addProperty("msgStatus", 1);
        o.add("user", user(r, r.store.userById(m.get("from").getAsString()), viewer));
        return o;
    }

    static boolean between(JsonObject m, String a, String b) {
        String f = m.get("from").getAsString(), t = m.get("to").getAsString();
        return f.equals(a) && t.equals(b) || f.equals(b) && t.equals(a);
    }

    static Object send(Req r) {
        Store.User me = r.needUser();
        Store.User to = other(r, "targetId");
        if (to == me) throw Router.fail(Router.SERVICE_ERROR, "不能给自己发私信");
        if (blocked(r, to.uId, me.uId)) throw Router.fail(BLOCKED, "对方已将你拉黑，消息发送失败");
        State st = state(r.store);
        int retry = r.intParam("msgId", 0);
        for (JsonObject m : st.messages) {
            if (retry > 0 && m.get("msgId").getAsInt() == retry && m.get("from").getAsString().equals(me.uId)) return message(r, m, me.uId);
        }
        int type = r.intParam("type", 0);
        String content = r.param("content");
        if (type == 0) content = URLDecoder.decode(content, StandardCharsets.UTF_8);
        if (content.trim().isEmpty()) throw Router.fail(Router.SERVICE_ERROR, "消息不能为空");
        JsonObject m = new JsonObject();
        m.addProperty("msgId", st.nextMsgId++);
        m.addProperty("msgType", type);
        m.addProperty("from", me.uId);
        m.addProperty("to", to.uId);
        m.addProperty("content", content);
        if (!r.param("duration").isEmpty()) m.addProperty("duration", r.param("duration"));
        if (!r.param("voiceText").isEmpty()) m.addProperty("voiceText", r.param("voiceText"));
        m.addProperty("time", System.currentTimeMillis());
        m.addProperty("read", false);
        st.messages.add(m);
        r.store.marks("u:" + to.uId, "chatHidden").remove(me.uId);
        return message(r, m, me.uId);
    }

    /**
     * A room invite (301, owner to each invited user) or a seat application (302, applicant to the owner) done through
     * RoomEndpoints also lands in the private chat of the two users, as an invitation card, and reaches its receiver.
     */
    static Object seatMessage(Req r, Router.Handler room, int type) throws Exception {
        Object answer = room.handle(r);
        Store.User me = r.needUser();
        RoomEndpoints.Room rm = RoomEndpoints.room(r);
        List<String> to = new ArrayList<>();
        if (type == 302) to.add(RoomEndpoints.owner(rm));
        else for (String t : RoomEndpoints.target(r).split(",")) to.add(t.trim());
        JsonObject film = PlayerEndpoints.film(r, rm.filmId);
        State st = state(r.store);
        for (String t : to) {
            if (t.isEmpty() || r.store.userById(t) == null) continue;
            JsonObject inv = new JsonObject();
            inv.addProperty("roomId", String.valueOf(rm.id));
            inv.addProperty("roomUserId", RoomEndpoints.owner(rm));
            inv.addProperty("applyId", me.uId);
            inv.addProperty("title", rm.title);
            inv.addProperty("filmId", rm.filmId);
            inv.addProperty("filmName", film.get("name").getAsString());
            inv.addProperty("filmType", film.get("type").getAsString());
            inv.addProperty("posterImage", r.url(film.get("poster").getAsString()));
            inv.addProperty("roomType", String.valueOf(rm.type));
            inv.addProperty("surplusTime", 600);
            inv.addProperty("applyStatus", 0);
            JsonObject m = new JsonObject();
            m.addProperty("msgId", st.nextMsgId++);
            m.addProperty("msgType", type);
            m.addProperty("from", me.uId);
            m.addProperty("to", t);
            m.addProperty("content", type == 301 ? "邀请你一起看《" + film.get("name").getAsString() + "》" : "申请加入你的放映厅");
            m.add("invitationDTO", inv);
            m.addProperty("time", System.currentTimeMillis());
            m.addProperty("read", false);
            st.messages.add(m);
            RongIMClient.publish(me.uId, t, message(r, m, t).toString());
        }
        return answer;
    }

    /**
     * Marks the pending seat cards (type 301 or 302) of the room from one user to the other with the answer (1 accepted,
     * 2 refused); returns what the answering IM carries: the card's msgId and the invitationDTO (roomId, applyStatus).
     */
    static JsonObject answered(Req r, RoomEndpoints.Room rm, int type, String from, String to, int status) {
        JsonObject inv = new JsonObject(), answer = new JsonObject();
        inv.addProperty("roomId", String.valueOf(rm.id));
        inv.addProperty("applyStatus", status);
        for (JsonObject m : state(r.store).messages) {
            JsonObject card = m.getAsJsonObject("invitationDTO");
            if (m.get("msgType").getAsInt() != type || !m.get("from").getAsString().equals(from) || !m.get("to").getAsString().equals(to)
                    || !card.get("roomId").equals(inv.get("roomId")) || card.get("applyStatus").getAsInt() != 0) continue;
            card.addProperty("applyStatus", status);
            card.addProperty("surplusTime", 0);
            answer.add("msgId", m.get("msgId"));
        }
        answer.add("invitationDTO", inv);
        return answer;
    }

    /** Newest first, PAGE at a time; msgId > 0 asks for the messages older than it. */
    static Object chatContent(Req r) {
        Store.User me = r.needUser();
        Store.User to = other(r, "targetId");
        int before = r.intParam("msgId", 0);
        JsonArray list = new JsonArray();
        List<JsonObject> all = state(r.store).messages;
        for (int i = all.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            JsonObject m = all.get(i);
            if (between(m, me.uId, to.uId) && (before <= 0 || m.get("msgId").getAsInt() < before)) list.add(message(r, m, me.uId));
        }
        Integer relation = relation(r, me.uId, to.uId);
        JsonObject d = new JsonObject();
        d.addProperty("relationStatus", relation == null ? 2 : relation == 0 ? 0 : relation == 4 ? 5 : 3);
        String verify = MineEndpoints.state(r.store).verify.get(to.uId + ">" + me.uId);
        if (relation != null && relation == 4 && verify != null) d.addProperty("friendVerify", verify);
        String remark = state(r.store).remarks.get(me.uId + ">" + to.uId);
        if (remark != null) d.addProperty("userRemark", remark);
        d.add("list", list);
        return d;
    }

    static Object receipt(Req r) {
        Store.User me = r.needUser();
        String from = other(r, "targetId").uId;
        for (JsonObject m : state(r.store).messages) {
            if (m.get("from").getAsString().equals(from) && m.get("to").getAsString().equals(me.uId)) m.addProperty("read", true);
        }
        return null;
    }

    static int unreadChats(Req r, String me) {
        int n = 0;
        for (JsonObject m : state(r.store).messages) {
            if (m.get("to").getAsString().equals(me) && !m.get("read").getAsBoolean()) n++;
        }
        return n;
    }

    /** My conversations, the latest first: one row per other user, with that user's unread count. */
    static Object chatList(Req r) {
        Store.User me = r.needUser();
        Map<String, JsonObject> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        Set<String> hidden = r.store.marks(r.who(), "chatHidden");
        List<JsonObject> all = state(r.store).messages;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject m = all.get(i);
            String f = m.get("from").getAsString(), t = m.get("to").getAsString();
            if (!f.equals(me.uId) && !t.equals(me.uId)) continue;
            String other = f.equals(me.uId) ? t : f;
            if (hidden.contains(other)) continue;
            last.putIfAbsent(other, m);
            if (t.equals(me.uId) && !m.get("read").getAsBoolean()) unread.merge(other, 1, Integer::sum);
        }
        long older = r.param("updateTime").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.param("updateTime"));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> e : last.entrySet()) {
            JsonObject m = e.getValue();
            long at = m.get("time").getAsLong();
            if (at >= older || list.size() >= PAGE) continue;
            JsonObject o = new JsonObject();
            o.addProperty("chatId", Integer.parseInt(e.getKey()));
            o.addProperty("updateTime", at);
            o.addProperty("chatTime", time(at));
            o.addProperty("contentNew", m.get("msgType").getAsInt() == 201 ? "[语音]" : m.get("content").getAsString());
            o.addProperty("newMsgNum", unread.getOrDefault(e.getKey(), 0));
            o.add("user", user(r, r.store.userById(e.getKey()), me.uId));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    static Object delChat(Req r) {
        Store.User me = r.needUser();
        String other = r.param("chatId");
        r.store.marks(r.who(), "chatHidden").add(other);
        for (JsonObject m : state(r.store).messages) {
            if (m.get("from").getAsString().equals(other) && m.get("to").getAsString().equals(me.uId)) m.addProperty("read", true);
        }
        return null;
    }

    static Object newChatNum(Req r) {
        Store.User me = r.needUser();
        JsonObject d = new JsonObject();
        int n = unreadChats(r, me.uId);
        d.addProperty("newNum", n);
        d.addProperty("totalNewNum", n + unreadApplies(r, me) + unreadNotes(r));
        return d;
    }

    static Object totalUnread(Req r) {
        Store.User me = r.needUser();
        JsonObject d = new JsonObject();
        d.addProperty("chatUnread", unreadChats(r, me.uId));
        d.addProperty("applyUnread", unreadApplies(r, me));
        d.addProperty("notifyUnread", unreadNotes(r));
        return d;
    }

    static Object markAllRead(Req r) {
        Store.User me = r.needUser();
        for (JsonObject m : state(r.store).messages) if (m.get("to").getAsString().equals(me.uId)) m.addProperty("read", true);
        for (JsonElement e : social(r).getAsJsonArray("notifications")) r.store.marks(r.who(), "noteRead").add(e.getAsJsonObject().get("msgId").getAsString());
        applyRead(r);
        return null;
    }

    // ---- notifications

    static JsonObject social(Req r) {
        return r.store.obj("social");
    }

    static int unreadNotes(Req r) {
        Set<String> read = r.store.marks(r.who(), "noteRead");
        int n = 0;
        for (JsonElement e : MineEndpoints.arr(social(r), "notifications")) if (!read.contains(e.getAsJsonObject().get("msgId").getAsString())) n++;
        return n;
    }

    static Object notifications(Req r) {
        r.needUser();
        Set<String> read = r.store.marks(r.who(), "noteRead");
        JsonArray all = new JsonArray();
        for (JsonElement e : MineEndpoints.arr(social(r), "notifications")) {
            JsonObject o = r.withUrls(e.getAsJsonObject(), "msgMiniImg");
            o.addProperty("isRead", read.contains(o.get("msgId").getAsString()) ? 1 : -1);
            all.add(o);
        }
        int page = Math.max(1, r.intParam("page", 1));
        JsonObject d = new JsonObject();
        d.add("list", page(all, page));
        d.addProperty("pageNum", page);
        d.addProperty("pageSize", PAGE);
        d.addProperty("size", all.size());
        d.addProperty("pages", (all.size() + PAGE - 1) / PAGE);
        d.addProperty("isEnd", page * PAGE >= all.size() ? 1 : 0);
        return d;
    }

    static Object noteRead(Req r) {
        r.needUser();
        r.store.marks(r.who(), "noteRead").add(r.param("msgId"));
        return null;
    }

    // ---- fan community home

    static JsonObject card(Req r, JsonElement e) {
        return r.withUrls(e.getAsJsonObject(), "videoCover", "gifUrl", "fileUrl", "userImage");
    }

    static Object fanHome(Req r) {
        JsonArray draws = new JsonArray();
        for (JsonElement e : MineEndpoints.arr(social(r), "fanHome")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            JsonArray list = new JsonArray();
            for (JsonElement c : MineEndpoints.arr(s, "list")) list.add(card(r, c));
            s.add("list", list);
            draws.add(s);
        }
        JsonObject d = new JsonObject();
        d.add("drawList", draws);
        d.addProperty("isEnd", MineEndpoints.arr(social(r), "recommend").size() == 0 ? 1 : 0);
        return d;
    }

    /** Page 2 on: more recommendation cards, PAGE at a time. */
    static Object recommend(Req r) {
        JsonArray all = new JsonArray();
        for (JsonElement e : MineEndpoints.arr(social(r), "recommend")) all.add(card(r, e));
        int page = Math.max(2, r.intParam("page", 2)) - 1;
        JsonObject d = new JsonObject();
        d.add("list", page(all, page));
        d.addProperty("isEnd", page * PAGE >= all.size() ? 1 : 0);
        return d;
    }

    // ---- fan square, nearby, stars and shots

    /** A person of the square as the viewer sees it (MoiveFanBean). */
    static JsonObject fan(Req r, Store.User u, JsonObject seed, String viewer) {
        JsonObject o = seed == null ? new JsonObject() : r.withUrls(seed, "photo", "homePage");
        o.remove("mobile");
        o.remove("kind");
        o.addProperty("userId", u.uId);
        o.addProperty("nickname", u.uNickname);
        if (!o.has("photo")) o.addProperty("photo", r.url(u.uImage));
        JsonObject presence = new JsonObject();
        RoomEndpoints.presence(r, u.uId, presence);
        o.add("state", presence.get("userOnlineStatus"));
        o.add("stateName", presence.get("userOnlineStatusName"));
        o.add("userOnlineStatusColor", presence.get("userOnlineStatusColor"));
        String remark = state(r.store).remarks.get(viewer + ">" + u.uId);
        if (remark != null) o.addProperty("userRemark", remark);
        Integer relation = viewer == null ? null : relation(r, viewer, u.uId);
        o.addProperty("friendState", relation == null ? 0 : relation == 0 ? 2 : relation == 1 ? 1 : 0);
        return o;
    }

    static JsonObject seed(Req r, Store.User u) {
        for (JsonElement e : MineEndpoints.arr(social(r), "people")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(u.uMobile)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonArray kind(Req r, String kind, String viewer) {
        JsonArray list = new JsonArray();
        for (JsonElement e : MineEndpoints.arr(social(r), "people")) {
            JsonObject o = e.getAsJsonObject();
            Store.User u = r.store.userByMobile(o.get("mobile").getAsString());
            if (kind.equals(o.get("kind").getAsString()) && u != null && !u.uId.equals(viewer)) list.add(fan(r, u, o, viewer));
        }
        return list;
    }

    static JsonObject group(JsonArray all, int page) {
        JsonObject g = new JsonObject();
        g.add("list", page(all, page));
        g.addProperty("showMore", page * PAGE < all.size());
        return g;
    }

    /** Page 1: stars, shots and fans; later pages: more fans. The data file's users are fans too. */
    static Object square(Req r) {
        Store.User me = r.needUser();
        int page = Math.max(1, r.intParam("pageIndex", 1));
        JsonArray fans = kind(r, "fan", me.uId);
        for (JsonElement e : r.store.array("users")) {
            Store.User u = r.store.userByMobile(e.getAsJsonObject().get("mobile").getAsString());
            if (u != null && u != me) fans.add(fan(r, u, null, me.uId));
        }
        JsonObject d = new JsonObject();
        d.addProperty("hasMessage", unreadChats(r, me.uId) > 0);
        JsonObject own = fan(r, me, seed(r, me), me.uId);
        if (own.has("room")) d.add("own", own);
        if (page == 1) {
            d.add("stars", group(kind(r, "star", me.uId), 1));
            d.add("shots", group(kind(r, "shot", me.uId), 1));
        }
        d.add("users", group(fans, page));
        return d;
    }

    static Object nearby(Req r) {
        Store.User me = r.needUser();
        return group(kind(r, "fan", me.uId), Math.max(1, r.intParam("pageIndex", 1)));
    }

    static Object people(Req r, String kind) {
        return group(kind(r, kind, r.needUser().uId), Math.max(1, r.intParam("pageIndex", 1)));
    }

    // ---- star specials ("crowds") and rooms

    static List<JsonObject> specials(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : MineEndpoints.arr(r.store.obj("hall"), "specials")) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject host(Req r, JsonObject special) {
        Store.User u = special.has("host") ? r.store.userByMobile(special.get("host").getAsString()) : null;
        JsonObject o = new JsonObject();
        o.addProperty("userId", u == null ? "" : u.uId);
        o.addProperty("userName", u == null ? special.get("nickname").getAsString() : u.uNickname);
        o.addProperty("userImage", r.url(u == null ? special.get("photo").getAsString() : u.uImage));
        o.addProperty("userRole", special.get("role").getAsInt());
        return o;
    }

    /** A special I joined (Crowd / CrowdInfo), by the "joined" entry of the data file. */
    static JsonObject crowd(Req r, JsonObject joined) {
        for (JsonObject sp : specials(r)) {
            if (!sp.get("crowdId").equals(joined.get("crowdId"))) continue;
            JsonObject o = new JsonObject();
            for (String f : new String[]{"crowdId", "status", "beginTime", "endTime", "progress", "countdown"}) o.add(f, sp.get(f));
            JsonObject h = host(r, sp);
            o.addProperty("recordId", joined.get("recordId").getAsLong());
            o.addProperty("crowdName", h.get("userName").getAsString() + "的专场");
            o.addProperty("crowdTitle", PlayerEndpoints.film(r, sp.get("filmId").getAsInt()).get("name").getAsString());
            o.addProperty("crowdTime", sp.get("beginTime").getAsString() + " - " + sp.get("endTime").getAsString());
            o.addProperty("playTime", sp.get("beginTime").getAsString());
            o.addProperty("roomName", o.get("crowdTitle").getAsString());
            o.addProperty("roomPlayTime", sp.get("beginTime").getAsString());
            o.addProperty("warnContent", "如有疑问请联系客服 ");
            o.addProperty("warnPhone", "400-000-0000");
            o.add("userInfo", h);
            return o;
        }
        throw Router.fail(Router.SERVICE_ERROR, "专场不存在");
    }

    static List<JsonObject> joined(Req r) {
        Store.User me = r.needUser();
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : MineEndpoints.arr(social(r), "joinedSpecials")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(me.uMobile)) l.add(e.getAsJsonObject());
        }
        return l;
    }

    static Object myCrowds(Req r) {
        JsonArray running = new JsonArray(), done = new JsonArray();
        for (JsonObject j : joined(r)) {
            JsonObject c = crowd(r, j);
            (c.get("status").getAsInt() == 0 ? running : done).add(c);
        }
        JsonObject d = new JsonObject();
        if (r.intParam("page", 1) <= 1) d.add("notFinishList", running);
        d.add("list", page(done, r.intParam("page", 1)));
        return d;
    }

    static Object myCrowd(Req r) {
        for (JsonObject j : joined(r)) {
            if (!j.get("recordId").getAsString().equals(r.param("recordId")) && !j.get("orderNo").getAsString().equals(r.param("orderNo"))) continue;
            JsonObject order = new JsonObject();
            order.add("orderNo", j.get("orderNo"));
            order.add("createTime", j.get("createTime"));
            order.add("total", j.get("total"));
            order.add("amount", j.get("amount"));
            order.addProperty("sourceName", "明星专场");
            order.addProperty("validityTime", crowd(r, j).get("endTime").getAsString());
            JsonObject d = new JsonObject();
            d.add("crowdInfo", crowd(r, j));
            d.add("orderInfo", order);
            return d;
        }
        throw Router.fail(Router.SERVICE_ERROR, "没有这条参与记录");
    }

    /** The open specials a coupon of mine can pay for. */
    static Object crowdsByCoupon(Req r) {
        JsonObject coupon = MineEndpoints.coupon(r, r.param("couponId"));
        JsonArray list = new JsonArray();
        for (JsonObject sp : specials(r)) {
            if (sp.get("status").getAsInt() != 0) continue;
            JsonObject h = host(r, sp);
            JsonObject o = new JsonObject();
            for (String f : new String[]{"crowdId", "status", "beginTime", "endTime", "progress", "countdown", "joinCount", "identity", "buttonText"}) o.add(f, sp.get(f));
            o.add("userId", h.get("userId"));
            o.add("nickname", h.get("userName"));
            o.add("photo", h.get("userImage"));
            o.addProperty("userIntro", PlayerEndpoints.film(r, sp.get("filmId").getAsInt()).get("name").getAsString());
            if (sp.has("homePage")) o.addProperty("homePage", r.url(sp.get("homePage").getAsString()));
            o.addProperty("specialStatus", 1);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        JsonObject c = coupon.deepCopy();
        c.addProperty("special", 1);
        d.add("couponInfo", c);
        d.addProperty("info", "以下专场可使用该券");
        JsonObject g = group(list, Math.max(1, r.intParam("pageIndex", 1)));
        d.add("list", g.get("list"));
        d.add("showMore", g.get("showMore"));
        return d;
    }

    /** Rooms I own or sit in (FilmOpeningListBean). */
    static Object myRooms(Req r) {
        String me = r.needUser().uId;
        JsonArray list = new JsonArray(), ended = new JsonArray();
        for (RoomEndpoints.Room room : RoomEndpoints.state(r.store).rooms.values()) {
            if (room.dismissed || !(me.equals(room.owner) || room.members.contains(me))) continue;
            JsonObject film = PlayerEndpoints.film(r, room.filmId);
            JsonObject o = new JsonObject();
            o.addProperty("id", room.id);
            o.addProperty("name", room.title);
            o.addProperty("filmId", room.filmId);
            o.addProperty("filmName", film.get("name").getAsString());
            o.addProperty("filmImg", r.url(film.get("poster").getAsString()));
            o.addProperty("beginTime", time(room.start));
            o.addProperty("showTime", time(room.start));
            o.addProperty("userNum", room.members.size());
            o.addProperty("onlineNum", room.members.size());
            // 3 the film has ended (its start plus its duration past): listed after the rooms not yet ended
            boolean over = RoomEndpoints.status(r, room) >= 3;
            o.addProperty("status", over ? 3 : room.start > System.currentTimeMillis() ? 1 : 2);
            o.addProperty("type", room.type);
            o.addProperty("jumpLink", "smartcinema://route?roomId=" + room.id);
            (over ? ended : list).add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("continueCount", list.size());
        list.addAll(ended);
        d.add("list", list);
        return d;
    }

    /** The private rooms of me and the chat partner, for the cards above a chat (RoomPrivateList). */
    static Object roomCards(Req r) {
        String me = r.needUser().uId;
        String other = other(r, "targetId").uId;
        JsonArray list = new JsonArray();
        for (RoomEndpoints.Room room : RoomEndpoints.state(r.store).rooms.values()) {
            if (room.dismissed || !RoomEndpoints.isPrivate(room) || !(me.equals(room.owner) || other.equals(room.owner))) continue;
            String guest = me.equals(room.owner) ? other : me;
            JsonObject film = PlayerEndpoints.film(r, room.filmId);
            JsonObject o = new JsonObject();
            o.addProperty("roomId", room.id);
            o.addProperty("userId", Integer.parseInt(room.owner));
            o.addProperty("filmName", film.get("name").getAsString());
            o.addProperty("filmImg", r.url(film.get("poster").getAsString()));
            o.addProperty("filmType", film.get("type").getAsString());
            int status = room.members.contains(guest) ? 2 : room.applies.contains(guest) || room.invited.contains(guest) ? 1 : 0;
            o.addProperty("applyStatus", status);
            // the strip's button: 2 the owner's invitation pending (邀请中), 5 the guest a member (入场), else 0
            o.addProperty("cardStatus", room.members.contains(guest) ? 5 : room.invited.contains(guest) ? 2 : 0);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("roomList", list);
        return d;
    }
}
