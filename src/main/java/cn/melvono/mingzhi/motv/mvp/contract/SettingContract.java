/*
 * Model.checkVersion turns a parameter map into an Observable of a wrapped VersionBean.
 * setVersionReminder accepts the unwrapped VersionBean, so the BaseDataBean wrapper must be
 * removed before the View is called.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.VersionBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface SettingContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中

    interface View extends IView {
        void setVersionReminder(VersionBean data);
    }
    //数据请求、拉取等
    interface Model extends IModel {
        Observable<BaseDataBean<VersionBean>> checkVersion(Map<String,String> requestMap);
    }
}
