/*
 * Pairs a one-to-one premiere View of eighteen callbacks with a Model of thirteen parameter-map
 * calls, each returning an Observable of BaseDataBean. Some results reach the View by matching
 * type: RoomInfo1V1 goes to roomInfo1V1, the SessionUserBean list to roomApplyList and
 * GiveCodeBean to whenGetCode. The reject, remind and agree calls return untyped beans, and their
 * View callbacks take no arguments. blurBgSuccess and userComing take a Bitmap and an ScImMessage
 * that no Model call here returns.
 */
package com.pribenix.videosession.mvp.contract;

import android.graphics.Bitmap;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.GiveCodeBean;
import com.pribenix.videosession.bean.ImRegisterBean;
import com.pribenix.videosession.bean.InviteResult;
import com.pribenix.videosession.bean.RoomInfo1V1;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface Premiere1V1Contract {
    interface View extends IView {
        /**
         * Time arrives already split into hour, minute and second strings, so any formatting or
         * padding is done before this call.
         */
        void playHMS(String hour, String minute, String second);
        void onChangePlayState(String state);
        void premiereFinish();
        void quickReplyList(List<String> list);
        void blurBgSuccess(Bitmap fastBlur);
        void sendMessageSuccess();
        void showUnRead();
        void hideUnRead();
        void rejectApplySuccess();
        void remindSuccess();
        void agreeApplySuccess();
        /**
         * Adds an int type alongside the GiveCodeBean from createGiveCode, so one callback serves
         * more than one kind of code request.
         */
        void whenGetCode(int type, GiveCodeBean data);
        void roomApplyList(List<SessionUserBean> userBeans);
        void hotWordsList(List<String> hotWordsList);
        void userComing(ScImMessage result);
        void kickSuccess();
        void roomInfo1V1(RoomInfo1V1 roomInfo1V1);
        void welTextList(List<String> list);
    }

    interface Model extends IModel {
        /**
         * No View callback takes InviteResult, and none takes the ImRegisterBean or RoomPlayBean
         * from the next two calls either.
         */
        Observable<BaseDataBean<InviteResult>> sendInvite(
                Map<String, String> params);
        Observable<BaseDataBean<ImRegisterBean>> imRegister(
                Map<String, String> params);
        Observable<BaseDataBean<RoomPlayBean>> getRoomPlayInfo(
                Map<String, String> params);

        Observable<BaseDataBean> closeChampagne(
                Map<String, String> params);

        Observable<BaseDataBean> multiWatchSendMessage(
                Map<String, String> params);

        /**
         * Untyped result; rejectApplySuccess, remindSuccess and agreeApplySuccess take nothing, so
         * success is signalled only by the call itself.
         */
        Observable<BaseDataBean> roomRejectApply(
                Map<String, String> params);
        Observable<BaseDataBean> roomPlayRemind(
                Map<String, String> params);
        Observable<BaseDataBean> roomAgreeApply(
                Map<String, String> params);

        Observable<BaseDataBean<GiveCodeBean>> createGiveCode(
                Map<String, String> params);
        Observable<BaseDataBean<List<SessionUserBean>>> roomApplyList(
                Map<String, String> params);

        /**
         * Untyped, though hotWordsList expects a List of String, so the words must be extracted
         * from the bean.
         */
        Observable<BaseDataBean> getHotowrdsList(
                Map<String, String> params);

        Observable<BaseDataBean> liveOperation(
                Map<String, String> params);
        Observable<BaseDataBean<RoomInfo1V1>> roomInfo1V1(
                Map<String, String> params);

    }
}
