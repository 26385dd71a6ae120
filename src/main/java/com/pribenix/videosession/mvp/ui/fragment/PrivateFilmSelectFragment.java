/*
 * Film-picking page shown inside BrandRoomCreateActivity: after the Dagger component injects the
 * presenter, initData hands it the recycler view and asks it for the film list, and the presenter
 * reports taps back through clickFilm. The tapped film is kept in mCurFilm, and the host activity
 * is told to recheck its create button both when a film is picked and when this fragment is shown
 * again. initData relies on onViewCreated having already found the recycler view.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.FilmBean;
import com.pribenix.videosession.di.component.DaggerPrivateFilmSelectComponent;
import com.pribenix.videosession.mvp.contract.PrivateFilmSelectContract;
import com.pribenix.videosession.mvp.presenter.PrivateFilmSelectPresenter;
import com.pribenix.videosession.mvp.ui.activity.BrandRoomCreateActivity;

public class PrivateFilmSelectFragment extends BaseFragment<PrivateFilmSelectPresenter> implements PrivateFilmSelectContract.View {

    private RecyclerView rvFilmList;
    public  static final String TAG = PrivateFilmSelectFragment.class.getName();
    /**
     * Film the user tapped last; null until the first clickFilm call.
     */
    public  FilmBean       mCurFilm;
    private Dialog         loadingDialog;
    private BrandRoomCreateActivity parentActivity;

    public PrivateFilmSelectFragment() {
    }

    public static PrivateFilmSelectFragment newInstance() {
        PrivateFilmSelectFragment fragment = new PrivateFilmSelectFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The built component injects the presenter into this fragment, which is what fills
        // mPresenter before initData checks it.
        DaggerPrivateFilmSelectComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_private_film_select, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvFilmList = view.findViewById(R.id.recycler_view);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This fragment must be hosted by BrandRoomCreateActivity, since any other host fails this
        // cast; the stored reference is then used by onHiddenChanged and clickFilm.
        parentActivity = (BrandRoomCreateActivity) getActivity();
        if (mPresenter != null) {
            // The view goes to the presenter before the first fetch so the fetched films have a
            // list to appear in; if injection did not happen, no list is ever requested.
            mPresenter.initView(rvFilmList);
            mPresenter.getFilmList(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the hidden-to-shown change triggers the recheck, so a film chosen earlier is taken
        // into account again when the host switches back to this page.
        if (!hidden) {
            parentActivity.checkCreateBtn();
        }
    }

    @Override
    public void clickFilm(FilmBean filmBean, int position) {
        // The choice is stored before checkCreateBtn runs so the host sees the new film when it
        // sets the button state; the position argument is not used.
        mCurFilm = filmBean;
        parentActivity.checkCreateBtn();
        parentActivity.mCreateRoom.setText(getString(R.string.create_room_next_step));
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and overwrites the field, so hideLoading closes only the
        // most recent one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void setData(@Nullable Object data) {

    }
}
