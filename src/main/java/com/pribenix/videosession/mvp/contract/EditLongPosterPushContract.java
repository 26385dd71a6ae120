/*
 * Declares the long poster editor. The View gets rich text HTML, image paths and display signals,
 * and the Model's single call sends the post.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Each View callback except pushToServiceScuess is a local UI step. Only that one follows the
 * network call.
 */
public interface EditLongPosterPushContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        //获取富文本
        void posterContentOnNext(String html);
        //插入图片
        void posterContentInsertImage(String path);
        //铺助高度
        void posterContentMeause();
        //显示发布背景
        void showPushServiceViewBg();
        //显示
        void posterContentShow();
        //推送成功
        void pushToServiceScuess();
    }
    //使用IModel,就不用自己管理 Retrofit 和 OkHttp 的引用,和管理缓存,都交给框架处理.
    interface Model extends IModel {
        /**
         * This is the only network call here. It returns a BaseDataBean with no typed payload, so
         * success is read from the wrapper alone.
         */
        Observable<BaseDataBean> addTopicComment(Map<String, String> map);
    }
}
