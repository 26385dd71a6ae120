/*
 * Gives the combined-photo screen four network calls, each a thin pass-through to the Api service
 * from the repository manager. The Api methods behind them carry a Premiere prefix and names that
 * differ from the ones here. The query and create calls both resolve to CreateMovieTaskBean, so
 * their responses share one type. The injected Gson and Application are released in onDestroy
 * after the base teardown.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.ChangeFaceDetailModelBean;
import com.pribenix.videosession.bean.CreateMovieTaskBean;
import com.pribenix.videosession.mvp.contract.CreateCombinePhotoContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CreateCombinePhotoModel extends BaseModel implements CreateCombinePhotoContract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    /**
     * Only the repository manager comes in through the constructor; the fields are written
     * afterwards.
     */
    @Inject
    public CreateCombinePhotoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Routed to queryPremiereMagicFaceTask; params is forwarded as given, with no key added or
     * checked.
     */
    @Override
    public Observable<BaseDataBean<CreateMovieTaskBean>> queryMagicTask(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).queryPremiereMagicFaceTask(params);
    }

    /**
     * The face templates come back through getPremiereFaceTemplate as a single
     * ChangeFaceDetailModelBean, not as a list.
     */
    @Override
    public Observable<BaseDataBean<ChangeFaceDetailModelBean>> getModelList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getPremiereFaceTemplate(params);
    }

    @Override
    public Observable<BaseDataBean<CreateMovieTaskBean>> createMagicTask(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).createPremiereMagicFaceTask(params);
    }

    /**
     * Share data is parsed into ShareInfoBean from the share package, by way of
     * getPremiereShareInfo.
     */
    @Override
    public Observable<BaseDataBean<ShareInfoBean>> getShareInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getPremiereShareInfo(params);
    }
}
