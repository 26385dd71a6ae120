/*
 * Holds one app-wide countdown of 60 seconds that ticks each second, reports each tick and the end
 * to the registered listener, and records whether it has finished. The shared instance is created
 * lazily through a holder class. The constructor only builds the timer, so callers must start
 * countDownTimer themselves.
 */
package com.pribenix.passport.utils;

import android.os.CountDownTimer;

import com.pribenix.passport.mvp.listener.CountdownListener;

/**
 * 倒计时工具类
 */

public class CountDownUtil {
    public CountDownTimer countDownTimer;
    public long lastCodeMsgTime;
    // 倒计时是否结束
    public boolean isSendCodeTimeFinish = true;
    private CountdownListener mListener;

    public static CountDownUtil instance() {
        return CountDownHolder.holder;
    }

    private static class CountDownHolder {
        private static CountDownUtil holder = new CountDownUtil();
    }

    private CountDownUtil() {
        initTimer();
    }

    /**
     * Only one listener is kept; registering replaces the previous one.
     */
    public void regist(CountdownListener listener) {
        mListener = listener;
    }

    public void unRegist() {
        mListener = null;
    }

    /**
     * 初始化倒计时器
     */
    public void initTimer() {
        // 60000 ms in steps of 1000 ms gives about 60 onTick calls before onFinish.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mListener != null) {
                    mListener.getTimeListener(millisUntilFinished);
                }
                // The flag turns false only when a tick arrives, not at the moment the timer is
                // started.
                isSendCodeTimeFinish = false;
            }

            @Override
            public void onFinish() {
                if (mListener != null) {
                    // The final remaining time is reported as the text "0".
                    mListener.timeOnFinish("0");
                }
                isSendCodeTimeFinish = true;
                this.cancel();
            }
        };
    }
}
