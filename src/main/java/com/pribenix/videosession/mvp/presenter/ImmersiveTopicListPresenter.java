/*
 * Drives the immersive topic list. initView creates the adapter, which shares the presenter's
 * mTopicList, and also creates a "no more" footer view. getImmersiveTopicList then fills that list
 * page by page, tracking the page in mPage. initView must run before any load, because the load
 * callback calls notifyDataSetChanged on the adapter and setFooterView uses the footer view.
 * Clicking an item opens the topic detail route and records an analytics event. Entering the list
 * records one as well.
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
import com.pribenix.videosession.mvp.contract.ImmersiveTopicListContract;
import com.pribenix.videosession.mvp.ui.adapter.ImmersiveTopicListAdapter;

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
 * ActivityScope gives one instance per activity-scoped Dagger component.
 */
@ActivityScope
public class ImmersiveTopicListPresenter extends BasePresenter<ImmersiveTopicListContract.Model, ImmersiveTopicListContract.View>
        implements BaseQuickAdapter.OnItemClickListener {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Holds the page number of the latest request. A refresh resets it to 1, every other load
     * increments it, and a failed load-more decrements it again.
     */
    private int mPage = 1;//翻页的加载数据
    /**
     * Inflated once in initView, then attached as the adapter's footer only when the last page is
     * reached and the list is not empty.
     */
    private View mFootNoMoreView;
    private ImmersiveTopicListAdapter mTopicListAdapter;
    /**
     * This is the same list object the adapter displays, so loads change it in place and then
     * notify the adapter instead of passing a new list.
     */
    private List<TopicBean> mTopicList = new ArrayList<>();

    @Inject
    public ImmersiveTopicListPresenter(ImmersiveTopicListContract.Model model, ImmersiveTopicListContract.View rootView) {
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
     * 初始化列表
     *
     * @param recyclerView
     */
    public void initView(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter and the footer view are created once, so repeated calls keep the same list,
        // listener and footer. The layout manager is replaced on every call.
        if (mTopicListAdapter == null) {
            mTopicListAdapter = new ImmersiveTopicListAdapter(mTopicList);
            mTopicListAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mTopicListAdapter);
        }

        if (mFootNoMoreView == null) {
            // Inflated with a null parent, so the view has no parent until setFooterView adds it
            // to the adapter.
            mFootNoMoreView = LayoutInflater.from(mContext).inflate(R.layout.default_footerview, null);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail route with the clicked topic's id converted to a string.
        ARouter.getInstance().build("/videosession/TopicDetailActivity")
                .withString("topicId", String.valueOf(mTopicList.get(position).getTopicId()))//话题id
                .navigation(mContext);
        // The analytics event is sent only for positions that fall inside the current list.
        if (position < mTopicList.size()) {
            insertTopicClick(mTopicList.get(position));
        }
    }

    /**
     * 获取沉浸页话题列表
     *
     * @param isFirst 是否是第一次加载
     * @param loading 是否显示进度条
     * @param isRefresh 是否是下拉刷新
     */
    public void getImmersiveTopicList(boolean isFirst, boolean loading, boolean isRefresh) {
        // The loading flag is captured by the doFinally lambda, so only a call that showed the
        // indicator hides it again.
        if (loading) {
            mRootView.showLoading();
        }
        // The page is advanced before the request and a failed load-more rolls it back. For example,
        // a refresh requests page 1, and two load-mores after it request pages 2 and 3.
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage = mPage + 1;
        }
        // The page is copied into a final local so the callback checks the page this request asked
        // for, even if a later call changes mPage before the response arrives.
        final int page = mPage;
        mModel.getImmersiveTopicList(new GetParamsUtill()
                .add("page", String.valueOf(mPage))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (loading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<TopicListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<TopicListBean> dataBean) {
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                // Page 1 clears the list before adding, so a refresh replaces the
                                // contents. Any other page appends to what is already there.
                                if (page == 1) {
                                    mTopicList.clear();
                                }
                                mTopicList.addAll(dataBean.data.getList());
                                mTopicListAdapter.notifyDataSetChanged();

                                if (isRefresh) {
                                    mRootView.refreshComplete();
                                }
                                mRootView.loadMoreData(dataBean.data.getIsEnd() != 1);//dataBean.data.getIsEnd()==1为最后一页
                                setFooterView(dataBean.data.getIsEnd() != 1);//加载到最后一页时添加无更多底部
                                // Status 0 means the list has items, and status 1 means it is
                                // empty; status 1 is also used when data is null. A server or
                                // network failure uses status 2. For example, a refresh returning
                                // zero topics shows status 1, and no footer is added.
                                if (mTopicList.size() > 0) {
                                    mRootView.showViteStatus(0);
                                } else {
                                    mRootView.showViteStatus(1);
                                }
                            } else {
                                mRootView.showViteStatus(1);
                            }
                        } else {
                            // Only load-more rolls the page back, because a refresh already set it
                            // to 1. For example, if the page-3 load-more fails, mPage goes back to
                            // 2, so the next load-more asks for page 3 again.
                            if (!isRefresh) {
                                mPage = mPage - 1;
                            }
                            ToastUtil.showToast(mApplication, dataBean.msg);
                            mRootView.showViteStatus(2);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (!isRefresh) {
                            mPage = mPage - 1;
                        }
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                        mRootView.showViteStatus(2);
                    }
                });
        // The enter event is sent right after subscribing, on first load only, whatever the
        // request's result turns out to be.
        if (isFirst) {
            insertEnterTopicList();
        }
    }

    private void setFooterView(boolean isHasMore) {
        // The footer is detached first, because adding a view that already has a parent throws an
        // IllegalStateException, and every call starts from a detached footer.
        if (mFootNoMoreView.getParent() != null) {
            ((ViewGroup) mFootNoMoreView.getParent()).removeView(mFootNoMoreView);
        }
        // The footer is re-added only when there are no more pages and the list has items. For
        // example, isEnd == 1 with 5 topics shows the footer, while isEnd == 0 leaves it removed.
        if (!isHasMore && mFootNoMoreView.getParent() == null && !CollectionsUtils.isEmpty(mTopicList)) {
            mTopicListAdapter.addFooterView(mFootNoMoreView);
        }
    }

    /**
     * 进入此页面的埋点
     */
    private void insertEnterTopicList() {
        // Any failure while building or sending the analytics event is caught and printed, so
        // tracking can never break loading the page.
        try {
            Map properties = new HashMap<>();
            properties.put("ht_type", "身临其境");
            PribenixAgent.montiorSensors()
                    .track("ym_ht_list_enter", ArmsUtils.warpMap(properties));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击话题列表的埋点
     *
     * @param topicBean 话题bean
     */
    private void insertTopicClick(TopicBean topicBean) {
        // A null topic sends no click event.
        if (topicBean == null) {
            return;
        }
        try {
            Map properties = new HashMap<>();
            // Missing or empty type names and titles are sent as empty strings, so these
            // properties are never null.
            properties.put("ht_type", !TextUtils.isEmpty(topicBean.getTopicTypeName()) ? topicBean.getTopicTypeName() : "");
            properties.put("ht_id", String.valueOf(topicBean.getTopicId()));
            properties.put("ht_name", !TextUtils.isEmpty(topicBean.getTopicTitle()) ? topicBean.getTopicTitle() : "");
            PribenixAgent.montiorSensors()
                    .track("ym_ht_list_ht", ArmsUtils.warpMap(properties));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
