/*
 * Model for the final step of the personal guide. It forwards a parameter map to
 * PassportApi.getLightParams and returns an Observable typed with UserInfoBean. Gson and
 * Application are injected into fields and nulled in onDestroy.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.core.PassportApi;
import com.pribenix.passport.mvp.contract.PersonGuideFinishContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PersonGuideFinishModel extends BaseModel implements PersonGuideFinishContract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PersonGuideFinishModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
    /**
     * Base cleanup first, then both injected fields are released so the model holds no references
     * afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The reply is typed as UserInfoBean, not as a separate lighting type, so callers read the
     * result through the user-info fields.
     */
    @Override
    public Observable<BaseDataBean<UserInfoBean>> getLightParams(Map<String, String> parmars) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).getLightParams(parmars);
    }
}
