/*
 * Pairs a poster detail View with a Model that loads PosterDetailBean and forwards GET or POST
 * requests. The forwarding calls take parameters, a target string and a header map. backH5Request
 * returns a url together with a target string, so each result can be routed back by its target.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.PosterDetailBean;

import io.reactivex.Observable;

import java.util.Map;

public interface PosterDetailContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setPosterData(PosterDetailBean data);
        void backH5Request(String url, String target);
    }

    //使用IModel层框架提供的接口
    interface Model extends IModel {
        Observable<BaseDataBean<PosterDetailBean>> getPosterDetail(Map<String, String> params);

        Observable<BaseDataBean> getH5Request(Map<String, String> params, String target, Map<String, String> headers);
        /**
         * Same signature as getH5Request, so the two differ only in the request method used.
         */
        Observable<BaseDataBean> postH5Request(Map<String, String> params, String target, Map<String, String> headers);
    }
}
