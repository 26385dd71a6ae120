/*
 * Fetches one article list by id and splits it for the view into an optional banner header, a
 * featured first article, and the remaining articles as adapter rows. mArticlelist is the
 * adapter's backing list, so onNext clears and refills it and then calls notifyDataSetChanged.
 * initAdapter must run before getLatestFeedlist delivers a response, because onNext passes
 * mAdapter to the view and notifies it.
 */
package com.pribenix.mainticket.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.mainticket.bean.ArticlelistBean;
import com.pribenix.mainticket.bean.ArticlelistItemBean;
import com.pribenix.mainticket.mvp.contract.ArticlelistContract;
import com.pribenix.mainticket.mvp.ui.adapter.ArticlelistAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class ArticlelistPresenter extends BasePresenter<ArticlelistContract.Model, ArticlelistContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    private ArticlelistAdapter mAdapter;
    /**
     * Holds the articles after the first one; the first is handed to the view separately.
     */
    private List<ArticlelistItemBean> mArticlelist = new ArrayList<>();


    @Inject
    public ArticlelistPresenter(ArticlelistContract.Model model, ArticlelistContract.View rootView) {
        super(model, rootView);
    }

    public void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new ArticlelistAdapter(mArticlelist);
        }
        mRootView.setFeedlistAdapter(mAdapter);
    }


    /**
     * Loading is shown up front and hidden in doFinally, which runs on completion, on error or on
     * disposal. RetryWithDelay(2, 2) resubscribes up to 2 times, 2 seconds apart, before the error
     * reaches the subscriber.
     */
    public void getLatestFeedlist(String id) {
        mRootView.showLoading();
        mModel.getLatestFeedlist(new GetParamsUtill()
                .add("id", id)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // mRootView may already be null if the presenter was destroyed before the
                    // stream ended.
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ArticlelistBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<ArticlelistBean> listBaseDataBean) {
                        // The list is cleared before any null check, so a response without data or
                        // without a list leaves the rows empty.
                        mArticlelist.clear();
                        if (listBaseDataBean.data != null) {
                            mRootView.setDrawTitle(listBaseDataBean.data.getFilmDrawerName());
                            if (listBaseDataBean.data.getList() != null) {
                                // With a non-empty top image the banner header is added; otherwise
                                // it is removed, and the drawer name is passed instead.
                                if (!TextUtils.isEmpty(listBaseDataBean.data.getFilmDrawerTopImg())) {
                                    mRootView.addHeaderBanner(mAdapter, listBaseDataBean.data.getFilmDrawerTopImg());
                                } else {
                                    mRootView.removeHeaderBanner(mAdapter, listBaseDataBean.data.getFilmDrawerName());
                                }
                                if (listBaseDataBean.data.getList().size() != 0) {
                                    // remove(0) takes the first article out of the response list,
                                    // so it is shown only as the featured item. For example, 5
                                    // articles give 1 featured item and 4 rows.
                                    ArticlelistItemBean itemBean = listBaseDataBean.data.getList().remove(0);
                                    mRootView.addFitstItem(mAdapter, itemBean);
                                } else {
                                    mRootView.removeFirstItem(mAdapter);
                                }
                                mArticlelist.addAll(listBaseDataBean.data.getList());
                            }
                        }
                        // Runs even when data is null, so the cleared list is always redrawn and
                        // the refresh is always ended.
                        mAdapter.notifyDataSetChanged();
                        mRootView.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }
                });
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
