/*
 * Shows a small drop-down menu with message, contacts and history entries, plus a red-dot badge on
 * the message entry. Each tap closes the popup first and then forwards the chosen entry to the
 * registered OnPopupClick. Every close, whatever causes it, also calls that listener's
 * onDismissListener. Touches outside the content are caught by the touch interceptor and close the
 * popup.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;

/**
 * 影迷右上角的堆叠
 */

public class FanTopRightMenuPop extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener, View.OnTouchListener {
    private Context context;
    private OnPopupClick onItemClick;//点击事件
    private ImageView newMsgIv;//消息是否有红点

    public FanTopRightMenuPop(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View head = LayoutInflater.from(context).inflate(R.layout.menu_fan_right_top, null);
        TextView msgTv = head.findViewById(R.id.tv_menu_msg);
        TextView contactTv = head.findViewById(R.id.tv_menu_contact);
        TextView historyTv = head.findViewById(R.id.tv_menu_history);
        newMsgIv = head.findViewById(R.id.iv_menu_msg);
        setContentView(head);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        msgTv.setOnClickListener(this);
        contactTv.setOnClickListener(this);
        historyTv.setOnClickListener(this);
        setOnDismissListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The red dot starts hidden; isShowRedMsg toggles it afterwards.
        newMsgIv.setVisibility(View.GONE);
        setFocusable(true);
        // The interceptor receives ACTION_OUTSIDE events, which onTouch turns into a close.
        setTouchInterceptor(this);
        setOutsideTouchable(true);

    }

@Override
    public void onClick(View view) {
    if (DoubleClickUtils.isFastClick()) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        return;
    }
    int id = view.getId();
    // The popup is closed before the null check, so a tap closes it even when no listener is
    // registered.
    dismiss();
    if (onItemClick == null) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        return;
    }
    if (id == R.id.tv_menu_msg) {
        onItemClick.onClickMsg();
    } else if (id == R.id.tv_menu_contact) {
        onItemClick.onClickContact();
    } else if (id == R.id.tv_menu_history) {
        onItemClick.onClickHistory();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);

}

    public void setOnPopupItemClick(OnPopupClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * 设置消息红点
     */
    public void isShowRedMsg(boolean isShow) {
        newMsgIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 弹窗关闭时通知监听
     */
    @Override
    public void onDismiss() {
        if (onItemClick != null) {
            onItemClick.onDismissListener();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Consuming ACTION_OUTSIDE ends handling of that touch; all other events return false and
        // reach the popup content as usual.
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Callback for the three entries and for closing; one instance is held, and a later
     * setOnPopupItemClick replaces it.
     */
    public interface OnPopupClick {
        void onClickMsg();

        void onClickContact();

        void onClickHistory();

        void onDismissListener();
    }
}
