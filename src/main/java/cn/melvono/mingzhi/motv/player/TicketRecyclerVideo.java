/*
 * A list-item player with a mute checkbox, a 16:9 frame and a stored item position. Tapping the
 * thumbnail layout, with a fast-click guard, runs the network check in showWifiDialog, which
 * either plays, asks before playing on mobile data, or shows a no-network toast. A single tap on
 * the playing surface calls clickStartIcon, and clickStart does the same for outside code. Mute is
 * held in the base field localNeedMute and pushed to the shared GSYVideoManager. Slide gestures,
 * double taps and the control auto-hide timer are all disabled, and resolveUIState maps only six
 * states to UI changes. updateStartImage switches the start button, background and checkbox by
 * state.
 */
package cn.melvono.mingzhi.motv.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.melvono.mingzhi.motv.R;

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

public class TicketRecyclerVideo extends StandardGSYVideoPlayer {


    public ImageView getThumbImageBg() {
        return thumbImageBg;
    }

    protected ImageView thumbImageBg;

    /**
     * -1 means no position has been set; only setCurPosition changes it.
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

    @Override
    public int getLayoutId() {
        return R.layout.ticket_recycler_video;
    }

    private View videoFailure;

    private CheckBox checkBox;
    private boolean isCheckedMute = false;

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
        checkBox = findViewById(R.id.ticket_recycler_video_mute);
        videoFailure = findViewById(R.id.normal_video_failure);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The checkbox value becomes the mute state for this player and for the global
                // manager.
                isCheckedMute = isChecked;
                setNeedMute(isCheckedMute);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        // The thumbnail layout is shown when the state is still -1, normal or error, so the cover
        // is visible before play or after a failure.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that DoubleClickUtils counts as too fast is only tracked and does not
                // start playback.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Playback from the thumbnail always goes through the network check first.
                TicketRecyclerVideo.this.showWifiDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        setIsTouchWiget(false);
        // Hardware decoding is turned off in the static GSYVideoType setting that all players
        // share.
        GSYVideoType.disableMediaCodec();
        GSYVideoType.disableMediaCodecTexture();
    }


    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
    }

    @Override
    protected void touchDoubleUp() {
    }

    @Override
    protected void startDismissControlViewTimer() {
    }

    @Override
    protected void startPrepare() {
        super.startPrepare();
        changeView();
    }

    @Override
    protected void startButtonLogic() {
        // Pushes only the stored mute value to the manager; unlike startPlayLogic, the checkbox is
        // not synced here.
        GSYVideoManager.instance().setNeedMute(isNeedMute());
        super.startButtonLogic();
    }

    @Override
    public void startPlayLogic(){
        // setChecked calls the listener only on a change, so the next line makes sure the manager
        // gets the value either way.
        checkBox.setChecked(isNeedMute());
        setNeedMute(isNeedMute());
        super.startPlayLogic();
    }

    public void setNeedMute (boolean isNeedMute){
        localNeedMute = isNeedMute;
        GSYVideoManager.instance().setNeedMute(localNeedMute);
    }

    public boolean isNeedMute (){
        return  localNeedMute;
    }

    public void changeView() {
        View view = mTextureView.getShowView();
        if (view instanceof GSYTextureView) {
            GSYTextureView textureView = (GSYTextureView) view;
            textureView.setGravity(GravityMode.GRAVITY_RESIZE_ASPECT_FILL);
        }
    }

    @Override
    protected void touchSingleTapUp(MotionEvent e) {
        super.touchSingleTapUp(e);
        // A tap on the surface acts like pressing the start icon, so it toggles start and pause.
        clickStartIcon();
    }

    public void  clickStart(){
        clickStartIcon();
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // Only these two extra codes replace the start button with the failure view and the
        // background; other errors keep the base error UI.
        if (extra == 500006000 || extra == 500006001) {
            mStartButton.setVisibility(INVISIBLE);
            videoFailure.setVisibility(View.VISIBLE);
            thumbImageBg.setVisibility(VISIBLE);
        }
    }


    @Override
    protected void resolveUIState(int state) {
        // Only these six states change the UI; any other state, such as pause, leaves it as it is.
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
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
        }
    }

    /**
     * 获取网络状态，可自行替换自己项目的获取网络类
     *
     * @return 是否为WiFi网络
     */
    @Override
    protected boolean getNetWorkState() {
        // Wi-Fi only if the type name equals "NETWORK_WIFI"; a null name gives false.
        return ("NETWORK_WIFI").equals(NetUtils.getNetWorkTypeName(mContext));
    }


    @Override
    protected void showWifiDialog() {
        // With no network a toast is shown and nothing plays; the cast expects the activity
        // context to be an Activity.
        if (!NetworkUtils.isAvailable(mContext)) {
            ToastUtil.showUIToast((Activity) getActivityContext(), getActivityContext().getResources().getString(R.string.no_available_net));
            return;
        }

        // The dialog appears only on a mobile connection flagged by Utils that is not Wi-Fi;
        // otherwise it plays at once.
        if (Utils.isSureMobileNet(getActivityContext()) && !getNetWorkState()) {
            AlertDialog dialog = new AlertDialog( getActivityContext(), mContext.getResources().getString(R.string.tips_not_wifi),
                    mContext.getResources().getString(R.string.tips_not_wifi_cancel),
                    mContext.getResources().getString(R.string.tips_not_wifi_confirm),false,
                    new AlertDialog.ClickListener() {
                        // Cancel starts nothing.
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            startPlayLogic();
                            // After confirming, playback starts and the mobile-data flag is
                            // cleared through Utils.
                            Utils.setSureMobileNet(false);
                        }
                    });
            DialogUtils.showDialog((Activity) getActivityContext(), dialog);
        } else {
            startPlayLogic();
        }

    }

    @Override
    protected void updateStartImage() {
        LogUtils.i("TicketRecyclerVideo", "mCurrentState = "+ mCurrentState );
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                mStartButton.setVisibility(INVISIBLE);
                thumbImageBg.setVisibility(INVISIBLE);
                checkBox.setVisibility(VISIBLE);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                // The error state goes to onPlayerError, not to an icon change.
                onPlayerError();
            } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                // Pause only shows the start button; the background and checkbox keep their
                // current visibility.
                mStartButton.setVisibility(VISIBLE);
            } else {
                // Normal and any other state show the play icon and background and hide the mute
                // checkbox.
                mStartButton.setVisibility(VISIBLE);
                thumbImageBg.setVisibility(VISIBLE);
                imageView.setImageResource(R.drawable.play_start);
                checkBox.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // Resetting to normal hides any failure view shown by onError.
        videoFailure.setVisibility(INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is width × 9 / 16 with integer division, e.g. width 720 gives 6480 / 16 = 405 px,
        // EXACTLY.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 9 / 16, MeasureSpec.EXACTLY));
    }
}
