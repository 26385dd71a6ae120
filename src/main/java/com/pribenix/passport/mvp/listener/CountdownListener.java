/*
 * Callback pair a countdown reports to: a finish text and a time value.
 */
package com.pribenix.passport.mvp.listener;

public interface CountdownListener {
    void timeOnFinish(String text);
    void getTimeListener(long time);
}
