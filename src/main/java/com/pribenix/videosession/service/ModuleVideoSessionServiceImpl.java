/*
 * Implements the video-session module service that ARouter exposes under the route below. init
 * keeps the given context, roomFromScreenExit passes the room id to the SceneApiUtil singleton,
 * and createRoom builds a new RoomCreateController on each call and passes the flag to its
 * createRoom.
 */
package com.pribenix.videosession.service;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;

import com.pribenix.module_videosession.service.ModuleVideoSessionService;
import com.pribenix.videosession.scene.RoomCreateController;
import com.pribenix.videosession.utils.SceneApiUtil;

@Route(path = "/videosession/service/ModuleVideoSessionService")
public class ModuleVideoSessionServiceImpl implements ModuleVideoSessionService {

    Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void roomFromScreenExit(String roomID) {
        SceneApiUtil.getInstance().roomFromScreenExit(roomID);
    }

    @Override
    public void createRoom(Activity mActivity, int roomType, int fromSource, boolean flag) {
        new RoomCreateController(mActivity, roomType, fromSource).createRoom(flag);

    }
}
