/*
 * Presenter for the income page in fragment scope; its only member is the injected constructor,
 * which passes the model and view to BasePresenter.
 */
package com.pribenix.videosession.mvp.presenter;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;
import com.pribenix.videosession.mvp.contract.MyIncomeContract;

import javax.inject.Inject;

/**
 * The income page makes no requests.
 */
@FragmentScope
public class MyIncomePresenter extends BasePresenter<MyIncomeContract.Model, MyIncomeContract.View> {

    @Inject
    public MyIncomePresenter(MyIncomeContract.Model model, MyIncomeContract.View rootView) {
        super(model, rootView);
    }
}
