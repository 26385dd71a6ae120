/*
 * Declares a password recovery request that returns a LoginDataBean. The view's callback takes the
 * full BaseDataBean wrapper, not the unwrapped LoginDataBean.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface BackPwdContract {
    interface View extends IView {

        void whenBackPwd(BaseDataBean<LoginDataBean> response);

    }

    interface Model extends IModel {
        Observable<BaseDataBean<LoginDataBean>> backPwd(Map<String, String> params);
    }
}
