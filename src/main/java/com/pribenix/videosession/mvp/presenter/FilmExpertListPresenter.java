/*
 * Drives a paged list of film experts shown in a RecyclerView, backed by the single list
 * mTopicList that every method reads or changes. initView creates the adapter over that list.
 * getExpertList fills the list page by page, keeping the page in mPage and moving it back when a
 * load-more fails. Like and unlike requests flip an item's like flag only after the server answers
 * with code 0. loadMore appends more productions to one expert. initView must run before any
 * response arrives, because every callback calls the adapter, and two analytics events go out
 * through PribenixAgent.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.ExpertProductionListBean;
import com.pribenix.videosession.bean.FilmExpertBean;
import com.pribenix.videosession.bean.FilmExpertListBean;
import com.pribenix.videosession.bean.LikeBean;
import com.pribenix.videosession.mvp.contract.FilmExpertListContract;
import com.pribenix.videosession.mvp.ui.adapter.FilmExpertListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Listens both to adapter child clicks and to the adapter's ExtraListener callbacks (like and
 * loadMore), so the rows report user actions back to the presenter that owns their data.
 */
@ActivityScope
public class FilmExpertListPresenter extends BasePresenter<FilmExpertListContract.Model, FilmExpertListContract.View>
        implements BaseQuickAdapter.OnItemChildClickListener, FilmExpertListAdapter.ExtraListener {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    /**
     * Null until initView runs; every network callback below calls it without a null check.
     */
    private FilmExpertListAdapter mFilmExpertListAdapter;
    /**
     * One-based page of the last expert-list request; it is advanced before the request is sent
     * and moved back if a load-more fails.
     */
    private int mPage = 1;
    /**
     * Handed to the adapter by reference, so changing this list and then calling a notify method
     * is how rows are updated.
     */
    private List<FilmExpertBean> mTopicList = new ArrayList<>();

    @Inject
    public FilmExpertListPresenter(FilmExpertListContract.Model model, FilmExpertListContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references after the base teardown so the presenter keeps none of
        // them once the screen is destroyed.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void initView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The null check keeps a single adapter and a single set of listeners across repeated
        // calls.
        if (mFilmExpertListAdapter == null) {
            mFilmExpertListAdapter = new FilmExpertListAdapter(mTopicList);
            mFilmExpertListAdapter.bindToRecyclerView(recyclerView);
            mFilmExpertListAdapter.setOnItemChildClickListener(this);
            mFilmExpertListAdapter.setExtraListener(this);
            recyclerView.setAdapter(mFilmExpertListAdapter);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Asks for confirmation before unliking. The left button only closes the dialog, while the
     * right one sends the unlike request with loading shown and then closes it. The dialog is
     * shown through DialogUtils, so the host context must be an AppCompatActivity or the cast
     * fails.
     */
    private void unLikeDialog(int position) {
        AlertDialog alertDialog = new AlertDialog(mContext, mContext.getString(R.string.expert_unlike_tip),
                mContext.getResources().getString(R.string.alert_cancel), mContext.getResources().getString(R.string.alert_ok), false,
                new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onRightClick() {
                        // The user id is read from the list when the button is pressed, using the
                        // position captured when the dialog was built.
                        expertUnLike(mTopicList.get(position).getUserId(), position, true);
                        DialogUtils.dismissDialog();
                    }
                });
        alertDialog.setCanNotDismiss();
        DialogUtils.showDialog((AppCompatActivity) mContext, alertDialog);
    }

    @Override
    public void like(int position, int userId) {
        if (!LoginUtil.haveUser()) {
            Nav.toLogin(mContext, 2);
            return;
        }
        if (mTopicList.get(position).isLike()) {
            unLikeDialog(position);
        } else {
            expertLike(mTopicList.get(position).getUserId(), position, true);
            // The analytics event is sent only when position falls inside the current list.
            if (position < mTopicList.size()) {
                insertHeadOrLikeClick("ym_dr_like", mTopicList.get(position));
            }
        }
    }

    @Override
    public void loadMore(ExpertProductionListBean expertProductionListBean, int expertPosition, int lastPosition) {
        if (expertProductionListBean == null || CollectionsUtils.isEmpty(expertProductionListBean.getList())) {
            return;
        }
        mTopicList.get(expertPosition).setLastPosition(mTopicList.get(expertPosition).getList().size() - 1);
        mTopicList.get(expertPosition).getList().addAll(expertProductionListBean.getList());
        mTopicList.get(expertPosition).setProductionPage(mTopicList.get(expertPosition).getProductionPage() + 1);
        mFilmExpertListAdapter.notifyDataSetChanged();
    }


    /**
     * isRefresh resets to page 1, and any other call asks for the next page. For example, from
     * page 3 a load-more requests page 4 and falls back to 3 if it fails. isShowDiaLog controls
     * the loading indicator, and isFirst sends the enter-list event right after the request is
     * subscribed, without waiting for its result.
     */
    public void getExpertList(boolean isFirst, boolean isShowDiaLog, boolean isRefresh) {
        if (isShowDiaLog) {
            mRootView.showLoading();
        }
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage += 1;
        }
        // The request runs on the io scheduler, delivers on the main thread, and is tied to the
        // view's lifecycle. A failed call is retried twice, two seconds apart, before onError
        // runs.
        mModel.getExpertList(new GetParamsUtill()
                .add("page", String.valueOf(mPage))
                .getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // Loading is hidden only if this call showed it; the null check covers a view
                    // that has already been detached.
                    if (isShowDiaLog && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<FilmExpertListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<FilmExpertListBean> topicListBasic) {
                        if (topicListBasic.code == 0) {
                            if (topicListBasic.data != null) {
                                // Page 1 replaces the list and any later page appends to it.
                                if (mPage == 1) {
                                    mTopicList.clear();
                                }

                                if (topicListBasic.data.getList() != null) {
                                    mTopicList.addAll(topicListBasic.data.getList());
                                    for (FilmExpertBean expertBean : topicListBasic.data.getList()) {
                                        if (expertBean.getList() != null) {
                                            // Each new expert starts with lastPosition equal to
                                            // the size of its production list. For example, 4
                                            // productions give 4, whereas loadMore stores the last
                                            // index.
                                            expertBean.setLastPosition(expertBean.getList().size());
                                        }
                                    }
                                }
                                mFilmExpertListAdapter.notifyDataSetChanged();
                                if (isRefresh) {
                                    mRootView.refreshComplete();
                                }

                                // An isEnd of 1 turns load-more off; any other value keeps it on.
                                if (topicListBasic.data.getIsEnd() == 1) {
                                    mRootView.loadMoreData(false);
                                } else {
                                    mRootView.loadMoreData(true);
                                }
                                // The view gets status 0 when data arrived, 1 when code was 0 but
                                // data was null, and 2 on a server error or a network failure.
                                mRootView.showViteStatus(0);
                            } else {
                                mRootView.showViteStatus(1);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, topicListBasic.msg);
                            // Moving the page back lets the next load-more ask for the same page
                            // again; a refresh leaves it at 1.
                            if (!isRefresh) {
                                mPage -= 1;
                            }
                            mRootView.showViteStatus(2);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                        if (!isRefresh) {
                            mPage -= 1;
                        }
                        mRootView.showViteStatus(2);
                    }
                });
        if (isFirst) {
            insertEnterExpertList();
        }
    }

    /**
     * Sends a like with likeTargetType "3" through the Retrofit Api service taken from the app
     * component, not through the contract's Model, and with the app-level error handler. On code 0
     * the item at the captured position is marked liked and only that row is redrawn; any other
     * code shows the server message.
     */
    private void expertLike(int targetId, int position, boolean isShowDialog) {
        if (isShowDialog)
            mRootView.showLoading();
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .communityCommentLike(new GetParamsUtill()
                        .add("likeTargetId", String.valueOf(targetId))
                        .add("likeTargetType", "3")
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (isShowDialog && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<LikeBean>>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext())
                        .rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<LikeBean> likeBeanBaseDataBean) {
                        if (likeBeanBaseDataBean.code == 0) {
                            mTopicList.get(position).setLike(true);
                            mFilmExpertListAdapter.notifyItemChanged(position);
                        } else {
                            ToastUtil.showToast(mContext, likeBeanBaseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }

    /**
     * Mirrors expertLike with the unlike endpoint and the same target type: on code 0 the item's
     * like flag is cleared and only its row is redrawn.
     */
    private void expertUnLike(int targetId, int position, boolean isShowDialog) {
        if (isShowDialog)
            mRootView.showLoading();
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .communityCommentUnLike(new GetParamsUtill()
                        .add("likeTargetId", String.valueOf(targetId))
                        .add("likeTargetType", "3")
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (isShowDialog && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<LikeBean>>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext())
                        .rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<LikeBean> likeBeanBaseDataBean) {
                        if (likeBeanBaseDataBean.code == 0) {
                            mTopicList.get(position).setLike(false);
                            mFilmExpertListAdapter.notifyItemChanged(position);
                        } else {
                            ToastUtil.showToast(mContext, likeBeanBaseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }

    /**
     * 进入榜单列表
     */
    private void insertEnterExpertList() {
        // Sends the "ym_dr" event with no properties. Any exception is caught and printed, so an
        // analytics failure cannot break loading the list.
        try {
            Map<String, String> params = new HashMap<>();
            PribenixAgent.montiorSensors().track("ym_dr", ArmsUtils.warpMap(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击头像或点赞
     */
    private void insertHeadOrLikeClick(String insertEvent, FilmExpertBean bean) {
        // Sends the expert's id, name and identity, with an empty string standing in for a missing
        // name or identity. Exceptions are swallowed in the same way as above.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("ym_user_id", String.valueOf(bean.getUserId()));
            params.put("ym_user_name", (!TextUtils.isEmpty(bean.getUserName())) ? bean.getUserName() : "");
            params.put("user_dr_certificate", (!TextUtils.isEmpty(bean.getUserIdentity())) ? bean.getUserIdentity() : "");
            PribenixAgent.montiorSensors().track(insertEvent, ArmsUtils.warpMap(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
