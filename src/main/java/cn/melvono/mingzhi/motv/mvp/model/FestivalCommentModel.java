/*
 * Holds the festival-comment screen's model but defines no data calls; it keeps only the base
 * class's repository manager and the injected Gson and Application.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.FestivalCommentContract;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@ActivityScope
public class FestivalCommentModel extends BaseModel implements FestivalCommentContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public FestivalCommentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after the base cleanup so the model stops referencing them.
        this.mGson = null;
        this.mApplication = null;
    }
}
