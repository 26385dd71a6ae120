/*
 * Supplies the personal center screen's network calls through the Api service obtained from the
 * repository manager. Three of them pass the response through RxHelper.handleResult(), which turns
 * the stream into the bare bean type. getReadPoint instead returns the BaseDataBean wrapper
 * untouched for the caller to unwrap. Gson and Application are injected after construction and
 * cleared in onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.PersonalCenterBean;
import cn.melvono.mingzhi.motv.bean.PersonalMessage;
import cn.melvono.mingzhi.motv.bean.ReadPointBean;
import cn.melvono.mingzhi.motv.mvp.contract.PersonalCenterContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.baserx.RxHelper;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.module_passport.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PersonalCenterModel extends BaseModel implements PersonalCenterContract.Model  {
    /**
     * Package-private so the members injector can assign it. It is null after onDestroy.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PersonalCenterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<PersonalCenterBean> getPersonalCenterData(Map<String, String> map) {
        // compose applies the transformer to the whole stream, so callers subscribe to
        // PersonalCenterBean items directly.
        return mRepositoryManager.obtainRetrofitService(Api.class).getPersonalCenterData(map)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<UserInfoBean> getUserInfo(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getPersonalUserInfo(map).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<PersonalMessage> getMessageInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getMessageInfo(params)
                .compose(RxHelper.handleResult());
    }

    /**
     * Unlike the other three calls, there is no handleResult step here, so the list arrives inside
     * its wrapper.
     */
    @Override
    public Observable<BaseDataBean<List<ReadPointBean>>> getReadPoint(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getReadPoint(params);
    }

}
