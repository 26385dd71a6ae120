// Stand-in backend: screening rooms (premiere, KOL, star special, private old and new): access, schedule status, warm-up
// and play info, chat, seats (apply, agree, reject, invite, kick), mute, microphone, reminders, creation and dismissal.
package motv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.rong.imlib.RongIMClient;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

public final class RoomEndpoints {
    static final String[] TYPES = {"", "kol", "private", "premiere", "fans", "pack"};

    static final class Room {
        int id, type, filmId, capacity, interaction;
        String title, owner, intro = "", tplId = "";
        long start;
        boolean dismissed;
        final Set<String> members = new LinkedHashSet<>(), applies = new LinkedHashSet<>(), invited = new HashSet<>(),
                kicked = new HashSet<>(), forbidden = new HashSet<>(), micApplies = new LinkedHashSet<>(), speakers = new HashSet<>(),
                reminded = new HashSet<>();
        final List<JsonObject> chat = new ArrayList<>();
    }

    static final class State {
        final Map<Integer, Room> rooms = new TreeMap<>();
        int nextRoomId = 5001, nextMsgId = 1;
        final List<String> reports = new ArrayList<>();
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private RoomEndpoints() {
    }

    static synchronized State state(Store s) {
        return STATES.computeIfAbsent(s, k -> {
            State st = new State();
            List<JsonElement> seeds = new ArrayList<>();
            s.array("rooms").forEach(seeds::add);
            s.array("screenRooms").forEach(seeds::add);
            for (JsonElement e : seeds) {
                JsonObject o = e.getAsJsonObject();
                Room room = new Room();
                room.id = o.get("id").getAsInt();
                room.type = java.util.Arrays.asList(TYPES).indexOf(o.get("type").getAsString());
                room.filmId = o.get("filmId").getAsInt();
                room.title = o.get("title").getAsString();
                room.start = o.has("startIn") ? System.currentTimeMillis() + o.get("startIn").getAsLong() * 60_000 : o.get("startTime").getAsLong();
                room.capacity = o.get("capacity").getAsInt();
                room.interaction = o.has("interactionType") ? o.get("interactionType").getAsInt() : 0;
                Store.User host = o.has("host") ? s.userByMobile(o.get("host").getAsString()) : null;
                if (host != null) {
                    room.owner = host.uId;
                    room.members.add(host.uId);
                }
                st.rooms.put(room.id, room);
            }
            return st;
        });
    }

