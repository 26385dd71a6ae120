/*
 * Keeps the set of plugin overlays shown inside a player's plugin container and relays every
 * player event to all of them. addPlugin attaches an overlay hidden, updatePlugin makes one
 * overlay the only visible one, and removePlugin detaches it. The event methods loop over the
 * shared set, and onProgressUpdate goes beyond PluginCallback and reaches PluginOverlay's
 * overridable hook. The set is a HashSet, so overlays receive broadcasts in no fixed order.
 */
package com.pribenix.baseplayer.player.plugin;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PluginManager implements PluginCallback {
    private final static String TAG = "PluginManager";
    /**
     * The set is wrapped with Collections.synchronizedSet, and the contains checks below stop one
     * overlay from being registered or added to the container twice.
     */
    private Set<PluginOverlay> pluginOverlays = Collections.synchronizedSet(new HashSet<>());

    /**
     * Makes this overlay the only visible one: it first hides every registered overlay, then
     * attaches and registers the overlay if it is new, shows it, and calls onPluginAdded on every
     * call, not only the first. For example, with overlays A and B registered and B visible,
     * updatePlugin(A) hides both, then shows A. Any exception is printed and swallowed, so a
     * failure partway can leave all overlays hidden.
     */
    public void updatePlugin(PluginOverlay overlay, ViewGroup pluginContainer) {
        try {
            for (PluginOverlay o : pluginOverlays) {
                o.setVisible(false);
            }
            if (!pluginOverlays.contains(overlay)) {
                pluginContainer.addView(overlay);
                pluginOverlays.add(overlay);
            }
            overlay.setVisible(true);
            overlay.onPluginAdded();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers an overlay without showing it. onPluginAdded runs before the overlay is hidden,
     * and it runs again on repeat calls even when the overlay is already registered.
     */
    public void addPlugin(PluginOverlay overlay, ViewGroup pluginContainer) {
        try {
            if (!pluginOverlays.contains(overlay)) {
                pluginContainer.addView(overlay);
                pluginOverlays.add(overlay);
            }
            overlay.onPluginAdded();
            overlay.setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the view and unregisters the overlay, so it stops receiving broadcasts and a
     * later addPlugin or updatePlugin attaches it again.
     */
    public void removePlugin(PluginOverlay overlay, FrameLayout pluginContainer) {
        pluginContainer.removeView(overlay);
        pluginOverlays.remove(overlay);
    }

    /**
     * Each event method below hands its arguments unchanged to every registered overlay. None of
     * them change the set, so removePlugin is the only way to stop an overlay from getting them.
     */
    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> content, String defaultScreenNum) {
        for (PluginOverlay o : pluginOverlays) {
            o.onGetPlayInfoSuccess(content, defaultScreenNum);
        }
    }

    @Override
    public void onGetPlayInfoFail(int code, String content) {
        for (PluginOverlay o : pluginOverlays) {
            o.onGetPlayInfoFail(code, content);
        }
    }

    @Override
    public void onError(int what, int extra, String msg) {
        for (PluginOverlay o : pluginOverlays) {
            o.onError(what, extra, msg);
        }
    }

    @Override
    public void onComplication() {
        for (PluginOverlay o : pluginOverlays) {
            o.onComplication();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        for (PluginOverlay o : pluginOverlays) {
            o.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onPlayStateUpdate(SplayState state) {
        for (PluginOverlay o : pluginOverlays) {
            o.onPlayStateUpdate(state);
        }
    }

    @Override
    public void onSwitchResolution(String screenNum) {
        for (PluginOverlay o : pluginOverlays) {
            o.onSwitchResolution(screenNum);
        }
    }

    @Override
    public void onRelease() {
        LogUtils.d(TAG, "onRelease --> ");
        for (PluginOverlay o : pluginOverlays) {
            o.onRelease();
        }
    }

    @Override
    public void onPrepared() {
        for (PluginOverlay o : pluginOverlays) {
            o.onPrepared();
        }
    }

    @Override
    public void onEvent(String event, String msg) {
        for (PluginOverlay o : pluginOverlays) {
            o.onEvent(event, msg);
        }
    }

    /**
     * Each progress update is logged before it is broadcast, and overlays that do not override the
     * hook ignore it.
     */
    public void onProgressUpdate(long current, long total) {
        LogUtils.d(TAG, "onProgressUpdate --> " + "current:" + current + " / total :" + total);
        for (PluginOverlay o : pluginOverlays) {
            o.onProgressUpdate(current, total);
        }
    }
}
