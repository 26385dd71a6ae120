/*
 * Presenter for a topic home screen. It loads the topic page through the model, flattens it into a
 * header row plus draw sections in one list shown by TopicHomeAdapter, and pages more posts into
 * the popular-post section. It auto-plays videos in that section over Wi-Fi when scrolling stops,
 * and moves on to the next post after each one finishes. A single SVideoView and PostController
 * pair handles playback; the controller calls back into this presenter to fetch share info for the
 * view and to report play events. initView must run before any data call, because the layout
 * manager, adapter and title view it creates are used unchecked by the loading and playback paths.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.player2.video_post.PostController;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.PostBean;
import com.pribenix.videosession.bean.TopicHomeBean;
import com.pribenix.videosession.bean.TopicHomeDrawBean;
import com.pribenix.videosession.mvp.contract.TopicHomeContract;
import com.pribenix.videosession.mvp.ui.adapter.TopicHomeAdapter;
import com.pribenix.videosession.mvp.ui.adapter.TopicHomePopularPostAdapter;
import com.pribenix.videosession.utils.DensityUtil;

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
public class TopicHomePresenter extends BasePresenter<TopicHomeContract.Model, TopicHomeContract.View> implements PostController.ControllerListener, TopicHomeAdapter.ExtraListener {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    private RelativeLayout mTopBar;
    private View mTopBarBg;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * mDistance adds up every scroll dy since initView; mDefaultHeight is 30dp in pixels, the
     * scroll distance over which the top bar fades from clear to opaque.
     */
    private int mDistance, mDefaultHeight;
    private SVideoView mVideoView;
    private PostController mController;
    private TopicHomeAdapter mHomeAdapter;
    private View mFootNoMoreView;
    /**
     * The adapter is given this same list instance, so it must be changed in place (clear, add,
     * addAll) and followed by a notify call; assigning a new list would leave the adapter showing
     * the old one.
     */
    private List<TopicHomeDrawBean> mDrawList = new ArrayList<>();
    /**
     * handleData resets this to 2 and paging increments before each request, so the first
     * load-more after a refresh asks for page 3.
     */
    private int mPage = 2;
    private TextView tvTopicTypeName;
    private String mTopicType;
    private TopicHomePopularPostAdapter mPopularPostAdapter;
    /**
     * Despite the name, holds the RecyclerView's top Y in window coordinates, recorded once after
     * layout and added to the scroll offset in setAutoPlay.
     */
    private int recyclerHeight;
    /**
     * Reused output buffer for getLocationInWindow calls in setAutoPlay, so no array is allocated
     * on each scroll stop.
     */
    private int[] screenPoint = new int[2];
    private int screenHeight;
    private PostBean mCurPostBean;
    /**
     * -1 means no video was auto-selected; onPlayComplete only moves to the next post when this is
     * not -1.
     */
    private int selectPos = -1;

    @Inject
    public TopicHomePresenter(TopicHomeContract.Model model, TopicHomeContract.View rootView) {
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
     * 初始化布局
     *
     * @param rlTopBar 顶部布局
     */
    public void initView(String topicType, RelativeLayout rlTopBar, RecyclerView recyclerView) {
        screenHeight = DensityUtil.getInstance().getScreenHeight(mContext);
        // For example, on a density-3 screen this is 90 px, so scrolling 45 px sets the top bar
        // alpha to 0.5.
        mDefaultHeight = BaseSystemUtils.dip2px(mContext, 30);
        mTopicType = topicType;
        mTopBar = rlTopBar;
        mRecyclerView = recyclerView;
        mTopBarBg = rlTopBar.findViewById(R.id.view_bg);
        tvTopicTypeName = mTopBar.findViewById(R.id.tv_topic_type_name);
        // Inflated once with no parent and reused; setFooterView detaches it from any parent
        // before adding it again.
        mFootNoMoreView = LayoutInflater.from(mContext).inflate(R.layout.default_footerview, null);
        // Must run before the adapter is built, because the adapter receives mController and would
        // otherwise get null.
        initVideoView();
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);

        final int[] startPoint = new int[2];
        // Posted so the location is read after layout; before layout the window position would not
        // yet be final.
        recyclerView.post(() -> {
            recyclerView.getLocationInWindow(startPoint);
            recyclerHeight = startPoint[1];
        });
        // Keeps the adapter bound to mDrawList across repeated initView calls.
        if (mHomeAdapter == null) {
            mHomeAdapter = new TopicHomeAdapter((List) mDrawList, mController);
            mHomeAdapter.setExtraListener(this);
            mRecyclerView.setAdapter(mHomeAdapter);
            mHomeAdapter.bindToRecyclerView(mRecyclerView);
        }
        mRecyclerView.addOnScrollListener((new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With isIdle false, setAutoPlay neither starts nor releases a video, so
                    // playback continues while the list is moving.
                    setAutoPlay(true, true);
                } else {
                    setAutoPlay(false, true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                handleTopBarAlpha(dy);
            }
        }));
    }

    /**
     * Creates the player and controller only once and registers this presenter for the
     * controller's preset, share and playback callbacks.
     */
    private void initVideoView() {
        if (mVideoView == null) {
            mVideoView = new SVideoView(mContext);
            mController = new PostController();
            mController.setControllerListener(this);
            mVideoView.setContoller(mController);
        }
    }

    @Override
    public void postPreset(PostBean postBean) {
        // Stored so insertPostShare can report this post later. Share position 0 tells the view
        // the request came from the preset action; share uses 1.
        mCurPostBean = postBean;
        if (postBean != null) {
            getShareInfo(0, 1, 0, postBean.getTopicCommentId());
        }
    }

    @Override
    public void share(PostBean postBean) {
        mCurPostBean = postBean;
        if (postBean != null) {
            getShareInfo(1, 1, 0, postBean.getTopicCommentId());
        }
    }


    @Override
    public void onGetPlayInfoFail(int errorCode, String msg) {
    }

    @Override
    public void onPlayStateUpdate(SplayState splayState) {

    }

    @Override
    public void onPlayError(int playerStateCode, int errorCode) {
    }

    @Override
    public void onPlayComplete() {
        // Releases the finished video, then waits 2 seconds before choosing the next one. The view
        // may be destroyed during that wait, hence the mRootView check.
        mController.releaseVideoView();
        mRecyclerView.postDelayed(() -> {
            if (mRootView == null) return;
            if (NetUtils.isWifi(mContext) && mPopularPostAdapter != null && selectPos != -1) {
                // Re-read from the adapter because the user may have picked another item; with 5
                // items and selectPos 3, item 4 plays, while at 4 the bound check stops it.
                selectPos = mPopularPostAdapter.getSelectPos();
                if (selectPos + 1 < mPopularPostAdapter.getData().size()) {
                    mPopularPostAdapter.playSelectVideo(++selectPos, false);
                }
            }
        }, 2000);
    }

    /**
     * Rebuilds the whole list on each load: one header item of type 1 built from the topic fields
     * (null or empty text becomes ""), then the server's draw sections.
     */
    private void handleData(@NonNull TopicHomeBean topicHomeBean, boolean isFirst) {
        if (topicHomeBean == null) {
            return;
        }
        // A fresh load restarts paging, so the next load-more requests page 3 again.
        mPage = 2;
        mDrawList.clear();
        TopicHomeDrawBean topicStaticBean = new TopicHomeDrawBean();
        topicStaticBean.setItemType(1);
        topicStaticBean.setTopicPageName(!TextUtils.isEmpty(topicHomeBean.getTopicPageName()) ? topicHomeBean.getTopicPageName() : "");
        topicStaticBean.setTopicPageDesc(!TextUtils.isEmpty(topicHomeBean.getTopicPageDesc()) ? topicHomeBean.getTopicPageDesc() : "");
        topicStaticBean.setTopicPageImage(!TextUtils.isEmpty(topicHomeBean.getTopicPageImage()) ? topicHomeBean.getTopicPageImage() : "");
        topicStaticBean.setTopicNum(topicHomeBean.getTopicNum());
        topicStaticBean.setTopicCommentNum(topicHomeBean.getTopicCommentNum());
        this.mDrawList.add(topicStaticBean);

        if (topicHomeBean.getDrawList() != null) {
            this.mDrawList.addAll(topicHomeBean.getDrawList());
        }
        mHomeAdapter.notifyDataSetChanged();
        // Waits 1 second so the new rows are laid out before setAutoPlay measures them; isCheckPos
        // is false for this first pick.
        mRecyclerView.postDelayed(() -> setAutoPlay(true, false), 1000);
        // Re-enables load-more, which an earlier page with isEnd 1 may have turned off.
        mRootView.loadMoreData(true);
        tvTopicTypeName.setText(!TextUtils.isEmpty(topicHomeBean.getTopicPageName()) ? topicHomeBean.getTopicPageName() : "");
        // Only the first load sends the enter event; refreshes pass false.
        if (isFirst) {
            insertEnterTopicHome(!TextUtils.isEmpty(topicStaticBean.getTopicPageName()) ? topicStaticBean.getTopicPageName() : "");
        }
    }

    /**
     * Scans the visible rows for the first draw type 4 section whose inner list uses
     * TopicHomePopularPostAdapter, and plays the item nearest the top of the window. It treats
     * every item as the height of the inner list's first child.
     */
    private void setAutoPlay(boolean isIdle, boolean isCheckPos) {
        int firstPos = mLayoutManager.findFirstVisibleItemPosition();
        int lastPos = mLayoutManager.findLastVisibleItemPosition();
        // Either position is -1 when no rows are laid out, as with an empty list.
        if (firstPos == -1 || lastPos == -1) {
            return;
        }
        for (int i = firstPos; i < lastPos + 1; i++) {
            // item type 1 is the topic header
            if (mHomeAdapter.getItemViewType(i) != 1) {
                // Positions past mDrawList, such as the footer view, end the scan; this return
                // also skips the release step below.
                if (mDrawList.size() <= i) {
                    return;
                }
                int drawType = mDrawList.get(i).getDrawType();
                // draw type 4 holds the popular post list with videos
                if (isIdle && NetUtils.isWifi(mContext) && drawType == 4) {
                    RecyclerView recyclerView = (RecyclerView) mHomeAdapter.getViewByPosition(i, R.id.recycler_view);
                    if (recyclerView != null && recyclerView.getAdapter() instanceof TopicHomePopularPostAdapter) {
                        View view = recyclerView.getLayoutManager().getChildAt(0);
                        if (view != null) {
                            int size = view.getMeasuredHeight();
                            view.getLocationInWindow(screenPoint);
                            int startY = screenPoint[1];
                            // If less than half of the first item is on screen, nothing plays or
                            // is released. For example, screenHeight 2000, startY 1800 and size
                            // 600 give 200 < 300.
                            if (screenHeight - startY < size/2) {
                                return;
                            }
                            mPopularPostAdapter = (TopicHomePopularPostAdapter) recyclerView.getAdapter();
                            selectPos = 0;
                            if (startY < 0) {
                                // A negative startY means the first item has scrolled above the
                                // window. For example, startY -900, recyclerHeight 200 and size
                                // 600 give 1100; 1100 / 600 = 1, and the remainder 500 > 300, so
                                // item 2 is selected.
                                int vertialHeight = Math.abs(startY) + recyclerHeight;
                                int top = vertialHeight / size;
                                selectPos = vertialHeight % size > size/2 ? top + 1 : top;
                            }
                            mPopularPostAdapter.playSelectVideo(selectPos, isCheckPos);
                            // Returns after the first matching section, so only one video is
                            // started per call.
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when no visible section qualified; an idle stop then clears the playing
        // video and the selection state.
        if (isIdle) {
            mController.releaseVideoView();
            selectPos = -1;
            mPopularPostAdapter = null;
        }
    }


    private void handleTopBarAlpha(int dy) {
        mDistance += dy;
        // Float division by zero gives Infinity or NaN rather than throwing, and the check below
        // keeps that value from being applied.
        float alpha = (float) mDistance / mDefaultHeight;
        if (mDefaultHeight != 0) {
            mTopBarBg.setAlpha(alpha);
            tvTopicTypeName.setAlpha(alpha);
        }
    }

    /**
     * 获取话题首页数据
     */
    public void getTopicHome(String type, boolean isFirst, boolean isShowLoading) {
        if (isShowLoading) {
            mRootView.showLoading();
        }
        mModel.getTopicHome(new GetParamsUtill()
                .add("type", type)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (isShowLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<TopicHomeBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<TopicHomeBean> topicHomeBeanBaseDataBean) {
                        // showViteStatus receives 0 when data arrived, 1 when code 0 carries no
                        // data, and 2 on a non-zero code or a network error.
                        if (topicHomeBeanBaseDataBean.code == 0) {
                            if (topicHomeBeanBaseDataBean.data != null) {
                                mRootView.refreshComplete();
                                handleData(topicHomeBeanBaseDataBean.data, isFirst);
                                mRootView.showViteStatus(0);
                            } else {
                                mRootView.showViteStatus(1);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, topicHomeBeanBaseDataBean.msg);
                            mRootView.showViteStatus(2);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                        mRootView.showViteStatus(2);
                    }
                });

    }

    /**
     * 获取分页数据
     */
    public void getTopicHomePostList(String type) {
        // Incremented before the request. A failure or a non-zero code steps it back so the same
        // page is requested again.
        mPage++;
        mModel.getTopicHomePostList(new GetParamsUtill()
                .add("page", String.valueOf(mPage))
                .add("type", type)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<TopicHomeDrawBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<TopicHomeDrawBean> topicHomeDrawBeanBaseDataBean) {
                        if (topicHomeDrawBeanBaseDataBean.code == 0) {
                            if (topicHomeDrawBeanBaseDataBean.data != null) {
                                // The new page's comments are appended to the comment list of
                                // every draw type 4 section, and the adapter is notified once for
                                // each match.
                                if (mDrawList != null && mDrawList.size() > 0 && topicHomeDrawBeanBaseDataBean.data.getCommentList() != null) {
                                    for (TopicHomeDrawBean bean : mDrawList) {
                                        if (bean.getDrawType() == 4) {
                                            mDrawList.get(mDrawList.indexOf(bean)).getCommentList().addAll(topicHomeDrawBeanBaseDataBean.data.getCommentList());
                                            mHomeAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // isEnd 1 marks the last page: load-more is turned off and the
                                // no-more footer is shown; any other value keeps paging on and
                                // removes the footer.
                                mRootView.loadMoreData(topicHomeDrawBeanBaseDataBean.data.getIsEnd() == 1 ? false : true);
                                setFooterView(topicHomeDrawBeanBaseDataBean.data.getIsEnd() == 1 ? false : true);
                            }
                        } else {
                            mPage--;
                            ToastUtil.showToast(mApplication, topicHomeDrawBeanBaseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mPage--;
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }


    /**
     * pos is passed back unchanged to the view so it can tell which action asked for the share
     * info. This request has no lifecycle binding, so each view access checks mRootView for null.
     */
    private void getShareInfo(final int pos, int dataType, int extendId, int dataId) {
        if (mRootView != null) {
            mRootView.showLoading();
        }
        // Calls the Api service from the app component instead of going through mModel.
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(Api.class)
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
                    public void onNext(BaseDataBean<ShareInfoBean> shareInfoBeanBaseDataBean) {
                        if (shareInfoBeanBaseDataBean.code == 0) {
                            if (shareInfoBeanBaseDataBean.data != null && mRootView != null) {
                                mRootView.getShareInfo(pos, shareInfoBeanBaseDataBean.data);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, shareInfoBeanBaseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }

    private void setFooterView(boolean isShow) {
        // Detaching first means the footer is never attached twice; with isShow true, it is simply
        // removed.
        if (mFootNoMoreView.getParent() != null) {
            ((ViewGroup) mFootNoMoreView.getParent()).removeView(mFootNoMoreView);
        }
        // The footer is added only at the end of the data and only when the list has rows.
        if (!isShow && mFootNoMoreView.getParent() == null && !CollectionsUtils.isEmpty(mDrawList)) {
            mHomeAdapter.addFooterView(mFootNoMoreView);
        }
    }

    /**
     * Sends the topic enter event with the page name. Any exception from the tracking call is
     * caught and printed, so a tracking failure does not stop page loading.
     */
    private void insertEnterTopicHome(String hotType) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("ht_type",hotType );
            PribenixAgent.montiorSensors().track("ym_ht_enter", ArmsUtils.warpMap(params));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void insertPostShare(String shareType) {
        // Does nothing until postPreset or share has stored a post.
        if (mCurPostBean == null) {
            return;
        }
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("post_id",String.valueOf(mCurPostBean.getTopicCommentId()) );
            // Maps type codes 0 to 3 to fixed labels; any other code is sent as an empty string.
            params.put("post_type", mCurPostBean.getType() == 0 ?
                    "短文图贴" : mCurPostBean.getType() == 1 ?
                    "长文图贴" : mCurPostBean.getType() == 2 ? "视频贴"
                    : mCurPostBean.getType() == 3 ? "模板贴" : ""  );
            // Every text field falls back to "" when empty or null, while numeric ids are sent as
            // strings.
            params.put("post_title", !TextUtils.isEmpty(mCurPostBean.getTitle()) ? mCurPostBean.getTitle() : "" );
            params.put("ht_type", !TextUtils.isEmpty(mCurPostBean.getTopicTypeName()) ? mCurPostBean.getTopicTypeName() : "" );
            params.put("ht_id", String.valueOf(mCurPostBean.getTopicId()) );
            params.put("ht_name", !TextUtils.isEmpty(mCurPostBean.getTopicTitle()) ? mCurPostBean.getTopicTitle() : ""  );
            params.put("muban_id", String.valueOf(mCurPostBean.getTemplateId()));
            params.put("muban_name", !TextUtils.isEmpty(mCurPostBean.getTemplateName()) ? mCurPostBean.getTemplateName() : "" );
            params.put("ym_user_id", String.valueOf(mCurPostBean.getUserId()));
            params.put("ym_user_name", !TextUtils.isEmpty(mCurPostBean.getUserName()) ? mCurPostBean.getUserName() : "");
            params.put("share_type", shareType);
            PribenixAgent.montiorSensors().track("ym_ht_share_click", ArmsUtils.warpMap(params));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



}
