/*
 * The Model checks the version and fetches config, each from a parameter map into a wrapped bean.
 * showVersionDialog gets the VersionBean, but updateConfig takes no argument, so config data
 * reaches the View some other way.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.ConfigBean;
import com.jess.arms.bean.VersionBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface TalkBackAreaContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中

    interface View extends IView {
        void showVersionDialog(VersionBean data);

        void updateConfig();
    }

    //数据请求、拉取等
    interface Model extends IModel {
        Observable<BaseDataBean<VersionBean>> checkVersion(Map<String, String> requestMap);

        Observable<BaseDataBean<ConfigBean>> config(Map<String, String> requestMap);
    }
}
