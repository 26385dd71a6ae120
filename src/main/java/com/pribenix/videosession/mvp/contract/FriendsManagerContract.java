/*
 * Pairs an empty Model with an empty View, with no calls or callbacks.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface FriendsManagerContract {

    interface Model extends IModel {

    }

    interface View extends IView {

    }
}
