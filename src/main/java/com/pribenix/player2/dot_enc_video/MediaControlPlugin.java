/*
 * Draws the overlay that sits on top of the video player: the top and bottom control bars, the ad
 * countdown controls, the end-of-playback screen and the screen-casting panel. Player callbacks
 * (progress, play state, resolution switch, completion and cast events) push state into these
 * views. User clicks in onClick go back to the player through mPlayer, which setVideoView supplies
 * and several listeners call without a null check. All bar visibility goes through setVisible and
 * showCrlView, and a 3000 ms auto-hide runnable on mHandler hides the bars again. Ad mode (isAd),
 * TalkBack mode and an active cast each change which views appear, and cast and button events are
 * reported through the analytics agent.
 */
package com.pribenix.player2.dot_enc_video;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MMLog;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.ScreentUtils;
import com.jess.arms.utils.StringUtill;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.adlib.AdClient;
import com.pribenix.adlib.bean.AdAwardBean;
import com.pribenix.adlib.bean.AdVideoBean;
import com.pribenix.adlib.listener.AdvertCountDownListener;
import com.pribenix.adlib.widget.AdCountDownView;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseplayer.bean.playbean.RemoteRenderBean;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.business.filminfo.PlayType;
import com.pribenix.baseplayer.business.filminfo.VideoInfoUtil;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.baseplayer.player.vr.GravityMode;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.slike.BitmapProviderFactory;
import com.pribenix.baseui.view.slike.SuperLikeLayout;
import com.pribenix.baseui.view.widget.dialog.AdAlertDialog;
import com.pribenix.player.R;
import com.pribenix.player2.VideoDetailActivity;
import com.pribenix.player2.bean.ScoreBean;
import com.pribenix.player2.utils.PlayerToast;
import com.pribenix.player2.view.ControlScoreBeanShow;
import com.pribenix.player2.view.NoticeDialog;
import com.pribenix.player2.view.ProjectionScreenDialog;
import com.pribenix.player2.view.RightControlShowLL;
import com.pribenix.player2.view.VideoDefinitionDialog;
import com.pribenix.player2.view.VideoSetDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 顶部、底部控制栏
 *
 */
public class MediaControlPlugin extends PluginOverlay implements View.OnClickListener {
    /**
     * Tag shared by the LogUtils calls and the MMLog instance below.
     */
    private static final String TAG = "MediaControlPlugin";
    private MMLog mmLog = new MMLog(TAG);

    /**
     * Toggled by the mute icon; updateVolumeView applies it to the player and picks the matching
     * icon.
     */
    private boolean isMute = false;
    /**
     * Set by outside code; while true, showCrlView shows only the ad button, mute icon and
     * countdown. The countdown's finish and intercept callbacks reset it to false.
     */
    public boolean isAd = false;
    /**
     * Created on the thread that builds the view; it only schedules and cancels hideRunnable.
     */
    private Handler mHandler = new Handler();
    /**
     * Its maximum is MAX_VOLUME (1000), so progress values are in thousandths of the duration.
     */
    private ProgressBar mTimeProgressBar;
    private TextView mCurrentTimeTextView;
    private ImageView iv_switch_size;

    /**
     * Created lazily by showDefinitionDialog and dropped in onRelease.
     */
    private VideoDefinitionDialog definitionDialog;
    private TextView tv_complate;
    private CheckBox cb_start;
    private View no_support_back;
    private RelativeLayout rlAdButton;
    private ImageView ivMute;

    private RadioGroup rg_gravity;
    /**
     * Player this overlay drives; assigned in setVideoView.
     */
    private ISVideoView mPlayer;

    public interface IShareClickListener {
        void onShareClick(boolean complate);
    }

    private AdCountDownView advertCountdownView;
    private ImageView ivAdlogo;

    /**
     * Every resolution entry from the last play-info response; isHaveClear and the definition
     * dialog read it.
     */
    private List<SplayinfoVideoViewBean> mVideoList;
    /**
     * Entry of mVideoList for the resolution now playing; narrator, online and analytics checks
     * read its extras.
     */
    private SplayinfoVideoViewBean splayInfoBean;
    private ViewGroup mBottomContainer;
    private ViewGroup mTopContainer;
    private RelativeLayout mMainRL;
    private TextView tvCompleteShare;
    private TextView tvCompleteComment;
    private CheckBox sample_narrator_check;
    private View sample_video_pick_complete;
    /**
     * Last scale slider value from the settings dialog; device changes overwrite it with 60 or 80.
     */
    private int scaleProgress;
    /**
     * Last slider value passed through convertTPDProgress; device changes reset it to 100.
     */
    private int tjProgress;
    private IShareClickListener shareClickListener;
    /**
     * When true, setVisible keeps the bars up permanently and hides the TalkBack-unfriendly
     * controls.
     */
    private boolean isShowTalkBackUIBoolean = false;
    /**
     * True from startCastScreen until finishCastScreen; meanwhile setProgressAndTime still records
     * currentPosition but leaves the progress views alone.
     */
    public boolean isProjectionScreen = false;
    private ProjectionScreenDialog deviceDialog;
    private ImageView ivProjectionScreen;
    private View projectionScreenView;
    private ImageView ivExitProjectionScreen;
    private ImageView ivChanegDevice;
    private TextView tvDeviceName;
    private TextView tvRatioSave;
    private ImageView ivRatio2K;
    /**
     * Cast target device; while non-null, a PLAYING or RENDERING_START state re-enters the cast
     * screen instead of refreshing the controls. finishCastScreen clears it.
     */
    private RemoteRenderBean.RenderBean currentBean;
    private VideoSetDialog setDialog;
    private ImageView ivShare;
    private ProjectionScreenListener projectionScreenListener;
    /**
     * Wall-clock milliseconds when cast_success arrived; tp_end and tp_fh_click durations subtract
     * it from stopTime.
     */
    private long startTime;
    private long stopTime;
    /**
     * Playback position in whole seconds, updated on every progress tick even while casting, and
     * sent with every analytics event.
     */
    private long currentPosition;
    /**
     * Makes the first showDeviceDialog call open the notice dialog instead; later calls go
     * straight to the device list.
     */
    private boolean isFirstShowNotice = true;
    /**
     * Marks a cast end the user asked for, so the next tp_end reports end_way 1 instead of 2;
     * track resets it after tp_end.
     */
    private boolean isClickExitCast = false;
    private String castStatus;
    private RightControlShowLL goToScore;
    private SuperLikeLayout superLikeLayout;
    private ScoreBean scoreBean;
    /**
     * Whether the right-edge score panel should appear with the bars; set by setGoScoreButton.
     */
    private boolean goScoreButtonIsShow = false;
    /**
     * Decides whether the bar share icon and the end-screen share text are shown; set by
     * setShareClickShow.
     */
    private boolean controlShareVisible = false;
    private String clickPos = ""; //标记当前页面点击位置

