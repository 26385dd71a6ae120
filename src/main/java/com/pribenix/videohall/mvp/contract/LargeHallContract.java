/*
 * Contract for the large hall list screen. The Model fetches room pages, grants room access and
 * reports task progress and completion through BaseDataBean Observables. The View receives a first
 * page, a failure, a further page, the access result and the state of the downtime task. Two Model
 * calls take no arguments at all.
 */
package com.pribenix.videohall.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.videohall.bean.DowntimeTaskBean;
import com.pribenix.videohall.bean.LargeHallBean;

import io.reactivex.Observable;

import java.util.Map;

public interface LargeHallContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        //设置新的放映厅列表
        void setHallNewRoomList(LargeHallBean response);

        //列表请求失败
        void setHallNewRoomListFail();

        //设置加载更多放映厅列表
        void setHallNewRoomListMore(LargeHallBean bean);

        /**
         * Receives the RoomAccess payload type that the roomAccess request emits.
         */
        void roomAccessSuccess(RoomAccess response);

        /**
         * Receives a completion flag rather than the reply body, so the View sees only done or not
         * done.
         */
        void reportDownTimeTaskIsFinish(boolean isFinish);

        void getDownTimeTaskDetail(DowntimeTaskBean taskDetail);
    }

    interface Model extends IModel {
        /**
         * 房间列表接口
         */
        Observable<BaseDataBean<LargeHallBean>> getLargeHallList(Map<String,String> map);

        /**
         * Takes no parameter map, unlike the list and access requests.
         */
        Observable<BaseDataBean> reportTask();

        Observable<BaseDataBean<RoomAccess>> roomAccess(Map<String, String> map);

        /**
         * Reply is untyped, so only the wrapper's own fields can be read.
         */
        Observable<BaseDataBean> ticketProgress(Map<String, String> map);

        /**
         * Parameterless like reportTask; its payload is what getDownTimeTaskDetail receives.
         */
        Observable<BaseDataBean<DowntimeTaskBean>> getDownTaskDetail();
    }
}
