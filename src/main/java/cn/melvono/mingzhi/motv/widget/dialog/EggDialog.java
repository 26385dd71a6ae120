/*
 * A dialog for choosing which server environment UrlMode.defaultMode names. onCreate ticks the
 * radio button matching the current default, and every selection change writes the matching string
 * into mode. The zxing button saves the simulated location. If mode differs from the current
 * default, it also replaces UrlMode.defaultMode, stores it under "http_mode" in shared preferences
 * and calls LoginUtil.tokenError when a user is logged in. Both buttons close the dialog, which
 * cannot be cancelled by back key or outside touch.
 */
package cn.melvono.mingzhi.motv.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;

import cn.melvono.mingzhi.motv.R;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.net.UrlMode;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.SimulationLocationView;

public class EggDialog extends AppCompatDialog {

    private RadioGroup radioGroup;
    private AppCompatRadioButton radioButtonBeta;
    private AppCompatRadioButton radioButtonDev;
    private AppCompatRadioButton radioButtonTest;
    private AppCompatRadioButton radioButtonPre;
    private AppCompatRadioButton radioButtonOfficial;
    private AppCompatButton buttonZxing;
    private AppCompatButton buttonClose;
    /**
     * Environment picked in the radio group, assigned only by checkedChangeListener. When
     * defaultMode matches none of the five cases, nothing gets checked and mode stays null until
     * the user picks.
     */
    private String mode;
    private SimulationLocationView simulationLocationView;

    public EggDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_egg);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        radioGroup = findViewById(R.id.radioGroup_mode);
        radioButtonBeta = findViewById(R.id.radioButton_beta);
        radioButtonDev = findViewById(R.id.radioButton_dev);
        radioButtonTest = findViewById(R.id.radioButton_test);
        radioButtonPre = findViewById(R.id.radioButton_pre);
        radioButtonOfficial = findViewById(R.id.radioButton_official);
        buttonZxing = findViewById(R.id.button_zxing);
        buttonClose = findViewById(R.id.button_close);
        simulationLocationView = findViewById(R.id.simulation_location);
        // The listener is attached before the initial setChecked below, so that call already fills
        // mode with the current default. In the reverse order mode would stay null, and a zxing
        // press would write null into UrlMode.defaultMode.
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        buttonZxing.setOnClickListener(onClickListener);
        buttonClose.setOnClickListener(onClickListener);
        // An unrecognised defaultMode matches no case and leaves every button unchecked.
        switch (UrlMode.defaultMode) {
            case "official":
                radioButtonOfficial.setChecked(true);
                break;
            case "beta":
                radioButtonBeta.setChecked(true);
                break;
            case "dev":
                radioButtonDev.setChecked(true);
                break;
            case "test":
                radioButtonTest.setChecked(true);
                break;
            case "pre":
                radioButtonPre.setChecked(true);
                break;
        }
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // When the group is cleared, the id is -1 and matches no case, so mode keeps its
            // previous value.
            switch (group.getCheckedRadioButtonId()) {
                case R.id.radioButton_beta:
                    mode = "beta";
                    break;
                case R.id.radioButton_dev:
                    mode = "dev";
                    break;
                case R.id.radioButton_pre:
                    mode = "pre";
                    break;
                case R.id.radioButton_official:
                    mode = "official";
                    break;
                case R.id.radioButton_test:
                    mode = "test";
                    break;
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (DoubleClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Only the zxing button applies the choice. button_close skips straight to dismiss and
            // saves nothing.
            if (v.getId() == R.id.button_zxing) {
                // The simulated location is saved on every zxing press, even when the environment
                // is unchanged.
                simulationLocationView.saveLoaction(getContext());
                // TextUtils.equals tolerates null on either side. When mode matches the current
                // default, nothing is persisted and the login is left alone.
                if (!TextUtils.equals(UrlMode.defaultMode, mode)) {
                    UrlMode.defaultMode = mode;
                    BaseSharePreferenceUtill.saveStringData(getContext(), "http_mode", mode);
                    // tokenError is called only when a user exists. Without one, the switch just
                    // updates the mode and the preference.
                    if (LoginUtil.haveUser()) {
                        LoginUtil.tokenError(getContext(), false);
                    }
                }
            }
            // Both buttons reach this point, including a zxing press that changed nothing.
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    };
}
