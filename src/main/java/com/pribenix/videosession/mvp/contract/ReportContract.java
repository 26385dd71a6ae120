/*
 * Provides two report requests, reportComment and reportUser, each taking a string parameter map
 * and returning an untyped BaseDataBean Observable. The view adds no methods beyond IView.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface ReportContract {

    interface View extends IView {
    }

    interface Model extends IModel {

        Observable<BaseDataBean> reportComment(Map<String, String> params);

        Observable<BaseDataBean> reportUser(Map<String, String> params);
    }

}
