// Stand-in of a device: the native DLNA control point (the absent "dmc-jni" library behind SmartRemoteMediaController) and
// the TVs on the network, as a Robolectric shadow of its native methods, registered for every run in robolectric.properties.
// The TVs are the data file's "player"."tvs" (stubs/server/data.json, or the file -Dstandin.data names); a TV given a url
// loads it from the network and then reports playing and its position.
package motv.dlna;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribenix.baseplayer.business.dlna.SmartRemoteMediaController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import motv.server.StandInServer;

@Implements(SmartRemoteMediaController.class)
public class DlnaStandIn {
    private static final int GETPOSITION = 0x102, STATUS = 0x103, SET_AV_URL = 0x104, PLAYING = 2, STOPPED = 4;
    private static Map<String, String> tvs;
    private static String chosen, playing;
    private static long startedAt;

    /** The TVs on the network, uuid -> name, from the data file. */
    static synchronized Map<String, String> tvs() {
        if (tvs == null) {
            tvs = new LinkedHashMap<>();
            try {
                JsonObject data = JsonParser.parseString(Files.readString(Paths.get(System.getProperty("standin.data", StandInServer.DEFAULT_DATA)))).getAsJsonObject();
                JsonObject player = data.has("player") ? data.getAsJsonObject("player") : new JsonObject();
                if (player.has("tvs")) {
                    for (JsonElement e : player.getAsJsonArray("tvs")) {
                        tvs.put(e.getAsJsonObject().get("uuid").getAsString(), e.getAsJsonObject().get("name").getAsString());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return tvs;
    }

    /** The url the chosen TV plays, or null. */
    public static String playing() {
        return playing;
    }

    @Implementation
    protected String _getMediaRenderList() {
        JsonArray devices = new JsonArray();
        for (Map.Entry<String, String> e : tvs().entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("uuid", e.getKey());
            d.addProperty("name", e.getValue());
            d.addProperty("modelname", "TV");
            d.addProperty("manufacturer", "stand-in");
            devices.add(d);
        }
        JsonObject list = new JsonObject();
        list.add("devices", devices);
        return list.toString();
    }

    @Implementation
    protected void _chooseRenderWithUUID(String uuid) {
        chosen = tvs().containsKey(uuid) ? uuid : null;
    }

    @Implementation
    protected void _renderSetAVTransportWithURI(String url, String extra) {
        String tv = chosen;
        new Thread(() -> {
            boolean loaded = tv != null;
            try (InputStream in = new URL(url).openStream()) {
                in.readAllBytes();
            } catch (Exception e) {
                loaded = false;
            }
            boolean ok = loaded;
            new Handler(Looper.getMainLooper()).post(() -> {
                SmartRemoteMediaController.onActionResponse(SET_AV_URL, ok ? 0 : -1, 0, null);
                if (!ok) return;
                playing = url;
                startedAt = SystemClock.uptimeMillis();
                SmartRemoteMediaController.onActionResponse(STATUS, 0, PLAYING, null);
            });
        }).start();
    }

    @Implementation
    protected void _getPlayPosition() {
        if (playing != null) SmartRemoteMediaController.onActionResponse(GETPOSITION, 0, SystemClock.uptimeMillis() - startedAt + 1, null);
    }

    @Implementation
    protected void _seekTo(long msec) {
        startedAt = SystemClock.uptimeMillis() - msec;
    }

    @Implementation
    protected void _stopPlay() {
        playing = null;
        new Handler(Looper.getMainLooper()).post(() -> SmartRemoteMediaController.onActionResponse(STATUS, 0, STOPPED, null));
    }
}
