/*
 * Shows avatar photos from a list in one large and two small circular images and, when the list
 * holds more than two entries, changes them at random in an endless chain of animations.
 * setSlideData copies the list and either loads a fixed pair or starts the chain through
 * randomNum, which picks indices, loads photos and calls startBigViewAni. The end of that
 * animation calls startSmallViewAni, whose end posts a delayed message that swaps the roles of the
 * two small images and calls randomNum again. The chain's state sits in headViewId, bigSize,
 * smallSize, transView, alphaView and isCycling.
 */
package com.pribenix.mainticket.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 *  轮播头像控件
 */

public class BannerSlideHeadImgView extends LinearLayout {

    private final Context mContext;
    private CircleImageView mSlideLeftBig,mSlideSmallFrist,mSlideSmallSecond;
    private ImageView transView;
    private ImageView alphaView;
    private int headViewId;
    private Random random;
    /**
     * Indexes into mAllData of the photos for the large image and the sliding small image; both
     * must stay below mAllData.size() whenever setImgResource runs.
     */
    private int bigSize = 0;
    private int smallSize = 0;
    /**
     * Slide distance of the small images, 18 dp in pixels; a small image waiting to slide sits at
     * -transLength and slides to 0.
     */
    private float transLength;

    private final int msgWhat1 = 1111;
    private final int msgWhat2 = 2222;

    /**
     * A Handler created without a Looper runs on the thread that built the view. Each msgWhat1
     * starts the next cycle: the small view that last faded out (headViewId) slides next, and the
     * other one fades. The cycle ends here once the view has left its window or the list holds two
     * items or fewer; onAttachedToWindow starts it again.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msgWhat1) {
                if (!isAttachedToWindow() || mAllData.size() <= 2) {
                    isCycling = false;
                    return;
                }
                if (R.id.slide_small_frist == headViewId){
                    transView = mSlideSmallFrist;
                    alphaView = mSlideSmallSecond;
                }else {
                    transView = mSlideSmallSecond;
                    alphaView = mSlideSmallFrist;
                }
                randomNum(false);
            }
        }
    };

    private List<TicketShowBean.IndexBean> mAllData = new ArrayList<>();

    /**
     * True from the start of the cycle until it ends, so only one cycle runs at a time.
     */
    private boolean isCycling = false;

    public BannerSlideHeadImgView(Context context) {
        this(context,null);
    }

    public BannerSlideHeadImgView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BannerSlideHeadImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView(){
        transLength = SystemUtils.dip2px(mContext,18);
        random = new Random();
        // Inflating with a null root drops the layout root's own layout_ attributes, so addView
        // places it with this LinearLayout's default params.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.banner_slide_head_img_layout, null);
        mSlideSmallFrist = (CircleImageView) view.findViewById(R.id.slide_small_frist);
        mSlideSmallSecond = (CircleImageView) view.findViewById(R.id.slide_small_second);
        mSlideLeftBig = (CircleImageView) view.findViewById(R.id.slide_left_big);

        headViewId = R.id.slide_small_frist;
        transView = mSlideSmallFrist;
        alphaView = mSlideSmallSecond;

        initShowView();

        addView(view);
    }

    /**
     * Sets the starting layout in 100 ms: the sliding small image moves left by transLength, and
     * the fading one holds alpha 0 for the first half (keyframes 0, 0, 1 are evenly spaced) and
     * then rises to 1.
     */
    private void initShowView() {
        /******** 开始动画 ********/
        float x0 = transView.getTranslationX();
        float x1 = transView.getTranslationX()-transLength;
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(transView, "translationX", x0, x1);
        float aplha2 = 0;
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(alphaView, "alpha", aplha2,aplha2,1f);
        /******** 将动画组合在一起 ********/
        AnimatorSet as = new AnimatorSet();
        as.playTogether(oa1, oa2);  //两个动画同时开始
        as.setDuration(100);
        as.start();

    }