    /**
     * Closing the reward dialog resumes both the countdown and playback, undoing the pause done in
     * onTaskClick.
     */
    private DialogInterface.OnDismissListener adDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            advertCountdownView.resume();
            mPlayer.start();
        }
    };
    /**
     * Device choice passed back into the settings dialog each time it opens; onUpdateDevice
     * updates it.
     */
    private int deviceType = 0;

    /**
     * Each constructor passes its arguments to the superclass and then builds the views through
     * init.
     */
    public MediaControlPlugin(Context context) {
        super(context);

        init(context);
    }

    public MediaControlPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public MediaControlPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);

        init(context);
    }

    private Context mContext;
    /**
     * Inflates the control layout, binds every view and registers this plugin as click listener
     * for the buttons. initTipView must run here, before any showCrlView call, because showCrlView
     * uses rg_gravity.
     */
    private void init(Context context) {
        mContext = context;
        // With attachToRoot true, inflate returns this plugin itself, so inflate.findViewById and
        // findViewById search the same tree.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.sample_video_plugin_control, this,true);

        mBottomContainer = (ViewGroup) inflate.findViewById(R.id.layout_bottom);
        mMainRL = inflate.findViewById(R.id.rl_main);
        mTopContainer = (ViewGroup) inflate.findViewById(R.id.layout_top);
        tvCompleteShare = (TextView) inflate.findViewById(R.id.tv_complete_share);
        mCurrentTimeTextView = (TextView) inflate.findViewById(R.id.current);
        mTimeProgressBar = (ProgressBar) inflate.findViewById(R.id.progress);
        no_support_back = inflate.findViewById(R.id.back);
        superLikeLayout = (SuperLikeLayout) inflate.findViewById(R.id.super_like_layout);

        tvCompleteComment = (TextView) inflate.findViewById(R.id.tv_complete_comment);
        tvCompleteComment.setOnClickListener(this);
        no_support_back.setOnClickListener(this);
        tvCompleteShare.setOnClickListener(this);
        ivShare = (ImageView) inflate.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(this);
        iv_switch_size = (ImageView) inflate.findViewById(R.id.iv_switch_size);
        iv_switch_size.setOnClickListener(this);
        projectionScreenView = inflate.findViewById(R.id.projection_screen_view);
        ivProjectionScreen = (ImageView) inflate.findViewById(R.id.iv_projection_screen);
        ivProjectionScreen.setOnClickListener(this);
        cb_start = (CheckBox) findViewById(R.id.cb_start);
        rlAdButton = (RelativeLayout) findViewById(R.id.rl_ad_button);
        ivMute = (ImageView) findViewById(R.id.iv_mute);
        ivMute.setOnClickListener(this);
        advertCountdownView = (AdCountDownView) findViewById(R.id.tv_countdown);
        ivAdlogo = (ImageView) inflate.findViewById(R.id.iv_logo);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_cast_back).setOnClickListener(this);
        ivExitProjectionScreen = (ImageView) inflate.findViewById(R.id.iv_exit);
        ivExitProjectionScreen.setOnClickListener(this);
        ivChanegDevice = (ImageView) inflate.findViewById(R.id.iv_change_device);
        ivChanegDevice.setOnClickListener(this);
        tvRatioSave = (TextView) inflate.findViewById(R.id.tv_ratio_save);
        tvRatioSave.setOnClickListener(this);
        ivRatio2K = (ImageView) inflate.findViewById(R.id.iv_ratio_2k);
        ivRatio2K.setOnClickListener(this);
        tvDeviceName = (TextView) inflate.findViewById(R.id.tv_device_name);
        //无障碍朗读初始化
        cb_start.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        cb_start.sendAccessibilityEvent(8);
        cb_start.sendAccessibilityEvent(16);
        // The unchecked box means playing, so the first spoken label is the pause action.
        cb_start.setContentDescription("暂停");
        // Checked means paused. updateStartBtn changes the check state only when it differs, so
        // this listener then issues the pause or start that matches the new player state.
        cb_start.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        //扩大播放按钮点击区域
        int base13dp = (int) getResources().getDimension(R.dimen.base13dp);
        // Enlarges the play button's touch area by base13dp on every side.
        setTouchDelegate(cb_start, base13dp);
        // refreshTextAndProgress scales position by the literal 1000, which must match this
        // maximum.
        mTimeProgressBar.setMax(MAX_VOLUME);
        initTipView();
        //初始化特效
        superLikeLayout.setProvider(BitmapProviderFactory.getHDProvider(context));
    }

    /*---- 控制栏 ----*/

    private void showCrlView(boolean shown) {
        if (isComplateViewShowing()) return;
        // During an ad only the ad controls follow the shown flag; the normal bars and score panel
        // stay hidden.
        if (isAd) {
            mBottomContainer.setVisibility(GONE);
            mTopContainer.setVisibility(GONE);
            if (goToScore != null) goToScore.setVisibility(GONE);
            rlAdButton.setVisibility(shown ? VISIBLE : GONE);
            ivMute.setVisibility(shown ? VISIBLE : GONE);
            advertCountdownView.showView(shown);
            // Restarts the auto-hide timer so the ad controls fade after VISIBILITY_DURATION.
            if (shown) continueAction();
        } else {
            rlAdButton.setVisibility(GONE);
            advertCountdownView.setVisibility(GONE);
            ivMute.setVisibility(GONE);

            if (shown) {
                mBottomContainer.setVisibility(VISIBLE);
                mTopContainer.setVisibility(VISIBLE);
                // A logo exposure event is sent every time the bars appear while the ad slot has a
                // logo.
                if (!TextUtils.isEmpty(AdClient.getInstance().getAdRectLogo())) {//右上角广告位有logo时
                    AdClient.getInstance().trackNameLogoEvent("gfc_hbcj_lg_exposure", "观影");//上报logo事件
                }
                // In two-screen mode the gravity buttons are made INVISIBLE, keeping their layout
                // space but not their function.
                if (getScreenNum() == 2) {
                    rg_gravity.setVisibility(INVISIBLE);
                } else {
                    rg_gravity.setVisibility(VISIBLE);
                }
                continueAction();

                if (goScoreButtonIsShow && goToScore != null) {
                    goToScore.setVisibility(VISIBLE);
                }

                // The share icon follows the flag set by setShareClickShow every time the bars
                // appear.
                ivShare.setVisibility(controlShareVisible ? VISIBLE : GONE);

            } else {
                mBottomContainer.setVisibility(GONE);
                mTopContainer.setVisibility(GONE);
                if (goToScore != null) goToScore.setVisibility(GONE);
                // Nothing needs to auto-hide once the bars are gone, so the pending hide is
                // cancelled.
                clearAction();
            }
        }
    }

    /**
     * Returns 1 when no player is attached yet.
     */
    private int getScreenNum() {
        int screenNum = 1;
        if (mPlayer != null) {
            screenNum = mPlayer.getScreenNum();
        }
        return screenNum;
    }

    private static final int MAX_VOLUME = 1000;

    /**
     * Binds the narrator box and the gravity radio group and wires their player actions.
     */
    private void initTipView() {
        rg_gravity = (RadioGroup) findViewById(R.id.rg_gravity);
        sample_narrator_check = (CheckBox) findViewById(R.id.sample_narrator_check);
        sample_narrator_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a user press changes audio; a programmatic setChecked (for example from
            // initNarrBtn) is tracked but leaves the player alone.
            if (!buttonView.isPressed()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            }
            if (isChecked) {
                LogUtils.d(TAG, "sample_narrator_check --> openAudioMute");
                mPlayer.openAudioMute();
            } else {
                LogUtils.d(TAG, "sample_narrator_check --> closeAudioMute");
                mPlayer.closeAudioMute();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        // radio_normal and radio_fill map to the player's normal and fill gravity; other ids only
        // get tracked.
        rg_gravity.setOnCheckedChangeListener((RadioGroup group,int checkedId) -> {
            if (checkedId == R.id.radio_normal){
                LogUtils.d(TAG, "radioGroup --> setNormalGravity");
                mPlayer.setNormalGravity();
            } else if (checkedId == R.id.radio_fill){
                LogUtils.d(TAG, "radioGroup --> setFillGravity");
                mPlayer.setFillGravity();
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
        });
    }

    /**
     * Converts the position into thousandths for the bar. Example: position 30000 of duration
     * 120000 gives 30000*1000/120000 = 250, a quarter of the bar. A duration of zero or less skips
     * the update entirely.
     */
    private void refreshTextAndProgress(long position, long duration) {
        if(mPlayer == null){
            return;
        }
        long progress = 0;
        if (duration > 0) {
            progress = (long) (((position * 1000.0 / duration) * 1.0));
            LogUtils.d(TAG,"update --> position :" + position + " / progress:" + progress + " / duration:" + duration);
            setProgressAndTime(progress, position, duration);
        }
    }

    /**
     * The second argument is the position itself, the same value stringForTime formats.
     */
    private void setProgressAndTime(long progress, long secProgress, long duration) {

        //播放百分比 -  位置
        if (mTimeProgressBar == null || mCurrentTimeTextView == null) {
            return;
        }
        // Stored before the cast check so analytics keep a fresh position while casting; e.g.
        // 95500 gives 95 seconds.
        currentPosition = secProgress/1000;
        if (isProjectionScreen) {
            return;
        }
        if (mTimeProgressBar != null && mCurrentTimeTextView != null) {
            LogUtils.d(TAG,"update --> progress :" + progress);
            mTimeProgressBar.setProgress((int) progress);
            // Shows "current/total", while the content description adds spoken labels for
            // TalkBack.
            mCurrentTimeTextView
                    .setText(String.format("%s/%s", CommonUtil.stringForTime((int)secProgress),
                            CommonUtil.stringForTime((int) duration)));
            mCurrentTimeTextView.setContentDescription(String.format("%s/%s",
                    "当前播放"+ CommonUtil.stringForTime((int)secProgress),"总时长"+CommonUtil.stringForTime((int) duration)));
            if (scoreBean!=null&&goToScore!=null){
                // The score panel receives whole seconds, not the raw position.
                goToScore.setProgressTime(currentPosition);
            }
        }
    }

    @Override
    public void onProgressUpdate(long curPosition, long duration) {
        super.onProgressUpdate(curPosition, duration);
        refreshTextAndProgress(curPosition, duration);
    }

    @Override
    public void onError(int errCode, int playState, String errMsg) {
    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> list, String ticketNumber) {
        mVideoList = list;
        if (mVideoList != null && !mVideoList.isEmpty() && mPlayer != null) {
            splayInfoBean = VideoInfoUtil.getVideoInfoByResolution(mVideoList, mPlayer.getResolution());
        }
    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {
    }

    @Override
    public void onPrepared() {
    }

    /**
     * Resolution switching from the size button only works when the current entry is an ONLINE
     * play type.
     */
    private boolean isOnline() {
        return splayInfoBean != null && splayInfoBean.getPlayType() == PlayType.ONLINE;
    }

    /**
     * Shows the narrator box only when the current entry is a narrator version.
     */
    private void updateTipView() {
        if (sample_narrator_check == null) {
            return;
        }
        if (isNarrator()) {
            sample_narrator_check.setVisibility(View.VISIBLE);
        } else {
            sample_narrator_check.setVisibility(View.GONE);
        }
    }

    /**
     * Only ever checks the box; it never unchecks it. Because the change is not a press, the
     * player's audio is not touched.
     */
    private void initNarrBtn() {
        if (sample_narrator_check == null) {
            return;
        }
        if (isNarrator()) {
            sample_narrator_check.setChecked(true);
        }
    }

    /**
     * True when the current entry's extras report an isNarrator value of 3; it assumes getExtras
     * is not null.
     */
    private boolean isNarrator() {
        return splayInfoBean != null && splayInfoBean.getExtras().getIsNarrator() ==3;
    }

    /**
     * Picks the size icon: while saveflow plays it is always the saveflow light icon; otherwise
     * the 2K light icon if a 2K entry exists, else the saveflow gray icon.
     */
    private void setDifinitionView() {
        if (mPlayer == null || iv_switch_size == null) {
            return;
        }
        boolean currentPlaySaveFlow = isCurrentPlaySaveFlow();
        if (isHave2k()) {//有2K清晰度
            if (currentPlaySaveFlow) {
                iv_switch_size.setImageResource(R.drawable.ic_saveflow_light);
            } else {
                iv_switch_size.setImageResource(R.drawable.ic_2k_light);
            }
        } else {//普通1080P高清
            if (currentPlaySaveFlow) {
                iv_switch_size.setImageResource(R.drawable.ic_saveflow_light);
            } else {
                iv_switch_size.setImageResource(R.drawable.ic_saveflow_gray);
            }
        }
    }

    /**
     * Toggles between saveflow and the best quality: from saveflow it goes to "2K" when a 2K entry
     * exists, otherwise "1080P"; from any other resolution it goes to "saveflow".
     */
    public void swithResolution() {
        if (mPlayer == null){
            return;
        }
        if (isCurrentPlaySaveFlow()) {
            if (isHave2k()) {
                mPlayer.switchResolution("2K");
            } else {//普通高清
                mPlayer.switchResolution("1080P");
            }
        } else {
            mPlayer.switchResolution("saveflow");
        }
    }

    /**
     * Puts the picture back to scale 1, TPD 0 and normal gravity, and checks radio_normal so the
     * buttons match.
     */
    private void resetVideo() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.setScale(1f);
        mPlayer.setTPD(0);
        mPlayer.setNormalGravity();
        if (rg_gravity != null) {
            rg_gravity.check(R.id.radio_normal);
        }
    }

    /**
     * Rounds up to whole seconds: 4200 ms gives 5, and any value under 1000 gives 1. Colors the
     * single character that starts at the first place the number appears in the formatted text.
     */
    private SpannableString getDownTimer(String text, int colorId, long millisUntilFinished) {
        long second = millisUntilFinished/1000+1;
        String second_string = ""+second;
        String checkString = String.format(text, second_string);
        int start = checkString.indexOf(second_string);
        int end = start+1;
        return StringUtill.setSpannableColor(checkString,getContext(),colorId,start,end);
    }

    @Override
    public void onPluginAdded() {
        // 初始化显示状态
        setVisible(false);
    }

    @Override
    public void setVisible(boolean visible) {
        mmLog.v(String.valueOf(visible));
        // In TalkBack mode every hide request shows the bars again, and the auto-hide timer is
        // cancelled, so the bars stay up. talkBackUIContorl must run after showCrlView,
        // because showCrlView makes rg_gravity visible again.
        if (isShowTalkBackUIBoolean) {
            setVisibility(VISIBLE);
            showCrlView(true);
            clearAction();
            talkBackUIContorl();
        } else {
            showCrlView(visible);
            if (!visible) {
                // Hiding the bars also hides the system navigation bar, which requires the context
                // to be an Activity.
                ScreentUtils.hideBottomUIMenu((Activity) getContext());
            }
        }
    }

    public void pauseDownTimer() {
        if (advertCountdownView != null) {
            advertCountdownView.pause();
        }
    }

    public void resumeDownTimer() {
        if (advertCountdownView != null) {
            advertCountdownView.resume();
        }
    }

    /**
     * Applies the current mute state to player and icon before the ad, then starts the countdown
     * for videoBean. This method does not set isAd; the caller must set it.
     */
    public void startAdCountdown(AdVideoBean videoBean, AdCountDownListenr listenr) {
        updateVolumeView();
        advertCountdownView.setVisibility(View.VISIBLE);
        advertCountdownView.setListener(new AdvertCountDownListener() {
            @Override
            public void onFinish() {
                isAd = false;
                // Natural end passes false; the intercept path below passes true. Both hide the
                // same ad controls.
                listenr.onFinish(false);
                rlAdButton.setVisibility(View.GONE);
                advertCountdownView.setVisibility(View.GONE);
                ivMute.setVisibility(View.GONE);
            }

            @Override
            public void onIntercept() {
                isAd = false;
                listenr.onFinish(true);
                rlAdButton.setVisibility(View.GONE);
                advertCountdownView.setVisibility(View.GONE);
                ivMute.setVisibility(View.GONE);
            }

            @Override
            public void onTaskClick(AdAwardBean awardBean) {
                // The countdown and playback stay paused while the reward dialog is open, and the
                // dialog cannot be dismissed by touching outside. adDismissListener resumes both.
                advertCountdownView.pause();
                mPlayer.pause();
                AdAlertDialog adAlertDialog = new AdAlertDialog(getContext(), false);
                adAlertDialog.setData(awardBean)
                        .setCanNotDismiss();
                adAlertDialog.setOnDismissListener(adDismissListener);
                adAlertDialog.show();
            }

            @Override
            public void onInterval(long l) {

            }
        });
        advertCountdownView.startAdCountdown(videoBean);
    }

    public ImageView getAdLogoView() {
        return ivAdlogo;
    }

    /**
     * Stores scoreBean even when it has no right items, so the back button and end screen can
     * still use it. Builds the right-edge panel only for a non-empty item list, and needs
     * splayInfoBean for the film id.
     */
    public void setGoScoreButton(ScoreBean scoreBean, boolean goScrollButtonIsShow){
        if (scoreBean != null){
            this.scoreBean = scoreBean;
            List data = scoreBean.rightItems;
            if (data != null && data.size()>0){
                goToScore = new RightControlShowLL(mContext);
                goToScore.setData(data,superLikeLayout,""+splayInfoBean.getExtras().getFilmId(), (SVideoView) mPlayer);
                // Panel is 60dp wide, centered vertically at the end edge, with a 20 px right
                // margin.
                int width = DensityUtil.dp2px(60);
                RelativeLayout.LayoutParams GoToScoreParms = new RelativeLayout.LayoutParams(width , ViewGroup.LayoutParams.WRAP_CONTENT);
                GoToScoreParms.addRule(RelativeLayout.CENTER_VERTICAL);
                GoToScoreParms.addRule(RelativeLayout.ALIGN_PARENT_END);
                GoToScoreParms.rightMargin = 20;//距离右边的间距
                mMainRL.addView(goToScore,GoToScoreParms);
                goToScore.setVisibility(goScrollButtonIsShow?VISIBLE:GONE);
                // Remembered so later showCrlView calls bring the panel back with the bars.
                goScoreButtonIsShow = goScrollButtonIsShow;
                // Routes panel clicks to reportEdgeButtonClick: a main button sends its position
                // as the title, a child button adds a reward, and a like or dislike type sends an
                // interaction. An empty type only sets clickPos for later reports.
                goToScore.setChildClickListener(new RightControlShowLL.IClickRepportData() {
                    @Override
                    public void clickRightEdgeButton(String position) {
                        reportEdgeButtonClick(null,position,null);
                    }

                    @Override
                    public void clickEdgeChildButton(String buyButtonTitle, String position) {
                        reportEdgeButtonClick(position,buyButtonTitle,null);
                    }

                    @Override
                    public void clickGoodOrBad(String type) {
                        if (!TextUtils.isEmpty(type)) {
                            reportEdgeButtonClick(null,null,type);
                        }else{
                            clickPos = "观影活动按钮";
                        }
                    }

                    @Override
                    public void showControlView(boolean isShow) {
                      // Lets the panel show or hide the whole overlay, including its auto-hide
                      // timer.
                      MediaControlPlugin.this.setVisible(isShow);
                    }
                });
            }
        }
    }
    /**
     * Read on the next showCrlView or showComplateView; it does not change views already on
     * screen.
     */
    public void setShareClickShow(boolean controlShareVisible){
        this.controlShareVisible = controlShareVisible;
    }

    public void setProjectionScreenListener(ProjectionScreenListener projectionScreenListener) {
        this.projectionScreenListener = projectionScreenListener;
    }

    public void setLeftTopShareClick(IShareClickListener listener) {
        this.shareClickListener = listener;
    }

    /**
     * Runs after showCrlView in setVisible, which would otherwise make rg_gravity visible again.
     */
    private void talkBackUIContorl() {
        //无障碍模式下隐藏部分控件
        rg_gravity.setVisibility(View.INVISIBLE);
        sample_narrator_check.setVisibility(View.GONE);
        iv_switch_size.setVisibility(View.GONE);
    }

    /**
     * Judges only the bottom bar; in ad mode it stays hidden, so this returns false even when the
     * ad controls show.
     */
    public boolean isCrlViewShowing() {
        return mBottomContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setVideoView(ISVideoView videoView) {
        mPlayer = videoView;
    }

    /**
     * Replaces the current entry with the one for the new definition and may check the narrator
     * box. It ignores calls when there is no list or the definition is empty, and shows a
     * resolution tip toast.
     */
    @Override
    public void onSwitchResolution(String definition) {
        if (mVideoList == null || TextUtils.isEmpty(definition)) {
            return;
        }
        splayInfoBean = VideoInfoUtil.getVideoInfoByResolution(mVideoList, definition);
        LogUtils.d(TAG,"onSwitchResolution --> isNarrator :"+isNarrator());
        LogUtils.d(TAG,"onSwitchResolution --> resolution :"+definition);
        initNarrBtn();
        PlayerToast.show(getContext(), PlayerToast.getSaveTipStr(getContext(),definition));
    }

    @Override
    public void onComplication() {
        setVisible(true);
        clearAction();
        showComplateView();
    }

    @Override
    public void onBufferingUpdate(int bufferingPercent) {
        setSecondaryProgress(bufferingPercent);
    }

    private void setSecondaryProgress(int bufferingPercent) {

    }

    @Override
    public void onPlayStateUpdate(SplayState state) {
        switch (state) {
            case PLAYING:
            case RENDERING_START:
                // While a cast device is set, local playback starting again goes back to the cast
                // screen, which pauses the local player.
                if (currentBean != null){
                    startCastScreen(currentBean.getName());
                }else{
                    updateTipView();
                    setDifinitionView();
                    updateStartBtn(true);
                }
                break;
            case PAUSE:
                updateTipView();
                setDifinitionView();
                updateStartBtn(false);
                break;
            default:
                break;
        }
    }

    public void setCastBean(RemoteRenderBean.RenderBean bean){
        currentBean = bean;
    }
    /**
     * Sets checked for paused and unchecked for playing, changing it only when it differs. Then it
     * moves focus back to the button and speaks the action label.
     */
    private void updateStartBtn(boolean isStart) {
        if (cb_start == null) {
            return;
        }
        if ((isStart && cb_start.isChecked())) {
            cb_start.setChecked(false);
        } else if (!isStart && !cb_start.isChecked()) {
            cb_start.setChecked(true);
        }
        //无障碍焦点回到播放按钮
        cb_start.setFocusableInTouchMode(true);
        cb_start.requestFocusFromTouch();
        cb_start.requestFocus();
        String startDesc = isStart ? "暂停" : "播放";
        cb_start.setContentDescription(startDesc);
        cb_start.announceForAccessibility(startDesc);
    }

    /**
     * Scans every entry for extras whose clearType equals the argument; a null or empty list gives
     * false. It assumes getClearType is not null.
     */
    private boolean isHaveClear(String clearType) {
        if (mVideoList == null) {
            return false;
        }
        if (mVideoList.size() == 0) {
            return false;
        }
        for (SplayinfoVideoViewBean bean : mVideoList) {
            if (bean.getExtras() != null && bean.getExtras().getClearType().equals(clearType)) {
                return true;
            }
        }
        return false;
    }

    private boolean isHaveSaveFlow() {
        return isHaveClear("saveflow");
    }

    private boolean isHave2k() {
        return isHaveClear("2K");
    }

    /**
     * Compares the player's resolution string with "saveflow"; with no player it returns false. It
     * assumes getResolution is not null.
     */
    private boolean isCurrentPlaySaveFlow() {
        if (mPlayer != null) {
            String resolution = mPlayer.getResolution();
            if (resolution.equals("saveflow")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the cached dialogs so the next show builds new ones.
     */
    @Override
    public void onRelease() {
        setDialog = null;
        deviceDialog = null;
        definitionDialog = null;
    }

    @Override
    public void onClick(View v) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            // With score data, and the end screen not showing, a back item makes back open a popup
            // instead of leaving. Only the popup's cancel closes the activity.
            if (scoreBean!=null&& !isComplateViewShowing()){
               if (scoreBean.backItem!=null){
                   clickPos = "观影返回";
                   //记录返回按钮的点击
                   reportEdgeButtonClick(null,scoreBean.backItem.title,null);
                   ControlScoreBeanShow.controlShow(mContext,scoreBean.backItem,  mContext.getString(R.string.go_back), new ControlScoreBeanShow.IButtonClick() {
                       @Override
                       public void onClick(String position, String buyButtonTitle) {
                           reportEdgeButtonClick(buyButtonTitle,scoreBean.backItem.title,null);
                       }

                       @Override
                       public void onAlertCancelClick() {
                           finishActivity();
                       }
                   });
               }else{
                   finishActivity();
               }

            }else{
                finishActivity();
            }
        } else if (id == R.id.tv_switch_size || id == R.id.iv_switch_size) {
            // The size button switches resolution only for online playback.
            if (isOnline()) {
                swithResolution();
            }
        } else if (id == R.id.tv_set) {
            showSetDialog();
        } else if (id == R.id.player_vr_crossing_jump) {
            if (mPlayer != null){
                mPlayer.start();
            }
        } else if (id == R.id.iv_projection_screen) {
            showDeviceDialog();
        } else if (id == R.id.iv_back) {
            finishActivity();
        } else if (id == R.id.iv_mute) {
            // Flips the ad mute flag and applies it to player and icon at once.
            isMute= !isMute;
            updateVolumeView();
        } else if (id == R.id.iv_exit) {
            // Stops the cast first, then marks the end as user-requested so the following tp_end
            // reports end_way 1, then logs the exit click.
            finishCastScreen();
            isClickExitCast =true;
            track(10);
        } else if (id == R.id.iv_change_device) {
            showDeviceDialog();
            track(9);
        } else if (id == R.id.tv_ratio_save) {
            showDefinitionDialog();
        } else if (id == R.id.iv_ratio_2k) {
            showDefinitionDialog();
        } else if (id == R.id.iv_cast_back) {
            // Logs the exit with its duration before the activity closes.
            track(6);
            finishActivity();
        } else if (id == R.id.iv_share) {
            // false means the share came from the bars; the end-screen button below passes true.
            showShareView(false);
        } else if (id == R.id.tv_complete_share) {
            showShareView(true);
        } else if (id == R.id.tv_complete_comment) {
            // Opens the score popup for the end item and reports the click; cancelling it does
            // nothing.
            if (scoreBean!=null&&scoreBean.playEndItem!=null){
                reportEdgeButtonClick(null,scoreBean.playEndItem.title,null);
                ControlScoreBeanShow.controlShow(mContext,scoreBean.playEndItem, null, new ControlScoreBeanShow.IButtonClick() {
                    @Override
                    public void onClick(String position, String buyButtonTitle) {
                        reportEdgeButtonClick(buyButtonTitle,scoreBean.playEndItem.title,null);
                    }

                    @Override
                    public void onAlertCancelClick() {

                    }
                });
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Safe to call before a player or the mute icon exists; each part is applied only when
     * present.
     */
    public void updateVolumeView() {
        if (mPlayer != null) {
            mPlayer.muted(isMute);
        }
        if (ivMute != null) {
            ivMute.setImageResource(isMute ? R.drawable.ic_play_ad_voice_closed : R.drawable.ic_play_ad_voice_open);
        }
    }

    /**
     * Needs splayInfoBean; without it the end screen never appears. The view is looked up once,
     * but its click listeners are set again on every call.
     */
    private void showComplateView() {
        if (splayInfoBean==null){
            return;
        }
        if (sample_video_pick_complete == null) {
            sample_video_pick_complete = findViewById(R.id.sample_video_pick_complete);
        }
        sample_video_pick_complete.findViewById(R.id.back).setOnClickListener(v -> {
            finishActivity();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_complate = (TextView) sample_video_pick_complete.findViewById(R.id.tv_complate);
        int isExistNarr = splayInfoBean.getExtras().getIsExistNarr();
        int isNarrator = splayInfoBean.getExtras().getIsNarrator();
        // 完成页面点击跳转
        if (isExistNarr == 1 && isNarrator != 3) {
            tv_complate.setText(R.string.player_buy_narrate);
            tv_complate.setOnClickListener(v -> {
                // Posts the buy event before navigating, so main-page listeners receive it on
                // arrival.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.MAIN_PAGE_TO_BUY, null, null));
                Nav.toMainWithFLag(getContext(), "playActivity");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            tv_complate.setText(R.string.back_to_home);
            tv_complate.setOnClickListener(v -> {
                Nav.toMainWithFLag(getContext(), "playActivity");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            if (controlShareVisible){
                tvCompleteShare.setVisibility(View.VISIBLE);
            }
            if (scoreBean!=null&&scoreBean.playEndItem!=null&& !TextUtils.isEmpty(scoreBean.playEndItem.title)){
                tvCompleteComment.setVisibility(View.VISIBLE);
                tvCompleteComment.setText(scoreBean.playEndItem.title);
                // Later end-screen reports carry this position label.
                clickPos = "观影结束";
            }
        }
        sample_video_pick_complete.setVisibility(VISIBLE);
    }

    private boolean isComplateViewShowing() {
        return sample_video_pick_complete != null && sample_video_pick_complete.getVisibility() == VISIBLE;
    }

    @Override
    public void onEvent(String status, String extraString) {
        LogUtils.i(TAG, status+"----");
        castStatus = status;
        switch (status) {
            case "cast_play_success":
                track(8);
                break;
            case "cast_pause":
                // A pause on the cast device is forwarded to the player's cast pause.
                mPlayer.castPause();
                break;
            case "cast_failed":
                // A failed cast reports error -2 to both tp_end and tp_failed_play. cast_erro
                // below reports -1 to tp_end and tp_connect_failed. A cast that never reached
                // cast_success since the last stop reports a duration of 0.
                stopTime = startTime > stopTime ? System.currentTimeMillis() : startTime;
                track(5,-2);
                track(12,-2);
                finishCastScreen();
                break;
            case "cast_finish":
                // Normal cast end: tp_end with error 0 and the measured duration, then the cast
                // panel closes.
                stopTime = System.currentTimeMillis();
                track(5);
                finishCastScreen();
                break;
            case "cast_complete":
                stopTime = System.currentTimeMillis();
                track(5);
                // The cast reached the end, so the end screen opens; the cast panel is not closed
                // here.
                onComplication();
                break;
            case "CAST_ALLOW":
                // The projection icon only appears once casting is allowed.
                ivProjectionScreen.setVisibility(VISIBLE);
                track(1);
                break;
            case "cast_erro": //其他情况导致投屏失败
                stopTime = startTime > stopTime ? System.currentTimeMillis() : startTime;
                track(5,-1);
                track(11,-1);
                finishCastScreen();
                break;
            case "cast_success":
                // Starts the duration clock that tp_end and tp_fh_click measure against.
                startTime = System.currentTimeMillis();
                track(3);
                break;
        }
    }

    /**
     * Reuses one dialog, re-initialising it with the last device choice each time.
     */
    public void showSetDialog() {
        if (mPlayer == null) {
            return;
        }
        if (setDialog == null) {
            setDialog = new VideoSetDialog(getContext());
        }
        setDialog.initList(deviceType,new VideoSetDialog.OnClickListener() {
            @Override
            public void onUpdateScale(int progress) {
                scaleProgress = progress;
                // Slider values are percentages: 80 becomes scale 0.8.
                mPlayer.setScale(progress / 100.0F);
            }

            @Override
            public void onUpdateTPD(int progress) {
                tjProgress = progress;
                mPlayer.setTPD(convertTPDProgress(progress));
            }

            @Override
            public void onUpdateDevice(int index) {
                deviceType = index;
                // Device choices other than 2 reset gravity to normal and record default slider
                // values: 60 for device 0, 80 otherwise, and 100 for TPD. Only gravity is applied
                // to the player here.
                if (deviceType !=2){
                    mPlayer.setNormalGravity();
                    scaleProgress = deviceType  == 0?60:80;
                    tjProgress =100;
                }
            }

            @Override
            public void onUpdateRatio(GravityMode gravityMode) {
                // Any gravity mode picked in the dialog goes straight to the player.
                mPlayer.setGravityMode(gravityMode);
            }

            @Override
            public void onReset() {
            }

        });
        setDialog.show();
    }

    /**
     * 显示清晰度选择对话框
     */
    public void showDefinitionDialog() {
        if (mPlayer == null) {
            return;
        }
        if (definitionDialog == null) {
            definitionDialog = new VideoDefinitionDialog(getContext());
        }
        definitionDialog.initList(
            mVideoList, mPlayer.getResolution(),
            (index,item) -> {
                if (item == null) {
                    return;
                }
                String clearType = item.getExtras().getClearType();
                mPlayer.switchResolution(clearType);
            }
        );
        definitionDialog.show();
    }

    public void showNoticDialog(){
        // The context must be an AppCompatActivity.
        NoticeDialog noticeDialog = new NoticeDialog((AppCompatActivity) getContext());
        noticeDialog.setTvConfirm("我知道了");
        noticeDialog.setRlParentMargin(80);
        noticeDialog.setOnClickListener(new NoticeDialog.OnClickListener() {
            @Override
            public void onClickConfirm() {
                // Confirming the notice goes on to the device list, which calls showDeviceDialog
                // again.
                showDeviceDialog();
            }
        });
        if (!noticeDialog.isShowing()){
            noticeDialog.show();
        }
    }


    /**
     * Logs tp_click on every call, so the first open logs it twice: once for the notice and once
     * after confirming. Passes the current device uuid, or "0" when not casting.
     */
    public void showDeviceDialog() {
        track(2);
        if (isFirstShowNotice) {
            showNoticDialog();
            isFirstShowNotice = false;
            return;
        }
        // Hides the system bars before the dialog shows over the player.
        hideBottomNav();
        if (mPlayer == null) {
            return;
        }
        if (deviceDialog == null) {
            deviceDialog = new ProjectionScreenDialog(getContext());
        }
        deviceDialog.init(mPlayer, currentBean == null? "0":currentBean.getUuid(), new ProjectionScreenDialog.OnListItemClickListener() {
            @Override
            public void showCastDeviceList(List<RemoteRenderBean.RenderBean> dataList) {
                // Reports the device list that the dialog found.
                insertDeviceList(dataList);
            }

            @Override
            public void onItemClick(int index, RemoteRenderBean.RenderBean bean) {
                // Picking the device already in use does nothing.
                if (currentBean != null && bean.getUuid().equals(currentBean.getUuid())) {
                    return;
                }
                if (currentBean != null && !bean.getUuid().equals(currentBean.getUuid())) {
                    // Switching devices stops the old cast first and marks it user-ended, so its
                    // tp_end reports end_way 1.
                    isClickExitCast = true;
                    (mPlayer).castStop();
                }
                currentBean = bean;
                mPlayer.castStart(currentBean);
                startCastScreen(currentBean.getName());
                track(7);
            }

            @Override
            public void onHelpClick() {
                track(4);
                // Opens the player's cast help page in the web view.
                Nav.geToWEB(mContext,"",mPlayer.getCastHelpLinkUrl());
            }

            @Override
            public void exitCastClick() {
                track(10);
            }

            @Override
            public void changeDeviceClick() {
                track(9);
            }
        });
        deviceDialog.show();
    }

    /**
     * The slider is centered at 100: 100 gives 0, 130 gives 30, 70 gives -30.
     */
    private int convertTPDProgress(int progress) {
        if (progress ==100 ){
            return 0;
        }else if (progress > 100){
            return progress - 100;
        }else{
            return progress - 100;
        }

    }

    /**
     * Posted to the parent so the button has been laid out and its hit rect is known. Each side
     * grows by the width, so a 40x40 box with 20 becomes 80x80. The parent holds only one
     * delegate.
     */
    private void setTouchDelegate(final View view, final int expandTouchWidth) {
        final View parent = (View) view.getParent();
        parent.post( () -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            bounds.top -= expandTouchWidth;
            bounds.bottom += expandTouchWidth;
            bounds.left -= expandTouchWidth;
            bounds.right += expandTouchWidth;

            TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

            parent.setTouchDelegate(touchDelegate);
        });
    }

    /**
     * Bars auto-hide after 3000 ms.
     */
    private static final int VISIBILITY_DURATION = 3000;
    private long mShowCrtTimeout = VISIBILITY_DURATION;

    /**
     * Hides the overlay through setVisible, so TalkBack mode still keeps the bars up.
     */
    private Runnable hideRunnable = () -> setVisible(false);

    /**
     * Removing before posting restarts the countdown, so repeated shows never queue several hides.
     */
    private void continueAction() {
        mHandler.removeCallbacks(hideRunnable);
        mHandler.postDelayed(hideRunnable, mShowCrtTimeout);
    }

    private void clearAction() {
        mHandler.removeCallbacks(hideRunnable);
    }

    /**
     * onFinish receives true when the ad was intercepted rather than run to the end.
     */
    public interface AdCountDownListenr {
        void onFinish(boolean intercept);
    }

    /**
     * finishCastScreen calls onExit after the cast panel closes.
     */
    public interface ProjectionScreenListener {
        void onSuccess(RemoteRenderBean.RenderBean bean);
        void onExit();
    }

    /**
     * Takes effect on the next setVisible call.
     */
    public void setShowTalkBackUIBoolean(boolean showTalkBackUIBoolean) {
        isShowTalkBackUIBoolean = showTalkBackUIBoolean;
    }

    /**
     * Runs on the UI thread because cast starts come from dialog and player callbacks. It pauses
     * local playback, flags casting before setVisible, and keeps the bars up by cancelling
     * auto-hide.
     */
    public void startCastScreen(String bean) {
        ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPlayer.pause();
                isProjectionScreen = true;
                setVisible(true);
                clearAction();
                tvDeviceName.setText(bean);
                projectionScreenView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds the common fields from VideoDetailActivity's static film data plus currentPosition,
     * then maps the event code to one sensor event name. Exceptions are caught and printed so
     * reporting never breaks a click or cast callback.
     */
    private void track(int event, int reson) {
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("room_id",String.valueOf(VideoDetailActivity.roomId));
            hashMap.put("film_id", String.valueOf(VideoDetailActivity.filmId));
            hashMap.put("film_name", String.valueOf(VideoDetailActivity.filmName));
            hashMap.put("ticket_no", String.valueOf(VideoDetailActivity.ticketNum));
            hashMap.put("current_progress", String.valueOf(currentPosition));
            if (event == 1) {
                PribenixAgent.montiorSensors().track("tp_enter",ArmsUtils.warpMap(hashMap));
            } else if (event == 2) {
                PribenixAgent.montiorSensors().track("tp_click",ArmsUtils.warpMap(hashMap));
            } else if (event == 3) {
                // mirror_device is "manufacturer.model" of the current device, or empty when none
                // is set.
                hashMap.put("mirror_device", currentBean != null ? currentBean.getManufacturer() + "."+currentBean.getModelName() : "");
                PribenixAgent.montiorSensors().track("tp_success",ArmsUtils.warpMap(hashMap));
            } else if (event == 4) {
                hashMap.put("mirror_device", currentBean != null ? currentBean.getManufacturer() + "."+currentBean.getModelName() : "");
                PribenixAgent.montiorSensors().track("tp_zs_click",ArmsUtils.warpMap(hashMap));
            } else if (event == 5) {
                hashMap.put("mirror_device", currentBean != null ? currentBean.getManufacturer() + "."+currentBean.getModelName() : "");
                // end_way is 1 for a user-requested end and 2 otherwise; the flag resets below so
                // it applies to one tp_end only.
                hashMap.put("end_way", isClickExitCast?String.valueOf(1):String.valueOf(2));
                hashMap.put("error", String.valueOf(reson));
                // Duration in whole seconds: a 125400 ms cast reports 125.
                hashMap.put("mirror_duration", String.valueOf((stopTime-startTime)/1000));
                PribenixAgent.montiorSensors().track("tp_end",ArmsUtils.warpMap(hashMap));
                isClickExitCast = false;
            } else if (event == 6) {
                // Both exit-click events set stopTime to now before computing the duration.
                stopTime = System.currentTimeMillis();
                hashMap.put("mirror_duration", String.valueOf((stopTime-startTime)/1000));
                hashMap.put("exit_type", "返回");
                PribenixAgent.montiorSensors().track("tp_fh_click",ArmsUtils.warpMap(hashMap));
            } else if (event == 7) {
                hashMap.put("mirror_device", currentBean != null ? currentBean.getManufacturer() + "."+currentBean.getModelName() : "");
                PribenixAgent.montiorSensors().track("tp_click_device",ArmsUtils.warpMap(hashMap));
            } else if (event == 8) {
                hashMap.put("mirror_device", currentBean != null ? currentBean.getManufacturer() + "."+currentBean.getModelName() : "");
                PribenixAgent.montiorSensors().track("tp_success_play",ArmsUtils.warpMap(hashMap));
            } else if (event == 9) {
                PribenixAgent.montiorSensors().track("tp_change_device",ArmsUtils.warpMap(hashMap));
            } else if (event == 10) {
                stopTime = System.currentTimeMillis();
                hashMap.put("mirror_duration", String.valueOf((stopTime-startTime)/1000));
                hashMap.put("exit_type", "退出投屏");
                PribenixAgent.montiorSensors().track("tp_fh_click",ArmsUtils.warpMap(hashMap));
            } else if (event == 11) {
                hashMap.put("error", String.valueOf(reson));
                hashMap.put("mirror_device", currentBean != null ? currentBean.getManufacturer() + "."+currentBean.getModelName() : "");
                PribenixAgent.montiorSensors().track("tp_connect_failed",ArmsUtils.warpMap(hashMap));
            } else if (event == 12) {
                hashMap.put("error", String.valueOf(reson));
                hashMap.put("mirror_device", currentBean != null ? currentBean.getManufacturer() + "."+currentBean.getModelName() : "");
                PribenixAgent.montiorSensors().track("tp_failed_play",ArmsUtils.warpMap(hashMap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Events without an error report reason 0.
     */
    private void track(int event) {
       track(event,0);
    }

    /**
     * Does nothing unless casting. castStop runs on the calling thread, and the panel reset and
     * listener run on the UI thread.
     */
    public void finishCastScreen() {
        if (isProjectionScreen) {
            (mPlayer).castStop();
            ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentBean = null;
                    isProjectionScreen = false;
                    projectionScreenView.setVisibility(View.GONE);
                    if (projectionScreenListener != null) {
                        projectionScreenListener.onExit();
                    }
                }
            });
        }
    }

    public void hideBottomNav() {
        // Hides the navigation and status bars with a fullscreen layout; sticky immersive brings
        // them back only briefly after a swipe.
        final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        View decorView = ((AppCompatActivity) getContext()).getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Does nothing until setLeftTopShareClick has registered a listener.
     */
    public void showShareView(boolean complate) {
        if (shareClickListener != null)
        shareClickListener.onShareClick(complate);
    }

    /**
     * Defaults to watch_film_button_click with button_title. A reward title switches it to
     * watch_film_button_click_pop. A non-empty type overrides both with viewing_interaction and
     * interaction_type, and then button_title is left out. Position comes from clickPos.
     */
    public void reportEdgeButtonClick(String buyButtonTitle , String editFeedBean,String type){
        try {
            Map<String, Object> map = new HashMap<>();
            // A missing current entry throws here, and the catch below swallows it.
            map.put("sku_id", "" +splayInfoBean.getExtras().getSkuId());
            map.put("film_name", splayInfoBean.getExtras().getFilmName());
            map.put("play_progress", currentPosition);
            String eventName = "watch_film_button_click";
            map.put("position",clickPos);
            if (!TextUtils.isEmpty(buyButtonTitle)){
                map.put("reward",buyButtonTitle);
                eventName="watch_film_button_click_pop";
            }
            if (!TextUtils.isEmpty(type)){
                eventName="viewing_interaction";
                map.put("interaction_type",type);
            }else{
                map.put("button_title",editFeedBean);
            }

            PribenixAgent.montiorSensors().track(eventName, ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports whether a device list arrived and the device names, each followed by ";" (for
     * example "A;B;"). A null list gives "不支持" with an empty name string.
     */
    public void insertDeviceList(List<RemoteRenderBean.RenderBean> dataList) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("sku_id", "" +splayInfoBean.getExtras().getSkuId());
            map.put("film_name",splayInfoBean.getExtras().getFilmName());
            map.put("ticket_no", splayInfoBean.getExtras().getTicketNum());
            map.put("current_playgress", currentPosition);
            map.put("mirror_support", dataList!=null?"支持":"不支持");
            StringBuilder sb = new StringBuilder();
            if (dataList!=null){
                for (RemoteRenderBean.RenderBean renderBean : dataList) {
                    String name = renderBean.getName();
                    sb.append(name+";");
                }
            }
            map.put("mirror_device_list", sb.toString());
            PribenixAgent.montiorSensors().track("tp_device_list", ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
