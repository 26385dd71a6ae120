/*
 * The view receives play-state changes as an error string, star-and-own data, ScImMessage chat
 * bubbles and RoomPlayBean play info. The model has five requests, each taking a string-to-string
 * parameter map and returning an RxJava Observable of BaseDataBean, typed only for star-and-own
 * data and room play info.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.StarAndOwnListBean;

import io.reactivex.Observable;

import java.util.Map;

public interface PrivateLiveContract {

    interface View extends IView {

        void onChangePlayState(String err);

        void onStarAndOwnData(StarAndOwnListBean userBean);

        void addBubbleMsg(ScImMessage msg);

        void roomPlayInfo(RoomPlayBean playBean);
    }


    interface Model extends IModel {

        Observable<BaseDataBean> getHotowrdsList(Map<String, String> params);

        Observable<BaseDataBean<StarAndOwnListBean>> getStarAndOwnlist(Map<String, String> params);

        Observable<BaseDataBean<RoomPlayBean>> getRoomPlayInfo(Map<String, String> params);

        /**
         * liveOperation and the multiWatchSendMessage request below it return an untyped
         * BaseDataBean, so only the response envelope is declared for them, with no payload type.
         */
        Observable<BaseDataBean> liveOperation(Map<String, String> params);
        Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> params);
    }

}
