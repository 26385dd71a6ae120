/*
 * Pairs a join-history View with one Model call that returns a RoomHistoryJoinResult wrapped in
 * BaseDataBean. The View takes NewFanBean lists through a plain callback and a More callback, plus
 * a has-more flag, an int status and a no-argument network error hook.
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

public interface NewRoomHistoryContract {

    interface View extends IView {
        void showViteStatus(int status);
        void getHistoryHasMore(boolean isHasMore);
        void getHistoryJoin(List<NewFanBean> fansList);
        void getHistoryJoinMore(List<NewFanBean> fansList);

        void netWorkError();
    }

    interface Model extends IModel {
        Observable<BaseDataBean<RoomHistoryJoinResult>> getRoomHistoryJoin(Map<String, String> params);
    }
}
