/*
 * Fragment-scoped model for KolDetailShowContract with no requests of its own. It keeps the
 * repository manager in BaseModel and holds the injected Gson and Application until onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.mvp.contract.KolDetailShowContract;

import javax.inject.Inject;

@FragmentScope
public class KolDetailShowModel extends BaseModel implements KolDetailShowContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public KolDetailShowModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy(); from then on both fields are null, so the model should
        // not be used again.
        this.mGson = null;
        this.mApplication = null;
    }
}
