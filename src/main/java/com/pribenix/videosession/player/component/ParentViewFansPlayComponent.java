/*
 * Backs a fan private-room player view built on ParentViewComponent: it stores the room info,
 * passes its horizontal film image to a placeholder plugin, and keeps a mute flag that drives both
 * the video component's mute state and a volume icon. Callers hand over the icon through
 * setVolume, then call updateVolumeView; or they call updateVolume, which flips the flag and
 * refreshes in one step.
 */
package com.pribenix.videosession.player.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.player2.video_live.plugin.LivePlaceholderPlugin;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.PrivateRoomInfoBean;

public class ParentViewFansPlayComponent extends ParentViewComponent {

    /**
     * Static, so every instance of this class shares one mute state, and it outlives any single
     * view; it starts muted.
     */
    public static boolean isMute = true;

    private PrivateRoomInfoBean mRoomInfoBean;
    private ImageView mVolumeView;

    public ParentViewFansPlayComponent(Context context) {
        super(context);
    }

    public ParentViewFansPlayComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        mLiveController.setVideoPosition(1);
    }

    /**
     * 设置初始化数据
     *
     * @param roomInfoBean
     */
    public void setData(PrivateRoomInfoBean roomInfoBean) {
        this.mRoomInfoBean = roomInfoBean;
        // A null bean is stored but leaves the placeholder's film image as it was; a null or empty
        // horizontal image is passed on as an empty string.
        if (roomInfoBean != null) {
            ((LivePlaceholderPlugin)getLiveController().getPlugin(3)).setFilmImage(!TextUtils.isEmpty(mRoomInfoBean.getFilmImgHor()) ? mRoomInfoBean.getFilmImgHor() : "");
        }
    }

    /**
     * @return 获取初始化数据
     */
    public PrivateRoomInfoBean getData() {
        return mRoomInfoBean;
    }

    @Override
    public void updateView() {
        super.updateView();
        isPort();
    }

    public void updateVolume(ImageView volumeView) {
        // The flag flips before the refresh, so the refresh uses the new state: true becomes
        // false, the video is unmuted and the sound icon is shown.
        isMute = !isMute;
        mVolumeView = volumeView;
        updateVolumeView();
    }

    public void setVolume(ImageView volumeView) {
        // Stores the icon without toggling; call updateVolumeView afterwards to bring it in line
        // with the current flag.
        mVolumeView = volumeView;
    }

    public void updateVolumeView() {
        // The video and the icon are updated independently, so the icon still changes when there
        // is no video component.
        if (getVideoComponent() != null) {
            getVideoComponent().muted(isMute);
        }
        if (mVolumeView != null) {
            mVolumeView.setImageResource(isMute ? R.drawable.fans_private_no_sound : R.drawable.fans_private_sound);
        }
    }

    /**
     * 重写单击方法
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
