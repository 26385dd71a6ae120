// Stand-in backend: screening rooms (premiere, KOL, star special, private old and new): access, schedule status, warm-up
// and play info, chat, seats (apply, agree, reject, invite, kick), mute, microphone, reminders, creation and dismissal,
// the magic-face photo after a premiere (its templates, tasks and share); the IM messages these send to the rooms.
package motv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.rong.imlib.RongIMClient;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

public final class RoomEndpoints {
    static final String[] TYPES = {"", "kol", "private", "premiere", "fans", "pack"};
    /** Tickets an old-style private room takes from its owner when it starts (the app's "开始放映将消耗2张票"). */
    static final int PRIVATE_TICKETS = 2;

    static final class Room {
        int id, type, filmId, capacity, interaction;
        String title, owner, intro = "", tplId = "";
        long start;
        boolean dismissed;
        /** The room as the data file gives it (a premiere's shareMode, stationPicUrl and faceTemplate). */
        JsonObject data = new JsonObject();
        final Set<String> members = new LinkedHashSet<>(), applies = new LinkedHashSet<>(), invited = new HashSet<>(),
                kicked = new HashSet<>(), forbidden = new HashSet<>(), micApplies = new LinkedHashSet<>(), speakers = new HashSet<>(),
                reminded = new HashSet<>();
        final List<JsonObject> chat = new ArrayList<>();
    }

