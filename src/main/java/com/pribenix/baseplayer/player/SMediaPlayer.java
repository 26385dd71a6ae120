/*
 * Wraps a single IjkMediaPlayer, which is created in the constructor, with this class registered
 * as every callback listener on it. Playback commands are forwarded to that player. Native
 * callbacks are relayed to one SMediaPlayerListener, mostly with this wrapper as the player
 * argument. setData optionally delivers KDM parameters, then sets the source, applies MediaOptions
 * and calls onReady, which a caller would normally follow with prepare and start. onInfo tracks a
 * buffering/rendering state in splayState and passes it along with each info event.
 */
package com.pribenix.baseplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pribenix.baseplayer.bean.Erro;
import com.pribenix.baseplayer.bean.playbean.SErroCode;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.VersionBean;
import com.pribenix.baseplayer.player.interfaces.ISMediaPlayer;
import com.pribenix.baseplayer.player.interfaces.SMediaPlayerListener;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SMediaPlayer implements ISMediaPlayer, IMediaPlayer.OnErrorListener, IMediaPlayer.OnReportListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener , IMediaPlayer.OnCompletionListener{

    public static final String TAG = "IJKMEDIA-SMediaPlayer";
    /**
     * The one native player every command goes to; it is created in the constructor and not
     * replaced afterwards.
     */
    private IjkMediaPlayer ijkMediaPlayer;
    /**
     * Applied in the KDM-aware setData after the data source is set; when null that step is
     * skipped.
     */
    private MediaOptions mMediaOptions;

    /**
     * Every relay except setData checks this for null first. Both setData overloads call onReady
     * on it directly, so it must be set before setData.
     */
    private SMediaPlayerListener sMediaPlayerListener;
    /**
     * Starts as IDLE and is changed only by the three info codes handled in onInfo. Any other info
     * code leaves the last value in place.
     */
    SplayState splayState = SplayState.IDLE;


    public SMediaPlayer() {
        ijkMediaPlayer = new IjkMediaPlayer();
        // Registering at construction means callbacks from the very first prepareAsync already
        // reach this wrapper.
        initListener();
    }

    /**
     * 初始化播发器 Listener
     */
    private void initListener() {
        ijkMediaPlayer.setOnErrorListener(this);
        ijkMediaPlayer.setOnReportListener(this);
        ijkMediaPlayer.setOnInfoListener(this);
        ijkMediaPlayer.setOnPreparedListener(this);
        ijkMediaPlayer.setOnBufferingUpdateListener(this);
        ijkMediaPlayer.setOnVideoSizeChangedListener(this);
        ijkMediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void setMediaOptions(MediaOptions mMediaOptions) {
        this.mMediaOptions = mMediaOptions;
    }

    @Override
    public void setSMediaPlayerListener(SMediaPlayerListener sMediaPlayerListener) {
        this.sMediaPlayerListener = sMediaPlayerListener;
    }

    @Override
    public void seekTo(long startSec, long endSec, int seektype) {
        ijkMediaPlayer.seekTo(startSec, endSec, seektype);
    }

    @Override
    public void prepare() {
        try {
            // Preparation is asynchronous, and its completion arrives through onPrepared. An
            // IllegalStateException (wrong player state) is turned into an onError call with a
            // fixed code and extra 0 instead of being thrown.
            ijkMediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            onError(ijkMediaPlayer, 502003001, 0);
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        ijkMediaPlayer.start();
    }

    @Override
    public void pause() {
        try {
            // A pause in the wrong state is only printed; unlike prepare, the listener is not
            // told.
            ijkMediaPlayer.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        ijkMediaPlayer.stop();
    }

    @Override
    public void setData(String urlPath, String kdmId, String kdmSeed, String kdmKey, Context context) {
        try {
            // kdmResult stays 0 when kdmKey is empty, so a plain URL skips KDM delivery and goes
            // straight to setDataSource.
            int kdmResult = 0;
            if (!TextUtils.isEmpty(kdmKey)) { //如果当前播放为链接播放 不用创建kdm播放
                kdmResult = ijkMediaPlayer.deliverKdmMsg(kdmId, kdmKey, kdmSeed);
            }
            // On a nonzero KDM result the data source is never set. The code is reformatted and
            // parsed to an int, then sent as onError's extra and as onReport's type. A non-numeric
            // formatted string makes parseInt throw, and that ends in the catch below.
            if (kdmResult != 0) {
                int _erroCode = Integer.parseInt(Erro.formatErroCode(kdmResult));
                onError(ijkMediaPlayer, 500006000, _erroCode);
                onReport(ijkMediaPlayer, _erroCode, 502006001, null);
            } else {
                ijkMediaPlayer.setDataSource(urlPath);

                Log.d(TAG, "播放器设置播放地址: 对象内存地址 " + ijkMediaPlayer + " " + urlPath);
                if (mMediaOptions!=null){
                    // Runs after setDataSource and before the success report and onReady.
                    mMediaOptions.initMediaOption(this);
                }
                // The success report uses type 200 with the same what code as the KDM failure
                // report, so a receiver tells them apart by type.
                this.onReport(ijkMediaPlayer, 200, 502006001, null);
                sMediaPlayerListener.onReady(this);
            }
        } catch (Exception e) {
            onError(ijkMediaPlayer, SErroCode.S_PATH_ERRO, 0);
            e.printStackTrace();
        }
    }

    @Override
    public void setData(String urlPath) {
        try {
            // No KDM step, no options and no report here. Only IOException is caught, so other
            // exceptions reach the caller.
            ijkMediaPlayer.setDataSource(urlPath);
            sMediaPlayerListener.onReady(this);
        } catch (IOException e) {
            e.printStackTrace();
            onError(ijkMediaPlayer, SErroCode.S_PATH_ERRO, 0);
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
       ijkMediaPlayer.release();
    }


    /**
     * Static, process-wide setup independent of any instance. It loads the libraries, begins
     * profiling for the named library, then cleans up and runs global init, in that order.
     */
    public static void globalInit(){
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        IjkMediaPlayer._cleanUp();
        IjkMediaPlayer._global_init();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (sMediaPlayerListener != null ){
            sMediaPlayerListener.onBufferingUpdate(this,percent);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (sMediaPlayerListener != null)
            return sMediaPlayerListener.onError(this,what, extra,null);
        return false;
    }

    @Override
    public boolean isPlayding() {
        if (ijkMediaPlayer != null){
            return ijkMediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void muted(boolean isMuted) {
        // Mute sets both channels to 0; unmute sets them to 1, so any earlier volume level is not
        // restored.
        if (isMuted){
            ijkMediaPlayer.setVolume(0,0);
        }else{
            ijkMediaPlayer.setVolume(1,1);
        }

    }

    @Override
    public int getDecodeMode() {
        if (ijkMediaPlayer != null){
            // Decoder id 1 is returned as 1 and every other id as 2; -1 only when there is no
            // player.
            if (ijkMediaPlayer.getVideoDecoder() == 1){
                return 1;
            }else {
                return 2;
            }
        }
        return -1;
    }

    @Override
    public boolean onReport(IMediaPlayer mp, int type, int what, Object extra) {
        if (sMediaPlayerListener != null)
            return sMediaPlayerListener.onReport(this,type, what,extra);
        return false;
    }

    @Override
    public long getCurrentPosition() {
        return ijkMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return ijkMediaPlayer.getDuration();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (sMediaPlayerListener != null) {
            sMediaPlayerListener.onPrepared(this);
        }
    }



    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {

        Log.d(TAG, "onInfo --> waht :" + what + " / extra :" + extra );
        // Only buffering start/end and render start change the state. For example, after
        // BUFFERING_START any other info code still reports BUFFERING to the listener.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START: // 缓冲开始
                splayState = SplayState.BUFFERING;
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END: // 缓冲结束
                splayState = SplayState.BUFFEREND;
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: // 开始渲染
                splayState = SplayState.RENDERING_START;
                break;
            default:
                break;
        }
        if (sMediaPlayerListener != null)
            return sMediaPlayerListener.onInfo(this,what, extra,splayState);
        return false;
    }

    @Override
    public long getNetSpeed() {
        if(ijkMediaPlayer != null){
            try {
                // -1 is returned both without a player and when the native query throws.
                return ijkMediaPlayer.getTcpSpeed();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return -1;
    }

    @Override
    public long getBitRate() {
        if(ijkMediaPlayer != null){
            try {
                return ijkMediaPlayer.getBitRate();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return -1;
    }

    @Override
    public long getAudioNormalStream() {
        return ijkMediaPlayer.getAudioNormalStream();
    }

    @Override
    public long getAudioNarrateStream() {
        return  ijkMediaPlayer.getAudioNarrateStream();
    }

    @Override
    public void selectTrack(int stream) {
        ijkMediaPlayer.selectTrack(stream);
    }

    @Override
    public int getVideoWidth() {

        return ijkMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return ijkMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoSarNum() {
        return ijkMediaPlayer.getVideoSarNum();
    }

    @Override
    public int getVideoSarDen() {
        return ijkMediaPlayer.getVideoSarDen();
    }

    @Override
    public void setOption(int category, String name, long value) {
        ijkMediaPlayer.setOption(category,name,value);
    }

    @Override
    public void setOption(int category, String name, String value) {
        ijkMediaPlayer.setOption(category,name,value);
    }

    @Override
    public VersionBean getVersion() {
        if (ijkMediaPlayer != null){
            // The native version string is parsed as JSON; malformed JSON yields null, just like a
            // missing player.
            String mData = ijkMediaPlayer.getVersion();
            try {
                VersionBean parse = new Gson().fromJson(mData, VersionBean.class);
                return parse;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void setSurface(Surface surface) {
        ijkMediaPlayer.setSurface(surface);
    }


    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        if (sMediaPlayerListener != null){
            // Unlike most relays, this passes the raw ijk player rather than this wrapper.
            sMediaPlayerListener.onVideoSizeChanged(iMediaPlayer,width,height,sarNum,sarDen);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Also passes the raw ijk player, not this wrapper.
        if (sMediaPlayerListener != null)
            sMediaPlayerListener.onCompletion(iMediaPlayer);
    }
}