    static void register(Router r, Store s) {
        r.on("/activity/room/access", RoomEndpoints::access);
        r.on("/activity/room/getRoomStatus", q -> obj("status", status(q, room(q))));
        r.on("/activity/room/getRoomPlayInfo", RoomEndpoints::playInfo);
        r.on("/activity/room/getWarmUpInfo", RoomEndpoints::warmUpInfo);
        r.on("/activity/getOnlineNum", q -> obj("joinUserNum", room(q).members.size()));
        r.on("/activity/room/getChatContent", RoomEndpoints::chatContent);
        r.on("/activity/room/getStarChatContent", RoomEndpoints::chatContent);
        Router.Handler privateMessage = r.handler("/message/sendMessage");
        r.on("/message/sendMessage", q -> q.param("targetType").isEmpty() || privateMessage == null ? send(q) : privateMessage.handle(q));
        r.on("/activity/wordsInfo", q -> words(q));
        r.on("/activity/getCastInfoList", q -> users(q, room(q), Set.of(owner(room(q)))));
        r.on("/activity/getRoomCastList", q -> users(q, room(q), Set.of(owner(room(q)))));
        r.on("/activity/getRoomStarAndOwnList", RoomEndpoints::starAndOwn);
        r.on("/activity/room/applySeat", RoomEndpoints::applySeat);
        r.on("/activity/room/getApplyList", q -> users(q, own(q), room(q).applies));
        r.on("/activity/room/aggreApply", RoomEndpoints::agree);
        r.on("/activity/room/rejectApply", RoomEndpoints::reject);
        r.on("/activity/room/inviteSeat", RoomEndpoints::invite);
        r.on("/activity/room/sendInvite", RoomEndpoints::invite);
        r.on("/activity/room/kickRoom", RoomEndpoints::kick);
        r.on("/activity/room/updateForbidStatus", RoomEndpoints::forbid);
        r.on("/activity/room/playRemind", RoomEndpoints::remind);
        r.on("/activity/room/sendInvalidAppointMsg", q -> null);
        r.on("/activity/room/updatePlayStatus", q -> {
            Room room = own(q);
            if ("0".equals(q.param("type")) && status(q, room) == 0) room.start = System.currentTimeMillis();
            return null;
        });
        r.on("/activity/room/dismiss", RoomEndpoints::dismiss);
        r.on("/activity/room/delete", RoomEndpoints::dismiss);
        r.on("/activity/room/getAppointRoomInfo", RoomEndpoints::appointInfo);
        r.on("/activity/room/updateAppointRoomInfo", q -> {
            own(q).title = q.param("name", own(q).title);
            return null;
        });
        r.on("/activity/room/createHallRoom", RoomEndpoints::create);
        r.on("/activity/room/checkCreateNewPack", RoomEndpoints::exist);
        r.on("/activity/room/getExistMostRoom", RoomEndpoints::exist);
        r.on("/activity/room/getBaseData", RoomEndpoints::baseData);
        r.on("/activity/room/getFilmList", RoomEndpoints::baseData);
        r.on("/ticket/getTicketNumBySpu", q -> obj("count", 10));
        r.on("/activity/room/getShareData", RoomEndpoints::share);
        r.on("/activity/exitRoom", RoomEndpoints::exit);
        r.on("/activity/room/exitRoomFromScreen", RoomEndpoints::exit);
        for (String p : new String[]{"/activity/room/connectRecord", "/activity/room/reportChangePlace", "/fans/status/heartbeat",
                "/fans/status/reportUserStatus", "/activity/studio/countDown", "/activity/studio/closeChampagne",
                "/activity/room/reportViewHallVideo", "/activity/room/reportFansHorPlay"}) {
            r.on(p, q -> {
                state(q.store).reports.add(q.path + " " + q.who() + " " + q.params);
                return null;
            });
        }
        r.on("/activity/applySpeak", q -> mic(q, 0));
        r.on("/activity/agreeSpeak", q -> mic(q, 1));
        r.on("/activity/closeSpeak", q -> mic(q, 2));
        if (!r.has("/activity/studio/register")) r.on("/activity/studio/register", q -> {
            RongIMClient.issueToken("im-" + q.needUser().uId, q.needUser().uId);
            return obj("token", "im-" + q.needUser().uId);
        });
        r.on("/activity/room/getPackRoomInfo", RoomEndpoints::packInfo);
        r.on("/activity/room/getPackRoomList", RoomEndpoints::packList);
        r.on("/activity/getPackRoomUserList", RoomEndpoints::packUsers);
        r.on("/fans/packroom/getUserPackRoomList", q -> history(q, true));
        r.on("/fans/packroom/geJointPackRoomList", q -> history(q, false));
        r.on("/activity/selectRoomUserList", q -> obj("list", users(q, room(q), room(q).members)));
        r.on("/activity/getRoomViewingUserList", RoomEndpoints::viewing);
    }

    // ---- helpers

    static JsonObject obj(String k, Object v) {
        JsonObject o = new JsonObject();
        o.add(k, Router.GSON.toJsonTree(v));
        return o;
    }

    static Router.ApiError fail(String msg) {
        return Router.fail(Router.SERVICE_ERROR, msg);
    }

    static Room room(Req q) {
        Room room = state(q.store).rooms.get(q.intParam("roomId", q.intParam("id", 0)));
        if (room == null) throw fail("房间不存在");
        return room;
    }

    /** The room, when the caller is its owner. */
    static Room own(Req q) {
        Room room = room(q);
        if (!q.needUser().uId.equals(room.owner)) throw fail("只有房主可以操作");
        return room;
    }

    static String owner(Room room) {
        return room.owner == null ? "" : room.owner;
    }

    static String target(Req q) {
        String t = q.param("targetId", q.param("userId", q.param("userIds")));
        if (t.isEmpty()) throw fail("缺少用户");
        return t;
    }

    static boolean isPrivate(Room room) {
        return room.type == 2 || room.type == 5;
    }

    static JsonObject film(Req q, Room room) {
        return PlayerEndpoints.film(q, room.filmId);
    }

