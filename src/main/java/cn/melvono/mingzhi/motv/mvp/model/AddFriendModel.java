/*
 * Network-backed model for adding a friend. Its one query fetches share information by forwarding
 * the parameter map to the Api Retrofit service from the repository manager. Gson and Application
 * are field-injected after construction and cleared in onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.AddFriendContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.share.bean.ShareInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AddFriendModel extends BaseModel implements AddFriendContract.Model {
    /**
     * Injected into the field after the constructor runs, so it is null during construction.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public AddFriendModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Delegates to Api.getShareInfo unchanged, yielding a ShareInfoBean payload from the share
     * module.
     */
    @Override
    public Observable<BaseDataBean<ShareInfoBean>> getShareInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getShareInfo(params);
    }

    /**
     * Calls the base teardown, then drops both injected references, so they are null afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
