/*
 * Drives a topic detail screen: it loads the topic, fills the header and top bar, and shows either
 * topic posts or video templates in one list under two mirrored tab bars. initView must run first
 * because it stores the views that every later step uses. getTopicDetail then fetches the topic,
 * and a successful response flows through setTopicInfo into getListInfo, which picks the post or
 * template request from the topic type and the current tab. Both list requests write into the
 * shared mTopicDiscussList that the adapter displays, and mPage holds the paging state between
 * calls. Scroll callbacks resize the create button, fade the top bar, toggle the floating tab bar
 * and pick which visible video the PostController plays, while share requests and analytics events
 * run beside this flow.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.player2.video_post.PostController;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.PostBean;
import com.pribenix.videosession.bean.PostListBean;
import com.pribenix.videosession.bean.TabEntity;
import com.pribenix.videosession.bean.TopicDetailBean;
import com.pribenix.videosession.bean.VideoTemplateListBean;
import com.pribenix.videosession.mvp.contract.TopicDetailContract;
import com.pribenix.videosession.mvp.ui.adapter.TopicDetailAdapter;
import com.pribenix.videosession.utils.DensityUtil;
import com.pribenix.videosession.view.CreateView;
import com.pribenix.videosession.view.TopicInfoView;
import com.pribenix.videosession.view.TopicNoticeView;
import com.pribenix.videosession.view.topictemplate.TopicTemplateListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Listens to clicks on list items, child views and the top bar, receives share actions from
 * TopicDetailAdapter, and receives playback events from PostController.
 */
