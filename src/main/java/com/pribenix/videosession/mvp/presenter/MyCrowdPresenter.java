/*
 * Holds the injected dependencies and an initially empty list of CrowdHistoryBean for a
 * fragment-scoped screen. Its only behaviour is teardown: onDestroy runs the base cleanup and then
 * nulls the injected references.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;

import com.jess.arms.bean.CrowdHistoryBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.pribenix.videosession.mvp.contract.MyCrowdContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class MyCrowdPresenter extends BasePresenter<MyCrowdContract.Model, MyCrowdContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    
    /**
     * Created with the presenter and private, so it starts empty and is never null.
     */
    private List<CrowdHistoryBean> list = new ArrayList<>();

    @Inject
    public MyCrowdPresenter(MyCrowdContract.Model model, MyCrowdContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }


}