    /**
     * Pulses the large image to 1.2 times its size and back in 500 ms, then starts the small-image
     * step with the same two views.
     */
    public void startBigViewAni(View transView, final View alphaView) {

        /******** 开始动画 ********/
        float scale2 = 1.2f;
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(mSlideLeftBig, "scaleX", 1f,scale2,1f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(mSlideLeftBig, "scaleY",1f,scale2,1f);
        AnimatorSet as = new AnimatorSet();
        /******** 将动画组合在一起 ********/
        as.playTogether(oa1, oa2);
        as.setDuration(500);
        as.start();
        as.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startSmallViewAni(transView,alphaView);
            }
        });
    }

    /**
     * Over 500 ms transView slides right by transLength, for example from -transLength to 0, while
     * alphaView moves 20 px right and fades out.
     */
    public void startSmallViewAni(View transView, final View alphaView) {
        /******** 开始动画 ********/
        float x0 = transView.getTranslationX();
        float x1 = transView.getTranslationX()+transLength;
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(transView, "translationX", x0, x1);
        /******** 将动画组合在一起 ********/
        AnimatorSet as = new AnimatorSet();
        as.playTogether(oa1);
        as.setDuration(500);
        as.start();
        as.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });

        float bz = 20f;
        // bz is in raw pixels, not converted from dp like transLength.
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(alphaView, "translationX", alphaView.getTranslationX(), alphaView.getTranslationX()+bz);
        float scale2 = 0f;
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(alphaView, "alpha", 1f,scale2);
        /******** 将动画组合在一起 ********/
        AnimatorSet as2 = new AnimatorSet();

        as2.playTogether(oa2, oa3);
        as2.setDuration(500);
        as2.start();
        headViewId = alphaView.getId();
        as2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Starting from the fixed value bz matches where alphaView ended, because a fading
                // view always began at 0 after its own slide; it then jumps to -transLength, ready
                // to slide next time.
                ObjectAnimator oa21 = ObjectAnimator.ofFloat(alphaView, "translationX", bz, -(transLength));
                float scale22 = 1f;
                ObjectAnimator oa22 = ObjectAnimator.ofFloat(alphaView, "alpha", scale2,scale22);
                /******** 将动画组合在一起 ********/
                AnimatorSet as22 = new AnimatorSet();

                // setDuration on the set gives each child 100 ms, so the jump runs first and the
                // fade-in second, 200 ms in all.
                as22.play(oa21).before(oa22);  //先位移再渐显
                as22.setDuration(100);
                as22.start();
                // Posted when the fade-out ends, so consecutive large-image pulses start about
                // 2500 ms apart: 500 pulse, 500 slide and fade, 1500 delay, with the 200 ms reset
                // running inside the delay.
                mHandler.sendEmptyMessageDelayed(msgWhat1, 1500);
            }
        });
    }

    /**
     * More than two items start the random cycle; a cycle already running takes the new list at its
     * next turn, with item 0 moving to the small place. Exactly two show items 0 and 1 without
     * animation, a single item shows in both places, and an empty list changes nothing.
     */
    public void setSlideData(List<TicketShowBean.IndexBean> allData) {
        // allData must not be null; its items are copied, so later changes to the caller's list do
        // not reach the view.
        mAllData.clear();
        mAllData.addAll(allData);
        if (mAllData.size() > 2){
            if (isCycling) {
                bigSize = 0;
            } else {
                isCycling = true;
                randomNum(true);
            }
        } else if (mAllData.size() == 2) {
            bigSize = 0;
            smallSize = 1;
            setImgResource(mSlideLeftBig, mSlideSmallSecond);
        } else if (mAllData.size() == 1) {
            bigSize = 0;
            smallSize = 0;
            setImgResource(mSlideLeftBig, mSlideSmallSecond);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the cycle that ended while the view was out of its window.
        if (!isCycling && mAllData.size() > 2) {
            isCycling = true;
            mHandler.sendEmptyMessageDelayed(msgWhat1, 1500);
        }
    }

    /**
     * num产生随机数
     */
    private void randomNum(boolean isFrist) {
        // After the first call the photo that was large moves into the small slot, e.g. bigSize 4
        // becomes smallSize 4 before a new bigSize is drawn; nothing keeps the two indices apart.
        if (isFrist) {
            smallSize = random.nextInt(mAllData.size());
        } else{
            smallSize = bigSize;
        }
        bigSize = random.nextInt(mAllData.size());
        // Only transView gets a new photo, just before it slides in; alphaView keeps its photo
        // through its fade.
        setImgResource(mSlideLeftBig, transView);

        startBigViewAni(transView,alphaView);

    }

    /**
     * Throws if bigSize or smallSize is outside mAllData; the shown callers use it only with a
     * non-empty list.
     */
    public void setImgResource(ImageView bigImg, ImageView smallImg) {
        ImageLoadProxy.into(mContext, mAllData.get(bigSize).photo,
                mContext.getResources().getDrawable(R.drawable.default_people), bigImg);
        ImageLoadProxy.into(mContext, mAllData.get(smallSize).photo,
                mContext.getResources().getDrawable(R.drawable.default_people), smallImg);
    }
}
