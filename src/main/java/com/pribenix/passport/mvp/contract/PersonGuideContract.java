/*
 * Profile-guide contract. The model fetches random profile details and uploads an image through
 * string-map requests. The view gets plain name and image strings, not the beans.
 */
package com.pribenix.passport.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.passport.bean.CommonBean;
import com.pribenix.passport.bean.SimplePersonInfo;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 个人引导
 */

public interface PersonGuideContract {
    interface Model extends IModel {
        Observable<BaseDataBean<SimplePersonInfo>> randomPersonInfo(Map<String, String> map);

        Observable<BaseDataBean<CommonBean>> uploadImage(Map<String, String> map);
    }

    interface View extends IView {
        /**
         * Takes the name and head image as separate strings rather than a SimplePersonInfo.
         */
        void refreshUI(String name, String headImage);
    }
}