    /** 0 before the screening, 1 while the film runs, 3 the celebration hour after it, 4 over. */
    static int status(Req q, Room room) {
        long now = System.currentTimeMillis(), end = room.start + film(q, room).get("duration").getAsLong() * 60_000;
        return now < room.start ? 0 : now < end ? 1 : now < end + 3_600_000 ? 3 : 4;
    }

    static JsonObject user(Req q, Room room, String uId) {
        Store.User u = q.store.userById(uId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", uId);
        o.addProperty("userName", u == null ? "" : u.uNickname);
        o.addProperty("userImage", u == null ? "" : q.url(u.uImage));
        o.addProperty("gender", u == null ? "0" : u.gender);
        o.addProperty("age", "0");
        o.addProperty("userType", uId.equals(room.owner) ? 1 : 2);
        o.addProperty("status", room.forbidden.contains(uId) ? 1 : 0);
        o.addProperty("speakStatus", room.speakers.contains(uId) ? 1 : 0);
        o.addProperty("applyId", Integer.parseInt(uId));
        return o;
    }

    static JsonArray users(Req q, Room room, Set<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) if (!id.isEmpty()) a.add(user(q, room, id));
        return a;
    }

    static void filmFields(Req q, Room room, JsonObject d) {
        JsonObject f = film(q, room);
        d.addProperty("roomId", room.id);
        d.addProperty("id", room.id);
        d.addProperty("name", room.title);
        d.addProperty("roomName", room.title);
        d.addProperty("filmId", room.filmId);
        d.addProperty("skuId", room.filmId);
        d.addProperty("spuId", String.valueOf(room.filmId));
        d.add("filmName", f.get("name"));
        d.add("filmType", f.get("type"));
        d.addProperty("filmImg", q.url(f.get("poster").getAsString()));
        d.addProperty("filmImgHor", q.url(f.get("poster").getAsString()));
        d.addProperty("liveId", room.id);
        d.addProperty("ticketNo", "");
        d.addProperty("seconds", Math.max(0, (room.start - System.currentTimeMillis()) / 1000));
        d.addProperty("joinUserNum", room.members.size());
        d.addProperty("interactionType", room.interaction);
    }

    // ---- entering and status

    /** Public rooms admit every signed-in user; private rooms their owner, members and invited users. */
    static Object access(Req q) {
        String me = q.needUser().uId;
        Room room = room(q);
        JsonObject d = new JsonObject();
        d.addProperty("roomId", room.id);
        d.addProperty("type", room.type);
        d.addProperty("status", status(q, room));
        d.addProperty("skuId", room.filmId);
        d.addProperty("liveId", room.id);
        d.addProperty("interactionType", room.interaction);
        d.addProperty("userType", me.equals(room.owner) ? 1 : 2);
        String reason = room.dismissed ? "该场次已解散" : room.kicked.contains(me) ? "你已被移出该房间"
                : isPrivate(room) && !room.members.contains(me) && !room.invited.contains(me) ? "私人影厅仅限受邀好友进入" : null;
        d.addProperty("access", reason == null ? 1 : 0);
        if (reason != null) {
            d.addProperty("reason", reason);
        } else if (!isPrivate(room) || room.members.size() < room.capacity) {
            room.members.add(me);
        }
        return d;
    }

    static Object exit(Req q) {
        Room room = room(q);
        String me = q.needUser().uId;
        if (!isPrivate(room) && !me.equals(room.owner)) room.members.remove(me);
        room.speakers.remove(me);
        return null;
    }

    static Object playInfo(Req q) {
        String me = q.needUser().uId;
        Room room = room(q);
        JsonObject d = new JsonObject();
        filmFields(q, room, d);
        d.addProperty("userId", owner(room));
        d.addProperty("status", status(q, room));
        d.addProperty("userType", me.equals(room.owner) ? 3 : 1);
        d.addProperty("forbidden", room.forbidden.contains(me) ? 1 : 0);
        d.addProperty("speakStatus", room.speakers.contains(me) ? 1 : 0);
        d.addProperty("beginTime", String.valueOf(room.start));
        d.add("share", share(q));
        if (room.owner != null) d.add("hostUserInfo", user(q, room, room.owner));
        d.add("roomContentInfo", obj("audioPath", ""));
        return d;
    }

