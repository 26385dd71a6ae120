/*
 * Pairs a private-room View with a Model of seven parameter-map calls returning Observables of
 * BaseDataBean. Typed results reach the View by matching types: NewFanListItemBean to
 * getPrivateRoomList, StarAndOwnListBean to onStarAndOwnData and RoomAccess to roomAccessSuccess.
 * Failures surface as a message string through errorGetData, and addBubbleMsg takes an ScImMessage
 * that none of these Model calls return.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.videosession.bean.NewChatContentBean;
import com.pribenix.videosession.bean.NewFanListItemBean;
import com.pribenix.videosession.bean.StarAndOwnListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface NewPrivateRoomContract {
    interface View extends IView {
        void getPrivateRoomList(NewFanListItemBean bean);
        void onStarAndOwnData(StarAndOwnListBean bean);
        void roomAccessSuccess(RoomAccess access);
        /**
         * Receives a List of String, while the matching Model call getHotowrdsList returns an
         * untyped BaseDataBean, so the list must be pulled from that bean.
         */
        void hotWordsList(List<String> hotWordsList);
        void errorGetData(String errorMsg);
        void addBubbleMsg(ScImMessage msg);
    }

    interface Model extends IModel {
        Observable<BaseDataBean<NewFanListItemBean>> getPrivateRoomList(
                Map<String, String> params);
        Observable<BaseDataBean<StarAndOwnListBean>> getStarAndOwnlist(
                Map<String, String> params);
        Observable<BaseDataBean<RoomAccess>> roomAccess(
                Map<String, String> params);
        Observable<BaseDataBean> getHotowrdsList(
                Map<String, String> params);
        /**
         * No View callback takes NewChatContentBean, so this result is not handed to the View as
         * is.
         */
        Observable<BaseDataBean<NewChatContentBean>> getNewChat(
                Map<String, String> params);
        /**
         * Both this call and reportFansHorPlay return an untyped BaseDataBean, carrying no typed
         * payload back.
         */
        Observable<BaseDataBean> multiWatchSendMessage(
                Map<String, String> params);
        Observable<BaseDataBean> reportFansHorPlay(
                Map<String, String> params);
    }
}
