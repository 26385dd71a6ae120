/*
 * Declares only a setRemarkSuccess view callback; the model adds nothing to IModel.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface SetRemarkContract {

    interface View extends IView {
        void setRemarkSuccess();

    }

    interface Model extends IModel {

    }

}
