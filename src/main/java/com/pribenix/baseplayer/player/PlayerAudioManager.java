/*
 * Requests and releases music-stream audio focus for playback, and forwards focus changes to a
 * listener supplied by the caller. requestFocus gets the system AudioManager when it is first
 * needed and asks for AUDIOFOCUS_GAIN using one internal listener. abandonFocus releases focus
 * through that same listener. The internal listener forwards permanent gain and loss and only logs
 * transient losses. isRequestFocusSuccess reflects the result of the last request or abandon call.
 */
package com.pribenix.baseplayer.player;

import android.content.Context;
import android.media.AudioManager;

import com.jess.arms.utils.LogUtils;

public class PlayerAudioManager {

    private static final String TAG = "AudioManager";
    private OnAudioFocusChangeListener mListener;
    /**
     * Updated only by requestFocus and abandonFocus. Focus callbacks do not change it.
     */
    private boolean isRequestFocusSuccess = false;
    private Context mContext;
    private AudioManager mAudioManager;

    public PlayerAudioManager( Context context, OnAudioFocusChangeListener listener) {
        // Keeps the application context, so the manager does not hold on to the caller's Activity.
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    public boolean requestFocus() {
        try {
            // The lookup and setMode run only once, on the first request.
            if (null == mAudioManager && null != mContext) {
                mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
            if (null != mOnAudioFocusChangeListener && null != mAudioManager) {
                int requestAudioFocus = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                // True only for AUDIOFOCUS_REQUEST_GRANTED. A failed or delayed grant leaves the
                // flag false.
                isRequestFocusSuccess = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == requestAudioFocus;
                LogUtils.d("AudioManager", "requestFocus --> " + isRequestFocusSuccess);
                return isRequestFocusSuccess;
            }
        } catch (Exception e) {
            // An exception returns false and leaves the flag as it was.
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Before any requestFocus call, mAudioManager is still null, so this returns false without
     * calling the system.
     */
    public boolean abandonFocus() {
        if (null != mOnAudioFocusChangeListener && null != mAudioManager) {
            int abandonFocus = mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            // The flag is the inverse of the abandon result. If abandonAudioFocus returns GRANTED,
            // the flag becomes false and the method returns true.
            isRequestFocusSuccess = AudioManager.AUDIOFOCUS_REQUEST_GRANTED != abandonFocus;
            LogUtils.d("AudioManager", "abandonFocus --> " + isRequestFocusSuccess);
            return !isRequestFocusSuccess;
        }
        return false;
    }

    /**
     * The same instance must be passed to both requestAudioFocus and abandonAudioFocus, because
     * AudioManager matches the release to the request by listener.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    LogUtils.d(TAG, "AUDIOFOCUS_GAIN");
                    if(null != mListener){
                        mListener.onFocusGain();
                    }
                    break;
                // The permanent loss is forwarded, but isRequestFocusSuccess still reads true
                // afterwards.
                case AudioManager.AUDIOFOCUS_LOSS:
                    LogUtils.d(TAG, "AUDIOFOCUS_LOSS");
                    if(null != mListener){
                        mListener.onFocusLoss();
                    }
                    break;
                // Transient losses, including the duck case below, are only logged. The caller's
                // listener is not told about them.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    LogUtils.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    LogUtils.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
            }
        }
    };

    public boolean isRequestFocusSuccess(){
        return isRequestFocusSuccess;
    }

    public interface OnAudioFocusChangeListener {

        void onFocusLoss();

        void onFocusGain();
    }
}
