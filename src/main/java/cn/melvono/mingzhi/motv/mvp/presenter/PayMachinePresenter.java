/*
 * Connects PayMachineContract's Model and View through BasePresenter. Dagger supplies both to the
 * constructor and sets the RxErrorHandler, Application and AppManager fields afterwards.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.PayMachineContract;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The payment result screens (PayMachineActivity, PayCrowdFinishActivity) ask nothing of it beyond
 * the contract.
 */
@ActivityScope
public class PayMachinePresenter extends BasePresenter<PayMachineContract.Model, PayMachineContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    AppManager mAppManager;

    @Inject
    public PayMachinePresenter(PayMachineContract.Model model, PayMachineContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Nulls the three injected fields only after the base onDestroy has run, so this presenter
     * keeps none of them once destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
