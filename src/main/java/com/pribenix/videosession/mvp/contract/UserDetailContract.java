/*
 * Declares a View and a Model that add no methods to IView and IModel.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface UserDetailContract {

    interface View extends IView {

    }


    interface Model extends IModel {

    }

}
