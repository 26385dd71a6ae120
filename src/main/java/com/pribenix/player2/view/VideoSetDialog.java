/*
 * Builds a right-docked settings panel for a device type, a display ratio, a scale percentage and
 * a tongjv value, reports each change through OnClickListener and keeps some values in shared
 * preferences. initList inflates the views and applies the initial device type with deviceSelect
 * before any change listener is attached, then registers the listeners. On that first pass,
 * changes reach the caller only through direct callbacks. Device type 2 shows the senior section
 * and restores scale, tongjv and ratio from storage; other types hide it and push fixed values.
 * The reset button restores 100, 100 and the aspect mode.
 */
package com.pribenix.player2.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseplayer.player.vr.GravityMode;
import com.pribenix.player.R;
import com.pribenix.player.view.VideoSeekBar;

public class VideoSetDialog extends Dialog implements View.OnClickListener {

    private RadioGroup rgVersion;
    private RadioGroup rgRatio;
    private Context mContext;
    /**
     * Positions 0 to 4 stand for scale percentages 60, 70, 80, 90 and 100; getRelProgress and
     * getScaleProgress convert between the two.
     */
    private SeekBar seekbarScale;
    private VideoSeekBar seekbarTongjv;
    private TextView tvReset;
    private TextView tvScaleProgress;
    private TextView tvTjProgress;
    /**
     * May be null; every callback below is guarded.
     */
    private OnClickListener onClickListener;
    private RelativeLayout rlSeniorSet;

    public VideoSetDialog(Context mContext) {
        super(mContext, R.style.video_definition_dialog_style);
        this.mContext = mContext;
    }

