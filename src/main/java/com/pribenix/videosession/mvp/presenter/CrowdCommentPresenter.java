package com.pribenix.videosession.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.pribenix.videosession.mvp.contract.CrowdCommentContract;

import javax.inject.Inject;

/**
 * The screen holds only pages or a player; it asks its presenter for nothing.
 */
@ActivityScope
public class CrowdCommentPresenter extends BasePresenter<CrowdCommentContract.Model, CrowdCommentContract.View> {

    @Inject
    public CrowdCommentPresenter(CrowdCommentContract.Model model, CrowdCommentContract.View rootView) {
        super(model, rootView);
    }
}
