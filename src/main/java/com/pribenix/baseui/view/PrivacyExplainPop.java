/*
 * Full-width popup pinned to the top of the window, showing a title and body text. showWindow
 * displays it only while the owning Activity is not finishing and fills in the text after showing.
 * dismissDialog closes it only if it is open.
 */
package com.pribenix.baseui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribenix.baseui.R;

public class PrivacyExplainPop extends PopupWindow {
    private Activity context;
    private View contentView;
    private TextView titleTv;
    private TextView contentTv;
    public PrivacyExplainPop(Activity context){
        this.context = context;
        // Inflated without a parent; the popup's own width and height are set below instead.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.privacy_explain_pop_layout,null,false);
        setContentView(contentView);
        titleTv = contentView.findViewById(R.id.tv_title);
        contentTv = contentView.findViewById(R.id.tv_content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showWindow(View view,String title,String content) {
        if (!context.isFinishing()) {
            showAtLocation(view, Gravity.TOP, 0, 0);
            titleTv.setText(title);
            contentTv.setText(content);
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
