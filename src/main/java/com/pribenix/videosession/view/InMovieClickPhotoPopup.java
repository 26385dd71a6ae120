/*
 * Full-screen popup that shows one photo and offers use, delete and close buttons. The constructor
 * inflates the layout and sends all three buttons to onClick. showPopup displays the window, keeps
 * the caller's listener and loads the photo URL from the TakePhotoPicBean. onClick passes delete
 * or use on to that listener and then dismisses the popup for any of the three buttons.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.TakePhotoPicBean;

public class InMovieClickPhotoPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private ClickListener clickListener;
    private TextView useTv;
    private TextView deltv;
    private ImageView headerIv;
    private ImageView closeIv;
    public InMovieClickPhotoPopup(Context context) {

        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_photo_show_layout, null, false);
        closeIv = view.findViewById(R.id.iv_close);
        deltv = view.findViewById(R.id.tv_del_photo);
        useTv = view.findViewById(R.id.tv_use_photo);
        headerIv = view.findViewById(R.id.iv_header);
        // MATCH_PARENT in both directions, together with Gravity.FILL in showPopup, makes the
        // popup cover the whole parent window.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setContentView(view);

        closeIv.setOnClickListener(this);
        deltv.setOnClickListener(this);
        useTv.setOnClickListener(this);
    }

    public void showPopup(View parent, boolean isShowDel, TakePhotoPicBean takePhotoPicBean, ClickListener clickListener) {
        showAtLocation(parent, Gravity.FILL, 0, 0);
        // A null listener argument leaves any listener stored by an earlier call in place, so
        // those callbacks still fire.
        if (clickListener != null) {
            this.clickListener = clickListener;
        }
        // The delete button is removed from layout (GONE), not just hidden, when isShowDel is
        // false.
        deltv.setVisibility(isShowDel ? View.VISIBLE : View.GONE);
        // The default head drawable is handed to ImageLoadProxy together with the photo URL for
        // the header image.
        ImageLoadProxy.into(context,takePhotoPicBean.getPhotoUrl(),context.getResources().getDrawable(R.drawable.ic_def_head),headerIv);

    }

    public interface ClickListener {
        void clickDelPhoto();

        void clickUsePhoto();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_del_photo) {
            if (clickListener != null) {
                clickListener.clickDelPhoto();
            }
        }
        if (v.getId() == R.id.tv_use_photo) {
            if (clickListener != null) {
                clickListener.clickUsePhoto();
            }
        }
        // This runs for every button, close included, and only after any listener callback, so the
        // listener runs while the popup is still showing.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
