/*
 * Model behind the fan square page. It forwards square-list, seat, room-access, friend and
 * capacity requests to the Api Retrofit service obtained from the base class's repository manager,
 * and returns each Observable unchanged, leaving subscription and errors to the caller. Gson and
 * Application are injected into fields after construction and cleared by onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.CrowdCanJoinBean;
import com.pribenix.videosession.bean.MoiveFanListBean;
import com.pribenix.videosession.mvp.contract.FanSquareContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * ================================================
 * Description:
 * <p>
 * 心房粉丝页 广场 Model
 * </P>
 */
@FragmentScope
public class FanSquareModel extends BaseModel implements FanSquareContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public FanSquareModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Tears down the base model first, then releases both injected references; no request method
     * reads them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 正在热映 即将上映 心房 粉丝 广场
     *
     * @param map
     * @return
     */
    @Override
    public Observable<BaseDataBean<MoiveFanListBean>> getSquareList(Map<String, String> map) {
        // The map is forwarded as is, and the reply's data part is typed as MoiveFanListBean.
        return mRepositoryManager.obtainRetrofitService(Api.class).getSquareList(map);
    }

    /**
     * 申请加入小群
     *
     * @param map
     * @return
     */
    @Override
    public Observable<BaseDataBean> applySeat(Map<String, String> map) {
        // Calls the same Api method as FanNearbyModel.applySeat, and the reply carries no typed
        // data.
        return mRepositoryManager.obtainRetrofitService(Api.class).applySeat(map);
    }

    /**
     * 申请进入小群
     *
     * @param map
     * @return
     */
    @Override
    public Observable<BaseDataBean<RoomAccess>> roomAccess(Map<String, String> map) {
        // Unlike applySeat, the reply carries a RoomAccess payload from the passport package.
        return mRepositoryManager.obtainRetrofitService(Api.class).roomAccess(map);
    }

    /**
     * 添加好友
     *
     * @param map
     * @return
     */
    @Override
    public Observable<BaseDataBean> friendApply(Map<String, String> map) {
        // Same Api call as FanNearbyModel.friendApply, so both pages send friend requests the same
        // way.
        return mRepositoryManager.obtainRetrofitService(Api.class).friendApply(map);
    }

    /**
     * 判断是否满员
     *
     * @param map
     * @return
     */
    @Override
    public Observable<BaseDataBean<CrowdCanJoinBean>> crowdCanJoin(Map<String, String> map) {
        // The capacity result comes back as a CrowdCanJoinBean inside the common BaseDataBean
        // envelope.
        return mRepositoryManager.obtainRetrofitService(Api.class).crowdCanJoin(map);
    }
}
