/*
 * Serves the mobile detail screen with one request. getMobileInfo hands its parameter map to the
 * Api service obtained from the repository manager and returns the Observable of a
 * MobileMirInfoBean envelope as it is. Gson and Application are injected after construction and
 * cleared in onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.MobileMirInfoBean;
import cn.melvono.mingzhi.motv.mvp.contract.MobileMirDetailContract;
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
public class MobileMirDetailModel extends BaseModel implements MobileMirDetailContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MobileMirDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<MobileMirInfoBean>> getMobileInfo(Map<String, String> map) {
        // No request is sent until the returned Observable is subscribed.
        return mRepositoryManager.obtainRetrofitService(Api.class).getMoibleMirInfo(map);
    }
}
