/*
 * Wraps an iFlytek SpeechRecognizer as one shared instance that records speech to a WAV file while
 * turning it into text. startRecorder creates a recognizer, chooses a file under the given
 * directory, applies parameters and starts listening. The engine then calls back into
 * mRecognizerListener, which sends volume updates and the final text with the file name to
 * OnAudioStatusUpdateListener, and errors to AudioStateListener. release stops listening, and
 * cancel also deletes the file and can switch off text delivery. Session state lives in fields of
 * the one instance, so a new recording resets the previous one's text buffer and file name.
 */
package com.pribenix.videosession.im.audio;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.jess.arms.utils.LogUtils;
import com.pribenix.videosession.utils.JsonParser;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AudioManageXF {
    private static AudioManageXF mInstance;
    private String mDir;
    public static final String TAG = "AudioManageXF";
    private SpeechRecognizer mIat;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    public AudioStateListener mListener;

    // 引擎类型
    private String mEngineType = "cloud";
    private StringBuilder sb;
    private long startTime;
    private String fileName;

    /**
     * Only logs; a non-zero init code does not stop startRecorder from calling startListening.
     */
    private InitListener mInitListener = code -> {
        Log.d(TAG, "SpeechRecognizer init() code = " + code);
        if (code != 0) {
            Log.d(TAG, "语音监听初始化错误code = " + code);
        }
    };
    /**
     * Last return code of startListening; 0 means listening started.
     */
    int ret = 0;
    /**
     * 识别监听器
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            Log.d(TAG, "返回音频数据：" + bytes.length);
            // 实时音量
            updateMicStatus(i);

        }

        @Override
        public void onBeginOfSpeech() {
            LogUtils.i(TAG, "开始说话");
        }

        @Override
        public void onEndOfSpeech() {
            LogUtils.i(TAG, "结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // cancel(false) clears isTranslate, so results arriving after such a cancel are
            // dropped.
            if (!isTranslate) return;
            if (TextUtils.isEmpty(fileName)) return;
            // Partial results arrive over several calls; each is appended to sb, and only when
            // isLast is true is the joined text reported together with the file name.
            String text = JsonParser.parseIatResult(results.getResultString());
            if (sb == null) {
                sb = new StringBuilder();
            }
            sb.append(text);
            if (isLast) {
                LogUtils.i(TAG, "文字转换结果：" + sb.toString());
                if (audioStatusUpdateListener != null) {
                    audioStatusUpdateListener.onComplete(sb.toString(), fileName);
                }

            }
        }

        @Override
        public void onError(SpeechError speechError) {
            LogUtils.i(TAG, speechError.getPlainDescription(true) + "--" + speechError.getErrorDescription());
            if (mListener != null) {
                mListener.onError(speechError.getErrorCode(), speechError.getErrorDescription());
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    private AudioManageXF() {
    }

    public void setOnAudioStateListener(AudioStateListener audioStateListener) {
        mListener = audioStateListener;
    }

    /**
     * Needs mIat and fileName to be set, which startRecorder does just before calling it;
     * asr_audio_path points the engine's saved audio at fileName.
     */
    public void setParam() {
        mIat.setParameter("params", null);
        mIat.setParameter("engine_type", mEngineType);
        mIat.setParameter("result_type", "json");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        mIat.setParameter("vad_bos", "4000"); //设置静音超时时间
        mIat.setParameter("vad_eos", "30000");
        mIat.setParameter("asr_ptt", "1");
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("asr_audio_path", fileName);
    }


    /**
     * Double-checked lazy creation: the lock is only taken while no instance exists yet.
     */
    public static AudioManageXF getInstance() {
        if (mInstance == null) {
            synchronized (AudioManageXF.class) {
                if (mInstance == null) {
                    mInstance = new AudioManageXF();
                }
            }
        }
        return mInstance;
    }

    boolean isTranslate = true;

    public void startRecorder(String dir, Context mContext) {
        // Turns text delivery back on in case an earlier cancel(false) switched it off.
        isTranslate = true;
        mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
        mDir = dir;
        File fileDir = new File(mDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();// 创建文件夹
        }
        // For example, dir "/a" gives "/a/" followed by the current time in milliseconds and
        // ".wav".
        fileName = mDir + File.separator + GenerateFileName();
        setParam();
        // Cleared here so onResult starts a fresh buffer for this session instead of appending to
        // the previous text.
        sb = null;
        ret = mIat.startListening(mRecognizerListener);
        if (ret != 0) {
            LogUtils.i(TAG, "听写失败,错误码：" + ret);
        } else {
            // Taken only on success; onUpdate reports elapsed time as now minus this value.
            startTime = System.currentTimeMillis();
            if (mListener != null) {
                mListener.wellPrepared();
            }
            // Sends the level stored at the end of the previous session with an elapsed time near
            // zero, so the listener gets an update straight away.
            updateMicStatus(volume);
        }
    }

    /**
     * 以当前时间生成文件名称
     */
    private String GenerateFileName() {
        //指定格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //获取当前时间
        Date date = new Date(System.currentTimeMillis());
        // Only the current time in milliseconds goes into the name.
        return System.currentTimeMillis() + ".wav";
    }

    /*
     * 释放资源
     */
    public void release() {
        if (mIat != null) {
            // Stops capture; the recognizer object is kept and is replaced on the next
            // startRecorder.
            mIat.stopListening();
        }
    }

    /*
     * 取消录音
     */
    public void cancel(boolean isTranslate) {
        // Set before stopping so that onResult sees the new value for any results that follow.
        this.isTranslate = isTranslate;
        release();
        // The recording file is removed whatever the flag is; the boolean from delete is not
        // checked, so a failed delete goes unnoticed.
        if (fileName != null) {
            File file = new File(fileName);
            file.delete();
        }
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    private int volume;

    /**
     * 更新语音状态
     */
    private void updateMicStatus(int level) {
        // Stored so startRecorder can send it again at the next start.
        volume = level;
        if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onUpdate(volume, System.currentTimeMillis() - startTime);
        }
    }

    /**
     * onComplete receives the joined text and the WAV path; onUpdate receives the engine's volume
     * level and the milliseconds since startTime.
     */
    public interface OnAudioStatusUpdateListener {

        /**
         * 结束录音回调
         *
         * @param fileName
         */
        void onComplete(String audioTranslate, String fileName);

        /**
         * 录音中
         *
         * @param db
         * @param time
         */
        void onUpdate(int db, long time);
    }


    public interface AudioStateListener {
        void wellPrepared();

        void onError(int code, String message);
    }

    private int SPACE = 100;

    private final Handler mHandler = new Handler();

}
