/*
 * Overlay that puts a mute check box and a progress bar over the player, and can start a video
 * inside a given container. Call setVideoView before the check box is toggled or playVideo is
 * used: the check box listener calls the player directly, while play does nothing without one.
 * isMute holds the mute choice, and each IDLE state pushes it back to the player and the check box
 * through updateVolumeView. playVideo checks network availability, the auto-play preference, Wi-Fi
 * and a shared count of confirmed mobile-data plays before starting.
 */
package com.pribenix.player2.video_fan_home.plugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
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
 * 播放器音量控制
 * 
 */
public class FanHomeMediaControlPlugin extends PluginOverlay {

	private String tag = "FanHomeMediaControlPlugin";

	private ProgressBar mProgressBar;
	
	private CheckBox checkBox;
	
	private ISVideoView mVideo;

	/**
	 * Starts true, so playback begins muted; a checked box means sound on.
	 */
	public boolean isMute=true;
	
	public FanHomeMediaControlPlugin(Context context) {
		super(context);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.fan_home_video_plugin_control, this, true);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progress);
		checkBox = (CheckBox) view.findViewById(R.id.cb_sound_control);
		// Checked means sound on, so the player is muted with the inverse. This calls mVideo
		// without a null check, so setVideoView must come first.
		checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			mVideo.muted(!isChecked);
			isMute=!isChecked;
			SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
		});
	}

	@Override
	public void onProgressUpdate(long position, long duration) {
		super.onProgressUpdate(position, duration);
		// Percentage of the duration, e.g. position 30000 and duration 120000 give 25; a zero
		// duration is divided as 1 to avoid division by zero.
		long progress = position * 100 / (duration == 0 ? 1 : duration);
		if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
			mProgressBar.setProgress((int) progress);
		}
	}
	
	public void setProgressVisible(boolean isVisible){
		mProgressBar.setVisibility(isVisible? View.VISIBLE: View.GONE);
	}

	@Override
	public void onPluginAdded() {
		setVisible(false);
	}

	/**
	 * The empty body means calls here, including the one from onPluginAdded, leave the plugin's
	 * visibility unchanged.
	 */
	@Override
	public void setVisible(boolean isVisible) {
	}

	@Override
	public void setVideoView(ISVideoView player) {
		mVideo = player;
	}

	@Override
	public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> videoInfoList, String superPlayToken) {
	}

	@Override
	public void onGetPlayInfoFail(int errorCode, String msg) {
		LogUtils.e(tag, "onGetPlayInfoFail--->"+errorCode);
	}

	@Override
	public void onPrepared() {
	}

	@Override
	public void onError(int what, int extra, String errorMsg) {
		LogUtils.e(tag, "onError--->"+what);
	}

	@Override
	public void onComplication() {
	}

	@Override
	public void onSwitchResolution(String resolutionDesc) {
	}
	
	@Override
	public void onBufferingUpdate(int state) {
		
	}

	@Override
	public void onPlayStateUpdate(SplayState state) {
		switch (state) {
		case IDLE:
			updateVolumeView();
			break;
		default:
			break;
		}
	}
	
	/**
	 * setChecked fires the check box listener only when the state actually changes, and that
	 * listener writes the same mute value back.
	 */
	public void updateVolumeView() {
        if (mVideo != null) {
        	mVideo.muted(isMute);
        }
        if (checkBox != null) {
        	checkBox.setChecked(!isMute);
        }
    }

	@Override
	public void onEvent(String eventName, String bizId) {
	}

	@Override
	public void onRelease() {
	}

	private AlertDialog dialog;
	/**
	 * Shows a toast and returns when offline, and does nothing when isOrigin is false. On Wi-Fi it
	 * plays if the IS_AUTO_PLAY preference (default true) or isPlay is set. Off Wi-Fi both flags
	 * are ignored: while the shared noWIFIStart counter is 0 a confirm dialog appears, and
	 * confirming plays and increments it, so later calls play without asking.
	 */
	public void playVideo(ViewGroup root, boolean isOrigin, String url, boolean isPlay) {
		if(!NetworkUtils.isAvailable(getContext())) {
			Toast.makeText(getContext(), getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
			return;
		}
		if(isOrigin) {
			boolean autoPlay = BaseSharePreferenceUtill.getBooleanData(getContext(), "IS_AUTO_PLAY", true);
			if(NetUtils.isWifi(getContext())) {
				if(autoPlay || isPlay) {
					play(root, url);
				}
			}else {
				if(PlayerControllerConstants.noWIFIStart == 0) {
					dialog = new AlertDialog(getContext(), getResources().getString(R.string.tips_not_wifi),
							getResources().getString(R.string.tips_not_wifi_cancel),
							getResources().getString(R.string.tips_not_wifi_confirm),
							false, new AlertDialog.ClickListener() {
								@Override
								public void onLeftClick() {
									dialog.dismiss();
								}

								@Override
								public void onRightClick() {
									dialog.dismiss();
									play(root, url);
									PlayerControllerConstants.noWIFIStart += 1;
								}
							});
					// The context must be an AppCompatActivity for this cast to succeed.
					DialogUtils.showDialog((AppCompatActivity) getContext(), dialog);
				}else {
					play(root, url);
				}
			}
		}
	}
	
	/**
	 * The player must be an SVideoView. It starts the URL, then adds the view to root filling it
	 * and raises it above its siblings.
	 */
	private void play(ViewGroup root,String url) {
		if(mVideo!=null) {
			((SVideoView)mVideo).playNormalVideo(url);
			ViewGroup.LayoutParams linkParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			root.addView(((SVideoView)mVideo), linkParams);
			((SVideoView)mVideo).bringToFront();
		}
	}
}
