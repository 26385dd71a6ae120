/*
 * Shows a film's detail page: the presenter loads a detail record, and the view fills the header,
 * stills grid, cast strip, ticket carousel and buy buttons from it. Setup runs in order: intent
 * extras give the film id, the presenter prepares the carousel adapter, and then the detail
 * request is sent. The returned VideoDetailBean is kept in one field, which the click handlers,
 * photo preview, like toggle and EventBus callbacks all read later. Scrolling moves the header and
 * title up and fades in the top bar. Buy, commentary and SKU-window events all share one path:
 * fetch SKU info when a user is logged in, otherwise open phone auth or login.
 */
package com.pribenix.mainticket.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.ScaleHeaderView;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.baseui.view.widget.zoomimage.GPreviewBuilder;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.bean.VideoDetailBean;
import com.pribenix.mainticket.di.component.DaggerVideoDetailComponent;
import com.pribenix.mainticket.di.module.VideoDetailModule;
import com.pribenix.mainticket.mvp.contract.VideoDetailContract;
import com.pribenix.mainticket.mvp.presenter.VideoDetailPresenter;
import com.pribenix.mainticket.mvp.ui.adapter.DetailPagerAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.EasyViewPager;
import com.pribenix.mainticket.mvp.ui.adapter.VideoDetailPhotoAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.VideoDetialTicketAdapter;
import com.pribenix.mainticket.view.ExpandTextView;
import com.pribenix.mainticket.view.FilmBuyComponent;
import com.pribenix.mainticket.view.HorizontalVideoImageView;
import com.pribenix.mainticket.view.MyScrollView;
import com.pribenix.mainticket.view.banner.LoopDotasIndicator;
import com.pribenix.module_passport.service.ModulePassportService;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.third.ShareUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ================================================
 * 电影主页
 * <p>
 */
@Route(path = "/sellticket/VideoDetailActivity")
public class VideoDetailActivity extends BaseActivity<VideoDetailPresenter> implements VideoDetailContract.View, View.OnClickListener {

