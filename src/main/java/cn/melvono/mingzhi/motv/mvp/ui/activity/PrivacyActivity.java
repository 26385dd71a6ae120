/*
 * Gates app start on the privacy prompt. If the stored SHOW_PRIVACE flag is true it goes straight
 * to SplashActivity; otherwise it shows PrivaceDialog, whose callback initialises the application
 * and then opens the splash screen.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.melvono.mingzhi.motv.app.MyApplication;

import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.pribenix.baseui.view.widget.dialog.PrivaceDialog;

/**
 * 隐私政策确认页，确认后跳转到启动页
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        if (BaseSharePreferenceUtill.getBooleanData(this, PrivaceDialog.SHOW_PRIVACE, false)) {

            toSplashActivity();

        }else {

            new PrivaceDialog(this, () -> {
                MyApplication.mApp.initApp();
                toSplashActivity();

            }).show();

        }




    }

    private void toSplashActivity() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        // Finishing removes this page, so going back from the splash screen does not return here.
        finish();
    }

    
}
