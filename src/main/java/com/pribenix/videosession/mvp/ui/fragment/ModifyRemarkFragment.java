/*
 * Lets the user edit a friend's remark name inside ChatMoreActivity. On view creation it pre-fills
 * the edit box from the user record held by the host's MoreOperateFragment and attaches a watcher
 * that caps input at MAX_NUM characters. setRemark later hides the keyboard and hands the
 * space-stripped text to the presenter, and killMyself asks the host to finish. Several methods
 * cast getActivity() to ChatMoreActivity, so the host must be that class.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerModifyRemarkComponent;
import com.pribenix.videosession.mvp.contract.ModifyRemarkContract;
import com.pribenix.videosession.mvp.presenter.ModifyRemarkPresenter;
import com.pribenix.videosession.mvp.ui.activity.ChatMoreActivity;

public class ModifyRemarkFragment extends BaseFragment<ModifyRemarkPresenter> implements ModifyRemarkContract.View {

    public static final String TAG = "com.pribenix.videosession.mvp.ui.fragment.ModifyRemarkFragment";
    public EditText etRemarkName;
    /**
     * Upper bound on the remark length; it is also formatted into the limit message shown in the
     * toast.
     */
    private static final int MAX_NUM = 16;

    public static ModifyRemarkFragment newInstance() {
        ModifyRemarkFragment fragment = new ModifyRemarkFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerModifyRemarkComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_remark, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etRemarkName = (EditText) view.findViewById(R.id.et_remark_name);
        if (getActivity() != null) {
            // Reads the record MoreOperateFragment stored from its last successful friend lookup;
            // if none has arrived, the field is null and the box starts empty.
            SessionUserBean user = ((ChatMoreActivity) getActivity()).moreOperateFragment.userBean;
            if (user != null && user.getUserRemark() != null) {
                etRemarkName.setText(user.getUserRemark());
            }
        }
        String str = etRemarkName.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            // Puts the cursor after the pre-filled remark; for example, "Tom" gives a selection
            // index of 3.
            etRemarkName.setSelection(str.length());
        }
        etRemarkName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    // Keeps the cursor at the end of the text whenever the text is not blank.
                    Selection.setSelection(etRemarkName.getText(), s.length()); // 设置光标
                }
                // Uses the trimmed length, so spaces at either end do not count toward triggering
                // the limit, although the truncation below cuts the raw text.
                if (s.toString().trim().length() > MAX_NUM) {
                    ToastUtil.showToast(getActivity(), String.format(getString(R.string.more_remark_limit), MAX_NUM));
                    //删除多余输入的字(不会显示出来)
                    String editable = s.toString();
                    int len = editable.length();
                    Editable ea = etRemarkName.getText();
                    if (len > MAX_NUM) {
                        int selEndIndex = Selection.getSelectionEnd(ea);
                        editable = etRemarkName.getText() != null ? etRemarkName.getText().toString() : "";
                        // Keeps only the first MAX_NUM characters: appending "q" to
                        // "abcdefghijklmnop" gives 17 characters and is cut back to the original
                        // 16. setText re-enters this watcher, but the 16-character result fails
                        // the length check, so it stops after one pass.
                        String str = editable.substring(0, MAX_NUM);
                        etRemarkName.setText(str);
                        ea = etRemarkName.getText();
                        //新字符串的长度
                        int newLen = ea.length();
                        //旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            // Clamps the old cursor position, such as 17 after the overflowing
                            // keystroke, to the new length 16 so setSelection gets a valid index.
                            selEndIndex = ea.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(ea, selEndIndex);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {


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
        // Leaves closing to the host activity instead of finishing it here.
        if (getActivity() != null) {
            ((ChatMoreActivity) getActivity()).confirmFinish();
        }
    }

    /**
     * Hides the soft keyboard, then submits the text with every space removed, so " a b " is sent
     * as "ab"; nothing is sent if the presenter was not injected.
     */
    public void setRemark(String friendId) {
        if (getActivity() != null) {
            SystemUtils.hideSoft(getActivity(), etRemarkName);
        }
        if (mPresenter != null)
            mPresenter.setFriendRemark(friendId, etRemarkName.getText().toString().replace(" ", ""), false);
    }
}
