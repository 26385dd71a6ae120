/*
 * Base class for overlay views placed in the player's plugin container. Subclasses implement the
 * PluginCallback events, take the video view through setVideoView and run setup in onPluginAdded,
 * which PluginManager calls on every add or update. It also adds a visibility toggle, a way to
 * finish the hosting Activity and an empty progress hook.
 */
package com.pribenix.baseplayer.player.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;

public abstract class PluginOverlay extends FrameLayout implements PluginCallback {
    public PluginOverlay(Context context) {
        super(context);
    }

    public PluginOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PluginOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hidden overlays use GONE rather than INVISIBLE, so they take no layout space in the
     * container.
     */
    public void setVisible(boolean isVisible) {
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Looks up the Activity behind the view's context through CommonUtil and finishes it; with no
     * context or no Activity found, nothing happens.
     */
    public void finishActivity() {
        if (getContext() == null)
            return;

        Activity _tmpContext = CommonUtil.getActivityContext(getContext());
        if (_tmpContext != null)
            _tmpContext.finish();
    }

    public abstract void setVideoView(ISVideoView _mCurrentVideoView);

    public abstract void onPluginAdded();

    /**
     * Left empty so that only overlays which show progress need to override it.
     */
    public void onProgressUpdate(long current, long total) {
    }
}
