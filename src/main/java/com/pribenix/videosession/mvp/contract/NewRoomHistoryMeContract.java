/*
 * Pairs a created-by-me history View with one Model call returning a RoomHistoryJoinResult in
 * BaseDataBean. Unlike the join-history View, the plain callback also takes a roomId, while the
 * More callback takes only the list.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.NewFanBean;
import com.pribenix.videosession.bean.RoomHistoryJoinResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface NewRoomHistoryMeContract {

    interface View extends IView {
        void showViteStatus(int status);
        void getHistoryHasMore(boolean isHasMore);
        void getHistory(String roomId,List<NewFanBean> fansList);
        void getHistoryMore(List<NewFanBean> fansList);

        void netWorkError();
    }

    interface Model extends IModel {
        Observable<BaseDataBean<RoomHistoryJoinResult>> getRoomHistoryCreatedByMe(Map<String, String> params);
    }
}
