/*
 * Popup that shows film introduction details in a PrivateRoomFilmIntroLayout just below a given
 * view. It closes from the layout's close icon, the back key or an outside touch, and initData
 * both fills it and shows it.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pribenix.videosession.bean.PrivateRoomFilmDetailBean;
import com.pribenix.videosession.widget.ScPopupWindow;

public class FilmIntroPopupWindow extends ScPopupWindow {
    private Context context;
    private PrivateRoomFilmIntroLayout introLayout;

    public FilmIntroPopupWindow(Context context) {
        introLayout = new PrivateRoomFilmIntroLayout(context);
        setContentView(introLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable is set so that outside touches and the back key can close the
        // popup.
        setBackgroundDrawable(new BitmapDrawable());
        //设置点击关闭按钮的监听
        introLayout.setOnClickIV(view -> {
            // The isShowing check avoids calling dismiss when the popup is not on screen.
            if (isShowing()) {
                dismiss();
            }
        });
        introLayout.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
            }
            // Returning false leaves the back key event unconsumed, so other handlers still
            // receive it.
            return false;
        });
    }

    /**
     * 初始化数据
     *
     * @param detailBean 数据bean
     * @param parentView 选择在哪个控件的下方
     */
    public void initData(PrivateRoomFilmDetailBean detailBean, View parentView) {
        // A null bean neither updates the content nor shows the popup.
        if (detailBean != null) {
            introLayout.setData(detailBean);
            //显示在指定的view下方
            showAsDropDown(parentView);
        }
    }
}
