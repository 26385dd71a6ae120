/*
 * A player with a mute checkbox and a 75:52 frame that starts playback only after checking the
 * network. startPlay goes to showWifiDialog. With no network it shows a toast and stops. On a
 * mobile connection flagged by Utils.isSureMobileNet, and not Wi-Fi, it asks in an AlertDialog
 * before calling startPlayLogic. Otherwise it plays at once. Mute is kept in the base field
 * localNeedMute and pushed to the shared GSYVideoManager by setNeedMute. The checkbox,
 * startButtonLogic and startPlayLogic all resync it. updateStartImage switches the start button,
 * background and checkbox by play state, and two error codes show the failure view.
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

public class TicketNormalVideo extends StandardGSYVideoPlayer {


    public ImageView getThumbImageBg() {
        return thumbImageBg;
    }

    private ImageView thumbImageBg;

    public TicketNormalVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);

    }

    public TicketNormalVideo(Context context) {
        super(context);
    }

    public TicketNormalVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ticket_normal_video;
    }

    private View videoFailure;

    private CheckBox checkBox;


    @Override
    protected void init(Context context) {
        super.init(context);
        checkBox = findViewById(R.id.ticket_normal_video_mute);
        videoFailure = findViewById(R.id.normal_video_failure);
        thumbImageBg = findViewById(R.id.thumbImage_bg);
        // A user toggle updates both localNeedMute and the global manager, then reports the click
        // to analytics.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setNeedMute(isChecked);

                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);

            }
        });
        setIsTouchWiget(false);

        // Hardware decoding is turned off in this static GSYVideoType setting that all players
        // share, so it also affects other player instances.
        setDisableMediaCodec();

    }

    @Override
    protected void touchDoubleUp() {
    }

    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
    }

    private void setDisableMediaCodec() {
        GSYVideoType.disableMediaCodec();
        GSYVideoType.disableMediaCodecTexture();
    }

    public void setNeedMute (boolean isNeedMute){
        // localNeedMute is the base player's field; setting it here and on the manager keeps the
        // two in step.
        localNeedMute = isNeedMute;
        GSYVideoManager.instance().setNeedMute(localNeedMute);
    }

    public boolean isNeedMute (){
      return  localNeedMute;
    }

    @Override
    protected void startButtonLogic() {
        // setChecked calls the listener only if the checked state changes, so the next line pushes
        // the mute value to the manager even when the box already matched it.
        checkBox.setChecked(isNeedMute());
        setNeedMute(isNeedMute());
        super.startButtonLogic();
    }

    @Override
    public void startPlayLogic(){
        LogUtils.i("TicketNormalVideo", "startPlayLogic isNeedMute() = " + isNeedMute());
        checkBox.setChecked(isNeedMute());
        setNeedMute(isNeedMute());
        super.startPlayLogic();
    }

    @Override
    protected void startPrepare() {
        super.startPrepare();
    }

    public  void startPlay(){
        // Goes through the network and mobile-data check; nothing plays if there is no network or
        // the dialog is cancelled.
        showWifiDialog();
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
        // Taps are handed to the general video callback with the current URL, if one is set.
        if(mVideoAllCallBack != null){
            mVideoAllCallBack.onTouchSingle(mUrl);
        }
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

    /**
     * 获取网络状态，可自行替换自己项目的获取网络类
     *
     * @return 是否为WiFi网络
     */
    @Override
    protected boolean getNetWorkState() {
        // Wi-Fi only if the type name equals "NETWORK_WIFI"; a null name gives false because
        // equals is called on the literal.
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

        // The dialog appears only when Utils reports the mobile-data flag and the connection is
        // not Wi-Fi; in every other case it plays at once.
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
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if(mVideoAllCallBack != null){
            mVideoAllCallBack.onPlaying(mOriginUrl);
        }
        // Aspect-fill is applied again each time playback shows, since this class's startPrepare
        // does not call changeView.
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
        super.changeUiToNormal();
        // A return to the normal state hides any failure view left from an earlier error.
        videoFailure.setVisibility(INVISIBLE);
    }
    @Override
    protected void updateStartImage() {
        // Does nothing unless the start button is an ImageView.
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
                // Pause only shows the start button; the background and checkbox stay as they
                // were.
                mStartButton.setVisibility(VISIBLE);
            } else {
                // Any other state shows the play icon and background and hides the mute checkbox.
                mStartButton.setVisibility(VISIBLE);
                thumbImageBg.setVisibility(VISIBLE);
                imageView.setImageResource(R.drawable.play_start);
                checkBox.setVisibility(INVISIBLE);
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is width × 52 / 75, e.g. width 1080 gives 56160 / 75 = 748 px, EXACTLY.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 52 / 75, MeasureSpec.EXACTLY));
    }
}
