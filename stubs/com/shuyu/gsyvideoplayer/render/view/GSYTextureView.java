// Stand-in for GSYVideoPlayer's GSYTextureView: the video surface, sized to the video by its gravity mode.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.vr.GravityMode;

/**
 * Hands its Surface straight to the GSYVideoManager singleton and measures itself from the
 * manager's video size and its own gravity. The library's view routes surface events through a
 * listener and measures with a helper instead.
 */
public class GSYTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private GravityMode mGravity = GravityMode.GRAVITY_RESIZE_ASPECT;
    private Surface mSurface;

    public GSYTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public View getShowView() {
        return this;
    }

    public void setGravity(GravityMode gravity) {
        mGravity = gravity;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        int vw = GSYVideoManager.instance().getCurrentVideoWidth(), vh = GSYVideoManager.instance().getCurrentVideoHeight();
        float ratio = mGravity == GravityMode.GRAVITY_RESIZE_16_9 ? 16f / 9 : mGravity == GravityMode.GRAVITY_RESIZE_4_3 ? 4f / 3
                : vw > 0 && vh > 0 ? (float) vw / vh : 0;
        if (mGravity != GravityMode.GRAVITY_RESIZE && ratio > 0 && w > 0 && h > 0) {
            boolean widthBound = w / ratio <= h;
            if (mGravity == GravityMode.GRAVITY_RESIZE_ASPECT_FILL) widthBound = !widthBound;
            if (widthBound) h = Math.round(w / ratio);
            else w = Math.round(h * ratio);
        }
        setMeasuredDimension(w, h);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        mSurface = new Surface(texture);
        GSYVideoManager.instance().setDisplay(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mSurface != null) {
            GSYVideoManager.instance().releaseSurface(mSurface);
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
