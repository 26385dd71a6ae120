/*
 * Contract pairing the ad entry screen's view callbacks with the model's network calls. The view,
 * implemented by AdEnterActivity, receives an ad bean, a room status, or a request to route
 * directly; the model, implemented by AdEnterModel, returns RxJava Observables wrapping
 * BaseDataBean responses, each built from a string map of request options.
 */
package com.pribenix.adlib.mvp;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.adlib.bean.AdBean;
import com.pribenix.adlib.bean.RoomStatusBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * MVPPlugin  Contract
 */
public interface AdEnterContract {

    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setAdBean(AdBean adBean);

        void setRoomStatus(RoomStatusBean statusBean);

        /**
         * Also called by the activity itself after the ad animation ends or when there is no ad.
         */
        void direct();
    }

    interface Model extends IModel {
        Observable<BaseDataBean<AdBean>> getBookAd(Map<String, String> options);

        Observable<BaseDataBean<AdBean>> getNameAd(Map<String, String> options);

        Observable<BaseDataBean> bookReport(Map<String, String> options);

        Observable<BaseDataBean> nameReport(Map<String, String> options);

        Observable<BaseDataBean<RoomStatusBean>> getRoomStatus(Map<String, String> options);
    }
}
