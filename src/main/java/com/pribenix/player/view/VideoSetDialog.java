/*
 * Builds a full-height settings panel anchored to the right edge for a video player. It passes
 * each change to a listener supplied by the caller and saves the change in shared preferences. The
 * caller must construct the dialog and call initList before showing it, because initList inflates
 * the layout, binds the views, applies the given device type and only then attaches the change
 * listeners. Device type 2 shows the senior section and restores the saved scale, tongjv value and
 * ratio, while other types hide it and push fixed values. Scale is set on a five-step bar mapped
 * to 60 to 100 percent.
 */
package com.pribenix.player.view;

import android.app.Dialog;
import android.content.Context;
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

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.vr.GravityMode;
import com.pribenix.player.R;

/**
 * Registers itself as the click handler only for the reset label.
 */
public class VideoSetDialog extends Dialog implements View.OnClickListener {

    /**
     * Its raw progress is saved under sp_key_video_tj and passed to onUpdateTPD, and a value of
     * 100 is shown as the default label.
     */
    private VideoSeekBar seekbarTongjv;
    private TextView tvTjProgress;
    private RadioGroup rgVersion;
    private RadioGroup rgRatio;
    private SeekBar seekbarScale;
    private TextView tvReset;
    private TextView tvScaleProgress;
    private TextView tvVrName;
    /**
     * Shown only in device mode 2 and hidden for every other type.
     */
    private RelativeLayout rlSeniorSet;


    /**
     * Callbacks the dialog sends to its owner: scale as a percentage, tongjv as raw bar progress,
     * the device type as selected, and ratio as the player's GravityMode.
     */
    public interface OnClickListener {
        void onUpdateScale(int scale);

        void onUpdateTPD(int tpd);

        void onUpdateDevice(int deviceType);

        void onUpdateRatio(GravityMode ratio);

        void onReset();
    }

    /**
     * Stays null until initList runs, and every call site checks for null, so the controls still
     * update without a listener.
     */
    private OnClickListener onClickListener;
    private Context mContext;

