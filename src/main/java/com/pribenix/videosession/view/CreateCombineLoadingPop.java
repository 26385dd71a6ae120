/*
 * A full-screen popup that shows a tip text and a back button. The constructor inflates the
 * content and sizes it to full width and screen height. showLoading displays the popup and sets
 * the tip. Pressing back dismisses the popup and finishes the Activity it was created with.
 */
package com.pribenix.videosession.view;

import android.app.ActionBar;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;

//加载框
public class CreateCombineLoadingPop extends PopupWindow {

    private TextView tipTextView;
    private ImageView ivBack;

    /**
     * Builds the content right away, so showLoading can be called as soon as the object exists.
     */
    public CreateCombineLoadingPop(Activity context) {

        createLoadingDialog(context);
    }

    /**
     * 初始化自定义的加载框
     *
     * @param context
     */
    public void createLoadingDialog(Activity context) {
        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.create_combine_dialog_loading, null);
        tipTextView = (TextView) view.findViewById(R.id.tipTextView);// 提示文字
        // 返回按钮
        ivBack = view.findViewById(R.id.iv_back);
        
        setContentView(view);
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setHeight(ArmsUtils.getScreenHeidth(context));
        setOutsideTouchable(true);
        // Dismisses before finishing the Activity that was passed in, so the popup window is
        // closed before its owner goes away.
        ivBack.setOnClickListener(v->{
            dismiss();
            context.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The tip text is set after the popup is shown, so the text can change while it is already
     * visible.
     */
    public void showLoading(View view, String tip) {
        // 提示文字
        showAsDropDown(view,0,0, Gravity.CENTER);
        tipTextView.setText(tip);
    }

}
