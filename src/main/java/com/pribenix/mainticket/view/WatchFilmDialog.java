/*
 * Dialog with a watch button, a close icon and an optional marked-words text, reporting the user's
 * choice through WatchFilmListener. The constructor only stores values; onCreate sets the layout
 * and initView wires both buttons to this dialog's onClick, which notifies the listener and then
 * dismisses.
 */
package com.pribenix.mainticket.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.mainticket.R;

public class WatchFilmDialog extends AppCompatDialog implements View.OnClickListener {
    private WatchFilmListener watchFilmListener;
    private String ticketNo;

    private String skuId;
    private String spuId;

    private int platformType;
    //标记语
    private String markedWords;

    private Context mContext;

    /**
     * The listener may be null, in which case either button just closes the dialog.
     */
    public WatchFilmDialog(Context context , int platformType , String markedWords, String ticketNo, String skuId, String spuId, WatchFilmListener watchFilmListener) {
        super(context, R.style.show_dialog_animation_premiere);
        mContext = context;
        this.watchFilmListener = watchFilmListener;
        this.ticketNo = ticketNo;
        this.platformType = platformType;
        this.markedWords = markedWords;
        this.skuId = skuId;
        this.spuId = spuId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_watch_film);
        initView();
    }

    private void initView() {
        //执行按钮
        Button button = findViewById(R.id.btn_watch_film);
        // Each lookup is null-checked, so a layout lacking one of these views still shows without
        // crashing.
        if (button != null) {
            button.setOnClickListener(this);
        }

        //关闭按钮
        ImageView imageView = findViewById(R.id.iv_close);
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }

        TextView textView = (TextView) findViewById(R.id.tv_marked_words);
        // The text is only replaced when markedWords is non-empty; otherwise the layout's own text
        // stays.
        if (textView != null && markedWords != null && !TextUtils.isEmpty(markedWords)) {
            textView.setText(markedWords);
        }
    }

    @Override
    public void onClick(View v) {
        // A click reported as fast is tracked but does nothing else, so a double tap cannot notify
        // the listener twice.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int i = v.getId();
        // The two ids differ, so at most one branch runs; the listener is called before dismiss.
        if (i == R.id.btn_watch_film) {
            if (watchFilmListener != null) {
                watchFilmListener.toPlay();
            }
            dismiss();

        }

        if (i == R.id.iv_close) {
            if (watchFilmListener != null) {
                watchFilmListener.onDismiss();
            }
            dismiss();
        }
        // Tracking is reported on every path, including ignored fast clicks.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * onDismiss fires only from the close icon, not when the dialog is dismissed any other way.
     */
    public interface WatchFilmListener {
        void toPlay();

        void onDismiss();
    }
}
