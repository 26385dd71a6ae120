/*
 * Backs the ticket-giving screen with four network calls: creating a give code, destroying one,
 * loading the detail of a given ticket and loading SKU information. Each passes the caller's map
 * unchanged to the Api service from the repository manager and returns that Observable. Nothing is
 * cached, combined or ordered here, so any sequence between the calls is left to the caller.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.GiveCodeBean;
import cn.melvono.mingzhi.motv.bean.GiveTicketDetailBean;
import cn.melvono.mingzhi.motv.mvp.contract.GiveTicketContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.mainticket.bean.SkuInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class GiveTicketModel extends BaseModel implements GiveTicketContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public GiveTicketModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base cleanup first, then the injected references are dropped.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<GiveCodeBean>> createGiveCode(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).createGiveCode(params);
    }

    @Override
    public Observable<BaseDataBean> destroyGiveCode(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).destroyGiveCode(params);
    }

    @Override
    public Observable<BaseDataBean<GiveTicketDetailBean>> getGiveTicketDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).giveTicketDetail(params);
    }

    @Override
    public Observable<BaseDataBean<SkuInfoBean>> getSKUInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getSKUInfo(params);
    }
}
