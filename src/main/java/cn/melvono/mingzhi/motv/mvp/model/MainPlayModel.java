/*
 * Holds no requests of its own: it only carries the repository manager into BaseModel, plus
 * injected Gson and Application fields that onDestroy clears after the base teardown.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.MainPlayContract;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@ActivityScope
public class MainPlayModel extends BaseModel implements MainPlayContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;


    @Inject
    public MainPlayModel(IRepositoryManager repositoryManager) {

        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the model keeps no reference to the Application after destruction.
        mGson = null;
        mApplication = null;
    }
}
