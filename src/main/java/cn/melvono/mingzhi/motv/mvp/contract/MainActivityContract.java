/*
 * Declares the main screen's requests: config switches, a version check, a cid upload, reading and
 * setting read points, a service code and a WebView cache config. Each request is built from a
 * parameter map. The view can show a version dialog, a message switch, a fans tab with its count,
 * and a service error code. Three of the requests return untyped envelopes: uploadCid,
 * setReadPoint and getServiceCode.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.ReadPointBean;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.ConfigBean;
import com.jess.arms.bean.VersionBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.baseui.view.widget.webview.H5CacheConfigBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface MainActivityContract {
    interface View extends IView {
        void showVersionDialog(VersionBean versionBean);

        void showMsgSwitch(int msgSwitch);

        void showFansTab(String fanSwitch, String fansCount);

        void serviceError(int code);
    }

    interface Model extends IModel {
        //获取开关版本
        Observable<BaseDataBean<ConfigBean>> config(Map<String, String> params);

        /**
         * 检查版本更新
         */
        Observable<BaseDataBean<VersionBean>> checkVersion(Map<String, String> params);

        /**
         * 添加上传cid
         */
        Observable<BaseDataBean> uploadCid(Map<String, String> params);

        /**
         * 有彩蛋
         */
        Observable<BaseDataBean> setReadPoint(Map<String, String> params);

        /**
         * Read points come back as a list of ReadPointBean, while setting a point returns only an
         * envelope.
         */
        Observable<BaseDataBean<List<ReadPointBean>>> getReadPoint(Map<String, String>
                                                                           params);

        Observable<BaseDataBean> getServiceCode(Map<String, String> params);

        Observable<BaseDataBean<H5CacheConfigBean>> getWebView(Map<String, String> params);
    }
}
