/*
 * Loads ticket-folder detail data. getTicketFolderDetail obtains the Api Retrofit service from the
 * repository manager and passes the caller's map straight to ticketFolderDetail. The Gson and
 * Application fields are injected after construction and cleared in onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.TicketFolderDetailBean;
import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderDetailContract;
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
public class TicketFolderDetailModel extends BaseModel implements TicketFolderDetailContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public TicketFolderDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs before the fields are cleared; afterwards, mGson and mApplication
        // are null for the rest of this instance's life.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<TicketFolderDetailBean>> getTicketFolderDetail(Map<String, String> map) {
        // The service method is named ticketFolderDetail, not getTicketFolderDetail. The map is
        // neither checked nor copied, and the Observable goes back unsubscribed.
        return mRepositoryManager.obtainRetrofitService(Api.class).ticketFolderDetail(map);
    }
}
