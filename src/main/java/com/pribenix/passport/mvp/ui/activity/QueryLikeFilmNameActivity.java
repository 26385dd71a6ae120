/*
 * This screen lets the user pick a favourite film from search results and can save the choice to
 * their profile. The edit field is prefilled from the "likeFilmName" extra and then handed to the
 * presenter, which drives the search. The presenter supplies the list adapter through setAdapter
 * and fetches more results through movieSearchFilm when the list is pulled up. Tapping a result
 * sets a RESULT_OK reply with movieId and movieName. If a UserInfoBean came with the intent, the
 * tap also updates that bean and asks the presenter to save it, and saveSuccess then closes the
 * screen. Without the bean, the screen closes at once.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.R;
import com.pribenix.passport.bean.MovieSearchBeanList;
import com.pribenix.passport.di.component.DaggerQueryLikeFilmNameComponent;
import com.pribenix.passport.di.module.QueryLikeFilmNameModule;
import com.pribenix.passport.mvp.contract.QueryLikeFilmNameContract;
import com.pribenix.passport.mvp.presenter.QueryLikeFilmNamePresenter;
import com.pribenix.passport.mvp.ui.adapter.QuerLikeFilmAdapter;

@Route(path = "/passport/QueryLikeFilmNameActivity")
public class QueryLikeFilmNameActivity extends BaseActivity<QueryLikeFilmNamePresenter> implements QueryLikeFilmNameContract.View, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
  private TopBarView topbar;
  private EditText etNickName;
  private TextView tvCancel;
  private RecyclerView recyclerView;
  private SmartRefreshLayout smartLayout;
  private Dialog loadingDialog;
  /**
   * Profile passed in under "UserInfoBean". It stays null when the extra is absent, and then a
   * film tap only returns the result without saving.
   */
  private UserInfoBean mUserInfoBean;

  @Override
  public void setupActivityComponent(AppComponent appComponent) {
    // Builds the Dagger component from the app-wide component and a module wrapping this view.
    // inject fills mPresenter, which initData, onItemClick and onLoadMore rely on.
    DaggerQueryLikeFilmNameComponent
        .builder()
        .appComponent(appComponent)
        .queryLikeFilmNameModule(new QueryLikeFilmNameModule(this))
        .build()
        .inject(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public int getLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_query_filmname;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    topbar = (TopBarView) findViewById(R.id.topbar);
    etNickName = (EditText) findViewById(R.id.et_nickname);
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    smartLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    tvCancel = (TextView) findViewById(R.id.tv_cancel);
  }

  @Override
  public void setAdapter(QuerLikeFilmAdapter mQuerLikeFilmAdapter) {
    // A null adapter leaves the list without a layout manager, click listener or refresh setting.
    if (mQuerLikeFilmAdapter == null) return;

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(mQuerLikeFilmAdapter);
    mQuerLikeFilmAdapter.setOnItemClickListener(this);
    // Pull-to-refresh is switched off, so only load-more (onLoadMore) stays active, and onRefresh
    // is left empty.
    smartLayout.setEnableRefresh(false);
  }

  @Override
  public void saveSuccess() {
    // Called after savePersonalInfo succeeds. The reply was already set in onItemClick, so
    // finishing here delivers the chosen movieId and movieName to the caller.
    killMyself();
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Passes 0 and empty title and right text. The back arrow finishes the screen, and the right
    // action does nothing.
    topbar.initTopbar(0, "", "", new TopbarClick() {
      @Override
      public void leftImgClick() {
        super.leftImgClick();
        finish();
      }

      @Override
      public void rightClick() {

      }
    });

    topbar.getRightTextView().setTextColor(getResources().getColor(R.color.color_666666));
    Intent intent = getIntent();
    if (intent != null) {
      String mLikeFilmName = intent.getStringExtra("likeFilmName");
      // The cast yields null when the extra is missing, which onItemClick checks before saving.
      mUserInfoBean = (UserInfoBean) intent.getSerializableExtra("UserInfoBean");
      etNickName.setText(mLikeFilmName);
    }

    // The presenter receives the field only after it has been prefilled with the incoming film
    // name.
    mPresenter.initView(etNickName);
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
        // The click is reported to the analytics helper after finish() has been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    smartLayout.setOnRefreshListener(this);
    smartLayout.setOnLoadMoreListener(this);
  }

  /*
   * 显示loading
   * */
  @Override
  public void showLoading() {
    // Each call creates a new dialog and replaces the stored reference, and hideLoading closes
    // only the one stored last.
    loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(QueryLikeFilmNameActivity.this, getString(R.string.loading_wait_tip));
    loadingDialog.show();
  }

  /*
   * 隐藏loading
   * */
  @Override
  public void hideLoading() {
    LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
  }

  /*
   * 公共toast
   * */
  @Override
  public void showMessage(String message) {
    // checkNotNull throws when message is null, so no snackbar is shown for it.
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
    finish();
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The item at the tapped position is cast to MovieSearchBean, so the adapter must hold only
    // that type.
    MovieSearchBeanList.MovieSearchBean mMovieSearchBean = (MovieSearchBeanList.MovieSearchBean) adapter.getItem(position);
    int movieId = mMovieSearchBean.movieId;
    String movieName = mMovieSearchBean.movieName;
    Intent intent = new Intent();
    intent.putExtra("movieId", movieId);
    intent.putExtra("movieName", movieName);
    // The reply is set before either branch, so it reaches the caller whether the screen closes
    // through saveSuccess or through killMyself.
    setResult(RESULT_OK, intent);

    // Saving needs both an injected presenter and an incoming profile. If either is null, the
    // screen just returns the selection.
    if (mPresenter != null && mUserInfoBean != null) {
      mUserInfoBean.setMovieId(movieId);
      mUserInfoBean.setFavoriteMovie(movieName);
      mPresenter.savePersonalInfo(mUserInfoBean);
    } else {
      killMyself();
    }
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {

  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // Each load-more gesture triggers one more presenter search request.
    mPresenter.movieSearchFilm();
  }
}
