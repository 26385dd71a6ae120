/*
 * Has nearly the same shape as SpecialContract. The model has getStarAndOwnlist in place of
 * getRoomChatContent, and the view drops getStartType and setAddFriendStatus and adds
 * setStarAndOwnList. As there, every request takes a string-to-string parameter map and returns an
 * RxJava Observable of BaseDataBean, and the view takes word lists, room info, status, a blurred
 * Bitmap, an adapter and prompt callbacks.
 */
package com.pribenix.videosession.mvp.contract;

import android.graphics.Bitmap;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.bean.RoomStatusBean;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.mvp.ui.adapter.KolUserListAdapter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface SpecialVideoLiveContract {

    interface View extends IView {

        /**
         * The view takes a flat List<SessionUserBean>, while getStarAndOwnlist returns a
         * StarAndOwnListBean, so the two types differ between the model result and this call.
         */
        void setStarAndOwnList(List<SessionUserBean> starAndOwnList);

        void onChangePlayState(String errorMsg);

        void roomInfo(RoomInfo1V1 info);

        void hotWordsList(List<String> list);

        void welTextList(List<String> list);


        void blurBgSuccess(Bitmap resource);

        /**
         * The online count reaches the view as a String, while getOnlineNum returns a RoomInfo1V1.
         */
        void setOnlineUserNum(String num);

        void setAdapter(KolUserListAdapter userListAdapter);

        void showUnRead();

        void hideUnRead();

        void showGetRoomStatusErrorDialog();

        /**
         * Despite the get prefix, this only receives an int status and returns nothing; the
         * model's getRoomStatus is the request that returns RoomStatusBean.
         */
        void getRoomStatus(int roomStatusData);

        void sendMessageSuccess();

        void specialCelebrateFinish();

        void showShareDialog();
    }

    interface Model extends IModel {

        Observable<BaseDataBean> getHotowrdsList(Map<String, String> params);

        Observable<BaseDataBean<StarAndOwnListBean>> getStarAndOwnlist(Map<String, String> params);

        Observable<BaseDataBean<RoomInfo1V1>> roomWarmUpInfo(Map<String, String> params);

        Observable<BaseDataBean<RoomStatusBean>> getRoomStatus(Map<String, String> params);

        Observable<BaseDataBean> liveOperation(Map<String, String> params);

        Observable<BaseDataBean<RoomInfo1V1>> getOnlineNum(Map<String, String> params);

        Observable<BaseDataBean> closeChampagne(Map<String, String> params);

        Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> params);

        Observable<BaseDataBean> getSharePoints(Map<String, String> params);
    }

}
