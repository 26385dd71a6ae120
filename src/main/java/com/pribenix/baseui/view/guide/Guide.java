/*
 * Places a guide overlay over an activity's content. show builds a LinearLayout mask once from the
 * component's view for the layout id, reports onShown and attaches the mask to
 * android.R.id.content. A tap on the mask or a released back key calls dismiss, which reports
 * onDismiss, detaches the mask and drops both mask and component. Building the mask calls the
 * component, so it must be set before the first show; dismiss clears it, so one Guide shows once.
 */
package com.pribenix.baseui.view.guide;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 用于实际显示
 */
public class Guide implements View.OnKeyListener, View.OnClickListener {

    private GuideComponent component;
    private GuideBuilder.OnVisibilityChangedListener mOnVisibilityChangedListener;
    private LinearLayout mMaskView;

    /**
     * 对应显示和隐藏的回调函数
     */
    public void setCallBack(GuideBuilder.OnVisibilityChangedListener listener) {
        mOnVisibilityChangedListener = listener;
    }

    public void setComponent(GuideComponent c) {
        component = c;
    }

    /**
     * 获取layoutId对应的view，并添加一个在上面
     */
    public void show(Activity activity, int layoutId) {
        //通过activity获取content view
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        if (mMaskView == null)
            mMaskView = crateMaskView(activity, layoutId);
        // onShown fires on every show call, even when the mask is already attached and nothing new
        // is added.
        if (null != mOnVisibilityChangedListener)
            mOnVisibilityChangedListener.onShown();
        if (mMaskView.getParent() == null)
            parent.addView(mMaskView);
    }

    /**
     * 获取到并删除添加的view
     */
    public void dismiss() {
        // With no mask, or a mask already detached, dismiss returns early, so onDismiss is
        // reported once.
        if (mMaskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mMaskView.getParent();
        if (parent == null) {
            return;
        }
        if (null != mOnVisibilityChangedListener)
            mOnVisibilityChangedListener.onDismiss();
        component = null;
        // Unhooking the click listener stops a late tap on the removed mask from calling dismiss
        // again.
        mMaskView.setOnClickListener(null);
        mMaskView.setClickable(false);
        mMaskView.removeAllViews();
        parent.removeView(mMaskView);
        mMaskView = null;
    }

    private LinearLayout crateMaskView(Activity activity, int layoutId) {
        LinearLayout maskView = new LinearLayout(activity);
        // The mask itself receives the clicks and key events handled by this object.
        maskView.setOnClickListener(this);
        maskView.setOnKeyListener(this);
        LayoutInflater inflater = activity.getLayoutInflater();
        View guiderView = getView(component, inflater, layoutId);
        maskView.addView(guiderView);
        return maskView;
    }

    private View getView(GuideComponent component, LayoutInflater inflater, int layoutId) {
        View view = component.getView(inflater, layoutId);
        // The guide view fills the mask in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the back key dismisses and is consumed; every other key event passes
        // through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
            return true;
        }
        return false;
    }

    //点击隐藏该提示
    @Override
    public void onClick(View v) {
        // Dismisses first, then reports the click to the Sensors Data auto-track helper.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
