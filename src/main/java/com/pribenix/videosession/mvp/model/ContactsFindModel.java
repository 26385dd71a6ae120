/*
 * Fragment-scoped model whose only behaviour is to hold injected Gson and Application references
 * and release them on destroy. It makes no requests of its own.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.mvp.contract.ContactsFindContract;

import javax.inject.Inject;

@FragmentScope
public class ContactsFindModel extends BaseModel implements ContactsFindContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public ContactsFindModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base class cleans up first, and then both fields are set to null, so neither may be
        // used after this call.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
