/*
 * Declares one model request that submits feedback from a parameter map and returns an untyped
 * BaseDataBean. The view declares nothing extra.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface FeedbackContract {
    interface View extends IView {
    }

    interface Model extends IModel {
        Observable<BaseDataBean> feedBack(Map<String, String> params);
    }
}
