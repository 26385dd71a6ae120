/*
 * Groups room creation and management. The model fetches room base data, creates, dismisses and
 * deletes rooms, and queries an existing multi room and the available ticket count, each from a
 * string-to-string parameter map as an RxJava Observable of BaseDataBean. The view has a callback
 * for each request: typed results arrive as their bean, and dismiss and delete, which return an
 * untyped BaseDataBean, report success with no argument.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.AvailableTicketNumBean;
import com.pribenix.videosession.bean.ExistRoomBean;
import com.pribenix.videosession.bean.RoomBaseDataBean;
import com.pribenix.videosession.bean.RoomCreateBean;

import io.reactivex.Observable;

import java.util.Map;

public interface RoomCreateContract {

    interface View extends IView {

        /**
         * Unlike the other callbacks, this one also receives an int code alongside its data.
         */
        void getRoomDataSuccess(int code, RoomBaseDataBean baseDataBean);

        void roomCreateSuccess(RoomCreateBean createBean);

        void getAvailableTicketNumSuccess(AvailableTicketNumBean infoBean);

        void roomDismissSuccess();

        void roomDeleteSuccess();

        void getExistRoomSuccess(ExistRoomBean existRoomBean);
    }

    interface Model extends IModel {

        Observable<BaseDataBean<RoomBaseDataBean>> roomBaseData(Map<String, String> params);

        Observable<BaseDataBean<RoomCreateBean>> roomCreate(Map<String, String> params);

        Observable<BaseDataBean<ExistRoomBean>> getExistMultiRoom(Map<String, String> params);

        Observable<BaseDataBean<AvailableTicketNumBean>> getAvailableTicketNum(Map<String, String> params);

        Observable<BaseDataBean> roomDismiss(Map<String, String> params);

        Observable<BaseDataBean> roomDelete(Map<String, String> params);

    }

}
