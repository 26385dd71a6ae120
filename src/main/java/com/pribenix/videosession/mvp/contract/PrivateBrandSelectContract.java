/*
 * Pairs one model request with one view callback: getHallList takes a string parameter map and
 * returns an Observable of BaseDataBean<BrandListResult>, and getHallListSuccess accepts that same
 * result type.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.BrandListResult;

import io.reactivex.Observable;

import java.util.Map;

public interface PrivateBrandSelectContract {

    interface View extends IView {

        void getHallListSuccess(BrandListResult brandListResult);

    }

    interface Model extends IModel {

        Observable<BaseDataBean<BrandListResult>> getHallList(Map<String, String> params);
    }

}
