/*
 * Model for an activity-scoped presenter that passes two friend-related requests on to the app's
 * Api Retrofit service. Each method takes a map of string parameters, gets the Api service from
 * the repository manager, and returns its Observable without changes. Gson and Application are
 * injected after construction and cleared on destroy, but neither request method reads them.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.UserFriendBean;
import cn.melvono.mingzhi.motv.mvp.contract.UserCommunictionContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class UserCommunictionModel extends BaseModel implements UserCommunictionContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public UserCommunictionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy these are null. The request methods still work because they use only
        // mRepositoryManager.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<UserFriendBean>> pushUserAddress(Map<String, String>  params) {
        // The service is fetched again on every call. The parameter map goes through untouched, so
        // its required keys are set by Api's declaration.
        return mRepositoryManager.obtainRetrofitService(Api.class).pushUserAddress(params);
    }

    @Override
    public Observable<BaseDataBean> agreeAddFriend(Map<String, String> params) {
        // Returns a raw BaseDataBean with no typed payload, so callers can only inspect the
        // wrapper.
        return mRepositoryManager.obtainRetrofitService(Api.class).agreeAddFriend(params);
    }
}
