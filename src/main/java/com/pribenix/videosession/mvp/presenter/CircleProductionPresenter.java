package com.pribenix.videosession.mvp.presenter;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;
import com.pribenix.videosession.mvp.contract.CircleProductionContract;

import javax.inject.Inject;

/**
 * The screen holds only pages or a player; it asks its presenter for nothing.
 */
@FragmentScope
public class CircleProductionPresenter extends BasePresenter<CircleProductionContract.Model, CircleProductionContract.View> {

    @Inject
    public CircleProductionPresenter(CircleProductionContract.Model model, CircleProductionContract.View rootView) {
        super(model, rootView);
    }
}
