/*
 * Shows the operations page for one chat partner inside ChatMoreActivity: remark name, nickname, a
 * block switch, a report entry and a delete button. initData registers on EventBus and asks the
 * presenter for the friend record by the host's reportId. getFriendInfoSuccess caches that record
 * and its status, updates the labels and calls setFriendStatus to set row visibility and the
 * switch appearance. A remark-change event repeats the lookup. Clicks either switch the host to
 * the remark or report fragment, or open a presenter dialog whose type depends on the cached
 * status.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerMoreOperateComponent;
import com.pribenix.videosession.mvp.contract.MoreOperateContract;
import com.pribenix.videosession.mvp.presenter.MoreOperatePresenter;
import com.pribenix.videosession.mvp.ui.activity.ChatMoreActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreOperateFragment extends BaseFragment<MoreOperatePresenter> implements MoreOperateContract.View, View.OnClickListener {

    public static final String TAG = "com.pribenix.videosession.mvp.ui.fragment.MoreOperateFragment";
    private LinearLayout llRemarkName;
    private TextView tvRemarkName;
    private TextView tvNickName;
    private RelativeLayout rlBlockSwitch;
    private View sbBlockBg;
    private View sbBlockLeft;
    private View sbBlockright;
    private Button btnDelete;
    /**
     * Last record received from the lookup. It is public because ModifyRemarkFragment reads it to
     * pre-fill its edit box, and it stays null until the first non-null response.
     */
    public SessionUserBean userBean;
    /**
     * Status copied from the latest record; onClick reads it to choose the dialog type, so it is 0
     * until a response arrives.
     */
    private int friendStatus = 0;

    public static MoreOperateFragment newInstance() {
        MoreOperateFragment fragment = new MoreOperateFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerMoreOperateComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_more_operate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout rlRemarkName = view.findViewById(R.id.rl_remark_name);
        rlRemarkName.setOnClickListener(this);
        RelativeLayout rlReport = view.findViewById(R.id.rl_report);
        rlReport.setOnClickListener(this);
        RelativeLayout rlBlock = view.findViewById(R.id.rl_block);
        rlBlock.setOnClickListener(this);
        llRemarkName = view.findViewById(R.id.ll_remark_name);
        tvRemarkName = view.findViewById(R.id.tv_remark_name);
        tvNickName = view.findViewById(R.id.tv_nick_name);
        rlBlockSwitch = view.findViewById(R.id.rl_block_switch);
        rlBlockSwitch.setOnClickListener(this);
        sbBlockBg = view.findViewById(R.id.sb_block_bg);
        sbBlockLeft = view.findViewById(R.id.sb_block_left);
        sbBlockright = view.findViewById(R.id.sb_block_right);
        btnDelete = view.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registering here is paired with the unregister in onDestroy, so the fragment stops
        // receiving events once destroyed.
        EventBus.getDefault().register(this);
        if (mPresenter != null && getActivity() != null) {
            mPresenter.getFriendInfo(((ChatMoreActivity) getActivity()).reportId, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only the remark-modified code triggers work: it re-runs the same lookup so the shown
        // remark reflects the edit, and other codes are ignored.
        if (event.code == MessageEvent.EVENT_MODIFY_REMARK) {
            if (mPresenter != null && getActivity() != null) {
                mPresenter.getFriendInfo(((ChatMoreActivity) getActivity()).reportId, true);
            }
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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

    }

    @Override
    public void getFriendInfoSuccess(SessionUserBean userBean) {
        // A null record is ignored, leaving the previous labels, cached record and status
        // unchanged.
        if (userBean != null) {
            this.userBean = userBean;
            friendStatus = userBean.getUserFriendStatus();
            setFriendStatus(friendStatus);
            // The remark label is overwritten only with non-empty text, so an empty remark leaves
            // whatever the label already showed.
            if (userBean.getUserRemark() != null && !TextUtils.isEmpty(userBean.getUserRemark())) {
                tvRemarkName.setText(userBean.getUserRemark());
            }
            if (userBean.getUserName() != null) {
                tvNickName.setText(userBean.getUserName());
            }
        }
    }

    @Override
    public void setFriendStatus(int friendStatus) {
        // The delete button and remark row are shown when the argument is 0 or the stored status
        // is 1; on the success path, the field has just been set to the same value as the
        // argument.
        if (friendStatus == 0 || this.friendStatus == 1) {
            btnDelete.setVisibility(View.VISIBLE);
            llRemarkName.setVisibility(View.VISIBLE);
        } else {
            btnDelete.setVisibility(View.GONE);
            llRemarkName.setVisibility(View.GONE);
        }
        // statuses 1 and 3 show the block switch as on
        if (friendStatus == 1 || friendStatus == 3) {
            sbBlockBg.setSelected(true);
            sbBlockLeft.setVisibility(View.GONE);
            sbBlockright.setVisibility(View.VISIBLE);
        } else {
            sbBlockBg.setSelected(false);
            sbBlockLeft.setVisibility(View.VISIBLE);
            sbBlockright.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // A rapid repeat click is dropped but still reported to the tracking helper, as every exit
        // path of this method does.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.rl_remark_name) {
            if (getActivity() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ChatMoreActivity activity = (ChatMoreActivity) getActivity();
            // Shows the remark fragment if the host already holds it, otherwise adds it, then
            // switches the host title to match that tag; the report branch below follows the same
            // pattern.
            if (activity.modifyRemarkFragment.isAdded()) {
                activity.showFragment(ModifyRemarkFragment.TAG);
            } else {
                activity.addFragment(activity.modifyRemarkFragment, ModifyRemarkFragment.TAG);
            }
            activity.toggleTitle(ModifyRemarkFragment.TAG);

        } else if (v.getId() == R.id.rl_report) {
            if (getActivity() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ChatMoreActivity activity = (ChatMoreActivity) getActivity();
            if (activity.reportFragment.isAdded()) {
                activity.showFragment(ReportFragment.TAG);
            } else {
                activity.addFragment(activity.reportFragment, ReportFragment.TAG);
            }
            activity.toggleTitle(ReportFragment.TAG);

        } else if (v.getId() == R.id.btn_delete) {
            if (mPresenter != null && getActivity() != null) {
                // Delete opens the presenter dialog with type 2 for the host's reportId.
                mPresenter.showBlockDialog(getActivity(), ((ChatMoreActivity) getActivity()).reportId, 2);
            }
        } else if (v.getId() == R.id.rl_block_switch) {
            if (mPresenter != null && getActivity() != null) {
                // Status 0 or 2 opens the dialog with type 1, and any other status with type 3;
                // for example, a cached status of 2 gives type 1.
                if (friendStatus == 0 || friendStatus == 2) {
                    mPresenter.showBlockDialog(getActivity(), ((ChatMoreActivity) getActivity()).reportId, 1);
                } else {
                    mPresenter.showBlockDialog(getActivity(), ((ChatMoreActivity) getActivity()).reportId, 3);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
