package com.pribenix.baseplayer.player.render.listener;

import android.view.Surface;

/**
 * Surface life-cycle of the player's render view.
 */
public interface IYSurfaceListener {
    void onSurfaceAvailable(Surface surface);

    void onSurfaceSizeChanged(Surface surface, int width, int height);

    boolean onSurfaceDestroyed(Surface surface);

    void onSurfaceUpdated(Surface surface);
}
