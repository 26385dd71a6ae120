/*
 * Loads a paged list of topics into a RecyclerView and records analytics events. initView must run
 * first, since it creates the adapter over mTopicList and the no-more footer.
 * getInterpretationTopicList fetches a page, replaces or appends items, tells the view whether
 * more pages exist and which status to show, and adjusts the footer. mPage is shared state that
 * each call moves forward or resets. Item clicks open the topic detail screen and send a click
 * event.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.TopicBean;
import com.pribenix.videosession.bean.TopicListBean;
import com.pribenix.videosession.mvp.contract.InterpretationTopicListContract;
import com.pribenix.videosession.mvp.ui.adapter.InterpretationTopicListAdapter;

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

@ActivityScope
public class InterpretationTopicListPresenter extends BasePresenter<InterpretationTopicListContract.Model, InterpretationTopicListContract.View> implements BaseQuickAdapter.OnItemClickListener {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    /**
     * Last page number requested. It starts at 1, is reset to 1 on refresh, goes up on load more
     * and steps back when a load-more request fails.
     */
    private int mPage = 1;

    private View mFootNoMoreView;
    /**
     * Passed to the adapter, then changed in place and followed by notifyDataSetChanged rather
     * than replaced.
     */
    private List<TopicBean> mTopicList = new ArrayList<>();
    private InterpretationTopicListAdapter mTopicListAdapter;

    @Inject
    public InterpretationTopicListPresenter(InterpretationTopicListContract.Model model, InterpretationTopicListContract.View rootView) {
        super(model, rootView);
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
     * The adapter and the footer are created only once. Later calls only set a new layout manager.
     * The footer must exist before the first response, because
     * setFooterView reads it.
     */
    public void initView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (mTopicListAdapter == null) {
            mTopicListAdapter = new InterpretationTopicListAdapter(mTopicList);
            mTopicListAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mTopicListAdapter);
        }

        if (mFootNoMoreView == null) {
            mFootNoMoreView = LayoutInflater.from(mContext).inflate(R.layout.default_footerview, null);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The route gets the topic id as a string; the click event below is sent only when the
        // position is inside the list.
        ARouter.getInstance().build("/videosession/TopicDetailActivity").withString("topicId", String.valueOf(mTopicList.get(position).getTopicId())).navigation(mContext);
        if (position < mTopicList.size()) {
            insertTopicClick(mTopicList.get(position));
        }
    }

    /**
     * isRefresh chooses the page: true restarts at 1, and false asks for the next one, so with
     * mPage at 2 it requests page 3. isFirstRequest also records the list-entry event.
     */
    public void getInterpretationTopicList(boolean isFirstRequest, boolean isShowLoading, boolean isRefresh) {
        if (isShowLoading) {
            mRootView.showLoading();
        }
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        // Keeps the number this request sent, so the callbacks can tell whether a newer call has
        // since changed mPage.
        final int page = mPage;
        mModel.getInterpretationTopicList(new GetParamsUtill().add("page", String.valueOf(mPage)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // Hides the indicator on completion or error, but only if this call showed it
                    // and the view still exists.
                    if (isShowLoading) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                }).subscribe(new ErrorHandleSubscriber<BaseDataBean<TopicListBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<TopicListBean> baseBean) {
                // Code 0 is success. A success without data shows status 1, the same as an empty
                // list.
                if (baseBean.code == 0) {
                    if (baseBean.data != null) {
                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            mTopicList.clear();
                        }
                        mTopicList.addAll(baseBean.data.getList());
                        mTopicListAdapter.notifyDataSetChanged();

                        if (isRefresh) {
                            mRootView.refreshComplete();
                        }
                        // isEnd equal to 1 marks the last page; any other value lets the view keep
                        // loading more.
                        mRootView.loadMoreData(baseBean.data.getIsEnd() != 1);

                        setFooterView(baseBean.data.getIsEnd() != 1);
                        if (mTopicList.size() > 0) {
                            mRootView.showViteStatus(0);
                        } else {
                            mRootView.showViteStatus(1);
                        }
                    } else {
                        mRootView.showViteStatus(1);
                    }
                } else {
                    // Undoes the increment only for a load more whose page is still current. If
                    // mPage went from 2 to 3 and page 3 fails, mPage returns to 2, so the next
                    // load more asks for 3 again. A refresh in between sets mPage to 1 and skips
                    // this.
                    if (page > 1 && mPage == page) {
                        mPage--;
                    }
                    ToastUtil.showToast(mApplication, baseBean.msg);
                    mRootView.showViteStatus(2);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (page > 1 && mPage == page) {
                    mPage--;
                }
                ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                mRootView.showViteStatus(2);
            }
        });

        // The entry event is sent as soon as the request starts, whatever its result.
        if (isFirstRequest) {
            insertEnterTopicList();
        }
    }

    /**
     * Detaches the footer first so it is never added twice. It is re-added only when there are no
     * more pages and the list has items.
     */
    private void setFooterView(boolean canLoadMore) {
        if (mFootNoMoreView.getParent() != null) {
            ((ViewGroup) mFootNoMoreView.getParent()).removeView(mFootNoMoreView);
        }
        if (!canLoadMore && mFootNoMoreView.getParent() == null) {
            if (!CollectionsUtils.isEmpty(mTopicList)) {
                mTopicListAdapter.addFooterView(mFootNoMoreView);
            }
        }
    }

    private void insertEnterTopicList() {
        // Analytics errors are caught and printed so they never interrupt loading the list.
        try {
            Map map = new HashMap<>();
            map.put("ht_type", "光影解码");
            PribenixAgent.montiorSensors().track("ym_ht_list_enter", ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insertTopicClick(TopicBean topicBean) {
        // Returns for a null topic. An empty type or title is sent as an empty string, and the id
        // is sent as text.
        if (topicBean == null) {
            return;
        }
        try {
            Map map = new HashMap<>();
            map.put("ht_type", !TextUtils.isEmpty(topicBean.getTopicTypeName()) ? topicBean.getTopicTypeName() : "");
            map.put("ht_id", String.valueOf(topicBean.getTopicId()));
            map.put("ht_name", !TextUtils.isEmpty(topicBean.getTopicTitle()) ? topicBean.getTopicTitle() : "");
            PribenixAgent.montiorSensors().track("ym_ht_list_ht", ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
