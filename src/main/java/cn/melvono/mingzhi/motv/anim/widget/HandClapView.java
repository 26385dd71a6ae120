/*
 * Shows a clap count as digit images over a background while a Lottie animation plays, then tells
 * a listener that the sequence is over. startAnimation adds a layout listener to the number view
 * and starts playback. While playback runs, each layout pass sizes the background to the number's
 * width plus 50 dp. When playback ends, the layout listener is removed and a message delayed by
 * SHOW_TIME calls lottieAnimEnd. Detaching drops any pending message.
 */
package cn.melvono.mingzhi.motv.anim.widget;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.melvono.mingzhi.motv.R;

import com.airbnb.lottie.LottieAnimationView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class HandClapView extends LinearLayout implements Animator.AnimatorListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Delay in milliseconds between the Lottie end and the listener callback.
     */
    public static final int SHOW_TIME = 300;
    private LottieAnimationView lottieHandClap;
    private NumberCovertImageView tvHandclapNum;
    private View viewBg;
    private Context mContext;

    /**
     * Last number width seen, so the background is resized only when that width changes.
     */
    private int handClapNumWidth = 0;
    private HandClapChildAnimListener animListener;


    /**
     * 处理延迟消息，通知外层Lottie动画结束
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (animListener != null) {
                    animListener.lottieAnimEnd();
                }
            }
        }
    };

    public HandClapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public HandClapView(Context context) {
        this(context, null);
    }

    public HandClapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.layout_live_handclap_view, this);
        tvHandclapNum = findViewById(R.id.tv_handclap_num);
        lottieHandClap = findViewById(R.id.lottie_handclap);
        viewBg = findViewById(R.id.view_bg);
        initLottieAnim();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public void setData(int num) {
        tvHandclapNum.setText(String.valueOf(num));
    }

    public void startAnimation() {
        //开始播放动画
        tvHandclapNum.getViewTreeObserver().addOnGlobalLayoutListener(this);
        lottieHandClap.playAnimation();
    }

    /**
     * 初始化Lottie动画
     */
    private void initLottieAnim() {

        lottieHandClap.setAnimation("film_premiere_anim.json");
        lottieHandClap.setImageAssetsFolder("images");
        // Four repeats mean five plays in total before onAnimationEnd fires.
        lottieHandClap.setRepeatCount(4);
        lottieHandClap.addAnimatorListener(this);

    }

    public void setChildAnimListener(HandClapChildAnimListener animListener) {
        this.animListener = animListener;
    }

    /**
     * 播放结束
     *
     * @param animation animator
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // Removing the layout listener stops background resizing once playback is over.
        tvHandclapNum.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        lottieHandClap.cancelAnimation();
        //延迟SHOW_TIME后通知外层
        handler.sendEmptyMessageDelayed(0, SHOW_TIME);

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * 数字宽度变化时同步调整背景宽度
     */
    @Override
    public void onGlobalLayout() {
        if (mContext == null) {
            return;
        }
        // If the number grows from two digits to three with 40 px digit images, the width goes
        // from 80 to 120. The background then becomes 120 px plus 50 dp.
        int num = tvHandclapNum.getWidth();
        if (handClapNumWidth != num) {//去重复，

            handClapNumWidth = num;//宽度变化，背景修正
            // The cast needs the background view's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewBg.getLayoutParams();

            layoutParams.width = handClapNumWidth + CommonUtil.dip2px(mContext, 50);
            viewBg.setLayoutParams(layoutParams);
        }

    }


    private void clear() {
        //移除延迟消息
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 取消Lottie动画
     */
    public void cancelLottie() {
        if (lottieHandClap != null) {
            lottieHandClap.cancelAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        clear();
    }


    /**
     * 接受LottieAnim播放完成的回调
     */
    public interface HandClapChildAnimListener {
        void lottieAnimEnd();
    }
}
