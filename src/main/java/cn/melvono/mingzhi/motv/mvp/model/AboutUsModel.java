/*
 * Dagger creates it through the @Inject constructor with the repository manager, then fills mGson
 * and mApplication by field injection. It declares no data methods.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.AboutUsContract;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

/**
 * 关于我们: the screen reads only local config, so the model asks the server for nothing.
 */
@ActivityScope
public class AboutUsModel extends BaseModel implements AboutUsContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public AboutUsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Base cleanup runs first; then both injected references are dropped so this model no longer
     * holds them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
