/*
 * Turns touch events from a host view into a recording lifecycle on the shared AudioManageXF and
 * reports each step through AudioCallBack. DOWN runs the optional checks, registers for level
 * updates and starts recording. MOVE marks the finger inside or outside the AudioView bounds. UP
 * or CANCEL calls stopAudio. stopAudio discards an outside release, keeps one longer than 1000 ms,
 * and otherwise cancels and reports too short. onUpdate counts down from mTimeTotal seconds by
 * wall clock and stops the recording itself when time runs out, and isStarted makes each recording
 * stop only once.
 */
package com.pribenix.videosession.im.audio;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

public class AudioRecorderHelper implements AudioManageXF.AudioStateListener, AudioManageXF.OnAudioStatusUpdateListener {

    public static final String TAG = "AudioRecorderHelper";
    public static final int STATE_NORMAL = 1;
    public static final int STATE_RECORDERING = 2;
    public static final int STATE_OUTSIDE = 3;
    public static final int STATE_INSIDE = 4;
    /**
     * Default limit and warning threshold, both in seconds as onUpdate compares them.
     */
    public static final int TIME_TOTAL = 30;
    public static final int TIME_PROMPT = 10;
    public static final int EXCEPTION_TOOSHORT_CODE = 1001;
    public static final String EXCEPTION_TOOSHORT_TEXT = "说话时间太短";

    private Context mContext;
    private AudioManageXF mAudioManage;
    private AudioCallBack mAudioCallBack;
    private AudioView mAudioView;
    private CheckExceptionCallback mExceptionCallback;
    /**
     * Seconds allowed per recording; the countdown begins once at most mTimePrompt seconds remain.
     */
    private long mTimeTotal = TIME_TOTAL;
    private long mTimePrompt = TIME_PROMPT;
    /**
     * Wall-clock start of the current recording in milliseconds, used by onUpdate, onComplete and
     * stopAudio.
     */
    private long mTimeBegin;
    private long mTimeCountDown;
    /**
     * Stays null when the context has no external cache directory; it is passed to startRecorder
     * as is.
     */
    private String DIR;
    /**
     * Set while the last move was outside the AudioView bounds; an outside release discards the
     * recording.
     */
    private boolean isOuter = false;
    private boolean isCountDown = false;
    /**
     * Set on every DOWN and cleared on UP or CANCEL, even when the checks abort the recording.
     */
    private boolean isTouch = false;
    /**
     * True from recorderStart until stopAudio handles that recording.
     */
    private boolean isStarted = false;

    private View mTouchView;

    public AudioRecorderHelper(Context context) {
        mContext = context;
        mAudioManage = AudioManageXF.getInstance();
        mAudioManage.setOnAudioStateListener(this);
        File file = context.getExternalCacheDir();
        if (file != null) {
            DIR = file.getAbsolutePath() + "/SmartCinema/VoiceCache";
        }
    }

    public AudioRecorderHelper(Context context, int total, int prompt) {
        this(context);
        mTimeTotal = total;
        mTimePrompt = prompt;
    }

    public void setTimeParams(int total, int prompt) {
        mTimeTotal = total;
        mTimePrompt = prompt;
    }

    public interface CheckExceptionCallback {
        boolean hasNetwork();

        boolean hasPremission();

        boolean isConnectMicro();
    }

    public interface AudioCallBack {
        void onRecordStart(View view);

        void onRecordEnd(View view);

        void onRecording(View view, int vol, boolean isOuter, boolean isCountDown, int countDown);

        void onStateChange(View view, int status, boolean isCountDown);

        void onRecordComplete(View view, int second, String stringBuffer, String mCurrentFilePath);

        void onFail(View view, int errorCode, String errorMsg);
    }

    /**
     * Nothing is done here, since onRecordStart is already reported synchronously from
     * ACTION_DOWN.
     */
    @Override
    public void wellPrepared() {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.i(TAG, "AudioRecorderHelper::onError_code=" + errorCode + ",errorMsg=" + errorMsg);
        if (mAudioCallBack != null) {
            // Errors are forwarded with the view given to setAudioCallback.
            mAudioCallBack.onFail(mTouchView, errorCode, errorMsg);
        }

    }

