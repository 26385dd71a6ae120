/*
 * Defines the View callbacks and Model requests for private chat rooms, covering room lists, seat
 * invites and applications, message history, sending, read receipts, friend applications and room
 * access. Every Model method takes its request parameters as a string-to-string map and returns an
 * Observable of BaseDataBean. That wrapper is typed by a payload class where one is expected and
 * left raw otherwise. The View receives unwrapped values, such as lists of RoomPrivateInfo or
 * MessagePrivate, or just a message string, an id or a flag.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.MessagePrivateResult;
import com.pribenix.videosession.bean.RoomPrivateInfo;
import com.pribenix.videosession.bean.RoomPrivateList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface ChatPrivateContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条和显示文字消息
    interface View extends IView {

        /**
         * roomPrivateResult and refreshRrivateResult take the same RoomPrivateInfo list type.
         */
        void roomPrivateResult(List<RoomPrivateInfo> infos);

        void refreshRrivateResult(List<RoomPrivateInfo> infos);

        void finishRefresh();

        void inviteSeatSuccess(String msg);

        void applySeatSuccess(String msg);

        /**
         * chatContentList and chatContentListOld take the same MessagePrivate list, while the
         * Model's chatContentList emits a MessagePrivateResult rather than a list.
         */
        void chatContentList(List<MessagePrivate> messagePrivates);

        void chatContentListOld(List<MessagePrivate> messagePrivates);

        /**
         * Passes an int operation code alongside the MessagePrivate it concerns.
         */
        void sendMessageRetryResult(int opertation, MessagePrivate giftMessagePrivate);

        void strangerMessage(MessagePrivate messagePrivate);

        void agreeApplySuccess();

        void friendApplySuccess();

        void remarkName(String remark);

        /**
         * Carries the relation as an int together with the id of the user it belongs to.
         */
        void relationStatus(int relation, String userId);

        void gotoLive(String brandId);

        void agreeInvite(String isShowBarchar);

        /**
         * On failure the View gets the code, message and raw response data as separate arguments,
         * whereas agreeInvite on success gets a single string.
         */
        void agreeInviteFail(int code, String msg, String respData);

        void showViteStatus(int entrance);

    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        /**
         * getNoShowRoomList and getNewRoomList both emit a RoomPrivateList wrapped in
         * BaseDataBean, and the parameter map is the only input either takes.
         */
        Observable<BaseDataBean<RoomPrivateList>> getNoShowRoomList(Map<String, String> jsonMap);

        Observable<BaseDataBean<RoomPrivateList>> getNewRoomList(Map<String, String> jsonMap);

        /**
         * This and the other raw BaseDataBean requests declare no payload type, so callers see
         * only the wrapper itself.
         */
        Observable<BaseDataBean> inviteSeat(Map<String, String> jsonMap);

        Observable<BaseDataBean> applySeat(Map<String, String> jsonMap);

        Observable<BaseDataBean<MessagePrivateResult>> chatContentList(Map<String, String> jsonMap);

        Observable<BaseDataBean<MessagePrivate>> sendMessagePrivate(Map<String, String> jsonMap);

        Observable<BaseDataBean<RoomAccess>> roomAccess(Map<String, String> jsonMap);

        Observable<BaseDataBean> chatReceipt(Map<String, String> jsonMap);

        Observable<BaseDataBean> roomRejectApply(Map<String, String> map);

        Observable<BaseDataBean> agreeApply(Map<String, String> map);

        Observable<BaseDataBean> roomAgreeApply(Map<String, String> map);

        Observable<BaseDataBean> timeOutReject(Map<String, String> params);

        Observable<BaseDataBean> friendApply(Map<String, String> map);

        Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> jsonMap);
    }
}
