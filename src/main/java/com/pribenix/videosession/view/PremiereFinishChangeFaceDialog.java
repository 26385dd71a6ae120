/*
 * Shows a full-screen popup with a star picture, today's date and create and cancel buttons.
 * setStarPic fills it and stores the callback, and a tap on create calls that callback before the
 * popup closes.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.utils.DateUtil;
import com.pribenix.videosession.R;

import javax.annotation.Nullable;

public class PremiereFinishChangeFaceDialog extends PopupWindow implements View.OnClickListener {

    private Context context;
    private TextView cancelTv,dateTv,createTv;
    private ImageView starIv;
    private CallbackListener callbackListener;

    public PremiereFinishChangeFaceDialog(Context context){
        this.context = context;
        initView();
    }

    /**
     * The root is inflated without a parent and set as content, and the popup is sized to match
     * the parent in both directions.
     */
    protected  void initView(){
        View rootView = LayoutInflater.from(context).inflate(R.layout.change_face_dialog_layout, null);

        cancelTv = rootView.findViewById(R.id.tv_cancel);

        starIv = rootView.findViewById(R.id.iv_star_pic);

        dateTv = rootView.findViewById(R.id.tv_date);

        createTv = rootView.findViewById(R.id.tv_create);
        createTv.setOnClickListener(this);

        cancelTv.setOnClickListener(this);
        setOutsideTouchable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(rootView);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped and still tracked, and the popup is not dismissed.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Only create calls back; both create and cancel dismiss the popup.
        if(v.getId() == R.id.tv_create){
            if(callbackListener!=null){
                callbackListener.onCreateCallback();
            }
        }
        dismiss();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setStarPic(String starPic,@Nullable CallbackListener callbackListener){
        ImageLoadProxy.into(context,starPic,context.getResources().getDrawable(R.drawable.ic_def_head),starIv);
        // A null listener keeps any listener set earlier instead of clearing it.
        if(callbackListener!=null){
            this.callbackListener=callbackListener;
        }

        // The label shows the date of the setStarPic call in a year, month, day pattern.
        String time = DateUtil.getCurrentDate("yyyy年MM月dd日");
        dateTv.setText(time);
    }

    /**
     * 回调
     */
    public interface CallbackListener{
        void onCreateCallback();
    }
}
