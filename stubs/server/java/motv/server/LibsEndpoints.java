// Stand-in backend: the message bar (notices, shown/read reports), scene pop-ups, error reports and analytics uploads,
// and the H5 pages' own calls (a comment's edit, the anti-bot slider check).
package motv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class LibsEndpoints {
    /** What each upload path received, by server: path -> records, oldest first. */
    private static final Map<Store, Map<String, List<JsonElement>>> RECEIVED = new WeakHashMap<>();

    private LibsEndpoints() {
    }

    static void register(Router r, Store s) {
        r.on("/message/notification/list", LibsEndpoints::notices);
        r.on("/message/notification/read", LibsEndpoints::noticeRead);
        r.on("/app/getSpecialPopPlayer", LibsEndpoints::scenePops);
        r.open("/app/report", LibsEndpoints::keep);
        r.open("/app/reportList", LibsEndpoints::keep);
        r.open("/statistics/addData", LibsEndpoints::keep);
        r.on("/comment/update", LibsEndpoints::updateComment);
        r.on("/Secret/getAfsResult", LibsEndpoints::afsResult);
    }

    /** The writer's new text for a comment made through /comment/add or /comment/reply. */
    static Object updateComment(Req r) {
        Store.User u = r.needUser();
        CommunityEndpoints.Comment c = CommunityEndpoints.comment(r, r.intParam("commentId", 0));
        if (!c.uid.equals(u.uId)) throw Router.fail(-1, "只能修改自己的评论");
        String content = URLDecoder.decode(r.param("content"), StandardCharsets.UTF_8).trim();
        if (content.isEmpty()) throw Router.fail(-1, "评论内容不能为空");
        c.content = content;
        return CommunityEndpoints.commentBean(r, c);
    }

    /** Aliyun's anti-bot check can't be had: a slider's result is never confirmed, as a vendor service that is unavailable. */
    static Object afsResult(Req r) {
        for (String f : new String[]{"sessionId", "sig", "token"}) {
            if (r.param(f).isEmpty()) throw Router.fail(-1, "验证参数缺失: " + f);
        }
        throw Router.fail(Router.SERVICE_ERROR, "验证服务暂不可用，请稍后再试");
    }

    /** The records an upload path has received: each element of a JSON list (the body or its data field), else the form. */
    public static synchronized List<JsonElement> received(Store s, String path) {
        return new ArrayList<>(RECEIVED.computeIfAbsent(s, k -> new HashMap<>()).getOrDefault(path, List.of()));
    }

    static Object keep(Req r) {
        String list = r.body.trim().startsWith("[") ? r.body : r.param("data");
        List<JsonElement> got = new ArrayList<>();
        if (list.trim().startsWith("[")) {
            JsonParser.parseString(list).getAsJsonArray().forEach(got::add);
        } else {
            JsonObject form = new JsonObject();
            r.params.forEach(form::addProperty);
            got.add(form);
        }
        if (got.isEmpty()) throw Router.fail(Router.SERVICE_ERROR, "上报内容为空");
        synchronized (LibsEndpoints.class) {
            RECEIVED.computeIfAbsent(r.store, k -> new HashMap<>()).computeIfAbsent(r.path, k -> new ArrayList<>()).addAll(got);
        }
        return null;
    }

    /** The signed-in user's notices not shown yet. */
    static Object notices(Req r) {
        r.needUser();
        Set<String> shown = r.store.marks(r.who(), "noticeShown");
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.array("messageBar")) {
            JsonObject n = e.getAsJsonObject();
            if (!shown.contains(n.get("id").getAsString())) list.add(r.withUrls(n, "senderImage", "noticeImage"));
        }
        JsonObject out = new JsonObject();
        out.add("notices", list);
        return out;
    }

    /** Sent when a bar is shown (isRead 0) and when it is tapped (isRead 1): either way it is not listed again. */
    static Object noticeRead(Req r) {
        r.needUser();
        r.store.marks(r.who(), "noticeShown").add(r.param("id"));
        return null;
    }

    /** Scene pop-ups of a film (screenType 1, skuId) or a hall (screenType 2, hallId) that are live now. */
    static Object scenePops(Req r) {
        String key = "2".equals(r.param("screenType")) ? r.param("hallId") : r.param("skuId");
        JsonArray pops = new JsonArray();
        for (JsonElement e : r.store.array("scenePops")) {
            JsonObject p = e.getAsJsonObject();
            if (AppEndpoints.live(p, System.currentTimeMillis()) && p.get("target").getAsString().equals(key)) pops.add(r.withUrls(p, "url"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("md5", Integer.toHexString(pops.toString().hashCode()));
        out.add("pops", pops);
        return out;
    }
}
