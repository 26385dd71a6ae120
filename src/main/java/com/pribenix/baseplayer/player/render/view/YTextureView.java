/*
 * Wraps each SurfaceTexture the system supplies in a Surface, forwards it through the surface
 * callbacks to the IYSurfaceListener, and releases it when the texture is destroyed. Measuring
 * goes through MeasureHelper once setVideoParamsListener has been called. In two-screen mode the
 * helper sizes one half and the view takes twice that width. Scale and TPD are applied as view
 * transforms, so they change what is drawn without affecting measurement.
 */
package com.pribenix.baseplayer.player.render.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.pribenix.baseplayer.player.render.MeasureHelper;
import com.pribenix.baseplayer.player.render.listener.IYSurfaceListener;
import com.pribenix.baseplayer.player.vr.GravityMode;

/**
 * The player's render view: hands its surface to the listener and sizes itself to the video by gravity, scale,
 * TPD offset and screen number (1 single picture, 2 side by side).
 */
public class YTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private IYSurfaceListener mSurfaceListener;
    private MeasureHelper mMeasureHelper;
    private Surface mSurface;
    private int mScreenNum = 1;

    public YTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setVideoParamsListener(MeasureHelper.MeasureFormVideoParamsListener listener) {
        // A new helper starts at the aspect gravity, so a gravity set before this call is lost.
        mMeasureHelper = new MeasureHelper(listener);
    }

    public void setIGSYSurfaceListener(IYSurfaceListener listener) {
        mSurfaceListener = listener;
    }

    public void setGravity(GravityMode gravity) {
        // Ignored until a params listener exists, though the layout request still runs.
        if (mMeasureHelper != null) mMeasureHelper.setGravity(gravity);
        requestLayout();
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setTPD(int tpd) {
        // Shifts the whole view horizontally by tpd pixels.
        setTranslationX(tpd);
    }

    public void convertScreenNum(int currentScreenNum, int setToScreenNum) {
        // The first argument is compared only with the second, not with mScreenNum; equal values
        // skip the relayout.
        if (currentScreenNum == setToScreenNum) return;
        mScreenNum = setToScreenNum;
        requestLayout();
    }

    public int getScreenNum() {
        return mScreenNum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMeasureHelper == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // e.g. a 1920-wide parent in two-screen mode lets the helper fit a picture into 960,
        // keeping the spec's mode.
        int widthSpec = mScreenNum == 2 ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 2,
                MeasureSpec.getMode(widthMeasureSpec)) : widthMeasureSpec;
        mMeasureHelper.prepareMeasure(widthSpec, heightMeasureSpec);
        // Width is multiplied by the screen number while the height is kept, so two-screen mode
        // gives two helper-sized pictures side by side.
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth() * mScreenNum, mMeasureHelper.getMeasuredHeight());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new Surface for each texture; the previous one was released when its texture was
        // destroyed.
        mSurface = new Surface(texture);
        if (mSurfaceListener != null) mSurfaceListener.onSurfaceAvailable(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (mSurfaceListener != null) mSurfaceListener.onSurfaceSizeChanged(mSurface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The listener hears of the destruction before the Surface is released, so it can still
        // stop using it.
        if (mSurfaceListener != null) mSurfaceListener.onSurfaceDestroyed(mSurface);
        if (mSurface != null) mSurface.release();
        mSurface = null;
        // Returning true tells the system to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        if (mSurfaceListener != null) mSurfaceListener.onSurfaceUpdated(mSurface);
    }
}
