/*
 * Declares the crowdfunding detail screen's data call and its result callbacks, linked through
 * RxJava Observables of BaseDataBean.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.CrowdDetialInfo;
import com.pribenix.videosession.bean.CrowdInfo;
import com.pribenix.videosession.bean.CrowdOrderInfo;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 我的众筹
 */

public interface CrowdfundingDetialContract {

    /**
     * The Model emits CrowdDetialInfo. The View's callbacks take CrowdInfo and CrowdOrderInfo, so
     * a mapping step sits between them.
     */
    interface Model extends IModel {
        //查看众筹详情
        Observable<BaseDataBean<CrowdDetialInfo>> getCrowdInfo(Map<String, String> map);
    }

    interface View extends IView {
        //众筹详情
        void crowdInfoSuccess(CrowdInfo result);
        /**
         * This is a separate callback from crowdInfoSuccess. Nothing here fixes which of the two
         * runs first.
         */
        void crowdOrderInfoSuccess(CrowdOrderInfo result);
    }
}
