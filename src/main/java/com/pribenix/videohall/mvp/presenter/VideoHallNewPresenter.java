package com.pribenix.videohall.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.pribenix.videohall.mvp.contract.VideoHallNewContract;

import javax.inject.Inject;

/**
 * Presenter of the video hall tab host; the tab pages have their own presenters.
 */
@ActivityScope
public class VideoHallNewPresenter extends BasePresenter<VideoHallNewContract.Model, VideoHallNewContract.View> {

    @Inject
    public VideoHallNewPresenter(VideoHallNewContract.Model model, VideoHallNewContract.View rootView) {
        super(model, rootView);
    }
}
