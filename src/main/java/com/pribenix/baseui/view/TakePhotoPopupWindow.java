/*
 * A full-width popup pinned to the bottom of the window, offering take-photo, pick-from-album and
 * cancel buttons inflated once in the constructor. showPopup displays it and stores the callback;
 * onClick forwards the chosen action to that callback and then dismisses the popup for every
 * button, cancel included. Each tap is then reported to the analytics helper.
 */
package com.pribenix.baseui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.R;

public class TakePhotoPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private Button buttonCancel;
    private Button takePhoto;
    private Button fromAlbum;
    private TakePhotoPopupWindow.ClickListener clickListener;

    public TakePhotoPopupWindow(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.select_image_pop, null, false);
        buttonCancel = (Button) view.findViewById(R.id.btn_cancel);
        takePhoto = (Button) view.findViewById(R.id.btn_take_photo);
        fromAlbum = (Button) view.findViewById(R.id.btn_select_form_album);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup can dismiss it.
        setOutsideTouchable(true);
        setContentView(view);
        buttonCancel.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        fromAlbum.setOnClickListener(this);

        setAnimationStyle(R.style.take_photo_anim);



    }

    public void showPopup(View parent, ClickListener clickListener) {

        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // A null listener keeps the one stored by an earlier showPopup call, so the old callback
        // still fires.
        if (null != clickListener) {
            this.clickListener = clickListener;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel matches neither id, so it only reaches the dismiss below.
        if (id == R.id.btn_take_photo) {
            if (clickListener != null) {
                clickListener.clickTakePhoto();
            }
        }
        if (id == R.id.btn_select_form_album) {
            if (clickListener != null) {
                clickListener.clickUseAlbumPhoto();
            }
        }

        // Runs for every button, after the callback, so the popup closes whatever was chosen.
        dismiss();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface ClickListener {
        void clickTakePhoto();

        void clickUseAlbumPhoto();
    }

}
