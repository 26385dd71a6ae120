/*
 * Drives a fragment's paged list of liked topic posts and one shared video player that auto-plays
 * a row when scrolling stops on Wi-Fi. initView must run first: it builds the player and its
 * controller once, hands the controller to the adapter, and sets up the list, scroll listener and
 * footer. getCircleLikePost fills mPostList in place for the adapter, and the page counter, footer
 * and status view follow each response. Scroll stops, playback completion and row clicks all read
 * or update selectPos together with the adapter's selected row. Unlike and share call the server
 * API directly, and a successful unlike reloads page one.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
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
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.player2.video_post.PostController;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.LikeBean;
import com.pribenix.videosession.bean.PostBean;
import com.pribenix.videosession.bean.PostListBean;
import com.pribenix.videosession.mvp.contract.CirclePostContract;
import com.pribenix.videosession.mvp.ui.adapter.CirclePostAdapter;
import com.pribenix.videosession.utils.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class CirclePostPresenter extends
        BasePresenter<CirclePostContract.Model, CirclePostContract.View>
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        PostController.ControllerListener, CirclePostAdapter.ExtraListener {

    /**
     * Window y coordinate of the list's top edge, captured once after layout; setAutoPlay adds it
     * to the top child's offset.
     */
    private int recyclerHeight;
    /**
     * Screen height in pixels, used to skip auto-play when less than half of the top child fits
     * below its top edge.
     */
    private int screenHeight;

    /**
     * 1-based page of the last request; it is incremented before a load-more request and rolled
     * back if that request fails.
     */
    private int mPage = 1;
    /**
     * Handed to the adapter when it is created and only changed in place (clear, addAll), with
     * each change followed by notifyDataSetChanged.
     */
    private List<PostBean> mPostList = new ArrayList<>();
    private CirclePostAdapter mPostAdapter;
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    /**
     * Reused by every idle scroll instead of allocating a new array on each call.
     */
    private int[] screenPoint = new int[2];

    private PostController mController; // 内置控制器
    private SVideoView mVideoView;
    private LinearLayoutManager mManager;
    private RecyclerView mRecyclerView;
    /**
     * Adapter position of the row picked to play, or -1 when nothing is chosen; onPlayComplete
     * only advances when it is not -1.
     */
    private int selectPos = -1;
    /**
     * "No more" footer, added only after the server reports the last page.
     */
    private View mFootNoMoreView;


    @Inject
    public CirclePostPresenter(CirclePostContract.Model model, CirclePostContract.View rootView) {
        super(model, rootView);
    }


    /**
     * Must be called before any load, because setAutoPlay, the loader and setFooterView use
     * mManager, mPostAdapter and mFootNoMoreView set up here.
     */
    public void initView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        screenHeight = DensityUtil.getInstance().getScreenHeight(mContext);
        initVideoView();
        initRecyclerView();
    }

    /**
     * Player and controller are created once, so repeated calls keep the same controller that the
     * adapter already holds.
     */
    private void initVideoView() {
        if (null == mVideoView) {
            mVideoView = new SVideoView(mContext);
            mController = new PostController();
            mController.setControllerListener(this);
            mVideoView.setContoller(mController);
        }
    }

    private void initRecyclerView() {
        mManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mManager);
        if (mPostAdapter == null) {
            mPostAdapter = new CirclePostAdapter(mPostList, mController);
            mPostAdapter.bindToRecyclerView(mRecyclerView);
            mPostAdapter.setOnItemClickListener(this);
            mPostAdapter.setOnItemChildClickListener(this);

            mPostAdapter.setExtraListener(this);
            mRecyclerView.setAdapter(mPostAdapter);
        }
        // Read in a posted runnable because the window position is only final after the first
        // layout pass; location[1] is the top y.
        int[] location = new int[2];
        mRecyclerView.post(() -> {
            mRecyclerView.getLocationInWindow(location);
            recyclerHeight = location[1];
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle picks and plays a row. Other states pass false, and setAutoPlay does
                // nothing with isIdle false, so the current video keeps playing while the list
                // moves.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setAutoPlay(true, true);
                } else {
                    setAutoPlay(false, true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Inflated without a parent so it can later be attached as an adapter footer.
        mFootNoMoreView = LayoutInflater.from(mContext).inflate(R.layout.default_footerview,null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long seek = 0;
        // A type 2 post that is the playing row passes the shared player's position so the detail
        // page can resume playback.
        if (mPostList.get(position).getType() == 2 && mVideoView != null
                && position == mPostAdapter.getSelectPos()) {
            //记录当前播放列表停止播放的时间
            seek = mVideoView.getCurrentPosition();
        }
        // The post id goes as a string, and the player position is cast to int for the seek extra.
        ARouter.getInstance().build("/videosession/PosterDetailActivity")
                .withString("topicCommentId", String.valueOf(mPostList.get(position).getTopicCommentId()))
                .withInt("seek", (int) seek)
                .navigation();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void clickLike(boolean flag) {

    }

    /**
     * Status 2 removes the like and, on success, reloads page one; any other status opens the same
     * share flow as share().
     */
    @Override
    public void postPreset(PostBean bean) {
        if (bean != null) {
            if (bean.getStatus() == 2) {
                communityCommentUnLike(bean.getTopicCommentId());
            } else {
                getShareInfo(1, 0, bean.getTopicCommentId());
            }
        }
    }

    @Override
    public void share(PostBean bean) {
        if (bean != null) {
            getShareInfo(1, 0, bean.getTopicCommentId());
        }
    }

    @Override
    public void onPlayComplete() {
        mController.releaseVideoView();
        // Waits two seconds, without blocking the calling thread, before the next row starts,
        // and only while the list is still resumed.
        mRecyclerView.postDelayed(() -> {
            if (mRootView == null || !((Fragment) mRootView).isResumed()) {
                return;
            }
            if (NetUtils.isWifi(mContext) && mPostAdapter != null) {
                // Advances only if a row was playing: it takes the adapter's selected row, moves
                // one down and plays it with no position check; for example, with row 3 selected
                // in a list of 10, row 4 starts.
                if (selectPos != -1) {
                    selectPos = mPostAdapter.getSelectPos();
                    int size = mPostAdapter.getData().size();
                    if (selectPos < size) {
                        selectPos++;
                        this.selectPos = selectPos;
                        mPostAdapter.playSelectVideo(selectPos, false);
                    }
                }
            }
        }, 2000);
    }

    @Override
    public void onPlayStateUpdate(SplayState playState) {

    }

    @Override
    public void onPlayError(int what, int extra) {

    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {

    }


    public PostController getVideoController() {
        return mController;
    }


    /**
     * Only the first child view is inspected. When idle on Wi-Fi with a child present, the loop
     * either returns early or plays a row on its first pass. If it reaches the end while idle (no
     * Wi-Fi or no child), playback is released and selectPos is reset to -1.
     */
    private void setAutoPlay(boolean isIdle, boolean isCheckPos) {
        int firstPosition = mManager.findFirstVisibleItemPosition();
        int lastPosition = mManager.findLastVisibleItemPosition();
        // Both are -1 when no rows are laid out (for example, an empty list); this returns without
        // releasing the player.
        if (firstPosition == -1 || lastPosition == -1) {
            return;
        }
        for (int i = firstPosition; i < lastPosition + 1; i++) {
            if (isIdle && NetUtils.isWifi(mContext)) {
                if (mRecyclerView != null) {
                    mRecyclerView.getAdapter();
                    View view = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).getChildAt(0);
                    if (view != null) {
                        int height = view.getMeasuredHeight();
                        view.getLocationInWindow(screenPoint);
                        int s = screenPoint[1];
                        // Example: screen 1920, child height 600, top at 1700 gives 220 < 300, so
                        // it returns and leaves the current playback unchanged.
                        if (screenHeight - s < height / 2) {
                            return;
                        }
                        // Starts from the top child's adapter position; the block below moves it
                        // down by whole rows when that child is partly scrolled off.
                        selectPos = mManager.getPosition(view);
                        if (s < 0) {
                            // Rows past the top child, rounded to the nearest row. With height 600
                            // and recyclerHeight 200: s = -500 gives offset 700 and 700 % 600 =
                            // 100, so row 1. s = -800 gives offset 1000 and 1000 % 600 = 400 >
                            // 300, so row 2.
                            int offset = recyclerHeight + Math.abs(s);
                            if (offset % height > height / 2) {
                                selectPos += offset / height + 1;
                            } else {
                                selectPos += offset / height;
                            }
                        }
                        // isCheckPos is passed through unchanged; both callers pass true.
                        mPostAdapter.playSelectVideo(selectPos, isCheckPos);
                        return;
                    }
                }
            }
        }
        if (isIdle) {
            mController.releaseVideoView();
            selectPos = -1;
        }
    }

    /**
     * 话题点赞列表
     */
    public void getCircleLikePost(boolean loadFlag, boolean isRefresh) {
        // With loadFlag the spinner is shown here and hidden in doFinally, on both success and
        // error. Refresh resets to page 1; otherwise the page is incremented before the request.
        if (loadFlag) {
            mRootView.showLoading();
        }
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        // Sends the page number and a fixed queryType.
        Map<String, String> params = new GetParamsUtill()
                .add("page", String.valueOf(mPage))
                .add("queryType", "0")
                .getParams();
        // bindToLifecycle stops delivery once the view's lifecycle ends, so callbacks after that
        // do not touch the view.
        mModel.getCircleLikePost(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PostListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<PostListBean> dataBean) {
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                // Page 1 replaces the list and later pages append. A null page
                                // list leaves the data as it is but still notifies the adapter.
                                if (mPage == 1) {
                                    mPostList.clear();
                                }
                                if (dataBean.data.getList() != null) {
                                    mPostList.addAll(dataBean.data.getList());
                                }
                                mPostAdapter.notifyDataSetChanged();
                                if (isRefresh) {
                                    mRootView.refreshComplete();
                                }
                                // isEnd of 1 turns load-more off and shows the footer; any other
                                // value keeps load-more on and removes the footer. Status is 0
                                // when the list is non-empty, 1 when it is empty or data is null,
                                // and 2 on a server error code or network failure.
                                mRootView.loadMoreData(dataBean.data.getIsEnd() != 1);
                                setFooterView(dataBean.data.getIsEnd() != 1);

                                if (mPostList.size() > 0) {
                                    mRootView.showViteStatus(0);
                                } else {
                                    mRootView.showViteStatus(1);
                                }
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
                        // Undoes the increment so the next load-more asks for the same page again;
                        // a refresh stays at page 1.
                        if (!isRefresh) {
                            mPage--;
                        }
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                        mRootView.showViteStatus(2);
                    }
                });
    }

    /**
     * 获取分享数据
     *
     * @param extendId 预留参数，传 0
     * @param dataId   当前分享实例ID
     */
    private void getShareInfo(int dataType, int extendId, int dataId) {
        if (mRootView != null) {
            mRootView.showLoading();
        }
        Map<String, String> params = new GetParamsUtill()
                .add("dataType", String.valueOf(dataType))
                .add("extendId", String.valueOf(extendId))
                .add("dataId", String.valueOf(dataId))
                .getParams();
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .obtainRetrofitService(Api.class)
                .getTopicShareInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ShareInfoBean>>(
                        ArmsUtils.obtainAppComponentFromContext(
                                mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<ShareInfoBean> dataBean) {
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                if (null != mRootView) {
                                    mRootView.getShareInfo(dataBean.data);
                                }
                            }
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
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
     * Detaches the footer from any parent first, so it is never added twice. It is re-added only
     * when there are no more pages and the list is non-empty; for example, isShow false with 12
     * posts adds it, and isShow true leaves it removed.
     */
    private void setFooterView(boolean isShow) {
        if (mFootNoMoreView.getParent() != null) {
            ((ViewGroup)mFootNoMoreView.getParent()).removeView(mFootNoMoreView);
        }
        if (!isShow && mFootNoMoreView.getParent() == null && !CollectionsUtils.isEmpty(mPostList)) {
            mPostAdapter.addFooterView(mFootNoMoreView);
        }
    }

    /**
     * Calls the API directly, with no loading spinner; on code 0 it refreshes from page one
     * without a spinner (loadFlag false).
     */
    private void communityCommentUnLike(int dataId) {
        Map<String, String> params = new GetParamsUtill()
                .add("likeTargetId", String.valueOf(dataId))
                .add("likeTargetType", "1") //评论：1
                .getParams();
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .obtainRetrofitService(Api.class)
                .communityCommentUnLike(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<LikeBean>>(
                        ArmsUtils.obtainAppComponentFromContext(
                                mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<LikeBean> dataBean) {
                        if (dataBean.code == 0) {
                            getCircleLikePost(false, true);
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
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
}
