/*
 * Supplies the drawer-list screen with its data. getDrawerList asks the repository manager for the
 * Api Retrofit service and forwards the parameter map to it unchanged. The injected Gson and
 * Application fields are held only until onDestroy sets them back to null.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.DrawerListBean;
import cn.melvono.mingzhi.motv.mvp.contract.TicketDrawerListContract;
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
public class TicketDrawerListModel extends BaseModel implements TicketDrawerListContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public TicketDrawerListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, and then both references are dropped, so any later use of
        // mGson or mApplication on this instance would meet null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<DrawerListBean>> getDrawerList(Map<String, String> map) {
        // The Observable is returned without subscribing, so the caller decides when and on which
        // scheduler the request runs.
        return mRepositoryManager.obtainRetrofitService(Api.class).getDrawerList(map);
    }
}
