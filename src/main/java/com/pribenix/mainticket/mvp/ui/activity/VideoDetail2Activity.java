/*
 * Shows a film detail page: it asks the presenter for the film detail, then fills a pull-zoom list
 * with optional header sections for introduction, tickets, video, banner, performers and stills,
 * with the rooms as the list's own rows and buy buttons at the bottom. Presenter callbacks such as
 * setVideoDetail, setRoomlist, setRoomlistMore, setSKUInfo and setLikeSuccess feed results back,
 * with mData holding the last detail and mRoomlist backing the room adapter. Section views are
 * inflated once and attached or detached on each load by testing their parent. The first room
 * result starts two self-repeating Handler loops that scroll and refresh the visible rows, and
 * EventBus codes trigger reloads, a retried SKU request or a room reload on resume. Clicks pass a
 * login gate before purchase, room access, room creation, likes or sharing, and exposures and
 * clicks are reported to the analytics and ad trackers.
 */
package com.pribenix.mainticket.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ScreentUtils;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.pribenix.adlib.AdClient;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.StateView;
import com.pribenix.baseui.view.coverview.CoverView;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.zoomimage.GPreviewBuilder;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.FilmRoom;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.bean.VideoDetailBean;
import com.pribenix.mainticket.di.component.DaggerVideoDetail2Component;
import com.pribenix.mainticket.mvp.contract.VideoDetail2Contract;
import com.pribenix.mainticket.mvp.presenter.VideoDetail2Presenter;
import com.pribenix.mainticket.mvp.ui.adapter.DetailPagerAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.HorizontalImgAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.VideoDetial2Adapter;
import com.pribenix.mainticket.mvp.ui.adapter.VideoDetialTicketAdapter;
import com.pribenix.mainticket.view.ExpandTextView;
import com.pribenix.mainticket.view.FilmBuyComponent;
import com.pribenix.mainticket.view.banner.LoopDotasIndicator;
import com.pribenix.mainticket.view.pullzoom.PullZoomListView;
import com.pribenix.mainticket.view.recyclingpageradapter.WrapContentLinearLayoutManager;
import com.pribenix.mainticket.widget.SpaceVideoStillsImgDecoration;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.passport.scene.RoomCreateController;
import com.pribenix.share.third.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view through the contract, as the click listener for the top bar and
 * bottom buttons, as the state view's listener and as the room adapter's click callback, so one
 * instance receives both data results and user actions.
 */
public class VideoDetail2Activity extends BaseActivity<VideoDetail2Presenter> implements VideoDetail2Contract.View, View.OnClickListener, StateView.OnStateViewListener, VideoDetial2Adapter.OnClickCallback {

    private TextView detailAlreadyBuy, detailBuy;//去放映，立即购买按钮
    /**
     * detailBuyView is the strip between the two bottom buttons, shown only when both are visible;
     * mImage and mPhoto are the banner and stills header sections inflated in onCreate.
     */
    private View detailBuyView, mImage, mPhoto;

    /**
     * mPhotoFooter holds the expand toggle and is added as a list header right after the stills,
     * not as a footer; mMoreFooter becomes the list footer once the presenter reports no next
     * page, and its having a parent is what stops the scroll listener from asking for more rooms.
     */
    private View mPhotoFooter, mMoreFooter;
    private View mTicket, mVideo, mTopbarShare, mTopbarBg, mTopbarBack, mPerson, mIntro;
    private PullZoomListView mListView;
    private TextView mTopbarTitle, mTitle, mSubTitle;
    private ImageView mHeaderBg, mTopbarLike;
    /**
     * Holds three kinds of rows told apart by itemType: 0 for rooms from the presenter, 1 for the
     * blank row and 2 for the title row. The list is handed to the room adapter in initView and
     * changed in place afterwards, each change followed by notifyAdapter.
     */
    private List<FilmRoom> mRoomlist = new ArrayList<>();//房间播放列表
    /**
     * mFilmId keys the detail, room and share-point requests; it stays null when the intent
     * carries neither film id key.
     */
    private String mFilmId, mFilmNameCn, mFilmSpu;
    private StateView mStateView;
    /**
     * Count text for the already-bought button, capped at 99+ by initBuyBtn.
     */
    private String ticket_number;
    /**
     * Last film detail from the presenter; null until setVideoDetail first receives data, which is
     * why most click handlers and event methods check it before use.
     */
    private VideoDetailBean mData;
    private LayoutInflater mInflater;
    private Dialog loadingDialog;
    private DetailPagerAdapter mVideoAdapter;
    private VideoDetial2Adapter mRoomAdapter;
    /**
     * Set by the 14004 event and cleared by the next onResume, which then reloads the rooms once
     * after a short delay.
     */
    private boolean isCreateSuccess = false;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the injection component from the app component with this activity bound as the
        // view, which fills mPresenter.
        DaggerVideoDetail2Component.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The section views are inflated without a parent, so getParent() stays null until one is
        // added to the list; the set methods test that to attach a section at most once and to
        // detach it. They are created ahead of super.onCreate, so they already exist whatever the
        // base class runs from there.
        mInflater = LayoutInflater.from(this);
        mIntro = mInflater.inflate(R.layout.film_detial_item_intro, null);
        // mTicket and mPerson come from the same layout but are separate instances, so the ticket
        // and performer sections each keep their own title and RecyclerView.
        mTicket = mInflater.inflate(R.layout.film_detial_item_list, null);
        mVideo = mInflater.inflate(R.layout.film_detial_item_video, null);
        mImage = mInflater.inflate(R.layout.film_detial_item_image, null);
        mPerson = mInflater.inflate(R.layout.film_detial_item_list, null);
        mPhoto = mInflater.inflate(R.layout.film_detial_item_photo, null);

