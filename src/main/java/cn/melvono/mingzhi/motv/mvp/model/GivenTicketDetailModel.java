/*
 * Passes the detail request straight to the Api Retrofit service taken from the repository
 * manager. It returns that Observable unsubscribed, leaving threading and result handling to the
 * caller.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.GiveTicketDetailBean;
import cn.melvono.mingzhi.motv.mvp.contract.GivenTicketDetailContract;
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
 * 已赠送到院券详情
 */
@ActivityScope
public class GivenTicketDetailModel extends BaseModel implements GivenTicketDetailContract.Model {
    private Gson mGson;
    private Application mApplication;

    /**
     * Gson and Application come as constructor arguments here, so they are set before any method
     * runs.
     */
    @Inject
    public GivenTicketDetailModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<GiveTicketDetailBean>> getGiveTicketDetail(Map<String, String> params) {
        // params goes through unchanged; no request starts until someone subscribes.
        return mRepositoryManager.obtainRetrofitService(Api.class).giveTicketDetail(params);
    }
}
