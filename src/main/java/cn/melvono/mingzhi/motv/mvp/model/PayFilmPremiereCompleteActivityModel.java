/*
 * Model for the screen shown after a film-premiere payment, with no request methods. It is built
 * with the repository manager, gets Gson and Application through field injection, and clears both
 * references in onDestroy() once the base cleanup has run.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.PayFilmPremiereCompleteActivityContract;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@ActivityScope
public class PayFilmPremiereCompleteActivityModel extends BaseModel implements PayFilmPremiereCompleteActivityContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PayFilmPremiereCompleteActivityModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
