/*
 * Pairs a View that receives a single name string with a Model that fetches a bare UserInfoBean
 * and saves personal info. The save returns a raw BaseDataBean with no declared payload type.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.module_passport.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.Map;

public interface PrivacySettingContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中

    interface View extends IView {
        void getLoginUserInfoSucess(String name);
    }

    //数据请求、拉取等
    interface Model extends IModel {
        Observable<UserInfoBean> getUserInfo(Map<String, String> requstMap);

        Observable<BaseDataBean> savePersonalInfo(Map<String, String> requstMap);
    }
}
