/*
 * Shows a notice dialog with four circular avatar views and a confirm button. setContent, given a
 * non-empty image URL, shows the dialog and records today's date under TAKE_PHOTO_DIALOG_SHOW in
 * shared preferences. It then loads that same URL into all four avatars, with a default head
 * drawable passed as the fallback image. Confirming only dismisses; there is no callback.
 */
package com.pribenix.baseui.view.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.TimeUtils;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;

public class TakePhotoShowDialog extends AppCompatDialog implements View.OnClickListener {

    private CircleImageView circleHeader1;
    private CircleImageView circleHeader2;
    private CircleImageView circleHeader3;
    private CircleImageView circleHeader4;
    private TextView mTvconfirm;
    private Context context;


    /**
     * Preference key holding the date string of the last showing in year-month-day form, not a
     * boolean.
     */
    public static String TAKE_PHOTO_DIALOG_SHOW = "take_photo_note_dialog_show";

    public TakePhotoShowDialog(Context context) {
        super(context, R.style.show_dialog_animation);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_take_photo_note);
        mTvconfirm = findViewById(R.id.tv_know);
        circleHeader1 = findViewById(R.id.circle_header1);
        circleHeader2 = findViewById(R.id.circle_header2);
        circleHeader3 = findViewById(R.id.circle_header3);
        circleHeader4 = findViewById(R.id.circle_header4);

        mTvconfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored but still reported to tracking.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.tv_know) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setContent(String url) {

        // A null or empty URL does nothing: no dialog is shown and no date is saved.
        if (!TextUtils.isEmpty(url)) {
            // show() comes first so that onCreate has bound the avatar views before images load
            // into them.
            show();
            // Today's date formatted year-month-day with zero padding, so every call on the same
            // calendar day saves the same string.
            String todayString = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
            BaseSharePreferenceUtill.saveStringData(context, TAKE_PHOTO_DIALOG_SHOW, todayString);
            // The same URL fills all four avatars, and ic_def_head is passed as the default
            // drawable for each load.
            ImageLoadProxy.into(context, url, context.getResources().getDrawable(R.drawable.ic_def_head), circleHeader1);
            ImageLoadProxy.into(context, url, context.getResources().getDrawable(R.drawable.ic_def_head), circleHeader2);
            ImageLoadProxy.into(context, url, context.getResources().getDrawable(R.drawable.ic_def_head), circleHeader3);
            ImageLoadProxy.into(context, url, context.getResources().getDrawable(R.drawable.ic_def_head), circleHeader4);
        }

    }

}