@ActivityScope
public class TopicDetailPresenter extends BasePresenter<TopicDetailContract.Model, TopicDetailContract.View>
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, TopicDetailAdapter.ExtraListener, View.OnClickListener, PostController.ControllerListener {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * The views held from here on are supplied by initView or looked up inside the header and top
     * bar it receives, so they stay null until initView has run.
     */
    private RelativeLayout mTopBar;
    private View mTopBarBg;
    private LinearLayout llTopicInfo;
    private RecyclerView mRecyclerView;
    private TopicDetailAdapter mDetailAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private CreateView mCreateView;
    private View mHeadView;
    private LinearLayout llHeadTab;
    private CommonTabLayout mHeadTabLayout;
    private LinearLayout llFloatTab;
    private CommonTabLayout mFloatTabLayout;
    private TopicInfoView mTopicInfoView;
    private TopicTemplateListView mTopicTemplateListView;
    private TopicNoticeView mTopicNoticeView;

    //视频控制器
    private SVideoView mVideoView;
    /**
     * Created together with mVideoView in initVideoView and handed to the adapter; a tab switch,
     * an idle scroll with no playable item and a finished video all call its releaseVideoView.
     */
    private PostController mController;

    //列表数据
    private List<MultiItemEntity> mTopicDiscussList = new ArrayList<>();
    /**
     * The post last passed to postPreset or share, used by insertPostShare to fill the share
     * event.
     */
    private PostBean mCurPostBean;
    //空布局
    private View mEmptyView;
    //足布局
    private View mFootNoMoreView;
    /**
     * Page of the post list: a refresh resets it to 1, a load-more raises it by one, and a failed
     * load-more lowers it back.
     */
    private RelativeLayout rlEmptyView;
    //页码
    private int mPage = 1;
    //唯一标示
    private String mTopicId;
    private TopicDetailBean mDetailBean;
    //话题类型
    private int mTopicType;
    /**
     * Sent as queryType to the post list request; these two fields are static but not final.
     */
    public static int POST_TYPE_NEW = 1;
    public static int POST_TYPE_HOT = 0;
    private List<String> mTitles = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private LinearLayoutManager mManger;
    /**
     * Measured in the pixels reported by onScrolled, against the running total kept in distance.
     */
    private static final int THRESHOLD = 20; // 触发隐藏/显示操作的阈值
    private int distance = 0; // 隐藏/显示效果中记录Y轴偏移量
    private boolean visible = true; // 隐藏/显示状态标记

    //距离顶帊高度处理
    private int mDistance;
    /**
     * Read from the top bar on each scroll state change, so it stays 0 until the first drag or
     * fling begins.
     */
    private int mTopBarHeight;//topbar的高度
    private int screenHeight;//当前手机的高度
    /**
     * Window y of the RecyclerView, taken once after layout in initRecyclerView and used by
     * setAutoPlay to turn a scroll offset into a row index.
     */
    private int recyclerHeight;//viewrecycle距离顶部的高度
    private int curPlayPosition;//滑动时候，播放中的序号
    /**
     * Reused by setAutoPlay for the window location of the first child, so no array is allocated
     * on each scroll event.
     */
    private int[] screenPoint = new int[2];//记录recylerview中上个posiiton的位置
    /**
     * Index the autoplay logic last asked the adapter to play; -1 means playback was released, and
     * onPlayComplete then skips auto-advancing.
     */
    private int selectPos = -1;//当前播放的条目

    @Inject
    public TopicDetailPresenter(TopicDetailContract.Model model, TopicDetailContract.View rootView) {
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
     * 初始化
     */
    public void initView(String topicId,
                         View headView,
                         RecyclerView recyclerView,
                         LinearLayout llTab,
                         CommonTabLayout tabLayout,
                         RelativeLayout rlTopBar,
                         CreateView createView,
                         SmartRefreshLayout refreshLayout) {
        // Only stores references here; no network request starts until getTopicDetail is called.
        this.mTopicId = topicId;
        this.mHeadView = headView;
        this.llFloatTab = llTab;
        this.mFloatTabLayout = tabLayout;
        this.mRecyclerView = recyclerView;
        this.mTopBar = rlTopBar;
        this.mCreateView = createView;
        this.mRefreshLayout = refreshLayout;
        // Screen height is later compared with a child's window top to tell how much of that child
        // is still on screen.
        screenHeight = DensityUtil.getInstance().getScreenHeight(mContext);

        mTopicInfoView = mHeadView.findViewById(R.id.view_topic_info);
        mTopicTemplateListView = mHeadView.findViewById(R.id.view_topic_template_list);
        mTopicNoticeView = mHeadView.findViewById(R.id.view_topic_notice);
        llHeadTab = mHeadView.findViewById(R.id.ll_tab);
        mHeadTabLayout = mHeadView.findViewById(R.id.tab_layout);

        mTopBarBg = mTopBar.findViewById(R.id.view_bg);
        // Background and title block start fully transparent, and handleFloatTab raises their
        // alpha as the list scrolls.
        mTopBarBg.setAlpha(0);
        llTopicInfo = mTopBar.findViewById(R.id.ll_topic_info);
        llTopicInfo.setAlpha(0);

        // Both views are inflated with no parent so that setEmptyView and setFooterView can attach
        // them to the adapter as footers and detach them again.
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, null);
        mFootNoMoreView = LayoutInflater.from(mContext).inflate(R.layout.default_footerview, null);
        // The controller has to exist before initRecyclerView, because the adapter receives
        // mController when it is built.
        initVideoView();
        initRecyclerView();
    }

    /**
     * 设置话题详情
     */
    private void setTopicInfo(boolean isFirst) {
        // Runs on the first load and on each later reload of the topic; isFirst gates the steps
        // that must happen once, so a reload keeps the selected tab and does not send the enter
        // event again.
        if (mDetailBean == null) return;
        mTopicType = mDetailBean.getTopicType();
        initTopBarView();
        //标签列表数据
        if (isFirst) {
            initTabLayout();
        }
        initHeadView();
        //发布按钮
        mCreateView.setTopicInfo(mDetailBean);
        //埋点
        if (isFirst) {
            insertEnterTopicDetail(mDetailBean);
        }
        setLoadMore();
        // Reloads the list for the current tab as a refresh without the loading dialog; on the
        // first load getCurTab is 0, since initTabLayout just selected tab 0.
        getListInfo(false, true);
    }

    /**
     * 初始化title
     */
    private void initTopBarView() {
        // A missing background URL is passed as an empty string, so the placeholder drawable is
        // what ends up shown.
        ImageLoadProxy.into(mContext, !TextUtils.isEmpty(mDetailBean.getBgPictureUrl()) ? mDetailBean.getBgPictureUrl()
                        : "", ContextCompat.getDrawable(mContext, R.drawable.ic_default_film_square),
                (ImageView) mTopBar.findViewById(R.id.iv_topic_image));
        ((TextView) mTopBar.findViewById(R.id.tv_topic_title)).setText(!TextUtils.isEmpty(mDetailBean.getTopicTitle()) ? mDetailBean.getTopicTitle() : "");
        // Both buttons go to onClick, which tells them apart by view id.
        mTopBar.findViewById(R.id.iv_back).setOnClickListener(this);
        mTopBar.findViewById(R.id.iv_share).setOnClickListener(this);
    }

    /**
     * 初始化头部
     */
    private void initHeadView() {
        mTopicInfoView.setData(mDetailBean);
        // The template strip appears only when the topic asks for horizontal display and also has
        // at least one template; in every other case it is hidden.
        if (mDetailBean.isTransverseDisplay() && mDetailBean.getVideoTemplateList() != null
                && mDetailBean.getVideoTemplateList().size() > 0) {
            mTopicTemplateListView.setData(mDetailBean);
            mTopicTemplateListView.setVisibility(View.VISIBLE);
        } else {
            mTopicTemplateListView.setVisibility(View.GONE);
        }
        if (mDetailBean.getNoticeList() != null && mDetailBean.getNoticeList().size() > 0) {
            mTopicNoticeView.setData(mDetailBean.getNoticeList());
            mTopicNoticeView.setVisibility(View.VISIBLE);
        } else {
            mTopicNoticeView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置tab
     */
    private void initTabLayout() {
        // Both lists are cleared first so that rebuilding the tabs never duplicates titles.
        mTitles.clear();
        mTabEntities.clear();
        // Topic type 1 gets one tab, or two when all templates are shown; every other type gets
        // two tabs. Tab indexes are read in setLoadMore and getListInfo, so changing the order
        // here changes which request each tab makes.
        if (mDetailBean.getTopicType() == 1) {
            if (mDetailBean.isShowAllTemplate()) {
                mTitles.add("全部场景");
            }
            mTitles.add("用户作品");

        } else {
            mTitles.add("热门");
            mTitles.add("最新");
        }
        for (String type : mTitles) {
            mTabEntities.add(new TabEntity(type, 0, 0));
        }

        mHeadTabLayout.setTabData(mTabEntities);
        mHeadTabLayout.setCurrentTab(0);
        // The header tabs scroll with the list, and the floating copy shows once they reach the
        // top bar; each listener mirrors the selection onto the other bar, stops the current video
        // and reloads the list from page 1 with the loading dialog.
        mHeadTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mController.releaseVideoView();
                mFloatTabLayout.setCurrentTab(position);
                setLoadMore();
                getListInfo(true, true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mFloatTabLayout.setTabData(mTabEntities);
        mFloatTabLayout.setCurrentTab(0);
        mFloatTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mController.releaseVideoView();
                mHeadTabLayout.setCurrentTab(position);
                setLoadMore();
                getListInfo(true, true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * 是否显示loadmore
     */
    private void setLoadMore() {
        // Load-more is switched off only for the template tab, that is tab 0 of a type 1 topic
        // showing all templates, because the template request sends no page number; every post
        // list can page.
        if (mDetailBean.getTopicType() == 1) {
            if (mDetailBean.isShowAllTemplate()) {
                if (getCurTab() == 0) {
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    mRefreshLayout.setEnableLoadMore(true);
                }
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * 获取列表数据
     */
    public void getListInfo(boolean loadFlag, boolean isRefresh) {
        // Picks the request from the topic type and tab: for a type 1 topic with all templates,
        // tab 0 loads templates and tab 1 loads the newest posts; for type 1 without them the
        // single tab loads the newest posts; for other types tab 0 loads hot posts and tab 1 the
        // newest. It reads mDetailBean, so it must not run before a topic has loaded.
        if (mDetailBean.getTopicType() == 1) {
            if (mDetailBean.isShowAllTemplate()) {
                if (getCurTab() == 0) {
                    getTopicTemplateList(mTopicId, loadFlag, isRefresh);
                } else {
                    getTopicPostList(mTopicId, POST_TYPE_NEW, loadFlag, isRefresh);
                }
            } else {
                getTopicPostList(mTopicId, POST_TYPE_NEW, loadFlag, isRefresh);
            }
        } else {
            if (getCurTab() == 0) {
                getTopicPostList(mTopicId, POST_TYPE_HOT, loadFlag, isRefresh);
            } else {
                getTopicPostList(mTopicId, POST_TYPE_NEW, loadFlag, isRefresh);
            }
        }
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mManger = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mManger);
        // The adapter is built once and gets the header view, so the topic header scrolls as the
        // first row of the list.
        if (mDetailAdapter == null) {
            mDetailAdapter = new TopicDetailAdapter(mTopicDiscussList, mController);
            mDetailAdapter.bindToRecyclerView(mRecyclerView);
            mDetailAdapter.setOnItemClickListener(this);
            mDetailAdapter.setOnItemChildClickListener(this);
            mDetailAdapter.setExtraListener(this);
            mDetailAdapter.addHeaderView(mHeadView);
            mRecyclerView.setAdapter(mDetailAdapter);
        }
        int[] location = new int[2];
        // Posted so the window position is read after the RecyclerView has been laid out; read
        // straight away it could still be 0.
        mRecyclerView.post(() -> {
            mRecyclerView.getLocationInWindow(location);
            recyclerHeight = location[1];
        });

        //滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动改变方法
                mTopBarHeight = mTopBar.getHeight();
                // Autoplay is worked out once the list comes to rest; during a drag or fling the
                // false flag makes setAutoPlay skip every visible row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setAutoPlay(true, true);
                } else {
                    setAutoPlay(false, true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                handleCreateButton(dy);
                handleFloatTab(dy);
            }
        });
    }

    /**
     * 处理发布的圆球大小
     */
    private void handleCreateButton(int dy) {
        // The threshold is checked before this event's delta is added, so the shape changes on the
        // event after the total passes 20. Example: while visible, deltas of 8, 8 and 8 bring
        // distance to 24, and the next scroll event switches to the small shape and resets
        // distance to 0.
        if (distance > THRESHOLD && visible) { //下滑
            visible = false;
            mCreateView.switchShape(CreateView.SHAPE_TYPE_SMALL);
            distance = 0;
        } else if (distance < -THRESHOLD && !visible) { //上滑
            visible = true;
            mCreateView.switchShape(CreateView.SHAPE_TYPE_LARGE);
            distance = 0;
        }
        // 如果Y轴位置大于0或者Y轴向下滑动，或Y轴位置小于等于0持续向上滑动
        if (visible && dy > 0 || (!visible && dy < 0)) {
            distance += dy;
        }
    }

    /**
     * 处理控制tab的显示隐藏
     */
    private void handleFloatTab(int dy) {
        // The alpha grows in step with the total scroll. Example: with a top bar 120 px high, a
        // total of 60 px gives 0.5, and at 120 px or more the value is 1 or higher.
        mDistance += dy;
        float alpha = (float) mDistance / mTopBarHeight;
        // Before the first scroll state change the height is still 0; the float division then
        // yields Infinity or NaN and throws nothing, and this check keeps that value off the
        // views.
        if (mTopBarHeight != 0) {
            mTopBarBg.setAlpha(alpha);
            llTopicInfo.setAlpha(alpha);
        }
        int[] headTabLocation = new int[2];
        int[] recyclerLocation = new int[2];
        llHeadTab.getLocationOnScreen(headTabLocation);
        mRecyclerView.getLocationOnScreen(recyclerLocation);
        // Gap between the header tab row and the top of the list on screen; once that gap is no
        // larger than the top bar height, the header tabs sit under the bar and the floating copy
        // takes their place.
        int dis = headTabLocation[1] - recyclerLocation[1];
        if (dis <= mTopBarHeight) {
            llFloatTab.setVisibility(View.VISIBLE);
        } else {
            llFloatTab.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前tab的索引
     */
    public int getCurTab() {
        // Falls back to 0 before initView has supplied the header tab layout.
        return mHeadTabLayout != null ? mHeadTabLayout.getCurrentTab() : 0;
    }

    /**
     * 获取话题信息
     */
    public void getTopicDetail(String topicId, boolean isFirst, boolean loadFlag) {
        // loadFlag controls both the loading dialog here and the matching hide in doFinally, which
        // runs on success and on error.
        if (loadFlag)
            mRootView.showLoading();
        mModel.getTopicDetail(new GetParamsUtill()
                .add("topicId", topicId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.<BaseDataBean<TopicDetailBean>>bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<TopicDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<TopicDetailBean> bean) {
                        // Status 0 means the topic loaded, 1 means a success code with no data,
                        // and 2 means an error code or a failed request; the view picks its state
                        // from these values.
                        if (bean.code == 0) {
                            if (bean.data != null) {
                                mDetailBean = bean.data;
                                setTopicInfo(isFirst);
                                mRootView.showViteStatus(0);
                            } else {
                                mRootView.showViteStatus(1);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, bean.msg);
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


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    public void onClick(View view) {
        // The back button closes the screen, and the share button requests share info for the
        // whole topic with data type 0.
        if (view.getId() == R.id.iv_back) {
            if (mRootView != null) {
                mRootView.killMyself();
            }
        } else if (view.getId() == R.id.iv_share) {
            getShareInfo(0, 0, mDetailBean.getTopicId());
        }
        // Every click is reported to the auto-tracking helper, whether or not it matched a known
        // id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void postPreset(PostBean postBean) {
        mCurPostBean = postBean;
        if (postBean != null) {
            getShareInfo(1, 0, postBean.getTopicCommentId());
        }

    }

    @Override
    public void share(PostBean postBean) {
        mCurPostBean = postBean;
        if (postBean != null) {
            getShareInfo(1, 0, postBean.getTopicCommentId());
        }

    }


    /**
     * 获取话题帖子列表
     *
     * @param query_type 热门0，最新1
     */
    public void getTopicPostList(String topicId, int query_type, boolean loadFlag, boolean isRefresh) {
        // The page is changed before the request and restored if a load-more fails. Example: on
        // page 3 a load-more asks for page 4, and on an error code or a network error mPage goes
        // back to 3; a refresh always asks for page 1.
        if (loadFlag) {
            mRootView.showLoading();
        }
        if (isRefresh) {
            this.mPage = 1;
        } else {
            this.mPage++;
        }
        mModel.getTopicPostList(new GetParamsUtill()
                .add("page", String.valueOf(this.mPage))
                .add("topicId", String.valueOf(topicId))
                .add("queryType", String.valueOf(query_type))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.<BaseDataBean<PostListBean>>bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PostListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<PostListBean> postListBeanResultBean) {
                        if (postListBeanResultBean.code == 0) {
                            if (postListBeanResultBean.data != null) {
                                // Page 1 replaces the list, and any later page appends to it.
                                if (mPage == 1) {
                                    mTopicDiscussList.clear();
                                }
                                mTopicDiscussList.addAll(postListBeanResultBean.data.getList());
                                mDetailAdapter.notifyDataSetChanged();
                                setEmptyView(mTopicDiscussList.size() == 0);
                                if (isRefresh) {
                                    mRootView.refreshComplete();
                                }
                                // isEnd equal to 1 turns load-more off and attaches the bottom
                                // footer; any other value keeps load-more on and leaves the footer
                                // off.
                                mRootView.loadMoreData(postListBeanResultBean.data.getIsEnd() == 1 ? false : true);
                                setFooterView(postListBeanResultBean.data.getIsEnd() == 1 ? false : true);
                            }
                        } else {
                            if (!isRefresh) mPage--;
                            ToastUtil.showToast(mApplication, postListBeanResultBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (!isRefresh) mPage--;
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }


    /**
     * 获取模板列表
     */
    private void getTopicTemplateList(String topicId, boolean loadFlag, boolean isRefresh) {
        if (loadFlag) {
            mRootView.showLoading();
        }
        // No page parameter is sent, which matches setLoadMore disabling load-more on the template
        // tab.
        mModel.getTopicTemplateList(new GetParamsUtill()
                .add("topicId", String.valueOf(topicId))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.<BaseDataBean<VideoTemplateListBean>>bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<VideoTemplateListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<VideoTemplateListBean> postListBeanResultBean) {
                        if (postListBeanResultBean.code == 0) {
                            if (postListBeanResultBean.data != null) {
                                // This request never changes mPage, so a refresh always clears the
                                // list; otherwise it depends on the value left by the last post-list request.
                                if (isRefresh || mPage == 1) {
                                    mTopicDiscussList.clear();
                                }
                                // Templates go into the same list that posts use, so the adapter
                                // shows whichever request completed last.
                                mTopicDiscussList.addAll(postListBeanResultBean.data.getList());
                                mDetailAdapter.notifyDataSetChanged();
                                setEmptyView(mTopicDiscussList.size() == 0);
                                if (isRefresh) {
                                    mRootView.refreshComplete();
                                }
                                mRootView.loadMoreData(postListBeanResultBean.data.getIsEnd() == 1 ? false : true);
                                setFooterView(postListBeanResultBean.data.getIsEnd() == 1 ? false : true);
                            }
                        } else {
                            // Unlike the post list, a failure here touches no paging state,
                            // because this request never changes mPage.
                            ToastUtil.showToast(mApplication, postListBeanResultBean.msg);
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
     * 初始化视频
     */
    private void initVideoView() {
        // Player and controller are created once and reused; releaseVideoView detaches playback
        // but never replaces these objects.
        if (mVideoView == null) {
            mVideoView = new SVideoView(mContext);
            mController = new PostController();
            mController.setControllerListener(this);
            mVideoView.setContoller(mController);
        }
    }

    @Override
    public void onPlayComplete() {
        // Playback is released at once, and the next item is chosen later.
        mController.releaseVideoView();
        // The next item is moved on to 2 s later, without blocking the calling thread.
        mRecyclerView.postDelayed(() -> {
            // Auto-advance happens only on Wi-Fi and only if autoplay has not released playback
            // since, which sets selectPos to -1; the next index comes from the adapter's current
            // selection plus one.
            if (mRootView == null) return;
            if (NetUtils.isWifi(mContext)) {
                if (mDetailAdapter == null || selectPos == -1) return;
                selectPos = mDetailAdapter.getSelectPos();
                if (selectPos < mDetailAdapter.getData().size()) {
                    mDetailAdapter.playSelectVideo(++selectPos, false);
                }
            }
        }, 2000);
    }

    @Override
    public void onPlayError(int what, int extra) {

    }

    @Override
    public void onPlayStateUpdate(SplayState stateType) {

    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {

    }

    /**
     * 获取展示的controller
     */
    public PostController getVideoController() {
        return mController;
    }

    /**
     * 自动播放
     *
     * @param isIdle      是否在非滑动状态
     * @param isCheckJump 传给适配器的位置检查标记
     */
    private void setAutoPlay(boolean isIdle, boolean isCheckJump) {
        //获取第一个展示的条目
        int firstVisibleItemPosition = mManger.findFirstVisibleItemPosition();
        //获取最后展示的条目
        int lastVisibleItemPosition = mManger.findLastVisibleItemPosition();
        // Either value is -1 when the layout has no visible rows, for example while the list is
        // empty.
        if (firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1) {
            return;
        }
        for (int i = firstVisibleItemPosition; i < lastVisibleItemPosition + 1; i++) {
            // Rows are skipped when the list is moving, when the device is off Wi-Fi, or when the
            // list is missing; if every row is skipped, the loop ends and playback is released
            // below only in the idle case.
            if (!isIdle || !NetUtils.isWifi(mContext) || mRecyclerView == null) {
                continue;
            }
            Log.d("Jersay11", "setAutoPlay: " + firstVisibleItemPosition + " " + lastVisibleItemPosition);
            mRecyclerView.getAdapter();
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            layoutManager = (LinearLayoutManager) layoutManager;
            // Child 0 is the first attached row, which may be the header; its height is used as
            // the row height for the index calculation below.
            View orientView = layoutManager.getChildAt(0);
            if (orientView == null) continue;
            Log.d("Jersay22", "setAutoPlay: ");
            int currentSize = orientView.getMeasuredHeight();
            //判断条目是否可以展示完整
            orientView.getLocationInWindow(screenPoint);
            int screenTop = screenPoint[1];
            // This is the height from that child's top to the bottom of the screen, not a bottom
            // coordinate; when less than half the child fits, the method returns and changes
            // nothing.
            int screenBottom = screenHeight - screenTop;

            if (screenBottom < (currentSize / 2)) {
                return;
            } else {
                selectPos = 0;
                if (screenTop < 0) {
                    // When the first child is partly scrolled off the top, its hidden part plus
                    // the list's window y is divided by the row height and rounded to the nearest
                    // row. Example: recyclerHeight 200, screenTop -500 and height 400 give 700;
                    // 700 / 400 = 1 and 700 % 400 = 300, which is more than 200, so row 2 is
                    // played.
                    int currentPos = recyclerHeight + (Math.abs(screenTop));
                    selectPos = currentPos / currentSize;
                    selectPos = currentPos % currentSize > (currentSize / 2) ? selectPos + 1 : selectPos;
                }
            }
            Log.d("Jersay33", "setAutoPlay: " + selectPos + " " + screenTop);
            mDetailAdapter.playSelectVideo(selectPos, isCheckJump);
            // At most one row is handled per call: the first row that passes the checks starts
            // playback and the method returns.
            return;
        }
        // Reached when no row was played; at rest, the player is released and the selection is
        // cleared so that onPlayComplete stops auto-advancing.
        if (isIdle) {
            mController.releaseVideoView();
            selectPos = -1;
        }
    }


    /**
     * 获取分享信息
     *
     */
    private void getShareInfo(int dataType, int extendId, int topic_comment_id) {
        if (mRootView != null) {
            mRootView.showLoading();
        }

        // The Retrofit service comes from the app component instead of mModel; no lifecycle
        // binding is composed here, so each callback checks mRootView for null before using it.
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .getTopicShareInfo(new GetParamsUtill()
                        .add("dataType", String.valueOf(dataType))
                        .add("extendId", String.valueOf(extendId))
                        .add("dataId", String.valueOf(topic_comment_id))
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
                    public void onNext(BaseDataBean<ShareInfoBean> bean) {
                        if (bean.code == 0) {
                            if (bean.data != null && mRootView != null) {
                                // dataType is passed back with the result so the view can tell a
                                // topic share from a post share.
                                mRootView.getShareInfo(dataType,bean.data);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, bean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }

    /****************************************************                 ****************************************
     *                                            data                                                  **
     ****************************************************                 ****************************************/
    /**
     * 设置那个足布局
     */
    private void setFooterView(boolean isBottom) {
        // The footer is detached first so that adding it again can never find it still attached to
        // a parent.
        if (mFootNoMoreView.getParent() != null) {
            ((ViewGroup) mFootNoMoreView.getParent()).removeView(mFootNoMoreView);
        }
        // Despite the name, isBottom is true while more pages exist, so this footer is attached
        // only after the last page has loaded and only when the list has rows.
        if (!isBottom && mFootNoMoreView.getParent() == null && !CollectionsUtils.isEmpty(mTopicDiscussList)) {
            mDetailAdapter.addFooterView(mFootNoMoreView);
        }
    }

    /**
     * 设置空布局
     */
    private void setEmptyView(boolean isEmpty) {
        // The empty view is attached as a footer rather than set as the adapter's empty view, so
        // the header stays visible above it.
        if (mEmptyView.getParent() != null) {
            ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
        }
        if (isEmpty && mEmptyView.getParent() == null) {
            mDetailAdapter.addFooterView(mEmptyView);
        }
    }


    /****************************************************                 ****************************************
     *                                            embedData                                                  **
     ****************************************************                 ****************************************/
    /**
     * 进入话题详情
     */
    private void insertEnterTopicDetail(TopicDetailBean topicDetailBean) {
        // Analytics failures are caught and printed, so a bad field can never stop the screen from
        // loading.
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("ht_id", String.valueOf(topicDetailBean.getTopicId()));
            // Topic types 1, 2 and 3 map to fixed labels, and any other type sends an empty
            // string.
            map.put("ht_type", topicDetailBean.getTopicType() == 1 ? "身临其境" : topicDetailBean.getTopicType() == 2 ? "光影解码" : topicDetailBean.getTopicType() == 3 ? "电影说" : "");
            map.put("ht_name", !TextUtils.isEmpty(topicDetailBean.getTopicTitle()) ? topicDetailBean.getTopicTitle() : "");
            PribenixAgent.montiorSensors().track("ym_ht_detail_enter", ArmsUtils.warpMap(map));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 帖子分享点击
     */
    public void insertPostShare(String share_type) {
        // Nothing is sent until postPreset or share has stored a post.
        if (mCurPostBean == null) return;
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("post_id", String.valueOf(mCurPostBean.getTopicCommentId()));
            // Post types 0 to 3 map to fixed labels, and any other type sends an empty string;
            // null text fields are sent as empty strings.
            map.put("post_type", mCurPostBean.getType() == 0 ? "短文图贴" : mCurPostBean.getType() == 1 ? "长文图贴" : mCurPostBean.getType() == 2 ? "视频贴" : mCurPostBean.getType() == 3 ? "模板贴" : "");
            map.put("post_title", !TextUtils.isEmpty(mCurPostBean.getTitle()) ? mCurPostBean.getTitle() : "");
            map.put("ht_type", !TextUtils.isEmpty(mCurPostBean.getTopicTypeName()) ? mCurPostBean.getTopicTypeName() : "");
            map.put("ht_id", String.valueOf(mCurPostBean.getTopicId()));
            map.put("ht_name", !TextUtils.isEmpty(mCurPostBean.getTopicTitle()) ? mCurPostBean.getTopicTitle() : "");
            map.put("muban_id", String.valueOf(mCurPostBean.getTemplateId()));
            map.put("muban_name", !TextUtils.isEmpty(mCurPostBean.getTemplateName()) ? mCurPostBean.getTemplateName() : "");
            map.put("ym_user_id", String.valueOf(mCurPostBean.getUserId()));
            map.put("ym_user_name", !TextUtils.isEmpty(mCurPostBean.getUserName()) ? mCurPostBean.getUserName() : "");
            map.put("share_type", share_type);
            PribenixAgent.montiorSensors().track("ym_ht_detail_share_click", ArmsUtils.warpMap(map));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
