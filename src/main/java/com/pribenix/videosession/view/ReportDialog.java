/*
 * A dialog that lets the user pick one report reason from the checkboxes inside check_layout and
 * sends it as a user report. The checkbox listeners keep at most one box checked. Confirm turns
 * the checked box's child index into the reason code and posts it with the caller's user id and
 * report position. Cancel, or confirm with a reason selected, closes the dialog, while confirm
 * without a selection shows a prompt and keeps it open.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ReportDialog extends AppCompatDialog {

    // 勾选项布局
    private LinearLayout mCheckLayout;
    // 取消按钮
    private TextView mCencel;
    // 提交按钮
    private TextView mConfirm;
    // 被举报用户id
    private String mUserId;
    /**
     * A context code given by the caller, for example 7 from the room popup. It is sent to the
     * server as a string.
     */
    private int reportPosition;

    public ReportDialog(Context context, String userId,int reportPosition) {
        super(context, R.style.show_dialog_animation);
        this.mUserId = userId;
        this.reportPosition = reportPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);
        mCheckLayout = findViewById(R.id.check_layout);
        mCencel = findViewById(R.id.cencel);
        mConfirm = findViewById(R.id.confirm);
        // Each child of check_layout is cast to CheckBox, so the layout must contain only
        // CheckBoxes.
        for (int i = 0; i < mCheckLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) mCheckLayout.getChildAt(i);
            // Checking a box unchecks all the others, so at most one is ever selected. Those
            // unchecks fire their own listeners with isChecked false, which skip refreshCheck but
            // are still tracked.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (buttonView.isChecked()) {
                    refreshCheck(checkBox);
                }
                 SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });
        }
        mCencel.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mConfirm.setOnClickListener(v -> {
            // The position is the checked box's index within check_layout, or -1 when none is
            // checked, in which case the dialog stays open.
            int position = getCheckId();
            if (position == -1) {
                Toast.makeText(getContext(), "请选择举报原因", Toast.LENGTH_LONG).show();
            } else {
                dismiss();
                // The dialog is dismissed before the request starts. The reason is the index as
                // text, so picking the third box sends "2".
                report(mUserId, String.valueOf(reportPosition),String.valueOf(position));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Unchecks every box except the one just checked. The reference comparison keeps the current
     * box untouched.
     */
    private void refreshCheck(CheckBox currentCheck) {
        for (int i = 0; i < mCheckLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) mCheckLayout.getChildAt(i);
            if (currentCheck != checkBox) {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * Returns the index of the first checked child, which is the only one given the listener rule.
     */
    public int getCheckId() {
        for (int i = 0; i < mCheckLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) mCheckLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The same userId value is sent as both the reported and the userId parameter. The request is
     * wrapped in RetryWithDelay(2, 2) and its reply is handled on the main thread.
     */
    public void report(String userId,String reportPosition,String reportReason) {
        Log.i("LivePresenter", "reportUser_userId=" + userId);
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager().obtainRetrofitService(Api.class)
                .reportUser(new GetParamsUtill().add("reported", userId).add("userId", userId).add("reportPosition",reportPosition).add("reportReason",reportReason).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i("LivePresenter", "reportUser_onNext=" + userId);
                        // The success toast appears only for code 0. Any other code produces no
                        // message.
                        if (dataBean.code == 0) {
                            Toast.makeText(getContext(), "举报成功", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i("LivePresenter", "reportUser_onError=" + userId);
                    }
                });
    }

    /**
     * Performs the same scan as getCheckId and returns the same index, or -1 when nothing is
     * checked.
     */
    public int getPosition() {
        for (int i = 0; i < mCheckLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) mCheckLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                return i;
            }
        }
        return -1;
    }
}
