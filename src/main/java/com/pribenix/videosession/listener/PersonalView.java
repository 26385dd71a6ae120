/*
 * Success callbacks for applying and cancelling, and for agree, reject and dis actions, each keyed
 * by uid.
 */
package com.pribenix.videosession.listener;

public interface PersonalView {
    void applySuccess();
    void applyCancelSuccess();
    void agreeSuccess(String uid);
    void rejectSuccess(String uid);
    void disSuccess(String uid);
}
