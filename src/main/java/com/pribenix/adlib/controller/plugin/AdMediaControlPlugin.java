/*
 * Control-center overlay for the ad player that inflates its control layout and receives the
 * player's callbacks, most of which it leaves empty. It keeps the player passed to setVideoView
 * and reads a play-info bean in isOnline and isThreeDimen, and it forwards progress updates to the
 * base overlay. Clicks handled here are only reported to the analytics auto-track helper.
 */
package com.pribenix.adlib.controller.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.adlib.R;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.business.filminfo.PlayType;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;

import java.util.List;

/**
 * 控制中心
 */
public class AdMediaControlPlugin extends PluginOverlay implements View.OnClickListener{

	private ISVideoView mPlayer;
	private SplayinfoVideoViewBean splayInfoBean;

	private List<SplayinfoVideoViewBean> mVideoList;
	
	public AdMediaControlPlugin(Context context) {
		super(context);
		init();
	}

	public AdMediaControlPlugin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public AdMediaControlPlugin(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		// The layout is attached straight to this overlay with attachToRoot set, and no child view
		// references are kept.
		LayoutInflater.from(getContext()).inflate(R.layout.ad_video_plugin_control, this, true);
	}

	@Override
	public void onPrepared() {

	}

	private boolean isOnline(){
		// True only when a bean is present and its play type is ONLINE; a null bean gives false.
		return !(splayInfoBean == null || splayInfoBean.getPlayType() != PlayType.ONLINE);
	}

	/**
	 * True only when a bean is present and its extras report screen type 2; a null bean gives
	 * false.
	 */
	public boolean isThreeDimen(){
		// 2: 3D screen type
		return !(splayInfoBean == null || splayInfoBean.getExtras().getScreenType() != 2);
	}


	@Override
	public void setVideoView(ISVideoView isvideoview) {
		this.mPlayer = isvideoview;
	}


	@Override
	public void onBufferingUpdate(int percent) {

	}

	@Override
	public void onProgressUpdate(long current, long total) {
		// Delegates to PluginOverlay so its default progress handling still runs.
		super.onProgressUpdate(current, total);
	}

	@Override
	public void setVisible(boolean visible) {

	}

	@Override
	public void onEvent(String code, String msg) {

	}

	@Override
	public void onClick(View view) {
			// Every click, whichever view it comes from, is only passed to the auto-track helper.
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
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
	public void onPluginAdded() {
		setVisible(false);
	}

	@Override
	public void onPlayStateUpdate(SplayState tempPlayState) {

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

}