    static Object warmUpInfo(Req q) {
        String me = q.needUser().uId;
        Room room = room(q);
        JsonObject d = new JsonObject();
        filmFields(q, room, d);
        d.addProperty("userId", owner(room));
        d.addProperty("status", status(q, room));
        d.addProperty("beginStatus", String.valueOf(Math.min(status(q, room), 2)));
        d.addProperty("beginTime", String.valueOf(room.start));
        d.addProperty("userType", me.equals(room.owner) ? 1 : 2);
        d.addProperty("forbidden", room.forbidden.contains(me) ? 1 : 0);
        d.addProperty("createIntro", room.intro);
        d.addProperty("fieldType", 1);
        d.addProperty("remindStatus", room.reminded.contains(me) ? 1 : 0);
        d.addProperty("remindSecond", room.reminded.contains(me) ? 60 : 0);
        JsonArray all = users(q, room, room.members);
        d.add("list", all);
        d.add("joinUserList", all);
        d.addProperty("joinUserNum", String.valueOf(room.members.size()));
        if (room.owner != null) d.add("owner", user(q, room, room.owner));
        d.add("share", share(q));
        d.add("roomContentInfo", obj("audioPath", ""));
        return d;
    }

    // ---- chat

    /** A room chat line: targetId is the room id with an optional "_n" channel suffix; text types arrive URL-encoded. */
    static Object send(Req q) {
        String me = q.needUser().uId;
        String target = q.param("targetId");
        Room room = state(q.store).rooms.get(Integer.parseInt(target.split("_")[0]));
        if (room == null) throw fail("房间不存在");
        if (room.forbidden.contains(me)) throw fail("你已被禁言");
        if (room.kicked.contains(me)) throw fail("你已被移出该房间");
        int type = q.intParam("type", 0);
        String content = q.param("content");
        if (type == 0 || type == 1) content = URLDecoder.decode(content, StandardCharsets.UTF_8);
        JsonObject m = new JsonObject();
        m.addProperty("msgId", state(q.store).nextMsgId++);
        m.addProperty("id", m.get("msgId").getAsInt());
        m.addProperty("targetId", target);
        m.addProperty("msgType", type);
        m.addProperty("content", content);
        m.addProperty("title", q.param("title"));
        m.addProperty("duration", q.param("duration"));
        m.addProperty("sendTime", String.valueOf(System.currentTimeMillis()));
        m.add("user", user(q, room, me));
        room.chat.add(m);
        RongIMClient.publish(target, m.toString());
        return null;
    }

    /** Lines after msgId (0: from the start), at most num. */
    static Object chatContent(Req q) {
        Room room = room(q);
        int after = q.intParam("msgId", 0), num = q.intParam("num", 50);
        JsonArray a = new JsonArray();
        for (JsonObject m : room.chat) if (m.get("msgId").getAsInt() > after && a.size() < num) a.add(m);
        return a;
    }

    static Object words(Req q) {
        JsonArray a = new JsonArray();
        JsonObject words = q.store.obj("roomWords");
        for (JsonElement w : words.has(q.param("type", "0")) ? words.getAsJsonArray(q.param("type", "0")) : new JsonArray()) {
            a.add(obj("word", w.getAsString()));
        }
        return a;
    }

    static Object starAndOwn(Req q) {
        Room room = room(q);
        JsonObject d = new JsonObject();
        d.addProperty("starNum", room.owner == null ? 0 : 1);
        d.add("userList", users(q, room, room.members));
        return d;
    }

    // ---- seats and people

    static Object applySeat(Req q) {
        String me = q.needUser().uId;
        Room room = room(q);
        if (room.dismissed) throw fail("该场次已解散");
        if (!isPrivate(room)) throw fail("该房间无需申请");
        if (room.members.contains(me)) throw fail("你已在房间中");
        if (room.kicked.contains(me)) throw fail("你已被移出该房间");
        if (room.members.size() >= room.capacity) throw fail("房间已满");
        room.applies.add(me);
        return null;
    }

    static Object agree(Req q) {
        Room room = own(q);
        String t = q.param("targetId", q.param("applyId", q.param("userId")));
        if (!room.applies.remove(t)) throw fail("该申请已处理");
        if (room.members.size() >= room.capacity) throw fail("房间已满");
        room.members.add(t);
        room.kicked.remove(t);
        return null;
    }

    static Object reject(Req q) {
        if (!own(q).applies.remove(q.param("targetId", q.param("applyId", q.param("userId"))))) throw fail("该申请已处理");
        return null;
    }

