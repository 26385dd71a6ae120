/*
 * Java side of the native "dmc-jni" DLNA controller: it lists renderers on the network, selects
 * one, sends it a media URL, and issues play, pause, seek, stop, volume and mute commands. Each
 * command is a native call whose answer arrives later through the static onActionResponse, tagged
 * with a message id. That method routes volume and mute answers to single listeners, and position
 * and status answers to listener lists. A ProgressTimer polls the position while the last reported
 * status is Playing. The first positive position after a new URL counts as playback success and
 * triggers any pending seek. All of this state is static and shared.
 */
package com.pribenix.baseplayer.business.dlna;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.bean.playbean.RemoteRenderBean;
import com.pribenix.baseplayer.utils.ProgressTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SmartRemoteMediaController {
    private static final String TAG = "SmartMediaController";
    /**
     * Key passed to removeCastScreen when the renderer reports stopped, completed or error; it is
     * set by callers outside this class.
     */
    public static String ticketNum;
    /**
     * onActionResponse switches on these five ids, 0x100 through 0x104, to decide which listener
     * receives a response.
     */
    private static final int MEDIA_RENDER_RESPONSE_MSG_BASE = 0x100;
    public static final int MEDIA_RENDER_RESPONSE_MSG_GETVOLUME = MEDIA_RENDER_RESPONSE_MSG_BASE;
    public static final int MEDIA_RENDER_RESPONSE_MSG_GETMUTE = MEDIA_RENDER_RESPONSE_MSG_BASE + 1;
    public static final int MEDIA_RENDER_RESPONSE_MSG_GETPOSITION = MEDIA_RENDER_RESPONSE_MSG_BASE + 2;
    public static final int MEDIA_RENDER_RESPONSE_MSG_STATUS = MEDIA_RENDER_RESPONSE_MSG_BASE + 3;
    public static final int MEDIA_RENDER_RESPONSE_MSG_SET_AV_URL = MEDIA_RENDER_RESPONSE_MSG_BASE + 4;

    private static OnRemoteVolumeListener mOnRemoteVolumeListener;
    private static OnRemoteMuteListener mOnRemoteMuteListener;
    private static List<OnRemotePlayStatusListener> playStatusListeners;
    private static List<OnRemotePlayPostionListener> playPostionListeners;

    /**
     * addCastScreen clears the map before each put, so entries added through it leave at most one
     * renderer, keyed by ticketNum.
     */
    public static HashMap<String, RemoteRenderBean.RenderBean> castScreenBeanList = new HashMap<>();
    /**
     * Reset on every setAVTransportWithURI and set by the first positive position report, so the
     * pending seek and DLNARenderPlaySuccess happen once per URL.
     */
    public static boolean mRenderPlaySuccess;
    /**
     * Position to seek to once the renderer starts playing. It is reset to 0 after that seek and
     * ignored while isLive is true.
     */
    public static long currentPosition;
    public static boolean isLive;

    public static final int DLNAPlayStatusUnkown = 0;
    public static final int DLNAPlayStatusLoading = 1;
    public static final int DLNAPlayStatusPlaying = 2;
    public static final int DLNAPlayStatusPause = 3;
    public static final int DLNAPlayStatusStopped = 4;
    public static final int DLNAPlayStatusCommpleted = 5;
    public static final int DLNAPlayStatusError = 6;
    public static final int DLNACastSuccess = 7;
    public static final int DLNACastFailed = 8;
    public static final int DLNARenderPlaySuccess = 9;

    /**
     * Last status the renderer reported, -1 until the first report. The timer polls the position
     * only while this equals DLNAPlayStatusPlaying.
     */
    private static int currentStatus = -1;

    private static final String DMC_KEY_UUID = "uuid";
    private static final String DMC_KEY_NAME = "name";
    private static final String DMC_KEY_RENDERS = "renders";

    private static SmartRemoteMediaController instance = null;

    private static volatile boolean mIsLibLoaded = false;

    private ProgressTimer progressTimer;

    static {
        try {
            if (!mIsLibLoaded) {
                System.loadLibrary("dmc-jni");
                mIsLibLoaded = true;
            }
        } catch (Throwable e) {

        }

    }

    /**
     * The public no-argument constructor always throws; the instance is obtained through
     * getInstance.
     */
    public SmartRemoteMediaController() {
        throw new IllegalArgumentException("cannot instance in default construct");
    }

    /**
     * Reuses an existing timer. Each tick requests the position only while playing, and the answer
     * comes back as a GETPOSITION response.
     */
    public void timmerStart() {
        if (progressTimer == null) {
            progressTimer = new ProgressTimer(new ProgressTimer.TimerCallBack() {
                @Override
                public void update() {
                    if (currentStatus == DLNAPlayStatusPlaying)
                        _getPlayPosition();
                }
            });
        }
        progressTimer.start();
    }

    /**
     * Cancels and drops the timer, so the next timmerStart builds a new one; timmerPause keeps the
     * object for a later start.
     */
    public void timmerStop() {
        if (progressTimer == null) return;
        progressTimer.cancel();
        progressTimer = null;

    }

    public void timmerPause() {
        if (progressTimer == null) return;
        progressTimer.pause();
    }


    /**
     * Builds the instance lazily under a class lock, so native setup and controller start run on
     * the first call.
     */
    public static SmartRemoteMediaController getInstance() {
        if (instance == null) {
            synchronized (SmartRemoteMediaController.class) {
                if (instance == null) {
                    instance = new SmartRemoteMediaController(true);
                }
            }
        }

        return instance;
    }

    /**
     * Native setup runs only when the library loaded; any error from it is swallowed, leaving an
     * instance whose native calls fail inside their wrappers.
     */
    private SmartRemoteMediaController(boolean isInit) {
        try {
            if (mIsLibLoaded && isInit) {
                _nativeDLNASetup();
                startMediaController();
            }
        } catch (Throwable e) {

        }
    }

    public void terminate() {
        try {
            _nativeDLNARelease();
        } catch (Throwable e) {

        }
    }

    public void startMediaController() {
        try {
            _start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void stopMediaController() {
        try {
            _stop();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isDmcRunning() {
        boolean result = false;
        try {
            result = _isRunning();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    public void reStartMediaController() {
        try {
            _restart();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void chooseRenderWithUUID(String uuid) {
        try {
            _chooseRenderWithUUID(uuid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts polling and clears mRenderPlaySuccess before sending the URL, so the next positive
     * position counts as the start of this media. The outcome returns as a SET_AV_URL response.
     */
    public void setAVTransportWithURI(String url, String extra) {
        Log.i(TAG, "setAVTransportWithURI: before");
        try {
            timmerStart();
            mRenderPlaySuccess = false;
            _renderSetAVTransportWithURI(url, "");
            Log.i(TAG, "setAVTransportWithURI: after");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void renderPlay() {
        timmerStart();
        try {
            _play();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void renderPause() {
        try {
            _pause();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void renderSeekTo(long msec) {
        try {
            _seekTo(msec);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void renderGetPlayPosition() {
        try {
            _getPlayPosition();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and discards the timer before the native stop, so no position requests follow.
     */
    public void renderStopPlay() {
        timmerStop();
        try {
            _stopPlay();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void renderSetVolume(int volume) {
        try {
            _setVolume(volume);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The volume value is not returned here; it arrives through onActionResponse to the volume
     * listener.
     */
    public void renderGetVolome() {
        try {
            _getVolume();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void renderSetMute(boolean isMute) {
        try {
            _setMute(isMute);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void renderGetMute() {
        try {
            _getMute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void setCurrentPosition(long position) {
        currentPosition = position;
    }

    public void setIsLive(boolean isLive) {
        SmartRemoteMediaController.isLive = isLive;
    }

    /**
     * Parses the native JSON list with Gson into RemoteRenderBean and returns its devices; returns
     * null when the native side returns null.
     */
    public List<RemoteRenderBean.RenderBean> getMediaRenders() {
        List<RemoteRenderBean.RenderBean> medisRenderers = null;
        String deviceList = _getMediaRenderList();
        if (deviceList == null) {
            return null;
        }

        RemoteRenderBean remoteRendereBean = new Gson().fromJson(deviceList, new TypeToken<RemoteRenderBean>() {
        }.getType());
        medisRenderers = remoteRendereBean.devices;
        return medisRenderers;

    }

    public void renderTransportInfo() {
        try {
            _renderTransportInfo();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public interface OnRemotePlayStatusListener {
        /**
         * 播放状态监听，取值为 DLNAPlayStatus* 或 DLNACastSuccess / DLNACastFailed / DLNARenderPlaySuccess
         */
        void onPlayStatus(int playStatus, Object extraValue);
    }

    /**
     * The list is created on first use; a listener already present (by equals) is not added twice.
     */
    public void addOnRemotePlayStatusListener(OnRemotePlayStatusListener listener) {
        if (playStatusListeners == null) {
            playStatusListeners = new ArrayList<>();
        }
        if (!playStatusListeners.contains(listener)) {
            playStatusListeners.add(listener);
        }
    }

    public interface OnRemotePlayPostionListener {
        void onPlayPostion(long current, Object extraValue);
    }


    public void addOnRemotePlayPositionListener(OnRemotePlayPostionListener listener) {
        if (playPostionListeners == null) {
            playPostionListeners = new ArrayList<>();
        }
        if (!playPostionListeners.contains(listener)) {
            playPostionListeners.add(listener);
        }
    }

    public interface OnRemoteVolumeListener {
        void onVolume(int volume, Object obj);
    }

    /**
     * Only one volume listener is kept; setting another replaces it, and null clears it.
     */
    public void setOnRemoteVolumeListener(OnRemoteVolumeListener listener) {
        mOnRemoteVolumeListener = listener;
    }

    public interface OnRemoteMuteListener {
        void onMute(boolean isMute, Object obj);
    }

    public void setOnRemoteMuteListener(OnRemoteMuteListener listener) {
        mOnRemoteMuteListener = listener;

    }

    /**
     * Routes a response by message id. For most ids a non-zero err is ignored; for SET_AV_URL it
     * maps to DLNACastFailed. Example: GETPOSITION with nResp 5000, mRenderPlaySuccess false,
     * currentPosition 120000 and not live seeks to 120000, zeroes currentPosition, reports
     * DLNARenderPlaySuccess and sets the flag, so later positions only reach the position
     * listeners.
     */
    public static void onActionResponse(int MsgId, int err, long nResp, Object extraValue) {
        LogUtils.d(TAG, "onActionResponse cmd:" + MsgId + "  result:" + err + "  value:" + nResp + " obj:" + extraValue);
        switch (MsgId) {
            case MEDIA_RENDER_RESPONSE_MSG_GETVOLUME:
                if (err == 0) {
                    if (mOnRemoteVolumeListener != null) {
                        mOnRemoteVolumeListener.onVolume((int) nResp, extraValue);
                    }
                }
                break;
            case MEDIA_RENDER_RESPONSE_MSG_GETMUTE:
                if (err == 0) {
                    if (mOnRemoteMuteListener != null) {
                        // Any positive value counts as muted.
                        mOnRemoteMuteListener.onMute(nResp > 0, extraValue);
                    }
                }
                break;

            case MEDIA_RENDER_RESPONSE_MSG_GETPOSITION:
                if (err == 0) {
                    notifyPlayPositionListener(nResp, extraValue);
                    if (nResp > 0 && !mRenderPlaySuccess) {
                        if (currentPosition > 0 && !isLive) {
                            SmartRemoteMediaController.getInstance().renderSeekTo(currentPosition);
                            currentPosition = 0;
                        }
                        notifyPlayStatusListener(DLNARenderPlaySuccess, extraValue);
                        mRenderPlaySuccess = true;
                    }
                }
                break;
            case MEDIA_RENDER_RESPONSE_MSG_STATUS:
                if (err == 0) {
                    currentStatus = (int) nResp;
                    // A stopped, completed or errored status clears the cast-screen map before
                    // listeners hear the status.
                    if (currentStatus == DLNAPlayStatusStopped || currentStatus == DLNAPlayStatusCommpleted || currentStatus == DLNAPlayStatusError) {
                        SmartRemoteMediaController.removeCastScreen(ticketNum);
                    }
                    notifyPlayStatusListener(currentStatus, extraValue);
                }
                break;
            case MEDIA_RENDER_RESPONSE_MSG_SET_AV_URL:
                if (err == 0) {
                    notifyPlayStatusListener(DLNACastSuccess, extraValue);
                } else {
                    notifyPlayStatusListener(DLNACastFailed, extraValue);
                }
                break;
            default:
                break;
        }
    }

    public static void notifyPlayPositionListener(long nResp, Object obj) {
        // A zero position is not delivered to listeners.
        if (playPostionListeners != null && nResp != 0) {
            for (OnRemotePlayPostionListener listener : playPostionListeners) {
                if (listener != null) {
                    listener.onPlayPostion(nResp, obj);
                }
            }
            LogUtils.i(TAG, "playPostionListeners---size: " + playPostionListeners.size());
        }


    }

    public static void notifyPlayStatusListener(int status, Object obj) {
        if (playStatusListeners == null) return;
        for (OnRemotePlayStatusListener listener : playStatusListeners) {
            if (listener != null) {
                listener.onPlayStatus(status, obj);
            }
        }
        LogUtils.i(TAG, "playStatusListeners---size: " + playStatusListeners.size());
    }

    public void removePlayPositionListener(OnRemotePlayPostionListener listener) {
        if (playPostionListeners != null && playPostionListeners.contains(listener)) {
            playPostionListeners.remove(listener);
        }
    }

    public void removePlayStatusListener(OnRemotePlayStatusListener listener) {
        if (playStatusListeners != null && playStatusListeners.contains(listener)) {
            playStatusListeners.remove(listener);
        }
    }

    /**
     * Returns null for an empty ticket number or one with no entry.
     */
    public RemoteRenderBean.RenderBean getCastScreenDevice(String ticketNum) {
        if (!TextUtils.isEmpty(ticketNum) && castScreenBeanList.containsKey(ticketNum)) {
            return castScreenBeanList.get(ticketNum);
        }
        return null;
    }

    /**
     * A null renderer is ignored, and the map is emptied before the put, so only the latest
     * renderer stays.
     */
    public static void addCastScreen(RemoteRenderBean.RenderBean renderBean, String ticketNum) {
        if (renderBean == null) return;
        if (castScreenBeanList != null && castScreenBeanList.size() > 0) {
            castScreenBeanList.clear();
        }
        castScreenBeanList.put(ticketNum, renderBean);
    }

    /**
     * Clears every entry whatever ticketNum is given; the argument is used only in the log line.
     */
    public static void removeCastScreen(String ticketNum) {
        if (castScreenBeanList == null || castScreenBeanList.size() == 0) return;
        castScreenBeanList.clear();
        LogUtils.i(TAG, "移除投屏成功---" + ticketNum);
    }

    /* native function */
    private native void _nativeDLNASetup();

    private native void _nativeDLNARelease();

    private native void _start();

    private native void _stop();

    private native boolean _isRunning();

    private native void _restart();

    private native void _chooseRenderWithUUID(String uuid);

    private native void _renderSetAVTransportWithURI(String url, String extra);

    private native void _play();

    private native void _pause();

    private native void _seekTo(long msec);

    private native void _getPlayPosition();

    private native void _stopPlay();

    private native void _setVolume(int volume);

    private native void _getVolume();

    private native void _setMute(boolean isMute);

    private native void _getMute();


    private native void _renderTransportInfo();

    /**
     * Returns the JSON text that getMediaRenders parses, or null.
     */
    private native String _getMediaRenderList();


}
