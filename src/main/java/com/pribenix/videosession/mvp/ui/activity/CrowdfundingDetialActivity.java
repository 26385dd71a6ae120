/*
 * Shows the detail screen for one crowd entry and its order. initData reads recordId and orderNo
 * from the launching Intent and asks the injected presenter for data. The presenter answers
 * through crowdInfoSuccess, which fills the header and switches the middle section by status, and
 * through crowdOrderInfoSuccess, which fills the order rows. The creation time captured in
 * onCreate is sent with the destroy time as one analytics point in onDestroy, so the pair brackets
 * the screen's lifetime.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.CrowdProgressBean;
import com.jess.arms.constans.Constans;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.Utils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.CrowdProgressView;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CrowdInfo;
import com.pribenix.videosession.bean.CrowdOrderInfo;
import com.pribenix.videosession.di.component.DaggerCrowdfundingDetialComponent;
import com.pribenix.videosession.mvp.contract.CrowdfundingDetialContract;
import com.pribenix.videosession.mvp.presenter.CrowdfundingDetialPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 包场详情
 */
@Route(path = "/videosession/CrowdfundingDetialActivity")
public class CrowdfundingDetialActivity extends BaseActivity<CrowdfundingDetialPresenter> implements CrowdfundingDetialContract.View {

    private TopBarView mTopBarView;
    private TextView mOrderNum;
    private TextView mOrderStartTime;
    private TextView mOrderEndTime;
    private TextView mOrderCountAll;
    private TextView mOrderPriceAll;
    private TextView mOrderSource;
    /**
     * Both ids stay null unless the matching Intent extra exists; initData uses them to choose
     * which presenter request to make.
     */
    private String mRecordId;
    private String mOrderNo;
    /**
     * Replaced on every showLoading call, so hideLoading can only dismiss the most recently
     * created dialog.
     */
    private Dialog loadingDialog;
    private CrowdProgressView mCrowdProgressView;
    private TextView mTips;

    private CircleImageView mAvator;
    private ImageView mAuthentication;
    private RelativeLayout mFrame;
    private TextView mName;
    private TextView mComment;

