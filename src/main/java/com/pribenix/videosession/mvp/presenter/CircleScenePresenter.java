/*
 * Presents a paged list of scene video templates the user liked under topics, with like toggling
 * and navigation to template creation. initView binds one CircleSceneAdapter to mDataList, and
 * getCircleLikeScene loads pages into that same list, which is changed in place. A row tap opens
 * the creation screen with the topic and template ids. A tap on the like icon calls
 * setLikeOrUnLike, which, after the server reports success, updates the stored flag and icon and
 * plays a short pulse.
 */
package com.pribenix.videosession.mvp.presenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.VideoTemplateBean;
import com.pribenix.videosession.bean.VideoTemplateListBean;
import com.pribenix.videosession.mvp.contract.CircleSceneContract;
import com.pribenix.videosession.mvp.ui.adapter.CircleSceneAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 话题-剧情视频
 *
 */
@FragmentScope
public class CircleScenePresenter extends
        BasePresenter<CircleSceneContract.Model, CircleSceneContract.View>
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * 1-based page of the last request; it is incremented before a load-more request and
     * decremented if that request fails.
     */
    private int mPage = 1;
    private List<VideoTemplateBean> mDataList = new ArrayList<>();
    private CircleSceneAdapter mAdapter;
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;


    @Inject
    public CircleScenePresenter(CircleSceneContract.Model model, CircleSceneContract.View rootView) {
        super(model, rootView);
    }

    //初始化列表
    public void initView(RecyclerView recyclerView) {
        // A layout manager is set on every call, but the adapter and its listeners are created
        // only once.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (mAdapter == null) {
            mAdapter = new CircleSceneAdapter(mDataList);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnItemChildClickListener(this);
            recyclerView.setAdapter(mAdapter);
            mAdapter.bindToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null bean is ignored; both ids are sent to the creation screen as strings.
        VideoTemplateBean bean = mDataList.get(position);
        if (bean != null) {
            int topicId = bean.getTopicId();
            int templateId = bean.getTemplateId();
            ARouter.getInstance().build("/videosession/CreateInMovieSelectModelActivity")
                    .withString("topicId", "" + topicId)
                    .withString("templateId", "" + templateId)
                    .navigation(mContext);
        }
    }


    //话题点赞场景
    public void getCircleLikeScene(boolean isFirst, boolean loadFlag, boolean isRefresh) {
        // Same paging as the post list: refresh resets to page 1, load-more increments first, and
        // onError rolls the increment back.
        if (loadFlag) {
            mRootView.showLoading();
        }
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        Map<String, String> params = new GetParamsUtill()
                .add("page", String.valueOf(mPage))
                .add("queryType", "2")
                .getParams();
        mModel.getCircleLikeScene(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<VideoTemplateListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<VideoTemplateListBean> dataBean) {
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                // Page 1 replaces the list and later pages append.
                                if (mPage == 1) {
                                    mDataList.clear();
                                }
                                mDataList.addAll(dataBean.data.getList());
                                mAdapter.notifyDataSetChanged();

                                if (isRefresh) {
                                    mRootView.refreshComplete();
                                }
                                // Load-more stays on while pageNum is below pages; for example,
                                // pageNum 3 of 3 turns it off. Status 0 is shown even if the
                                // returned list was empty.
                                if (dataBean.data.getPageNum() >= dataBean.data.getPages()) {
                                    mRootView.loadMoreData(false);
                                } else {
                                    mRootView.loadMoreData(true);
                                }
                                mRootView.showViteStatus(0);
                            } else {
                                mRootView.showViteStatus(1);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                            mRootView.showViteStatus(2);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (!isRefresh) {
                            mPage--;
                        }
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                        mRootView.showViteStatus(2);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references after the base teardown.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void setFooter(View mFootView) {
        // Adds the caller's footer view only when the list has data; the method does not check
        // whether a footer is already attached.
        if (!CollectionsUtils.isEmpty(mDataList)) {
            mAdapter.addFooterView(mFootView);
        }
    }

    /**
     * isLike picks the like or unlike endpoint for target type 4. addSubscribe ties the request to
     * the presenter, and the row is updated only if the position is still inside the list. For
     * example, with isLike true, like becomes false, so the flag is set to true and the red icon
     * is shown.
     */
    public void setLikeOrUnLike(boolean isLike, String likeTargetId, int position) {
        Map<String, String> params = new GetParamsUtill()
                .add("likeTargetId", likeTargetId)
                .add("likeTargetType", "4") //点赞剧情：4
                .getParams();
        addSubscribe(isLike ? mModel.setLike(params) : mModel.setUnlike(params),
                new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean data) {
                if (data.success() && mDataList != null && mDataList.size() > position) {
                    VideoTemplateBean bean = mDataList.get(position);
                    if (bean != null) {
                        // The local flag and icon are set to the requested state only after the
                        // server reports success.
                        boolean like = !isLike;
                        bean.setLike(!like);
                        ImageView viewByPosition = (ImageView) mAdapter.getViewByPosition(position, R.id.iv_template_like);
                        if (viewByPosition != null) {
                            (viewByPosition).setImageResource(!like ? R.drawable.ic_discuss_like_red : R.drawable.ic_discuss_like_white);
                            startAnimation(viewByPosition);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the like icon reacts: it requests the opposite of the row's current flag and uses
        // the template id as the target id.
        int viewId = view.getId();
        if (viewId == R.id.iv_template_like) {
            if (mDataList != null && mDataList.size() > position) {
                VideoTemplateBean bean = mDataList.get(position);
                if (bean != null) {
                    String templateId = bean.getTemplateId() + "";
                    setLikeOrUnLike(!bean.isLike(), templateId, position);
                }
            }
        }
    }

    /**
     * Scales the view from 1 to 1.3 and back to 1 on both axes together over 300 ms.
     */
    private void startAnimation(View targetView) {
        final ObjectAnimator animX = ObjectAnimator.ofFloat(targetView, "scaleX", 1f, 1.3f, 1f);
        final ObjectAnimator animY = ObjectAnimator.ofFloat(targetView, "scaleY", 1f, 1.3f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(animX, animY);
        set.start();
    }

}
