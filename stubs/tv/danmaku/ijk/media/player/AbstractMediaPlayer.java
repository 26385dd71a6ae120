// Stand-in for ijkplayer's AbstractMediaPlayer: keeps the listeners and delivers the events (it never buffers or reports).
package tv.danmaku.ijk.media.player;

public abstract class AbstractMediaPlayer implements IMediaPlayer {
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    public final void setOnPreparedListener(OnPreparedListener l) { mOnPreparedListener = l; }

    public final void setOnCompletionListener(OnCompletionListener l) { mOnCompletionListener = l; }

    /**
     * The listener is dropped here, so no buffering update ever arrives, unlike ijkplayer, which
     * stores it and calls it with the buffered percentage.
     */
    public final void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { }

    public final void setOnSeekCompleteListener(OnSeekCompleteListener l) { mOnSeekCompleteListener = l; }

    public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { mOnVideoSizeChangedListener = l; }

    public final void setOnErrorListener(OnErrorListener l) { mOnErrorListener = l; }

    public final void setOnInfoListener(OnInfoListener l) { mOnInfoListener = l; }

    public final void setOnReportListener(OnReportListener l) { }

    public void resetListeners() {
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    protected final void notifyOnPrepared() {
        if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(this);
    }

    protected final void notifyOnCompletion() {
        if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(this);
    }

    protected final void notifyOnSeekComplete() {
        if (mOnSeekCompleteListener != null) mOnSeekCompleteListener.onSeekComplete(this);
    }

    protected final void notifyOnVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (mOnVideoSizeChangedListener != null) mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
    }

    protected final boolean notifyOnError(int what, int extra) {
        return mOnErrorListener != null && mOnErrorListener.onError(this, what, extra);
    }

    protected final boolean notifyOnInfo(int what, int extra) {
        return mOnInfoListener != null && mOnInfoListener.onInfo(this, what, extra);
    }
}