    private StateLayout detailStateLayout;
    private RecyclerView detailRecycler;
    private TextView detailIntroduce;
    private TextView detailTitle;
    private View viewBg;
    private TextView videoBrTitle;
    private ScaleHeaderView scaleHeaderView;
    private MyScrollView scrollView;
    private TextView detailType;
    private TextView detailTime;
    private ExpandTextView videoDetail;
    private EasyViewPager cyRollPagerView;
    private ImageView videoBannerImg;
    private HorizontalVideoImageView detailStarImg;
    private HorizontalVideoImageView newBuyRecycler;
    /**
     * Inflated once in onCreate and reused; addPhotoFooter checks its parent so the same footer
     * view is not attached twice.
     */
    private View mPhotoFooter;
    private ImageView ivHeader;
    private TextView detailAlreadyBuy;
    private View detailBuyView;
    private TextView detailBuy;
    private TextView itemTitle;
    private LoopDotasIndicator dotsIndicator;
    private ImageView videoLike;
    private RelativeLayout videoRlCommentary;
    private RelativeLayout videoRlInformation;
    private RelativeLayout videoRlTostar;
    private TextView videoPhotoTv;
    /**
     * Set in setAdapter and read again by computeBoundsBackward to find the row views of the
     * stills list, so setAdapter must run before any thumbnail can be tapped.
     */
    private LinearLayoutManager linearLayoutManager;
    private String filmNameCn;
    private String filmId;
    private String filmSpu;
    private String ticket_number;
    private Dialog loadingDialog;
    /**
     * Null until setTicketPagerAdapter runs, so onPause and onVideoRelase both check it before
     * releasing.
     */
    private DetailPagerAdapter pagerAdapter;
    /**
     * Latest detail record from the presenter; it stays null until setVideoDetailInfo runs, which
     * is why several click paths check it first.
     */
    private VideoDetailBean data;
    private boolean isTopShow = false;
    private RelativeLayout videoNewBuyView;
    private RelativeLayout videoBarLeft;
    private RelativeLayout videoBarShare;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger graph from the app component and a module that holds this view, then
        // injects mPresenter.
        DaggerVideoDetailComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .videoDetailModule(new VideoDetailModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_video_detail;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // A transparent status bar lets the header image reach the top edge, under the bar views
        // that fade in later.
        BaseSystemUtils.setStatusBarBg(this, Color.TRANSPARENT);
        detailStateLayout = (StateLayout) findViewById(R.id.detail_state_layout);
        scaleHeaderView = (ScaleHeaderView) findViewById(R.id.scale_header_view);
        ivHeader = (ImageView) findViewById(R.id.iv_header);
        scrollView = findViewById(R.id.scroll_view);
        detailType = (TextView) findViewById(R.id.detail_type);
        detailTime = (TextView) findViewById(R.id.detail_time);
        videoDetail = (ExpandTextView) findViewById(R.id.video_detail);
        videoRlCommentary = (RelativeLayout) findViewById(R.id.video_rl_commentary);
        cyRollPagerView = (EasyViewPager) findViewById(R.id.ticket_vp);
        itemTitle = (TextView) findViewById(R.id.video_detail_item_title);
        dotsIndicator = (LoopDotasIndicator) findViewById(R.id.ticket_dot_indicator);
        videoBannerImg = (ImageView) findViewById(R.id.video_banner_img);
        videoRlTostar = (RelativeLayout) findViewById(R.id.video_rl_tostar);
        detailStarImg = (HorizontalVideoImageView) findViewById(R.id.detail_star_img);
        videoRlInformation = (RelativeLayout) findViewById(R.id.video_rl_information);
        videoPhotoTv = (TextView) findViewById(R.id.video_photo_tv);
        detailRecycler = (RecyclerView) findViewById(R.id.detail_recycler);
        detailAlreadyBuy = (TextView) findViewById(R.id.detail_already_buy);
        detailBuyView = findViewById(R.id.detail_buy_view);
        detailBuy = (TextView) findViewById(R.id.detail_buy);
        detailIntroduce = (TextView) findViewById(R.id.detail_introduce);
        detailTitle = (TextView) findViewById(R.id.detail_title);
        viewBg = findViewById(R.id.view_bg);
        videoBarLeft = findViewById(R.id.video_bar_left);
        videoBrTitle = (TextView) findViewById(R.id.video_bar_title);
        videoBarShare = findViewById(R.id.video_bar_share);

        videoLike = findViewById(R.id.video_bar_like);
        videoNewBuyView = findViewById(R.id.video_new_buy_view);
        newBuyRecycler = findViewById(R.id.new_buy_recycler);
        videoLike.setOnClickListener(this);
        videoRlCommentary.setOnClickListener(this);
        detailAlreadyBuy.setOnClickListener(this);
        videoBarLeft.setOnClickListener(this);
        videoBannerImg.setOnClickListener(this);
        videoBarShare.setOnClickListener(this);
        detailBuy.setOnClickListener(this);
        detailAlreadyBuy.setOnClickListener(this);
    }

    /**
     * Fetched through ARouter in onCreate; onClick and onEvent ask it whether a user is logged in
     * before requesting SKU info.
     */
    ModulePassportService loginService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Registration is undone in onDestroy, so the onEvent subscription lasts for the
        // activity's whole life.
        EventBus.getDefault().register(this);
        loginService = ARouter.getInstance().navigation(ModulePassportService.class);


