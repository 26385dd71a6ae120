/*
 * Model for an activity-scoped presenter that declares no request methods. It only keeps the
 * repository manager passed to BaseModel, and its Gson and Application fields are filled after
 * construction and cleared on destroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.UserAllCouponsContract;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@ActivityScope
public class UserAllCouponsModel extends BaseModel implements UserAllCouponsContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public UserAllCouponsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these fields releases the injected objects. Any later read sees null.
        this.mGson = null;
        this.mApplication = null;
    }

}
