/*
 * Drives a paged fan list. initView attaches a CircleFansAdapter bound to the presenter's own
 * mFansList, and getFansList fetches pages of 15 from the model, editing that same list in place
 * before telling the adapter to redraw. mPage tracks the last requested page and is rolled back
 * when a request fails. Tapping an item's head view opens the fan's user link in a web page.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.Nav;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CircleFanBean;
import com.pribenix.videosession.mvp.contract.CircleFansContract;
import com.pribenix.videosession.mvp.ui.adapter.CircleFansAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class CircleFansPresenter extends BasePresenter<CircleFansContract.Model, CircleFansContract.View> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * Backed by mFansList, so adding to or clearing that list changes what the adapter shows after
     * notifyDataSetChanged.
     */
    private CircleFansAdapter mFansAdapter;
    private int mPage = 1;
    private List<SessionUserBean> mFansList = new ArrayList<>();

    @Inject
    public CircleFansPresenter(CircleFansContract.Model model, CircleFansContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Must run before getFansList or setFooter, which use mFansAdapter. The adapter and its
     * listeners are created and attached only on the first call.
     */
    public void initView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (mFansAdapter == null) {
            mFansAdapter = new CircleFansAdapter(mFansList);
            mFansAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mFansAdapter);
            mFansAdapter.setOnItemChildClickListener(this);
        }
    }

    public void getFansList(boolean showLoading, boolean isRefresh) {
        if (showLoading) {
            mRootView.showLoading();
        }
        // A refresh resets to page 1 and the list is cleared when the new page arrives. Otherwise
        // the page advances before the request, so three load-mores after a refresh request pages
        // 2, 3 and 4. A failed request restores the previous page.
        final int prevPage = mPage;
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        // Query parameters are the page number and a fixed size of 15, both as strings;
        // addSubscribe receives the request and its subscriber together.
        addSubscribe(mModel.getMyFans(new GetParamsUtill()
                        .add("page", "" + mPage)
                        .add("size", "" + 15)
                        .getParams()),
                new ErrorHandleSubscriber<BaseDataBean<CircleFanBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CircleFanBean> baseQoocc) {
                        // The loading view is hidden before the response is checked, so it closes
                        // even when the page fails.
                        if (showLoading) {
                            mRootView.hideLoading();
                        }
                        if (baseQoocc != null && baseQoocc.success()) {
                            List<SessionUserBean> list = baseQoocc.data.getList();
                            // A successful response without a list shows status 1 and keeps the
                            // advanced page number.
                            if (list != null) {
                                // Clearing happens only here, after new data arrives, so a failed
                                // refresh leaves the old entries on screen.
                                if (isRefresh) {
                                    mFansList.clear();
                                }
                                mFansList.addAll(list);
                                mFansAdapter.notifyDataSetChanged();
                                if (isRefresh) {
                                    mRootView.refreshComplete();
                                }
                                // isEnd equal to 1 turns load-more off; any other value, including
                                // 0, keeps it on.
                                if (baseQoocc.data.isEnd() ==  1) {
                                    mRootView.loadMoreData(false);
                                } else {
                                    mRootView.loadMoreData(true);
                                }
                                mRootView.showViteStatus(0);
                            } else {
                                mRootView.showViteStatus(1);
                            }
                        } else {
                            // Status 2 marks a null or unsuccessful response.
                            mPage = prevPage;
                            mRootView.showViteStatus(2);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The rollback happens before the mRootView null check, so it applies even
                        // when the view is gone.
                        mPage = prevPage;
                        if (mRootView != null) {
                            if (showLoading) {
                                mRootView.hideLoading();
                            }
                            mRootView.showViteStatus(2);
                        }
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

    /**
     * Adds the footer only when some fans are loaded; needs initView to have created mFansAdapter.
     */
    public void setFooter(View foot) {
        if (!CollectionsUtils.isEmpty(mFansList)) {
            mFansAdapter.addFooterView(foot);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only clicks on the view_head child are handled; the position is checked against the list
        // size before the entry is read.
        if (view.getId() == R.id.view_head) {
            if (mFansList != null && mFansList.size() > position) {
                SessionUserBean bean = mFansList.get(position);
                if (bean != null) {
                    String mUserLink = bean.getUserLink();
                    // Users without a link are ignored; otherwise the link opens through
                    // Nav.geToWEB with an empty string as its second argument.
                    if (!TextUtils.isEmpty(mUserLink)) {
                        Nav.geToWEB(mContext, "", mUserLink);
                    }
                }
            }
        }
    }
}
