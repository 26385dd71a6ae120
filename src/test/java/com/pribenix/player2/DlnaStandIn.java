// Stand-in for the native DLNA control point (the absent "dmc-jni" library behind SmartRemoteMediaController): it finds
// the TVs a test switched on; a TV given a url loads it from the network and then reports playing and its position.
package com.pribenix.player2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.pribenix.baseplayer.business.dlna.SmartRemoteMediaController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

@Implements(SmartRemoteMediaController.class)
public class DlnaStandIn {
    private static final int GETPOSITION = 0x102, STATUS = 0x103, SET_AV_URL = 0x104, PLAYING = 2, STOPPED = 4;
    /** TVs on the network, uuid -> name. */
    static final Map<String, String> TVS = new LinkedHashMap<>();
    static String chosen, playing;
    private static long startedAt;

    static void switchOn(String uuid, String name) {
        TVS.put(uuid, name);
    }

    @Implementation
    protected String _getMediaRenderList() {
        StringBuilder b = new StringBuilder("{\"devices\":[");
        for (Map.Entry<String, String> e : TVS.entrySet()) {
            if (b.charAt(b.length() - 1) == '}') b.append(',');
            b.append("{\"uuid\":\"").append(e.getKey()).append("\",\"name\":\"").append(e.getValue()).append("\",\"modelname\":\"TV\",\"manufacturer\":\"stand-in\"}");
        }
        return b.append("]}").toString();
    }

    @Implementation
    protected void _chooseRenderWithUUID(String uuid) {
        chosen = TVS.containsKey(uuid) ? uuid : null;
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
        SmartRemoteMediaController.onActionResponse(STATUS, 0, STOPPED, null);
    }
}
