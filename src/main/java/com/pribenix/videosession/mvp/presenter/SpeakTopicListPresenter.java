/*
 * Loads a paged list of chat topics into a RecyclerView and sends analytics events on entry and on
 * item clicks. initView must run before any response arrives, because it creates the adapter over
 * mTopicList and inflates the no-more footer, and the response handling uses both. Each
 * getSpeakTopicList call either resets mPage to 1 or advances it, then fills or appends to
 * mTopicList, notifies the adapter and sets the view's status; a failed load-more steps mPage
 * back. Item clicks open the topic detail route and send a click event.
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
import com.pribenix.videosession.mvp.contract.SpeakTopicListContract;
import com.pribenix.videosession.mvp.ui.adapter.SpeakTopicListAdapter;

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
public class SpeakTopicListPresenter extends BasePresenter<SpeakTopicListContract.Model, SpeakTopicListContract.View> implements BaseQuickAdapter.OnItemClickListener {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Page of the most recent request, starting at 1; it is moved before each request and restored
     * after a failed load-more.
     */
    private int mPage = 1;
    /**
     * Holds every loaded topic; this same instance is given to the adapter, and each change to it
     * is followed by notifyDataSetChanged.
     */
    private List<TopicBean> mTopicList = new ArrayList<>();

    private SpeakTopicListAdapter mTopicListAdapter;
    /**
     * Footer shown under the list once the server reports no further pages; inflated once in
     * initView.
     */
    private View mFootNoMoreView;

    @Inject
    public SpeakTopicListPresenter(SpeakTopicListContract.Model model, SpeakTopicListContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
        mAppManager = null;
        mImageLoader = null;
        mApplication = null;
    }


    public void initView(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter and the footer are created only on the first call. Later calls only reset
        // the layout manager.
        if (mTopicListAdapter == null) {
            mTopicListAdapter = new SpeakTopicListAdapter(mTopicList);
            mTopicListAdapter.setOnItemClickListener(this);
            rv.setAdapter(mTopicListAdapter);
        }
        if (mFootNoMoreView == null) {
            mFootNoMoreView = LayoutInflater.from(mContext).inflate(R.layout.default_footerview, null);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The topic id is passed to the detail screen as a string through the router, using the
        // presenter's context.
        ARouter.getInstance().build("/videosession/TopicDetailActivity").withString("topicId", "" + mTopicList.get(position).getTopicId()).navigation(mContext);

        // Click tracking runs only for a position inside the loaded list.
        if (position < mTopicList.size()) {
            insertTopicClick(mTopicList.get(position));
        }
    }

    /**
     * 获取聊天话题列表
     *
     * @param isEnterPage  是否是点击页面进入
     * @param showLoading  是否显示loading
     * @param isRefresh    是否刷新（从第一页重新加载）
     */
    public void getSpeakTopicList(boolean isEnterPage, boolean showLoading, boolean isRefresh) {
        if (showLoading) {
            mRootView.showLoading();
        }
        // Example: after pages 1 to 3 are shown, a load-more moves mPage to 4, while a refresh
        // sets it back to 1.
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        // page keeps the number this call asked for, so the response decides whether to clear the
        // list by its own page even if mPage has moved before it arrives.
        final int page = mPage;
        mModel.getSpeakTopicList(
                new GetParamsUtill().add("page", String.valueOf(mPage)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))

                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (showLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })

                .subscribe(new ErrorHandleSubscriber<BaseDataBean<TopicListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<TopicListBean> dataBean) {
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                // A first-page response replaces the list; any later page is
                                // appended to it.
                                if (page == 1) {
                                    mTopicList.clear();
                                }
                                mTopicList.addAll(dataBean.data.getList());
                                mTopicListAdapter.notifyDataSetChanged();
                                if (isRefresh) {
                                    mRootView.refreshComplete();
                                }
                                // An isEnd of 1 means there are no further pages, so load-more is
                                // turned off and the no-more footer is added.
                                mRootView.loadMoreData(dataBean.data.getIsEnd() != 1);
                                setFooterView(dataBean.data.getIsEnd() != 1);

                                if (mTopicList.size() > 0) {
                                    mRootView.showViteStatus(0);//正常加载展示状态
                                } else {
                                    mRootView.showViteStatus(1);//无数据状态
                                }
                            } else {
                                mRootView.showViteStatus(1);//无数据状态
                            }
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                            // A failed load-more undoes the increment so the next attempt asks for
                            // the same page again; for example, page 4 fails and mPage returns to
                            // 3. A refresh leaves mPage at 1.
                            if (!isRefresh) {
                                mPage--;
                            }
                            mRootView.showViteStatus(2);//加载失败状态
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Same rollback as for an error code, applied after the base handler has
                        // processed the throwable.
                        if (!isRefresh) {
                            mPage--;
                        }
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                        mRootView.showViteStatus(2);//加载失败状态
                    }

                });

        // The entry event is sent as soon as the request is issued, without waiting for its
        // result.
        if (isEnterPage) {
            insertEnterTopicList();
        }
    }

    private void setFooterView(boolean hasMore) {
        // The footer is first detached from any parent and then added back only when there are no
        // more pages and the list is not empty, so it is never attached twice or shown under an
        // empty list.
        if (mFootNoMoreView.getParent() != null) {
            ((ViewGroup) mFootNoMoreView.getParent()).removeView(mFootNoMoreView);
        }
        if (!hasMore && mFootNoMoreView.getParent() == null) {
            if (!CollectionsUtils.isEmpty(mTopicList)) {
                mTopicListAdapter.addFooterView(mFootNoMoreView);
            }
        }
    }

    /**
     * 进入话题列表页埋点
     */
    private void insertEnterTopicList() {
        // Any exception from building or sending the event is printed and swallowed, so a tracking
        // failure does not reach the caller.
        try {
            Map map = new HashMap<>();
            map.put("ht_type", "电影说");
            PribenixAgent.montiorSensors().track("ym_ht_list_enter", ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入话题详情页的话题埋点
     */
    private void insertTopicClick(TopicBean topicBean) {
        if (topicBean == null) {
            return;
        }
        try {
            Map map = new HashMap<>();
            // Empty strings replace a missing type name or title, so the event map holds no null
            // values.
            map.put("ht_type", !TextUtils.isEmpty(topicBean.getTopicTypeName()) ? topicBean.getTopicTypeName() : "");
            map.put("ht_id", String.valueOf(topicBean.getTopicId()));
            map.put("ht_name", !TextUtils.isEmpty(topicBean.getTopicTitle()) ? topicBean.getTopicTitle() : "");
            PribenixAgent.montiorSensors().track("ym_ht_list_ht", ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
