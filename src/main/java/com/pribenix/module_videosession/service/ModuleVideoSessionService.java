/*
 * Router-provided contract that creates a video-session room from an Activity and reports when a
 * room leaves the screen.
 */
package com.pribenix.module_videosession.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ModuleVideoSessionService extends IProvider {

    void createRoom(Activity activity, int roomCapacity,int interactionType, boolean isItemShow);

    void roomFromScreenExit(String roomId);
}
