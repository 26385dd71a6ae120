/*
 * Shows a full-screen, translucent dialog with a background image and close, quit and share
 * controls, and reports each tap to a listener the caller supplies. The image URL must be set with
 * setData before the dialog is first shown, because onCreate runs initView, which runs initData to
 * load it; a later setData does not reload the image. Close and quit call the listener and then
 * dismiss the dialog, while share only calls the listener and leaves the dialog open.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;

public class ActivityFinishDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Kept from the constructor and used as the load context for the background image.
     */
    private Context context;
    // 图片
    private ImageView ivBg, ivClose;
    // 退出按钮，分享按钮
    private Button btnQuit, btnShare;
    private String imageUrl = "";

    private OnClickListener onClickListener;


    public ActivityFinishDialog(@NonNull Context context) {
        this(context, 0);
    }

    public ActivityFinishDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER | Gravity.CENTER_HORIZONTAL;
            // Both dimensions match the parent, so the window covers the screen and the layout's
            // own content decides what is visible over the translucent background.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.color.translucent);
        }
        setContentView(R.layout.dialog_avtivity_finish);
        initView();
    }

    private void initView() {
        ivBg = findViewById(R.id.iv_bg);
        ivClose = findViewById(R.id.iv_close);
        // The null checks let the layout leave out any of the three controls without a crash; a
        // missing control simply cannot be tapped.
        if (ivClose != null) ivClose.setOnClickListener(this);
        btnQuit = findViewById(R.id.btn_quit);
        if (btnQuit != null) btnQuit.setOnClickListener(this);
        btnShare = findViewById(R.id.btn_share);
        if (btnShare != null) btnShare.setOnClickListener(this);
        initData();
    }

    @Override
    public void onClick(View v) {
        // A rapid repeat tap is dropped, but it is still passed to the analytics tracker before
        // returning, so each tap is tracked exactly once on either path.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.iv_close) {
            if (onClickListener != null) {
                onClickListener.onClickClose();
            }
            dismiss();
        } else if (v.getId() == R.id.btn_quit) {
            if (onClickListener != null) {
                onClickListener.onClickLeft();
            }
            dismiss();
        } else if (v.getId() == R.id.btn_share) {
            // Share leaves the dialog showing, so the listener decides whether to dismiss it.
            if (onClickListener != null) {
                onClickListener.onClickRight();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public ActivityFinishDialog setData(String imgUrl) {
        this.imageUrl = imgUrl;
        return this;
    }

    private void initData() {
        // The default_share_image drawable is passed to the loader as the placeholder for the URL
        // set through setData.
        ImageLoadProxy.into(context, imageUrl, getContext().getResources().getDrawable(R.drawable.default_share_image), ivBg);
    }

    public ActivityFinishDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * Inside this class the nested interface hides the inherited DialogInterface.OnClickListener
     * name; onClickLeft is fired by quit, onClickRight by share and onClickClose by the close
     * icon.
     */
    public interface OnClickListener {
        void onClickLeft();

        void onClickRight();

        void onClickClose();
    }
}
