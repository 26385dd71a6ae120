/*
 * Activity-scoped model that gets its repository manager through the constructor and its Gson and
 * Application afterwards by field injection, then drops both fields in onDestroy.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.mainticket.mvp.contract.AllRoomContract;

import javax.inject.Inject;

@ActivityScope
public class AllRoomModel extends BaseModel implements AllRoomContract.Model {
    /**
     * Package-private so the injector in this package can assign it; null before injection and
     * again after onDestroy.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public AllRoomModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs base cleanup first, then clears the injected references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
