/*
 * Hosts a clap counter child and runs its show sequence. showHandClapAnim sets the number, plays a
 * view enter animation and starts the child's Lottie animation. When the child reports that the
 * Lottie animation has ended, this layout plays the exit animation and tells its listener. The
 * child is found only in onLayout after a bounds change, so showHandClapAnim needs a layout pass
 * first. Detaching cancels and drops both view animations, and attaching loads them again.
 */
package cn.melvono.mingzhi.motv.anim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import cn.melvono.mingzhi.motv.R;

public class HandClapRootLayout extends LinearLayout implements Animation.AnimationListener,HandClapView.HandClapChildAnimListener {

    private HandClapView handClapView;

    private Animation itemInAnim;
    private Animation itemOutAnim;

    private HandClapAnimListener animListener;


    public HandClapRootLayout(Context context) {
        this(context, null);
    }

    public HandClapRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandClapRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        itemInAnim = AnimationUtils.loadAnimation(context, R.anim.handclap_in);
        itemInAnim.setFillAfter(true);
        // Only the enter animation reports to this layout, so onAnimationStart and onAnimationEnd
        // here fire for it alone.
        itemInAnim.setAnimationListener(this);
        itemOutAnim = AnimationUtils.loadAnimation(context, R.anim.handclap_out);
        itemOutAnim.setFillAfter(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (changed) {//重新布局，
            if (getChildCount() == 0) {
                return;
            }

            // This runs only when the bounds changed and there is a child. The view with this id
            // must be a HandClapView, or the cast throws.
            handClapView = (HandClapView) findViewById(R.id.handclap_item);
            handClapView.setChildAnimListener(this);
        }
    }

    //处理点赞数据
    public void showHandClapAnim(int num) {
        // Stops any Lottie playback still running before the new number is shown.
        handClapView.cancelLottie();//取消动画
        handClapView.setData(num);
        handClapView.setVisibility(VISIBLE);
        handClapView.startAnimation(itemInAnim);
        handClapView.startAnimation();

    }

    @Override
    public void lottieAnimEnd() {
        // The child calls this from a delayed message, so the exit starts SHOW_TIME ms after the
        // Lottie animation stops. The listener's end callback fires as the exit begins, not when
        // it finishes.
        handClapView.startAnimation(itemOutAnim);
        if (animListener != null) {
            animListener.handClapAnimEnd();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animListener != null) {
            animListener.handClapAnimStart();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This fires when the enter animation ends and clears it from the child, dropping its
        // filled-after state.
        handClapView.clearAnimation();
    }

    public void setHandClapAnimListener(HandClapAnimListener animListener) {
        this.animListener = animListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // showHandClapAnim uses both animations without a null check, so a reattached layout needs
        // them reloaded here.
        if (itemInAnim == null || itemOutAnim == null) {
            init(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // clearAnim nulls both animations; onAttachedToWindow loads them again on reattach.
        clearAnim();

    }

    /**
     * 取消并释放进出场动画
     */

    public void clearAnim() {
        if (itemInAnim != null) {
            itemInAnim.cancel();
            itemInAnim = null;
        }
        if (itemOutAnim != null) {
            itemOutAnim.cancel();
            itemOutAnim = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public interface HandClapAnimListener {
        void handClapAnimStart();

        void handClapAnimEnd();
    }
}
