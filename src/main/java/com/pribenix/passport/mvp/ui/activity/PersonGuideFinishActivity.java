/*
 * Shows the last step of the guide, which displays a colour result for a movie. initData requests
 * the parameters from the presenter when movieId and headUrl are both passed in. refreshUI waits
 * 600 ms, then styles the background, the three rings, the title, the intro and the labels, and
 * starts a background animation. When that animation ends, the content becomes visible.
 * StateLayout shows the loading, empty and error states, and the error button retries the request.
 * Close and Continue both post an UPDATE_USER_INFO event, follow the skip URI when one is set, and
 * finish.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.R;
import com.pribenix.passport.di.component.DaggerPersonGuideFinishComponent;
import com.pribenix.passport.di.module.PersonGuideFinishModule;
import com.pribenix.passport.mvp.contract.PersonGuideFinishContract;
import com.pribenix.passport.mvp.presenter.PersonGuideFinishPresenter;
import com.pribenix.passport.widget.MultipleTextView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/passport/PersonGuideFinishActivity")
public class PersonGuideFinishActivity extends BaseActivity<PersonGuideFinishPresenter> implements PersonGuideFinishContract.View, View.OnClickListener {

    private StateLayout stateLayout;
    private View content;

    private View rootView;
    private TextView lightTitle;
    private MultipleTextView tagViews;//标签列表
    /**
     * The three rings' backgrounds must be GradientDrawable, because refreshUI casts them.
     */
    private FrameLayout outerCircle;
    private FrameLayout middleCircle;
    private FrameLayout innerCircle;
    private ImageView lightHead;
    private TextView lightIntro;
    private View nextBtn;
    private View closeBtn;
    private Animation animation;
    /**
     * A format string filled with lightName. It is loaded only in the same branch that requests
     * the parameters.
     */
    private String lightColorStr;//获取自字符串资源
    private String movieId = "";//电影Id
    private String headUrl = "";//头像地址
    private String skipUriStr = "";//最后一步跳转的uri
    /**
     * Stays null without a logged-in user. It is sent as "userid" with every analytics event.
     */
    private String userId;//用户id
    private long startTime;
    private long stopTime;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerPersonGuideFinishComponent
                .builder()
                .appComponent(appComponent)
                .personGuideFinishModule(new PersonGuideFinishModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBarBg(this, Color.TRANSPARENT);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_person_guide_finish;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rootView = findViewById(R.id.person_guide_finish_root);
        stateLayout = (StateLayout)findViewById(R.id.person_guide_finish_state_layout);
        content = findViewById(R.id.person_guide_finish_content);
        lightTitle = (TextView)findViewById(R.id.person_guide_finish_light_title);
        outerCircle = (FrameLayout)findViewById(R.id.person_guide_finish_head_outercircle);
        middleCircle = (FrameLayout)findViewById(R.id.person_guide_finish_head_middlecircle);
        innerCircle = (FrameLayout)findViewById(R.id.person_guide_finish_head_innercircle);
        lightHead = (ImageView)findViewById(R.id.person_guide_finish_head);
        lightIntro = (TextView)findViewById(R.id.person_guide_finish_light_intro);
        nextBtn = findViewById(R.id.person_guide_finish_next);
        closeBtn = findViewById(R.id.person_guide_finish_topbar_right);
        tagViews = (MultipleTextView) findViewById(R.id.person_guide_finish_labels);
        nextBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        // The error view's retry button reports to onClick under tv_error_refresh.
        stateLayout.setErrorButtonClick(this);
        animation = AnimationUtils.loadAnimation(this, R.anim.alpha_finish_bg);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The content is revealed only when the background animation finishes.
                content.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Both extras are required. Without them no request is made, and movieId stays empty for
        // any retry.
        if (intent.hasExtra("movieId") && intent.hasExtra("headUrl")) {
            lightColorStr = getString(R.string.guide_light_color);
            movieId = intent.getStringExtra("movieId");
            headUrl = intent.getStringExtra("headUrl");
            mPresenter.getLightParams(movieId);
        }
        if (intent.hasExtra("skip")) {
            skipUriStr = intent.getStringExtra("skip");
        }
        if (LoginUtil.haveUser()) {
            userId = LoginUtil.getUserId();
        }
    }

    @Override
    public void showErrorView() {
        // These view methods use StateLayout codes 0 for content, 1 for empty, 2 for error and 3
        // for loading.
        stateLayout.setViewState(2);
    }

    @Override
    public void showEmptyView() {
        stateLayout.setViewState(1);
    }

    @Override
    public void refreshUI(UserInfoBean data) {
        // Runs 600 ms later on the UI thread and uses the data passed in.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Red is used when there is no data or lightValue is empty. In that case only the
                // background and the head image change. A non-empty lightValue must be a string
                // Color.parseColor accepts, such as "#RRGGBB".
                int color = Color.RED;
                if(data != null && !TextUtils.isEmpty(data.lightValue)){
                    color = Color.parseColor(data.lightValue);
                    lightTitle.setText(String.format(lightColorStr, data.lightName));
                    GradientDrawable outerGd = (GradientDrawable) outerCircle.getBackground();
                    GradientDrawable midGd = (GradientDrawable) middleCircle.getBackground();
                    GradientDrawable innerGd = (GradientDrawable) innerCircle.getBackground();
                    // The outer and middle rings get a 1 px stroke, and their whole drawable is
                    // drawn at alpha 30 of 255 (about 12%). The inner ring gets a 4 px stroke at
                    // full opacity.
                    outerGd.setStroke(1,color);
                    outerGd.setAlpha(30);//透明度值30（0-255）
                    midGd.setStroke(1,color);
                    midGd.setAlpha(30);//透明度值30（0-255）
                    innerGd.setStroke(4,color);
                    lightIntro.setText(data.lightIntro);
                }
                rootView.setBackgroundColor(color);
                ImageLoadProxy.into(PersonGuideFinishActivity.this,headUrl,null,lightHead);
                // Labels are set only for a non-empty list; otherwise whatever the view already
                // shows stays.
                if(data != null && data.labels != null){
                    if(data.labels.size() > 0){
                        tagViews.setTextViews(data.labels);
                    }
                }
                // Started last, so the content appears only after all styling is in place.
                rootView.startAnimation(animation);
            }
        },600);
    }

    @Override
    public void showLoading() {
        stateLayout.setViewState(3);
    }

    @Override
    public void hideLoading() {
        stateLayout.setViewState(0);
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if(DoubleClickUtils.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.person_guide_finish_topbar_right) {//右上角关闭
            // The event is posted before any navigation. The end tag is "ym" when a skip URI is
            // followed and "0" otherwise, and the screen finishes either way.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_USER_INFO,"",""));
            if (TextUtils.isEmpty(skipUriStr)) {
                onEvent("2", "dyrs.jgy.gb", "0");
            } else {
                onEvent("2", "dyrs.jgy.gb", "ym");
                Nav.toUri(this, skipUriStr);
            }
            finish();
        } else if (id == R.id.person_guide_finish_next) {//继续按钮
            // Same sequence as Close, with the "dyrs.jgy.qd" start tag.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_USER_INFO,"",""));
            if (TextUtils.isEmpty(skipUriStr)) {
                onEvent("2", "dyrs.jgy.qd", "0");
            } else {
                onEvent("2", "dyrs.jgy.qd", "ym");
                Nav.toUri(this, skipUriStr);
            }
            finish();
        } else if(id == R.id.tv_error_refresh){//刷新
            onEvent("2", "dyrs.jgy", "0");
            // Retries with the same movieId as the first request.
            mPresenter.getLightParams(movieId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onEvent(String event, String start, String end) {
        HashMap argument = new HashMap<>();//自定义事件属性
        argument.put("type", "dyrs");
        argument.put("event", event);
        argument.put("start", start);
        argument.put("end", end);
        // Unlike the profile screen's version, this adds the user id, which may be null.
        argument.put("userid", userId);
        PribenixAgent.montiorYT().onEvent(argument);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
    }
}
