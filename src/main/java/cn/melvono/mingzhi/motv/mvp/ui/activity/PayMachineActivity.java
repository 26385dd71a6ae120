/*
 * Runs the screen shown after a payment succeeds. A chain of button, check-mark and ticket
 * animations reveals the purchased film's card, then fades in the go-to-play button and the back
 * link. initData reads a PayVerifyBean from the launching intent and uses it to fill the images,
 * card and button label. It then starts the chain, and each stage's end listener reveals views and
 * starts the next stage. mAnimatorSet holds the last set created, so onDestroy can cancel it. The
 * bean's roomId and roomType decide the button label, whether the back link shows, and whether the
 * button closes the page or opens the main screen.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.OnClick;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.PayVerifyBean;
import cn.melvono.mingzhi.motv.di.component.DaggerPayMachineComponent;
import cn.melvono.mingzhi.motv.di.module.PayMachineModule;
import cn.melvono.mingzhi.motv.mvp.contract.PayMachineContract;
import cn.melvono.mingzhi.motv.mvp.presenter.PayMachinePresenter;
import cn.melvono.mingzhi.motv.widget.PayTicketMachineView;
import cn.melvono.mingzhi.motv.widget.dialog.ShareRedPacketDialog;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.share.third.ShareUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * ================================================
 * {详细介绍} 支付成功之后的界面展示
 * ================================================
 */
@Route(path = "/pay/PayMachineActivity")
public class PayMachineActivity extends BaseActivity<PayMachinePresenter> implements PayMachineContract.View {
    private LinearLayout ll_machine_ticket;
    private TextView tv_pay_machine_back;
    private TextView tv_pay_hint;
    private Button btn_go_to_pay;
    private Button btn_animatorOne;
    private Button btn_animatorTwo;
    /**
     * Bean taken from the intent; stays null when the extra is absent, and every reader either
     * checks for null or runs only when it is non-null.
     */
    private PayVerifyBean payVerifyBean;
    private ImageView iv_pay_done;
    /**
     * Durations in milliseconds: 500 for the two button stages, 1000 for the film and hint fades
     * and the ticket slide, 700 for each of the two final fades.
     */
    private int durationTimeOne = 500;
    private int durationFilmImgOne = 1000;
    private int durationSlideDownIn = 1000;
    private int durationGoToPayAnimation = 700;
    private Animation anim;
    private ScrollView sv_machine_film;
    private ImageView iv_pay_machine_film;
    private ImageView iv_pay_machine_film_bg;
    private ImageView ivFilmPost;
    private PayTicketMachineView viewCardHigherMiddle;
    /**
     * Holds the first animation chain until the ticket slide ends, then is replaced by the final
     * fade pair built in startGoToPayAnimation.
     */
    private AnimatorSet mAnimatorSet;
    /**
     * Copied from the bean in initData and sent with every analytics point; stays null when no
     * bean arrived.
     */
    private String skuId;
    /**
     * startTime is set in onResume and stopTime in onStop; both go into the point recorded in
     * onStop.
     */
    private long startTime;
    private long stopTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSystemUtils.setStatusBarBg(this, 0);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerPayMachineComponent
                .builder()
                .appComponent(appComponent)
                .payMachineModule(new PayMachineModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_pay_machine;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ll_machine_ticket = (LinearLayout) findViewById(R.id.ll_machine_ticket);
        btn_go_to_pay = findViewById(R.id.btn_go_to_pay);
        btn_animatorOne = findViewById(R.id.btn_animatorOne);
        btn_animatorTwo = findViewById(R.id.btn_animatorTwo);
        iv_pay_done = findViewById(R.id.iv_pay_done);
        tv_pay_machine_back = findViewById(R.id.tv_pay_machine_back);
        tv_pay_hint = findViewById(R.id.tv_pay_hint);
        sv_machine_film = findViewById(R.id.sv_machine_film);
        iv_pay_machine_film = findViewById(R.id.iv_pay_machine_film);
        iv_pay_machine_film_bg = findViewById(R.id.iv_pay_machine_film_bg);
        ivFilmPost = findViewById(R.id.iv_film_post);
        viewCardHigherMiddle = findViewById(R.id.view_card_higher_middle);
        // Starting state for the chain: the go button stays hidden until the ticket slide ends,
        // and only the first animated button shows.
        btn_go_to_pay.setVisibility(View.GONE);
        btn_animatorOne.setVisibility(View.VISIBLE);
        sv_machine_film.fullScroll(ScrollView.FOCUS_DOWN);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Every use of payVerifyBean below tolerates a missing extra.
        Intent intent = getIntent();
        if (intent.hasExtra("payVerifyBean")) {
            payVerifyBean = intent.getParcelableExtra("payVerifyBean");
        }
        if (payVerifyBean != null) {
            try {
                // A failure while filling the images, label or card is only printed, so skuId is
                // still copied and the animations still run.
                initDataPayCoupon();
            } catch (Exception e) {
                e.printStackTrace();
            }
            skuId = payVerifyBean.getSkuId();
        }
        // Runs after initDataPayCoupon, so the back link starts GONE whatever visibility that
        // method chose; only a later stage of the animation chain sets it again.
        controlBottomUI(View.GONE);
        animationSet();


    }

