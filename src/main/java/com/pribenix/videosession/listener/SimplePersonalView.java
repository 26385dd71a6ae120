/*
 * Implements every PersonalView method as a no-op, so a caller can subclass it and override only
 * the callbacks it needs.
 */
package com.pribenix.videosession.listener;

public class SimplePersonalView implements PersonalView{

    @Override
    public void applySuccess() {

    }

    @Override
    public void applyCancelSuccess() {

    }

    @Override
    public void agreeSuccess(String uid) {

    }

    @Override
    public void rejectSuccess(String uid) {

    }

    @Override
    public void disSuccess(String uid) {

    }
}
