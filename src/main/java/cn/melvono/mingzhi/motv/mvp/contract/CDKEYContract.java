/*
 * Declares one model request that adds a coupon from a parameter map. The view adds no callbacks
 * beyond the base interface.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface CDKEYContract {
    interface View extends IView {

    }

    interface Model extends IModel {

        /**
         * 领取点播漫卷
         */
        Observable<BaseDataBean> addCoupon(Map<String, String> params);
    }
}
