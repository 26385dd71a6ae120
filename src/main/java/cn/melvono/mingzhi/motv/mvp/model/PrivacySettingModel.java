/*
 * Backs the privacy settings screen with two calls. savePersonalInfo goes to PassportApi and
 * returns the raw BaseDataBean. getUserInfo goes to the app's Api and is unwrapped by
 * RxHelper.handleResult() into a UserInfoBean. Gson and Application are injected after
 * construction and cleared in onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.PrivacySettingContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.baserx.RxHelper;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.core.PassportApi;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PrivacySettingModel extends BaseModel
        implements PrivacySettingContract.Model {


    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PrivacySettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    /**
     * Uses the raw BaseDataBean type with no type argument, so any data in it is untyped for the
     * caller.
     */
    @Override
    public Observable<BaseDataBean> savePersonalInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).savePersonalInfo(params);
    }

    /**
     * Uses the same Api call and transformer as PersonalCenterModel.getUserInfo.
     */
    @Override
    public Observable<UserInfoBean> getUserInfo(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getPersonalUserInfo(map).compose(RxHelper.handleResult());
    }
}
