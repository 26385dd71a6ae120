/*
 * The view receives appointment info or a dismissal notice, and the model has one request for
 * each, both taking a string parameter map. roomAppointInfo yields a typed AppointInfoBean, while
 * roomDismiss returns an untyped BaseDataBean, which fits the argument-less roomDismissSuccess.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.AppointInfoBean;

import io.reactivex.Observable;

import java.util.Map;

public interface PrivateDetailContract {

    interface View extends IView {

        void roomAppointInfo(AppointInfoBean appointInfoBean);

        void roomDismissSuccess();
    }

    interface Model extends IModel {

        Observable<BaseDataBean<AppointInfoBean>> roomAppointInfo(Map<String, String> params);

        Observable<BaseDataBean> roomDismiss(Map<String, String> params);

    }

}
