/*
 * Empty View and Model interfaces that add nothing to IView and IModel.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface UserAllCouponsContract {
    interface View extends IView {

    }

    interface Model extends IModel {

    }
}
