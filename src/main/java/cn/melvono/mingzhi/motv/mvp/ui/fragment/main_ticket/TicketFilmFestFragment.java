/*
 * A fragment on the LazyFragment base that names its layout through getLayoutId and gets its
 * TicketFilmFestPresenter from a Dagger component built around this view. Its lazy hooks bindView
 * and initData(), and its loading, closing and data callbacks, do nothing. Only showMessage and
 * launchActivity act, and each rejects a null argument before handing it to ArmsUtils.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment.main_ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerTicketFilmFestComponent;
import cn.melvono.mingzhi.motv.di.module.TicketFilmFestModule;
import cn.melvono.mingzhi.motv.mvp.contract.TicketFilmFestContract;
import cn.melvono.mingzhi.motv.mvp.presenter.TicketFilmFestPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.fragment.LazyFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

public class TicketFilmFestFragment extends LazyFragment<TicketFilmFestPresenter> implements TicketFilmFestContract.View {

    /**
     * Takes no arguments, so the fragment carries no Bundle state.
     */
    public static TicketFilmFestFragment newInstance() {
        TicketFilmFestFragment fragment = new TicketFilmFestFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // The module receives this fragment as the contract View, so the presenter the component
        // builds can call back into it.
        DaggerTicketFilmFestComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .ticketFilmFestModule(new TicketFilmFestModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ticket_film_fest;
    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {

    }

    /**
     * Fails fast on a null message; otherwise the text is shown as a snackbar.
     */
    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        // The null check runs first, so ArmsUtils.startActivity is never handed a null intent.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }
    @Override
    public void setData(Object data) {

    }
}
