/*
 * Joins a room view with eight model requests. Each request takes a string-to-string parameter map
 * and returns an RxJava Observable of BaseDataBean; film detail, room info, star-and-own data, the
 * room id list and room access are typed, while hot words, message sending and reportHallVideo are
 * untyped. The view receives room ids as a List<Integer> with a reload flag, while the model wraps
 * them in PrivateNewRoomIdList.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.videosession.bean.PrivateNewRoomIdList;
import com.pribenix.videosession.bean.PrivateRoomFilmDetailBean;
import com.pribenix.videosession.bean.PrivateRoomInfoBean;
import com.pribenix.videosession.bean.StarAndOwnListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface PrivateNewRoomContract {

    interface View extends IView {

        void getFilmDetailIntro(PrivateRoomFilmDetailBean filmDetailBean);

        void getRoomInfoSuccess(PrivateRoomInfoBean infoBean);

        void hotWordsList(List<String> list);

        void welTextList(List<String> list);

        void onStarAndOwnData(StarAndOwnListBean userBean);

        void getRoomListSuccess(boolean reload, List<Integer> newRoomIdList);

        /**
         * Gets both an int code and the RoomAccess object, so the view has the code and the access
         * data together.
         */
        void roomAccessSuccess(int code, RoomAccess roomAccess);

        void addBubbleMsg(ScImMessage msg);

        void sendMessageSuccess();
    }


    interface Model extends IModel {

        Observable<BaseDataBean<PrivateRoomFilmDetailBean>> getFilmDetail(Map<String, String> params);

        Observable<BaseDataBean<PrivateRoomInfoBean>> getPrivateRoomInfo(Map<String, String> params);

        /**
         * Hot words come back as an untyped BaseDataBean, while the view's hotWordsList and
         * welTextList take List<String>, so the conversion happens outside this interface.
         */
        Observable<BaseDataBean> getHotowrdsList(Map<String, String> params);

        Observable<BaseDataBean<StarAndOwnListBean>> getStarAndOwnlist(Map<String, String> params);

        Observable<BaseDataBean<PrivateNewRoomIdList>> getPrivateRoomIdList(Map<String, String> params);

        Observable<BaseDataBean<RoomAccess>> roomAccess(Map<String, String> params);

        Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> params);

        Observable<BaseDataBean> reportHallVideo(Map<String, String> params);
    }

}
