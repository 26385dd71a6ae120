/*
 * Declares the two sides of one screen's contract. The model side returns RxJava Observables, and
 * each one wraps a BaseDataBean response to a request built from a string-to-string parameter map.
 * The view side takes the decoded values, such as word lists, user data, room info and a blurred
 * background Bitmap, along with a set of outcome callbacks. The contract holds no state, and it
 * leaves the pairing of each model call with the view method that gets its result to whatever code
 * subscribes to these Observables.
 */
package com.pribenix.videosession.mvp.contract;

import android.graphics.Bitmap;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.player2.bean.ScoreBean;
import com.pribenix.videosession.bean.LivePicAndText;
import com.pribenix.videosession.bean.RoomInfo;
import com.pribenix.videosession.bean.RoomStatusBean;
import com.pribenix.videosession.bean.StarAndOwnListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface PremiereVideoLiveContract {

    interface View extends IView {

        void setHotWordlist(List<String> hotWordlist);

        void setWelcomWordlist(List<String> welcomWordlist);

        void setBlurBackground(Bitmap resource);

        void setStarlist(List<SessionUserBean> list);

        void setUserInfo(SessionUserBean userInfo);

        /**
         * The list and its isRefresh flag arrive together in one call, so the view gets the page
         * and the refresh state at the same time.
         */
        void setLivePicAndText(List<LivePicAndText> listBeans, boolean isRefresh);

        void setRoomInfo(RoomInfo roomInfo);

        void setStarAndOwnList(List<SessionUserBean> userBeans);

        /**
         * Despite the get prefix, this is a void view callback that receives an int code; it does
         * not return one.
         */
        void getRoomStatus(int code);

        void getActivityInfo(ScoreBean scoreBean);

        void showGetRoomStatusErrorDialog();

        void joinRoomFail();

        void joinRoomTokendie();

        void gotoPlayScreenSuccess();

        void sendMessageSuccess();

        void premiereFinish();
    }

    interface Model extends IModel {

        Observable<BaseDataBean<List<SessionUserBean>>> getStarlist(Map<String, String> params);

        /**
         * Returns a raw BaseDataBean with no type argument, so the payload type is not fixed here
         * and the subscriber must read it as it is.
         */
        Observable<BaseDataBean> getHotowrdsList(Map<String, String> params);

        Observable<BaseDataBean<StarAndOwnListBean>> getStarAndOwnlist(Map<String, String> params);

        Observable<BaseDataBean> sendMessage(Map<String, String> params);//发送弹幕消息

        Observable<BaseDataBean> closeChampagne(Map<String, String> params);

        Observable<BaseDataBean<ScoreBean>> getActivityInfo(Map<String, String> params);

        Observable<BaseDataBean<SessionUserBean>> getUserInfo(Map<String, String> params);

        Observable<BaseDataBean<List<LivePicAndText>>> getLivePicAndText(Map<String, String> params);

        Observable<BaseDataBean<RoomInfo>> getRoomInfo(Map<String, String> params);

        Observable<BaseDataBean<RoomStatusBean>> getRoomStatus(Map<String, String> params);

        Observable<BaseDataBean> liveOperation(Map<String, String> params);
    }

}
