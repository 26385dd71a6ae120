/*
 * Plays a short video in the inflated player, optionally preceded by a lead-in clip, and can loop
 * between the two. setData stores both URLs and the loop flag, then picks the starting stage.
 * playVideo releases the current player and starts the URL for a stage. onAutoComplete, called
 * when a clip ends, picks the next stage or shows the cover and play icon. Title, cover, play icon
 * and full-screen switch are all pushed to the controller's control plugin at index 2.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseplayer.player.interfaces.IMediaCallBack;
import com.pribenix.baseplayer.player.vr.GravityMode;
import com.pribenix.player2.video_template.TemplateController;
import com.pribenix.player2.video_template.plugin.TemplateMediaControlPlugin;
import com.pribenix.videosession.R;

public class TemplatePlayView extends LinearLayout implements IMediaCallBack {

    /**
     * Stage values kept in mPlayStage; they decide which URL playVideo loads and which clip
     * onAutoComplete moves to next.
     */
    private static final int PLAY_STAGE_PRE = 1;
    private static final int PLAY_STAGE_TEMPLATE = 2;

    private Context mContext;
    private SVideoView mVideoView;
    private TemplateController mController;

    private String mPreUrl;
    private String mVideoUrl;
    private boolean circlePlay;
    private int mPlayStage = PLAY_STAGE_PRE;

    public TemplatePlayView(Context context) {
        this(context, null);
    }

    public TemplatePlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplatePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_template_play, this);

        mVideoView = findViewById(R.id.view_video);

        mController = new TemplateController();

        mVideoView.setContoller(mController);

        // Registers this view so that onAutoComplete receives clip-end events from the player.
        mVideoView.addMediaCallBack(this);
    }

    public void setData(String preUrl, String videoUrl, String coverUrl, String title, boolean needFirst,
                        boolean circlePlay, boolean showFull) {
        this.mPreUrl = preUrl;
        this.mVideoUrl = videoUrl;
        this.circlePlay = circlePlay;

        setFullSwitch(showFull);

        // The lead-in clip plays first only when a pre URL is present and needFirst is set; for
        // example, an empty preUrl with needFirst true still starts at the template stage.
        if (!TextUtils.isEmpty(mPreUrl) && needFirst) {
            playVideo(PLAY_STAGE_PRE);
        } else {
            playVideo(PLAY_STAGE_TEMPLATE);
        }

        mVideoView.setFillGravity();

        setTitle(TextUtils.isEmpty(title) ? "" : title);
        setCoverUrl(TextUtils.isEmpty(coverUrl) ? "" : coverUrl);
    }

    @Override
    public void onProgressUpdate(long playPosition, long duration) {

    }

    @Override
    public void onGravityModeChange(GravityMode mode) {

    }

    @Override
    public void onAutoComplete() {
        // In loop mode the clips alternate: pre is followed by template, and template returns to
        // pre whenever a pre URL exists, even if setData skipped it at first because needFirst was
        // false; with no pre URL the template replays.
        if (circlePlay) {
            if (mPlayStage == PLAY_STAGE_PRE) {
                playVideo(PLAY_STAGE_TEMPLATE);
            } else {
                if (!TextUtils.isEmpty(mPreUrl)) {
                    playVideo(PLAY_STAGE_PRE);
                } else {
                    playVideo(PLAY_STAGE_TEMPLATE);
                }
            }
        } else {
            // Without looping the view stops on its cover with a play icon shown.
            setPlayIcon(R.drawable.icon_play_circle_filled);
            setCoverVisible(View.VISIBLE);
        }
    }

    private void playVideo(int stage) {
        // Releases the current player before loading the next clip, and hides the cover that
        // onAutoComplete may have shown.
        mVideoView.releaseMediaPlayer();
        setCoverVisible(View.GONE);

        mPlayStage = stage;

        if (mPlayStage == PLAY_STAGE_PRE) {
            // A null URL is passed on as an empty string.
            mVideoView.playNormalVideo(TextUtils.isEmpty(mPreUrl) ? "" : mPreUrl);
        } else {
            mVideoView.playNormalVideo(TextUtils.isEmpty(mVideoUrl) ? "" : mVideoUrl);
        }
    }

    public void start() {
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    public void pause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    public void release() {
        if (mVideoView != null) {
            mVideoView.releaseMediaPlayer();
        }
    }

    public boolean isPort() {
        return mController.isPort();
    }

    /**
     * Each control helper below casts the controller's plugin at index 2 to
     * TemplateMediaControlPlugin, so that plugin must be registered there or the cast fails.
     */
    public void updateView() {
        ((TemplateMediaControlPlugin) mController.getPlugin(2)).updateView();
    }

    private void setTitle(String title) {
        ((TemplateMediaControlPlugin) mController.getPlugin(2)).setTitle(title);
    }

    private void setPlayIcon(int res) {
        ((TemplateMediaControlPlugin) mController.getPlugin(2)).setPlayIcon(res);
    }

    private void setSeekBarProgress(int progress) {
        ((TemplateMediaControlPlugin) mController.getPlugin(2)).setSeekBarProgress(progress);
    }

    private void setFullSwitch(boolean showFull) {
        ((TemplateMediaControlPlugin) mController.getPlugin(2)).setFullSwitch(showFull);
    }

    private void setCoverUrl(String coverUrl) {
        ((TemplateMediaControlPlugin) mController.getPlugin(2)).setCoverUrl(coverUrl);
    }

    private void setCoverVisible(int visible) {
        ((TemplateMediaControlPlugin) mController.getPlugin(2)).setCoverVisible(visible);
    }
}
