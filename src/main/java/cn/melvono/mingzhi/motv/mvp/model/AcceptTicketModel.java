/*
 * Network-backed model for the accepted-ticket list. Its single query forwards the parameter map
 * to the Api Retrofit service obtained from the repository manager and returns the resulting
 * Observable. Gson and Application are injected into fields after construction and are cleared
 * again in onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.AcceptTicketBean;
import cn.melvono.mingzhi.motv.mvp.contract.AcceptTicketContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AcceptTicketModel extends BaseModel implements AcceptTicketContract.Model {
    /**
     * Field-injected after the constructor returns, so this is null inside the constructor.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public AcceptTicketModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Delegates unchanged to Api.acceptTicketList; the returned Observable carries the request,
     * and any threading or error handling is left to the subscriber.
     */
    @Override
    public Observable<BaseDataBean<List<AcceptTicketBean>>> getAcceptTicketList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).acceptTicketList(params);
    }

    /**
     * Runs the base teardown first, then drops the Gson and Application references; calls made
     * after this see null fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
