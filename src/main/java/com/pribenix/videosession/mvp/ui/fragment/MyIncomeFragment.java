/*
 * Presents the income page as a static layout: Dagger injects the presenter, no data is requested,
 * the loading hooks do nothing, and messages and intents are forwarded to ArmsUtils.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerMyIncomeComponent;
import com.pribenix.videosession.mvp.contract.MyIncomeContract;
import com.pribenix.videosession.mvp.presenter.MyIncomePresenter;

/**
 * A page of my screenings whose contract asks for nothing: it shows its empty state.
 */
public class MyIncomeFragment extends BaseFragment<MyIncomePresenter> implements MyIncomeContract.View {

    /**
     * Creates the page with no arguments, so nothing is read from a bundle.
     */
    public static MyIncomeFragment newInstance() {
        return new MyIncomeFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Wires this fragment in as the View of the MyIncome contract and fills mPresenter.
        DaggerMyIncomeComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is returned without attaching it, as the fragment manager adds it to
        // the container.
        return inflater.inflate(R.layout.fragment_my_income, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        // checkNotNull throws on a null message, so the snackbar only ever receives real text.
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        // Intents are started through ArmsUtils after the same null check.
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
    }
}
