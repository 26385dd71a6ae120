/*
 * Lets the user page through the invitation templates passed in with the intent and pick one.
 * initData reads the current template id and a RoomBaseDataBean from the intent, finds the
 * matching index, and builds one ImageView per template for a ViewPager whose adapter also
 * receives the template list. Each page change stores its index in curViewPagerItem and asks the
 * presenter to blur that template's image, and the presenter hands the bitmap back through
 * blurBgSuccess to fill the background. The choose button closes the screen and posts an EventBus
 * message with the current template's name and id.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.RoomBaseDataBean;
import com.pribenix.videosession.di.component.DaggerInvitationTemplateComponent;
import com.pribenix.videosession.mvp.contract.InvitationTemplateContract;
import com.pribenix.videosession.mvp.presenter.InvitationTemplatePresenter;
import com.pribenix.videosession.mvp.ui.adapter.InvitationTemplatePageAdapter;
import com.pribenix.videosession.view.IndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择模版
 */
@Route(path = "/videosession/InvitationTemplateActivity")
public class InvitationTemplateActivity extends BaseActivity<InvitationTemplatePresenter> implements InvitationTemplateContract.View, View.OnClickListener {

    private ImageView ivBg;
    private TopBarView topBarView;
    private ViewPager viewPager;
    private IndicatorView indicator;
    /**
     * Index of the template on screen, shared by initData, the page listener and onClick. It
     * starts at 0, so the first page shows when no id matches.
     */
    private int curViewPagerItem = 0;
    private List<View> viewList;
    private RoomBaseDataBean dataBean;
    private Button btnChoose;
    /**
     * Starts empty, so the id-matching loop in initData is skipped unless the ROOM_TEMPLATE_ID
     * extra is present.
     */
    private String roomTemplateId = "";

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view, then injects it, which
        // sets mPresenter through the members injector.
        DaggerInvitationTemplateComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_invitation_template;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ivBg = findViewById(R.id.iv_bg);
        topBarView = findViewById(R.id.topbar);
        viewPager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator);
        btnChoose = findViewById(R.id.btn_choose);
        btnChoose.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            if (getIntent().hasExtra("ROOM_TEMPLATE_ID")) {
                roomTemplateId = getIntent().getStringExtra("ROOM_TEMPLATE_ID");
            }
            if (getIntent().hasExtra("ROOM_BASE_DATA")){
                dataBean = (RoomBaseDataBean) getIntent().getSerializableExtra("ROOM_BASE_DATA");
                // Replaces the field's initial empty list, so that empty list is kept only when
                // the ROOM_BASE_DATA extra is absent.
                templateList = dataBean.getInviteTemplateList();
                if (templateList!=null && templateList.size()>0 && !TextUtils.isEmpty(roomTemplateId)){
                    // The loop does not break, so the last match wins: with template ids [a, b, a]
                    // and roomTemplateId a, curViewPagerItem ends at 2.
                    for (int i = 0; i < templateList.size(); i++) {
                        if (TextUtils.equals(roomTemplateId,templateList.get(i).getTemplateId())){
                            curViewPagerItem = i;
                        }
                    }
                }
            }
        }

        // Only the right click is overridden, and it closes the screen without posting any
        // template event.
        topBarView.initTopbar(-1, "", "", new TopbarClick() {
            @Override
            public void rightClick() {
                InvitationTemplateActivity.this.finish();
            }
        });
        topBarView.setTopBarRightImg(R.drawable.ic_white_close);
        topBarView.setBgColor(R.color.translucent);

        // One view per template, so the pager's page count equals templateList.size(). The views
        // get no image here; the adapter receives templateList alongside them.
        viewList = new ArrayList<>();
        Log.d("Template", "initData: " + dataBean);
        for (RoomBaseDataBean.InviteTemplateListBean bean : templateList) {
            //子项
            ImageView imageView = new ImageView(this);

            viewList.add(imageView);

        }


        viewPager.setAdapter(new InvitationTemplatePageAdapter(this, viewList, templateList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Logs only: the scroll offsets and the screen width, with no effect on state.
                LogUtils.d(TAG, "onPageScrolled: position:" + position + "  positionOffset:" + positionOffset + "  positionOffsetPixels:" + positionOffsetPixels + " " + getResources().getDisplayMetrics().widthPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Kept so that the choose button posts the template that is currently on screen,
                // not the one the screen opened with.
                curViewPagerItem = position;
                if (mPresenter != null) {
                    mPresenter.blurBgBitmap(templateList.get(curViewPagerItem).getImgInfo().getUrl());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Moves to the matched template. The indicator is then sized to the list, linked to the
        // pager, and preselected to the same index so both start in step.
        viewPager.setCurrentItem(curViewPagerItem);
        indicator.setCount(templateList.size());
        indicator.setupWithViewPager(viewPager);
        indicator.setSelect(curViewPagerItem);


        //高斯模糊背景
        if (mPresenter != null) {
            // Requests the blur for the starting page directly, so the background is filled
            // without waiting for a page change.
            mPresenter.blurBgBitmap(templateList.get(curViewPagerItem).getImgInfo().getUrl());
        }
    }

    @Override
    public void blurBgSuccess(Bitmap bitmap) {
        // Receives the blurred bitmap that the presenter made from the current template's image
        // URL.
        ivBg.setImageBitmap(bitmap);
    }

    /**
     * The field initializer runs before initData, so the list is non-null even when the intent
     * carries no template data.
     */
    private List<RoomBaseDataBean.InviteTemplateListBean> templateList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are still reported to analytics but otherwise ignored. Each path
        // through this method reports the click exactly once.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.btn_choose) {
            // The activity finishes first and then posts the event, which carries the name and id
            // read from the template at curViewPagerItem.
            finish();
            //模版id传过去
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_INVITATION_TEMPLATE, templateList.get(curViewPagerItem).getName(),templateList.get(curViewPagerItem).getTemplateId()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showMessage(String message) {
        // Rejects a null message before the snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
