/*
 * A prompt asking the user to turn on message notifications. The close icon dismisses it. The open
 * button forwards to the caller's OnClickListener.onClickOpen and does not dismiss. Each show()
 * first lets the superclass set up the window, then applies two device-specific display-cutout
 * settings through reflection. Every reflection failure is caught inside those helpers, so show()
 * still completes on devices where the hidden classes or methods do not exist.
 */
package com.pribenix.baseui.view.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MsgSwtichDialog extends AppCompatDialog implements View.OnClickListener {
    private ImageView ivClose;
    private TextView tvOpentMsg;
    private MsgSwtichDialog.OnClickListener onClickListener;
    private Context mContext;
    private  View view;

    public MsgSwtichDialog(@NonNull Context context) {
        super(context, R.style.show_dialog_main_page_animation);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with a null parent, so the root view's layout_* attributes from
        // the XML are not applied as layout params.
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_main_msg_switch, null);
        setContentView(view);
        initView();
    }

    public void close() {
        dismiss();
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close_dialog);
        tvOpentMsg = findViewById(R.id.tv_open_msg);
        ivClose.setOnClickListener(this);
        tvOpentMsg.setOnClickListener(this);
    }

    @Override
    public void show() {
        // The cutout flags are applied only after super.show(), which runs onCreate and sets up
        // the dialog's window.
        super.show();
        setMIUINotchFlag();
        setFullScreenWindowLayoutInDisplayCutout(getWindow());

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 华为刘海屏适付
     *
     * @param window
     */
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        // A null window is a silent no-op.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        try {
            // The vendor class is loaded by name. On devices that lack it, the
            // ClassNotFoundException is logged and the method returns.
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            // Wraps the window's current attributes in the vendor LayoutParamsEx object and passes
            // the flag value to its addHwFlags method.
            method.invoke(layoutParamsExObj, 0x00010000);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            // reflection failures are ignored silently
        } catch (Exception e) {
            Log.e("test", "other Exception");
        }
    }

    /**
     * 小米刘海屏适配
     */
    private void setMIUINotchFlag() {
        try {
            Window window = getWindow();
            // 小米刘海屏参数设置
            final int layout_in_display_cutout_mode_never = 0x00000100;
            final int layout_in_display_cutout_mode_always = 0x00000200;
            final int layout_in_display_cutout_mode_landscape = 0x00000400;

            // addExtraFlags is looked up on Window at runtime. Where it is missing, getMethod
            // throws, and the catch below logs at info level.
            Method addExtraFlags = Window.class.getMethod("addExtraFlags", int.class);
            // Combines all three modes into one mask: 0x100 | 0x200 | 0x400 = 0x700.
            addExtraFlags.invoke(window,
                    layout_in_display_cutout_mode_always | layout_in_display_cutout_mode_never
                            | layout_in_display_cutout_mode_landscape);
        } catch (Exception e) {
            Log.i("AdDialog", "addExtraFlags not found.");
        }
    }

    @Override
    public void onClick(View v) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id=v.getId();
        if (id==R.id.iv_close_dialog) {
            close();
        }else if (id==R.id.tv_open_msg){
            // setOnClickListener must have been called before the open button is tapped, because
            // the listener is called here without a null check.
            onClickListener.onClickOpen();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnClickListener {
        void onClickOpen();
    }

    public void setOnClickListener(MsgSwtichDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
