// Stand-in backend: the film player (play info from the user's tickets, licence calls that always refuse, progress,
// playback statistics, offline cache, live and short-video info) and the ads shown before rooms and the player.
package motv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class PlayerEndpoints {
    /** The ticket is not the caller's (the purchase check). */
    static final int NO_TICKET = 135051004;
    /** The licence server's answer: this stand-in holds no licence, so it never certifies a device. */
    static final int LICENCE_REFUSED = 135061001;

    static final class State {
        /** Last reported progress in seconds, by user then ticket number. */
        final Map<String, Map<String, Integer>> progress = new HashMap<>();
        /** Cached (downloaded) tickets by user: ticket number -> 1 downloading, 0 done. */
        final Map<String, Map<String, Integer>> caches = new HashMap<>();
        final List<JsonObject> reports = new ArrayList<>();
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private PlayerEndpoints() {
    }

    static synchronized State state(Store s) {
        return STATES.computeIfAbsent(s, k -> new State());
    }

    static void register(Router r, Store s) {
        r.on("/play/getFilmPlayInfo", PlayerEndpoints::filmPlayInfo);
        r.on("/play/kdmAuth", q -> {
            throw Router.fail(LICENCE_REFUSED, "设备证书认证未通过");
        });
        r.on("/kdm/registerAndGetAuth", q -> {
            throw Router.fail(LICENCE_REFUSED, "设备证书认证未通过");
        });
        r.on("/play/getConfiguration", q -> config());
        r.on("/play/getLivePreInfo", PlayerEndpoints::livePreInfo);
        r.on("/play/getLivePlayInfo", PlayerEndpoints::livePlayInfo);
        r.on("/play/getMediaInfo", PlayerEndpoints::mediaInfo);
        r.on("/ticket/playFilmProgressUpload", PlayerEndpoints::progressUpload);
        r.on("/statistics/playSuccess", q -> report(q, "playSuccess"));
        r.on("/statistics/playFlow", q -> report(q, "playFlow"));
        r.on("/play/getFilmCacheUrl", PlayerEndpoints::cacheUrl);
        r.on("/play/getFilmCacheDone", PlayerEndpoints::cacheDone);
        r.on("/play/deleteCacheByApp", PlayerEndpoints::cacheDelete);
        r.on("/play/getActivityInfo", PlayerEndpoints::activityInfo);
        r.on("/comment/interaction", q -> report(q, "interaction"));
        r.on("/comment/getInteractionInfo", PlayerEndpoints::interactionInfo);
        r.on("/comment/getYunyingShareData", PlayerEndpoints::shareData);
        r.on("/ad/getNameAd", q -> ad(q, q.intParam("type", 0) == 0 ? "film" : "room"));
        r.on("/ad/getBookAd", q -> ad(q, "book"));
        r.on("/ad/getRoomBannerAd", q -> ad(q, "banner"));
        r.on("/ad/nameReport", q -> report(q, "adName"));
        r.on("/ad/bookReport", q -> report(q, "adBook"));
        r.on("/ad/ambushReport", q -> report(q, "adAmbush"));
        if (!r.has("/activity/room/getRoomStatus")) r.on("/activity/room/getRoomStatus", PlayerEndpoints::roomStatus);
    }

    // ---- play info

    static JsonObject player(Req r) {
        return r.store.obj("player");
    }

    static JsonObject ticket(Req r, Store.User u, String ticketNo) {
        for (JsonObject t : MineEndpoints.tickets(r, u)) if (t.get("ticketNo").getAsString().equals(ticketNo)) return t;
        return null;
    }

    static JsonObject film(Req r, int filmId) {
        for (JsonElement e : r.store.array("films")) if (e.getAsJsonObject().get("id").getAsInt() == filmId) return e.getAsJsonObject();
        throw Router.fail(Router.SERVICE_ERROR, "影片不存在");
    }

    static boolean encrypted(Req r, int filmId) {
        for (JsonElement e : MineEndpoints.arr(player(r), "encryptedFilms")) if (e.getAsInt() == filmId) return true;
        return false;
    }

    static long skuId(JsonObject t) {
        String sku = t.get("skuId").getAsString();
        return sku.matches("\\d+") ? Long.parseLong(sku) : t.get("filmId").getAsLong();
    }

    static JsonObject needTicket(Req r) {
        JsonObject t = ticket(r, r.needUser(), r.param("ticketNo"));
        if (t == null) throw Router.fail(NO_TICKET, "您还没有这部影片的影票，请购票后观看");
        return t;
    }

    /** One stream of a film; an encrypted film names its licence (kid and KDM reference), never a key; a plain film's cast stream is its plain url (-1). */
    static JsonObject stream(Req r, JsonObject f, String clarity, boolean enc, String playType) {
        int id = f.get("id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("videoUrl", r.url("/media/film/" + id + "/" + clarity + ".m3u8"));
        o.addProperty("codeType", "h264");
        o.addProperty("filmSize", "saveflow".equals(clarity) ? 800 : 2400);
        o.addProperty("encryptedType", enc ? 1 : "cast".equals(playType) ? -1 : 0);
        o.addProperty("kid", enc ? "kid-film-" + id : "");
        o.addProperty("kdmContent", enc ? "kdm-licence:kid-film-" + id : "");
        o.addProperty("kdmVersion", enc ? "1" : "");
        o.addProperty("mapUrl", "");
        o.addProperty("showChangeBtn", 1);
        o.addProperty("notice", "");
        o.addProperty("playType", playType);
        return o;
    }

    static Object filmPlayInfo(Req r) {
        Store.User u = r.needUser();
        JsonObject t = needTicket(r);
        int filmId = t.get("filmId").getAsInt();
        JsonObject f = film(r, filmId);
        boolean enc = encrypted(r, filmId);
        JsonObject o = new JsonObject();
        o.addProperty("filmId", filmId);
        o.addProperty("skuId", skuId(t));
        o.addProperty("spuId", String.valueOf(filmId));
        o.addProperty("orderNo", t.get("ticketNo").getAsString());
        o.addProperty("filmName", f.get("name").getAsString());
        o.addProperty("filmLength", f.get("duration").getAsInt() * 60);
        o.addProperty("playProgress", progress(r.store, u.uId, t.get("ticketNo").getAsString()));
        o.addProperty("codec", "264");
        o.addProperty("isThrowingScreen", "1");
        o.addProperty("tvHelpLink", r.url("/static/tv_help.html"));
        JsonObject byClarity = new JsonObject();
        byClarity.add("1080P", stream(r, f, "1080P", enc, "vod"));
        byClarity.add("saveflow", stream(r, f, "saveflow", enc, "vod"));
        JsonObject byCodec = new JsonObject();
        byCodec.add("h264", byClarity);
        o.add("filmUrlInfo", byCodec);
        JsonArray streams = new JsonArray();
        streams.add(stream(r, f, "1080P", enc, "vod"));
        streams.add(stream(r, f, "1080P", enc, "cast"));
        o.add("streamInfo", streams);
        return o;
    }

    /**
     * The HLS playlist of a film (/media/film/{id}/{clarity}.m3u8) or of a room's screening (/media/live/{roomId}.m3u8):
     * 10 s segments adding up to the film's length in data.json; null for other paths.
     */
    static byte[] playlist(Store s, String path) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/media/(film|live)/(\\d+)(/\\w+)?\\.m3u8").matcher(path);
        if (!m.matches()) return null;
        int filmId = Integer.parseInt(m.group(2));
        if (m.group(1).equals("live")) {
            RoomEndpoints.Room room;
            synchronized (s) {
                room = RoomEndpoints.state(s).rooms.get(filmId);
            }
            if (room == null) return null;
            filmId = room.filmId;
        }
        for (JsonElement e : s.array("films")) {
            if (e.getAsJsonObject().get("id").getAsInt() != filmId) continue;
            StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            int seconds = e.getAsJsonObject().get("duration").getAsInt() * 60;
            for (int i = 0; i * 10 < seconds; i++) b.append("#EXTINF:").append(Math.min(10, seconds - i * 10)).append(".0,\nseg").append(i).append(".ts\n");
            return b.append("#EXT-X-ENDLIST\n").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        return null;
    }

    static Object config() {
        JsonObject o = new JsonObject();
        o.addProperty("liveProxySize", 3);
        return o;
    }

    // ---- progress

    static int progress(Store s, String uId, String ticketNo) {
        return state(s).progress.getOrDefault(uId, new HashMap<>()).getOrDefault(ticketNo, 0);
    }

    static Object progressUpload(Req r) {
        Store.User u = r.needUser();
        JsonObject t = needTicket(r);
        int seconds = r.intParam("playProgress", 0);
        if (r.intParam("reportType", 0) == 4) seconds = 0;
        state(r.store).progress.computeIfAbsent(u.uId, k -> new HashMap<>()).put(t.get("ticketNo").getAsString(), seconds);
        JsonObject o = new JsonObject();
        o.addProperty("theLastTimeProgress", seconds);
        o.addProperty("fallbackSeconds", 10);
        return o;
    }

    static Object report(Req r, String kind) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        o.addProperty("who", r.who());
        for (Map.Entry<String, String> e : r.params.entrySet()) o.addProperty(e.getKey(), e.getValue());
        state(r.store).reports.add(o);
        return null;
    }

    // ---- offline cache

    static Map<String, Integer> caches(Req r) {
        return state(r.store).caches.computeIfAbsent(r.needUser().uId, k -> new HashMap<>());
    }

    static Object cacheUrl(Req r) {
        Store.User u = r.needUser();
        JsonObject t = needTicket(r);
        int filmId = t.get("filmId").getAsInt();
        JsonObject f = film(r, filmId);
        boolean enc = encrypted(r, filmId);
        String ticketNo = t.get("ticketNo").getAsString();
        caches(r).putIfAbsent(ticketNo, 1);
        JsonObject o = new JsonObject();
        o.addProperty("filmId", filmId);
        o.addProperty("skuId", skuId(t));
        o.addProperty("spuId", String.valueOf(filmId));
        o.addProperty("filmName", f.get("name").getAsString());
        o.addProperty("filmLength", f.get("duration").getAsInt() * 60);
        o.addProperty("playProgress", progress(r.store, u.uId, ticketNo));
        o.addProperty("codec", "264");
        o.addProperty("isThrowingScreen", "0");
        JsonObject byClarity = new JsonObject();
        byClarity.add("1080P", stream(r, f, "1080P", enc, "vod"));
        byClarity.add("saveflow", stream(r, f, "saveflow", enc, "vod"));
        JsonObject byCodec = new JsonObject();
        byCodec.add("h264", byClarity);
        o.add("filmUrlInfo", byCodec);
        return o;
    }

    static Object cacheDone(Req r) {
        Store.User u = r.needUser();
        JsonObject t = needTicket(r);
        String ticketNo = t.get("ticketNo").getAsString();
        if (!caches(r).containsKey(ticketNo)) throw Router.fail(Router.SERVICE_ERROR, "没有这张影票的缓存记录");
        caches(r).put(ticketNo, 0);
        JsonObject o = new JsonObject();
        o.addProperty("playProgress", progress(r.store, u.uId, ticketNo));
        return o;
    }

    static Object cacheDelete(Req r) {
        String ticketNo = r.param("ticketNo");
        if (caches(r).remove(ticketNo) == null) throw Router.fail(Router.SERVICE_ERROR, "没有这张影票的缓存记录");
        return null;
    }

    // ---- live rooms and short videos

    static JsonObject room(Req r, String roomId) {
        RoomEndpoints.Room room = roomId.matches("\\d+") ? RoomEndpoints.state(r.store).rooms.get(Integer.parseInt(roomId)) : null;
        if (room == null) throw Router.fail(Router.SERVICE_ERROR, "放映厅不存在");
        JsonObject o = new JsonObject();
        o.addProperty("id", room.id);
        o.addProperty("filmId", room.filmId);
        o.addProperty("startTime", room.start);
        return o;
    }

    /** 0 before the screening, 1 while the film runs, 3 the celebration hour after it, 4 over. */
    static int roomStatus(Req r, JsonObject room) {
        long start = room.get("startTime").getAsLong(), now = System.currentTimeMillis();
        long end = start + film(r, room.get("filmId").getAsInt()).get("duration").getAsLong() * 60_000;
        return now < start ? 0 : now < end ? 1 : now < end + 3_600_000 ? 3 : 4;
    }

    static Object roomStatus(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("status", roomStatus(r, room(r, r.param("roomId"))));
        return o;
    }

    static Object livePlayInfo(Req r) {
        JsonObject room = room(r, r.param("liveId", r.param("roomId")));
        JsonObject f = film(r, room.get("filmId").getAsInt());
        long elapsed = (System.currentTimeMillis() - room.get("startTime").getAsLong()) / 1000;
        JsonObject o = new JsonObject();
        o.addProperty("useProxy", 0);
        o.addProperty("videoTime", f.get("duration").getAsInt() * 60);
        o.addProperty("currentPoint", Math.max(0, elapsed));
        o.addProperty("m3u8Url", r.url("/media/live/" + room.get("id").getAsString() + ".m3u8"));
        o.addProperty("codec", "h264");
        o.addProperty("encryptedType", 0);
        o.addProperty("kdmContent", "");
        o.addProperty("filmName", f.get("name").getAsString());
        return o;
    }

    static Object livePreInfo(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("m3u8", r.url("/media/live/" + r.param("liveId", r.param("roomId")) + ".m3u8"));
        o.addProperty("currentIdx", 0);
        o.addProperty("maxNum", 3);
        return o;
    }

    static Object mediaInfo(Req r) {
        String id = r.param("mediaId");
        if (id.isEmpty()) throw Router.fail(Router.SERVICE_ERROR, "视频不存在");
        JsonObject o = new JsonObject();
        o.addProperty("mediaId", id);
        JsonArray streams = new JsonArray();
        for (int width : new int[]{640, 1280}) {
            JsonObject s = new JsonObject();
            s.addProperty("type", "video");
            s.addProperty("playType", "vod");
            s.addProperty("url", r.url("/media/short/" + id + "_" + width + ".mp4"));
            s.addProperty("width", width);
            s.addProperty("height", width * 9 / 16);
            streams.add(s);
        }
        o.add("streams", streams);
        return o;
    }

    // ---- in-play extras

    /** The first of data.json player.activities held for the film (an activity without filmIds is for every film). */
    static Object activityInfo(Req r) {
        for (JsonElement e : MineEndpoints.arr(player(r), "activities")) {
            if (matches(e.getAsJsonObject(), "filmIds", r.param("filmId"))) return absolute(r, e);
        }
        return null;
    }

    static Object interactionInfo(Req r) {
        int n = 0;
        for (JsonObject o : state(r.store).reports) {
            if (o.get("kind").getAsString().equals("interaction") && o.has("filmId") && o.get("filmId").getAsString().equals(r.param("filmId"))) {
                n++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("praiseNum", n);
        return o;
    }

    static Object shareData(Req r) {
        JsonObject f = film(r, Integer.parseInt(r.param("filmId", "0").isEmpty() ? "0" : r.param("filmId", "0")));
        JsonObject share = new JsonObject();
        share.addProperty("shareType", 0);
        share.addProperty("shareTitle", f.get("name").getAsString());
        share.addProperty("shareContent", "我正在看《" + f.get("name").getAsString() + "》");
        share.addProperty("shareResourceUrl", r.url("/share/film/" + f.get("id").getAsInt()));
        share.addProperty("shareThumImgUrl", r.url(f.get("poster").getAsString()));
        JsonObject o = new JsonObject();
        o.add("shareData", share);
        return o;
    }

    // ---- ads: data.json player.ads, each with a "place" (film, room, book, banner) and the ids it is for

    static boolean matches(JsonObject ad, String field, String value) {
        if (!ad.has(field)) return true;
        for (JsonElement e : ad.getAsJsonArray(field)) if (e.getAsString().equals(value)) return true;
        return false;
    }

    static Object ad(Req r, String place) {
        for (JsonElement e : MineEndpoints.arr(player(r), "ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (!ad.get("place").getAsString().equals(place)) continue;
            if (!matches(ad, "roomIds", r.param("roomId")) || !matches(ad, "filmIds", adFilm(r))) continue;
            return absolute(r, ad.getAsJsonObject("ad"));
        }
        return null;
    }

    /** The film an ad request is about: the caller's ticket's film, else the sku's. */
    static String adFilm(Req r) {
        JsonObject t = r.user == null ? null : ticket(r, r.user, r.param("ticketNo"));
        return t != null ? t.get("filmId").getAsString() : r.param("skuId").replaceAll("\\D", "");
    }

    /** A copy with every data-file path ("/...") made an absolute url on this server. */
    static JsonElement absolute(Req r, JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new com.google.gson.JsonPrimitive(r.url(e.getAsString()));
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(r, x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), absolute(r, x.getValue()));
            return o;
        }
        return e;
    }
}
