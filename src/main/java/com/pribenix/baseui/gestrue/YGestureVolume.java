/*
 * Shows the volume as a progress bar in a small dialog pinned to the root view's top-left corner
 * while a volume gesture runs on the player. initSettingVolume creates the dialog once. initVolume
 * then sets the bar's range and starting value, and onVolumeChange moves the bar. show and hide
 * use the dialog directly, so they expect initSettingVolume to have built it.
 */
package com.pribenix.baseui.gestrue;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.player.gesture.GestureManager;
import com.pribenix.baseplayer.player.gesture.IGestureVolume;
import com.pribenix.baseui.R;

public class YGestureVolume implements IGestureVolume {
    public static final String TAG = GestureManager.TAG;
    protected Dialog mVolumeDialog;
    protected ProgressBar mDialogVolumeProgressBar;
    private Context mContext;

    public YGestureVolume(Context context) {
        this.mContext = context;
    }


    @Override
    public void initSettingVolume(ViewGroup rootView) {
        LogUtils.d(TAG, "YGestureVolume --> initSettingVolume");
        // The dialog is built only once, and only when both a context and a root view are given.
        if (mVolumeDialog == null && mContext != null && rootView != null) {
            View localView = LayoutInflater.from(mContext).inflate(R.layout.video_volume_dialog, null);
            mDialogVolumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
            mVolumeDialog = new Dialog(mContext, R.style.Y_video_style_dialog_progress);
            mVolumeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mVolumeDialog.setContentView(localView);
            // These flags let touches and key focus reach the window beneath, so the player keeps
            // receiving the gesture.
            mVolumeDialog.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mVolumeDialog.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mVolumeDialog.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams layoutParams = mVolumeDialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.TOP|Gravity.LEFT ;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            int[] xy = new int[2];
            rootView.getLocationOnScreen(xy);
            // Aligns the window's top-left corner with the root view's position on screen.
            layoutParams.x = xy[0];
            layoutParams.y = xy[1];
            mVolumeDialog.getWindow().setAttributes(layoutParams);
        }
    }


    @Override
    public void onVolumeChange(int volume) {
        LogUtils.d(TAG, "YGestureVolume --> onVolumeChange , volume :" + volume);
        if (mDialogVolumeProgressBar != null) {
            // The value is set as raw progress, so it must use the same scale as the max passed to
            // initVolume; ProgressBar clamps values outside 0..max.
            mDialogVolumeProgressBar.setProgress(volume);
        }
    }

    @Override
    public void initVolume(int max, int cur) {
        LogUtils.d(TAG, "YGestureVolume --> initVolume , max :" + max + " / cur :" + cur);
        if (mDialogVolumeProgressBar != null) {
            // Max is set before progress so that the current value is measured against the new
            // range.
            mDialogVolumeProgressBar.setMax(max);
            mDialogVolumeProgressBar.setProgress(cur);
        }
    }

    @Override
    public void show() {
        LogUtils.d(TAG, "YGestureVolume --> show");
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
    }

    @Override
    public void hide() {
        LogUtils.d(TAG, "YGestureVolume --> hide");
        if (mVolumeDialog.isShowing()) {
            mVolumeDialog.dismiss();
        }
    }
}
