/*
 * Sends password-recovery requests. backPwd passes its parameter map to the Retrofit Api service
 * it gets from the repository manager and returns the Observable of login data. Gson and
 * Application are set after construction and cleared in onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.BackPwdContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class BackPwdModel extends BaseModel implements BackPwdContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public BackPwdModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base teardown runs before the fields are set to null, and backPwd does not read either
     * field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<LoginDataBean>> backPwd(Map<String, String> params) {
        // The map is passed on unchanged, and the service is looked up again on every call.
        return mRepositoryManager.obtainRetrofitService(Api.class).backPwd(params);
    }
}
