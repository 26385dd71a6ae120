/*
 * A GSYVideoPlayer-based player view for a single video. It inflates its own layout, adds a mute
 * checkbox, a failure overlay and a thumbnail background, turns off gesture seeking, volume and
 * brightness, and forces non-MediaCodec decoding. Callers use setUp and then startPlay. startPlay
 * passes through a network gate in showWifiDialog before startPlayLogic runs. Mute state is kept
 * in the inherited localNeedMute flag, pushed to the shared GSYVideoManager, and mirrored into the
 * checkbox on every start. UI state changes are forwarded to mVideoAllCallBack and to the optional
 * changeUiToNormalListener.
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

public class TicketNormalVideo extends StandardGSYVideoPlayer {
    private CheckBox checkBox;
    private View videoFailure;
    private ImageView thumbImageBg;
    /**
     * Public and also settable through setChangeUiToNormalListener. While it is null, thumbnail
     * clicks and returns to the normal state are not reported to anyone.
     */
    public changeUiToNormalListener changeUiToNormalListener;

    public ImageView getThumbImageBg() {
        return thumbImageBg;
    }

    public TicketNormalVideo(Context context) {
        super(context);
    }

    public TicketNormalVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TicketNormalVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ticket_normal_video;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // These lookups run inside init, so the ids must exist in the layout returned by
        // getLayoutId.
        this.checkBox = findViewById(R.id.ticket_normal_video_mute);
        videoFailure = findViewById(R.id.normal_video_failure);
        thumbImageBg = findViewById(R.id.thumbImage_bg);
        // Toggling the checkbox is the user's way to mute. Each change is written both to this
        // view and to the shared manager.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setNeedMute(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat clicks are still reported to the analytics helper but are otherwise
                // ignored.
                if (DoubleClickUtils.isFastClick()) {
                   SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (changeUiToNormalListener != null) {
                    changeUiToNormalListener.thumbImageViewClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setIsTouchWiget(false);//禁止滑动改变声音、亮度和快进功能;
        // GSYVideoType holds static settings, so disabling MediaCodec here also affects every
        // other player created afterwards.
        setDisableMediaCodec();
    }

    private void setDisableMediaCodec() {
        GSYVideoType.disableMediaCodec();
        GSYVideoType.disableMediaCodecTexture();
    }

    /**
     * localNeedMute is inherited per-view state. GSYVideoManager.instance() is one shared manager,
     * so the last player to call this decides the mute for the current playback.
     */
    public void setNeedMute(boolean mute) {
        localNeedMute = mute;
        GSYVideoManager.instance().setNeedMute(mute);
    }

    public boolean isNeedMute() {
        return localNeedMute;
    }

    @Override
    protected void startButtonLogic() {
        // A CompoundButton only fires its listener when the checked value actually changes. The
        // next line therefore pushes the mute value to the manager even when the box already
        // matched.
        checkBox.setChecked(isNeedMute());
        setNeedMute(isNeedMute());
        super.startButtonLogic();
    }

    @Override
    public void startPlayLogic() {
        LogUtils.i("TicketNormalVideo","startPlayLogic isNeedMute() = "+isNeedMute());
        checkBox.setChecked(isNeedMute());
        setNeedMute(isNeedMute());
        super.startPlayLogic();
    }

    //播放Video的入口，在设置了setUp之后调用；非WiFi网络下先弹窗确认再播放。
    public void startPlay() {
        // This is deliberately not startPlayLogic. Every start goes through the network and
        // mobile-data check first.
        showWifiDialog();
    }
    //将textureview按比例全屏填充
    public void changeView() {
        // Only a GSYTextureView supports setGravity. Any other render view is left with its
        // default scaling.
        View surface = mTextureView.getShowView();
        if (!(surface instanceof GSYTextureView)) {
            return;
        }
        GSYTextureView gsyTextureView = (GSYTextureView) surface;
        gsyTextureView.setGravity(GravityMode.GRAVITY_RESIZE_ASPECT_FILL);
    }

    @Override
    protected void touchSingleTapUp(MotionEvent e) {
        super.touchSingleTapUp(e);
        if (mVideoAllCallBack!=null){
            mVideoAllCallBack.onTouchSingle(mUrl);
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // Only these two extra codes switch to the failure overlay and hide the start button. Any
        // other error keeps the superclass error UI.
        if ((extra == 500006000) || (extra == 500006001)) {
            mStartButton.setVisibility(INVISIBLE);
            videoFailure.setVisibility(VISIBLE);
            thumbImageBg.setVisibility(VISIBLE);
        }
    }

    @Override
    protected boolean getNetWorkState() {
        // Wi-Fi is detected by an exact match on the network type name string returned by
        // NetUtils.
        return "NETWORK_WIFI".equals(NetUtils.getNetWorkTypeName(mContext));
    }

    @Override
    protected void showWifiDialog() {
        // Both this toast and the dialog cast getActivityContext() to Activity, so the player must
        // sit inside an Activity.
        if (!NetworkUtils.isAvailable(mContext)) {
            ToastUtil.showUIToast((Activity) getActivityContext(),getActivityContext().getResources().getString(R.string.no_available_net));
            return;
        }
        // Example on mobile data with isSureMobileNet true: the dialog appears. Confirming starts
        // playback and then calls setSureMobileNet(false). Cancelling does nothing, so the player
        // stays idle. On Wi-Fi, or when the flag is false, playback starts directly.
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

    @Override
    protected void touchDoubleUp() {
        //不需要双击  所以需要把super去了
    }

    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        //不需要调整声音和进度 所以需要把super去了
    }

    @Override
    protected void changeUiToPlayingShow() {
        // Listeners get mOriginUrl. changeView runs each time the playing UI is shown, so
        // aspect-fill scaling is reapplied after every re-render.
        super.changeUiToPlayingShow();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlaying(mOriginUrl);
        }
        changeView();
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPreparing(mOriginUrl);
        }
    }

    @Override
    protected void changeUiToNormal() {
        // Hiding the failure overlay here clears an earlier error screen whenever the player
        // returns to its normal state.
        super.changeUiToNormal();
        videoFailure.setVisibility(View.INVISIBLE);
        if(changeUiToNormalListener!=null){
            changeUiToNormalListener.toNoaml();
        }

    }
    // 状态值：2 播放中，7 出错，5 暂停
    @Override
    protected void updateStartImage() {
        // All branches only run when the start button is an ImageView; any other button type is
        // left untouched.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setVisibility(INVISIBLE);
                thumbImageBg.setVisibility(INVISIBLE);
                checkBox.setVisibility(VISIBLE);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                // Error display is delegated to the inherited onPlayerError rather than handled
                // with these views.
                onPlayerError();
            } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                // On pause only the start icon comes back. The thumbnail background and mute
                // checkbox keep their playing-state visibility.
                imageView.setVisibility(VISIBLE);
            } else {
                // Every other state, such as normal, preparing, buffering or complete, shows the
                // cover and play icon and hides the mute checkbox.
                imageView.setVisibility(VISIBLE);
                thumbImageBg.setVisibility(VISIBLE);
                imageView.setImageResource(R.drawable.play_start);
                checkBox.setVisibility(INVISIBLE);
            }
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setChangeUiToNormalListener(TicketNormalVideo.changeUiToNormalListener changeUiToNormalListener) {
        this.changeUiToNormalListener = changeUiToNormalListener;
    }

    //监听回调
    public interface changeUiToNormalListener{
        void toNoaml();
        void thumbImageViewClick();
    }
}
