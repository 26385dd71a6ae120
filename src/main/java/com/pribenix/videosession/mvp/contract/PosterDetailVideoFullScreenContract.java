/*
 * Pairs a View and a Model that add no methods to the IView and IModel they extend.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface PosterDetailVideoFullScreenContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

    }

    //使用IModel层框架提供的接口
    interface Model extends IModel {

    }
}
