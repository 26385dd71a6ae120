// Stand-in backend: one request as the handlers see it (query and form/JSON fields merged, headers, caller).
package motv.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, List<String>> headers;
    public final String body;
    /** The body as it was sent (an upload's bytes). */
    public final byte[] raw;
    public final Store store;
    /** The token the caller sent, or null when it sent none; user is its owner, null if unknown. */
    public final String token;
    public final Store.User user;

    Req(String method, String path, String rawQuery, Map<String, List<String>> headers, String body, byte[] raw, Store store) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        this.raw = raw;
        this.store = store;
        parseForm(rawQuery);
        String t = body.trim();
        if (t.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(t).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (!"PUT".equals(method)) {
            parseForm(t);
        }
        String tok = null;
        Store.User u = null;
        List<String> auth = headers.get("Authorization");
        if (auth != null) {
            for (String a : auth) {
                if (a == null || a.isEmpty() || a.equals("null")) continue;
                tok = a;
                u = store.userByToken(a);
                if (u != null) break;
            }
        }
        token = tok;
        user = u;
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    public String param(String name) {
        return param(name, "");
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String header(String name) {
        List<String> v = headers.get(name);
        return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0);
    }

    /** The signed-in user, else the not-logged-in answer. */
    public Store.User needUser() {
        if (user == null) throw Router.fail(Router.NOT_LOGGED_IN, "请先登录");
        return user;
    }

    /** Key for per-caller state: the user when signed in, otherwise the device. */
    public String who() {
        return user != null ? "u:" + user.uId : "d:" + header("X-Device-Id");
    }

    /** Absolute URL on this server for a path from the data file; other values pass through. */
    public String url(String path) {
        return path != null && path.startsWith("/") ? store.baseUrl + path : path;
    }

    /** A copy of a data-file object with its listed path fields made absolute. */
    public JsonObject withUrls(JsonObject o, String... fields) {
        JsonObject c = o.deepCopy();
        for (String f : fields) {
            if (c.has(f) && c.get(f).isJsonPrimitive()) c.addProperty(f, url(c.get(f).getAsString()));
        }
        return c;
    }
}
