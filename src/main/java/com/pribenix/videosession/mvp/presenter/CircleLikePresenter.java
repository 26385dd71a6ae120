package com.pribenix.videosession.mvp.presenter;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;
import com.pribenix.videosession.mvp.contract.CircleLikeContract;

import javax.inject.Inject;

/**
 * The screen holds only pages or a player; it asks its presenter for nothing.
 */
@FragmentScope
public class CircleLikePresenter extends BasePresenter<CircleLikeContract.Model, CircleLikeContract.View> {

    @Inject
    public CircleLikePresenter(CircleLikeContract.Model model, CircleLikeContract.View rootView) {
        super(model, rootView);
    }
}