    public void handleEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Set before the checks, so isRecording() reports true while the finger is down
                // even if no recording started.
                isTouch = true;
                // A failed check returns silently. isStarted stays false, so later MOVE and UP
                // events do nothing but update isTouch.
                if (mExceptionCallback != null) {// 无网络检测
                    if (!mExceptionCallback.hasNetwork()) {
                        return;
                    }
                    if (!mExceptionCallback.hasPremission()) {//无权限检测
                        return;
                    }
                    // Unlike the other two checks, a true result here aborts.
                    if (mExceptionCallback.isConnectMicro()) {//连麦检测
                        return;
                    }

                }
                mAudioManage.setOnAudioStatusUpdateListener(this);
                recorderStart();//开始录音
                recorderStatusChange(AudioRecorderHelper.STATE_RECORDERING);//状态切换
                if (mAudioCallBack != null) {
                    mAudioCallBack.onRecordStart(mTouchView);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // Without bounds, inside or outside cannot be decided; without a recording there is
                // nothing to mark.
                if (mAudioView == null || !isStarted) {
                    return;
                }

                // Edges count as outside: with left 0 and right 200, x = 200 is outside and x =
                // 199 is inside. Coordinates are those of the view receiving the events.
                if (moveX <= (mAudioView.moveLeft()) || moveX >= mAudioView.moveRight() || moveY <= mAudioView.moveTop() || moveY >= mAudioView.moveBottom()) {
                    isOuter = true;
                    recorderStatusChange(STATE_OUTSIDE);//状态切换
                } else {
                    isOuter = false;
                    recorderStatusChange(STATE_INSIDE);//状态切换
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                stopAudio();
                break;
        }
    }

    /**
     * The view passed here is handed back as the first argument of every callback.
     */
    public void setAudioCallback(View v, AudioCallBack callback) {
        mTouchView = v;
        mAudioCallBack = callback;
    }

    public void setAudioView(AudioView view) {
        mAudioView = view;
    }

    public void setExceptionCallback(CheckExceptionCallback callback) {
        mExceptionCallback = callback;
    }

    private void recorderStart() {
        mTimeBegin = System.currentTimeMillis();
        // Flags from the previous gesture are cleared before the new recording starts.
        isCountDown = false;
        isOuter = false;
        isStarted = true;
        mAudioManage.startRecorder(DIR, mContext);
    }

    public void recorderCancel() {
        mAudioManage.cancel(false);
    }

    public void recorderComplete() {
        release();
    }

    public void release() {
        mAudioManage.release(); // 释放资源
    }

    private void recorderStatusChange(int status) {
        if (mAudioCallBack != null) {
            // Each state report carries the current countdown flag.
            mAudioCallBack.onStateChange(mTouchView, status, isCountDown);
        }
    }

    @Override
    public void onUpdate(int db, long time) {
        Log.i(TAG, "AudioRecorderHelper::onUpdate_mTimeCountDown=" + mTimeCountDown);
        if (db >= 4) {
            db = 4;
        }
        long timeBack = System.currentTimeMillis();
        // Whole seconds elapsed: 21.4 s gives 21, so with a 30 s total the countdown is 9, which
        // is ≤ 10 and turns isCountDown on.
        long seconds = (timeBack - mTimeBegin) / 1000;
        mTimeCountDown = mTimeTotal - seconds;
        // At 30 s or later the countdown would be 0 or less.
        if (mTimeCountDown < 1) {
            // Clamped at 1 and stopped here. The later UP finds nothing left to stop.
            mTimeCountDown = 1;
            stopAudio();
        }
        if (mTimeCountDown <= mTimePrompt) {//剩余时间减显示提示
            isCountDown = true;
        }
        if (mAudioCallBack != null) {
            mAudioCallBack.onRecording(mTouchView, db, isOuter, isCountDown, (int) mTimeCountDown);
        }

    }

    @Override
    public void onComplete(String stringBuffer, String mCurrentFilePath) {
        long timeEnd = System.currentTimeMillis();
        // Measured to the moment this callback arrives, not to the release, e.g. arriving 4.7 s
        // after start reports 4.
        long duration = (timeEnd - mTimeBegin);
        if (mAudioCallBack != null) {
            mAudioCallBack.onRecordComplete(mTouchView, (int) (duration / 1000), stringBuffer, mCurrentFilePath);
        }

    }

    private void stopAudio() {
        // Guards against a second stop when onUpdate ended the recording before UP arrived.
        if (!isStarted) {
            return;
        }
        isStarted = false;
        if (isOuter) {
            recorderCancel();
            recorderStatusChange(STATE_NORMAL);
            if (mAudioCallBack != null) {
                mAudioCallBack.onRecordEnd(mTouchView);
            }
        } else {
            long timeEnd = System.currentTimeMillis();
            long duration = (timeEnd - mTimeBegin);
            // The limit is strict: exactly 1000 ms is too short and fails with code 1001. That
            // path reports only onFail, without onRecordEnd or a state change.
            if (duration > 1000) {
                recorderComplete();
                recorderStatusChange(STATE_NORMAL);
                if (mAudioCallBack != null) {
                    mAudioCallBack.onRecordEnd(mTouchView);
                }
            } else {
                recorderCancel();
                if (mAudioCallBack != null) {
                    mAudioCallBack.onFail(mTouchView, EXCEPTION_TOOSHORT_CODE, EXCEPTION_TOOSHORT_TEXT);
                }
            }
        }
        restoreAudio();
    }

    /**
     * Clears the outside and countdown flags; RecorderTouch.restore calls it for hosts.
     */
    public void restoreAudio() {
        isOuter = false;
        isCountDown = false;
    }
    /**
     * Reports whether a finger is down on the view, not whether the recorder runs.
     */
    public boolean isRecording(){
        return isTouch;
    }
}
