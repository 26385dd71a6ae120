/*
 * Model for an activity-scoped presenter that declares no request methods of its own. It keeps the
 * repository manager passed to BaseModel, and its Gson and Application fields are filled after
 * construction.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderNewContract;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@ActivityScope
public class TicketFolderNewModel extends BaseModel implements TicketFolderNewContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public TicketFolderNewModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both references on destroy releases them with the screen. Any later read of
        // these fields sees null.
        this.mGson = null;
        this.mApplication = null;
    }
}
