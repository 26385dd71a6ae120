/*
 * Makes no requests: it passes the repository manager to BaseModel and keeps injected Gson and
 * Application fields, which onDestroy nulls. Unlike the other models here, it carries fragment
 * scope.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.MultiUserBulletContract;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@FragmentScope
public class MultiUserBulletModel extends BaseModel implements MultiUserBulletContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MultiUserBulletModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, mGson and mApplication read as null.
        this.mGson = null;
        this.mApplication = null;
    }
}
