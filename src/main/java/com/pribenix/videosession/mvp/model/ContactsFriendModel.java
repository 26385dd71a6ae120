/*
 * Fragment-scoped model that only keeps injected Gson and Application references and drops them
 * when destroyed. It issues no requests.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.mvp.contract.ContactsFriendContract;

import javax.inject.Inject;

@FragmentScope
public class ContactsFriendModel extends BaseModel implements ContactsFriendContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public ContactsFriendModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base cleanup comes first. Afterwards both fields are null and must not be read.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
