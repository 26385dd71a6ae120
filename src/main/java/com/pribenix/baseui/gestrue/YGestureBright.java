/*
 * Shows the current brightness as a percentage in a small non-interactive dialog while a
 * brightness gesture runs on the player. initSettingBright must run first because it builds the
 * dialog and its text view, and the other methods do nothing visible until these exist.
 * initBrightness stores the maximum that onBrightChange later divides by, so it belongs before any
 * change is shown.
 */
package com.pribenix.baseui.gestrue;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.player.gesture.GestureManager;
import com.pribenix.baseplayer.player.gesture.IGestureBright;
import com.pribenix.baseui.R;

public class YGestureBright implements IGestureBright {
    public static final String TAG = GestureManager.TAG;
    private Dialog mBrightnessDialog;
    private TextView mBrightnessDialogTv;
    private Context mContext;
    private int max;

    public YGestureBright(Context context) {this.mContext = context;}

    @Override
    public void initSettingBright(ViewGroup rootView) {
        // The dialog is built once, and later calls are ignored. Calls without a context or a root
        // view are also ignored.
        if (mBrightnessDialog == null && mContext != null && rootView != null) {
            View localView = LayoutInflater.from(mContext).inflate(R.layout.video_brightness, null);
            mBrightnessDialogTv = (TextView) localView.findViewById(R.id.app_video_brightness);
            mBrightnessDialog = new Dialog(mContext, R.style.Y_video_style_dialog_progress);
            mBrightnessDialog.getWindow().
                    getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            mBrightnessDialog.setContentView(localView);
            // These three flags keep touches and key focus with the window beneath, where the
            // gesture is being made.
            mBrightnessDialog.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mBrightnessDialog.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mBrightnessDialog.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mBrightnessDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams layoutParams = mBrightnessDialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.TOP|Gravity.RIGHT ;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            int[] xy = new int[2];
            // Positions the window from the root view's screen position, with x shifted by 200
            // pixels.
            rootView.getLocationOnScreen(xy);
            layoutParams.x = xy[0] - 200;
            layoutParams.y = xy[1];
            mBrightnessDialog.getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void onBrightChange(int brightness) {
        LogUtils.d(TAG, "YGestureBright --> onBrightChange : " + brightness);
        if (mBrightnessDialogTv != null) {
            // Zero always shows "0%". Any other value is scaled by the stored max, so brightness
            // 128 with max 255 gives 128 / 255 * 100 = 50.2, truncated to "50%".
            if (brightness == 0) {
                mBrightnessDialogTv.setText("0%");
            } else {
                float f = (float) max;
                mBrightnessDialogTv.setText((int)((float) brightness / f * 100.0f) +"%");
            }
        }
    }

    @Override
    public void initBrightness(int max, int brightness) {
        LogUtils.d(TAG, "YGestureBright --> initBrightness , max : " + max + " / cur :" + brightness);
        if (mBrightnessDialogTv != null) {
            // max is saved only when the text view exists, so calling this before
            // initSettingBright leaves max at 0.
            this.max = max;
            mBrightnessDialogTv.setText((int) ((float) brightness / max * 100.0f) + "%");
        }
    }

    @Override
    public void updateBrightBar(int mBrightnessProgress) {
        // Only logs the value, because this view has no bar to move.
        LogUtils.d(TAG, "YGestureBright --> updateBrightBar , cur : " + mBrightnessProgress);
    }

    @Override
    public void show() {
        LogUtils.d(TAG, "YGestureBright --> show");
        if (mBrightnessDialog != null && !mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }
    }

    @Override
    public void hide() {
        LogUtils.d(TAG, "YGestureBright --> hide");
        if (mBrightnessDialog != null && mBrightnessDialog.isShowing()) {
            mBrightnessDialog.dismiss();
        }
    }
}
