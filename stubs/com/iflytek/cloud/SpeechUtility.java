// Stand-in for the iFlytek speech SDK in this project: start-up with the app id; there is no engine behind it.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
