/*
 * Provides the overlay shown over the player while video is cast to a remote device: it inflates a
 * layout with a background image, a text block and a device-name label, and hides itself when
 * added to the player and when playback completes. A caller supplies the chosen device through
 * setCurrentDevice and a CastScreenViewListener. Player events arriving in onEvent are then turned
 * into listener calls, with the stored device passed on cast success. updateView ties the text
 * block to the overlay's own visibility, so calling it while the overlay is hidden always hides
 * the text.
 */
package com.pribenix.player2.video_live.plugin;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseplayer.bean.playbean.RemoteRenderBean;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.player.R;

import java.util.List;

/**
 * 视频播放投屏状态下的 底部控制ui
 */
public class LiveCastScreenControlPlugin extends PluginOverlay implements View.OnClickListener {

    private static final String TAG = LiveCastScreenControlPlugin.class.getSimpleName();
    private ImageView ivCastScreenBg;
    private LinearLayout llCastText;

    /**
     * Last device passed to setCurrentDevice, possibly null; it is handed unchanged to
     * playCastSuccess when a cast_play_success event arrives.
     */
    private RemoteRenderBean.RenderBean currentBean;
    private TextView tvDeviceName;
    private ISVideoView mPlayer;
    /**
     * Receiver for cast outcomes; while it is null, every cast event in onEvent is only logged.
     */
    private CastScreenViewListener castScreenViewListener;

    public void setCastScreenViewListener(CastScreenViewListener castScreenViewListener) {
        this.castScreenViewListener = castScreenViewListener;
    }

    public LiveCastScreenControlPlugin(Context context) {
        super(context);
        init(context);
    }

    public LiveCastScreenControlPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private Context mContext;

    public LiveCastScreenControlPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Shared by all three constructors; the layout is attached to this view, so the lookups below
     * search the inflated children.
     */
    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.live_video_cast_screen_plugin_control, this, true);

        ivCastScreenBg = view.findViewById(R.id.iv_cast_screen_bg);
        llCastText = view.findViewById(R.id.ll_cast_text);
        tvDeviceName = view.findViewById(R.id.tv_device_name);
    }


    private void showCrlView(boolean isShow) {
        if (isShow) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public ImageView getIvCastScreenBg() {
        return ivCastScreenBg;
    }

    /**
     * Shows the text block only when the caller asks for VISIBLE and the overlay itself is
     * VISIBLE; for example, updateView(VISIBLE) on a GONE overlay still sets the text to GONE.
     */
    public void updateView(int visible) {
        if (visible == View.VISIBLE && getVisibility() == View.VISIBLE) {
            llCastText.setVisibility(View.VISIBLE);
        } else {
            llCastText.setVisibility(View.GONE);
        }
    }

    /**
     * The reference is stored even when null, but the label is only rewritten for a non-null
     * device, so a null call leaves the previous name on screen.
     */
    public void setCurrentDevice(RemoteRenderBean.RenderBean renderBean) {
        this.currentBean = renderBean;
        if (renderBean != null) {
            tvDeviceName.setText(renderBean.getName());
        }
    }

    /**
     * Starts hidden; the overlay appears only once something calls setVisible(true).
     */
    @Override
    public void onPluginAdded() {
        setVisible(false);
    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> response, String playKey) {

    }

    @Override
    public void onGetPlayInfoFail(int error, String errorMsg) {

    }

    @Override
    public void setVisible(boolean isVisible) {
        setVisibility(isVisible ? View.VISIBLE : View.GONE);
        showCrlView(isVisible);
    }

    /**
     * True only when the overlay and its background image are both VISIBLE; the text block is not
     * checked.
     */
    public boolean isCrlViewShowing() {
        return getVisibility() == View.VISIBLE && ivCastScreenBg.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setVideoView(ISVideoView mPlayer) {
        this.mPlayer = mPlayer;
    }

    @Override
    public void onError(int code, int extra, String msg) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    /**
     * Hides the overlay when playback completes.
     */
    @Override
    public void onComplication() {
        setVisible(false);
    }

    @Override
    public void onSwitchResolution(String key) {

    }

    @Override
    public void onRelease() {

    }


    @Override
    public void onPrepared() {

    }

    private boolean isPort() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onPlayStateUpdate(SplayState newState) {
        switch (newState) {
            case PLAYING:
                break;
            case PAUSE:
                break;
        }
    }

    @Override
    public void onEvent(String code, String desc) {
        LogUtils.i(TAG, code + "----");
        // Maps event codes to listener calls: cast_play_success reports the stored device,
        // cast_complete reports completion, and the three error, failure and finish codes all
        // request leaving cast mode; any other code is only logged.
        switch (code) {
            case "cast_play_success":
                if (castScreenViewListener != null) {
                    castScreenViewListener.playCastSuccess(currentBean);
                }
                break;
            case "cast_complete":
                if (castScreenViewListener != null) {
                    castScreenViewListener.castCommpleted();
                }
                break;
            case "cast_erro":
            case "cast_failed":
            case "cast_finish":
                if (castScreenViewListener != null) {
                    castScreenViewListener.exitCastScreen();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A click within the fast-click window is still tracked, but it returns before the view id
        // is read.
        if (DoubleClickUtils.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int i = v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface CastScreenViewListener {
        void exitCastScreen();

        void playCastSuccess(RemoteRenderBean.RenderBean renderBean);

        void castCommpleted();
    }
}
