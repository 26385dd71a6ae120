/*
 * Declares the expert detail editor as an empty Model and View pair with no calls or callbacks.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * It has no members, so any behaviour comes from IView and IModel.
 */
public interface KolDetailEditContract {

    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

    }

    //使用IModel,就不用自己管理 Retrofit 和 OkHttp 的引用,和管理缓存,都交给框架处理.
    interface Model extends IModel {
    }
}
