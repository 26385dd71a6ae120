/*
 * View and Model add nothing beyond IView and IModel, so meeting those bases is enough.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface PayFilmPremiereCompleteActivityContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中

    interface View extends IView {

    }
    //数据请求、拉取等
    interface Model extends IModel {
    
    }
}
