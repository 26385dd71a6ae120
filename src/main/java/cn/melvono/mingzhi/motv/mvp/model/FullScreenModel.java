/*
 * Holds the full-screen view's model but defines no data calls; it keeps the base class's
 * repository manager and the injected Gson and Application.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.FullScreenContract;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@ActivityScope
public class FullScreenModel extends BaseModel implements FullScreenContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public FullScreenModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base cleanup so the model no longer references them.
        this.mGson = null;
        this.mApplication = null;
    }
}
