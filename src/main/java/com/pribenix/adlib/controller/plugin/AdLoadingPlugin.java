/*
 * Loading overlay for the ad video player: it inflates its own layout, reacts to player state
 * callbacks and shows the network speed read from the attached player. The player pushes states
 * through onPlayStateUpdate, which toggles the speed text and the loading tip, hides the whole
 * overlay once playback starts, and stores the last state so that BUFFERING right after IDLE is
 * handled differently. setVideoView supplies the player the speed is read from; without it the
 * speed is computed from 0. A back view and a root click area switch orientation, call
 * finishActivity, or ask the listener to show controls in landscape.
 */
package com.pribenix.adlib.controller.plugin;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.adlib.R;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;

import java.util.List;

/**
 * 广告播放器加载进度条
 */
public class AdLoadingPlugin extends PluginOverlay {

	private View layout_loading;
	private TextView loading_logo;
	private View back;
	private TextView show_speed;

	/**
	 * Set by setSceneType and -1 until then; when it is 5 the back view toggles orientation
	 * instead of calling finishActivity.
	 */
	private int sceneType = -1;

	/**
	 * Previous state seen by onPlayStateUpdate, overwritten at the end of each update so the next
	 * call can compare against it.
	 */
	private SplayState mPlayState = SplayState.IDLE;
	private ISVideoView mPlayer;
	private LoadingListener mLoadingListener;

	public AdLoadingPlugin(Context context) {
		super(context);
		init();
	}

	public AdLoadingPlugin(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AdLoadingPlugin(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		init(); 
	} 
	
	private void init(){

		View view = LayoutInflater.from(getContext()).inflate(R.layout.ad_video_plugin_loading, this,true);
		layout_loading = view.findViewById(R.id.loading);
		loading_logo = view.findViewById(R.id.loading_logo);

		back = view.findViewById(R.id.back);
		// Back view is shown only in landscape; its visibility is decided once here from the
		// orientation at inflation time.
		back.setVisibility(isPort() ? GONE : VISIBLE);
		show_speed = view.findViewById(R.id.show_speed);

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(sceneType==5) {
					switchLP();
				}else{
					finishActivity();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		view.findViewById(R.id.rl_root).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Landscape only; the listener gets 5 as its time argument and true as
				// isLandscape, which matches the orientation just checked.
				if(mLoadingListener !=null&&!isPort()){
					mLoadingListener.controllerVisible(5,true);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	public void setSceneType(int sceneType){
		this.sceneType = sceneType;
	}

	/**
	 * Requests the opposite of the current orientation on the host activity resolved from this
	 * view's context.
	 */
	public void switchLP(){
		if (isPort()){
			CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	private boolean isPort(){
		if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
			return true;
		}
		return false;
	}

	private void refreshNetSpeedView() {
		// Text is refreshed only while the speed view is visible, so updates are skipped while
		// showSpeedTV(false) keeps it hidden.
		if (show_speed.getVisibility() == View.VISIBLE) {
			show_speed.setText(getNetSpeedText());
		}
	}

	private void showSpeedTV(boolean show) {
		if (show_speed != null) {
			show_speed.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	private void showLoadingTip(boolean show) {
		if (loading_logo != null) {
			loading_logo.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public String getNetSpeedText() {
		// With no player attached the speed is 0, which CommonUtil formats like any other value.
		long speed = mPlayer != null ? mPlayer.getNetSpeed() : 0;
		return CommonUtil.getTextSpeed(speed);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}

	@Override
	public void setVideoView(ISVideoView isvideoview) {
		this.mPlayer = isvideoview;
	}

	@Override
	public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> playUrlArray, String parameter) {

	}

	@Override
	public void onGetPlayInfoFail(int error, String tip) {

	}

	@Override
	public void onSwitchResolution(String playUrl) {

	}

	@Override
	public void onEvent(String code, String msg) {

	}

	@Override
	public void onPluginAdded() {

	}

	@Override
	public void onPrepared() {

	}

	@Override
	public void onPlayStateUpdate(SplayState playState) {
		// Example: IDLE then BUFFERING leaves the loading tip as it is because the stored state is
		// IDLE; PLAYING then BUFFERING hides the tip; PLAYING hides the whole overlay through
		// setVisible. States without a case take no action here.
		switch (playState) {
			case IDLE:
				showSpeedTV(true);
				break;
			case BUFFERING:
				//正在播放不显示loading
				if (mPlayState==SplayState.IDLE) {
					break;
				}
				showLoadingTip(false);
				break;
			case PLAYING:
				setVisible(false);
				break;
		}
		// Runs for every state, including ones with no case above, and before mPlayState is
		// overwritten.
		refreshNetSpeedView();
		mPlayState = playState;
	}
	@Override
	public void onBufferingUpdate(int percent) {
		// The percent is ignored; each buffering tick only refreshes the speed text.
		refreshNetSpeedView();
	}

	@Override
	public void onComplication() {

	}

	@Override
	public void onError(int what, int extra, String msg) {

	}
	@Override
	public void onRelease() {

	}

	public void setLoadingListener(LoadingListener loadingListener) {
		this.mLoadingListener = loadingListener;
	}

	/**
	 * Implemented by the host; called from the root click handler only in landscape.
	 */
	public interface LoadingListener {
		void controllerVisible(int time, boolean isLandscape);
	}

}
