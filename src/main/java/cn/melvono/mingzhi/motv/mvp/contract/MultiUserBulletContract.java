/*
 * Declares empty view and model interfaces that only extend the base MVP types.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface MultiUserBulletContract {

    interface View extends IView {

    }

    interface Model extends IModel {

    }
}
