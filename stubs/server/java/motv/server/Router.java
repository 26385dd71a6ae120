// Stand-in backend: path -> handler table. Each module area registers its handlers in its own class.
package motv.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Router {
    public static final int OK = 0;
    public static final int TOKEN_INVALID = 300000208;
    public static final int REFRESH_INVALID = 300000219;
    public static final int NOT_LOGGED_IN = 400001001;
    public static final int SERVICE_ERROR = 388888888;

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    public static final class ApiError extends RuntimeException {
        final int code;
        final Object data;

        ApiError(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    public static ApiError fail(int code, String msg) {
        return new ApiError(code, msg, null);
    }

    public static ApiError fail(int code, String msg, Object data) {
        return new ApiError(code, msg, data);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    /** A handler that needs no token; a token that is sent but unknown does not block it. */
    public void open(String path, Handler h) {
        routes.put(path, h);
        open.add(path);
    }

    /** A handler for which a sent but unknown token gets the token-error answer. */
    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    boolean has(String path) {
        return routes.containsKey(resolve(path));
    }

    /** The route of a path: itself, or a registered "prefix/*" route that it falls under (an upload store). */
    String resolve(String path) {
        for (int i = path.lastIndexOf('/'); i > 0 && !routes.containsKey(path); i = path.lastIndexOf('/', i - 1)) {
            if (routes.containsKey(path.substring(0, i) + "/*")) return path.substring(0, i) + "/*";
        }
        return path;
    }

    /** An answer sent as it is, without the envelope (the STS credentials the OSS SDK reads). */
    public static final class Raw {
        final JsonObject body;

        public Raw(JsonObject body) {
            this.body = body;
        }
    }

    Handler handler(String path) {
        return routes.get(path);
    }

    JsonObject dispatch(Req r) throws Exception {
        int code = OK;
        String msg = "success";
        Object data = null;
        try {
            if (r.token != null && r.user == null && !open.contains(resolve(r.path))) {
                throw fail(TOKEN_INVALID, "登录已失效，请重新登录");
            }
            synchronized (r.store) {
                data = routes.get(resolve(r.path)).handle(r);
            }
        } catch (ApiError e) {
            code = e.code;
            msg = e.getMessage();
            data = e.data;
        }
        if (data instanceof Raw) return ((Raw) data).body;
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.add("data", GSON.toJsonTree(data));
        return out;
    }
}
