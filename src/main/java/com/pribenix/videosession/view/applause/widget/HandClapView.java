/*
 * Plays a Lottie applause clip beside a number drawn as digit images. It widens a background view
 * to fit that number and reports the clip's end to a listener. setData sets the digits.
 * startAnimation registers a layout listener and starts the clip. onAnimationEnd removes that
 * listener, stops the clip and posts a delayed message whose handler calls lottieAnimEnd.
 * Detaching from the window drops any pending message.
 */
package com.pribenix.videosession.view.applause.widget;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.videosession.R;

public class HandClapView extends LinearLayout implements Animator.AnimatorListener, ViewTreeObserver.OnGlobalLayoutListener {

    private Context mContext;
    private NumberCovertImageView tvHandclapNum;  //数字拼图控件
    private LottieAnimationView lottieHandClap;
    private View viewBg;
    /**
     * Last seen width of the number view; it starts at 0, so the first nonzero layout resizes the
     * background.
     */
    private int handClapNumWidth=0;


    private HandClapChildAnimListener animListener;
    /**
     * Milliseconds between the Lottie end and the lottieAnimEnd callback.
     */
    public static final int SHOW_TIME=300;

    public HandClapView(Context context) {
        this(context, null);
    }

    public HandClapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HandClapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.layout_live_handclap_view, this);
        tvHandclapNum = (NumberCovertImageView) findViewById(R.id.live_tv_handclap_num);
        lottieHandClap = (LottieAnimationView) findViewById(R.id.lottie_handclap);
        viewBg=findViewById(R.id.view_bg);
        initLottieAnim();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    /**
     * 设置数据
     */
    public void setData(int num) {
        tvHandclapNum.setText(String.valueOf(num));
    }

    public void startAnimation() {
        // While the clip runs, this lets the background track the number's width as it changes.
        tvHandclapNum.getViewTreeObserver().addOnGlobalLayoutListener(this);
        lottieHandClap.playAnimation();
    }

    private void initLottieAnim() {
        lottieHandClap.setAnimation("film_premiere_anim.json");
        lottieHandClap.setImageAssetsFolder("images");
        // A repeat count of 4 makes the clip play five times in total before onAnimationEnd fires.
        lottieHandClap.setRepeatCount(4);
        lottieHandClap.addAnimatorListener(this);
    }

    public void setChildAnimListener(HandClapChildAnimListener animListener) {
        this.animListener = animListener;
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the view; message 0
     * carries the delayed end callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (animListener != null)
                        animListener.lottieAnimEnd();
                    break;

            }
        }
    };

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        tvHandclapNum.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        lottieHandClap.cancelAnimation();
        // The listener hears about the end SHOW_TIME ms later, not at once.
        handler.sendEmptyMessageDelayed(0, SHOW_TIME);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public interface HandClapChildAnimListener {
        void lottieAnimEnd();
    }


    @Override
    public void onGlobalLayout() {
        if (mContext==null)
            return;
        // Resizing only on a real width change stops the loop where setLayoutParams triggers
        // another layout. For example, 120 px becomes 120 px plus 50dp converted to px.
        if (handClapNumWidth != (tvHandclapNum.getWidth())) {
            handClapNumWidth=tvHandclapNum.getWidth();
            // The cast requires viewBg's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewBg.getLayoutParams();
            params.width = handClapNumWidth + CommonUtil.dip2px(mContext,50);
            viewBg.setLayoutParams(params);
        }
    }

    private void clear(){
        // Removing queued messages keeps lottieAnimEnd from firing after the view has left the
        // window.
        handler.removeCallbacksAndMessages(null);

    }

    public void cancelLottie(){
        if (lottieHandClap!=null)
            lottieHandClap.cancelAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clear();
    }
}
