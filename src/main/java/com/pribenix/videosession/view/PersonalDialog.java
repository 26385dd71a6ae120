/*
 * A centered profile dialog for one user in a video session shows their name, avatar, microphone
 * state and mute state, and offers report, mic-approval, mic-removal, mute and follow actions.
 * Callers set the room id, report position, viewer type and user before calling show(), which
 * fills the views from the user's data. The viewer type picks the layout: type 1 uses onMicroKol
 * and type 2 uses onMicro, each driven by the user's speakStatus. Taps and mute changes go to a
 * lazily built PersonalPresenter. When a server action succeeds, its callback posts a MessageEvent
 * on the default EventBus, carrying the user id.
 */
package com.pribenix.videosession.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.StringUtill;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.listener.PersonalView;
import com.pribenix.videosession.mvp.presenter.PersonalPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * One object plays three roles: click listener for the action buttons, PersonalView receiving
 * presenter results, and checked-change listener for both checkboxes.
 */
public class PersonalDialog extends Dialog implements View.OnClickListener, PersonalView, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "PersonalDialog";

    private TextView offMicro;
    private TextView applyMicro;
    private TextView agreeMicroTv;
    private TextView refuseTv;
    private CircleImageView photoView;
    private TextView nameTv;
    private TextView reportTv;
    private TextView onMicroState;
    private CheckBox forbiddenCb, followCb;
    private RelativeLayout operationParent;
    private LinearLayout microLayoutState;
    private View intervalView;


    private PersonalPresenter personalPresenter;

    /**
     * Assigned by showLoading and dismissed by hideLoading.
     */
    private Dialog loadingDialog;

    /**
     * Used by every presenter call; applyMicroPhone is the only one that skips the call when this
     * is empty.
     */
    private String roomId = "490";

    /**
     * Must be set before show(), because showInfo reads its status, name, image and speakStatus
     * without a null check.
     */
    private SessionUserBean userInfo;
    /**
     * Passed unchanged to ReportDialog when the report button is tapped.
     */
    private int reportPosition = 1;
    /**
     * Read by setMicroState: 1 and 2 choose a layout, and any other value leaves the mic views as
     * the layout file defines them.
     */
    private int loginUserType;

    public PersonalDialog(Context context) {
        super(context);
    }

    public PersonalDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setReportPosition(int reportPosition) {
        this.reportPosition = reportPosition;
    }

    public void setLoginUserType(int loginUserType) {
        this.loginUserType = loginUserType;
    }

    public void setUserInfo(SessionUserBean userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //展示布局
        setContentView(R.layout.dialog_personal_main);
        //设置dialog属性
        Window window = getWindow();
        // The dialog is centered and its window background made transparent, so only the content
        // layout's own drawing is visible.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Must follow setContentView, since findViewById searches the content just set.
        initView();
    }

    private PersonalPresenter getPresenter() {
        // Built on first use, so a dialog that is only viewed never creates a presenter.
        if (null == personalPresenter) {
            personalPresenter = new PersonalPresenter(this);
        }
        return personalPresenter;
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, binding the views that showInfo writes to;
        // calling showInfo on every show also picks up a user swapped in through setUserInfo.
        super.show();
        showInfo(userInfo);
    }

    private void initView() {
        applyMicro = findViewById(R.id.person_apply_micro);
        onMicroState = findViewById(R.id.personal_on_micro_tv);
        operationParent = findViewById(R.id.person_operation_parent);
        microLayoutState = findViewById(R.id.personal_micro_state_parent);
        offMicro = findViewById(R.id.personal_off_micro_tv);
        agreeMicroTv = findViewById(R.id.agree_micro_tv);
        refuseTv = findViewById(R.id.refuse_micro_tv);
        photoView = findViewById(R.id.user_photo_iv);
        nameTv = findViewById(R.id.personal_name);
        intervalView = findViewById(R.id.personal_micro_state_view);
        forbiddenCb = findViewById(R.id.forbidden_cb);
        followCb = findViewById(R.id.personal_follow_cb);

        reportTv = findViewById(R.id.report_tv);
        reportTv.setOnClickListener(this);

        offMicro.setOnClickListener(this);
        applyMicro.setOnClickListener(this);
        agreeMicroTv.setOnClickListener(this);
        refuseTv.setOnClickListener(this);
        forbiddenCb.setOnCheckedChangeListener(this);
        followCb.setOnCheckedChangeListener(this);
    }

    /**
     * Builds the layout for viewer type 1. For state 1 the state row is hidden and the agree and
     * refuse buttons are shown; state 0 hides all actions; state 2 shows the off-mic button and
     * the spacer. For example, state 2 gives the text personal_on_micro with offMicro visible. Any
     * other state sets empty text and leaves visibility unchanged. The mute checkbox is shown in
     * every case.
     */
    private void onMicroKol(int state) {
        LogUtils.i("PersonalDialog" + " state = " + state);
        String stateStr = "";
        if (state == 1) {
            stateStr = getContext().getString(R.string.personal_apply_micro);
            microLayoutState.setVisibility(View.GONE);
            applyMicro.setVisibility(View.VISIBLE);
            agreeMicroTv.setVisibility(View.VISIBLE);
            refuseTv.setVisibility(View.VISIBLE);
        } else if (state == 0) {
            stateStr = getContext().getString(R.string.personal_not_micro);
            microLayoutState.setVisibility(View.VISIBLE);
            onMicroState.setVisibility(View.VISIBLE);
            agreeMicroTv.setVisibility(View.GONE);
            refuseTv.setVisibility(View.GONE);
            offMicro.setVisibility(View.GONE);
            applyMicro.setVisibility(View.GONE);
            intervalView.setVisibility(View.GONE);
        } else if (state == 2) {
            stateStr = getContext().getString(R.string.personal_on_micro);
            applyMicro.setVisibility(View.GONE);
            microLayoutState.setVisibility(View.VISIBLE);
            agreeMicroTv.setVisibility(View.GONE);
            refuseTv.setVisibility(View.GONE);
            onMicroState.setVisibility(View.VISIBLE);
            offMicro.setVisibility(View.VISIBLE);
            intervalView.setVisibility(View.VISIBLE);
        }
        onMicroState.setText(stateStr);
        forbiddenCb.setVisibility(View.VISIBLE);
    }

    //on micropremiere
    private void onMicropremiere(int state) {
        LogUtils.i("PersonalDialog" + " state = " + state);
        String stateStr = "";
        // Hiding agree, refuse and off-mic up front means none of the three states can show them;
        // only state 1 shows the apply button.
        agreeMicroTv.setVisibility(View.GONE);
        refuseTv.setVisibility(View.GONE);
        offMicro.setVisibility(View.GONE);
        if (state == 1) {
            stateStr = getContext().getString(R.string.personal_apply_micro);
            microLayoutState.setVisibility(View.GONE);
            applyMicro.setVisibility(View.VISIBLE);
        } else if (state == 0) {
            stateStr = getContext().getString(R.string.personal_not_micro);
            microLayoutState.setVisibility(View.VISIBLE);
            onMicroState.setVisibility(View.VISIBLE);
            applyMicro.setVisibility(View.GONE);
            intervalView.setVisibility(View.GONE);
        } else if (state == 2) {
            stateStr = getContext().getString(R.string.personal_on_micro);
            applyMicro.setVisibility(View.GONE);
            microLayoutState.setVisibility(View.VISIBLE);
            onMicroState.setVisibility(View.VISIBLE);
            intervalView.setVisibility(View.VISIBLE);
        }
        onMicroState.setText(stateStr);
        forbiddenCb.setVisibility(View.VISIBLE);
    }

    //on micro
    private void onMicro(int state) {
        LogUtils.i("PersonalDialog" + " state = " + state);
        String stateStr = "";
        if (state == 0) {
            stateStr = getContext().getString(R.string.personal_not_micro);
            microLayoutState.setVisibility(View.VISIBLE);
            onMicroState.setVisibility(View.VISIBLE);
            agreeMicroTv.setVisibility(View.GONE);
            refuseTv.setVisibility(View.GONE);
            offMicro.setVisibility(View.GONE);
            applyMicro.setVisibility(View.GONE);
        } else if (state == 2) {
            stateStr = getContext().getString(R.string.personal_on_micro);
            applyMicro.setVisibility(View.GONE);
            microLayoutState.setVisibility(View.VISIBLE);
            agreeMicroTv.setVisibility(View.GONE);
            refuseTv.setVisibility(View.GONE);
            onMicroState.setVisibility(View.VISIBLE);
            offMicro.setVisibility(View.GONE);
        }
        onMicroState.setText(stateStr);
        forbiddenCb.setVisibility(View.GONE);
        intervalView.setVisibility(View.GONE);
    }

    public void setMicroState(int type) {
        if (type == 1) {//kol视角
            // The state value comes from the user's speakStatus, so the user must be set before
            // this runs.
            onMicroKol(userInfo.getSpeakStatus());
        } else if (type == 2) {//premiere视角
            onMicro(userInfo.getSpeakStatus());
        }
    }

    @Override
    public void onClick(View view) {
        //快速点击过滤
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.report_tv) {
            new ReportDialog(getContext(), userInfo.getUserId(), reportPosition).show();
        } else if (view.getId() == R.id.refuse_micro_tv) {
            // Refusing sends "1" as the agree type and agreeing sends "0".
            agreeApplyMicroPhone("1");
        } else if (view.getId() == R.id.agree_micro_tv) {
            agreeApplyMicroPhone("0");
        } else if (view.getId() == R.id.personal_off_micro_tv) {
            closeMicroPhone();
        }
        // Every accepted tap closes the dialog, including the apply button, which has no branch of
        // its own here.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void applyMicroPhone(String applyType) {
        // Requests are skipped when no room id is available.
        if (StringUtill.isEmpty(roomId)) {
            return;
        }
        getPresenter().applyMicroPhone(roomId, applyType);
    }

    private void closeMicroPhone() {
        getPresenter().coloseMicroPhone(roomId, userInfo.getUserId());
    }

    private void agreeApplyMicroPhone(String agreeType) {
        getPresenter().agreeApplyMicroPhone(roomId, userInfo.getUserId(), agreeType);
    }

    public void showInfo(SessionUserBean infoBean) {
        setInfo(infoBean);
        boolean isForbid = infoBean.getStatus() == 1;
        // The listener is removed while the stored status is applied, so showing the dialog does
        // not fire onCheckedChanged and send a forbiddenUser request; status 1 means muted.
        forbiddenCb.setOnCheckedChangeListener(null);
        setForbiddenChecked(isForbid);
        forbiddenCb.setOnCheckedChangeListener(this);
    }

    private void setInfo(SessionUserBean infoBean) {
        nameTv.setText(infoBean.getUserName());
        // Loads the user's image into the round view, passing the launcher drawable along with it.
        ImageLoadProxy.into(getContext(), infoBean.getUserImage(), getContext().getResources().getDrawable(R.drawable.ic_launcher), photoView);
        setMicroState(loginUserType);
    }

    @Override
    public void agreeSuccess(String userId) {
        Log.d(TAG, "agreeSuccess: ");
        // Each success callback posts the affected user id with its own event constant: allow
        // here, reject and removal below.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_OWNER_MIC_ALLOW, userId));
    }

    @Override
    public void rejectSuccess(String userId) {
        Log.d(TAG, "rejectSuccess: ");
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_OWNER_MIC_REJECT, userId));
    }

    @Override
    public void disSuccess(String userId) {
        Log.d(TAG, "disSuccess: ");
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_OWNER_MIC_DIS, userId));//xia mai
    }

    @Override
    public void applySuccess() {

    }

    @Override
    public void applyCancelSuccess() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.forbidden_cb) {
            // Calling setChecked with the state it already has fires no second change event, so
            // this only updates the label.
            setForbiddenChecked(isChecked);
            // The chosen mute state is sent along as "1" or "0".
            String forbiddenStatus = "0";
            if (isChecked) {
                forbiddenStatus = "1";
            }
            // For example, ticking the box sends "1" for this room and user, and the label
            // switches to personal_cancel_forbidden.
            getPresenter().forbiddenUser(roomId, userInfo.getUserId(), forbiddenStatus);

        } else if (buttonView.getId() == R.id.personal_follow_cb) {
            // Follow changes only update the label; no request is sent.
            setFollowChecked(isChecked);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    private void setForbiddenChecked(boolean isChecked) {
        // The label names the opposite action: when checked it reads as cancel-mute, when
        // unchecked as mute.
        forbiddenCb.setChecked(isChecked);
        if (isChecked) {
            forbiddenCb.setText(getContext().getString(R.string.personal_cancel_forbidden));
        } else {
            forbiddenCb.setText(getContext().getString(R.string.personal_forbidden));
        }
    }

    private void setFollowChecked(boolean isChecked) {
        followCb.setChecked(isChecked);
        if (isChecked) {
            followCb.setText(getContext().getString(R.string.personal_already_follow));
        } else {
            followCb.setText(getContext().getString(R.string.personal_follow));
        }
    }

    ////////////////LoadingView///////////////////
    public void showLoading() {
        // Each call builds a new loading dialog from the application context and replaces the
        // field, so hideLoading dismisses only the most recent one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(AppGlobal.mApp, AppGlobal.mApp.getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    public void hideLoading() {
        // The null check covers hideLoading called before any showLoading.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
