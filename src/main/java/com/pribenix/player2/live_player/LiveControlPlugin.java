/*
 * Overlay shown on top of a live video that switches between a portrait and a landscape control
 * bar to match the current screen orientation, fading them and two shadow views in and out. It
 * shows the film name, star name and business logo set through setPlayData, and a clock made of
 * playback progress plus the liveProgress offset from that call. The back and full-screen buttons
 * both flip the requested activity orientation, and the optional play button forwards to an
 * IPlayClick listener. When the talk-back flag is set, the overlay stays visible whatever
 * visibility is requested.
 */
package com.pribenix.player2.live_player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.player.R;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class LiveControlPlugin extends PluginOverlay implements View.OnClickListener {
    private static final String TAG = "MediaControlPlugin";

    private Context mContext;
    private Animation mAnimShow;
    private Animation mAnimHide;
    private View mShadowTop;
    private View mShadowBottom;

    private RelativeLayout portraitRl;
    private RelativeLayout landscapeRl;
    private RelativeLayout mLandExtra;
    private RelativeLayout rlMain;
    private ImageView backIv;
    private ImageView businessIv;
    private TextView filmNameTv;
    private TextView starNameTv;
    private TextView playRealFilmTv;
    private IPlayClick playClick;

    private ISVideoView mPlayer;

    private boolean isShowTalkBackUIBoolean = false;
    private boolean isMute = false;

    private int liveProgress;
    private ImageView controlFullIv;
    private TextView mCurrentTimeTv;
    public interface IPlayClick {
        void onClick();
    }



    public LiveControlPlugin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }



    public LiveControlPlugin(Context context) {
        this(context, null);
    }

    public LiveControlPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        mContext = context;
        View v = LayoutInflater.from(getContext()).inflate(R.layout.new_live_video_plugin_control,
                this, true);

        mCurrentTimeTv = v.findViewById(R.id.tv_current);
        landscapeRl = v.findViewById(R.id.rl_landscape);
        mLandExtra = v.findViewById(R.id.landscape_extra);
        portraitRl = v.findViewById(R.id.rl_portrait);
        backIv = v.findViewById(R.id.back);
        businessIv = v.findViewById(R.id.iv_business_logo);
        filmNameTv = v.findViewById(R.id.tv_film_name);
        starNameTv = v.findViewById(R.id.tv_star_name);
        playRealFilmTv = v.findViewById(R.id.tv_play_real_film);
        controlFullIv = v.findViewById(R.id.iv_full_screen);
        rlMain = v.findViewById(R.id.rl_main);
        mShadowTop = v.findViewById(R.id.view_bg_top);
        mShadowBottom = v.findViewById(R.id.view_bg_bottom);


        backIv.setOnClickListener(this);
        playRealFilmTv.setOnClickListener(this);
        controlFullIv.setOnClickListener(this);
        mAnimShow = AnimationUtils.loadAnimation(mContext, R.anim.alpha_show);
        mAnimHide = AnimationUtils.loadAnimation(mContext, R.anim.alpha_hide);
    }

    private Runnable hideRunnable = () -> setVisible(false);

    /**
     * Exactly one bar is made visible, chosen by the orientation at the time of the call. Hiding
     * sets both bars GONE but only animates the shadows out, without changing their visibility.
     */
    public void showCrlView(boolean isShow) {
        if (isShow) {
            if (isPort()) {
                portraitRl.setVisibility(View.VISIBLE);
                landscapeRl.setVisibility(View.GONE);
                portraitRl.startAnimation(mAnimShow);
            } else {
                portraitRl.setVisibility(View.GONE);
                landscapeRl.setVisibility(View.VISIBLE);
                landscapeRl.startAnimation(mAnimShow);
            }
            continueAction();
            mShadowTop.startAnimation(mAnimShow);
            mShadowBottom.startAnimation(mAnimShow);
        } else {
            clearAction();
            landscapeRl.setVisibility(View.GONE);
            portraitRl.setVisibility(View.GONE);
            mShadowTop.startAnimation(mAnimHide);
            mShadowBottom.startAnimation(mAnimHide);
        }
    }

    @Override
    public void onError(int what, int extra, String msg) {

    }

    @Override
    public void onEvent(String event, String msg) {

    }

    /**
     * Divides curr by 1000, adds liveProgress and formats the sum as seconds. For example, curr
     * 65000 with liveProgress 3600 gives 3665, shown as 01:01:05.
     */
    @Override
    public void onProgressUpdate(long curr, long max) {
        super.onProgressUpdate(curr, max);
        String s = StringForTime((int) (curr / 1000 + liveProgress));
        LogUtils.e("onProgressUpdate", s + "---->" + (int) (curr / 1000 + liveProgress));
        mCurrentTimeTv.setText(s);
    }

    /**
     * Splits seconds into h:m:s with no wrap on hours, so 90000 shows as 25:00:00. A new Formatter
     * is built on every call.
     */
    private String StringForTime(int media_Time) {
        int totalSeconds = media_Time;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    @Override
    public void onPluginAdded() {
        // Starts hidden once attached.
        setVisible(false);
    }

    /**
     * While the talk-back flag is set, isShow is ignored and the overlay and its control bar are
     * forced visible.
     */
    @Override
    public void setVisible(boolean isShow) {
        if (isShowTalkBackUIBoolean) {
            setVisibility(View.VISIBLE);
            showCrlView(true);
        } else {
            setVisibility(isShow ? View.VISIBLE : View.GONE);
            showCrlView(isShow);
        }
    }

    @Override
    public void setVideoView(ISVideoView videoView) {
        mPlayer = videoView;
    }

    @Override
    public void onComplication() {
        // Shows the controls when playback completes.
        setVisible(true);
        clearAction();
    }

    @Override
    public void onSwitchResolution(String newMenu) {

    }

    @Override
    public void onPlayStateUpdate(SplayState playState) {
        switch (playState) {
            case RENDERING_START:
                break;
            case PLAYING:
                break;
            case PAUSE:
                break;
        }
    }

    @Override
    public void onGetPlayInfoFail(int errCode, String e) {

    }

    @Override
    public void onPrepared() {


    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> videoSrcList, String defResolution) {

    }


    @Override
    public void onBufferingUpdate(int percent) {
    }


    private boolean isPort() {
        // Throws NullPointerException if getContext returns null.
        return Objects.requireNonNull(getContext()).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Resolves the activity from the view context and requests the opposite orientation. The bars
     * are not re-laid out here; the next showCrlView picks the bar for the new orientation.
     */
    public void switchLP() {
        if (isPort()) {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    public void onClick(View view) {
        // A click that comes too soon after the previous one is still reported to tracking but
        // triggers no action.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        // Back and full-screen share one action, so back from landscape returns to portrait and
        // back from portrait goes to landscape.
        if (id == R.id.iv_full_screen || id == R.id.back) {
            switchLP();
        }
        if (id == R.id.tv_play_real_film) {
            if (playClick != null) {
                playClick.onClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onRelease() {
    }

    public void setShowTalkBackUIBoolean(boolean showTalkBackUIBoolean) {
        isShowTalkBackUIBoolean = showTalkBackUIBoolean;
    }


    /**
     * liveProgress is the seconds offset added to every progress update. An empty filmName keeps
     * the previous text. An empty filmStar hides the star view, and nothing here makes it visible
     * again.
     */
    public void setPlayData(int liveType, String filmName, String filmStar, String logoUrl, int progress) {
        if (!TextUtils.isEmpty(filmName)) {
            filmNameTv.setText(filmName);
        }
        if (!TextUtils.isEmpty(filmStar)) {
            starNameTv.setText(filmStar);
        } else {
            starNameTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoadProxy.into(mContext, logoUrl, null, businessIv);
        }
        liveProgress = progress;
    }

    public void setPlayButton(String buttonText) {
        // Empty text leaves the button's visibility unchanged.
        if (!TextUtils.isEmpty(buttonText)) {
            playRealFilmTv.setVisibility(View.VISIBLE);
            playRealFilmTv.setText(buttonText);
        }
    }

    public void setPlayButtonListener(IPlayClick view) {
        playClick = view;
    }

    public void continueAction() {

    }

    public void clearAction() {

    }

    public void addExtraLeft(View view) {
        // Only views without a parent are attached, since Android's addView rejects a view that
        // already has one. The view fills the strip's height at its own width.
        if (mLandExtra != null && view.getParent() == null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mLandExtra.addView(view, lp);
        }
    }

    public void addExtraRight(View view) {
        if (mLandExtra != null && view.getParent() == null) {
            // Places the view centred vertically at the right edge, with a 20dp right margin
            // converted to pixels.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.setMargins(0, 0, SystemUtils.dip2px(mContext, 20), 0);
            mLandExtra.addView(view, lp);
        }
    }
}
