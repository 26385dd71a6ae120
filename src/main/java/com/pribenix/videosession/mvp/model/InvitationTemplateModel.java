/*
 * Model for the invitation-template screen. It holds the repository manager passed to BaseModel
 * plus injected Gson and Application fields, and defines no data calls beyond clearing those
 * fields on destroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.mvp.contract.InvitationTemplateContract;

import javax.inject.Inject;

@ActivityScope
public class InvitationTemplateModel extends BaseModel implements InvitationTemplateContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public InvitationTemplateModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing both references after BaseModel's own teardown leaves them null, so they
        // cannot be used after destroy.
        this.mGson = null;
        this.mApplication = null;
    }
}
