/*
 * Activity-scoped model that only holds injected Gson and Application references and clears them
 * on destroy. It makes no requests.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.mvp.contract.ContactsContract;

import javax.inject.Inject;

@ActivityScope
public class ContactsModel extends BaseModel implements ContactsContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public ContactsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // After the base cleanup, both fields become null, so they must not be used later.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
