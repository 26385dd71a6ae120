/*
 * Loads the ticket-folder list. getTicketFolderList asks the repository manager for the Api
 * Retrofit service and forwards the caller's map unchanged. The injected Gson and Application are
 * kept only until onDestroy clears them.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.TicketFolderBean;
import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderContract;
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
public class TicketFolderModel extends BaseModel implements TicketFolderContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public TicketFolderModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first; the two fields are then nulled, so nothing may use them on
        // this instance afterwards.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<TicketFolderBean>> getTicketFolderList(Map<String, String> map) {
        // The Observable is returned unsubscribed; an empty or incomplete map is passed on as is.
        return mRepositoryManager.obtainRetrofitService(Api.class).getTicketFolderList(map);
    }
}
