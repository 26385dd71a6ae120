/*
 * Loading overlay for the player: it inflates a layout holding a loading tip, a back button and a
 * network speed label, then reacts to player callbacks. Speed text comes from the player given to
 * setVideoView and reads as speed 0 until one is set. Each play-state update changes visibility
 * (IDLE shows the speed label, PLAYING hides the overlay, BUFFERING after a non-IDLE state hides
 * the tip) and then refreshes the speed text while the label is visible. The back button and root
 * taps depend on screen orientation and on the scene type passed to setSceneType.
 */
package com.pribenix.player2.video_fan_home.plugin;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.player.R;

import java.util.List;

/**
 * 播放器加载
 */
public class FanHomeLoadingPlugin extends PluginOverlay {

    private View layout_loading;
    private TextView loading_logo;
    
    private View    back;
    
    private TextView show_speed;

    private ISVideoView mPlayer;
    
    private LoadingListener  mLoadingListener;
    
    /**
     * Stays -1 until setSceneType is called; only the value 5 changes what the back button does.
     */
    private int sceneType  = -1;
    
    /**
     * The only call this class makes is from a root tap in landscape, always with scene 5 and
     * true.
     */
    public interface LoadingListener{
    	
    	void controllerVisible(int sceneType, boolean visibility);
    	
    }
    
    public FanHomeLoadingPlugin(Context context) {
        super(context);
        init();
    }

    public FanHomeLoadingPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FanHomeLoadingPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init() {
        // With attachToRoot true, inflate returns this plugin, so the lookups below search its own
        // children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.post_video_plugin_loading, this, true);
        layout_loading = view.findViewById(R.id.loading);
        loading_logo = (TextView) view.findViewById(R.id.loading_logo);
        back = view.findViewById(R.id.back);
        // Back is shown only in landscape, and only at init: nothing in this class updates it
        // after a rotation.
        back.setVisibility(isPort()?View.GONE:View.VISIBLE);
        show_speed = (TextView) view.findViewById(R.id.show_speed);

        back.setOnClickListener(v -> {
			// In scene 5, back toggles orientation, so from landscape it requests portrait instead
			// of leaving the screen; every other scene finishes the activity.
			if (sceneType==5){
                switchLP();
            }else{
                finishActivity();
            }
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
        
        view.findViewById(R.id.rl_root).setOnClickListener(v->{
        	// Taps in portrait are ignored, and so is a tap when no listener has been set.
        	if (mLoadingListener!=null&&!isPort()) {
            	mLoadingListener.controllerVisible(5, true);
            }
        	SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        
    }
    
    public void setSceneType(int sceneType) {
		this.sceneType = sceneType;
	}
    
    /**
     * Decides from the current configuration: in portrait it requests landscape, otherwise
     * portrait.
     */
    public void switchLP() {
        if (isPort()) {
        	CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    
    private boolean isPort(){
    	 return getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT;
    }
    
    private void refreshNetSpeedView() {
        if (show_speed.getVisibility() == View.VISIBLE) {
        	show_speed.setText(getNetSpeedText());
        }
    }
    
    /**
     * Holds the state from the previous update, so a BUFFERING update can tell whether it directly
     * follows IDLE.
     */
    private SplayState mPlayState = SplayState.IDLE;
    
    private void showSpeedTV(boolean toShow) {
        if (null != show_speed) {
        	show_speed.setVisibility(toShow ? VISIBLE : GONE);
        }
    }
    
    private void showLoadingTip(boolean toShow) {
    	if (null != loading_logo) {
            loading_logo.setVisibility(toShow ? VISIBLE : GONE);
        }
    }

	/**
	 * With no player the speed is 0, which is still formatted by CommonUtil.getTextSpeed.
	 */
	public String getNetSpeedText() {
		long netSpeed = 0;
		if (mPlayer != null) {
			netSpeed = mPlayer.getNetSpeed();
		}
		String speedText = CommonUtil.getTextSpeed(netSpeed);
		return speedText;
    }
	
	@Override
	public void setVisible(boolean isVisible) {
		super.setVisible(isVisible);
	}
	
	@Override
	public void setVideoView(ISVideoView player) {
		mPlayer = player;
	}

	@Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> videoInfoList, String superPlayToken) {
    }
	
	@Override
    public void onPrepared() {
    }
	
	@Override
	public void onGetPlayInfoFail(int errorCode, String msg) {
	}
	
	@Override
	public void onError(int what, int extra, String errorMsg) {
    }
	
	@Override
    public void onComplication() {
    }
	
	@Override
    public void onPluginAdded() {
    }
	
	@Override
    public void onSwitchResolution(String resolutionDesc) {
	}

	@Override
	public void onBufferingUpdate(int state) {
        refreshNetSpeedView();
    }

    @Override
    public void onPlayStateUpdate(SplayState state) {
    	switch (state) {
		// States other than the three below only refresh the speed text.
		default:
			break;
		case IDLE:
			showSpeedTV(true);
			break;
		case PLAYING:
			setVisible(false);
			break;
		case BUFFERING:
			// Buffering directly after IDLE keeps the loading tip visible; buffering after any
			// other state hides it.
			if(mPlayState!=SplayState.IDLE){
				showLoadingTip(false);
			}
			break;
    	}
        refreshNetSpeedView();
        // Saved after the switch so that the BUFFERING check above compares against the previous
        // state, not the current one.
        mPlayState = state;
    }
    
    public void setLoadingListener(LoadingListener mLoadingListener) {
		this.mLoadingListener = mLoadingListener;
	}
    
	@Override
	public void onEvent(String eventName, String bizId) {
	}

	@Override
    public void onRelease() {
    }

}
