/*
 * Carries no requests: it passes the repository manager to BaseModel and holds injected Gson and
 * Application fields, which onDestroy nulls after the base teardown. It uses activity scope.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.MainTicketFragmentContract;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@ActivityScope
public class MainTicketFragmentModel extends BaseModel implements MainTicketFragmentContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;


    @Inject
    public MainTicketFragmentModel(IRepositoryManager repositoryManager) {

        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on, any use of mGson or mApplication sees null.
        mGson = null;
        mApplication = null;
    }
}