    static final class State {
        final Map<Integer, Room> rooms = new TreeMap<>();
        int nextRoomId = 5001, nextMsgId = 1;
        final List<String> reports = new ArrayList<>();
        /** Each user's last heartbeat or status report (millis) and the status it gave (0 idle, 1 in a room, 2 on the microphone). */
        final Map<String, long[]> presence = new HashMap<>();
        /** Give codes: the tickets each holds until someone accepts them. */
        final Map<String, List<JsonObject>> gifts = new HashMap<>();
        /** Magic-face tasks made in the rooms, by id. */
        final Map<Integer, JsonObject> faceTasks = new TreeMap<>();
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
                room.data = o;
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
        r.on("/activity/getOnlineNum", q -> {
            JsonObject d = obj("num", String.valueOf(room(q).members.size()));
            d.add("joinUserList", users(q, room(q), room(q).members));
            return d;
        });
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
            if ("0".equals(q.param("type")) && status(q, room) == 0) {
                if (room.type == 2) take(q, room, PRIVATE_TICKETS);
                room.start = System.currentTimeMillis();
                im(q, room, 13, room.owner, null, "", null);
            }
            return null;
        });
        r.on("/activity/room/dismiss", RoomEndpoints::dismiss);
        r.on("/activity/room/delete", RoomEndpoints::delete);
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
        r.on("/ticket/getTicketNumBySpu", q -> obj("count", usable(q, q.needUser().uId, q.intParam("spuId", 0)).size()));
        r.on("/activity/room/getShareData", RoomEndpoints::share);
        r.on("/activity/getTemplate", RoomEndpoints::faceTemplate);
        r.on("/activity/createMagicFaceTask", RoomEndpoints::faceTask);
        r.on("/activity/queryMagicFaceTask", q -> CommunityEndpoints.queryTask(q, state(q.store).faceTasks, ".png"));
        r.on("/activity/room/getShareInfo", q -> {
            JsonObject d = share(q);
            if (q.param("imgUrl").isEmpty()) throw fail("缺少图片");
            d.addProperty("shareResourceUrl", q.param("imgUrl"));
            d.addProperty("shareThumImgUrl", q.param("imgUrl"));
            return d;
        });
        r.on("/activity/exitRoom", RoomEndpoints::exit);
        r.on("/activity/room/exitRoomFromScreen", RoomEndpoints::exit);
        r.on("/fans/status/heartbeat", q -> beat(q, -1));
        r.on("/fans/status/reportUserStatus", q -> beat(q, q.intParam("status", 0)));
        for (String p : new String[]{"/activity/room/connectRecord", "/activity/room/reportChangePlace", "/activity/studio/countDown",
                "/activity/studio/closeChampagne", "/activity/room/reportViewHallVideo", "/activity/room/reportFansHorPlay",
                "/report/reportScene"}) {
            r.on(p, q -> {
                state(q.store).reports.add(q.path + " " + q.who() + " " + q.params);
                Room room = state(q.store).rooms.get(q.intParam("roomId", 0));
                if (p.endsWith("connectRecord") && room != null && "2".equals(q.param("type")) && "1".equals(q.param("status"))) {
                    im(q, room, 40, q.needUser().uId, null, String.valueOf(room.members.size()), null);
                }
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
        r.on("/activity/selectRoomUserList", q -> {
            JsonArray list = users(q, room(q), room(q).members);
            for (JsonElement e : list) { // the viewer's relation to each, as chatContentList gives it
                Integer rel = SocialEndpoints.relation(q, q.needUser().uId, e.getAsJsonObject().get("userId").getAsString());
                e.getAsJsonObject().addProperty("relationStatus", rel == null ? 2 : rel == 0 ? 0 : rel == 4 ? 5 : 3);
            }
            return obj("list", list);
        });
        r.on("/activity/getRoomViewingUserList", RoomEndpoints::viewing);
        r.on("/activity/room/getLiveContent", RoomEndpoints::liveContent);
        Router.Handler filmActivity = r.handler("/play/getActivityInfo");
        r.on("/activity/getActivityInfo", q -> {
            Room room = room(q);
            q.params.put("filmId", String.valueOf(room.filmId));
            q.params.put("skuId", String.valueOf(room.filmId));
            return filmActivity == null ? null : filmActivity.handle(q);
        });
        r.on("/fans/addressBook/getFriendList", q -> invitable(q, 2, q.intParam("page", 1)));
        r.on("/fans/packroom/getInviteUserList", q -> invitable(q, q.intParam("type", 0), q.intParam("pageIndex", 1)));
        r.on("/fans/user/getUserInfo", q -> roomUser(q, r.handler("/ucenter/friends/getFriendInfo")));
        r.on("/index/v2/getFilmDetail", RoomEndpoints::filmDetail);
        r.on("/ticket/createGiveCode", RoomEndpoints::giveCode);
        Router.Handler accept = r.handler("/ticket/accept");
        r.on("/ticket/accept", q -> state(q.store).gifts.containsKey(q.param("giveCode")) || accept == null ? acceptGift(q) : accept.handle(q));
        r.on("/activity/room/getHallPayInfo", RoomEndpoints::hallInfo);
        Router.Handler directPay = r.handler("/pay/directPay");
        r.on("/activity/crowd/hallPay", q -> {
            q.params.put("skuId", "sku" + hall(q).get("filmId").getAsInt());
            q.params.remove("orderId");
            return directPay.handle(q);
        });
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

    /** The user's unused tickets for the film, oldest first. */
    static List<JsonObject> usable(Req q, String uId, int filmId) {
        List<JsonObject> l = new ArrayList<>();
        Store.User u = q.store.userById(uId);
        if (u == null) return l;
        for (JsonObject t : MineEndpoints.tickets(q, u)) {
            if (t.get("filmId").getAsInt() == filmId && t.get("status").getAsInt() == 0) l.add(t);
        }
        return l;
    }

    /** The ticket the caller watches the room's film with: an unused one, else the last one used. */
    static String ticketNo(Req q, Room room) {
        if (q.user == null) return "";
        String no = "";
        for (JsonObject t : MineEndpoints.tickets(q, q.user)) {
            if (t.get("filmId").getAsInt() != room.filmId) continue;
            if (t.get("status").getAsInt() == 0) return t.get("ticketNo").getAsString();
            no = t.get("ticketNo").getAsString();
        }
        return no;
    }

    /** Uses up n of the owner's tickets for the room's film. */
    static void take(Req q, Room room, int n) {
        List<JsonObject> tickets = usable(q, room.owner, room.filmId);
        if (tickets.size() < n) throw fail("影票不足，开始放映需要" + n + "张《" + film(q, room).get("name").getAsString() + "》的影票");
        for (int i = 0; i < n; i++) tickets.get(i).addProperty("status", 1);
    }

    static String time(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(millis));
    }

    static int ownerId(Room room) {
        return room.owner == null ? 0 : Integer.parseInt(room.owner);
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
        d.addProperty("ticketNo", ticketNo(q, room));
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
        d.addProperty("ticketNo", ticketNo(q, room));
        String reason = room.dismissed ? "该场次已解散" : room.kicked.contains(me) ? "你已被移出该房间"
                : isPrivate(room) && !room.members.contains(me) && !room.invited.contains(me) ? "私人影厅仅限受邀好友进入" : null;
        d.addProperty("access", reason == null ? 1 : 0);
        if (reason != null) {
            d.addProperty("reason", reason);
        } else if (!isPrivate(room) || room.members.size() < room.capacity) {
            room.members.add(me);
        }
        if (reason == null) im(q, room, 40, me, null, String.valueOf(room.members.size()), null);
        return d;
    }

    static Object exit(Req q) {
        Room room = room(q);
        String me = q.needUser().uId;
        if (!isPrivate(room) && !me.equals(room.owner)) room.members.remove(me);
        room.speakers.remove(me);
        im(q, room, isPrivate(room) && "1".equals(q.param("type")) ? 27 : 2, me, null, "", null);
        im(q, room, 40, me, null, String.valueOf(room.members.size()), null);
        return null;
    }

    static Object playInfo(Req q) {
        String me = q.needUser().uId;
        Room room = room(q);
        JsonObject d = new JsonObject();
        filmFields(q, room, d);
        d.addProperty("userId", ownerId(room));
        d.addProperty("status", status(q, room));
        d.addProperty("seconds", 0);
        d.addProperty("premiereSeconds", Math.max(0, (room.start - System.currentTimeMillis()) / 1000));
        d.addProperty("ticketNum", usable(q, me, room.filmId).size());
        d.addProperty("userType", me.equals(room.owner) ? 3 : 1);
        d.addProperty("forbidden", room.forbidden.contains(me) ? 1 : 0);
        d.addProperty("speakStatus", room.speakers.contains(me) ? 1 : 0);
        d.addProperty("beginTime", time(room.start));
        d.add("share", share(q));
        d.addProperty("activityName", room.title);
        d.addProperty("headBgUrl", d.get("filmImgHor").getAsString());
        d.addProperty("bottomBgUrl", d.get("filmImgHor").getAsString());
        d.addProperty("warmLiveUrl", q.url("/media/live/" + room.id + ".m3u8"));
        d.addProperty("celebrateLiveUrl", q.url("/media/live/" + room.id + ".m3u8"));
        d.addProperty("liveProgress", status(q, room) == 4 ? 0 : 1);
        if (room.data.has("shareMode")) d.add("shareMode", room.data.get("shareMode"));
        if (room.data.has("stationPicUrl")) d.addProperty("stationPicUrl", q.url(room.data.get("stationPicUrl").getAsString()));
        if (room.owner != null) d.add("hostUserInfo", user(q, room, room.owner));
        d.add("roomContentInfo", obj("audioPath", ""));
        return d;
    }

    static Object warmUpInfo(Req q) {
        String me = q.needUser().uId;
        Room room = room(q);
        JsonObject d = new JsonObject();
        filmFields(q, room, d);
        d.addProperty("userId", ownerId(room));
        d.addProperty("status", status(q, room));
        d.addProperty("beginStatus", String.valueOf(Math.min(status(q, room), 2)));
        d.addProperty("kolSeconds", Math.max(0, (room.start - System.currentTimeMillis()) / 1000));
        d.addProperty("beginTime", time(room.start));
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
        if (isPrivate(room) && !room.members.contains(me)) throw fail("你不在房间中");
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
        if (type == 1) m.addProperty("joinRoomContent", q.param("content"));
        room.chat.add(m);
        RongIMClient.publish(target, m.toString());
        return null;
    }

    /**
     * An IM message the backend sends when a room changes, as ScImApp reads it (msgType, the user it is from, extend.forUser
     * the one it is about, content): into the room's chat, or to users (to, comma-separated) privately.
     */
    static void im(Req q, Room room, int type, String from, String forUser, String content, String to) {
        im(q, room, type, from, forUser, content, to, null);
    }

    /** The same, with the fields a private one about a seat card has (card: its msgId and invitationDTO). */
    static void im(Req q, Room room, int type, String from, String forUser, String content, String to, JsonObject card) {
        JsonObject m = card == null ? new JsonObject() : card;
        m.addProperty("msgType", type);
        m.addProperty("content", content);
        m.add("user", user(q, room, from));
        if (forUser != null) m.add("extend", obj("forUser", users(q, room, Set.of(forUser))));
        if (to == null) RongIMClient.publish(String.valueOf(room.id), m.toString());
        else for (String u : to.split(",")) RongIMClient.publish(from, u, m.toString());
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
        if (room.owner != null) im(q, room, 19, me, null, "", room.owner, obj("invitationDTO", obj("roomId", String.valueOf(room.id))));
        return null;
    }

    /** The owner lets an applicant in; type 2: an invited user accepts the owner's invitation. */
    static Object agree(Req q) {
        String me = q.needUser().uId;
        Room room = room(q);
        if (room.dismissed) throw fail("该场次已解散");
        boolean invitation = "2".equals(q.param("type")) && room.invited.contains(me);
        if (!invitation) room = own(q);
        String t = invitation ? me : q.param("targetId", q.param("applyId", q.param("userId")));
        if (room.members.size() >= room.capacity) throw fail("房间已满");
        if (!(invitation ? room.invited : room.applies).remove(t)) throw fail("该申请已处理");
        room.members.add(t);
        room.kicked.remove(t);
        im(q, room, 32, t, null, "", null);
        if (!invitation) im(q, room, 20, room.owner, t, "", t + "," + room.owner, SocialEndpoints.answered(q, room, 302, t, room.owner, 1));
        else im(q, room, 25, room.owner, null, "", t + "," + room.owner, SocialEndpoints.answered(q, room, 301, room.owner, t, 1));
        return null;
    }

    /** The owner refuses an applicant; type 2: an invited user refuses the owner's invitation. */
    static Object reject(Req q) {
        String me = q.needUser().uId;
        Room room = room(q);
        if (room.dismissed) throw fail("该场次已解散");
        if ("2".equals(q.param("type")) && room.invited.remove(me)) {
            im(q, room, 26, me, null, "", me + "," + room.owner, SocialEndpoints.answered(q, room, 301, room.owner, me, 2));
            return null;
        }
        room = own(q);
        String t = q.param("targetId", q.param("applyId", q.param("userId")));
        if (!room.applies.remove(t)) throw fail("该申请已处理");
        im(q, room, 21, room.owner, null, q.param("rejectReason"), t + "," + room.owner, SocialEndpoints.answered(q, room, 302, t, room.owner, 2));
        return null;
    }

    static Object invite(Req q) {
        Room room = own(q);
        for (String t : target(q).split(",")) {
            room.invited.add(t.trim());
            im(q, room, 24, room.owner, null, "", t.trim(), obj("invitationDTO", obj("roomId", String.valueOf(room.id))));
        }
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
        im(q, room, 18, room.owner, t, "", null);
        return null;
    }

    static Object forbid(Req q) {
        Room room = own(q);
        for (String t : target(q).split(",")) {
            if ("1".equals(q.param("status"))) room.forbidden.add(t.trim());
            else room.forbidden.remove(t.trim());
            im(q, room, "1".equals(q.param("status")) ? 11 : 12, room.owner, t.trim(), "", null);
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
        Room room = own(q);
        room.dismissed = true;
        im(q, room, 22, room.owner, null, "该场次已解散", null);
        return null;
    }

    /** The owner's delete dismisses the room; a guest's takes it off that guest's list only. */
    static Object delete(Req q) {
        String me = q.needUser().uId;
        Room room = room(q);
        if (!me.equals(room.owner) && room.members.remove(me)) return null;
        return dismiss(q);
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
            o.addProperty("availableNum", usable(q, q.needUser().uId, f.get("id").getAsInt()).size());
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

    // ---- the magic-face photo after a premiere

    /** The room's face template: its star pictures, tips and example photo. */
    static JsonObject faceTemplate(Req q) {
        Room room = room(q);
        if (!room.data.has("faceTemplate")) throw fail("该场次没有合影模板");
        JsonObject d = room.data.getAsJsonObject("faceTemplate").deepCopy();
        JsonArray pics = new JsonArray();
        for (JsonElement e : d.getAsJsonObject("template").getAsJsonArray("imgUrlList")) pics.add(q.url(e.getAsString()));
        d.getAsJsonObject("template").add("imgUrlList", pics);
        if (d.has("exampleData")) d.add("exampleData", q.withUrls(d.getAsJsonObject("exampleData"), "photoUrl"));
        return d;
    }

    /** A task merging the uploaded face (picUrl) into one of the template's star pictures (starImgUrl). */
    static Object faceTask(Req q) {
        JsonObject tpl = faceTemplate(q).getAsJsonObject("template");
        if (!tpl.get("templateId").getAsString().equals(q.param("templateId"))
                || !tpl.getAsJsonArray("imgUrlList").contains(new com.google.gson.JsonPrimitive(q.param("starImgUrl")))) throw fail("模板不存在");
        if (q.param("picUrl").isEmpty()) throw fail("请先上传照片");
        JsonObject t = CommunityEndpoints.task(q, state(q.store).faceTasks, q.param("starImgUrl"), tpl.get("templateId"));
        t.addProperty("roomId", room(q).id);
        return t;
    }

    /** The magic-face tasks made in the rooms. */
    public static List<JsonObject> faceTasks(StandInServer server) {
        return new ArrayList<>(state(server.store).faceTasks.values());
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

    // ---- presence (heartbeat every minute; a user missing three is offline)

    static Object beat(Req q, int status) {
        long[] p = state(q.store).presence.computeIfAbsent(q.needUser().uId, k -> new long[]{0, 0});
        p[0] = System.currentTimeMillis();
        if (status >= 0) p[1] = status;
        return null;
    }

    /** The user's online state as the lists show it: userOnlineStatus 0 idle, 1 watching, 2 on the microphone, 4 offline. */
    public static void presence(Req q, String uId, JsonObject o) {
        long[] p = state(q.store).presence.get(uId);
        int status = p == null || System.currentTimeMillis() - p[0] > 180_000 ? 4 : (int) p[1];
        o.addProperty("userOnlineStatus", status);
        o.addProperty("userOnlineStatusName", status == 4 ? "离线" : status == 0 ? "在线" : status == 1 ? "观影中" : "连麦中");
        o.addProperty("userOnlineStatusColor", status == 4 ? "#999999" : "#2EC26A");
    }

    // ---- inviting friends and co-viewers

    static List<String> friends(Req q, String uId) {
        List<String> l = new ArrayList<>();
        for (Map.Entry<String, Integer> e : MineEndpoints.relations(MineEndpoints.state(q.store), uId).entrySet()) {
            if (e.getValue() == 0) l.add(e.getKey());
        }
        return l;
    }

    static JsonObject invitee(Req q, Room room, String uId) {
        JsonObject o = user(q, room, uId);
        presence(q, uId, o);
        boolean invited = room.invited.contains(uId) || room.members.contains(uId);
        o.addProperty("isInvited", invited ? 1 : 0);
        o.addProperty("inviteStatus", invited ? 1 : 0);
        o.addProperty("userAuraColor", "#F3CE87");
        return o;
    }

    /** Whom the room's owner can invite: type 2 friends, 0 others online now (recommended), 1 nearby (no locations are known). */
    static Object invitable(Req q, int type, int page) {
        String me = q.needUser().uId;
        Room room = room(q);
        List<String> ids = new ArrayList<>();
        if (type == 2) {
            ids = friends(q, me);
        } else if (type == 0) {
            for (Map.Entry<String, long[]> e : state(q.store).presence.entrySet()) {
                if (!e.getKey().equals(me) && !friends(q, me).contains(e.getKey()) && System.currentTimeMillis() - e.getValue()[0] <= 180_000) ids.add(e.getKey());
            }
        }
        JsonArray list = new JsonArray();
        if (page <= 1) for (String id : ids) list.add(invitee(q, room, id));
        JsonObject d = obj("list", list);
        d.addProperty("pages", 1);
        d.addProperty("showMore", false);
        d.addProperty("isAlready", room.members.size() >= room.capacity);
        d.addProperty("joinUser", room.members.size() + "/" + room.capacity);
        return d;
    }

    /** The people of a list answer, each with their online state. */
    static Object withPresence(Req q, Object answer, String list) {
        for (JsonElement e : ((JsonObject) answer).getAsJsonArray(list)) presence(q, e.getAsJsonObject().get("userId").getAsString(), e.getAsJsonObject());
        return answer;
    }

    /** A person's card in a room: the friend card with the room's role, mute and microphone state. */
    static Object roomUser(Req q, Router.Handler friendInfo) throws Exception {
        Room room = room(q);
        String id = q.param("friendId");
        if (q.store.userById(id) == null) throw fail("用户不存在");
        JsonObject o = friendInfo == null ? new JsonObject() : ((JsonObject) friendInfo.handle(q)).deepCopy();
        for (Map.Entry<String, JsonElement> e : user(q, room, id).entrySet()) if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue());
        o.add("userType", user(q, room, id).get("userType"));
        presence(q, id, o);
        return o;
    }

    // ---- the interactive premiere's live posts: what its host said in the room

    static Object liveContent(Req q) {
        Room room = room(q);
        JsonArray a = new JsonArray();
        for (JsonObject m : room.chat) {
            JsonObject u = m.getAsJsonObject("user");
            if (room.owner == null || !room.owner.equals(u.get("userId").getAsString()) || m.get("msgType").getAsInt() > 1) continue;
            JsonObject o = new JsonObject();
            o.addProperty("contentType", 1);
            o.add("content", m.get("content"));
            o.add("userName", u.get("userName"));
            o.add("userImage", u.get("userImage"));
            o.addProperty("releaseTime", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(Long.parseLong(m.get("sendTime").getAsString()))));
            a.add(o);
        }
        return a;
    }

    static Object filmDetail(Req q) {
        JsonObject f = PlayerEndpoints.film(q, q.intParam("filmId", 0)), d = new JsonObject();
        d.addProperty("filmId", f.get("id").getAsString());
        d.add("filmNameCn", f.get("name"));
        d.add("filmType", f.get("type"));
        d.add("director", f.get("director"));
        d.addProperty("desc", f.get("type").getAsString() + " / " + f.get("duration").getAsInt() + "分钟");
        d.addProperty("filmHeadDesc", "导演：" + f.get("director").getAsString());
        d.addProperty("introduction", f.has("intro") ? f.get("intro").getAsString() : "");
        d.add("performers", new JsonArray());
        return d;
    }

    // ---- giving tickets

    /** Holds ticketNum of the caller's unused tickets for the film under a new code, until someone accepts them. */
    static Object giveCode(Req q) {
        String me = q.needUser().uId;
        String sku = q.param("skuId");
        int filmId = sku.matches("(sku)?\\d+") ? Integer.parseInt(sku.replace("sku", "")) : room(q).filmId;
        int n = Math.max(1, q.intParam("ticketNum", 1));
        List<JsonObject> tickets = usable(q, me, filmId);
        if (tickets.size() < n) throw fail("您没有可赠送的《" + PlayerEndpoints.film(q, filmId).get("name").getAsString() + "》影票");
        State st = state(q.store);
        String code = "G" + me + "-" + (st.gifts.size() + 1);
        List<JsonObject> held = new ArrayList<>(tickets.subList(0, n));
        for (JsonObject t : held) t.addProperty("status", 2);
        st.gifts.put(code, held);
        JsonObject d = new JsonObject();
        d.addProperty("giveCode", code);
        d.addProperty("shareUrl", q.url("/share/give/" + code));
        d.addProperty("imageUrl", q.url(PlayerEndpoints.film(q, filmId).get("poster").getAsString()));
        d.addProperty("shareContent", "送你" + n + "张《" + PlayerEndpoints.film(q, filmId).get("name").getAsString() + "》的影票，领取码 " + code);
        return d;
    }

    /** Accepting a give code moves one of its held tickets from the giver to the caller. */
    static Object acceptGift(Req q) {
        String me = q.needUser().uId;
        List<JsonObject> held = state(q.store).gifts.get(q.param("giveCode"));
        if (held == null) throw fail("领取码无效");
        if (held.isEmpty()) throw fail("影票已被领完");
        JsonObject t = held.get(0);
        Map<String, List<JsonObject>> all = MineEndpoints.state(q.store).tickets;
        String giver = null;
        for (Map.Entry<String, List<JsonObject>> e : all.entrySet()) if (e.getValue().contains(t)) giver = e.getKey();
        if (me.equals(giver)) throw fail("不能领取自己赠送的影票");
        held.remove(0);
        if (giver != null) all.get(giver).remove(t);
        t.addProperty("giverId", giver);
        t.addProperty("acceptTime", MineEndpoints.now());
        t.addProperty("status", 0);
        all.computeIfAbsent(me, k -> new ArrayList<>()).add(t);
        JsonObject d = new JsonObject();
        d.add("ticketNo", t.get("ticketNo"));
        d.addProperty("skuId", "sku" + t.get("filmId").getAsInt());
        d.addProperty("status", "1");
        return d;
    }

    // ---- a hall's own screening of a film, paid per seat (data.json "halls")

    static JsonObject hall(Req q) {
        for (JsonElement e : q.store.array("halls")) {
            if (e.getAsJsonObject().get("hallId").getAsString().equals(q.param("hallId"))) return e.getAsJsonObject();
        }
        throw fail("影厅不存在");
    }

    static Object hallInfo(Req q) {
        JsonObject h = hall(q), f = PlayerEndpoints.film(q, h.get("filmId").getAsInt()), d = new JsonObject();
        d.addProperty("hallId", h.get("hallId").getAsString());
        d.add("hallName", h.get("hallName"));
        d.addProperty("hallLogoUrl", q.url(h.get("hallLogoUrl").getAsString()));
        d.addProperty("filmId", f.get("id").getAsString());
        d.addProperty("spuId", f.get("id").getAsString());
        d.addProperty("skuId", "sku" + f.get("id").getAsString());
        d.add("filmName", f.get("name"));
        d.addProperty("filmImg", q.url(f.get("poster").getAsString()));
        d.addProperty("filmImgHor", q.url(f.get("poster").getAsString()));
        d.addProperty("price", f.get("price").getAsString());
        d.addProperty("buyNum", 1);
        d.addProperty("limit", 1);
        d.addProperty("couponDiplay", 0);
        d.addProperty("bugDesc", "购买后可在" + h.get("hallName").getAsString() + "观看");
        d.addProperty("filmReleaseEndTime", "");
        return d;
    }
}
