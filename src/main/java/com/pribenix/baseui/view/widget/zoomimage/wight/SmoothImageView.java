/*
 * Image view that adds pinch zoom through a PhotoViewAttacher and a pull-down-to-dismiss gesture.
 * dispatchTouchEvent watches single-finger downward moves while the image is not zoomed in. Once
 * such a move passes the touch slop, it takes over the gesture, sends the attacher a cancel, and
 * moves, shrinks and fades the view with the finger. On release, a pull past a sixth of the height
 * runs transformOut, which animates to the thumbnail rect and then fires the transform-out
 * listener; otherwise the view springs back. transformIn and transformOut share animateTo and
 * report alpha through the alpha listener.
 */
package com.pribenix.baseui.view.widget.zoomimage.wight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import com.pribenix.baseui.view.widget.zoomimage.PhotoViewAttacher;

/**
 * 可缩放的预览图：下拉跟手缩小并变透明，松手超过阈值则缩回缩略图位置
 */
public class SmoothImageView extends AppCompatImageView {
    /**
     * Length in milliseconds of every animateTo run.
     */
    private static final long DURATION = 250;

    public interface OnAlphaChangeListener {
        void onAlphaChange(int alpha);
    }

    public interface OnTransformOutListener {
        void onTransformOut();
    }

    private final PhotoViewAttacher attacher;
    private final int touchSlop;
    private OnAlphaChangeListener alphaChangeListener;
    private OnTransformOutListener transformOutListener;
    private Rect thumbRect;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * Last alpha reported, 0 to 255; animateTo starts interpolating from it.
     */
    private int alpha = 255;

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        attacher = new PhotoViewAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // This override can run from the superclass constructor before attacher is assigned, hence
        // the null check; update lets the attacher refit its matrix to the new drawable.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        attacher.update();
    }

    public void setAlphaChangeListener(OnAlphaChangeListener listener) {
        alphaChangeListener = listener;
    }

    public void setTransformOutListener(OnTransformOutListener listener) {
        transformOutListener = listener;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    public void setThumbRect(Rect rect) {
        thumbRect = rect;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // While dragging, every event goes to the drag and is reported as consumed; the attacher
        // never sees it.
        if (dragging) {
            float dx = ev.getRawX() - downX;
            float dy = ev.getRawY() - downY;
            if (action == MotionEvent.ACTION_MOVE) {
                drag(dx, dy);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                // dy is measured from ACTION_DOWN, slop included. For a 1200px tall view the
                // threshold is 200px: releasing at dy 250 animates out, while releasing at dy 150
                // springs back to identity with full alpha.
                if (dy > getHeight() / 6f) {
                    transformOut(transformOutListener);
                } else {
                    animateTo(0, 0, 1f, 255, null);
                }
            }
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
        } else if (action == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1 && attacher.getScale() <= 1.01f) {
            float dx = ev.getRawX() - downX;
            float dy = ev.getRawY() - downY;
            // The move must go down past the slop and be 1.5 times steeper than it is wide: dx 20,
            // dy 40 qualifies (40 > 30), while dx 30, dy 40 does not (40 < 45).
            if (dy > touchSlop && dy > Math.abs(dx) * 1.5f) {
                dragging = true;
                if (getParent() != null) {
                    // Keeps the parent from intercepting the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A cancel copy lets the attacher drop its own gesture state before the drag takes
                // over; the copy is recycled after dispatch.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void drag(float dx, float dy) {
        // Scale shrinks linearly with downward distance and floors at 0.5; upward moves translate
        // without shrinking. For a 1000px view, dy 200 gives scale 0.8 and alpha
        // 255*(1-200/500)=153; dy 500 gives scale 0.5 and alpha 0.
        float scale = Math.max(0.5f, 1f - Math.max(0, dy) / getHeight());
        setTranslationX(dx);
        setTranslationY(dy);
        setScaleX(scale);
        setScaleY(scale);
        setAlphaValue((int) (255 * Math.max(0f, 1f - Math.max(0, dy) / (getHeight() / 2f))));
    }

    private void setAlphaValue(int value) {
        // Stored so the next animateTo starts from it, then forwarded to the listener that fades
        // the background.
        alpha = value;
        if (alphaChangeListener != null) {
            alphaChangeListener.onAlphaChange(value);
        }
    }

    /**
     * 从缩略图位置放大到全屏
     */
    public void transformIn() {
        // Without thumbnail bounds there is nothing to animate from, so the view stays at rest.
        if (thumbRect == null) {
            return;
        }
        // Before layout the width is 0 and thumbTarget would divide by zero, so the call is posted
        // and retried until the view has a size.
        if (getWidth() == 0) {
            post(this::transformIn);
            return;
        }
        // Jumps to the thumbnail's position and scale at alpha 0, then animates back to identity
        // at full alpha.
        float[] target = thumbTarget();
        setTranslationX(target[0]);
        setTranslationY(target[1]);
        setScaleX(target[2]);
        setScaleY(target[2]);
        setAlphaValue(0);
        animateTo(0, 0, 1f, 255, null);
    }

    /**
     * 缩回缩略图位置（没有位置则原地淡出），结束后回调
     */
    public void transformOut(final OnTransformOutListener listener) {
        // With no bounds or no layout, the target is the current transform, so only the alpha
        // fades to 0 before the listener fires.
        float[] target = thumbRect == null || getWidth() == 0
                ? new float[]{getTranslationX(), getTranslationY(), getScaleX()} : thumbTarget();
        animateTo(target[0], target[1], target[2], 0, listener);
    }

    private float[] thumbTarget() {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        // The larger ratio makes the scaled view cover the thumbnail: a 1080x1920 view and a
        // 270x270 thumb give max(0.25, 0.140625)=0.25.
        float scale = Math.max(thumbRect.width() / (float) getWidth(), thumbRect.height() / (float) getHeight());
        // getLocationOnScreen reports the transformed top-left, which with the default centre
        // pivot is left + translation + (1 - scale) * width / 2. Subtracting the translation and
        // adding width*scale/2 leaves the resting centre, so tx is the offset from that centre to
        // the thumbnail centre.
        float tx = thumbRect.exactCenterX() - (loc[0] - getTranslationX() + getWidth() * getScaleX() / 2f);
        float ty = thumbRect.exactCenterY() - (loc[1] - getTranslationY() + getHeight() * getScaleY() / 2f);
        return new float[]{tx, ty, scale};
    }

    /**
     * Interpolates translation, scale and alpha linearly from their current values, so an
     * animation started at release continues from where the finger left the view; the listener
     * fires when the animator ends.
     */
    private void animateTo(final float tx, final float ty, final float scale, final int toAlpha, final OnTransformOutListener listener) {
        final float sx = getTranslationX();
        final float sy = getTranslationY();
        final float ss = getScaleX();
        final int sa = alpha;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            setTranslationX(sx + (tx - sx) * f);
            setTranslationY(sy + (ty - sy) * f);
            setScaleX(ss + (scale - ss) * f);
            setScaleY(ss + (scale - ss) * f);
            setAlphaValue((int) (sa + (toAlpha - sa) * f));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onTransformOut();
                }
            }
        });
        animator.start();
    }
}
