package com.pribenix.videosession.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.pribenix.videosession.mvp.contract.FriendsManagerContract;

import javax.inject.Inject;

/**
 * The screen makes no requests of its own; its pages do.
 */
@ActivityScope
public class FriendsManagerPresenter extends BasePresenter<FriendsManagerContract.Model, FriendsManagerContract.View> {

    @Inject
    public FriendsManagerPresenter(FriendsManagerContract.Model model, FriendsManagerContract.View rootView) {
        super(model, rootView);
    }
}
