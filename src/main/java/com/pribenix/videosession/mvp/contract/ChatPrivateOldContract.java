/*
 * Defines the View callbacks and Model requests for private chat rooms, covering a room list, seat
 * invites and applications, message history, sending, read receipts, friend applications and room
 * access. Every Model method takes a string-to-string parameter map and returns an Observable of
 * BaseDataBean. That wrapper is typed with RoomPrivateList, MessagePrivateResult, MessagePrivate
 * or RoomAccess where a payload is expected and left raw otherwise. The View is handed unwrapped
 * lists, single messages, strings or ints.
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

public interface ChatPrivateOldContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条和显示文字消息
    interface View extends IView {

        /**
         * roomPrivateResult and refreshRrivateResult accept the same RoomPrivateInfo list type.
         */
        void roomPrivateResult(List<RoomPrivateInfo> infos);

        void refreshRrivateResult(List<RoomPrivateInfo> infos);

        void finishRefresh();

        void inviteSeatSuccess(String msg);

        void applySeatSuccess(String msg);

        /**
         * Both history callbacks take a MessagePrivate list, while the Model's chatContentList
         * emits a MessagePrivateResult instead.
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

        void showViteStatus(int code);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        Observable<BaseDataBean<RoomPrivateList>> getNoShowRoomList(Map<String, String> jsonMap);

        /**
         * This and the other raw BaseDataBean requests declare no payload type, so callers see
         * only the wrapper.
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
