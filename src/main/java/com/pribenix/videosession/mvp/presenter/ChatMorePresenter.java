package com.pribenix.videosession.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.pribenix.videosession.mvp.contract.ChatMoreContract;

import javax.inject.Inject;

/**
 * The screen makes no requests of its own; its pages do.
 */
@ActivityScope
public class ChatMorePresenter extends BasePresenter<ChatMoreContract.Model, ChatMoreContract.View> {

    @Inject
    public ChatMorePresenter(ChatMoreContract.Model model, ChatMoreContract.View rootView) {
        super(model, rootView);
    }
}