        mPhotoFooter = mInflater.inflate(R.layout.video_detial_photo_expand, null);
        mMoreFooter = mInflater.inflate(R.layout.film_detial_item_nomore, null);

        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; from here on onEvent acts on codes 108, 129 and
        // 14004.
        EventBus.getDefault().register(this);
        BaseSystemUtils.setStatusBarBg(this, 0);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_video_detail2;
    }

    /**
     * Reads the film name, film id and spu from the launching intent; an absent key leaves its
     * field unchanged, so missing values stay null.
     */
    private void getIntentExtra() {
        Intent intent = getIntent();
        if (intent.hasExtra("film_name_cn")) {
            mFilmNameCn = intent.getStringExtra("film_name_cn");
        }
        if (intent.hasExtra("film_id")) {
            mFilmId = intent.getStringExtra("film_id");
        }
        // Checked after film_id, so when the intent carries both keys the filmId value wins.
        if (intent.hasExtra("filmId")) {
            mFilmId = intent.getStringExtra("filmId");
        }
        if (intent.hasExtra("film_spu")) {
            mFilmSpu = intent.getStringExtra("film_spu");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Must run before initData, which passes mFilmId to the presenter.
        getIntentExtra();

        mTopbarBg = findViewById(R.id.topbar_bg);
        mTopbarBack = findViewById(R.id.topbar_left);
        mTopbarTitle = (TextView) findViewById(R.id.topbar_title);
        mTopbarLike = (ImageView) findViewById(R.id.topbar_like);
        mTopbarShare = findViewById(R.id.topbar_share);

        mListView = (PullZoomListView) findViewById(R.id.listview);
        mHeaderBg = (ImageView) findViewById(R.id.header_bg);
        mTitle = (TextView) findViewById(R.id.title);
        mSubTitle = (TextView) findViewById(R.id.subtitle);

        detailAlreadyBuy = (TextView) findViewById(R.id.detail_already_buy);
        detailBuyView = findViewById(R.id.detail_buy_view);
        detailBuy = (TextView) findViewById(R.id.detail_buy);

        // The StateView wraps the stateview container and reports retry taps to stateRefresh,
        // which is empty here.
        mStateView = new StateView(findViewById(R.id.stateview));
        mStateView.setStateListener(this);

        mTopbarBack.setOnClickListener(this);
        mTopbarLike.setOnClickListener(this);
        mTopbarShare.setOnClickListener(this);
        detailAlreadyBuy.setOnClickListener(this);
        detailBuy.setOnClickListener(this);

        // The top bar starts fully transparent over the header image and is faded in by the scroll
        // listener below.
        setTopbarAlpha(0f);

        // The room adapter is the list's main adapter; the detail sections are added later as
        // header views above its rows.
        mRoomAdapter = new VideoDetial2Adapter(this, mRoomlist);
        mRoomAdapter.setOnClickCallback(this);
        mListView.setAdapter(mRoomAdapter);

        // Gives the zoomable header a fixed height of 220 dp, converted to pixels for the current
        // screen density.
        AbsListView.LayoutParams mHeaderParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT
                , BaseSystemUtils.dip2px(this, 220));
        mListView.setHeaderLayoutParams(mHeaderParams);

        // Listens on the inner list view, whose positions count header views and the footer as
        // well as room rows.
        mListView.getRoomView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                //滚动状态改变时调用
                if (i == SCROLL_STATE_IDLE) {//停止滚动
                    //数据到底了
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1
                            && mMoreFooter.getParent() == null && mData != null
                            && mData.roomAuth == 1 && mPresenter != null) {
                        // Loads the next page of rooms once scrolling stops with the last position
                        // visible, but not after mMoreFooter has been attached, not before detail
                        // has loaded, and not unless roomAuth is 1.
                        mPresenter.getFilmRoomMore(mFilmId);
                    }
                    //曝光事件
                    eventRoomLook();

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                //正在滚动时回调  i 第一个可见项索引， i1可见项数量，i2列表总长度
                try {
                    // Maps the first item's top offset to top bar opacity: above 600 it is opaque,
                    // from 101 to 600 it is pos/600 (300 gives 0.5, 101 gives about 0.17), and at
                    // 100 or less it is transparent, so the bar jumps from 0 to about 0.17 when
                    // crossing 100.
                    int pos = mListView.getFirstItemVisiableTop();
                    if (pos > 600) {
                        setTopbarAlpha(1f);
                    } else if (pos > 100) {
                        setTopbarAlpha(pos / 600f);
                    } else {
                        setTopbarAlpha(0f);
                    }
                } catch (Exception e) {
                    // A failure while reading the offset is logged and the bar keeps its previous
                    // opacity.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (mPresenter != null) {
            // Loads the film detail; the result comes back through setVideoDetail, which in turn
            // requests the rooms when roomAuth is 1. The 108 event repeats this call with false as
            // the second argument.
            mPresenter.getVideoDetail(mFilmId, true);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes every new intent on to the share helper.
        ShareUtil.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1002 re-requests SKU info for the current spu whatever the request code; any
        // other result goes to the share helper. Before detail has loaded, 1002 does nothing.
        if (1002 == resultCode) {
            if (mData != null) {
                mPresenter.getSKUInfo(this, mData.spuId, true, "");
            }
        } else {
            ShareUtil.getInstance().activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showLoading() {
        // Stores the dialog returned by the helper in loadingDialog, replacing the previous
        // reference, so hideLoading closes the most recent one; hideLoading reads the field
        // without a null check and relies on showLoading having run first.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        }
    }

    @Override
    public void showMessage(String text) {
        Preconditions.checkNotNull(text);
        ArmsUtils.snackbarText(text);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After the 14004 event, the first resume waits 1000 ms on mHandler, drops the
        // presenter-supplied rooms (itemType 0) while keeping the blank and title rows, redraws,
        // and requests page one of rooms if roomAuth is 1. Because it runs on mHandler, onDestroy
        // cancels it if the page closes first.
        if (isCreateSuccess) {
            isCreateSuccess = false;

            mHandler.postDelayed(() -> {
                // The title row stays and isAddTitle stays true, so the reloaded rooms are
                // appended under the existing title instead of a second one.
                if (!CollectionsUtils.isEmpty(mRoomlist)) {
                    Iterator<FilmRoom> iterator = mRoomlist.iterator();
                    while (iterator.hasNext()) {
                        FilmRoom room = iterator.next();
                        if (room.itemType == 0) {
                            iterator.remove();
                        }
                    }
                }
                notifyAdapter();
                if (mPresenter != null && mData != null && mData.roomAuth == 1) {
                    mPresenter.getFilmRoom(mFilmId);
                }
            }, 1000);
        }

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases video playback whenever the page leaves the foreground.
        if (mVideoAdapter != null) {
            mVideoAdapter.onRelease();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the video adapter, drops the EventBus registration, asks the video manager to
        // release its players, and clears mHandler so the refresh loops and the delayed resume
        // task stop.
        onVideoRelase();
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
        if (mHandler != null) {
            // A null token removes every pending message and runnable on this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void onVideoRelase() {
        if (mVideoAdapter != null) {
            mVideoAdapter.onRelease();
        }
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view by identity against the fields set in initView; a click on
        // another view only reaches the tracking call at the end.
        if (mTopbarBack == v) {//返回
            finish();
        } else if (mTopbarLike == v) {//喜欢
            likeFilm();
        } else if (mTopbarShare == v) {//分享
            shareFilm();
        } else if (detailAlreadyBuy == v) {//已有票，去放映
            // Only a signed-in user can go on to screen; others are sent to phone auth or login,
            // chosen as in the other login gates of this class.
            if (LoginUtil.haveUser()) {
                if (mData != null) {
                    // With exactly one ticket the page opens that ticket directly; with none,
                    // several or a null list it follows jumpLink to a room choice page when
                    // jumpLink is non-empty. The single-ticket branch ignores jumpLink.
                    if (mData.ticketData != null && mData.ticketData.size() == 1) {
                        VideoDetailBean.TicketData date = mData.ticketData.get(0);
                        //回看操作
                        if (date.getRoomId() == 0 && !TextUtils.isEmpty(date.getTicketNo())) {
                            // A ticket with room id 0 and a ticket number opens the playback page
                            // with the ticket number, sku id, film id and film name.
                            ARouter.getInstance()
                                    .build("/player/VideoDetailActivity")
                                    .withString("ticketNum", date.getTicketNo())
                                    .withString("skuId", mData.skuId)
                                    .withString("filmId", mFilmId)
                                    .withString("filmName", mFilmNameCn)
                                    .navigation(this);
                        } else {//跳转直播间
                            // Any other single ticket, including room id 0 with an empty ticket
                            // number, enters the live room through the controller with the room id
                            // as a string.
                            LivePlayerRequestCotroller controller = new LivePlayerRequestCotroller(this, date.getRoomId() + "",
                                    0, date.getTicketNo());
                            controller.roomAccess();
                        }

                    } else if (!TextUtils.isEmpty(mData.jumpLink)) {//跳转房间选择页面
                        Nav.toUri(this, mData.jumpLink);
                        // Posted sticky, so a subscriber that registers after this navigation
                        // still receives code 142 with the film name.
                        EventBus.getDefault().postSticky(new MessageEvent(142, mData.filmNameCn, ""));
                    }
                }

            } else {
                // Login gate used here and in buy, likeFilm, gotoCreate, onClickEvent and onEvent:
                // the phone auth page when CommentUtils reports it enabled, otherwise the login
                // page, both with fromWhere 2.
                if (CommentUtils.isOpenPhoneAuth(this)) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity")
                            .withInt("fromWhere", 2).navigation(this);
                } else {
                    Nav.toLogin(this, 2);
                }
            }
        } else if (detailBuy == v) {//立即购买
            if (mData != null && !TextUtils.isEmpty(mData.spuId)) {
                // The bottom buy button has no sku, so an empty sku id is passed and the SKU reply
                // decides between direct pay and the picker.
                buy(mData.spuId, "");
            }
        }

        // Tracking runs after whichever branch was taken, including back and unmatched views.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only the bar background and title fade; back, like and share stay fully visible at every
     * alpha.
     */
    public void setTopbarAlpha(float alpha) {
        mTopbarBg.setAlpha(alpha);
        mTopbarTitle.setAlpha(alpha);
    }

    @Override
    public void showViteStatus(int viewType) {
        try {
            // viewType 3 hides the list and shows the state view only while mRoomlist is empty, so
            // a later 3 leaves rows already shown on screen; viewType 2 brings the list back.
            // Other values change nothing.
            if (viewType == 3) {
                if (CollectionsUtils.isEmpty(mRoomlist)) {
                    mListView.setVisibility(View.GONE);
                    mStateView.setViewState(viewType);
                    mStateView.hideNotWorkRefresh();
                }
            } else if (viewType == 2) {
                mListView.setVisibility(View.VISIBLE);
                mStateView.hideDataRefresh();
                mStateView.setViewState(viewType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setLikeSuccess(int status) {
        if (status == 1) {//收藏
            // Updates the cached like state that the next likeFilm toggle reads: status 1 means
            // liked, any other value means not liked. Requires mData to be loaded.
            mData.isLiked = 1;
        } else {//取消收藏
            mData.isLiked = 0;
        }
        // Besides the icon, code 14005 goes out on EventBus with the film id and the new state as
        // the string 1 or 0.
        if (status == 1) {
            mTopbarLike.setImageDrawable(getResources().getDrawable(R.drawable.video_detail_islike_true));
            EventBus.getDefault().post(new MessageEvent(14005, mFilmId, String.valueOf(1)));
        } else {
            mTopbarLike.setImageDrawable(getResources().getDrawable(R.drawable.video_detail_islike_false));
            EventBus.getDefault().post(new MessageEvent(14005, mFilmId, String.valueOf(0)));
        }
    }

    @Override
    public void setSKUInfo(SkuInfoBean data, String sku_id) {
        // A null list does nothing; exactly one SKU goes straight to the pay page with quantity 1;
        // zero or several SKUs open the picker window with the requested sku id. For example two
        // SKUs for one spu show the picker instead of paying.
        if (data.list != null) {
            if (data.list.size() == 1) {
                SkuInfoBean.ListBean item = data.list.get(0);
                Postcard postcard = ARouter.getInstance().build("/pay/PayActivity");
                postcard.withString("buyNum", "1");
                postcard.withString("skuId", item.skuId);
                postcard.withString("spuId", item.spuId);
                postcard.withString("screenType", item.screenTypeVal);
                postcard.withString("source", "VideoDetailActivity");
                postcard.navigation();
            } else {
                FilmBuyComponent.getInstance().createSKUWindow(this, data, sku_id);
            }
        }

    }

    @Override
    public void setVideoDetail(VideoDetailBean data) {

        // A null detail keeps whatever the page already shows.
        if (data == null) {
            return;
        }

        mData = data;
        // The adapter receives the spu and schedule ids before any room rows arrive.
        mRoomAdapter.setSpuId(data.spuId);
        mRoomAdapter.setScheduleId(String.valueOf(mData.scheduleId));

        // When roomAuth is 1 the previous rooms are dropped before a fresh first page is
        // requested, so a reload from the 108 event does not duplicate rows; blank and title rows
        // stay. With any other roomAuth the room list is left as it is.
        if (mData.roomAuth == 1 && mPresenter != null) {
            Iterator<FilmRoom> iterator = mRoomlist.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().itemType == 0) {
                    iterator.remove();
                }
            }
            notifyAdapter();
            mPresenter.getFilmRoom(mFilmId);
        }

        if (!TextUtils.isEmpty(data.filmNameCn)) {
            mTopbarTitle.setText(data.filmNameCn);
            mTitle.setText(data.filmNameCn);
        }
        if (!TextUtils.isEmpty(data.desc)) {
            mSubTitle.setText(data.desc);
        }
        setLike(data);

        // Shows the placeholder drawable until the header image loads.
        ImageLoadProxy.into(this, data.filmHeadImg
                , getResources().getDrawable(R.drawable.video_detail_big_bg), mHeaderBg);

        // Order matters: addHeaderView appends, so on the first load the sections stack as
        // introduction, tickets, video, banner, performers, stills and the stills toggle. A
        // section detached on one load and attached again on a later one moves to the bottom of
        // the headers.
        setIntroduction(data);
        setTicket(data);
        setVideo(data);
        setImage(data);
        setPerson(data);
        setPhote(data);
        initBuyBtn(data);
    }

    private void notifyAdapter() {
        if (mRoomAdapter != null) {
            mRoomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One-shot flags: the blank row and the title row are each inserted at most once per activity,
     * and nothing here resets them.
     */
    private boolean isAddBlank = false, isAddTitle = false;

    @Override
    public void setRoomlistBlank() {
        // Adds an itemType 1 row at the end of the list, so its place relative to the title row
        // depends on which presenter callback arrives first.
        if (!isAddBlank) {
            isAddBlank = true;

            FilmRoom room = new FilmRoom();
            room.itemType = 1;
            mRoomlist.add(room);

            notifyAdapter();
        }
    }

    @Override
    public void setRoomlist(List<FilmRoom> mFilmRoom, boolean isHasNext) {
        // The title row (itemType 2) goes in on the first call and survives room reloads.
        if (!isAddTitle) {
            isAddTitle = true;

            FilmRoom room = new FilmRoom();
            room.itemType = 2;
            mRoomlist.add(room);
        }

        // Incoming rooms are marked itemType 0, the type that onResume and setVideoDetail remove
        // before reloading.
        if (!CollectionsUtils.isEmpty(mFilmRoom)) {
            for (FilmRoom item : mFilmRoom) {
                item.itemType = 0;
                mRoomlist.add(item);
            }

        }
        //到底了
        if (!isHasNext && mMoreFooter.getParent() == null
                && !CollectionsUtils.isEmpty(mRoomlist)) {
            // Attached once the presenter reports no next page; from then on the scroll listener
            // stops requesting more. Nothing in this class removes it again.
            mListView.getRoomView().addFooterView(mMoreFooter);
        }

        notifyAdapter();
        // The list's tag serves as a started flag, so the two handler loops begin on the first
        // room result only: one scrolls the rows' scroll_view every REFRESH_USER ms (30), the
        // other refreshes times every REFRESH_TIME ms (1000).
        if (mListView.getTag() == null) {
            mListView.setTag(1);
            mHandler.sendEmptyMessageDelayed(REFRESH_LIST, REFRESH_USER);
            mHandler.sendEmptyMessageDelayed(REFRESH_TIME_MSG, REFRESH_TIME);
        }
    }

    @Override
    public void setRoomlistMore(List<FilmRoom> data, boolean isHasNext) {
        // Appends the next page as received, so data must be non-null. The footer rule matches
        // setRoomlist.
        mRoomlist.addAll(data);

        if (!isHasNext && mMoreFooter.getParent() == null
                && !CollectionsUtils.isEmpty(mRoomlist)) {
            mListView.getRoomView().addFooterView(mMoreFooter);
        }

        notifyAdapter();
    }

    @Override
    public void onClickEvent(View v) {
        // Drops rapid repeat taps before any branch runs.
        if (DoubleClickUtils.isFastClick()) {
            return;
        }

        // The room row carries its FilmRoom as the tag; a view without a tag is ignored, and a
        // signed-out user is sent to login instead.
        if (v.getId() == R.id.roomaccess) {
            //请求进入房间
            if (v.getTag() != null) {
                if (!LoginUtil.haveUser()) {
                    if (CommentUtils.isOpenPhoneAuth(this)) {
                        ARouter.getInstance().build("/passport/PhoneAuthActivity")
                                .withInt("fromWhere", 2).navigation(this);
                    } else {
                        Nav.toLogin(this, 2);
                    }
                    return;
                }
                FilmRoom data = (FilmRoom) v.getTag();

                LivePlayerRequestCotroller controller = new LivePlayerRequestCotroller(this, String.valueOf(data.getRoomId()));
                // State -1 from the access request reloads the first page of rooms when roomAuth
                // is 1; other states are left to the controller.
                controller.roomAccess((state, roomAccess) -> {
                    if (state == -1) {
                        if (mData != null && mData.roomAuth == 1 && mPresenter != null) {
                            mPresenter.getFilmRoom(mFilmId);
                        }
                    }
                });

            }
        } else if (v.getId() == R.id.goto_create) {//创建房间
            // The create button and the empty-state create button both open room creation and
            // record the same click event; the event is recorded even when the login gate stops
            // creation.
            gotoCreate();
            eventRoomCreate();
        } else if (v.getId() == R.id.empty_gotocreate) {//创建房间,空数据
            gotoCreate();
            eventRoomCreate();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent message) {
        // Delivered on the main thread. 108 reloads the detail, 129 retries the SKU request once a
        // user is signed in, and 14004 marks that the rooms must be reloaded on the next resume.
        if (108 == message.code) {
            mPresenter.getVideoDetail(mFilmId, false);
        } else if (129 == message.code) {//购买回调登录成功之后
            if (LoginUtil.haveUser()) {
                // Uses mData.spuId without a null check, so it expects detail to have loaded
                // before 129 arrives.
                mPresenter.getSKUInfo(this, mData.spuId, true, "");
            } else {
                // Navigates with the base context, as buy does, rather than the activity.
                if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity")
                            .withInt("fromWhere", 2).navigation(getBaseContext());
                } else {
                    Nav.toLogin(getBaseContext(), 2);
                }
            }
        } else if (message.code == 14004) {
            if (mPresenter != null) {
                // Nothing is reloaded here; onResume picks up the flag.
                isCreateSuccess = true;
            }
        }
    }

    private void openImage(int index) {

        // Opens the stills preview on the full newPhoto list at the tapped index, passing film
        // name, spu, type and title as extras; PhotoClick sets the photos' mBounds through
        // computeBoundsBackward just before calling this.
        if (mData == null) {
            return;
        }
        GPreviewBuilder.from(this)
                .to(CustomPictureActivity.class)
                .setData(mData.newPhoto)
                .setCurrentIndex(index)
                .setSingleFling(false)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .setExtraData("film_name_cn", mFilmNameCn)
                .setExtraData("film_spu", mData != null ? mData.spuId : "")
                .setExtraData("film_com_type", mData != null ? mData.filmComType : "")
                .setExtraData("title", getString(R.string.video_stills))
                .start();

    }

    /**
     * Toggles the like: a liked film sends 2, any other state sends 1. The icon and mData.isLiked
     * change later in setLikeSuccess, so a second tap before the reply sends the same request
     * again.
     */
    private void likeFilm() {
        if (!LoginUtil.haveUser()) {
            if (CommentUtils.isOpenPhoneAuth(this)) {
                ARouter.getInstance().build("/passport/PhoneAuthActivity")
                        .withInt("fromWhere", 2).navigation(this);
            } else {
                Nav.toLogin(this, 2);
            }
            return;
        }

        if (mData == null) {
            return;
        }

        if (mPresenter != null) {
            if (mData.isLiked == 1) {
                mPresenter.likeFilm(mData.filmId, 2);
                eventDisLike();
            } else {
                mPresenter.likeFilm(mData.filmId, 1);
                eventLike();
            }
        }
    }

    /**
     * The SKU reply arrives in setSKUInfo. An empty spu stops a signed-in user silently; a
     * signed-out user goes to login whatever the spu.
     */
    private void buy(String filmSpu, String skuId) {
        if (LoginUtil.haveUser()) {
            if (TextUtils.isEmpty(filmSpu)) {
                return;
            }
            mPresenter.getSKUInfo(this, filmSpu, true, skuId);
        } else {
            if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                ARouter.getInstance().build("/passport/PhoneAuthActivity")
                        .withInt("fromWhere", 2).navigation(getBaseContext());
            } else {
                Nav.toLogin(getBaseContext(), 2);
            }
        }
    }

    /**
     * Nothing is shared before detail has loaded. The share sheet gets the detail's share data
     * plus type detshare and the film id.
     */
    private void shareFilm() {
        if (mData == null) {
            return;
        }
        Bundle extra = new Bundle();
        extra.putString("type", "detshare");
        extra.putString("filmid", mFilmId);
        //适用用于电影院分享(带特殊参数)
        ShareUtil.getInstance().commonToShare(this, mData.shareData, extra, new ShareUtil.ShareListener() {
            @Override
            public void onClickPlatform(int i) {
                // Picking a platform asks the presenter for share points when a user is signed in;
                // the platform index is only logged.
                LogUtils.e("onClickPlatform==", "" + i);
                if (LoginUtil.haveUser()) {
                    mPresenter.shareFilmGetPoint(mFilmId);
                }
            }
        });
    }

    /**
     * Sets the like icon from the loaded detail; isLiked 1 shows the liked icon, anything else the
     * unliked one.
     */
    private void setLike(VideoDetailBean data) {
        Log.i("VideoDetail2TAG", "VideoDetail2Presenter()::setLike()::like=" + data.isLiked);
        if (data.isLiked == 1) {
            mTopbarLike.setImageDrawable(getResources().getDrawable(R.drawable.film_islike_true));
        } else {
            mTopbarLike.setImageDrawable(getResources().getDrawable(R.drawable.film_islike_false));
        }
    }

    private void removeHeader(View root) {
        // Detaches a section header only while it is attached to the list.
        if (root.getParent() != null) {
            mListView.getRoomView().removeHeaderView(root);
        }
    }

    private void setIntroduction(VideoDetailBean data) {

        // The introduction section is attached when there is introduction text; an empty
        // introduction leaves the section as it was, attached or not.
        if (!TextUtils.isEmpty(data.introduction)) {
            if (mIntro.getParent() == null) {
                mListView.getRoomView().addHeaderView(mIntro);
            }

            TextView type = (TextView) mIntro.findViewById(R.id.detail_type);
            TextView time = (TextView) mIntro.findViewById(R.id.detail_time);
            ExpandTextView content = (ExpandTextView) mIntro.findViewById(R.id.video_detail);
            if (!TextUtils.isEmpty(data.filmType)) {//类型
                type.setText(data.filmHeadDesc);
            }
            if (!TextUtils.isEmpty(data.filmReleaseTime)) {
                time.setText(data.filmReleaseTime);
            }
            content.updateText(data.introduction);
        }

        // Runs whether or not the introduction header is attached. INVISIBLE rather than GONE
        // keeps the badge's space in the layout when isThrowingScreen is not 1.
        TextView throwing = (TextView) mIntro.findViewById(R.id.detail_throwing);
        if (data.isThrowingScreen == 1) {//是否支持投屏
            throwing.setVisibility(View.VISIBLE);
        } else {
            throwing.setVisibility(View.INVISIBLE);
        }

    }

    private void setTicket(VideoDetailBean data) {

        // The brand exposure is recorded on each detail load with isBranded 1, even when there are
        // no SKUs to show.
        if (data.isBranded == 1) {
            eventBrandLook();
        }

        // An empty skuData leaves the ticket section as it was, so a section attached by an
        // earlier load stays.
        if (!CollectionsUtils.isEmpty(data.skuData)) {
            if (mTicket.getParent() == null) {
                mListView.getRoomView().addHeaderView(mTicket);
            }

            TextView title = (TextView) mTicket.findViewById(R.id.title);
            ImageView brandImg = (ImageView) mTicket.findViewById(R.id.brandimg);
            View brandTitleLine = mTicket.findViewById(R.id.brandtitleline);
            TextView brandTitleName = (TextView) mTicket.findViewById(R.id.brandtitlename);

            RecyclerView recyclerView = (RecyclerView) mTicket.findViewById(R.id.recycler_view);


            title.setText(getResources().getString(R.string.detail_new_buy));
            if (data.isBranded != 1) {
                ImageLoadProxy.into(this, "", null, brandImg);
                brandTitleLine.setVisibility(View.GONE);
                brandTitleName.setVisibility(View.GONE);
            } else {
                ImageLoadProxy.into(this, data.brandImg, null, brandImg);
                brandTitleLine.setVisibility(View.VISIBLE);
                brandTitleName.setVisibility(View.VISIBLE);
            }
            // Layout manager and spacing decoration are set on the first bind only, so reloads do
            // not stack a second 5 dp decoration; the adapter itself is replaced on every load.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            }

            // A tapped SKU is bought with its own spu and sku ids; a null SKU is ignored.
            VideoDetialTicketAdapter adapter = new VideoDetialTicketAdapter(data.skuData, data.isBranded == 1);
            adapter.setBuyCallback(new VideoDetialTicketAdapter.TicketBuyCallback() {
                @Override
                public void callback(VideoDetailBean.FilmSku filmSku) {
                    if (filmSku != null) {
                        buy(filmSku.getSpuId(), filmSku.getSkuId());
                    }
                }
            });
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpaceVideoStillsImgDecoration(BaseSystemUtils.dip2px(this, 5)));
            }
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Binds one SKU card: branded SKUs show the hall block unless the whole page is branded, plus
     * the discount price with the list price beside it; unbranded SKUs show their price or 0 and
     * hide the old price. The card's click buys that SKU, and an exposure event is recorded on
     * each bind.
     */
    public void setTicket2(View root, VideoDetailBean.FilmSku item, boolean isBrand) {
        View ticket_item = root.findViewById(R.id.ticket_item);

        View hall_layout = root.findViewById(R.id.hall_layout);
        ImageView hall_img = (ImageView) root.findViewById(R.id.hall_img);
        TextView hall_name = (TextView) root.findViewById(R.id.hall_name);
        TextView sku_name = (TextView) root.findViewById(R.id.sku_name);
        TextView sku_title = (TextView) root.findViewById(R.id.sku_title);
        TextView price_new = (TextView) root.findViewById(R.id.price_new);
        View price_old_layout = root.findViewById(R.id.price_old_layout);
        View price_oldline = root.findViewById(R.id.price_oldline);
        TextView price_old = (TextView) root.findViewById(R.id.price_old);


        if (item.getIsBranded() == 1) {
            if (isBrand) {
                // INVISIBLE keeps the hall block's space so the card layout does not shift.
                hall_layout.setVisibility(View.INVISIBLE);
            } else {
                hall_layout.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(item.getBrandImg())) {
                ImageLoadProxy.into(this, item.getBrandImg()
                        , getResources().getDrawable(R.drawable.default_movie), hall_img);
            }

            if (!TextUtils.isEmpty(item.getAdOwnerName())) {
                hall_name.setText(item.getAdOwnerName());
            } else {
                hall_name.setText("");
            }

            //显示价格
            price_new.setText(String.valueOf(item.getDiscountPrice()));
            // With a list price present, setPriceText renders it and, once laid out, sizes the
            // line over it to the block's width.
            if (!TextUtils.isEmpty(item.getPrice())) {
                price_old_layout.setVisibility(View.VISIBLE);
                setPriceText(price_old_layout, price_oldline, price_old, item.getPrice());
                price_old.setVisibility(View.VISIBLE);
            } else {
                price_old_layout.setVisibility(View.GONE);
            }
        } else {//非品牌
            hall_layout.setVisibility(View.INVISIBLE);
            //显示价格
            if (!TextUtils.isEmpty(item.getPrice())) {
                price_new.setText(item.getPrice());
            } else {
                price_new.setText(String.valueOf(0));
            }
            price_old.setText("");
            price_old_layout.setVisibility(View.GONE);
        }

        // An empty title or subtitle leaves the view's current text in place.
        if (!TextUtils.isEmpty(item.getTitle())) {
            sku_name.setText(item.getTitle());
        }

        if (!TextUtils.isEmpty(item.getSubTitle())) {
            sku_title.setText(item.getSubTitle());
        }

        ticket_item.setOnClickListener(v -> {
            buy(item.getSpuId(), item.getSkuId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //曝光事件
        eventSkuLook(item);
    }

    /**
     * Creates a new pager adapter on each load, replacing mVideoAdapter, which onPause and
     * onDestroy release; the dot indicator is hidden when there is a single video.
     */
    private void setVideo(VideoDetailBean data) {
        if (!CollectionsUtils.isEmpty(data.video)) {
            if (mVideo.getParent() == null) {
                mListView.getRoomView().addHeaderView(mVideo);
            }

            ViewPager viewPager = (ViewPager) mVideo.findViewById(R.id.video_viewpager);
            TextView desc = (TextView) mVideo.findViewById(R.id.video_desc);
            LoopDotasIndicator indicator = (LoopDotasIndicator) mVideo.findViewById(R.id.video_indicator);
            mVideoAdapter = new DetailPagerAdapter(this, data.video);
            mVideoAdapter.setShareData(data.shareData);

            if (mVideoAdapter.getCount() == 1) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
            }

            indicator.setViewPager(viewPager);
            viewPager.setPageMargin(BaseSystemUtils.dip2px(this, 2));
            viewPager.setAdapter(mVideoAdapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // onPageScrolled reports the leftmost visible page, so during a swipe the
                    // caption follows that page and settles on the new one when scrolling ends.
                    setItemTitle(desc, mVideoAdapter, i);
                }

                @Override
                public void onPageSelected(int i) {
                    // Releases playback whenever a new page is selected, so a video does not keep
                    // playing off screen.
                    mVideoAdapter.onRelease();
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    //i==0 空闲状态       i==1 拖拽    i==2 滑动中
                }
            });
            // Sets the first caption before any scroll happens; position 0 exists because the
            // isEmpty check above passed.
            setItemTitle(desc, mVideoAdapter, 0);

        } else {
            if (mVideo.getParent() != null) {
                mListView.getRoomView().removeHeaderView(mVideo);
            }
        }
    }

    private void setItemTitle(TextView desc, DetailPagerAdapter adapter, int position) {
        desc.setText(adapter.getItemData(position).videoTitle);
    }

    /**
     * Only the first slide is shown; its tap goes through the route helper with that slide's link,
     * and the lambda keeps the detail from this bind.
     */
    private void setImage(VideoDetailBean data) {
        if (!CollectionsUtils.isEmpty(data.slideShow)) {
            if (mImage.getParent() == null) {
                mListView.getRoomView().addHeaderView(mImage);
            }

            ImageView img = (ImageView) mImage.findViewById(R.id.video_banner_img);
            img.setVisibility(View.VISIBLE);
            ImageLoadProxy.into(this, data.slideShow.get(0).slideShowImg, null, img);

            img.setOnClickListener(v -> {
                BaseSystemUtils.jumpRoute(this, data.slideShow.get(0).slideShowLink);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        } else {
            if (mImage.getParent() != null) {
                mListView.getRoomView().removeHeaderView(mImage);
            }
        }
    }

    /**
     * Mirrors the ticket section: attached when the list is non-empty, layout manager and 5 dp
     * decoration set once, adapter replaced per load; unlike tickets, an empty list detaches the
     * section.
     */
    private void setPerson(VideoDetailBean data) {
        if (!CollectionsUtils.isEmpty(data.performers)) {
            if (mPerson.getParent() == null) {
                mListView.getRoomView().addHeaderView(mPerson);
            }
            TextView title = (TextView) mPerson.findViewById(R.id.title);
            RecyclerView recyclerView = (RecyclerView) mPerson.findViewById(R.id.recycler_view);

            title.setText(getResources().getString(R.string.detail_star));
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            }

            HorizontalImgAdapter adapter = new HorizontalImgAdapter(data.performers);
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpaceVideoStillsImgDecoration(BaseSystemUtils.dip2px(this, 5)));
            }
            recyclerView.setAdapter(adapter);

        } else {
            if (mPerson.getParent() != null) {
                mListView.getRoomView().removeHeaderView(mPerson);
            }
        }
    }

    /**
     * layout1 shows the collapsed grid of the first five stills and layout2 the full grid; each
     * load resets to the collapsed one.
     */
    private void setPhote(VideoDetailBean data) {
        if (!CollectionsUtils.isEmpty(data.newPhoto)) {

            if (mPhoto.getParent() == null) {
                mListView.getRoomView().addHeaderView(mPhoto);
            }
            TextView title = (TextView) mPhoto.findViewById(R.id.title);
            LinearLayout item1 = (LinearLayout) mPhoto.findViewById(R.id.layout1);
            LinearLayout item2 = (LinearLayout) mPhoto.findViewById(R.id.layout2);

            item1.setVisibility(View.VISIBLE);
            item2.setVisibility(View.GONE);

            title.setText(getResources().getString(R.string.video_stills));

            //分成2类，第一类加载5图，第二类加载全部
            if (CollectionsUtils.isEmpty(newPhotoPart)) {
                // The groupings are built only while empty, so later loads reuse the first
                // grouping even when newPhoto has changed; initPhoto below still rebuilds the
                // views from them.
                photoPart(data.newPhoto);
            }
            if (CollectionsUtils.isEmpty(newPhotoAll)) {
                photoAll(data.newPhoto);
            }

            initPhoto(item1, newPhotoPart);
            initPhoto(item2, newPhotoAll);

            // More than five stills adds the toggle header after the stills; with five or fewer
            // there is nothing more to expand.
            if (data.newPhoto.size() > 5) {
                if (mPhotoFooter.getParent() == null) {
                    mListView.getRoomView().addHeaderView(mPhotoFooter);
                }

                TextView photo_expand = (TextView) mPhotoFooter.findViewById(R.id.photo_expand);
                photo_expand.setOnClickListener(v -> {
                    // Swaps which grid is visible and flips the label and arrow; the state lives
                    // in the two layouts' visibility, which PhotoClick also reads.
                    if (item1.getVisibility() == View.VISIBLE) {
                        item1.setVisibility(View.GONE);
                        item2.setVisibility(View.VISIBLE);
                        photo_expand.setText("收起");
                        photo_expand.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.drawable.order_pack_up), null);
                    } else {
                        item1.setVisibility(View.VISIBLE);
                        item2.setVisibility(View.GONE);
                        photo_expand.setText("展开");
                        photo_expand.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.drawable.order_unfold), null);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

            }

        } else {
            if (mPhoto.getParent() != null) {
                mListView.getRoomView().removeHeaderView(mPhoto);
            }
        }
    }

    /**
     * Collapsed grid rows: at most two, built from the first five stills.
     */
    private List<VideoDetailBean.VideoSonBean> newPhotoPart = new ArrayList<>();
    /**
     * Full grid rows: the same two rows, then one single-image row per still after the fifth.
     */
    private List<VideoDetailBean.VideoSonBean> newPhotoAll = new ArrayList<>();

    /**
     * Groups the first five stills into a three-image row and a two-image row. For seven stills:
     * i=0 gives row type 1 with stills 0, 1 and 2, i=3 gives row type 2 with stills 3 and 4, and
     * the loop stops at i=5, leaving two rows. An empty list just clears the group.
     */
    public void photoPart(List<VideoDetailBean.VideoSonBean> photo) {
        try {
            newPhotoPart.clear();
            VideoDetailBean.VideoSonBean item;
            for (int i = 0; i < photo.size(); i++) {
                if (i >= 5) {
                    break;//直接结束循环
                }
                // With i below 5 these tests match only i=0 and i=3, the starting stills of the
                // two rows.
                if (i % 5 == 0) {
                    item = new VideoDetailBean.VideoSonBean();
                    item.myType = 1;
                    if (photo.get(i) != null) {
                        item.myImg1 = photo.get(i).imgPath;
                    }
                    if (photo.get(i + 1) != null) {
                        item.myImg2 = photo.get(i + 1).imgPath;
                    }
                    if (photo.get(i + 2) != null) {
                        item.myImg3 = photo.get(i + 2).imgPath;
                    }
                    if (newPhotoPart.size() < 2) {
                        newPhotoPart.add(item);
                    }

                } else if (i % 5 == 3) {
                    item = new VideoDetailBean.VideoSonBean();
                    item.myType = 2;
                    if (photo.get(i) != null) {
                        item.myImg4 = photo.get(i).imgPath;
                    }
                    if (photo.get(i + 1) != null) {
                        item.myImg5 = photo.get(i + 1).imgPath;
                    }

                    if (newPhotoPart.size() < 2) {
                        newPhotoPart.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extends the same two rows with one type 3 row per still from index 5 on. Seven stills yield
     * four rows: stills 0 to 2, stills 3 and 4, still 5, still 6.
     */
    public void photoAll(List<VideoDetailBean.VideoSonBean> photo) {
        try {
            newPhotoAll.clear();
            VideoDetailBean.VideoSonBean item;
            for (int i = 0; i < photo.size(); i++) {
                if (i >= 5) {//第6张之后
                    item = new VideoDetailBean.VideoSonBean();
                    item.myType = 3;
                    item.imgPath = photo.get(i).imgPath;
                    newPhotoAll.add(item);
                } else {
                    if (i % 5 == 0) {
                        item = new VideoDetailBean.VideoSonBean();
                        item.myType = 1;
                        if (photo.get(i) != null) {
                            item.myImg1 = photo.get(i).imgPath;
                        }
                        if (photo.get(i + 1) != null) {
                            item.myImg2 = photo.get(i + 1).imgPath;
                        }
                        if (photo.get(i + 2) != null) {
                            item.myImg3 = photo.get(i + 2).imgPath;
                        }
                        newPhotoAll.add(item);

                    } else if (i % 5 == 3) {
                        item = new VideoDetailBean.VideoSonBean();
                        item.myType = 2;
                        if (photo.get(i) != null) {
                            item.myImg4 = photo.get(i).imgPath;
                        }
                        if (photo.get(i + 1) != null) {
                            item.myImg5 = photo.get(i + 1).imgPath;
                        }

                        newPhotoAll.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears and rebuilds the rows so repeated loads do not duplicate them; an empty group leaves
     * the layout untouched. Preview indexes: type 1 rows use 0 to 2, type 2 rows 3 and 4, and a
     * type 3 row uses 3 plus the children already added. With seven stills, still 5 is added as
     * the third child, so 3 + 2 = 5, and still 6 gets 3 + 3 = 6.
     */
    private void initPhoto(LinearLayout root, List<VideoDetailBean.VideoSonBean> list) {
        if (root == null) return;
        if (CollectionsUtils.isEmpty(list)) return;
        root.removeAllViews();
        for (VideoDetailBean.VideoSonBean item : list) {
            if (item.myType == 1) {//3图
                View view = mInflater.inflate(R.layout.video_detail_photo_item1, null);
                ImageView img1 = (ImageView) view.findViewById(R.id.photo_img1);
                ImageView img2 = (ImageView) view.findViewById(R.id.photo_img2);
                ImageView img3 = (ImageView) view.findViewById(R.id.photo_img3);

                ImageLoadProxy.into(this, item.myImg1, getResources().getDrawable(R.color.color_222327), img1);
                ImageLoadProxy.into(this, item.myImg2, getResources().getDrawable(R.color.color_222327), img2);
                ImageLoadProxy.into(this, item.myImg3, getResources().getDrawable(R.color.color_222327), img3);

                img1.setOnClickListener(new PhotoClick(0));
                img2.setOnClickListener(new PhotoClick(1));
                img3.setOnClickListener(new PhotoClick(2));

                root.addView(view);
            } else if (item.myType == 2) {//2图
                View view = mInflater.inflate(R.layout.video_detail_photo_item2, null);
                ImageView img4 = (ImageView) view.findViewById(R.id.photo_img4);
                ImageView img5 = (ImageView) view.findViewById(R.id.photo_img5);

                ImageLoadProxy.into(this, item.myImg4, getResources().getDrawable(R.color.color_222327), img4);
                ImageLoadProxy.into(this, item.myImg5, getResources().getDrawable(R.color.color_222327), img5);

                img4.setOnClickListener(new PhotoClick(3));
                img5.setOnClickListener(new PhotoClick(4));

                // Rows after the first sit 4 dp below the previous one.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = BaseSystemUtils.dip2px(this, 4);

                root.addView(view, params);
            } else if (item.myType == 3) {//1图
                View view = mInflater.inflate(R.layout.video_detail_photo_item3, null);
                ImageView img6 = (ImageView) view.findViewById(R.id.photo_img6);

                ImageLoadProxy.into(this, item.imgPath, getResources().getDrawable(R.color.color_222327), img6);

                img6.setOnClickListener(new PhotoClick(3 + root.getChildCount()));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = BaseSystemUtils.dip2px(this, 4);

                root.addView(view, params);

            }

        }

    }

    private void initPhotoNormalAll(LinearLayout root, List<VideoDetailBean.VideoSonBean> list) {
        if (root == null) return;
        if (CollectionsUtils.isEmpty(list)) return;

        for (VideoDetailBean.VideoSonBean item : list) {
            if (item.myType == 1 || item.myType == 2) {
                continue;
            } else if (item.myType == 3) {
                continue;
            }

        }
    }

    /**
     * The already-bought button comes first: more than 0 tickets shows it, and counts above 99
     * read 99+, so 120 shows 99+ and 7 shows 7.
     */
    private void initBuyBtn(VideoDetailBean data) {
        if (data.filmTicketNum > 0) {
            detailAlreadyBuy.setVisibility(View.VISIBLE);
            if (data.filmTicketNum > 99) {
                ticket_number = "99+";
            } else {
                ticket_number = data.filmTicketNum + "";
            }
            detailAlreadyBuy.setText("已有 " + ticket_number + " 张票，去放映");
        } else {
            detailAlreadyBuy.setVisibility(View.GONE);
        }

        // The buy button appears when filmReleaseStatus is the string 1; its colours depend on
        // whether the already-bought button is showing, so that button's visibility must be set
        // first.
        if ("1".equals(data.filmReleaseStatus)) {
            detailBuy.setVisibility(View.VISIBLE);
            if (detailAlreadyBuy.getVisibility() == View.VISIBLE) {
                detailBuy.setBackgroundResource(R.drawable.video_detail_buy_bg);
                detailBuy.setTextColor(getResources().getColor(R.color.color_EFCC78));
            } else {
                detailBuy.setBackgroundResource(R.drawable.film_detail_btn_bg);
                detailBuy.setTextColor(getResources().getColor(R.color.color_594B34));
            }
        } else {
            detailBuy.setVisibility(View.GONE);
        }

        if (detailBuy.getVisibility() == View.VISIBLE && detailAlreadyBuy.getVisibility() == View.VISIBLE) {
            detailBuyView.setVisibility(View.VISIBLE);
        } else {
            detailBuyView.setVisibility(View.GONE);
        }

        // Leaves 60 dp under the list when either bottom button shows, otherwise 1 dp; the cast
        // requires the list to sit in a RelativeLayout.
        if (detailBuy.getVisibility() == View.VISIBLE || detailAlreadyBuy.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
            listParams.bottomMargin = SystemUtils.dip2px(this, 60);
            mListView.setLayoutParams(listParams);
        } else {
            RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
            listParams.bottomMargin = SystemUtils.dip2px(this, 1);
            mListView.setLayoutParams(listParams);
        }


    }

    /**
     * Message codes for the two self-repeating handler loops.
     */
    private final int REFRESH_LIST = 4097, REFRESH_TIME_MSG = 4098;
    /**
     * Time refresh period in milliseconds.
     */
    private int REFRESH_TIME = 1000;
    /**
     * Created as an activity field, so it runs on the main thread's looper. Each loop message
     * schedules its next run after handling, so both loops continue until onDestroy clears the
     * handler; the delayed reload in onResume is posted here as well.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_LIST://刷新用户列表
                    refreshUserlist();
                    mHandler.sendEmptyMessageDelayed(REFRESH_LIST, REFRESH_USER);
                    break;
                case REFRESH_TIME_MSG://刷新时间
                    refreshUserTime();
                    mHandler.sendEmptyMessageDelayed(REFRESH_TIME_MSG, REFRESH_TIME);
                    break;
            }
        }
    };
    /**
     * Row auto-scroll period in milliseconds; it is read when messages are sent, so declaring it
     * after the handler makes no difference.
     */
    private int REFRESH_USER = 30;
    LinearLayoutManager mLinearManager;

    /**
     * Nudges the horizontal scroll_view inside each visible row 2 px to the right per tick; at 30
     * ms per tick that is about 66 px per second. Rows without a visible scroll_view are passed
     * over.
     */
    public void refreshUserlist() {

        int firstPosition = mListView.getRoomView().getFirstVisiblePosition();
        int lastPosition = mListView.getRoomView().getLastVisiblePosition();

        if (firstPosition == -1 || lastPosition == -1) {
            return;
        }
        int itemCount = (lastPosition - firstPosition) + 1;
        for (int k = 0; k < itemCount; k++) {
            if (mListView.getRoomView().getChildAt(0) != null) {
                RecyclerView scrollview = (RecyclerView) mListView.getRoomView().getChildAt(k).findViewById(R.id.scroll_view);
                if (scrollview != null && scrollview.getVisibility() == View.VISIBLE) {
                    // The size check counts the blank and title rows too, so two entries, for
                    // example a title plus one room, do not scroll.
                    if (mRoomlist.size() > 2) {
                        scrollview.scrollBy(2, 0);//每次滑动2个像素点
                    }
                }
            }

        }

    }

    /**
     * Lets the adapter refresh its time state, then rebinds time, room state and cover text on the
     * visible rows whose roomtime view carries a FilmRoom tag; rows without such a tag are
     * skipped.
     */
    public void refreshUserTime() {
        if (mRoomAdapter != null) {
            mRoomAdapter.refreshTime();

            int firstPosition = mListView.getRoomView().getFirstVisiblePosition();
            int lastPosition = mListView.getRoomView().getLastVisiblePosition();

            if (firstPosition == -1 || lastPosition == -1) {
                return;
            }
            int itemCount = (lastPosition - firstPosition) + 1;

            for (int k = 0; k < itemCount; k++) {

                if (mListView.getRoomView().getChildAt(0) == null) {
                    continue;
                }

                if (mListView.getRoomView() == null) {
                    continue;
                }

                if (mListView.getRoomView().getChildAt(k) == null) {
                    continue;
                }

                TextView time = (TextView) mListView.getRoomView().getChildAt(k).findViewById(R.id.roomtime);
                View headerview = mListView.getRoomView().getChildAt(k).findViewById(R.id.headerview);
                TextView waite_tip = (TextView) mListView.getRoomView().getChildAt(k).findViewById(R.id.waite_tip);

                CoverView coverView = (CoverView) mListView.getRoomView().getChildAt(k).findViewById(R.id.cover_view);
                TextView cover_desc = (TextView) mListView.getRoomView().getChildAt(k).findViewById(R.id.cover_desc);

                if (time == null || time.getTag() == null) {
                    continue;
                }
                // The time view's tag supplies the room for this row.
                FilmRoom room = (FilmRoom) time.getTag();

                mRoomAdapter.setTime(time, room);

                if (headerview != null && waite_tip != null) {
                    mRoomAdapter.setRoomState(headerview, waite_tip, room);
                }

                if (headerview != null && coverView != null && cover_desc != null) {
                    mRoomAdapter.setCoverDesc(headerview, coverView, cover_desc, room);
                }

            }

        }
    }

    /**
     * 用getGlobalVisibleRect记录各剧照在屏幕上的位置，供图片预览使用
     */
    private void computeBoundsBackward(LinearLayout layout) {

        // Assumes the child order initPhoto builds: child 0 is the three-image row for stills 0 to
        // 2, child 1 the two-image row for stills 3 and 4, and child i beyond that is still 3 + i,
        // so child 2 is still 5. A failure part way through is logged, and the bounds set so far
        // are kept.
        if (mData == null) return;
        if (mData.newPhoto == null) return;

        try {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View itemView = layout.getChildAt(i);
                if (i == 0) {//3图
                    Rect bound1 = new Rect();
                    Rect bound2 = new Rect();
                    Rect bound3 = new Rect();

                    ImageView img1 = (ImageView) itemView.findViewById(R.id.photo_img1);
                    ImageView img2 = (ImageView) itemView.findViewById(R.id.photo_img2);
                    ImageView img3 = (ImageView) itemView.findViewById(R.id.photo_img3);

                    img1.getGlobalVisibleRect(bound1);
                    img2.getGlobalVisibleRect(bound2);
                    img3.getGlobalVisibleRect(bound3);

                    mData.newPhoto.get(0).mBounds = bound1;
                    mData.newPhoto.get(1).mBounds = bound2;
                    mData.newPhoto.get(2).mBounds = bound3;
                } else if (i == 1) {//2图
                    Rect bound4 = new Rect();
                    Rect bound5 = new Rect();

                    ImageView img4 = (ImageView) itemView.findViewById(R.id.photo_img4);
                    ImageView img5 = (ImageView) itemView.findViewById(R.id.photo_img5);

                    img4.getGlobalVisibleRect(bound4);
                    img5.getGlobalVisibleRect(bound5);

                    mData.newPhoto.get(3).mBounds = bound4;
                    mData.newPhoto.get(4).mBounds = bound5;

                } else {//1图
                    Rect bound6 = new Rect();

                    ImageView img6 = (ImageView) itemView.findViewById(R.id.photo_img6);

                    img6.getGlobalVisibleRect(bound6);

                    mData.newPhoto.get(3 + i).mBounds = bound6;
                }
            }

        } catch (Exception e) {
            LogUtils.e("myphoto", e);
        }

    }

    /**
     * Opens the preview at a fixed still index, first measuring bounds from whichever grid is
     * visible so that the preview matches the layout on screen.
     */
    class PhotoClick implements View.OnClickListener {
        int index;

        public PhotoClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            LinearLayout item1 = (LinearLayout) mPhoto.findViewById(R.id.layout1);
            LinearLayout item2 = (LinearLayout) mPhoto.findViewById(R.id.layout2);

            if (item1.getVisibility() == View.VISIBLE) {
                computeBoundsBackward(item1);
            } else {
                computeBoundsBackward(item2);
            }

            openImage(index);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Signed-in users create a room through the controller with 6 and the film id; others are sent
     * to login first.
     */
    private void gotoCreate() {
        if (!LoginUtil.haveUser()) {
            if (CommentUtils.isOpenPhoneAuth(this)) {
                ARouter.getInstance().build("/passport/PhoneAuthActivity")
                        .withInt("fromWhere", 2).navigation(this);
            } else {
                Nav.toLogin(this, 2);
            }
            return;
        }
        new RoomCreateController(this, 6, mFilmId).createRoom(true);
    }

    /**
     * Builds the old price as a ¥ sign at 11 dp and the price at 14 dp, both converted to pixels
     * for AbsoluteSizeSpan. The line's width is set in a posted task because root has no measured
     * width until layout has run; line must live in a RelativeLayout for the cast.
     */
    public void setPriceText(View root, View line, TextView old_price, String price) {

        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString spannableStringBtn = new SpannableString("¥");
        AbsoluteSizeSpan absoluteSizeFirstSpan = new AbsoluteSizeSpan(ScreentUtils.dip2px(this, 11));
        spannableStringBtn.setSpan(absoluteSizeFirstSpan, 0, spannableStringBtn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableStringBtn);

        SpannableString spannableString = new SpannableString(price);
        AbsoluteSizeSpan absoluteSizeSecondSpan1 = new AbsoluteSizeSpan(ScreentUtils.dip2px(this, 14));
        spannableString.setSpan(absoluteSizeSecondSpan1, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);

        old_price.setText(builder);

        root.post(() -> {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line.getLayoutParams();
            params.width = root.getMeasuredWidth();
            line.setLayoutParams(params);
        });

    }

    /**
     * Retry taps from the state view do nothing on this page.
     */
    @Override
    public void stateRefresh() {

    }

    /**
     * Records the like click with film id and name; skipped before detail loads.
     */
    private void eventLike() {

        if (mData == null) {
            return;
        }
        try {
            Map properties = new HashMap<>();
            properties.put("film_id", mData.filmId);
            properties.put("film_name", mData.filmNameCn);
            PribenixAgent.montiorSensors().track("ypxq_xk_click", ArmsUtils.warpMap(properties));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from likeFilm after mData has been checked, and has no null check of its own.
     */
    private void eventDisLike() {

        try {
            Map properties = new HashMap<>();
            properties.put("film_id", mData.filmId);
            properties.put("film_name", mData.filmNameCn);
            PribenixAgent.montiorSensors().track("ypxq_qxxk_click", ArmsUtils.warpMap(properties));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the brand exposure twice: to the analytics agent with film, spu, schedule and
     * advertiser fields, and to the ad client with empty strings in place of empty ids and names.
     */
    private void eventBrandLook() {

        if (mData == null) {
            return;
        }
        try {
            Map properties = new HashMap<>();
            properties.put("film_id", String.valueOf(mData.filmId));
            properties.put("film_name", mData.filmNameCn);
            properties.put("spu_id", String.valueOf(mData.spuId));
            properties.put("ad_plan_id", String.valueOf(mData.scheduleId));
            properties.put("advertiser_name", mData.adOwnerName);
            PribenixAgent.montiorSensors().track("ypxq_gp_djgm_exposure", ArmsUtils.warpMap(properties));

            //投放事件
            Map<String, String> event = new HashMap<>();
            event.put("eventName", "ypxq_gp_djgm_exposure");
            event.put("scheduleId", String.valueOf(mData.scheduleId));
            event.put("spuId", TextUtils.isEmpty(mData.spuId) ? "" : mData.spuId);
            event.put("filmName", TextUtils.isEmpty(mData.filmNameCn) ? "" : mData.filmNameCn);
            event.put("filmId", TextUtils.isEmpty(mData.filmId) ? "" : mData.filmId);
            event.put("skuId", String.valueOf(mData.skuId));
            AdClient.getInstance().trackBookLogoEvent(event);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records one SKU card exposure to both trackers; cc_gms is added only when detail is loaded
     * and tells whether the whole page is branded.
     */
    private void eventSkuLook(VideoDetailBean.FilmSku sku) {

        if (sku == null) {
            return;
        }
        try {
            Map properties = new HashMap<>();
            properties.put("sku_id", String.valueOf(sku.getSkuId()));
            properties.put("film_id", String.valueOf(sku.getFilmId()));
            properties.put("film_name", sku.getFilmName());
            properties.put("spu_id", String.valueOf(sku.getSpuId()));
            properties.put("room_id", String.valueOf(sku.roomId));
            properties.put("module_type", sku.getTitle());
            properties.put("sku_gms", sku.getIsBranded() == 1 ? "有" : "无");
            if (mData != null) {
                properties.put("cc_gms", mData.isBranded == 1 ? "有" : "无");
            }
            properties.put("ad_plan_id", String.valueOf(sku.getBrandId()));
            properties.put("advertiser_name", sku.getAdOwnerName());
            PribenixAgent.montiorSensors().track("ypxq_gp_cc_exposure", ArmsUtils.warpMap(properties));

            //投放事件
            Map<String, String> event = new HashMap<>();
            event.put("eventName", "ypxq_gp_cc_exposure");
            event.put("scheduleId", String.valueOf(mData.scheduleId));
            event.put("spuId", TextUtils.isEmpty(mData.spuId) ? "" : mData.spuId);
            event.put("filmName", TextUtils.isEmpty(sku.getFilmName()) ? "" : sku.getFilmName());
            event.put("filmId", String.valueOf(sku.getFilmId()));
            event.put("skuId", String.valueOf(sku.getSkuId()));
            AdClient.getInstance().trackBookLogoEvent(event);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the create-room click with film id and name; skipped before detail loads.
     */
    private void eventRoomCreate() {

        if (mData == null) {
            return;
        }
        try {
            Map properties = new HashMap<>();
            properties.put("film_id", String.valueOf(mData.filmId));
            properties.put("film_name", mData.filmNameCn);
            PribenixAgent.montiorSensors().track("ypxq_qbc_click", ArmsUtils.warpMap(properties));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports each room exposure once, using the hasRoom flag on the FilmRoom. It walks the
     * mRoomlist entries of the visible rows. The placeholder rows get flagged too, and the index
     * check keeps the index inside mRoomlist.
     */
    private void eventRoomLook() {

        if (mRoomAdapter != null) {
            mRoomAdapter.refreshTime();

            int firstPosition = mListView.getRoomView().getFirstVisiblePosition();
            int lastPosition = mListView.getRoomView().getLastVisiblePosition();

            if (firstPosition == -1 || lastPosition == -1) {
                return;
            }
            int itemCount = (lastPosition - firstPosition) + 1;
            FilmRoom room;
            for (int k = 0; k < itemCount; k++) {
                // Maps a visible list position to a row of mRoomlist by subtracting the headers:
                // with 7 headers and first position 5, k=2 gives index 0, while k=0 gives -2 and
                // is skipped.
                int index = firstPosition + k - mListView.getRoomView().getHeaderViewsCount();
                //防止数组越界
                if (index >= 0 && index < mRoomlist.size()) {
                    room = mRoomlist.get(index);
                    if (!room.hasRoom) {
                        room.hasRoom = true;
                        eventRoomLook(room);
                    }
                }
            }
        }

    }

    /**
     * ad_plan_id reuses the hall id, and advertiser_name and cc_bp_id reuse the hall name. The ad
     * client event is sent only when the page detail is loaded, since it reads the schedule and
     * spu ids from it.
     */
    private void eventRoomLook(FilmRoom data) {

        if (data == null) {
            return;
        }
        try {
            Map properties = new HashMap<>();
            properties.put("film_id", TextUtils.isEmpty(data.getFilmId()) ? "" : data.getFilmId());
            properties.put("film_name", TextUtils.isEmpty(data.getFilmName()) ? "" : data.getFilmName());
            properties.put("spu_id", TextUtils.isEmpty(data.getSpuId()) ? "" : data.getSpuId());
            properties.put("room_id", String.valueOf(data.getRoomId()));
            properties.put("bc_user_id", String.valueOf(data.getUserId()));
            properties.put("hall_id", String.valueOf(data.getHallId()));
            properties.put("hall_name", TextUtils.isEmpty(data.getHallName()) ? "" : data.getHallName());

            properties.put("ad_plan_id", String.valueOf(data.getHallId()));
            properties.put("advertiser_name", TextUtils.isEmpty(data.getHallName()) ? "" : data.getHallName());

            properties.put("cc_bp_id", TextUtils.isEmpty(data.getHallName()) ? "" : data.getHallName());
            properties.put("cc_bp_type", TextUtils.isEmpty(data.getActiveName()) ? "" : data.getActiveName());
            PribenixAgent.montiorSensors().track("ypxq_bc_cc_exposure", ArmsUtils.warpMap(properties));

            //投放事件
            if (mData != null) {
                Map<String, String> event = new HashMap<>();
                event.put("eventName", "ypxq_bc_cc_exposure");
                event.put("scheduleId", String.valueOf(mData.scheduleId));
                event.put("spuId", TextUtils.isEmpty(mData.spuId) ? "" : mData.spuId);
                event.put("roomId", String.valueOf(data.getRoomId()));
                event.put("filmName", TextUtils.isEmpty(data.getFilmName()) ? "" : data.getFilmName());
                event.put("filmId", TextUtils.isEmpty(data.getFilmId()) ? "" : data.getFilmId());
                AdClient.getInstance().trackBookLogoEvent(event);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