    /**
     * Third stage, started when the check mark finishes rising: slides ll_machine_ticket down over
     * 1000 ms, and setFillAfter keeps it at the end position instead of snapping back.
     */
    private void startPayMachineAnimation() {
        anim = AnimationUtils.loadAnimation(this, R.anim.slide_down_in);
        //设置动画持续时长
        anim.setDuration(durationSlideDownIn);
        //动画播放完毕后，保持动画最后的状态
        anim.setFillAfter(true);
        //设置动画的监听
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Returns early when the view fields are unset, which leaves the go button hidden
                // and skips the final stage.
                if (btn_animatorTwo == null) {
                    return;
                }
                // Hides the second animated button, shows the go button, keeps the back link
                // invisible while the go button fades in, then starts the final stage.
                btn_animatorTwo.setVisibility(View.GONE);
                btn_go_to_pay.setVisibility(View.VISIBLE);
                controlBottomUI(View.INVISIBLE);
                startGoToPayAnimation();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        //开始播放动画
        ll_machine_ticket.startAnimation(anim);
    }

    /**
     * Sets the back link to the given visibility, except for roomId "1" or "3", where it is always
     * GONE; with no bean or no view it does nothing. Example: roomId "2" with VISIBLE shows the
     * link, while roomId "1" with VISIBLE hides it.
     */
    private void controlBottomUI(int hint) {
        if (tv_pay_machine_back != null && payVerifyBean != null) {
            if ("3".equals(payVerifyBean.roomId) || "1".equals(payVerifyBean.roomId)) {
                tv_pay_machine_back.setVisibility(View.GONE);
            } else {
                tv_pay_machine_back.setVisibility(hint);
            }


        }
    }

    /**
     * Final stage: fades the go button from 0 to 1 over 700 ms, then fades the back link over
     * another 700 ms; the new set replaces mAnimatorSet.
     */
    public void startGoToPayAnimation() {
        ObjectAnimator goToPayAlphaAnimator = ObjectAnimator.ofFloat(btn_go_to_pay, "alpha", 0F, 1F);
        goToPayAlphaAnimator.setDuration(durationGoToPayAnimation);
        goToPayAlphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the button fade ends, the back link becomes visible only if roomType is
                // empty, and controlBottomUI still forces GONE for roomId 1 or 3.
                if (tv_pay_machine_back != null) {
                    //有房间类型时，返回按钮保持不可见
                    if (payVerifyBean != null && !TextUtils.isEmpty(payVerifyBean.roomType)) {
                        controlBottomUI(View.INVISIBLE);
                    } else {

                        controlBottomUI(View.VISIBLE);
                    }

                }

                //分享红包弹窗
                if (payVerifyBean != null && payVerifyBean.getShare() != null && payVerifyBean.getShare().isOpen == 1) {
                    // The red-packet dialog appears only when the bean has a share object whose
                    // isOpen equals 1, and only after the go button is fully shown.
                    DialogUtils.showDialog(PayMachineActivity.this, new ShareRedPacketDialog(PayMachineActivity.this, payVerifyBean));
                }


            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator backAlphaAnimator = ObjectAnimator.ofFloat(tv_pay_machine_back, "alpha", 0F, 1F);
        backAlphaAnimator.setDuration(durationGoToPayAnimation);

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(goToPayAlphaAnimator);
        // after() starts the back fade once the button fade ends, so the two fades run in sequence
        // for about 1400 ms in total.
        mAnimatorSet.play(backAlphaAnimator).after(goToPayAlphaAnimator);
        mAnimatorSet.start();
    }


