/*
 * Declares the crowdfunding list screen. One Model request returns a CrowdListResult, and its
 * contents reach the View through status, list and refresh callbacks.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.Crowd;
import com.pribenix.videosession.bean.CrowdListResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 我的众筹
 */

public interface CrowdfundingListContract {

    /**
     * The parameters go in as a string map. One call feeds every list callback below.
     */
    interface Model extends IModel {
        //众筹列表
        Observable<BaseDataBean<CrowdListResult>> getCrowdList(Map<String, String> map);
    }

    /**
     * The unfinished and finished lists go to separate callbacks, so each can fill its own part of
     * the screen.
     */
    interface View extends IView {
        //没有消息
        void showViteStatus(int status);
        //众筹列表
        void crowdlistNofinish(List<Crowd>crowdlist);
        //已结束众筹列表
        void crowdlistfinish(List<Crowd>crowdlist);

        /**
         * Takes the same List<Crowd> as crowdlistfinish. Which of the two is called decides how
         * the View handles the list.
         */
        void crowdlistfinishOld(List<Crowd>crowdlist);


        /**
         * Has no arguments, so it carries no data. It only signals the View.
         */
        void crowdRefresh();
    }
}
