// Stand-in backend: the video hall tab (large hall with the user's tickets, KOL and premiere halls, specials, completed
// screenings, the browsing-points task, a user's ticket log); rooms from data.json "rooms", the rest from "hall".
package motv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class HallEndpoints {
    static final int CROWD_CLOSED = 300000701;

    /** Browsing-task rounds done, per user and day. */
    private static final Map<Store, Map<String, Integer>> TASKS = new WeakHashMap<>();

    private HallEndpoints() {
    }

    static void register(Router r, Store s) {
        r.on("/screenRoom/displayInfo", HallEndpoints::displayInfo);
        r.on("/screenRoom/completedList", q -> completed(q, q.intParam("roomType", 1) == 1 ? "kol" : "premiere"));
        r.on("/fans/square/getAllShotList", HallEndpoints::shotList);
        r.on("/fans/special/canJoin", HallEndpoints::canJoin);
        r.on("/ticket/room/checkTicket", HallEndpoints::checkTicket);
        r.on("/points/slidingTask/info", HallEndpoints::taskInfo);
        r.on("/points/slidingTask/report", HallEndpoints::taskReport);
        r.on("/ticketScreen/shadowDetails", HallEndpoints::ticketLog);
        r.on("/ticket/delete", HallEndpoints::deleteTicket);
        r.on("/fans/addressBook/getFansUserFriendList", q -> RoomEndpoints.withPresence(q, MineEndpoints.friendList(q), "userFriendList"));
        r.on("/fans/user/getLatelyPackUserList", q -> RoomEndpoints.withPresence(q, latelyPackUsers(q), "list"));
    }

    static JsonObject hall(Req r) {
        return r.store.obj("hall");
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    static long endOf(Req r, JsonObject room) {
        return room.get("startTime").getAsLong() + PlayerEndpoints.film(r, room.get("filmId").getAsInt()).get("duration").getAsLong() * 60_000;
    }

    static List<JsonObject> rooms(Req r, String type, boolean ended) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : r.store.array("rooms")) {
            JsonObject o = e.getAsJsonObject();
            if ((type == null || type.equals(o.get("type").getAsString())) && (endOf(r, o) < System.currentTimeMillis()) == ended) l.add(o);
        }
        return l;
    }

    static JsonObject page(List<JsonObject> all, Req r, String pageName, int defSize) {
        int page = Math.max(1, r.intParam(pageName, 1)), size = Math.max(1, r.intParam("pageSize", defSize));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("isEnd", page * size >= all.size() ? 1 : 0);
        o.addProperty("showMore", page * size < all.size());
        return o;
    }

    // ---- the large hall (type 1), KOL (3) and premiere (4) halls

    static Object displayInfo(Req r) {
        int type = r.intParam("type", 1);
        if (type == 1) return largeHall(r);
        String kind = type == 3 ? "kol" : "premiere";
        JsonObject d = new JsonObject();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : rooms(r, kind, false)) list.add(starRoom(r, room));
        d.add("scheduleList", page(list, r, "page", 30));
        d.add("completedList", completed(r, kind));
        JsonObject shots = new JsonObject();
        shots.add("list", shots(r, type == 3 ? 2 : 1));
        d.add("shotList", shots);
        return d;
    }

    static Object largeHall(Req r) {
        JsonObject d = new JsonObject();
        if (r.user != null && r.intParam("page", 1) == 1) {
            JsonArray tickets = new JsonArray();
            for (JsonObject t : MineEndpoints.tickets(r, r.user)) if (t.get("status").getAsInt() == 0) tickets.add(ticket(r, t));
            JsonObject mine = new JsonObject();
            mine.addProperty("isEnd", 1);
            mine.add("list", tickets);
            d.add("myTicketInfo", mine);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : rooms(r, null, false)) {
            if ("private".equals(room.get("type").getAsString())) continue;
            JsonObject f = PlayerEndpoints.film(r, room.get("filmId").getAsInt());
            JsonObject b = new JsonObject();
            b.add("roomId", room.get("id"));
            b.add("roomName", room.get("title"));
            b.addProperty("cardType", 1);
            b.addProperty("filmId", f.get("id").getAsString());
            b.addProperty("spuId", f.get("id").getAsString());
            b.add("filmName", f.get("name"));
            b.addProperty("filmLength", f.get("duration").getAsInt() * 60);
            long wait = (room.get("startTime").getAsLong() - System.currentTimeMillis()) / 1000;
            b.addProperty("status", wait > 0 ? 0 : 1);
            b.addProperty("seconds", Math.max(0, wait));
            b.addProperty("videoCoverUrl", r.url(f.get("poster").getAsString()));
            b.addProperty("previewVideoUrl", r.url("/media/film/" + f.get("id").getAsString() + "/preview.mp4"));
            b.addProperty("hallName", room.get("type").getAsString().toUpperCase());
            b.add("shots", new JsonArray());
            b.add("friends", new JsonArray());
            list.add(b);
        }
        JsonObject pack = new JsonObject();
        pack.add("rooms", page(list, r, "page", 30));
        d.add("packRoomInfo", pack);
        return d;
    }

    static JsonObject ticket(Req r, JsonObject t) {
        JsonObject f = PlayerEndpoints.film(r, t.get("filmId").getAsInt());
        JsonObject sku = new JsonObject();
        sku.addProperty("skuId", PlayerEndpoints.skuId(t));
        sku.addProperty("filmId", f.get("id").getAsString());
        sku.addProperty("spuId", f.get("id").getAsString());
        sku.add("filmName", f.get("name"));
        sku.addProperty("filmPosterUrl", r.url(f.get("poster").getAsString()));
        sku.addProperty("filmLength", f.get("duration").getAsInt() * 60);
        sku.addProperty("schedule", f.get("type").getAsString());
        sku.addProperty("resolution", "1080P");
        JsonObject o = new JsonObject();
        o.add("ticketNo", t.get("ticketNo"));
        o.addProperty("totalNum", 1);
        o.addProperty("availableNum", 1);
        o.add("status", t.get("status"));
        o.addProperty("playProgress", PlayerEndpoints.progress(r.store, r.user.uId, t.get("ticketNo").getAsString()));
        o.add("displayTime", t.get("createTime"));
        o.add("skuInfo", sku);
        return o;
    }

    static JsonObject user(Req r, Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", Integer.parseInt(u.uId));
        o.addProperty("userName", u.uNickname);
        o.addProperty("userImage", r.url(u.uImage));
        return o;
    }

    static JsonObject starRoom(Req r, JsonObject room) {
        JsonObject f = PlayerEndpoints.film(r, room.get("filmId").getAsInt());
        boolean ended = endOf(r, room) < System.currentTimeMillis();
        JsonObject info = new JsonObject();
        info.add("id", room.get("id"));
        info.add("skuId", room.get("filmId"));
        info.addProperty("spuId", f.get("id").getAsString());
        info.add("filmId", room.get("filmId"));
        info.add("name", room.get("title"));
        info.addProperty("poster", r.url(f.get("poster").getAsString()));
        info.addProperty("beginTime", time(room.get("startTime").getAsLong()));
        info.addProperty("type", "kol".equals(room.get("type").getAsString()) ? 1 : 3);
        info.addProperty("actionStatus", ended ? 0 : 1);
        info.addProperty("actionDisplayName", ended ? "已结束" : "进入影厅");
        info.add("ticketTotalNum", room.get("capacity"));
        JsonObject guests = new JsonObject();
        JsonArray gl = new JsonArray();
        Store.User host = room.has("host") ? r.store.userByMobile(room.get("host").getAsString()) : null;
        if (host != null) gl.add(user(r, host));
        guests.add("guestList", gl);
        guests.addProperty("guestIdentDesc", host == null ? "" : "场主");
        JsonObject o = new JsonObject();
        o.add("roomInfo", info);
        o.add("guestInfo", guests);
        return o;
    }

    static JsonObject completed(Req r, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : rooms(r, kind, true)) list.add(starRoom(r, room));
        return page(list, r, "page", 30);
    }

    // ---- specials (crowd-funded star and KOL halls)

    static JsonArray shots(Req r, int role) {
        JsonArray l = new JsonArray();
        for (JsonElement e : MineEndpoints.arr(hall(r), "specials")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("role").getAsInt() == role) l.add(shot(r, s));
        }
        return l;
    }

    static JsonObject shot(Req r, JsonObject s) {
        JsonObject o = r.withUrls(s, "homePage", "photo");
        Store.User host = s.has("host") ? r.store.userByMobile(s.get("host").getAsString()) : null;
        o.addProperty("userId", host == null ? "0" : host.uId);
        if (host != null) {
            o.addProperty("nickname", host.uNickname);
            o.addProperty("photo", r.url(host.uImage));
            Integer rel = r.user == null ? null : MineEndpoints.relations(MineEndpoints.state(r.store), r.user.uId).get(host.uId);
            o.addProperty("friend", rel == null ? 0 : rel == 0 ? 1 : 2);
        }
        o.addProperty("userPanelRole", s.get("role").getAsInt() == 1 ? 4 : 2);
        o.addProperty("userVerify", s.has("identity") ? 1 : 0);
        JsonObject st = new JsonObject();
        st.addProperty("joinCount", String.valueOf(s.get("joinCount").getAsInt()));
        st.addProperty("joinText", "已参与");
        st.addProperty("acceptCount", String.valueOf(s.get("target").getAsInt()));
        st.addProperty("acceptText", "目标人数");
        st.addProperty("successRate", Math.round(s.get("progress").getAsFloat() * 100) + "%");
        st.addProperty("successText", "完成度");
        o.add("statistics", st);
        o.add("joinPhotos", new JsonArray());
        o.add("comments", new JsonArray());
        return o;
    }

    static Object shotList(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : shots(r, r.intParam("userRole", 1))) all.add(e.getAsJsonObject());
        return page(all, r, "pageIndex", 20);
    }

    static Object canJoin(Req r) {
        r.needUser();
        for (JsonElement e : MineEndpoints.arr(hall(r), "specials")) {
            JsonObject s = e.getAsJsonObject();
            Store.User host = s.has("host") ? r.store.userByMobile(s.get("host").getAsString()) : null;
            if (host == null || !host.uId.equals(r.param("userId"))) continue;
            if (s.get("status").getAsInt() != 0) break;
            JsonObject d = new JsonObject();
            d.add("crowdId", s.get("crowdId"));
            d.addProperty("userId", host.uId);
            return d;
        }
        throw Router.fail(CROWD_CLOSED, "该专场众筹已结束");
    }

    /** state 1 when the user holds an unused ticket for the room's film. */
    static Object checkTicket(Req r) {
        Store.User u = r.needUser();
        JsonObject d = new JsonObject();
        d.addProperty("state", 0);
        for (JsonElement e : r.store.array("rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (room.get("id").getAsInt() != r.intParam("roomId", 0)) continue;
            for (JsonObject t : MineEndpoints.tickets(r, u)) {
                if (t.get("filmId").getAsInt() == room.get("filmId").getAsInt() && t.get("status").getAsInt() == 0) {
                    d.addProperty("state", 1);
                    d.add("ticketNo", t.get("ticketNo"));
                }
            }
        }
        return d;
    }

    /** The people who were in a private room with the user, the latest room first: the hall's contacts, "recent viewings". */
    static Object latelyPackUsers(Req r) {
        Store.User me = r.needUser();
        List<RoomEndpoints.Room> rooms = new ArrayList<>(RoomEndpoints.state(r.store).rooms.values());
        rooms.sort((a, b) -> Long.compare(b.start, a.start));
        Map<String, JsonObject> seen = new java.util.LinkedHashMap<>();
        for (RoomEndpoints.Room room : rooms) {
            if (!RoomEndpoints.isPrivate(room) || !room.members.contains(me.uId)) continue;
            for (String id : room.members) {
                Store.User u = r.store.userById(id);
                if (u == null || u == me || seen.containsKey(id)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("userId", id);
                o.addProperty("userName", u.uNickname);
                o.addProperty("photo", r.url(u.uImage));
                o.addProperty("sourceShow", "一起看过《" + PlayerEndpoints.film(r, room.filmId).get("name").getAsString() + "》");
                o.addProperty("enterTime", time(room.start));
                Integer rel = MineEndpoints.relations(MineEndpoints.state(r.store), me.uId).get(id);
                o.addProperty("status", rel != null && (rel == 0 || rel == 1) ? 1 : 0);
                seen.put(id, o);
            }
        }
        JsonArray list = new JsonArray();
        seen.values().forEach(list::add);
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("showMore", false);
        return d;
    }

    // ---- points for browsing the hall

    static String taskKey(Store.User u) {
        return u.uId + "|" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static Map<String, Integer> tasks(Store s) {
        synchronized (TASKS) {
            return TASKS.computeIfAbsent(s, k -> new HashMap<>());
        }
    }

    static Object taskInfo(Req r) {
        Store.User u = r.needUser();
        JsonObject d = hall(r).getAsJsonObject("slidingTask").deepCopy();
        d.addProperty("doneNum", tasks(r.store).getOrDefault(taskKey(u), 0));
        return d;
    }

    static Object taskReport(Req r) {
        Store.User u = r.needUser();
        JsonObject task = hall(r).getAsJsonObject("slidingTask");
        int done = tasks(r.store).getOrDefault(taskKey(u), 0);
        if (done >= task.get("totalNum").getAsInt()) throw Router.fail(Router.SERVICE_ERROR, "今日任务已完成");
        tasks(r.store).put(taskKey(u), done + 1);
        MineEndpoints.State st = MineEndpoints.state(r.store);
        int points = task.get("points").getAsInt();
        st.points.merge(u.uId, points, Integer::sum);
        MineEndpoints.record(st, u, points, 2, task.get("taskName"));
        return null;
    }

    /** Removes one of the user's tickets from the folder. */
    static Object deleteTicket(Req r) {
        JsonObject t = PlayerEndpoints.needTicket(r);
        MineEndpoints.tickets(r, r.user).remove(t);
        return null;
    }

    // ---- a user's ticket log: how each ticket came (bought or received) and what it is now

    static Object ticketLog(Req r) {
        Store.User u = r.needUser();
        JsonArray list = new JsonArray();
        for (JsonObject t : MineEndpoints.tickets(r, u)) {
            JsonObject f = PlayerEndpoints.film(r, t.get("filmId").getAsInt());
            boolean received = t.has("giverId");
            JsonObject o = new JsonObject();
            o.addProperty("type", received ? 3 : 1);
            o.addProperty("ticketStatus", t.get("status").getAsInt() == 0 ? "1" : "2");
            o.addProperty("id", t.get("ticketNo").getAsString());
            o.addProperty("orderNumber", "O" + t.get("ticketNo").getAsString().substring(1));
            o.addProperty("skuId", String.valueOf(PlayerEndpoints.skuId(t)));
            o.add("spuName", f.get("name"));
            o.addProperty("screenType", "1080P");
            o.addProperty("fileLanguage", "国语");
            o.addProperty("buyNumber", "1");
            o.addProperty("amount", received ? "0" : f.get("price").getAsString());
            o.addProperty("payment", f.get("price").getAsString());
            o.add("buyTime", t.get("createTime"));
            o.add("createTime", t.get("createTime"));
            o.addProperty("validTime", "长期有效");
            o.add("ticketNo", t.get("ticketNo"));
            if (received) {
                Store.User giver = r.store.userById(t.get("giverId").getAsString());
                o.addProperty("giveUser", giver == null ? "" : giver.uNickname);
                o.add("acceptTime", t.get("acceptTime"));
            }
            JsonArray nos = new JsonArray();
            JsonObject no = new JsonObject();
            no.add("ticketNumber", t.get("ticketNo"));
            nos.add(no);
            o.add("tickList", nos);
            list.add(o);
        }
        return list;
    }
}