    private TextView tvVrName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run before show. The listener is stored first so that the initial deviceSelect can
     * already report to it.
     */
    public void initList(int deviceType, OnClickListener listener) {
        this.onClickListener = listener;
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_set_dialog_2, null);
        seekbarTongjv = view.findViewById(R.id.seekbar_tongjv);
        rgVersion = view.findViewById(R.id.rg_version);
        rgRatio = view.findViewById(R.id.rg_ratio);
        seekbarScale = view.findViewById(R.id.seekbar_scale);
        tvReset = view.findViewById(R.id.tv_reset);
        tvScaleProgress = view.findViewById(R.id.tv_scale_progress);
        tvTjProgress = view.findViewById(R.id.tv_tj_progress);
        rlSeniorSet = view.findViewById(R.id.rl_senior_set);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = mContext.getResources().getDisplayMetrics().heightPixels;
        layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.base224dp);
        window.setGravity(Gravity.RIGHT);
        window.setAttributes(layoutParams);

        tvReset.setOnClickListener(this);


        // Runs before the change listeners below are attached, so the checks and bar moves it
        // makes do not reach them on this first pass.
        deviceSelect(deviceType);


        // Checking a button calls deviceSelect, which checks the same button again; re-checking
        // the already-checked id does not fire this listener a second time.
        rgVersion.setOnCheckedChangeListener((bgroup, checkedId) -> {
            if (checkedId == R.id.rb_version_2) {
                deviceSelect(2);
            } else if (checkedId == R.id.rb_version_0) {
                deviceSelect(0);
            } else if (checkedId == R.id.rb_version_1) {
                deviceSelect(1);
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(bgroup,checkedId);
        });

        rgRatio.setOnCheckedChangeListener((bgroup, checkedId) -> {
            // Any unknown id falls back to the aspect mode.
            GravityMode mode = GravityMode.GRAVITY_RESIZE_ASPECT;
            if (checkedId == R.id.rb_ratio_0) {
                mode = GravityMode.GRAVITY_RESIZE_ASPECT;
            } else if (checkedId == R.id.rb_ratio_1) {
                mode = GravityMode.GRAVITY_RESIZE_16_9;
            } else if (checkedId == R.id.rb_ratio_2) {
                mode = GravityMode.GRAVITY_RESIZE_4_3;
            }
            // The mode is stored only while version 2 is checked. deviceSelect checks version 0 or
            // 1 before forcing the aspect mode, so for those types the stored ratio is left alone.
            if (rgVersion.getCheckedRadioButtonId() == R.id.rb_version_2) {
                BaseSharePreferenceUtill.saveStringData(mContext, "sp_key_vieo_ratio", mode.name());
            }
            if (onClickListener != null) {
                onClickListener.onUpdateRatio(mode);
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(bgroup,checkedId);
        });

        seekbarScale.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts the bar step to a percentage: step 2 becomes 80. setScaleView maps 80
                // back to step 2, so setting the bar again does not move it.
                setScaleView(getRelProgress(progress));
                if (onClickListener != null) {
                    onClickListener.onUpdateScale(getRelProgress(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        seekbarTongjv.setOnSeekBarChangeListener(new VideoSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressAfter() {

            }

            @Override
            public void onProgressChanged(VideoSeekBar seekBar, int progress) {
                // Stores the value and updates the label without moving the bar, which is already
                // at this position.
                setTJProgress(progress);
                if (onClickListener != null) {
                    onClickListener.onUpdateTPD(progress);
                }
            }
        });
    }

    private void setTJProgress(int progress) {
        BaseSharePreferenceUtill.saveIntegerData(mContext, "sp_key_video_tj", progress);
        tvTjProgress.setText(getTvTjProgress(progress));
        if (onClickListener != null) {
            onClickListener.onUpdateTPD(progress);
        }
    }

    /**
     * Takes a percentage, not a bar step. It stores the value, shows it as text such as "80%" and
     * moves the bar to the matching step. A value off the 10-point grid, such as 75, shows "75%"
     * while the bar sits at step 4.
     */
    private void setScaleView(int progress) {
        BaseSharePreferenceUtill.saveIntegerData(mContext, "sp_key_video_scale", progress);
        tvScaleProgress.setText(String.valueOf(progress) + "%");
        seekbarScale.setProgress(getScaleProgress(progress));
        if (onClickListener != null) {
            onClickListener.onUpdateScale(progress);
        }
    }

    /**
     * Unlike setTJProgress, this also moves the tongjv bar, so it is used for values from storage
     * or from a reset.
     */
    private void setTJView(int progress) {
        BaseSharePreferenceUtill.saveIntegerData(mContext, "sp_key_video_tj", progress);
        tvTjProgress.setText(getTvTjProgress(progress));
        seekbarTongjv.setProgress(progress);
        if (onClickListener != null) {
            onClickListener.onUpdateTPD(progress);
        }
    }

    /**
     * Any mode other than aspect and 16:9 checks the third button. After initList attaches the
     * ratio listener, checking a different button also runs that listener, so onUpdateRatio can be
     * called twice for one change.
     */
    private void setVideoRatio(GravityMode ratio) {
        if (ratio == GravityMode.GRAVITY_RESIZE_ASPECT) {
            rgRatio.check(R.id.rb_ratio_0);

        } else if (ratio == GravityMode.GRAVITY_RESIZE_16_9) {
            rgRatio.check(R.id.rb_ratio_1);

        } else {
            rgRatio.check(R.id.rb_ratio_2);
        }
        if (onClickListener != null) {
            onClickListener.onUpdateRatio(ratio);
        }
    }

    /**
     * Writes 100 to both stored keys and picks the aspect mode, whatever device type is checked.
     */
    private void resetData() {
        setScaleView(100);
        setTJView(100);
        setVideoRatio(GravityMode.GRAVITY_RESIZE_ASPECT);
    }

    private void deviceSelect(int deviceType) {
        if (deviceType == 2) {
            rgVersion.check(R.id.rb_version_2);
            rlSeniorSet.setVisibility(View.VISIBLE);
            // When nothing has been saved, the stored values default to 100, 100 and the aspect
            // mode name.
            int sp_key_video_scale = BaseSharePreferenceUtill.getIntegerData(mContext, "sp_key_video_scale", 100);
            int sp_key_video_tj = BaseSharePreferenceUtill.getIntegerData(mContext, "sp_key_video_tj", 100);
            String sp_key_vieo_ratio = BaseSharePreferenceUtill.getStringData(mContext, "sp_key_vieo_ratio", GravityMode.GRAVITY_RESIZE_ASPECT.name());
            setScaleView(sp_key_video_scale);
            setTJView(sp_key_video_tj);
            // valueOf throws IllegalArgumentException if the stored string is not the name of a
            // GravityMode constant.
            setVideoRatio(GravityMode.valueOf(sp_key_vieo_ratio));
        } else {
            if (deviceType == 0) {
                rgVersion.check(R.id.rb_version_0);
            } else {
                // Any type other than 0 and 2 is shown as version 1.
                rgVersion.check(R.id.rb_version_1);
            }

            rlSeniorSet.setVisibility(View.GONE);
            // Type 0 gets scale 60 and every other type in this branch gets 80, with tongjv fixed
            // at 100. These values go straight to the listener; they are neither stored nor shown
            // on the hidden bars.
            int scale = 0 == deviceType ? 60 : 80;
            int tong = 100;
            if (onClickListener != null) {
                onClickListener.onUpdateScale(scale);
            }
            if (onClickListener != null) {
                onClickListener.onUpdateTPD(tong);
            }
            setVideoRatio(GravityMode.GRAVITY_RESIZE_ASPECT);
        }
        // Receives deviceType as passed, even when it was shown as version 1.
        if (onClickListener != null) {
            onClickListener.onUpdateDevice(deviceType);
        }
    }

    /**
     * Labels the value relative to 100: 100 gives the default label, 130 gives "+30" and 85 gives
     * "-15".
     */
    private String getTvTjProgress(int progress) {
        if (progress == 100) {
            return "默认";
        } else if (progress > 100) {
            return "+" + (progress - 100);
        } else {
            int th = progress - 100;
            return String.valueOf(th);
        }

    }

    @Override
    public void onClick(View v) {
        // When DoubleClickUtils.isFastClick() is true, the click is only tracked and the reset is
        // skipped.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.tv_reset) {
            resetData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show() {
        // Copies the host's system UI visibility while the window is unfocusable, then clears the
        // flag once the panel is shown so it can take focus.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        copySystemUiVisibility();
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void copySystemUiVisibility() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mContext instanceof AppCompatActivity) {
            getWindow().getDecorView().setSystemUiVisibility(((AppCompatActivity) mContext).getWindow().getDecorView().getSystemUiVisibility());
        }
    }

    /**
     * The callbacks receive the device type, the tongjv value, the scale percentage and the ratio
     * mode.
     */
    public interface OnClickListener {
        void onUpdateDevice(int pos);

        void onUpdateTPD(int pos);

        void onUpdateScale(int pos);

        void onUpdateRatio(GravityMode gravityMode);

        void onReset();
    }

    /**
     * Steps 0 to 3 give 60 to 90 in steps of 10; any other step, including 4, gives 100.
     */
    private int getRelProgress(int progress) {
        int result;
        if (progress == 0) {
            result = 60;
        } else if (progress == 1) {
            result = 70;
        } else if (progress == 2) {
            result = 80;
        } else if (progress == 3) {
            result = 90;
        } else {
            result = 100;
        }
        return result;
    }

    /**
     * Inverse of getRelProgress: any percentage other than 60, 70, 80 or 90 lands on step 4.
     */
    private int getScaleProgress(int progress) {
        int result;
        if (progress == 60) {
            result = 0;
        } else if (progress == 70) {
            result = 1;
        } else if (progress == 80) {
            result = 2;
        } else if (progress == 90) {
            result = 3;
        } else {
            result = 4;
        }
        return result;
    }
}
