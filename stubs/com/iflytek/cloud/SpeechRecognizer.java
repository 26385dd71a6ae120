// Stand-in for the iFlytek speech SDK in this project: a recogniser that hears nothing: when listening stops it reports a "no speech" error and no result.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {
    private static final int ERROR_NO_SPEECH = 1;

    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        return 0;
    }

    public void stopListening() {
        RecognizerListener l = listener;
        listener = null;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onError(new SpeechError(ERROR_NO_SPEECH, "未识别到语音")));
    }
}
