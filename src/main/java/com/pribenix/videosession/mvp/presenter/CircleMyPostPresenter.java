/*
 * Drives a paged list of posts: pages are fetched from the model into a list that the adapter also
 * holds, and inline video in rows plays through one player and controller reused by every row.
 * initView must run first, because it creates the player before the adapter that receives its
 * controller, and it records the list's window position after layout. When scrolling stops on
 * Wi-Fi, the row at the top of the list is worked out from window coordinates and played. When a
 * video ends, the next row is played two seconds later. Row actions open a detail screen carrying
 * the playback position, confirm and delete a post and then reload page one, or fetch share data
 * for the view.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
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
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.player2.video_post.PostController;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.PostBean;
import com.pribenix.videosession.bean.PostListBean;
import com.pribenix.videosession.mvp.contract.CircleMyPostContract;
import com.pribenix.videosession.mvp.ui.adapter.CircleMyPostAdapter;
import com.pribenix.videosession.utils.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class CircleMyPostPresenter extends BasePresenter<CircleMyPostContract.Model, CircleMyPostContract.View> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, PostController.ControllerListener, CircleMyPostAdapter.ExtraListener {
    /**
     * Page number sent with each list request; set to 1 on refresh, raised by one before a
     * load-more request, and lowered back when that request fails.
     */
    private int mPage = 1;
    private CircleMyPostAdapter mPostAdapter;
    /**
     * The same list object is given to the adapter, so filling it and calling notifyDataSetChanged
     * is how rows update; it is cleared only when a page-1 response arrives.
     */
    private List<PostBean> mPostList = new ArrayList<>();
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    /**
     * Inflated once in initRecyclerView and reattached by setFooterView when the server reports
     * the last page.
     */
    private View mFootNoMoreView;
    private PostController mController;
    /**
     * One player and one controller serve every row; both are created only once, in initVideoView.
     */
    private SVideoView mVideoView;
    /**
     * Scratch buffer that setAutoPlay fills with the first child's window position on every idle
     * check.
     */
    private int[] screenPoint = new int[2];
    /**
     * Adapter position chosen by setAutoPlay, or -1 when none; onPlayComplete chains to the next
     * row only when this is not -1.
     */
    private int selectPos = -1;
    private LinearLayoutManager mManager;
    private RecyclerView mRecyclerView;
    private int screenHeight;
    /**
     * Holds the list's top y coordinate in the window, measured after the first layout, not a
     * height; it stays 0 until that post runs.
     */
    private int recyclerHeight;

    @Inject
    public CircleMyPostPresenter(CircleMyPostContract.Model model, CircleMyPostContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Entry point that must run before any scroll or list call, since those use mManager,
     * mRecyclerView and the adapter set up here.
     */
    public void initView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        screenHeight = DensityUtil.getInstance().getScreenHeight(mContext);
        // Must come before initRecyclerView: the adapter is built with mController, which would
        // still be null otherwise.
        initVideoView();
        initRecyclerView();
    }

    private void initVideoView() {
        // Calling initView again reuses the existing player and controller.
        if (mVideoView == null) {
            mVideoView = new SVideoView(mContext);
            mController = new PostController();
            mController.setControllerListener(this);
            mVideoView.setContoller(mController);
        }
    }

    private void initRecyclerView() {
        mManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mManager);
        // The adapter is built once; later calls set a new layout manager but keep the existing
        // adapter and its listeners.
        if (mPostAdapter == null) {
            mPostAdapter = new CircleMyPostAdapter(mPostList, mController);
            mPostAdapter.bindToRecyclerView(mRecyclerView);
            mPostAdapter.setOnItemClickListener(this);
            mPostAdapter.setOnItemChildClickListener(this);
            mPostAdapter.setExtraListener(this);
            mRecyclerView.setAdapter(mPostAdapter);
        }
        int[] location = new int[2];
        // Posted so it runs after layout, when getLocationInWindow gives the list's real position
        // rather than zeros.
        mRecyclerView.post(() -> {
            mRecyclerView.getLocationInWindow(location);
            recyclerHeight = location[1];
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle call can start or release playback; with isIdle false, setAutoPlay
                // passes over all of its work and leaves the current video alone.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setAutoPlay(true, true);
                } else {
                    setAutoPlay(false, true);
                }
            }
        });
        // Inflated with no parent, so it can later be added to the adapter as a footer.
        mFootNoMoreView = LayoutInflater.from(mContext).inflate(R.layout.default_footerview, null);
    }

    /**
     * Child clicks are not acted on; row actions reach this presenter through postPreset and
     * share.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long seekTo = 0;
        // For the playing video post, the shared player's position is handed to the detail screen
        // as "seek", narrowed to int milliseconds.
        if (mPostList.get(position).getType() == 2 && position == mPostAdapter.getSelectPos()) {
            if (mVideoView != null) {
                seekTo = mVideoView.getCurrentPosition();
            }
        }
        // The id is sent as a string and the position as an int in milliseconds.
        ARouter.getInstance().build("/videosession/PosterDetailActivity")
                .withString("topicCommentId", String.valueOf(mPostList.get(position).getTopicCommentId()))
                .withInt("seek", (int) seekTo)
                .navigation();

    }

    /**
     * Opens the delete confirmation for the post's topicCommentId; a null post does nothing.
     */
    @Override
    public void postPreset(PostBean postBean) {
        if (postBean != null) {
            deletePostDialog(postBean.getTopicCommentId());
        }
    }

    @Override
    public void share(PostBean postBean) {
        if (postBean != null) {
            // Passes the post id as dataId with fixed dataType 1 and extendId 0; the result goes
            // to the view through getShareInfo.
            getShareInfo(1, 0, postBean.getTopicCommentId());
        }
    }

    @Override
    public void onPlayStateUpdate(SplayState splayState) {

    }

    @Override
    public void onPlayError(int code, int extra) {

    }

    /**
     * Chaining to the next item happens only on Wi-Fi and only while an item is auto-selected.
     * The next index is chosen two seconds later, posted to the list without blocking the calling thread,
     * and only while the list is still resumed.
     */
    @Override
    public void onPlayComplete() {
        // The player is released at once, while the choice of the next row waits for the delayed
        // step below.
        mController.releaseVideoView();
        mRecyclerView.postDelayed(() -> {
            // The view is cast to Fragment, and the step is dropped if the view is gone or no
            // longer resumed when the delay ends.
            if (mRootView == null || !((Fragment) mRootView).isResumed()) {
                return;
            }
            if(NetUtils.isWifi(mContext) &&mPostAdapter != null && selectPos != -1){
                // The adapter's current selection is used, not the value last stored here, so this
                // field is overwritten before stepping on.
                selectPos = mPostAdapter.getSelectPos();
                if(selectPos < mPostAdapter.getData().size()){
                    // The pre-increment plays the following index: with selection 3, row 4 is
                    // played, with isCheckPos false.
                    mPostAdapter.playSelectVideo(++selectPos, false);
                }
            }
        }, 2000);
    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {

    }

    /**
     * Returns the shared controller; it is null until initView has run.
     */
    public PostController getVideoController() {
        return mController;
    }

    /**
     * Both positions are -1 when no rows are laid out, and then nothing happens, not even a
     * release. The loop body never reads i: each pass measures layout child 0 and returns on the
     * first pass that finds it, so the visible range only decides whether the search runs. Off
     * Wi-Fi, or with no child, an idle call falls through to the release below.
     */
    private void setAutoPlay(boolean isIdle, boolean isCheckPos) {
        int firstPos = mManager.findFirstVisibleItemPosition();
        int lastPos = mManager.findLastVisibleItemPosition();
        if (firstPos != -1 && lastPos != -1) {
            for (int i = firstPos; i < lastPos + 1; i++) {
                if (isIdle && NetUtils.isWifi(mContext)) {
                    if (mRecyclerView != null) {
                        mRecyclerView.getAdapter();
                        LinearLayoutManager linearManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        View itemView = linearManager.getChildAt(0);
                        if (itemView != null) {
                            int itemHeight = itemView.getMeasuredHeight();
                            itemView.getLocationInWindow(screenPoint);
                            int tempHeight = screenPoint[1];
                            // Stops without playing or releasing when the first child's top is
                            // within half an item of the screen bottom. Example: screenHeight
                            // 1920, top 1800 and itemHeight 400 give 120 < 200, so it returns.
                            if (screenHeight - tempHeight < itemHeight / 2) {
                                return;
                            }
                            // Starts from the adapter position of the first laid-out child,
                            // corrected below when that child is partly above the window.
                            selectPos = linearManager.getPosition(itemView);
                            // A negative top means the first child has scrolled above the window.
                            // The rows past it are the scrolled distance plus the list's window
                            // offset, divided by item height, rounded up when the remainder is over
                            // half an item. Example: recyclerHeight 200, top -350, itemHeight 400
                            // gives 550 / 400 = 1 with remainder 150 ≤ 200, so one row past it. A
                            // top of -450 gives 650, remainder 250 > 200, so two rows past it.
                            if (tempHeight < 0) {
                                int tempNub = recyclerHeight + Math.abs(tempHeight);
                                selectPos += tempNub / itemHeight;
                                int tempResidue = tempNub % itemHeight;
                                if (tempResidue > itemHeight / 2) {
                                    selectPos += 1;
                                }
                            }
                            mPostAdapter.playSelectVideo(selectPos, isCheckPos);
                            return;
                        }
                    }
                }
            }

            // Reached when idle but nothing was played, either off Wi-Fi or with no child found;
            // clearing selectPos also stops onPlayComplete from chaining.
            if (isIdle) {
                mController.releaseVideoView();
                selectPos = -1;
            }
        }
    }

    /**
     * showLoading only toggles the loading indicator, and isRefresh picks the page. Example: a
     * load-more after page 2 requests page 3.
     */
    public void getCircleMyPost(boolean showLoading, boolean isRefresh) {
        if (showLoading) {
            mRootView.showLoading();
        }
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage += 1;
        }

        mModel.getCircleMyPost(new GetParamsUtill()
                .add("page", String.valueOf(mPage))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (showLoading) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                }).subscribe(new ErrorHandleSubscriber<BaseDataBean<PostListBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<PostListBean> dataBean) {
                if (dataBean.code == 0) {
                    if (dataBean.data != null) {
                        // The list is cleared by the page number at response time, so any page-1
                        // response replaces the old rows.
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
                        // An isEnd of 1 means no further pages: load-more is turned off and the
                        // footer is shown; any other value keeps load-more on.
                        mRootView.loadMoreData(dataBean.data.getIsEnd() != 1);
                        setFooterView(dataBean.data.getIsEnd() != 1);
                        // The view gets status 0 when rows exist, 1 when the list is empty or data
                        // is null, and 2 on a failed response.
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
                // Undoing the increment makes a retried load-more ask for the same page; a refresh
                // leaves mPage at 1.
                if (!isRefresh) {
                    mPage--;
                }
                ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                mRootView.showViteStatus(2);
            }
        });
    }

    /**
     * On success the whole list is reloaded from page 1 without the indicator, instead of removing
     * the row locally.
     */
    private void postDelete(String topicCommentId, boolean showLoading) {
        if (showLoading) {
            mRootView.showLoading();
        }
        mModel.postDelete(new GetParamsUtill()
                .add("topicCommentId", topicCommentId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (showLoading) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0) {
                            getCircleMyPost(false, true);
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
     * mContext is cast to AppCompatActivity to host the dialog, which setCanNotDismiss keeps open
     * until a button is pressed. The left button only closes it; the right one starts the delete
     * with the indicator and then closes it.
     */
    private void deletePostDialog(final int postId) {
        DialogUtils.showDialog(
                (AppCompatActivity) mContext,
                new AlertDialog(
                        mContext,
                        mContext.getString(R.string.post_delete_tip),
                        mContext.getString(R.string.alert_cancel),
                        mContext.getString(R.string.alert_ok),
                        false,
                        new AlertDialog.ClickListener() {
                            @Override
                            public void onLeftClick() {
                                DialogUtils.dismissDialog();
                            }

                            @Override
                            public void onRightClick() {
                                postDelete(String.valueOf(postId), true);
                                DialogUtils.dismissDialog();
                            }
                        }

                ).setCanNotDismiss()
        );
    }

    /**
     * Calls the API service taken from the app component rather than mModel. The request has no
     * lifecycle binding, so each use of mRootView is null-checked.
     */
    private void getShareInfo(int dataType, int extendId, int dataId) {
        if (mRootView != null) {
            mRootView.showLoading();
        }
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .obtainRetrofitService(Api.class)
                .getTopicShareInfo(new GetParamsUtill()
                        .add("dataType", String.valueOf(dataType))
                        .add("extendId", String.valueOf(extendId))
                        .add("dataId", String.valueOf(dataId))
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ShareInfoBean>>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<ShareInfoBean> dataBean) {
                        if (dataBean.code == 0) {
                            if (dataBean.data != null && mRootView != null) {
                                mRootView.getShareInfo(dataBean.data);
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
     * The footer is first detached from any parent, because a view that already has a parent
     * cannot be added again. It is then added only when there are no more pages and the list holds
     * rows.
     */
    private void setFooterView(boolean isShow) {
        if (mFootNoMoreView.getParent() != null) {
            ((ViewGroup) mFootNoMoreView.getParent()).removeView(mFootNoMoreView);
        }
        if (!isShow && mFootNoMoreView.getParent() == null && !CollectionsUtils.isEmpty(mPostList)) {
            mPostAdapter.addFooterView(mFootNoMoreView);
        }
    }

    /**
     * After super.onDestroy, the injected references are dropped, so the presenter keeps none of
     * them once destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
