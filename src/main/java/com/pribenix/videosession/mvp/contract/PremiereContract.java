/*
 * Declares the same View and Model members as PremiereBeforeContract, with Model calls that take
 * parameter maps and return Observables of BaseDataBean. RoomPlayBean from getRoomPlayInfo reaches
 * roomPlayInfo, while the RoomStatusBean is reduced to the int that getRoomStatus takes.
 * showGetRoomStatusErrorDialog is the failure path for that status request. The View also receives
 * a ShareDataResult that no Model call here returns.
 */
package com.pribenix.videosession.mvp.contract;

import android.graphics.Bitmap;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.GiveCodeBean;
import com.pribenix.videosession.bean.ImRegisterBean;
import com.pribenix.videosession.bean.RoomStatusBean;
import com.pribenix.videosession.bean.ShareDataResult;
import com.pribenix.videosession.im.model.EchoMessage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface PremiereContract {
    interface View extends IView {
        /**
         * Takes start, watch and total time strings plus an isHit flag, the same shape as
         * playHMSPre.
         */
        void playHMS(String startTime,String watchTime, String time,boolean isHit);
        void playHMSPre(String startTime,String watchTime, String time,boolean isHit);
        void onChangePlayState(String state);
        void premiereFinish();
        void randomWelMsg(String msg);
        void blurBgSuccess(Bitmap fastBlur);
        void sendMessageSuccess();
        void showUnRead();
        void hideUnRead();
        void getRoomStatus(int roomStatus);
        void showGetRoomStatusErrorDialog();
        void whenGetCode(int type, GiveCodeBean data);
        void hotWordsList(List<String> hotWordsList);
        /**
         * Receives the castInfoList result together with an int code on which the View can branch.
         */
        void getCastInfoListSuccess(List<SessionUserBean> userBeans,int code);
        void roomPlayInfo(RoomPlayBean roomPlayBean);
        void showAdminEnterHome(String adminId, String myId);
        void getShareData(ShareDataResult data);
    }

    interface Model extends IModel {
        Observable<BaseDataBean<ImRegisterBean>> imRegister(
                Map<String, String> params);

        Observable<BaseDataBean<RoomPlayBean>> getRoomPlayInfo(
                Map<String, String> params);

        Observable<BaseDataBean<GiveCodeBean>> createGiveCode(
                Map<String, String> params);
        Observable<BaseDataBean>closeChampagne(
                Map<String, String> params);

        Observable<BaseDataBean<RoomStatusBean>> getRoomStatus(
                Map<String, String> params);

        /**
         * Untyped return, yet hotWordsList expects a List of String, so the list is read out of
         * the bean.
         */
        Observable<BaseDataBean> getHotowrdsList(
                Map<String, String> params);

        Observable<BaseDataBean<List<SessionUserBean>>> castInfoList(
                Map<String, String> params);

        Observable<BaseDataBean> multiWatchSendMessage(
                Map<String, String> params);

        /**
         * No View callback consumes this EchoMessage list as is.
         */
        Observable<BaseDataBean<List<EchoMessage>>> getRoomChatContent(Map<String, String> params);
        Observable<BaseDataBean> liveOperation(Map<String, String> params);
    }
}
