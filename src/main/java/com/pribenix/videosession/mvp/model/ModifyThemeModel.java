/*
 * Activity-scoped model for ModifyThemeContract whose only request is roomModifyInfo. It forwards
 * the caller's parameter map to the Api service from the repository manager and returns the
 * resulting Observable without changes.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.mvp.contract.ModifyThemeContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ModifyThemeModel extends BaseModel implements ModifyThemeContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public ModifyThemeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        // Cleared after the base cleanup. After onDestroy these fields are null, so the model
        // should not be reused.
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean> roomModifyInfo(Map<String, String> params) {
        // The service is looked up on each call, and the parameter map is passed as-is.
        return mRepositoryManager.obtainRetrofitService(Api.class).roomModifyInfo(params);
    }
}
