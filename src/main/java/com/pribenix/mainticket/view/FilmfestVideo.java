/*
 * A GSY standard video player customised for inline playback, using its own layout with a mute
 * checkbox, a failure view and a background cover image. init wires the checkbox to the mute state
 * and routes taps on the thumbnail through a network check before playback. Both start paths push
 * the current mute value into the checkbox and the shared GSYVideoManager before the base class
 * starts. updateStartImage and resolveUIState switch the start button, cover and checkbox by
 * player state. onError shows the failure view for two specific error codes, and changeUiToNormal
 * hides it again. Double-tap, swipe gestures and the control auto-hide timer are turned off by
 * empty overrides.
 */
package com.pribenix.mainticket.view;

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

public class FilmfestVideo extends StandardGSYVideoPlayer {

    /**
     * Mirrors the checkbox's last checked state; it starts true.
     */
    private boolean isCheckedMute = true;
    private CheckBox checkBox;
    private View videoFailure;
    private ImageView thumbImageBg;

    /**
     * Lets callers load a cover picture into the background image that is shown while idle, on
     * failure or after playback stops.
     */
    public ImageView getThumbImageBg() {
        return thumbImageBg;
    }

    public FilmfestVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public FilmfestVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilmfestVideo(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ticket_recycler_video;
    }

    @Override
    protected void init(Context context) {
        // super.init must run first, because the lookups below find views in the layout from
        // getLayoutId that the base class inflates.
        super.init(context);
        thumbImageBg =  findViewById(R.id.thumbImage_bg);
        checkBox = (CheckBox) findViewById(R.id.ticket_recycler_video_mute);
        videoFailure = findViewById(R.id.normal_video_failure);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means muted; each toggle updates both this view's mute flag and the
                // shared manager.
                isCheckedMute = isChecked;
                setNeedMute(isCheckedMute);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // The thumbnail is shown when the state is -1, normal or error, so a freshly bound player
        // shows its cover.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too fast after the previous one are only tracked and do not start
                // playback.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showWifiDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //设置触摸显示控制ui的消失
        this.setIsTouchWiget(false);
        // These are static GSYVideoType settings, so they take effect beyond this one player
        // instance.
        GSYVideoType.disableMediaCodec();
        GSYVideoType.disableMediaCodecTexture();
    }

    @Override
    protected void startPrepare() {
        super.startPrepare();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void  startButtonLogic() {
        // Syncing the checkbox first keeps its tick and the localNeedMute value in agreement
        // before playback starts; setChecked also fires the listener when the state changes.
        checkBox.setChecked(isNeedMute());
        setNeedMute(isNeedMute());
        super.startButtonLogic();
    }

    @Override
    public void startPlayLogic() {
        checkBox.setChecked(isNeedMute());
        setNeedMute(isNeedMute());
        super.startPlayLogic();
    }

    public void setNeedMute(boolean localNeedMute) {
        this.localNeedMute = localNeedMute;
        // GSYVideoManager.instance() is shared, so the mute setting applies to whatever that
        // manager is currently playing.
        GSYVideoManager.instance().setNeedMute(localNeedMute);
    }

    public boolean isNeedMute() {
        return localNeedMute;
    }

    public void changeView () {
        View gsyRenderView = mTextureView.getShowView();
        if (!(gsyRenderView instanceof GSYTextureView)) {
            return ;
        }
        ((GSYTextureView) gsyRenderView).setGravity(GravityMode.GRAVITY_RESIZE_ASPECT_FILL);
    }

    @Override
    protected boolean getNetWorkState() {
        // Counts as WiFi only when NetUtils reports the exact type name "NETWORK_WIFI"; any other
        // name is treated as not WiFi.
        return "NETWORK_WIFI".equals(NetUtils.getNetWorkTypeName(mContext));
    }

    @Override
    protected void showWifiDialog() {
        // Steps run in order: no network shows a toast and stops; mobile data with the confirm
        // flag set and no WiFi asks first; otherwise playback starts at once.
        if (!NetworkUtils.isAvailable(mContext)) {
            ToastUtil.showUIToast((Activity) getActivityContext(),getActivityContext().getResources().getString(R.string.no_available_net));
            return;
        }
        if (Utils.isSureMobileNet(getActivityContext()) && !getNetWorkState()) {
            DialogUtils.showDialog((Activity) getActivityContext(), new AlertDialog(getActivityContext(), getContext().getResources().getString(R.string.tips_not_wifi),getContext().getResources().getString(R.string.tips_not_wifi_cancel), mContext.getResources().getString(R.string.tips_not_wifi_confirm), false, new AlertDialog.ClickListener() {
                @Override
                public void onRightClick() {
                        // Confirming starts playback and clears the flag, so later starts on
                        // mobile data skip the dialog; the left button does nothing.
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

    /**
     * Left empty so a double tap does not trigger the base class's double-tap action.
     */
    @Override
    protected void touchDoubleUp() {

    }

    /**
     * Left empty so dragging on the surface does not seek or change volume or brightness.
     */
    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {

    }

    @Override
    protected void touchSingleTapUp(MotionEvent e) {
        // After the base handling, a single tap toggles play or pause through clickStartIcon.
        super.touchSingleTapUp(e);
        clickStartIcon();
    }

    /**
     * Public route for other code to trigger the same start or pause as tapping the start icon.
     */
    public void clickStart() {
        clickStartIcon();
    }

    /**
     * Left empty, so controls that are shown are never hidden automatically by a timer.
     */
    @Override
    protected void startDismissControlViewTimer() {

    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // Only these two extra codes switch to the failure view with the cover shown and the start
        // button hidden; any other error gets only the base handling.
        if (extra == 500006000 || extra == 500006001) {
            mStartButton.setVisibility(View.INVISIBLE);
            videoFailure.setVisibility(View.VISIBLE);
            thumbImageBg.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void resolveUIState(int state) {
        // States not listed, such as pause, leave the UI unchanged here.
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
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
        }
    }

    /**
     * 更新开始按键和封面
     */
    @Override
    protected void updateStartImage() {
        LogUtils.i("TicketRecyclerVideo","mCurrentState = " + mCurrentState);

        // Nothing is updated unless the start button is an ImageView.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // Playing hides the start icon and cover and shows the mute checkbox; pause only
            // brings back the start icon and leaves the cover and checkbox as they were.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setVisibility(View.INVISIBLE);
                thumbImageBg.setVisibility(View.INVISIBLE);
                checkBox.setVisibility(View.VISIBLE);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                onPlayerError();
            }  else if (mCurrentState == CURRENT_STATE_PAUSE) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                // Every remaining state resets to the play_start icon with the cover visible and
                // the mute checkbox hidden.
                imageView.setVisibility(View.VISIBLE);
                thumbImageBg.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.play_start);
                checkBox.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // Returning to normal clears the failure view that onError may have shown.
        videoFailure.setVisibility(View.INVISIBLE);
    }
}