    static Object invite(Req q) {
        Room room = own(q);
        for (String t : target(q).split(",")) room.invited.add(t.trim());
        JsonObject d = new JsonObject();
        d.addProperty("isSend", true);
        return d;
    }

    static Object kick(Req q) {
        Room room = own(q);
        String t = target(q);
        if (t.equals(room.owner)) throw fail("不能移出房主");
        if (!room.members.remove(t)) throw fail("该用户不在房间中");
        room.kicked.add(t);
        room.invited.remove(t);
        return null;
    }

    static Object forbid(Req q) {
        Room room = own(q);
        for (String t : target(q).split(",")) {
            if ("1".equals(q.param("status"))) room.forbidden.add(t.trim());
            else room.forbidden.remove(t.trim());
        }
        return null;
    }

    static Object remind(Req q) {
        String me = q.needUser().uId;
        Room room = room(q);
        if (!room.members.contains(me)) throw fail("你不在房间中");
        if (!room.reminded.add(me)) throw fail("已提醒过房主，请稍后再试");
        return null;
    }

    /** 0 asks for the microphone, 1 the owner grants it to userId, 2 closes it (own, or the owner for anyone). */
    static Object mic(Req q, int op) {
        String me = q.needUser().uId;
        Room room = room(q);
        if (op == 0) {
            if (!room.members.contains(me)) throw fail("你不在房间中");
            room.micApplies.add(me);
        } else if (op == 1) {
            own(q);
            String t = q.param("userId", q.param("targetId"));
            if (!room.micApplies.remove(t)) throw fail("该用户未申请连麦");
            room.speakers.add(t);
        } else {
            String t = q.param("userId", me);
            if (!t.equals(me) && !me.equals(room.owner)) throw fail("只有房主可以操作");
            room.speakers.remove(t);
            room.micApplies.remove(t);
        }
        return null;
    }

    static Object appointInfo(Req q) {
        String me = q.needUser().uId;
        Room room = room(q);
        JsonObject d = new JsonObject();
        d.addProperty("name", room.title);
        d.addProperty("userType", me.equals(room.owner) ? 1 : 2);
        d.addProperty("fieldType", 0);
        d.add("roomUserList", users(q, room, room.members));
        return d;
    }

    static Object viewing(Req q) {
        Room room = room(q);
        JsonObject cat = new JsonObject();
        cat.addProperty("title", "在线观众");
        cat.add("userList", users(q, room, room.members));
        JsonArray list = new JsonArray();
        list.add(cat);
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("pageNum", 1);
        d.addProperty("pages", 1);
        d.addProperty("total", room.members.size());
        return d;
    }

    // ---- creating

    static Room openOwn(State st, String uId) {
        for (Room room : st.rooms.values()) if (uId.equals(room.owner) && isPrivate(room) && !room.dismissed) return room;
        return null;
    }

    /** create 1: the user may create; create 0: the user's open private room must be dismissed first. */
    static Object exist(Req q) {
        Room own = openOwn(state(q.store), q.needUser().uId);
        JsonObject d = new JsonObject();
        d.addProperty("create", own == null ? 1 : 0);
        if (own != null) {
            d.addProperty("roomId", own.id);
            d.addProperty("filmName", own.title);
            d.addProperty("text", "你已有一个进行中的私人影厅「" + own.title + "」");
        }
        return d;
    }

    static Object create(Req q) {
        String me = q.needUser().uId;
        State st = state(q.store);
        int type = q.intParam("type", 2);
        if (type == 2 || type >= 5) {
            if (openOwn(st, me) != null) throw fail("请先解散进行中的私人影厅");
            if (!"1".equals(q.param("agreement", "1"))) throw fail("请先同意包场协议");
        }
        Room room = new Room();
        room.id = st.nextRoomId++;
        room.type = type >= 5 ? 5 : type;
        room.filmId = q.intParam("filmId", q.intParam("skuId", 0));
        JsonObject f = film(q, room);
        room.title = q.param("name", f.get("name").getAsString() + " 私人影厅");
        room.intro = q.param("intro");
        room.tplId = q.param("templateId");
        room.start = q.param("beginTime").matches("\\d+") ? Long.parseLong(q.param("beginTime")) : System.currentTimeMillis() + 600_000;
        room.capacity = q.intParam("userNum", isPrivate(room) ? 2 : 100);
        room.owner = me;
        room.members.add(me);
        st.rooms.put(room.id, room);
        return obj("roomId", room.id);
    }

