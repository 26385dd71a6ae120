// Stand-in backend: the message bar (notices, shown/read reports), scene pop-ups, error reports and analytics uploads.
package motv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

final class LibsEndpoints {
    private LibsEndpoints() {
    }

    static void register(Router r, Store s) {
        r.on("/message/notification/list", LibsEndpoints::notices);
        r.on("/message/notification/read", LibsEndpoints::noticeRead);
        r.on("/app/getSpecialPopPlayer", LibsEndpoints::scenePops);
        r.open("/app/report", q -> null);
        r.open("/statistics/addData", q -> null);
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
