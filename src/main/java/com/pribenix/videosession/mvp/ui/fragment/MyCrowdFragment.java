/*
 * Inflates a fixed layout and injects its presenter through the Dagger component; initData loads
 * nothing, the loading hooks are empty, and only showMessage and launchActivity act, via
 * ArmsUtils.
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
import com.pribenix.videosession.di.component.DaggerMyCrowdComponent;
import com.pribenix.videosession.mvp.contract.MyCrowdContract;
import com.pribenix.videosession.mvp.presenter.MyCrowdPresenter;

/**
 * A page of my screenings whose contract asks for nothing: it shows its empty state.
 */
public class MyCrowdFragment extends BaseFragment<MyCrowdPresenter> implements MyCrowdContract.View {

    /**
     * Takes no arguments and sets no bundle, so every instance is identical.
     */
    public static MyCrowdFragment newInstance() {
        return new MyCrowdFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this fragment as the contract's View and injects mPresenter.
        DaggerMyCrowdComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_my_crowd, container, false);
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
        // A null message is rejected by checkNotNull before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * Left without action, so calling it keeps this page on screen.
     */
    @Override
    public void killMyself() {
    }
}
