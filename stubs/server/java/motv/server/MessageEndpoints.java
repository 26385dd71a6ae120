// Stand-in backend: message red points (per user, or per device before sign-in).
package motv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

final class MessageEndpoints {
    private MessageEndpoints() {
    }

    static void register(Router r, Store s) {
        r.on("/message/redpoint/redPoint/V2", MessageEndpoints::redPoints);
        r.on("/message/redpoint/setRead/V2", MessageEndpoints::setRead);
    }

    static Object redPoints(Req r) {
        Set<String> read = r.store.marks(r.who(), "redPointRead");
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.array("redPoints")) {
            JsonObject p = r.withUrls(e.getAsJsonObject(), "pic", "bubbleImg", "iconUrl");
            p.addProperty("readStatus", read.contains(p.get("redPointSite").getAsString()) ? 1 : 0);
            list.add(p);
        }
        return list;
    }

    static Object setRead(Req r) {
        String site = r.param("redPointSite");
        for (JsonElement e : r.store.array("redPoints")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("redPointSite").getAsString().equals(site) || p.get("id").getAsString().equals(site)) {
                r.store.marks(r.who(), "redPointRead").add(p.get("redPointSite").getAsString());
                return null;
            }
        }
        throw Router.fail(Router.SERVICE_ERROR, "没有这个红点: " + site);
    }
}
