/*
 * Data layer for the points screen: each method passes a caller-built parameter map to the
 * matching call on the Api Retrofit service obtained from the inherited repository manager and
 * returns that call's Observable unchanged. The repository manager arrives through the
 * constructor, while Gson and Application are set afterwards by field injection and cleared in
 * onDestroy. No method here reads mGson or mApplication, so the network calls rely only on the
 * repository manager.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.CashRuleBean;
import cn.melvono.mingzhi.motv.bean.MyPointBean;
import cn.melvono.mingzhi.motv.bean.PointsRecordBean;
import cn.melvono.mingzhi.motv.bean.PointsUserAccountInfoBean;
import cn.melvono.mingzhi.motv.bean.WechatAuthInfoBean;
import cn.melvono.mingzhi.motv.bean.WechatAuthInfoUserinfoBean;
import cn.melvono.mingzhi.motv.mvp.contract.CLMyPointsContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * The activity scope lets the component that owns this model keep one instance for that
 * component's lifetime.
 */
@ActivityScope
public class CLMyPointsModel extends BaseModel implements CLMyPointsContract.Model {
    /**
     * Package-visible rather than private so the members injector in the same package can assign
     * it directly.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CLMyPointsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected references at teardown; any use of these fields after onDestroy
        // sees null.
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<BaseDataBean<PointsUserAccountInfoBean>> getUserInfo(Map<String, String> params) {
        // No request is made here; the returned Observable carries out the call when subscribed,
        // and the map goes through unchecked, so its keys and values are entirely the caller's
        // responsibility.
        return mRepositoryManager.obtainRetrofitService(Api.class).getPointsUserAccountInfo(params);
    }

    @Override
    public Observable<BaseDataBean<PointsRecordBean>> getRecordList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getRecordList(params);
    }

    @Override
    public Observable<BaseDataBean<WechatAuthInfoBean>> getWeChatAuthInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getWeChatAuthInfo(params);
    }

    @Override
    public Observable<BaseDataBean<CashRuleBean>> getCashRuleInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getCashRuleInfo(params);
    }

    @Override
    public Observable<BaseDataBean<WechatAuthInfoUserinfoBean>> bindWeChat(Map<String, String> params) {
        // Returns user info for the bound account wrapped in BaseDataBean; success or failure has
        // to be read from that wrapper by the subscriber.
        return mRepositoryManager.obtainRetrofitService(Api.class).bindWeChat(params);
    }

    /**
     * Despite the name, this goes to the Api service's getInviteCode; CLPointsConvertModel maps
     * getShareInfo to the same endpoint.
     */
    @Override
    public Observable<BaseDataBean<MyPointBean>> getShareInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getInviteCode(params);
    }

}
