/*
 * A full-screen player view that plays a list of GSYVideoModel entries in turn and closes its
 * hosting activity when the run is over. setUp with a list stores the list and a start index. On
 * each auto completion, playNext advances with wrap-around and finishes the activity when it
 * reaches stopPlayPosition or when the list has a single entry. One tip overlay serves as both the
 * no-wifi prompt and the error message. Its retry button either starts playback or resumes it. A
 * start click on a non-wifi connection for a url that does not start with "file" shows that prompt
 * instead of playing. Touches are swallowed while the share layout is visible.
 */
package cn.melvono.mingzhi.motv.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.mvp.ui.activity.FullScreenActivity;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.NetUtils;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public class FullScreenVideo extends StandardGSYVideoPlayer {
    /**
     * Playlist walked by playNext; the current index is the inherited mPlayPosition, and
     * setUp(List, ...) replaces both.
     */
    protected List<GSYVideoModel> mUriList = new ArrayList<>();
    private RelativeLayout rlNoSupportTip;
    private TextView tvNoSupportTip;
    /**
     * Index at which playNext closes the page. It stays 0 unless setStopPlayPosition is called, so
     * by default a list that wraps back to index 0 ends there.
     */
    private int stopPlayPosition;
    /**
     * Used by back() to finish the page; it is set in init and in the one-argument constructor.
     */
    private Context context;
    private TextView tvRetry;
    private RelativeLayout shareLayout;
    private TextView goBuyTiket;
    private LinearLayout shareButton;

    public TextView getGoBuyTiket() {
        return goBuyTiket;
    }


    public View getShareLayout() {
        return shareLayout;
    }

    public void setStopPlayPosition(int stopPlayPosition) {
        this.stopPlayPosition = stopPlayPosition;
    }

    public FullScreenVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public FullScreenVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideo(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.full_screen_video;
    }

    @Override
    protected void init(Context context) {
        // The views looked up below come from the full_screen_video layout named by getLayoutId,
        // so they are only found after super.init has run.
        super.init(context);
        this.context = context;
        goBuyTiket = (TextView) findViewById(R.id.go_buy_ticket);
        shareLayout = (RelativeLayout) findViewById(R.id.full_share_layout);
        shareButton = (LinearLayout) findViewById(R.id.full_screen_share);


        rlNoSupportTip = (RelativeLayout) findViewById(R.id.video_tip);
        tvNoSupportTip = (TextView) findViewById(R.id.tv_no_support_tip);
        tvRetry = (TextView) findViewById(R.id.tv_no_support_retry);


        // The retry button hides the tip and starts playback, or resumes it in place. It serves
        // both the no-wifi prompt and the error tip.
        tvRetry.setOnClickListener(v -> {
            // isFastClick drops repeated taps so a quick double tap cannot start playback twice.
            if (DoubleClickUtils.isFastClick()) return;
            rlNoSupportTip.setVisibility(GONE);
            // In NORMAL or ERROR there is nothing to resume, so playback starts from scratch. Any
            // other state, such as the pause made by showEnsure, is resumed in place.
            if (mCurrentState == GSYVideoView.CURRENT_STATE_NORMAL || mCurrentState == GSYVideoView.CURRENT_STATE_ERROR) {
                onClickStart();
                startButtonLogic();
            } else {
                onVideoResume();
            }
        });

        // Casts getContext() to FullScreenActivity and closes it, so this view must be hosted by
        // that activity.
        getBackButton().setOnClickListener(v -> {
            if (DoubleClickUtils.isFastClick()) return;
            ((FullScreenActivity) getContext()).finish();
        });
    }

    public View getTopView() {
        return mTopContainer;
    }

    public View getShareButton() {
        return shareButton;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
    }

    public void startPlayLogic(int msc) {
        startPlayLogic();
    }


    /**
     * 多数据适配
     */
    public boolean setUp(List<GSYVideoModel> url, int position, boolean cacheWithPlay, String title) {
        // The given list is kept by reference, and position must be a valid index or get throws.
        // Only the chosen entry is set up now; later entries are loaded by playNext.
        mUriList = url;
        mPlayPosition = position;
        return setUp(url.get(mPlayPosition).getUrl(), cacheWithPlay, title);
    }


    /**
     * 非wifi网络下先弹出提示再播放
     */
    @Override
    protected void clickStartIcon() {
        // Without a url the click is only logged and the state does not change.
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("********" + getResources().getString(R.string.no_url));
            return;
        }
        if (mCurrentState == GSYVideoView.CURRENT_STATE_NORMAL || mCurrentState == GSYVideoView.CURRENT_STATE_ERROR) {
            // Urls starting with "file" play on any network. Other urls on a non-wifi connection
            // show the confirm tip and wait for the retry button.
            if (!mUrl.startsWith("file") && !CommonUtil.isWifiConnected(getContext())) {
                showEnsure();
                return;
            }
            onClickStart();
            startButtonLogic();
        } else if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
            // Errors from pausing the media player are printed and ignored, so the UI still moves
            // to PAUSE.
            try {
                getGSYVideoManager().getMediaPlayer().pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(GSYVideoView.CURRENT_STATE_PAUSE);
            // Callbacks fire only while this view is the manager's current listener, and
            // mIfCurrentIsFullscreen picks the full-screen variant.
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickStopFullscreen");
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                } else {
                    Debuger.printfLog("onClickStop");
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == GSYVideoView.CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickResumeFullscreen");
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                } else {
                    Debuger.printfLog("onClickResume");
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                }
            }
            try {
                // Resume is skipped when the manager has no media player, but the UI still
                // switches to PLAYING.
                if (getGSYVideoManager().getMediaPlayer() != null) {
                    getGSYVideoManager().getMediaPlayer().start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(GSYVideoView.CURRENT_STATE_PLAYING);
        } else if (mCurrentState == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
            // After completion, a tap on the start icon replays through startButtonLogic.
            startButtonLogic();
        }
    }

    @Override
    protected void startButtonState(int visibility) {
        // Ignores the requested visibility and keeps the start button visible, so calls such as
        // startButtonState(INVISIBLE) in the preparing UI do not hide it.
        mStartButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAutoCompletion() {
        // super runs first so the completed state is set before playNext picks the next entry or
        // closes the page.
        super.onAutoCompletion();
        playNext();
    }

    @Override
    protected boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        // Sets the title view directly because playNext passes each entry's title through here; a
        // null title keeps the old text.
        if (title != null && mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        return super.setUp(url, cacheWithPlay, cachePath, title, changeState);
    }

    @Override
    protected void resolveUIState(int state) {
        // Only these four states change the UI here. Others, such as ERROR or AUTO_COMPLETE, leave
        // it as it is, and onError draws the error view itself.
        switch (state) {
            case GSYVideoView.CURRENT_STATE_NORMAL:
                changeUiToNormal();
                // The dismiss timer is cancelled while nothing is playing so the controls do not
                // hide on their own.
                cancelDismissControlViewTimer();
                break;
            case GSYVideoView.CURRENT_STATE_PREPAREING:
                changeUiToPreparingProgressShow();
                cancelDismissControlViewTimer();
                break;
            case GSYVideoView.CURRENT_STATE_PLAYING:
                changeUiControlerView();
                break;
            case GSYVideoView.CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
    }


    @Override
    protected void touchDoubleUp() {
        super.touchDoubleUp();
    }


    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        // Paused controls also hide after the dismiss timer.
        startDismissControlViewTimer();
    }

    private void changeUiToPreparingProgressShow() {
        startButtonState(INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        // The loading animation starts only from its initial STATE_PRE, so it is not restarted
        // while it is running.
        if (mLoadingProgressBar instanceof ENDownloadView && ((ENDownloadView) mLoadingProgressBar).getCurrentState() == ENDownloadView.STATE_PRE) {
            ((ENDownloadView) mLoadingProgressBar).start();
        }
    }

    private void changeUiControlerView() {
        changeUiToTopView(VISIBLE);
        changeUiToBottomView(VISIBLE);
        setViewShowState(mLoadingProgressBar, View.INVISIBLE);
        // Runs after changeUiToTopView, so this call decides the top container's final visibility.
        setViewShowState(mTopContainer, View.INVISIBLE);
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE);
        // The lock icon shows only in full screen with mNeedLockFull set.
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
        startDismissControlViewTimer();
    }


    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }


    @Override
    public void onError(int what, int extra) {
        // After the base error handling, the loading bar and thumbnail are hidden and netWorkError
        // shows the tip.
        super.onError(what, extra);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE);
        netWorkError();
    }

    public void showEnsure() {
        // Returns early when the tip is already up, so repeated wifi checks neither pause again
        // nor rewrite the text.
        if (rlNoSupportTip.getVisibility() == VISIBLE) return;
        rlNoSupportTip.setVisibility(VISIBLE);
        // The retry button is relabelled as continue play, and its click then resumes the pause
        // made below.
        tvRetry.setText(R.string.player_continue_play);
        tvNoSupportTip.setText(getResources().getString(R.string.live_no_wifi_tip));
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE);
        onVideoPause();
    }


    public void netWorkError() {
        // The message depends on connectivity when the error happens: a no-network text, or a
        // preview-failure text when a network exists.
        if (!NetUtils.isAvailable(mContext)) {
            tvNoSupportTip.setText(getResources().getString(R.string.live_no_network_error));
        } else {
            tvNoSupportTip.setText(getResources().getString(R.string.player_preview_failure));
        }
        rlNoSupportTip.setVisibility(VISIBLE);
        hideAllWidget();
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // While the share layout is shown, every touch is consumed so no player gestures run under
        // it.
        if (shareLayout.getVisibility() == VISIBLE) {
            return true;
        }
        return super.onTouch(view, event);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // Any return to NORMAL hides the tip, whichever message it showed.
        rlNoSupportTip.setVisibility(GONE);
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        // The controls are hidden as soon as playback resumes.
        hideAllWidget();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    protected void updateStartImage() {
        // Only plain ImageView start buttons get these backgrounds; ENPlayView buttons are left
        // unchanged.
        if (!(mStartButton instanceof ENPlayView) && mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                imageView.setBackgroundResource(R.drawable.prevue_pause_btn);
            } else if (mCurrentState == GSYVideoView.CURRENT_STATE_PAUSE) {
                imageView.setBackgroundResource(R.drawable.prevue_player_btn);
            } else if (mCurrentState == GSYVideoView.CURRENT_STATE_ERROR) {
                imageView.setBackgroundResource(R.drawable.prevue_player_btn);
                onPlayerError();
            }
        }
    }


    @Override
    protected void setViewShowState(View view, int visibility) {
        super.setViewShowState(view, visibility);
    }


    @Override
    public int getPlayPosition() {
        return super.getPlayPosition();
    }


    /**
     * 显示wifi确定框
     */
    @Override
    public void showWifiDialog() {
        // Prompts only when the network type is not NETWORK_NO, the inherited getNetWorkState() is
        // false, and playback is running or buffering.
        if (!"NETWORK_NO".equals(NetUtils.getNetWorkTypeName(AppGlobal.mApp)) && !getNetWorkState() && (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING || mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START)) {
            showEnsure();
        }
    }


    /**
     * 播放下一个，播完或回到停止位置时关闭页面
     */
    public boolean playNext() {
        // A single-entry list closes the page at once instead of replaying it.
        if (mUriList.size() == 1) {
            //返回
            back();
            return false;
        }
        // Example with 3 entries: index 2 wraps to 0, and with the default stopPlayPosition of 0
        // the check below then closes the page.
        if (mPlayPosition < mUriList.size() - 1) {
            //顺序播放
            mPlayPosition++;
        } else {
            //回第一个
            mPlayPosition = 0;
        }

        if (mPlayPosition == stopPlayPosition) {
            //返回
            back();
            return false;
        }
        // Sets up the next entry with caching off, no cache path and changeState false, then
        // starts it.
        setUp(mUriList.get(mPlayPosition).getUrl(), false, null, mUriList.get(mPlayPosition).getTitle(), false);
        startPlayLogic();
        return true;
    }


    private void back() {
        // context is null only when neither init nor the one-argument constructor has set it; then
        // nothing is finished.
        if (context != null) {
            ((AppCompatActivity) context).finish();
        }
    }
}
