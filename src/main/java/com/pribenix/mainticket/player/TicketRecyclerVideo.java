/*
 * A GSYVideoPlayer-based player view for list rows. It shares the mute checkbox, failure overlay,
 * error handling and Wi-Fi gate of the single-video player, with different start and tap
 * behaviour. Clicking the thumbnail goes straight to showWifiDialog. A single tap on the surface
 * toggles playback through clickStartIcon. Controls never auto-hide, and resolveUIState maps only
 * six player states to UI methods. The row's adapter position is stored in curPosition so owning
 * list code can tell which item this player belongs to.
 */
package com.pribenix.mainticket.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.vr.GravityMode;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.mainticket.R;

public class TicketRecyclerVideo extends StandardGSYVideoPlayer {
    private CheckBox checkBox;
    /**
     * Mirrors the last value the user chose with the checkbox. Playback itself reads the inherited
     * localNeedMute.
     */
    private boolean isCheckedMute = false;
    protected ImageView thumbImageBg;
    private View videoFailure;
    /**
     * Stays -1 until list code calls setCurPosition, so -1 means no position has been assigned.
     */
    private int curPosition = -1;
    public TicketRecyclerVideo(Context context) {
        super(context);
    }
    public TicketRecyclerVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public TicketRecyclerVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }
    public ImageView getThumbImageBg() {
        return thumbImageBg;
    }
    @Override
    public int getLayoutId() {
        return R.layout.ticket_recycler_video;
    }

    //记录当前的position
    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public int getCurPosition() {
        return curPosition;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        thumbImageBg = findViewById(R.id.thumbImage_bg);
        this.checkBox = findViewById(R.id.ticket_recycler_video_mute);
        videoFailure = findViewById(R.id.normal_video_failure);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each user toggle updates both the local mirror and the shared manager's mute.
                isCheckedMute = isChecked;
                setNeedMute(isCheckedMute);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // 未播放、初始或出错状态下显示封面
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR)) {
            // Makes the cover visible when the player is created in a not-yet-playing state. The
            // click listener below is set whatever the state.
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        // Unlike the single-video player, a thumbnail click starts playback itself through the
        // network gate instead of notifying a listener.
        mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showWifiDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setIsTouchWiget(false);//禁止滑动改变声音、亮度和快进功能;
        // These are static GSYVideoType settings, so they apply to all players, not only this row.
        GSYVideoType.disableMediaCodec();
        GSYVideoType.disableMediaCodecTexture();
    }

    @Override
    protected void startButtonLogic() {
        // The stored mute is pushed to the shared manager before the base start logic runs,
        // without touching the checkbox.
        GSYVideoManager.instance().setNeedMute(isNeedMute());
        super.startButtonLogic();
    }

    @Override
    public void startPlayLogic() {
        // setChecked only fires the listener on a real change, so setNeedMute is called explicitly
        // as well.
        checkBox.setChecked(isNeedMute());
        setNeedMute(isNeedMute());
        super.startPlayLogic();
    }
    public void setNeedMute(boolean mute) {
        localNeedMute = mute;
        GSYVideoManager.instance().setNeedMute(mute);
    }

    public boolean isNeedMute() {
        return localNeedMute;
    }

    @Override
    public  void onPrepared() {
        super.onPrepared();
        // The texture view may not exist yet when the player is prepared. In that case the 16:9
        // resize is skipped.
        GSYTextureView textureView = getTextureView();
        if (textureView == null) {
            return;
        }
        textureView.setGravity(GravityMode.GRAVITY_RESIZE_16_9);
    }

    @Override
    protected void touchSingleTapUp(MotionEvent e) {
        super.touchSingleTapUp(e);
        // After the base handling, each single tap toggles start and pause as if the start icon
        // had been pressed.
        clickStartIcon();
    }

    /**
     * Public entry that lets list or adapter code trigger the same toggle as a tap.
     */
    public void clickStart(){
        clickStartIcon();
    }
    //关闭不显示播放图标
    @Override
    protected void startDismissControlViewTimer() {

    }

    @Override
    protected void touchDoubleUp() {
        //不需要双击  所以需要把super去了
    }

    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        //不需要调整声音和进度 所以需要把super去了
    }
    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // Only these two extra codes swap in the failure overlay. All other errors keep the
        // superclass error UI.
        if ((extra == 500006000) || (extra == 500006001)) {
            mStartButton.setVisibility(INVISIBLE);
            videoFailure.setVisibility(VISIBLE);
            thumbImageBg.setVisibility(VISIBLE);

        }
    }

    // 状态值：0 普通，1 准备中，2 播放中，3 缓冲中，6 播放完成，7 出错
    @Override
    protected void resolveUIState(int state) {
        // States outside these six cases, such as pause, fall through the switch and leave the UI
        // unchanged.
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
        }
    }

    @Override
    protected boolean getNetWorkState() {
        // Wi-Fi is recognised only by an exact match on NetUtils' network type name.
        return "NETWORK_WIFI".equals(NetUtils.getNetWorkTypeName(mContext));
    }

    @Override
    protected void showWifiDialog() {
        if (!NetworkUtils.isAvailable(mContext)) {
            // Needs an Activity host for the cast. With no network, playback is not started.
            ToastUtil.showUIToast((Activity) getActivityContext(),getActivityContext().getResources().getString(R.string.no_available_net));
            return;
        }
        // A confirmation dialog appears only on mobile data while isSureMobileNet is true.
        // Confirming plays and calls setSureMobileNet(false), while cancelling leaves the row
        // idle.
        if (Utils.isSureMobileNet(getActivityContext()) && !getNetWorkState()) {
            DialogUtils.showDialog((Activity) getActivityContext(), new AlertDialog(getActivityContext(),
                    mContext.getString(R.string.tips_not_wifi), mContext.getResources().getString(R.string.tips_not_wifi_cancel),
                    mContext.getResources().getString(R.string.tips_not_wifi_confirm), false, new AlertDialog.ClickListener() {
                @Override
                public void onRightClick() {
                    startPlayLogic();
                    Utils.setSureMobileNet(false);
                }

                @Override
                public void onLeftClick() {

                }
            }));
        } else {
            startPlayLogic();
        }
    }

    // 状态值：2 播放中，7 出错，5 暂停
    @Override
    protected void updateStartImage() {
        // The state is logged on every start-image update.
        LogUtils.i("TicketRecyclerVideo","mCurrentState = "+mCurrentState);
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setVisibility(INVISIBLE);
                thumbImageBg.setVisibility(INVISIBLE);
                checkBox.setVisibility(VISIBLE);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                onPlayerError();
            } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                imageView.setVisibility(VISIBLE);
            } else {
                // Unlike the single-video player, this branch does not reset the drawable, so the
                // button keeps whatever image it last had.
                imageView.setVisibility(VISIBLE);
                thumbImageBg.setVisibility(VISIBLE);
                checkBox.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // Clears any earlier failure overlay whenever the row returns to its normal state.
        videoFailure.setVisibility(View.INVISIBLE);

    }
}
