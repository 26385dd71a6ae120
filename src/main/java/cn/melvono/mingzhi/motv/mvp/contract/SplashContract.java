/*
 * Gives a splash screen's Model three parameter-map calls, each returning a wrapped bean: a splash
 * image, a VR device advertisement and a pop-layer config. The View declares nothing beyond IView.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.PopLayerConfigBean;
import cn.melvono.mingzhi.motv.bean.SplashAdBean;
import cn.melvono.mingzhi.motv.bean.VRDeviceBean;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface SplashContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中

    interface View extends IView {

    }
    //数据请求、拉取等
    interface Model extends IModel {
        /**
         * 查询启动图
         */
        Observable<BaseDataBean<SplashAdBean>> getSplashImageUrl(Map<String, String> requestMap);

        Observable<BaseDataBean<VRDeviceBean>> getVRAdvertise(Map<String, String> requestMap);

        Observable<BaseDataBean<PopLayerConfigBean>> getPoplayerConfig(Map<String, String> requestMap);
    }
}
