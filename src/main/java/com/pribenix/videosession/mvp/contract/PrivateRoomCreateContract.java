/*
 * Covers film listing, room creation and share data. The model offers getFilmList and roomCreate,
 * each taking a string parameter map and returning an Observable of a typed BaseDataBean. The view
 * has a success callback for each of those two result types, plus one for ShareInfoBean, which no
 * model method here returns.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.bean.RoomBaseDataBean;
import com.pribenix.videosession.bean.RoomCreateBean;

import io.reactivex.Observable;

import java.util.Map;

public interface PrivateRoomCreateContract {

    interface View extends IView {

        void getFilmListSuccess(RoomBaseDataBean dataBean);

        void roomCreateSuccess(RoomCreateBean createBean);

        void getShareDataSuccess(ShareInfoBean shareDataBean);
    }

    interface Model extends IModel {

        Observable<BaseDataBean<RoomBaseDataBean>> getFilmList(Map<String, String> params);

        Observable<BaseDataBean<RoomCreateBean>> roomCreate(Map<String, String> params);

    }

}
