package com.pribenix.videosession.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.pribenix.videosession.mvp.contract.PosterDetailVideoFullScreenContract;

import javax.inject.Inject;

/**
 * The screen holds only pages or a player; it asks its presenter for nothing.
 */
@ActivityScope
public class PosterDetailVideoFullScreenPresenter extends BasePresenter<PosterDetailVideoFullScreenContract.Model, PosterDetailVideoFullScreenContract.View> {

    @Inject
    public PosterDetailVideoFullScreenPresenter(PosterDetailVideoFullScreenContract.Model model, PosterDetailVideoFullScreenContract.View rootView) {
        super(model, rootView);
    }
}
