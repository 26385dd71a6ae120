/*
 * Pairs a live premiere View with a Model of seven parameter-map calls returning Observables of
 * BaseDataBean. StarAndOwnListBean goes to onStarAndOwnData, RoomPlayBean to roomPlayInfo and
 * ScoreBean to getActivityInfo. The View also takes ScImMessage bubbles and welcome words that no
 * Model call here returns.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.player2.bean.ScoreBean;
import com.pribenix.videosession.bean.StarAndOwnListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface PremiereLiveContract {

    interface View extends IView {
        void onChangePlayState(String state);
        void roomPlayInfo(RoomPlayBean roomPlayBean);
        void getActivityInfo(ScoreBean scoreBean);
        void onStarAndOwnData(StarAndOwnListBean starAndOwnListBean);
        void addBubbleMsg(ScImMessage msg);
        void hotWordsList(List<String> hotWordsList);
        void welWordsList(List<String> list);
        /**
         * Takes no arguments, and countDown in the Model returns an untyped bean, so no count
         * value is passed along.
         */
        void onResultCountDown();
    }


    interface Model extends IModel {
        Observable<BaseDataBean<StarAndOwnListBean>> getStarAndOwnlist(
                Map<String, String> params);

        Observable<BaseDataBean<RoomPlayBean>> getRoomPlayInfo(
                Map<String, String> params);
        Observable<BaseDataBean<ScoreBean>> getActivityInfo(
                Map<String, String> params);
        Observable<BaseDataBean> countDown(
                Map<String, String> params);


        Observable<BaseDataBean> multiWatchSendMessage(
                Map<String, String> params);
        /**
         * Untyped, while hotWordsList takes a List of String, so the words must be extracted from
         * the bean.
         */
        Observable<BaseDataBean> getHotowrdsList(
                Map<String, String> params);
        Observable<BaseDataBean> liveOperation(
                Map<String, String> params);

    }
}
