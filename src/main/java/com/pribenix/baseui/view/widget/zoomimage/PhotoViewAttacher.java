/*
 * Adds zoom, pan, double-tap and tap callbacks to an ImageView by driving its image matrix.
 * mBaseMatrix fits the drawable centred inside the view, mSuppMatrix holds the user's zoom and pan
 * on top of that, and mDrawMatrix is their product. Touches feed both a scale detector and a
 * gesture detector. Every change goes through checkAndApply, which keeps the image centred or
 * edge-to-edge and pushes the matrix to the view. It also records whether the image touches its
 * left and right edges, which decides when the parent may take over a horizontal drag, and a size
 * change of the view rebuilds the fit through update().
 */
package com.pribenix.baseui.view.widget.zoomimage;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放、双击放大、拖动与点击回调
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * Scales are relative to the fitted size in mBaseMatrix, so 1 means fitted.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private boolean mAtLeft = true;
    private boolean mAtRight = true;
    private OnViewTapListener mViewTapListener;
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Zooming in stops once the scale reaches 3, and zooming out once it drops to
                // 0.75; a single step may overshoot, so 2.9 times 1.1 gives 3.19.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE * 0.75f || factor > 1f)) {
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndApply();
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // Scroll distances are previous minus current position, so negating them moves the
                // image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndApply();
                ViewParent parent = mImageView.getParent();
                // Lets the parent take the gesture so a pager can turn pages: when the whole width
                // is visible, when the image is at its left edge and the finger moves right, or
                // when it is at its right edge and the finger moves left.
                if (parent != null && ((mAtLeft && mAtRight) || (mAtLeft && distanceX < 0) || (mAtRight && distanceX > 0))) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() < MID_SCALE) {
                    // setScale replaces any pan and zooms to 2 around the tapped point; at 2 or
                    // more, the double tap returns to the fitted view.
                    mSuppMatrix.setScale(MID_SCALE, MID_SCALE, e.getX(), e.getY());
                } else {
                    mSuppMatrix.reset();
                }
                checkAndApply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                RectF rect = getDisplayRect();
                if (mPhotoTapListener != null && rect != null) {
                    if (rect.contains(e.getX(), e.getY())) {
                        // Coordinates are fractions of the displayed image: with a left edge of
                        // 100 and width 400, a tap at x 300 gives 0.5.
                        mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    } else {
                        mPhotoTapListener.onOutsidePhotoTap();
                    }
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public float getScale() {
        // Reads only the user part of the matrix, so the fitting scale does not affect it.
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * 图片换了或控件尺寸变了：回到适应控件的原始大小
     */
    public void update() {
        Drawable d = mImageView.getDrawable();
        int vw = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int vh = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        // Without a drawable of known size or a laid-out view, the base matrix stays identity and
        // the image is drawn unscaled.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        checkAndApply();
    }

    /**
     * Returns a shared rect that the next call overwrites, so callers must copy it to keep it;
     * returns null without a drawable.
     */
    public RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // Applies the base first and then the user's changes, so zoom and pan act in view
        // coordinates.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private void checkAndApply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int vw = mImageView.getWidth();
            int vh = mImageView.getHeight();
            float dx = 0;
            float dy = 0;
            if (rect.width() <= vw) {
                // An image narrower than the view is centred: with view 1000 and image 600 at left
                // 100, dx is 200 - 100 = 100. An image wider than the view instead has any gap at
                // its left or right edge closed.
                dx = (vw - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            mSuppMatrix.postTranslate(dx, dy);
            rect = getDisplayRect();
            // One pixel of tolerance absorbs float rounding when deciding the image is at an edge.
            mAtLeft = rect.left >= -1;
            mAtRight = rect.right <= vw + 1;
        }
        mImageView.setImageMatrix(getDrawMatrix());
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // With no drawable, the touch is not consumed and passes on as usual.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && parent != null) {
            // Claims the gesture at once; onScroll hands it back to the parent when the image is
            // at an edge.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        // Zooming out below the fitted size is only temporary: on release the image snaps back to
        // fitted.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < MIN_SCALE) {
            mSuppMatrix.reset();
            checkAndApply();
        }
        // Every touch with a drawable is consumed so the detectors see the full sequence.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in size, not in position, refits the image.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
