/*
 * Joins a room view with nine model requests, each taking a string-to-string parameter map and
 * returning an RxJava Observable of BaseDataBean. roomWarmUpInfo and getOnlineNum both yield
 * RoomInfo1V1, getRoomStatus yields RoomStatusBean, getRoomChatContent yields a list of
 * EchoMessage, and the rest are untyped. The view receives word lists, room info, play and room
 * status, a blurred background Bitmap, unread and share prompts and a KolUserListAdapter, and it
 * also answers getStartType.
 */
package com.pribenix.videosession.mvp.contract;

import android.graphics.Bitmap;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.bean.RoomStatusBean;
import com.pribenix.videosession.im.model.EchoMessage;
import com.pribenix.videosession.mvp.ui.adapter.KolUserListAdapter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface SpecialContract {

    interface View extends IView {

        void hotWordsList(List<String> list);

        void welTextList(List<String> list);

        void roomInfo(RoomInfo1V1 info);

        void onChangePlayState(String err);

        void getRoomStatus(int status);

        void showGetRoomStatusErrorDialog();

        void specialCelebrateFinish();

        void sendMessageSuccess();

        void blurBgSuccess(Bitmap resource);

        void showUnRead();

        void hideUnRead();

        /**
         * The only view method here that returns a value, so code holding the view can read the
         * start type from it instead of only pushing data in.
         */
        String getStartType();

        void showShareDialog();

        void setAddFriendStatus();

        void setAdapter(KolUserListAdapter userListAdapter);

        void setOnlineUserNum(String onlineStr);
    }


    interface Model extends IModel {


        Observable<BaseDataBean> getHotowrdsList(Map<String, String> params);

        Observable<BaseDataBean<RoomInfo1V1>> roomWarmUpInfo(Map<String, String> params);

        Observable<BaseDataBean<RoomStatusBean>> getRoomStatus(Map<String, String> params);

        Observable<BaseDataBean> liveOperation(Map<String, String> params);

        Observable<BaseDataBean<RoomInfo1V1>> getOnlineNum(Map<String, String> params);

        Observable<BaseDataBean<List<EchoMessage>>> getRoomChatContent(Map<String, String> params);

        Observable<BaseDataBean> closeChampagne(Map<String, String> params);

        Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> params);

        Observable<BaseDataBean> getSharePoints(Map<String, String> params);

    }

}