    /**
     * animationSet的类似Tween动画
     */
    private void animationSet() {
        // First stage: btn_animatorOne shrinks horizontally to 0.1 and fades out over 500 ms; the
        // repeated 1F keyframe holds full size and opacity for the first half of the progress.
        ObjectAnimator oneScaleXAnimator = ObjectAnimator.ofFloat(btn_animatorOne, "scaleX", 1F, 1F, 0.1F);
        oneScaleXAnimator.setDuration(durationTimeOne);
        oneScaleXAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (btn_animatorOne != null) {
                    // Swaps the first button for the second once the first has shrunk, so the
                    // second stage moves a visible view.
                    btn_animatorOne.setVisibility(View.GONE);
                }
                if (btn_animatorTwo != null) {
                    btn_animatorTwo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator oneAlphaAnimator = ObjectAnimator.ofFloat(btn_animatorOne, "alpha", 1F, 1F, 0F);
        oneAlphaAnimator.setDuration(durationTimeOne);

        // Second stage moves btn_animatorTwo up by the base350dp dimension while it fades and
        // shrinks; twoScaleXAnimator has no duration set, so it keeps the animator default rather
        // than 500 ms.
        float dimen = getResources().getDimension(R.dimen.base350dp);
        ObjectAnimator twoTranslationYAnimator = ObjectAnimator.ofFloat(btn_animatorTwo, "translationY", 0F, -dimen);
        ObjectAnimator twoScaleYAnimator = ObjectAnimator.ofFloat(btn_animatorTwo, "scaleY", 1F, 0.2F);
        ObjectAnimator twoScaleXAnimator = ObjectAnimator.ofFloat(btn_animatorTwo, "scaleX", 1F, 0.7F);
        ObjectAnimator twoAlphaAnimator = ObjectAnimator.ofFloat(btn_animatorTwo, "alpha", 1F, 0.0F);
        twoAlphaAnimator.setDuration(durationTimeOne);
        twoTranslationYAnimator.setDuration(durationTimeOne);
        twoScaleYAnimator.setDuration(durationTimeOne);

        twoTranslationYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the button reaches the top, the check mark appears and the second button
                // hides but keeps its layout space (INVISIBLE).
                if (iv_pay_done == null) {
                    return;
                }
                iv_pay_done.setVisibility(View.VISIBLE);
                btn_animatorTwo.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        // The check mark then rises by the base44dp dimension; this animator also keeps the
        // default duration.
        float pay_done = getResources().getDimension(R.dimen.base44dp);
        ObjectAnimator doneTranslationYAnimator = ObjectAnimator.ofFloat(iv_pay_done, "translationY", 0F, -pay_done);
        doneTranslationYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (tv_pay_hint == null) {
                    return;
                }
                // Makes the hint, film image and check mark visible, with their alpha fades
                // running alongside, and starts the ticket slide; the slide waits for this
                // animator to end, not for the 1000 ms fades.
                tv_pay_hint.setVisibility(View.VISIBLE);
                iv_pay_machine_film.setVisibility(View.VISIBLE);
                iv_pay_done.setVisibility(View.VISIBLE);
                startPayMachineAnimation();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator filmAlphaAnimator = ObjectAnimator.ofFloat(iv_pay_machine_film, "alpha", 0F, 1F);
        filmAlphaAnimator.setDuration(durationFilmImgOne);

        ObjectAnimator hintAlphaAnimator = ObjectAnimator.ofFloat(tv_pay_hint, "alpha", 0F, 1F);
        hintAlphaAnimator.setDuration(durationFilmImgOne);

        mAnimatorSet = new AnimatorSet();
        // Stage two waits only for oneScaleXAnimator and stage three only for
        // twoTranslationYAnimator, so each stage begins when that one named animator ends.
        mAnimatorSet.play(oneScaleXAnimator).with(oneAlphaAnimator);
        mAnimatorSet.play(twoTranslationYAnimator).with(twoAlphaAnimator).with(twoScaleXAnimator).with(twoScaleYAnimator).after(oneScaleXAnimator);
        mAnimatorSet.play(doneTranslationYAnimator).with(hintAlphaAnimator).with(filmAlphaAnimator).after(twoTranslationYAnimator);
        mAnimatorSet.start();
    }

    /**
     * 支付成功后的处理
     */
    public void initDataPayCoupon() throws Exception {
        // The background image is requested at base251dp by base143dp, both converted to whole
        // pixels by the int cast.
        int dimension = (int) getResources().getDimension(R.dimen.base251dp);
        int dimension1 = (int) getResources().getDimension(R.dimen.base143dp);
        ImageLoadProxy.into(this, payVerifyBean.getImgPath(), iv_pay_machine_film_bg, dimension, dimension1);


        //有房间类型时，房间类型为 1，2，3 的显示“完成”
        if (!TextUtils.isEmpty(payVerifyBean.roomType)) {
            // "返回" is always overwritten in this branch. Example: roomType "2" ends as "完成" with
            // the back link INVISIBLE, and roomType "5" ends as go_to_play with it VISIBLE.
            btn_go_to_pay.setText("返回");
            controlBottomUI(View.INVISIBLE);
            if (TextUtils.equals(payVerifyBean.roomType, "1") || TextUtils.equals(payVerifyBean.roomType, "2") || TextUtils.equals(payVerifyBean.roomType, "3")) {
                btn_go_to_pay.setText("完成");
            } else {
                btn_go_to_pay.setText(R.string.go_to_play);
                controlBottomUI(View.VISIBLE);
            }

        } else {
            btn_go_to_pay.setText(R.string.go_to_play);
            controlBottomUI(View.VISIBLE);
        }

        // The same image also loads into the poster view through the other overload, and then the
        // ticket card widget is filled from the bean.
        ImageLoadProxy.into(this, payVerifyBean.getImgPath(), null, ivFilmPost);
        viewCardHigherMiddle.updateView(payVerifyBean);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last created set only if it is still started or running, then drops the
        // reference.
        if (mAnimatorSet.isRunning() || mAnimatorSet.isStarted()) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
        // Opens page statistics under "sku_pay_success"; onPause sends the same key with 1 in
        // place of 0.
        BaseSystemUtils.pageStatistics(this, 0, 0, "sku_pay_success");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseSystemUtils.pageStatistics(this, 0, 1, "sku_pay_success");
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        // Records one "fin" point on each stop, with skuId and the resume and stop times as
        // strings. Example: resume at 1000 and stop at 4000 give stime "1000" and ltime "4000".
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "fin").put("start", "fin").put("event", "4").put("end", "0").put("skuid", skuId).put("stime", String.valueOf(startTime)).put("ltime", String.valueOf(stopTime)).getMap());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results and, below, new intents to ShareUtil for its share flow.
        ShareUtil.getInstance().activityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShareUtil.getInstance().onNewIntent(intent);
    }

    @OnClick({R.id.tv_pay_machine_back, R.id.btn_go_to_pay})
    public void onClick(View view) {
        // A rapid repeat click is still reported to the Sensors tracker but does nothing else, so
        // every path tracks the view exactly once.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

            return;
        }
        switch (view.getId()) {
            case R.id.btn_go_to_pay:
                btnOnClickGoToPay();
                break;
            case R.id.tv_pay_machine_back:
                // Back link: logs a custom event, opens the main screen with the "loginActivity"
                // flag, asks the showing fragment to scroll to the top, and records an "spt"
                // point.
                BaseSystemUtils.customEvent(this, "sku_pay_success_spu_click", getString(R.string.pay_complete_to_home));
                Nav.toMainWithFLag(this, "loginActivity");

                EventBus.getDefault().post(new MessageEvent(MessageEvent.SHOWING_FRAGMENT_SCROLLTO_TOP, null, null));
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "fin").put("start", "fin").put("event", "1").put("end", "spt").put("skuid", skuId).getMap());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void btnOnClickGoToPay() {
        // Room ids "1" and "3" just close the page after recording. Without payVerifyBean the
        // button goes on to play.
        if (payVerifyBean != null && ("3".equals(payVerifyBean.roomId) || "1".equals(payVerifyBean.roomId))) {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "fin").put("start", "pur.wc").put("event", "1").put("end", "qjy").put("skuid", skuId).put("roomid", payVerifyBean.roomId).put("filmid", payVerifyBean.getFilmId()).getMap());
            killMyself();
        } else {

            // The custom event is logged before the branch, so it fires whether the page closes or
            // opens the main screen.
            BaseSystemUtils.customEvent(this, "sku_pay_success_show_click", getString(R.string.pay_complete_to_play));
            //有房间类型时直接关闭页面
            if (payVerifyBean != null && !TextUtils.isEmpty(payVerifyBean.roomType)) {
                killMyself();


            } else {

                // With no roomType (or no bean), opens the main screen with the "to_play" flag.
                Nav.toMainWithFLag(this, "to_play");

            }
            if (payVerifyBean != null) {
                // Posted as sticky, so a subscriber that registers after this page closes still
                // receives the spu name and skuId.
                EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.VIDEO_TO_PLAY_SCROLL, payVerifyBean.getSpuName(), skuId));
            }
            // The "fyt" point is recorded on every path outside room ids 1 and 3, including when
            // the bean is missing.
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "fin").put("start", "fin").put("event", "1").put("end", "fyt").put("skuid", skuId).getMap());
        }
    }
}
