/*
 * Drives a playback overlay that starts muted, with a progress bar and a volume toggle, and starts
 * playback of a given URL after checking the network. The player sends progress through
 * onProgressUpdate, which updates the bar and passes the raw positions to an optional
 * MediaControlListener. It sends state through onPlayStateUpdate, which reapplies the mute setting
 * on IDLE. playVideo decides whether to play at once, ask first on mobile data, or show a
 * no-network toast, and play restarts the attached player with the new URL. setVideoView must be
 * called first, since play and updateVolumeView do nothing to playback without a player.
 */
package com.pribenix.player2.video_post.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.NetUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.player.R;
import com.pribenix.player2.PlayerControllerConstants;

import java.util.List;

/**
 * 点播控制器
 */
public class PostMediaControlPlugin extends PluginOverlay implements View.OnClickListener {

    /**
     * Static, so every instance shares one mute flag; a toggle in one plugin takes effect in
     * another the next time that one calls updateVolumeView.
     */
    public static boolean isMute = true;/*是否开启静音*/
    private ImageView ivVolume;
    private ProgressBar mProgressBar;
    private ISVideoView mPlayer;/*用于控制播放和查询播放信息*/
    private MediaControlListener mMediaControlListener;/*用于跟view进行交互*/
    private AlertDialog dialog;

    public PostMediaControlPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PostMediaControlPlugin(Context context) {
        super(context);
        init();
    }

    public PostMediaControlPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View root_view= LayoutInflater.from(getContext()).inflate(R.layout.post_video_plugin_control,this,true);
        mProgressBar = root_view.findViewById(R.id.progress);
        ivVolume = root_view.findViewById(R.id.iv_volume);
        ivVolume.setOnClickListener(this);

    }

    @Override
    public void onProgressUpdate(long current, long total) {
        super.onProgressUpdate(current, total);
        // Multiplying before dividing keeps integer precision, and a total of 0 is treated as 1 to
        // avoid dividing by zero; for example, 30000 of 120000 gives 25.
        long percent = current * 100 / (total == 0 ? 1 : total);
        if (mProgressBar != null) {
            mProgressBar.setProgress((int) percent);
        }
        if (mMediaControlListener != null) {
            // The listener receives the raw positions, not the percentage shown on the bar.
            mMediaControlListener.playProgressUpdate(current, total);
        }
    }

    @Override
    public void onPluginAdded() {
        setVisible(false);
    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> playInfo, String ticketNum) {

    }

    @Override
    public void onGetPlayInfoFail(int code, String message) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onComplication() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onError(int what, int extra, String msg) {

    }

    @Override
    public void onEvent(String event, String message) {

    }

    @Override
    public void onSwitchResolution(String resolution) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public void setVideoView(ISVideoView video) {
        mPlayer = video;
    }

    @Override
    public void onPlayStateUpdate(SplayState playState) {
        switch (playState) {
            case IDLE:
                // Reapplies the shared mute flag to the player and the icon whenever the player
                // returns to idle, so a new source starts with the current setting.
                updateVolumeView();
                break;
            case PLAYING:
                break;
            case BUFFERING:

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A click that comes too soon after the last one is only tracked and otherwise ignored.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v.getId() == R.id.iv_volume) {
            // Flips the shared flag, so the new value also holds for every other instance.
            isMute = !isMute;
            updateVolumeView();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void updateVolumeView() {
        // Pushes the flag to the player first and then updates the icon; each step is skipped when
        // its target is missing.
        if (mPlayer != null) {
            mPlayer.muted(isMute);
        }
        if (ivVolume!=null){
            ivVolume.setImageResource(isMute ? R.drawable.icon_volume_off : R.drawable.icon_volume_up);
        }

    }

    public void playVideo(boolean ifCheckWifi, String videoUrl) {
        //需要弹框显示提示或者没有wifi弹出流量提示弹窗
        if (!NetworkUtils.isAvailable(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        if (ifCheckWifi) {
            // Read with a default of true, so auto play on Wi-Fi stays on until the preference is
            // set to false.
            boolean is_all_auto_play = BaseSharePreferenceUtill.getBooleanData(getContext(), "IS_AUTO_PLAY", true);
            if (NetUtils.isWifi(getContext())) {
                //wifi
                if (is_all_auto_play) {
                    play(videoUrl);
                }
            } else {
                // The counter is static and shared, so once the user has confirmed one play on
                // mobile data, the dialog is skipped and later videos play straight away.
                if (PlayerControllerConstants.noWIFIStart == 0) {
                    dialog = new AlertDialog(getContext(), getResources().getString(R.string.tips_not_wifi),
                            getResources().getString(R.string.tips_not_wifi_cancel),
                            getResources().getString(R.string.tips_not_wifi_confirm), false, new AlertDialog.ClickListener() {
                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            dialog.dismiss();
                            play(videoUrl);
                            // Incremented only on confirm; cancelling leaves it at 0, so the next
                            // call asks again.
                            PlayerControllerConstants.noWIFIStart++;
                        }
                    });
                    // The context must be an AppCompatActivity, since it is cast here to show the
                    // dialog.
                    DialogUtils.showDialog((AppCompatActivity) getContext(), dialog);
                } else {
                    play(videoUrl);
                }
            }
        } else {
            // Without the Wi-Fi check, playback starts at once and ignores both the auto play
            // preference and the mobile data prompt.
            play(videoUrl);
        }
    }

    private void play(String videoUrl) {
        // The attached player must be an SVideoView; the current media is released before the new
        // URL is played.
        if (mPlayer != null) {
            ((SVideoView) mPlayer).releaseMediaPlayer();
            ((SVideoView) mPlayer).playNormalVideo(videoUrl);
        }
    }

    public void setMediaControlListener(MediaControlListener listener) {
        mMediaControlListener = listener;
    }


    /**
     * Callbacks for the view that hosts this plugin; of these, only playProgressUpdate is called
     * from this class.
     */
    public interface MediaControlListener {
        void controllerVisible(int pluginId, boolean visible);

        void startClick();

        void playProgressUpdate(long current, long total);
    }
}