    static Object dismiss(Req q) {
        own(q).dismissed = true;
        return null;
    }

    static Object baseData(Req q) {
        JsonArray films = new JsonArray();
        for (JsonElement e : q.store.array("films")) {
            JsonObject f = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("filmId", f.get("id").getAsString());
            o.addProperty("filmSkuId", f.get("id").getAsString());
            o.addProperty("filmSpuId", f.get("id").getAsString());
            o.add("filmName", f.get("name"));
            o.addProperty("filmImg", q.url(f.get("poster").getAsString()));
            o.addProperty("filmImgHor", q.url(f.get("poster").getAsString()));
            o.addProperty("filmPrice", f.get("price").getAsString());
            o.addProperty("availableNum", 10);
            o.addProperty("selected", q.param("filmId", q.param("spuId")).equals(f.get("id").getAsString()) ? 1 : 0);
            films.add(o);
        }
        JsonObject d = q.store.obj("roomBaseData").deepCopy();
        for (JsonElement t : d.getAsJsonArray("inviteTemplateList")) {
            JsonObject img = t.getAsJsonObject().getAsJsonObject("imgInfo");
            img.addProperty("url", q.url(img.get("url").getAsString()));
        }
        d.add("filmList", films);
        return d;
    }

    static JsonObject share(Req q) {
        Room room = room(q);
        JsonObject d = new JsonObject();
        d.addProperty("shareType", 0);
        d.addProperty("shareTitle", room.title);
        d.addProperty("shareContent", "一起来看《" + film(q, room).get("name").getAsString() + "》");
        d.addProperty("shareResourceUrl", q.url("/share/room/" + room.id));
        d.addProperty("shareThumImgUrl", q.url(film(q, room).get("poster").getAsString()));
        return d;
    }

    // ---- new private rooms (type 5)

    static Object packInfo(Req q) {
        String me = q.needUser().uId;
        Room room = room(q);
        JsonObject d = new JsonObject();
        filmFields(q, room, d);
        d.addProperty("status", status(q, room) == 0 ? 0 : 1);
        d.addProperty("userType", me.equals(room.owner) ? 1 : 2);
        d.addProperty("playProgress", (int) Math.max(0, (System.currentTimeMillis() - room.start) / 1000));
        d.addProperty("previewVideoUrl", q.url("/static/preview_" + room.filmId + ".mp4"));
        d.addProperty("hallName", room.title);
        if (room.owner != null) d.add("owner", user(q, room, room.owner));
        return d;
    }

    static Object packList(Req q) {
        JsonArray ids = new JsonArray();
        for (Room room : state(q.store).rooms.values()) if (room.type == 5 && !room.dismissed) ids.add(room.id);
        return obj("roomList", ids);
    }

    /** The new-style private rooms the user created (mine) or joined as a guest, newest first; one page. */
    static Object history(Req q, boolean mine) {
        String me = q.needUser().uId;
        JsonArray list = new JsonArray();
        List<JsonObject> rows = new ArrayList<>();
        for (Room room : state(q.store).rooms.values()) {
            if (room.type != 5 || room.dismissed || mine != me.equals(room.owner) || !mine && !room.members.contains(me)) continue;
            JsonObject o = new JsonObject();
            filmFields(q, room, o);
            o.addProperty("status", status(q, room));
            o.addProperty("roomTime", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(room.start)));
            o.addProperty("chatNum", room.chat.size());
            o.addProperty("chatNumText", "互动");
            o.addProperty("enterNum", room.members.size());
            o.addProperty("enterNumText", "进入");
            rows.add(0, o);
        }
        if ("1".equals(q.param("pageIndex", "1"))) rows.forEach(list::add);
        JsonObject d = obj("list", list);
        d.addProperty("total", list.size());
        d.addProperty("totalText", list.size() == 0 ? "" : "共" + list.size() + "场");
        d.addProperty("showMore", false);
        return d;
    }

    static Object packUsers(Req q) {
        Room room = room(q);
        JsonObject d = new JsonObject();
        d.addProperty("maxUserNum", room.capacity);
        d.addProperty("userTotal", room.members.size());
        d.add("userList", users(q, room, room.members));
        return d;
    }
}
