/*
 * Report page shown inside ChatMoreActivity: the user checks one reason in a radio group and
 * confirms, and the injected presenter sends a report for the target id and position held by the
 * host activity. The confirm button is enabled and restyled as soon as any reason is checked, and
 * on confirm the index of the checked child, not its view id, becomes the reason code. Clicks go
 * to analytics even when dropped as too fast, and killMyself hands closing back to the host.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerReportComponent;
import com.pribenix.videosession.mvp.contract.ReportContract;
import com.pribenix.videosession.mvp.presenter.ReportPresenter;
import com.pribenix.videosession.mvp.ui.activity.ChatMoreActivity;

public class ReportFragment extends BaseFragment<ReportPresenter> implements ReportContract.View, View.OnClickListener {

    public static final String TAG = ReportFragment.class.getName();
    private Dialog loadingDialog;
    private RadioGroup rgReport;
    private Button     btnConfirm;

    public static ReportFragment newInstance() {
        ReportFragment fragment = new ReportFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerReportComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rgReport = view.findViewById(R.id.rg_report);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        // The fragment itself handles the click, routed by view id in onClick.
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Any check change enables the button and switches it to the yellow background; this
        // listener never turns it off again.
        rgReport.setOnCheckedChangeListener((radioGroup, i) -> {
            btnConfirm.setEnabled(true);
            btnConfirm.setBackgroundResource(R.drawable.btn_big_yellow);
            Log.d(TAG, "initData: " + radioGroup + "  " + i);
            SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
        });
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap is dropped, but it is still tracked before returning, so every path
        // through onClick calls trackViewOnClick exactly once.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.btn_confirm) {
            // checkID is a child index, e.g. the third button checked gives 2; -1 means nothing is
            // checked and only a hint toast is shown.
            int checkID = getCheckId();
            if (checkID == -1) {
                ToastUtil.showToast(getContext(), getResources().getString(R.string.report_tip));
            } else if (mPresenter != null && getActivity() != null) {
                // Both report fields are read from the host activity, so the host must be
                // ChatMoreActivity; the position and reason index are sent as strings.
                mPresenter.reportUser(((ChatMoreActivity) getActivity()).reportId,
                        String.valueOf(((ChatMoreActivity) getActivity()).reportPosition), String.valueOf(checkID), false);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // showLoading must have run first, since loadingDialog stays null until then.
        if (loadingDialog.isShowing()) {
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        }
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
        // Closing is left to the host's confirmFinish; with no attached activity nothing happens.
        if (getActivity() != null) {
            ((ChatMoreActivity) getActivity()).confirmFinish();
        }
    }

    /**
     * Every child of rgReport is cast to RadioButton, so the group must hold only radio buttons;
     * children are scanned in layout order and the first checked one wins, e.g. with four reasons
     * the result ranges from 0 to 3.
     */
    private int getCheckId() {
        for (int i = 0; i < rgReport.getChildCount(); i++) {
            if (((RadioButton) rgReport.getChildAt(i)).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setData(@Nullable Object data) {

    }
}
