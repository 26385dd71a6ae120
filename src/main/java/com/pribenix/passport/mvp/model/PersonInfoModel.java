/*
 * Data layer for the personal-info screen. Every request method hands its string parameter map
 * unchanged to the PassportApi Retrofit service, which it obtains from the repository manager on
 * each call. The returned Observable is passed back to the caller without being subscribed. The
 * Gson and Application fields are injected after construction and cleared in onDestroy.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.bean.CommonBean;
import com.pribenix.passport.bean.LightBean;
import com.pribenix.passport.bean.SendCodeBean;
import com.pribenix.passport.core.PassportApi;
import com.pribenix.passport.mvp.contract.PersonInfoContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PersonInfoModel extends BaseModel implements PersonInfoContract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PersonInfoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling happens after the base teardown, so code that runs later and reads mGson or
        // mApplication gets null.
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 保存用户我的信息
     */
    @Override
    public Observable<BaseDataBean<UserInfoBean>> saveUserInfo(Map<String, String> params) {
        // saveUserInfo and getUserInfo both yield UserInfoBean, while savePersonalInfo below
        // returns a raw BaseDataBean, so its callers receive no typed payload.
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).saveUserInfo(params);
    }

    /**
     * 获取用户我的信息
     */
    @Override
    public Observable<BaseDataBean<UserInfoBean>> getUserInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).getUserInfo(params);
    }

    /**
     * 保存用户个人信息
     */
    @Override
    public Observable<BaseDataBean> savePersonalInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).savePersonalInfo(params);
    }

    /**
     * 发送验证码
     */
    @Override
    public Observable<BaseDataBean<SendCodeBean>> sendCode(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).sendCode(params);
    }

    /**
     * 上传图片
     */
    @Override
    public Observable<BaseDataBean<CommonBean>> uploadImage(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).uploadImage(params);
    }

    /**
     * 获取证件照各种信息参数
     */
    @Override
    public Observable<BaseDataBean<LightBean>> getLightParams(Map<String, String> params) {
        // The service method here is getPersonLightParams, not getLightParams; renaming either
        // side must keep this mapping intact.
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).getPersonLightParams(params);
    }
}
