/*
 * Guide-next contract: one untyped save call, and a single view callback that moves on to the
 * finish page.
 */
package com.pribenix.passport.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 个人信息
 */

public interface PersonGuideNextContract {
    interface Model extends IModel {
        Observable<BaseDataBean> savePersonalInfo(Map<String, String> map);
    }

    interface View extends IView {
        void goFinishPage();
    }
}
