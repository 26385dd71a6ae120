/*
 * Links FullScreenContract's Model and View through BasePresenter. Dagger calls the @Inject
 * constructor with both, then sets the three @Inject fields, which stay set until onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.FullScreenContract;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The screen asks its presenter for nothing beyond the contract's empty View and Model.
 */
@ActivityScope
public class FullScreenPresenter extends BasePresenter<FullScreenContract.Model, FullScreenContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    AppManager mAppManager;

    @Inject
    public FullScreenPresenter(FullScreenContract.Model model, FullScreenContract.View rootView) {
        super(model, rootView);
    }

    /**
     * super.onDestroy goes first, so the base class runs its own onDestroy while the fields are
     * still set; afterwards all three are nulled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
