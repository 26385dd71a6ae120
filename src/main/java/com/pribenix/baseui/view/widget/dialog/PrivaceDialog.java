/*
 * Shows a modal privacy consent dialog whose body lists the device data and permissions used, with
 * a footer sentence carrying two tappable links. Agreeing runs the caller's callback and stores a
 * true flag under SHOW_PRIVACE in shared preferences. Exiting, or pressing back, closes every
 * activity through ActivityUtils. processPrivace runs at the end of onCreate because the footer
 * spans need mPrivace bound first. setContent relies on show() to trigger onCreate before it
 * writes the text.
 */
package com.pribenix.baseui.view.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.R;
import com.pribenix.baseui.view.PrivaceActivity;

/**
 * 隐私政策
 */
public class PrivaceDialog extends AppCompatDialog implements View.OnClickListener {

    private TextView mContent;
    private TextView mPrivace;
    private TextView mExit;
    private TextView mAgree;
    private Context context;
    /**
     * Default body text that onCreate places in mContent; setContent can replace it after the
     * dialog is shown.
     */
    String privaceContent = "   感谢您信任并使用移动电影院。\n" +
            "为了向您提供更好的服务,我们会自动收集您的设备信息（包括但不限于IMEI、IMSI、设备MAC地址、软件列表、设备序列号、android ID）; \n" +
            "获取手机存储权限用于视频缓存;\n" +
            "获取相机权限用于用户更换修改头像;\n" +
            "获取网络状态权限用于提升播放体验;\n" +
            "获取录音权限用于用户发送语音消息;";

    /**
     * Supplied by the constructor and may be null; only the agree button invokes it.
     */
    private CallBackListener callBackListener;
    /**
     * Preference key for the consent flag; it is written only when the user agrees, never on exit.
     */
    public static String SHOW_PRIVACE = "show_dialog_privace";

    public interface CallBackListener {
        void onBackListener();
    }

    public PrivaceDialog(Context context, CallBackListener listener) {
        super(context, R.style.show_dialog_animation);
        this.context = context;
        this.callBackListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privace);
        mContent = findViewById(R.id.tv_content);
        mPrivace = findViewById(R.id.tv_privace);
        mExit = findViewById(R.id.tv_privace_exit);
        mAgree = findViewById(R.id.tv_privace_agree);
        mExit.setOnClickListener(this);
        mAgree.setOnClickListener(this);

        mContent.setText(privaceContent);

        // Outside taps cannot dismiss the dialog, so the user must choose agree, exit or back.
        setCanceledOnTouchOutside(false);
        processPrivace();
    }

    @Override
    public void onClick(final View v) {
        // Rapid repeat taps are ignored but are still reported to the tracking helper, so
        // analytics sees every tap.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_privace_exit) {
            // Exit finishes all activities, and the dialog itself is still dismissed below.
            ActivityUtils.finishAllActivities();
        } else if (id == R.id.tv_privace_agree) {
            // The callback runs before the consent flag is saved.
            if (callBackListener != null) {
                callBackListener.onBackListener();
            }
            BaseSharePreferenceUtill.saveBooleanData(context, SHOW_PRIVACE, true);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setContent(String content) {
        // show() comes first because the first show triggers onCreate, which binds mContent;
        // calling setText before that would hit a null view.
        show();
        mContent.setText(content);
    }

    private void processPrivace() {
        final String bottomText = context.getResources().getString(R.string.privace_bottom_text);
        // Two spaces are prefixed, so the span offsets below are positions in the prefixed string,
        // not in the resource text alone.
        SpannableString spannableString = new SpannableString("  " + bottomText);
        // Characters 39 to 44 open PrivaceActivity with type 1, since the end index 45 is
        // exclusive. Changing the resource text shifts the words but not these fixed offsets.
        spannableString.setSpan(new URLSpan("") {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, PrivaceActivity.class);
                intent.putExtra("type", 1);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 39, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Characters 46 to 51 open PrivaceActivity with type 2.
        spannableString.setSpan(new URLSpan("") {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, PrivaceActivity.class);
                intent.putExtra("type", 2);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 46, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The color spans cover exactly the same two ranges as the links.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_cf9866)), 39, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_cf9866)), 46, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPrivace.setText(spannableString);
        // LinkMovementMethod is needed for the URLSpan onClick handlers to receive taps.
        mPrivace.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onBackPressed() {
        // super cancels the dialog; then every activity is finished, the same as the exit button.
        super.onBackPressed();
        ActivityUtils.finishAllActivities();
    }

}
