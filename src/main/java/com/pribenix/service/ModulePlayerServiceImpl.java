/*
 * Provides the ModulePlayerService implementation that ARouter finds under the player service
 * path; init keeps the passed Context in a field.
 */
package com.pribenix.service;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;

import com.pribenix.module_player.service.ModulePlayerService;

@Route(path = "/player/service/ModulePlayerService")
public class ModulePlayerServiceImpl implements ModulePlayerService {

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }
}
