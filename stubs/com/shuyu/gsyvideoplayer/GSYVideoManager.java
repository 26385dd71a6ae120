// Stand-in for GSYVideoPlayer's GSYVideoManager: one shared ijk media player driving the current player view.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.Surface;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * One lazily created singleton owns a single IjkMediaPlayer and forwards its callbacks to
 * whichever listener is current. This stub builds and prepares that player on the calling thread,
 * whereas the library's manager hands preparation to its own handler thread and a pluggable player
 * manager.
 */
public class GSYVideoManager {
    public static final int FULLSCREEN_ID = 0x00a5f001;
    public static final int SMALL_ID = 0x00a5f002;

    private static GSYVideoManager sInstance;

    private IjkMediaPlayer mPlayer;
    /**
     * Both listeners are held by strong references here, unlike the library, which keeps them in
     * weak references. A detached player view therefore stays reachable until it is replaced or
     * releaseAllVideos clears it.
     */
    private GSYMediaPlayerListener mListener;
    private GSYMediaPlayerListener mLastListener;
    private Surface mSurface;
    private boolean mNeedMute;
    private int mLastState;
    private int mVideoWidth;
    private int mVideoHeight;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) sInstance = new GSYVideoManager();
        return sInstance;
    }

    public static void releaseAllVideos() {
        GSYVideoManager m = instance();
        GSYMediaPlayerListener last = m.mLastListener, current = m.mListener;
        m.mLastListener = null;
        if (last != null) last.onCompletion();
        if (current != null) current.onCompletion();
        m.mListener = null;
        m.releaseMediaPlayer();
    }

    public static void onPause() {
        if (instance().mListener != null) instance().mListener.onVideoPause();
    }

    public static void onResume() {
        if (instance().mListener != null) instance().mListener.onVideoResume();
    }

    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.getActivityContext(context);
        View full = activity == null ? null : activity.findViewById(FULLSCREEN_ID);
        if (!(full instanceof GSYBaseVideoPlayer)) return false;
        ((GSYBaseVideoPlayer) full).onBackFullscreen();
        return true;
    }

    public void prepare(String url, Map<String, String> headers) {
        releaseMediaPlayer();
        mVideoWidth = mVideoHeight = 0;
        IjkMediaPlayer player = new IjkMediaPlayer();
        mPlayer = player;
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", GSYVideoType.isMediaCodec() ? 1 : 0);
        player.setOnPreparedListener(mp -> {
            if (mListener != null) mListener.onPrepared();
        });
        player.setOnCompletionListener(mp -> {
            if (mListener != null) mListener.onAutoCompletion();
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (mListener != null) mListener.onBufferingUpdate(percent);
        });
        player.setOnSeekCompleteListener(mp -> {
            if (mListener != null) mListener.onSeekComplete();
        });
        player.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            mVideoWidth = width;
            mVideoHeight = height;
            if (mListener != null) mListener.onVideoSizeChanged();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mListener != null) mListener.onError(what, extra);
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (mListener != null) mListener.onInfo(what, extra);
            return false;
        });
        try {
            player.setDataSource(url, headers);
            applyMute();
            if (mSurface != null) player.setSurface(mSurface);
            player.prepareAsync();
        } catch (Exception e) {
            releaseMediaPlayer();
            if (mListener != null) mListener.onError(IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void releaseMediaPlayer() {
        if (mPlayer != null) mPlayer.release();
        mPlayer = null;
    }

    public IMediaPlayer getMediaPlayer() {
        return mPlayer;
    }

    public void start() {
        if (mPlayer != null) mPlayer.start();
    }

    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) mPlayer.pause();
    }

    public void seekTo(long position) {
        if (mPlayer != null) mPlayer.seekTo(position);
    }

    public long getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    public int getCurrentVideoWidth() {
        return mVideoWidth;
    }

    public int getCurrentVideoHeight() {
        return mVideoHeight;
    }

    public void setDisplay(Surface surface) {
        mSurface = surface;
        if (mPlayer != null) mPlayer.setSurface(surface);
    }

    public void releaseSurface(Surface surface) {
        if (mSurface == surface) setDisplay(null);
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
        applyMute();
    }

    private void applyMute() {
        if (mPlayer != null) mPlayer.setVolume(mNeedMute ? 0f : 1f, mNeedMute ? 0f : 1f);
    }

    public GSYMediaPlayerListener listener() {
        return mListener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        mListener = listener;
    }

    public GSYMediaPlayerListener lastListener() {
        return mLastListener;
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        mLastListener = lastListener;
    }

    public int getLastState() {
        return mLastState;
    }

    public void setLastState(int lastState) {
        mLastState = lastState;
    }
}
