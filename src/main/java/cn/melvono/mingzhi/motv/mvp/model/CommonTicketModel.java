/*
 * Data layer for ticket lists: each method forwards a caller-built parameter map to the HallApi
 * Retrofit service, not the Api interface, obtained from the inherited repository manager, and
 * returns its Observable unchanged. Gson and Application are field-injected after construction and
 * cleared in onDestroy, and no request method touches them.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.CommonTicketContract;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videohall.api.HallApi;
import com.pribenix.videohall.bean.MyTicketsBean;
import com.pribenix.videohall.bean.VideoHallShareBean;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment scope allows the owning fragment component to keep one instance for its lifetime.
 */
@FragmentScope
public class CommonTicketModel extends BaseModel implements CommonTicketContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CommonTicketModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After teardown these fields are null; the request methods rely only on
        // mRepositoryManager.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<MyTicketsBean>> getVideoHallList(Map<String, String> params) {
        // Although named for the video hall list, this calls HallApi.getTicketList and yields
        // MyTicketsBean.
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getTicketList(params);
    }

    @Override
    public Observable<BaseDataBean> ticketProgress(Map<String, String> params) {
        // Returns a raw BaseDataBean with no type argument, so subscribers get an untyped payload
        // and must cast anything they read from it.
        return mRepositoryManager.obtainRetrofitService(HallApi.class).ticketProgress(params);
    }

    @Override
    public Observable<BaseDataBean<VideoHallShareBean>> share(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).share(params);
    }

    @Override
    public Observable<BaseDataBean> ticketDelete(Map<String, String> params) {
        // Like ticketProgress and refundTicket, this returns a raw BaseDataBean; the map is passed
        // through unchecked and the request runs on subscription.
        return mRepositoryManager.obtainRetrofitService(HallApi.class).ticketDelete(params);
    }

    @Override
    public Observable<BaseDataBean> refundTicket(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).refundTicket(params);
    }

}