        // The footer is inflated with a null parent and kept detached until addPhotoFooter adds it
        // to the adapter.
        mPhotoFooter = LayoutInflater.from(this).inflate(R.layout.video_detial_photo_expand, null);
        super.onCreate(savedInstanceState);
    }

    public void setTopBarViewPadding() {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Reads the platform's status_bar_height dimension by name; a result of 0 means the
            // resource was not found, so the height stays 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Intent extras must be read first, because filmId is passed to getDetailInfo two lines
        // below.
        getIntentData();
        mPresenter.initAdapter(cyRollPagerView);
        mPresenter.getDetailInfo(filmId, true);
        // The error state's retry button repeats the first load with the same filmId; a tap caught
        // by the fast-click guard is still reported to tracking but sends no request.
        detailStateLayout.setEmptyTvContent(R.string.empty_ticket_detail).setEmptyButtonIsShow(false).setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mPresenter.getDetailInfo(filmId, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewBg.setAlpha(0f);
        videoBrTitle.setAlpha(0f);
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            // These pixel sizes are read once, when the listener is created, and reused on every
            // scroll event.
            int max = getResources().getDimensionPixelOffset(R.dimen.base152dp);
            int scaleStart = getResources().getDimensionPixelOffset(R.dimen.base146dp);
            int alphaStart = getResources().getDimensionPixelOffset(R.dimen.base146dp);
            float endScale = 0.7f;

            public void onScroll(int scrollY) {
                // Negative offsets, for example from overscroll, are clamped to 0. The header,
                // title and intro then move up by the scroll amount, capped at the header's
                // measured height. Example: with a 600px header and scrollY 800, all three shift
                // by -600.
                scrollY = Math.max(0, scrollY);
                int minOffset = Math.min(scaleHeaderView.getHeaderView().getMeasuredHeight(), scrollY);
                float offsetY = -minOffset;
                scaleHeaderView.getHeaderView().setTranslationY(offsetY);
                detailTitle.setTranslationY(offsetY);
                detailIntroduce.setTranslationY(offsetY);

                //透明度变化
                scrollY = Math.max(0, scrollY);
                // Alpha rises linearly from 0 to 1 over the first max pixels of scroll. Example:
                // when scrollY is half of max, the bar background and title are at 0.5 opacity;
                // from max onward they stay fully opaque.
                int alphaMinOffset = Math.min(max, scrollY);
                float alpha = ((float) alphaMinOffset) / max;

                viewBg.setAlpha(alpha);
                videoBrTitle.setAlpha(alpha);

                //缩放变化

                //标题 横向名称
                int hasMoveMax = Math.min(scrollY, max);
                if (hasMoveMax > scaleStart ){

                    float scale = Math.min(1f, Math.max(0f, ((float) (max - hasMoveMax) / (max - scaleStart)) / (1f / endScale) + endScale));
                }
            }
        });

        scaleHeaderView.setMoveListener(new ScaleHeaderView.MoveListener() {
            @Override
            public void onMove(int offsetY) {//头部下拉时同步移动标题和简介
                // The limit is the header height times half of its maximum scale. It is computed
                // as a negative value and negated again on the next line. Example: with a 600px
                // header and a max scale of 0.4, a pull of offsetY 200 moves the title and intro
                // down by only 120.
                int mIvIconMaxTranslationY = -(int) (scaleHeaderView.getHeaderView().getMeasuredHeight() * (scaleHeaderView.getmMaxScale() / 2));
                int moveOffsetY = Math.min(offsetY, -mIvIconMaxTranslationY);
                float offsetY2 = moveOffsetY;
                detailIntroduce.setTranslationY(offsetY2);

                detailTitle.setTranslationY(offsetY2);


            }
        });


    }


    public void getIntentData() {

        Intent intent = getIntent();
        // Absent extras leave the fields null. Because "filmId" is checked after "film_id", it
        // wins when both are present.
        if (intent.hasExtra("film_name_cn"))
            filmNameCn = intent.getStringExtra("film_name_cn");
        if (intent.hasExtra("film_id"))
            filmId = intent.getStringExtra("film_id");
        if (intent.hasExtra("filmId"))
            filmId = intent.getStringExtra("filmId");
        if (intent.hasExtra("film_spu"))
            filmSpu = intent.getStringExtra("film_spu");

    }

    private void onVideoRelase() {
        if (pagerAdapter != null)
            pagerAdapter.onRelease();

    }

    @Override
    public void showViewStatus(int state) {
        // Passes the presenter's state code straight to the StateLayout, which picks the empty,
        // error or content view.
        detailStateLayout.setViewState(state);
    }


    @Override
    public void showLoading() {
        // Each call creates a new dialog and replaces the field, so hideLoading closes only the
        // most recent one.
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
    public void showMessage(@NonNull String message) {
        // Fails fast on a null message before it reaches the snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("VideoDetailActivity","getRequestedOrientation() = "+getRequestedOrientation());

        // Page statistics use the same "spu_detail" key on resume and pause, with flag 0 here and
        // 1 in onPause.
        BaseSystemUtils.pageStatistics(this, 0, 0, "spu_detail");

        startTime = System.currentTimeMillis();
    }

    private long startTime;
    private long stopTime;

    @Override
    protected void onPause() {
        super.onPause();

        // Carousel media is released whenever the page leaves the foreground, and released again
        // in onDestroy through onVideoRelase.
        if (pagerAdapter != null)
            pagerAdapter.onRelease();
        BaseSystemUtils.pageStatistics(this, 0, 1, "spu_detail");

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void setAdapter(VideoDetailPhotoAdapter photoAdapter) {

        // Vertical scrolling is turned off so the stills list lays out all its rows inside the
        // outer scroll view, which does the scrolling.
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //重写布局管理器的方法。返回false表示recyclerview不能垂直滚动。
                return false;
            }
        };
        detailRecycler.setLayoutManager(linearLayoutManager);
        detailRecycler.setAdapter(photoAdapter);
        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int positionIndex = 0;
                // photo_img1 to photo_img5 sit in the first two rows, so their photo indexes are
                // fixed at 0 to 4 whatever the row position.
                if (view.getId() == R.id.photo_img1) {
                    positionIndex = 0;
                } else if (view.getId() == R.id.photo_img2) {
                    positionIndex = 1;
                } else if (view.getId() == R.id.photo_img3) {
                    positionIndex = 2;
                } else if (view.getId() == R.id.photo_img4) {
                    positionIndex = 3;
                } else if (view.getId() == R.id.photo_img5) {
                    positionIndex = 4;
                } else if (view.getId() == R.id.photo_img6) {
                    // With more than five photos, rows from position 2 onward hold one photo each,
                    // so photo index is row + 3. Example: row 2 opens photo 5 and row 3 opens
                    // photo 6. With five or fewer, the row position is used as is.
                    if (data.new_photo_original.size() > 5) {
                        positionIndex = position + 3;
                    } else {
                        positionIndex = position;
                    }
                }

                // Fills each thumbnail's on-screen rect into mBounds before the photo list is
                // passed to the preview builder below.
                computeBoundsBackward();

                GPreviewBuilder.from(VideoDetailActivity.this)
                        .to(CustomPictureActivity.class)
                        .setData(data.new_photo_original)
                        .setCurrentIndex(positionIndex)
                        .setSingleFling(false)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .setExtraData("film_name_cn", filmNameCn)
                        .setExtraData("film_spu", data != null ? data.spuId : "")
                        .setExtraData("film_com_type", data != null ? data.filmComType : "")
                        .setExtraData("title", getString(R.string.video_stills))
                        .start();//启动
            }
        });
    }

    @Override
    public void setTicketPagerAdapter(final DetailPagerAdapter ticketTopPagerAdapter, final ShareInfoBean shareInfoBean) {
        this.pagerAdapter = ticketTopPagerAdapter;
        // A single page shows no dot indicator and does not loop; two or more pages show the dots
        // and loop.
        if (ticketTopPagerAdapter.getCount() == 1) {
            dotsIndicator.setVisibility(View.GONE);
            cyRollPagerView.setEnableLoop(false);
        } else {
            dotsIndicator.setVisibility(View.VISIBLE);
            cyRollPagerView.setEnableLoop(true);
        }

        cyRollPagerView.setAdapter(ticketTopPagerAdapter);
        // The indicator is bound after setAdapter, so it sees the adapter's final page count.
        dotsIndicator.setViewPager(cyRollPagerView);
        ticketTopPagerAdapter.setShareData(shareInfoBean);//setting share data
        cyRollPagerView.addOnViewPageChangeListener(new EasyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The caption is refreshed on every scroll callback with the current position, so
                // it tracks the page while the user drags, not only after a page settles.
                setItemTitle(ticketTopPagerAdapter, position);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the caption for page 0 at once, because no scroll callback fires until the user
        // swipes.
        setItemTitle(ticketTopPagerAdapter, 0);

    }

    private void setItemTitle(DetailPagerAdapter ticketTopPagerAdapter, int position) {

        // getItemData must return a record for every position the pager reports, including after a
        // loop wraps around.
        itemTitle.setText(ticketTopPagerAdapter.getItemData(position).videoTitle);

    }

    private void computeBoundsBackward() {//calculate RecyclerView item view image's position
        if (data == null || data.new_photo_original == null) {
            return;
        }
        try {
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            LogUtils.i("myphoto","firstVisibleItemPosition:"+firstVisibleItemPosition);
            LogUtils.i("myphoto","data.new_photo_original.size():"+data.new_photo_original.size());

            // The bound is the row count of that layout: one row for up to three photos, two rows
            // for four or five, and size - 3 rows beyond that. Iteration starts at the first
            // visible row, so rows above it keep whatever bounds they had before.
            for (int i = firstVisibleItemPosition; i < (data.new_photo_original.size() > 3 ? Math.max(2, data.new_photo_original.size() - 3) : 1); i++) {

                // Row 0 holds photos 0 to 2, row 1 holds photos 3 and 4, and each later row i
                // holds photo i + 3. Example: with 7 photos the bound is max(2, 4) = 4 rows,
                // mapped to photos 0–2, 3–4, 5 and 6.
                if (i == 0) {
                    View linearLayout = linearLayoutManager.findViewByPosition(i);
                    Rect bounds = new Rect();
                    Rect bounds2 = new Rect();
                    Rect bounds3 = new Rect();
                    // A row that is not laid out returns null, and its photos then get empty Rects
                    // instead of screen positions.
                    if (linearLayout != null) {
                        ImageView imageView1 = linearLayout.findViewById(R.id.photo_img1);
                        ImageView imageView2 = linearLayout.findViewById(R.id.photo_img2);
                        ImageView imageView3 = linearLayout.findViewById(R.id.photo_img3);
                        imageView1.getGlobalVisibleRect(bounds);
                        imageView2.getGlobalVisibleRect(bounds2);
                        imageView3.getGlobalVisibleRect(bounds3);
                    }
                    // Indexes 0 to 2 are written whenever row 0 is reached; with fewer than three
                    // photos, get throws and the catch below logs it.
                    data.new_photo_original.get(0).mBounds = bounds;
                    data.new_photo_original.get(1).mBounds = bounds2;
                    data.new_photo_original.get(2).mBounds = bounds3;
                } else if (i == 1) {
                    View linearLayout = linearLayoutManager.findViewByPosition(i);
                    Rect bounds4 = new Rect();
                    Rect bounds5 = new Rect();
                    if (linearLayout != null) {
                        ImageView imageView4 = linearLayout.findViewById(R.id.photo_img4);
                        ImageView imageView5 = linearLayout.findViewById(R.id.photo_img5);
                        imageView4.getGlobalVisibleRect(bounds4);
                        imageView5.getGlobalVisibleRect(bounds5);
                    }
                    data.new_photo_original.get(3).mBounds = bounds4;
                    data.new_photo_original.get(4).mBounds = bounds5;
                } else {
                    View linearLayout = linearLayoutManager.findViewByPosition(i);
                    Rect bounds6 = new Rect();
                    if (linearLayout != null) {
                        ImageView imageView6 = linearLayout.findViewById(R.id.photo_img6);
                        imageView6.getGlobalVisibleRect(bounds6);

                    }
                    // Only photo_img6 is read on rows from 2 onward; that single view's rect goes
                    // to photo i + 3.
                    data.new_photo_original.get(i + 3).mBounds = bounds6;
                }
            }

        } catch (Exception e) {
            // Any failure while measuring is logged and swallowed, so the preview still opens,
            // with whatever bounds were set.
            LogUtils.e("myphoto",e);
        }
    }

    @Override
    public void setVideoDetailInfo(VideoDetailBean data) {
        this.data = data;
        // The film name from the server replaces the intent extra; the title, the bar title and
        // the preview extras all use it.
        filmNameCn = data.filmNameCn;
        if (data.isLiked == 1)
            videoLike.setImageDrawable(getResources().getDrawable(R.drawable.film_islike_true));
        else
            videoLike.setImageDrawable(getResources().getDrawable(R.drawable.film_islike_false));

        if (data.newPhoto != null && data.newPhoto.size() > 0)
            videoPhotoTv.setVisibility(View.VISIBLE);
        else
            videoPhotoTv.setVisibility(View.GONE);

        detailTitle.setText(filmNameCn);
        videoBrTitle.setText(filmNameCn);
        // The cast row's visibility is set again from performers further down, so that later check
        // decides the final state.
        if (data.newPhoto != null && data.newPhoto.size() > 0)
            videoRlTostar.setVisibility(View.VISIBLE);
        else
            videoRlTostar.setVisibility(View.GONE);
        detailType.setText(data.filmHeadDesc);//题材+类型+国别

        detailTime.setText(data.filmReleaseTime);
        // The bundled background drawable is passed as the placeholder shown while the header
        // image loads.
        ImageLoadProxy.into(this, data.filmHeadImg, getResources().getDrawable(R.drawable.video_detail_big_bg), ivHeader);
        detailIntroduce.setText(data.desc);

        if (data.slideShow != null && data.slideShow.size() > 0) {
            videoBannerImg.setVisibility(View.VISIBLE);
            // Only the first slideshow entry is shown; its link is opened from onClick.
            ImageLoadProxy.into(this, data.slideShow.get(0).slideShowImg, null, videoBannerImg);
        } else
            videoBannerImg.setVisibility(View.GONE);
        // The commentary row appears only when filmVersionType is exactly "1"; null or any other
        // value hides it.
        if ("1".equals(data.filmVersionType))
            videoRlCommentary.setVisibility(View.VISIBLE);
        else
            videoRlCommentary.setVisibility(View.GONE);

        videoDetail.updateText(data.introduction);
        // Taps on the expandable intro go to onClick, which matches none of its id branches and
        // only passes the fast-click guard and tracking.
        videoDetail.setOnClickListener(this);
        videoDetail.setContentDescription(data.introduction);

        if (data.performers != null && data.performers.size() > 0) {
            videoRlTostar.setVisibility(View.VISIBLE);
            detailStarImg.setImgData(data.performers, true);
        } else
            videoRlTostar.setVisibility(View.GONE);

        videoRlInformation.setVisibility(View.GONE);


        if (!CollectionsUtils.isEmpty(data.skuData)) {
            videoNewBuyView.setVisibility(View.VISIBLE);
            // Ticket SKUs go to the horizontal strip with a callback that has no action.
            newBuyRecycler.setFilmTicket(this, data.skuData, new VideoDetialTicketAdapter.TicketBuyCallback() {
                @Override
                public void callback(VideoDetailBean.FilmSku filmSku) {

                }
            });
        } else {
            videoNewBuyView.setVisibility(View.GONE);
        }


        if (data.filmTicketNum > 0) {
            detailAlreadyBuy.setVisibility(View.VISIBLE);
            // Counts above 99 are capped for display. Example: 150 shows "99+" and 42 shows "42".
            // A count of 0 or less hides the label.
            if (data.filmTicketNum > 99)
                ticket_number = "99+";
            else
                ticket_number = "" + data.filmTicketNum;
            detailAlreadyBuy.setText("已有 " + ticket_number + " 张票，去放映");
        } else
            detailAlreadyBuy.setVisibility(View.GONE);

        // This must run after the ticket-count block: the buy button's background and text colour
        // depend on whether the already-bought label ended up visible.
        if ("1".equals(data.filmReleaseStatus)) {
            detailBuy.setVisibility(View.VISIBLE);
            if (detailAlreadyBuy.getVisibility() == View.VISIBLE) {
                detailBuy.setBackgroundResource(R.drawable.video_detail_buy_bg);
                detailBuy.setTextColor(getResources().getColor(R.color.color_EFCC78));
            } else {
                detailBuy.setBackgroundResource(R.drawable.video_detail_me_buy);
                detailBuy.setTextColor(getResources().getColor(R.color.color_594B34));
            }
        } else
            detailBuy.setVisibility(View.GONE);

        // The wrapper view is shown only when both the buy button and the already-bought label are
        // visible.
        if (detailBuy.getVisibility() == View.VISIBLE && detailAlreadyBuy.getVisibility() == View.VISIBLE)
            detailBuyView.setVisibility(View.VISIBLE);
        else
            detailBuyView.setVisibility(View.GONE);

        // Sends a "film_detail" analytics event with the film id, name and SKU id each time detail
        // data arrives, including refreshes after payment.
        Map<String, Object> map = new HashMap<>();
        map.put("filmid",data.filmId);
        map.put("filmname",data.filmNameCn);
        map.put("skuid",data.skuId);
        PribenixAgent.montiorSensors().track("film_detail",ArmsUtils.warpMap(map));
    }



    @Override
    public void setLikeSuccess(int isLiked) {
        // Stores the new state on data so the next tap on the like icon sends the opposite value;
        // data must already be loaded.
        data.isLiked = isLiked;
        if (isLiked == 1)
            videoLike.setImageDrawable(getResources().getDrawable(R.drawable.film_islike_true));
        else
            videoLike.setImageDrawable(getResources().getDrawable(R.drawable.film_islike_false));

    }


    @Override
    public void addPhotoFooter(VideoDetailPhotoAdapter adapter) {
        // A footer that already has a parent is skipped, so repeated calls add no duplicate footer
        // and no second click listener.
        if (adapter != null && mPhotoFooter.getParent() == null) {
            adapter.addFooterView(mPhotoFooter);
            TextView expand = mPhotoFooter.findViewById(R.id.photo_expand);
            expand.setOnClickListener(view -> {
                if (mPresenter != null) {
                    // The presenter keeps the expand state; each tap flips it and swaps the label
                    // and arrow to match.
                    if (mPresenter.isExpand()) {
                        mPresenter.expandPhoto(false);
                        expand.setText("展开");
                        expand.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.order_unfold), null);
                    } else {
                        mPresenter.expandPhoto(true);
                        expand.setText("收起");
                        expand.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.order_pack_up), null);
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    @Override
    public void setSKUInfo(SkuInfoBean skuInfoBean) {
        // FilmBuyComponent builds the SKU selection window from the data that getSKUInfo returns.
        FilmBuyComponent.getInstance().createSKUWindow(this, skuInfoBean);
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped early, but the tap is still reported to tracking, as on
        // every return path of this method.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v.getId() == R.id.detail_buy) {
            // A logged-in user gets SKU info only if a detail record with a non-empty spuId is
            // loaded. A guest goes to phone auth when it is enabled, otherwise to login, with
            // fromWhere 2 in both cases.
            if (loginService.haveUser()) {
                if (data != null && !TextUtils.isEmpty(data.spuId))
                    mPresenter.getSKUInfo(this, data.spuId, true);
            } else {
                if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity")
                        .withInt("fromWhere", 2)
                        .navigation(getBaseContext());
                } else Nav.toLogin(getBaseContext(), 2);
            }

        } else if (v.getId() == R.id.detail_already_buy) {
            // Goes to the main screen with the PaySuccess flag. The film name is posted as a
            // sticky event so a subscriber that registers later still gets it, and then this page
            // closes.
            ARouter.getInstance().build("/app/MainActivity").withString("intentFlag", "PaySuccess")
                    .navigation();
            EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.VIDEO_TO_PLAY_SCROLL, data.filmNameCn, ""));
            finish();
        } else if (v.getId() == R.id.video_rl_commentary) {
            // Same login branching as the buy button, except that spuId is not checked for
            // emptiness.
            if (loginService.haveUser() && data != null)
                mPresenter.getSKUInfo(this, data.spuId, true);
            else {
                if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity")
                        .withInt("fromWhere", 2)
                        .navigation(getBaseContext());
                } else Nav.toLogin(getBaseContext(), 2);
            }
        } else if (v.getId() == R.id.video_bar_left) {
            finish();
        } else if (v.getId() == R.id.video_banner_img) {
            // data and slideShow are read here without a null check; the banner is visible only
            // when slideShow had entries, and its link opens through the app's route handler.
            if (data.slideShow.size() > 0)
                if (!TextUtils.isEmpty(data.slideShow.get(0).slideShowLink)) {
                    BaseSystemUtils.jumpRoute(this, data.slideShow.get(0).slideShowLink);
                }
        } else if (v.getId() == R.id.video_bar_share) {
            // Sharing needs data.shareData, so with no detail loaded the tap is only tracked.
            if (data == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

                Bundle bundle = new Bundle();
                bundle.putString("type", "detshare");
                bundle.putString("filmid", filmId);

                ShareUtil.getInstance().commonToShare(this, data.shareData, bundle, new ShareUtil.ShareListener() {
                    @Override
                    public void onClickPlatform(int type) {
                        LogUtils.e("onClickPlatform==", type + "");


                        // Sharing points are requested only when LoginUtil reports a logged-in
                        // user, after the user picks a platform.
                        if (LoginUtil.haveUser())
                            mPresenter.shareFilmGetPoint(filmId);

                    }
                });

        } else if (v == videoLike) {
            if (data == null || mPresenter == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Sends the opposite of the current like state: 1 becomes 0, and anything else becomes
            // 1. The icon changes only when setLikeSuccess reports back.
            if (data.isLiked == 1)
                mPresenter.likeFilm(data.filmId, 0);
            else
                mPresenter.likeFilm(data.filmId, 1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void finish() {
        super.finish();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        // Carousel media is released before the base class tears down; EventBus is unregistered
        // last.
        onVideoRelase();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onVideoDestroy() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {

        // After a payment, the detail data is fetched again with false as the second argument,
        // where the first load in initData used true.
        if (MessageEvent.PAY_SUCCESS == event.code) {// refresh page
            mPresenter.getDetailInfo(filmId, false);
        } else if (MessageEvent.SKU_BUY_WINDOW == event.code) {

            // Another screen can ask for the SKU window through this event; it follows the same
            // login branching as the buy button.
            if (loginService.haveUser() && data != null)
                mPresenter.getSKUInfo(this, data.spuId, true);
            else {
                if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity")
                        .withInt("fromWhere", 2)
                        .navigation(getBaseContext());
                } else Nav.toLogin(getBaseContext(), 2);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Share callbacks that come back through a new intent are passed on to ShareUtil.
        ShareUtil.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1002 asks for SKU info again for the loaded film, using this.data because
        // the parameter named data is the result Intent; every other result goes to ShareUtil.
        if (1002 == resultCode) {
            mPresenter.getSKUInfo(this, this.data.spuId, true);
        } else {
            ShareUtil.getInstance().activityResult(requestCode, resultCode, data);
        }

    }


}
