/*
 * Pairs a fan-and-friend View with a Model that lists past private rooms, lists friends, answers
 * friend requests and deletes friends. The two list calls return typed beans matching the View's
 * getFanPrivateRoomList and getFanFriendList. The other two return untyped beans, so their success
 * callbacks carry only what the caller passes in.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.NewRoomFriendBean;
import com.pribenix.videosession.bean.NewRoomHistoryFatherBean;

import io.reactivex.Observable;

import java.util.Map;

public interface NewPrivateRoomFansFriendContract {

    interface View extends IView {

        /**
         * 历史私密房
         * @param newRoomHistoryFatherBean
         */
        void getFanPrivateRoomList(NewRoomHistoryFatherBean newRoomHistoryFatherBean);

        /**
         * 关注的粉丝
         * @param newRoomFriendBean
         */
        void getFanFriendList(NewRoomFriendBean newRoomFriendBean);

        /**
         * 好友申请
         */
        void friendApplySuccess(int type, String accId, int size);

        /**
         * 删除好友
         */
        void friendDeleteSuccess();
    }

    interface Model extends IModel {
        /**
         * Takes no parameter map, unlike every other Model call here.
         */
        Observable<BaseDataBean<NewRoomHistoryFatherBean>> getFanPrivateRoomList();
        Observable<BaseDataBean<NewRoomFriendBean>> getFanFriendList(Map<String, String> params);

        /**
         * 是否同意好友申请
         */
        Observable<BaseDataBean> friendApply(Map<String, String> params);

        /**
         * Returns an untyped bean, matching friendDeleteSuccess, which takes no arguments.
         */
        Observable<BaseDataBean> deleteFriend(Map<String, String> params);
    }
}