    /**
     * Wall-clock milliseconds taken before super.onCreate, later reported as the start time in
     * onDestroy.
     */
    private long time1;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component plus this view and injects it, which
        // is what sets mPresenter; initData checks for a null presenter in case that did not
        // happen.
        DaggerCrowdfundingDetialComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        time1 = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_crowdfunding_detial;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTopBarView = (TopBarView) findViewById(R.id.topbar);
        // Back icon on the left with an empty right label; tapping the icon only closes the
        // screen.
        mTopBarView.initTopbar(R.drawable.ic_back, "特约详情", "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }
        });

        mAvator = findViewById(R.id.conversation_item_photo);
        mAuthentication = findViewById(R.id.authentication);
        mFrame = findViewById(R.id.conversation_item_frame);
        mName = findViewById(R.id.name);
        mComment = findViewById(R.id.comment);
        mCrowdProgressView = findViewById(R.id.crowd_progress);
        mTips = findViewById(R.id.tips);
        mOrderNum = findViewById(R.id.order_num);
        mOrderStartTime = findViewById(R.id.order_start_time);
        mOrderEndTime = findViewById(R.id.order_end_time);
        mOrderCountAll = findViewById(R.id.order_count_all);
        mOrderPriceAll = findViewById(R.id.order_price_all);
        mOrderSource = findViewById(R.id.order_source);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getIntentExtra();
        // recordId takes priority over orderNo. For example, recordId "" with orderNo "A1"
        // requests by order number; both set requests by recordId only; neither set, or a null
        // presenter, requests nothing and the screen stays at its layout defaults.
        if (mPresenter == null || TextUtils.isEmpty(mRecordId)) {
            if (mPresenter != null && !TextUtils.isEmpty(mOrderNo)) {
                mPresenter.getCrowdInfoByOrderNo(mOrderNo);
            }
            return;
        }
        mPresenter.getCrowdInfo(mRecordId);
    }

    /**
     * The hasExtra checks keep a field at its previous value when the extra is absent, rather than
     * overwriting it with null.
     */
    public void getIntentExtra() {
        Intent intent = getIntent();
        if (intent.hasExtra("recordId")) {
            mRecordId = intent.getStringExtra("recordId");
        }
        if (intent.hasExtra("orderNo")) {
            mOrderNo = intent.getStringExtra("orderNo");
        }
    }

    @Override
    public void showLoading() {
        // A new dialog is created on each call, so two showLoading calls without a hideLoading in
        // between leave the first dialog with no reference.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this,
                getString(R.string.loading_wait_tip));
        DialogUtils.showDialog(this, loadingDialog);
    }

    @Override
    public void hideLoading() {
        // The null check covers hideLoading arriving before any showLoading; isShowing avoids
        // dismissing a dialog that is already gone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }


    /**
     * All views are filled from one CrowdInfo; its user info is dereferenced directly, so it must
     * be present.
     */
    @Override
    public void crowdInfoSuccess(CrowdInfo crowdInfo) {

        //头像
        ImageLoadProxy.into(this, crowdInfo.getUserInfo().getUserImage(), false,getBaseContext()
                .getResources().getDrawable(R.drawable.ic_def_head),mAvator);

        //头像框
        GradientDrawable myGrad = (GradientDrawable) mFrame.getBackground();
        // The frame background is cast to GradientDrawable, so the layout must give it that kind
        // of drawable. Role 2 shows the badge and a fixed-colour 2dp stroke. Any other role hides
        // the badge while keeping its space (INVISIBLE), and sets a stroke only when an aura
        // colour string is present; otherwise the drawable's existing stroke is left unchanged.
        if (crowdInfo.getUserInfo().getUserRole() == 2) {
            mAuthentication.setVisibility(View.VISIBLE);
            mAuthentication.setImageDrawable(getBaseContext()
                    .getResources().getDrawable(R.drawable.ic_ka_round));
            myGrad.setStroke(SystemUtils.dip2px(this, 2), getResources().getColor(R.color.color_F3CE87));
        } else {
            mAuthentication.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(crowdInfo.getUserInfo().getUserAuraColor())) {
                myGrad.setStroke(SystemUtils.dip2px(this, 2), ColorUtil.parseColor(crowdInfo.getUserInfo().getUserAuraColor()));
            }
        }

        //文字
        mName.setText(crowdInfo.getCrowdName());
        // The branches below decide between the progress view and the room row; a status matching
        // none of them leaves every visibility as the layout defines it.
        View roomlayout = findViewById(R.id.roomlayout);
        // Empty or null begin and end times become "", so the progress view always receives
        // non-null strings.
        if (crowdInfo.getStatus() == Constans.CROWD_STATUS_PROCESS || crowdInfo.getStatus() == Constans.CROWD_STATUS_WAITING) {
            CrowdProgressBean bean = new CrowdProgressBean();
            bean.setStatus(crowdInfo.getStatus());
            bean.setBeginTime(TextUtils.isEmpty(crowdInfo.getBeginTime()) ? "" : crowdInfo.getBeginTime());
            bean.setEndTime(TextUtils.isEmpty(crowdInfo.getEndTime()) ? "" : crowdInfo.getEndTime());
            bean.setProgress(crowdInfo.getProgress());
            bean.setCountdown(crowdInfo.getCountdown());
            mCrowdProgressView.setData(bean);
            roomlayout.setVisibility(View.GONE);
            mCrowdProgressView.setVisibility(View.VISIBLE);
            mTips.setVisibility(View.VISIBLE);
        } else if (crowdInfo.getStatus() == Constans.CROWD_STATUS_SUCCESS) {
            // The room row shows the room name and play time, and a tap opens the invite URL
            // through jumpRoute and records a point tagged with the crowd id.
            TextView roomname = findViewById(R.id.roomname);
            TextView roomtime = findViewById(R.id.roomtime);
            roomname.setText(crowdInfo.getRoomName());
            roomtime.setText(crowdInfo.getRoomPlayTime());
            roomlayout.setOnClickListener(view -> {
                SystemUtils.jumpRoute(this, crowdInfo.getRoomInviteUrl());
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                        .put("type", "ty")
                        .put("start", "wdty.tyxq.tyc")
                        .put("event", "1")
                        .put("end", "tycqjy")
                        .put("tyid", String.valueOf(crowdInfo.getCrowdId()))
                        .getMap());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            roomlayout.setVisibility(View.VISIBLE);
            mCrowdProgressView.setVisibility(View.GONE);
            mTips.setVisibility(View.GONE);
        } else if (crowdInfo.getStatus() == Constans.CROWD_STATUS_FAILED) {
            TextView roomname = findViewById(R.id.roomname);
            TextView roomtime = findViewById(R.id.roomtime);
            View roommore = findViewById(R.id.roommore);
            // The room name is replaced by fixed text. The second row shows the warning text
            // followed by the phone number, with only the phone part coloured. Tapping that row
            // dials the phone, and the more-indicator is hidden.
            roomname.setText("特约失败");
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString foregroundSpan1 = new SpannableString(crowdInfo.getWarnContent());
            SpannableString foregroundSpan = new SpannableString(crowdInfo.getWarnPhone());
            foregroundSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#E4CD95")), 0, foregroundSpan.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(foregroundSpan1);
            ssb.append(foregroundSpan);
            roomtime.setText(ssb);
            roomtime.setOnClickListener(view -> {
                Utils.call(this, crowdInfo.getWarnPhone());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            roomlayout.setVisibility(View.VISIBLE);
            mCrowdProgressView.setVisibility(View.GONE);
            mTips.setVisibility(View.GONE);
            roommore.setVisibility(View.GONE);
        } else if (crowdInfo.getStatus() == 4) {
            // Same display and navigation as the success branch, but a tap records no PointData
            // entry.
            TextView roomname = findViewById(R.id.roomname);
            TextView roomtime = findViewById(R.id.roomtime);
            roomname.setText(crowdInfo.getRoomName());
            roomtime.setText(crowdInfo.getRoomPlayTime());
            roomlayout.setOnClickListener(view -> {
                SystemUtils.jumpRoute(this, crowdInfo.getRoomInviteUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            roomlayout.setVisibility(View.VISIBLE);
            mCrowdProgressView.setVisibility(View.GONE);
            mTips.setVisibility(View.GONE);
        }


        // Builds the same warning-plus-phone text as the failed branch, for every status; mTips is
        // made visible only by the progress/waiting branch.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString foregroundSpan1 = new SpannableString(crowdInfo.getWarnContent());
        SpannableString foregroundSpan = new SpannableString(crowdInfo.getWarnPhone());
        foregroundSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#E4CD95")), 0, foregroundSpan.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(foregroundSpan1);
        ssb.append(foregroundSpan);
        mTips.setText(ssb);

        // A tap dials the warning phone number; the listener is attached even when mTips is
        // hidden.
        mTips.setOnClickListener(view -> {
            Utils.call(this, crowdInfo.getWarnPhone());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The comment entry shows for process, success and waiting. Otherwise it is INVISIBLE,
        // which keeps its space, but its click listener below is still set.
        if (crowdInfo.getStatus() == Constans.CROWD_STATUS_PROCESS || crowdInfo.getStatus() == Constans.CROWD_STATUS_SUCCESS || crowdInfo.getStatus() == Constans.CROWD_STATUS_WAITING) {
            mComment.setVisibility(View.VISIBLE);
        } else {
            mComment.setVisibility(View.INVISIBLE);
        }

        // Opens the comment screen with the crowd id as commentTargetId and type "4", then records
        // a point tagged with the crowd id.
        mComment.setOnClickListener(view -> {
            ARouter.getInstance().build("/videosession/CrowdCommentActivity").withString("commentTargetId", String
                    .valueOf(crowdInfo.getCrowdId())).withString("type", String.valueOf(4)).navigation();
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", "ty")
                    .put("start", "wdty.tyxq.qpl")
                    .put("event", "1")
                    .put("end", "kapl")
                    .put("tyid", String.valueOf(crowdInfo.getCrowdId()))
                    .getMap());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    @Override
    public void crowdOrderInfoSuccess(CrowdOrderInfo crowdOrderInfo) {
        // Total is converted with String.valueOf, and amount is prefixed with a yuan sign, so an
        // amount of 12.5 displays as "¥12.5".
        mOrderNum.setText(crowdOrderInfo.getOrderNo());
        mOrderStartTime.setText(crowdOrderInfo.getCreateTime());
        mOrderEndTime.setText(crowdOrderInfo.getValidityTime());
        mOrderCountAll.setText(String.valueOf(crowdOrderInfo.getTotal()));
        mOrderPriceAll.setText("¥" + crowdOrderInfo.getAmount());
        mOrderSource.setText(crowdOrderInfo.getSourceName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stime is the creation time and ltime is the current time, so ltime minus stime is how
        // long the screen existed.
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "ty")
                .put("start", "wdty")
                .put("event", "4")
                .put("end", "tyxq")
                .put("stime", String.valueOf(time1))
                .put("ltime", String.valueOf(System.currentTimeMillis()))
                .getMap());
    }
}
