package com.pribenix.videosession.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.pribenix.videosession.mvp.contract.MySceneContract;

import javax.inject.Inject;

/**
 * The screen makes no requests of its own; its pages do.
 */
@ActivityScope
public class MyScenePresenter extends BasePresenter<MySceneContract.Model, MySceneContract.View> {

    @Inject
    public MyScenePresenter(MySceneContract.Model model, MySceneContract.View rootView) {
        super(model, rootView);
    }
}
