/*
 * Shows a microphone toggle button and a tip popup anchored to it. On click, the button's tag is
 * read as the current state. If the mic is on, it is switched off and the listener is told false.
 * If it is off, RECORD_AUDIO permission is requested, and only a grant switches it on and reports
 * true. A permanent refusal offers a dialog that leads to the permission settings.
 * ToggleMicroHelper sets the button state and starts it off, and permission requests need the
 * context to be an AppCompatActivity.
 */
package com.pribenix.videosession.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.MyAppPermissIonUtils;
import com.jess.arms.utils.permission.XPermission;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.utils.ToggleMicroHelper;

public class WarmUpComponent extends RelativeLayout implements View.OnClickListener{
    
    private ImageView ivMicro;
    private OnMicroListener mOnMicroListener;
    private ToggleMicroHelper mToggleMicroHelper;
    private PopupWindow mTipWindow;
    private View tipView;
    private Context mContext;

    public ImageView getMicro() {
        return ivMicro;
    }

    public WarmUpComponent(Context context) {
        this(context, null);
    }

    public WarmUpComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarmUpComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_warm_up_component, this);
        ivMicro = (ImageView)findViewById(R.id.iv_micro);
        ivMicro.setOnClickListener(this);
        mToggleMicroHelper = new ToggleMicroHelper(ivMicro);
        mToggleMicroHelper.toggleVoice(ToggleMicroHelper.VOICE_OFF);

        tipView = LayoutInflater.from(context).inflate(R.layout.layout_micro_tip,null);

        // Created once and reused by every show and hide call.
        mTipWindow = new PopupWindow(tipView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mTipWindow.setOutsideTouchable(true);
    }

    public void setOnMicroListener(OnMicroListener onMicroListener) {
        mOnMicroListener = onMicroListener;
    }

    public void toggleVoice(int state){
        if(mToggleMicroHelper != null){
            mToggleMicroHelper.toggleVoice(state);
        }
    }

    /**
     * VOICE_OUT is returned only when no helper exists. Otherwise the helper's state is returned.
     */
    public int getMicroState(){
        if(mToggleMicroHelper != null){
            return mToggleMicroHelper.getState();
        }
        return ToggleMicroHelper.VOICE_OUT;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are still tracked but otherwise ignored.
        if(DoubleClickUtils.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int i = v.getId();
        if (i == R.id.iv_micro) {
            // Without a tag there is no state to act on, and casting a null tag to int would
            // throw.
            if (ivMicro.getTag() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            int status = (int) ivMicro.getTag();
            changeStatus(status);

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Tag values other than VOICE_ON and VOICE_OFF are ignored.
     */
    private void changeStatus(int status) {
        if (status == ToggleMicroHelper.VOICE_ON) {
            mToggleMicroHelper.toggleVoice(ToggleMicroHelper.VOICE_OFF);
            if (mOnMicroListener != null) {
                mOnMicroListener.onMicro(false);
            }
        } else if (status == ToggleMicroHelper.VOICE_OFF) {
            // With no listener, switching on is not attempted, so no permission prompt appears.
            if (mOnMicroListener == null) {
                return;
            }
            String[] per = new String[]{Manifest.permission.RECORD_AUDIO};
            // The cast throws if the constructor's context is not an AppCompatActivity.
            new MyAppPermissIonUtils().requestUserPermission((AppCompatActivity) mContext, per, new MyAppPermissIonUtils.userPermissionListener() {
                @Override
                public void permissionScuess() {
                    mToggleMicroHelper.toggleVoice(ToggleMicroHelper.VOICE_ON);
                    mOnMicroListener.onMicro(true);
                }

                // A plain denial leaves the microphone off without any message.
                @Override
                public void permissionFailure() {

                }

                @Override
                public void permissionFailureWithAskNeverAgain() {
                    // The left button closes the dialog only, and the right button asks
                    // XPermission to open the permission settings.
                    DialogUtils.showDialog((Activity) mContext, new AlertDialog(mContext, mContext.getString(R.string.req_micro_permission), "取消", "去设置", false, new AlertDialog.ClickListener() {
                        @Override
                        public void onRightClick() {
                            new XPermission((Activity) mContext).gotoMPermission();

                        }

                        @Override
                        public void onLeftClick() {

                        }
                    }));
                }
            });
        }
    }

    /**
     * Only MICRO is recognized, and other enum values do nothing.
     */
    public void showMenu(Enum menuType, boolean visible) {
        if (menuType == MenuType.MICRO) {
            ivMicro.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Acts as a toggle: it shows the popup if hidden and dismisses it if already showing.
     */
    public void showTipWindow(){
        showPopWindow(mTipWindow,ivMicro);
    }
    public void hideTipWindow(){
        try {
            if (mTipWindow.isShowing()){
                mTipWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Each call sets the popup focusable and not outside-touchable, overriding the outside-touch
     * setting from initView. The position always comes from ivMicro. For example, a window x of
     * 400, a height of 40 and base5dp of 15px give x = 200 − 40 − 15 = 145, with y at the mic's
     * top plus 15.
     */
    public void showPopWindow(PopupWindow popupWindow, View view) {
        if (popupWindow != null) {

            try {
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(com.pribenix.chatinput.R.style.Popwindow_Pendind);
                popupWindow.setOutsideTouchable(false);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    int[] point = new int[2];
                    ivMicro.getLocationInWindow(point);
                    float height = ivMicro.getMeasuredHeight();
                    popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, point[0]/2 - (int)height - (int) getContext().getResources().getDimension(R.dimen.base5dp), point[1] + (int) getContext().getResources().getDimension(R.dimen.base5dp));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives true after a permitted switch-on and false after a switch-off.
     */
    public interface OnMicroListener{
        void onMicro(boolean open);
    }

    public enum MenuType {
        MICRO,
    }
}