    public VideoSetDialog(Context context) {
        super(context, R.style.video_definition_dialog_style);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initList(int deviceType, VideoSetDialog.OnClickListener clickListener) {
        // Assigned before deviceSelect below so that the callbacks from the initial restore
        // already reach the caller.
        onClickListener = clickListener;
        View mDataView = LayoutInflater.from(mContext).inflate(R.layout.video_set_dialog, null);
        seekbarTongjv = (VideoSeekBar)mDataView.findViewById(R.id.seekbar_tongjv);
        rgVersion = mDataView.findViewById(R.id.rg_version);
        rgRatio = mDataView.findViewById(R.id.rg_ratio);
        seekbarScale = mDataView.findViewById(R.id.seekbar_scale);
        tvReset = mDataView.findViewById(R.id.tv_reset);
        tvScaleProgress = mDataView.findViewById(R.id.tv_scale_progress);
        tvTjProgress = mDataView.findViewById(R.id.tv_tj_progress);
        rlSeniorSet = mDataView.findViewById(R.id.rl_senior_set);

        setContentView(mDataView);
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Setting the height to the full display height in pixels, together with right gravity,
        // makes the window a full-height side panel.
        int height = mContext.getResources().getDisplayMetrics().heightPixels;
        attributes.height = height;
        window.setGravity(Gravity.RIGHT);
        window.setAttributes(attributes);

        tvReset.setOnClickListener(this);

        // Runs before the group listeners are attached, so the radio checks it makes here do not
        // pass through them and the ratio is not saved again during the initial restore.
        deviceSelect(deviceType);


        // Any recognised selection reapplies a whole device mode, while an unrecognised id changes
        // nothing but is still tracked.
        rgVersion.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id == R.id.rb_version_2) {
                deviceSelect(2);
            } else if (id == R.id.rb_version_0) {
                deviceSelect(0);
            } else if (id == R.id.rb_version_1) {
                deviceSelect(1);
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, id);
        });

        rgRatio.setOnCheckedChangeListener((radioGroup, id) -> {
            // Stays at the aspect mode when the checked id matches none of the three buttons.
            GravityMode mode = GravityMode.GRAVITY_RESIZE_ASPECT;
            if (id == R.id.rb_ratio_0) {
                mode = GravityMode.GRAVITY_RESIZE_ASPECT;
            } else if (id == R.id.rb_ratio_1) {
                mode = GravityMode.GRAVITY_RESIZE_16_9;
            } else if (id == R.id.rb_ratio_2) {
                mode = GravityMode.GRAVITY_RESIZE_4_3;
            }
            // Only the senior device mode persists the chosen ratio
            if (rgVersion.getCheckedRadioButtonId() == R.id.rb_version_2) {
                BaseSharePreferenceUtill.saveStringData(mContext, "sp_key_vieo_ratio", mode.name());
            }
            if (onClickListener != null) {
                onClickListener.onUpdateRatio(mode);
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, id);
        });

        // Progress is a step from 0 to 4, and each change is saved, relabelled and reported as a
        // percentage, so step 2 becomes 80%.
        seekbarScale.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setScaleView moves the bar to the step for the mapped value, which for steps 0
                // to 4 is the step it came from.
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

        // Tongjv progress is reported as is, with no step mapping.
        seekbarTongjv.setOnSeekBarChangeListener(new VideoSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressChanged( VideoSeekBar seekBar, int progress) {
                setTJProgress(progress);
                if (onClickListener != null) {
                    onClickListener.onUpdateTPD(progress);
                }
            }

            @Override
            public void onProgressAfter() {

            }
        });
    }

    /**
     * Handles user drags, so it saves and relabels without moving the bar, which is already at
     * that position.
     */
    private void setTJProgress(int progress) {
        BaseSharePreferenceUtill.saveIntegerData(mContext, "sp_key_video_tj", progress);
        tvTjProgress.setText(getTvTjProgress(progress));
        if (onClickListener != null) {
            onClickListener.onUpdateTPD(progress);
        }
    }

    /**
     * A percentage off the 10-point grid, such as 75, is saved and shown as 75% but places the bar
     * at step 4.
     */
    private void setScaleView(int scale) {
        BaseSharePreferenceUtill.saveIntegerData(mContext, "sp_key_video_scale", scale);
        tvScaleProgress.setText(String.valueOf(scale) + "%");
        seekbarScale.setProgress(getScaleProgress(scale));
        if (onClickListener != null) {
            onClickListener.onUpdateScale(scale);
        }
    }

    /**
     * Counterpart of setTJProgress that also moves the bar, for use when values are restored or
     * reset.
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
     * Any mode other than aspect or 16:9 checks the third button, and checking a button can fire
     * the ratio listener, which saves the mode when device 2 is selected.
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
     * Saves scale 100 and tongjv 100 to preferences in any device mode, then selects the aspect
     * ratio.
     */
    private void resetData() {
        setScaleView(100);
        setTJView(100);
        setVideoRatio(GravityMode.GRAVITY_RESIZE_ASPECT);
    }

    // Device types: 0 and 1 use fixed scales, 2 restores the saved senior settings
    private void deviceSelect(int deviceType) {
        if (deviceType == 2) {
            rgVersion.check(R.id.rb_version_2);
            rlSeniorSet.setVisibility(View.VISIBLE);
            int progress = BaseSharePreferenceUtill.getIntegerData(mContext, "sp_key_video_scale", 100);
            int tjProgress = BaseSharePreferenceUtill.getIntegerData(mContext, "sp_key_video_tj", 100);
            // The stored value is a GravityMode name, and valueOf below throws
            // IllegalArgumentException if it matches no constant.
            String ratioValue = BaseSharePreferenceUtill.getStringData(mContext, "sp_key_vieo_ratio", GravityMode.GRAVITY_RESIZE_ASPECT.name());
            setScaleView(progress);
            setTJView(tjProgress);
            setVideoRatio(GravityMode.valueOf(ratioValue));
        } else {
            // The version button is checked before setVideoRatio, so if the ratio listener fires
            // it finds device 0 or 1 selected and leaves the saved ratio untouched.
            rgVersion.check(deviceType == 0 ? R.id.rb_version_0 : R.id.rb_version_1);
            rlSeniorSet.setVisibility(View.GONE);
            // Every type except 0 is handled like 1 here: 0 gives 60 and all others give 80, and
            // these fixed values are reported but not saved.
            int scale = deviceType == 0 ? 60 : 80;
            if (onClickListener != null) {
                onClickListener.onUpdateScale(scale);
            }
            if (onClickListener != null) {
                onClickListener.onUpdateTPD(100);
            }
            setVideoRatio(GravityMode.GRAVITY_RESIZE_ASPECT);
        }

        if (onClickListener != null) {
            onClickListener.onUpdateDevice(deviceType);
        }
    }

    /**
     * Formats the value as an offset from 100, so 100 gives the default label, 130 gives "+30" and
     * 85 gives "-15".
     */
    private String getTvTjProgress(int progress) {
        if (progress == 100) {
            return "默认";
        }
        if (progress > 100) {
            return "+" + (progress - 100);
        }
        return String.valueOf((progress - 100));
    }

    @Override
    public void onClick(View v) {
        // A click inside the fast-click window is still tracked but otherwise ignored.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.tv_reset) {
            resetData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Maps a seek bar step (0..4) to a scale percentage
    private int getRelProgress(int progress) {
        int relProgress;
        if (progress == 0) {
            relProgress = 60;
        } else if (progress == 1) {
            relProgress = 70;
        } else if (progress == 2) {
            relProgress = 80;
        } else if (progress == 3) {
            relProgress = 90;
        } else {
            relProgress = 100;
        }
        return relProgress;
    }

    // Maps a scale percentage back to a seek bar step
    private int getScaleProgress(int scale) {
        int progress;
        if (scale == 60) {
            progress = 0;
        } else if (scale == 70) {
            progress = 1;
        } else if (scale == 80) {
            progress = 2;
        } else if (scale == 90) {
            progress = 3;
        } else {
            progress = 4;
        }

        return progress;
    }

}
