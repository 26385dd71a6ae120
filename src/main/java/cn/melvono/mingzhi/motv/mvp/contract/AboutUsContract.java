/*
 * Declares empty view and model interfaces that add nothing beyond the base MVP types.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * 关于我们
 */
public interface AboutUsContract {
    interface View extends IView {

    }

    interface Model extends IModel {

    }
}
