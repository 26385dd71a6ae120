/*
 * Binds a mixed ticket-home feed in which each row's filmDrawerType picks a layout, and convert
 * sends the row to a per-type binder that fills views, builds nested grids, lists or a carousel,
 * and wires ARouter navigation and sensor tracking. Trailer and video rows share one playback
 * path: start checks connectivity and netWorkType, and on a non-WiFi connection may ask for
 * confirmation before playing. Rows register visibility callbacks through the bean's
 * onBindViewHolder, and a change of active row releases all GSY videos. The shared currentView
 * tracks the active trailer row for autoplay. The shared currentPosMap records each festival
 * carousel's centred film for the host to read.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.mvp.IView;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.Utils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.RCRelativeLayout;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.api.TicketApi;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.player.TicketRecyclerVideo;
import com.pribenix.mainticket.view.FestivalPendantLayout;
import com.pribenix.mainticket.view.FilmFestAdapter;
import com.pribenix.mainticket.view.SellTicketItemBottom;
import com.pribenix.mainticket.view.VisibilityItem;
import com.pribenix.mainticket.view.carousel.CarouselLayoutManager;
import com.pribenix.mainticket.view.carousel.CarouselZoomPostLayoutListener;
import com.pribenix.mainticket.view.carousel.CenterScrollListener;
import com.pribenix.mainticket.view.carousel.DefaultChildSelectionListener;
import com.pribenix.player2.video_fan_home.FanHomeController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class TicketRecyclerTypeAdapter extends BaseQuickAdapter<TicketShowBean.IndexBean, BaseViewHolder> {
    /**
     * Compared with "NETWORK_WIFI" and "NETWORK_NO". Any other value counts as a metered
     * connection: manual play goes through showWifiDialog, and onChangeItem skips autoplay. The
     * value is set by the constructor and later by changeNetState.
     */
    public String netWorkType;
    private FanHomeController fanHomeController;
    public static boolean IS_AUTO_MOBILE_PLAY;
    /**
     * Maps a festival row's layout position minus one to the adapter position of the film centred
     * in that row's carousel. It is reset to 0 on each bind and updated as the carousel settles.
     */
    private Map<Integer, Integer> currentPosMap = new HashMap<>();
    /**
     * Usable content width in pixels. It is computed once in the constructor and read when sizing
     * festival images.
     */
    private int displayWidth = 0;
    private RecyclerView recyclerView;
    /**
     * Root view of the trailer row that onChangeItem last saw become active. Both onVideoRecycle
     * and the next activation of a different view reset it.
     */
    private View currentView = null;
    private AlertDialog dialog;

    public TicketRecyclerTypeAdapter(List<TicketShowBean.IndexBean> data, String netWorkType, RecyclerView recyclerView) {
        super(data);
        this.recyclerView = recyclerView;
        // The screen width from getDisplayWidth, minus whatever dip2px returns for 30.
        this.displayWidth = BaseSystemUtils.getDisplayWidth(recyclerView.getContext()) - BaseSystemUtils.dip2px(recyclerView.getContext(), 30);
        SparseIntArray layouts = new SparseIntArray();
        // The map serves as both the layout table and the list of known types; the delegate below
        // checks every row's type against it.
        layouts.put(TicketShowBean.IndexBean.FILM_DRAWER_TYPE_PREVUE, R.layout.sell_ticket_prevue_item);
        //海报
        layouts.put(TicketShowBean.IndexBean.FILM_DRAWER_TYPE_POSTER, R.layout.sell_ticket_poster_item);
        //庆典
        layouts.put(TicketShowBean.IndexBean.FILM_DRAWER_TYPE_FILMFEST, R.layout.sell_ticket_filmfest_item);
        //节目图片
        layouts.put(TicketShowBean.IndexBean.FILM_DRAWER_TYPE_IMAGE, R.layout.sell_ticket_image_item);
        //新common类
        layouts.put(TicketShowBean.IndexBean.FILM_DRAWER_TYPE_CARD, R.layout.sell_ticket_card_item);
        //热点电影
        layouts.put(TicketShowBean.IndexBean.FILM_DRAWER_TYPE_HOT, R.layout.sell_ticket_hot_films_item);
        //特约明星
        layouts.put(TicketShowBean.IndexBean.FILM_DRAWER_TYPE_STAR, R.layout.sell_ticket_stars_item);
        // 其他item
        layouts.put(-1, R.layout.empty);
        layouts.put(TicketShowBean.IndexBean.FILM_DRAWER_TYPE_TITLE, R.layout.sell_ticket_title_draw_layout);
        //常规视频layout
        layouts.put(TicketShowBean.IndexBean.FILM_DRAWER_TYPE_VIDEO, R.layout.act_video_adapter_item);
        //海报电影
        layouts.put(TicketShowBean.IndexBean.FILM_DRAWER_TYPE_POSTER_FILM, R.layout.sell_ticket_poster_film_item);

        // Each row's layout is chosen by the delegate, so convert can switch on getItemViewType
        // instead of re-reading the bean.
        setMultiTypeDelegate(new MultiTypeDelegate<TicketShowBean.IndexBean>(layouts) {
            @Override
            protected int getItemType(TicketShowBean.IndexBean entity) {
                // SparseIntArray.get with default -1 returns -1 for any type that has no
                // registered layout. For example, a row with drawer type 42 gets view type -1,
                // inflates R.layout.empty, and falls into convert's default branch with nothing
                // bound.
                if (layouts.get(entity.filmDrawerType, -1) == -1)
                    return -1;
                return entity.filmDrawerType;
            }
        });
        this.netWorkType = netWorkType;
    }


    /**
     * Called by BaseQuickAdapter for each bind. Most types fill their views and then call
     * onNormalChange, so that the row becoming active releases any playing video. Trailers
     * register their own autoplay callback inside setPrevueData, and titles register no visibility
     * callback.
     */
    protected void convert(final BaseViewHolder helper, final TicketShowBean.IndexBean data) {
        if (helper == null || data == null) {
            return;
        }
        switch (helper.getItemViewType()) {
            //预告片
            case TicketShowBean.IndexBean.FILM_DRAWER_TYPE_PREVUE:
                setPrevueData(helper, data);
                break;
            //海报类型
            case TicketShowBean.IndexBean.FILM_DRAWER_TYPE_POSTER:
                setPosterData(helper, data);
                onNormalChange(helper, data);
                break;
            case TicketShowBean.IndexBean.FILM_DRAWER_TYPE_FILMFEST:
                setFestivalCityListData(helper,data);
                onNormalChange(helper,data);
                break;
            //热门影片
            case TicketShowBean.IndexBean.FILM_DRAWER_TYPE_HOT:
                setHotFilmsData(helper, data);
                onNormalChange(helper, data);
                break;
            //特约明星
            case TicketShowBean.IndexBean.FILM_DRAWER_TYPE_STAR:
                setStarsData(helper, data);
                onNormalChange(helper, data);
                break;
            //通用卡片
            case TicketShowBean.IndexBean.FILM_DRAWER_TYPE_CARD:
                setCardData(helper, data);
                onNormalChange(helper, data);
                break;
            //节目图片
            case TicketShowBean.IndexBean.FILM_DRAWER_TYPE_IMAGE:
                setFestivalImgData(helper, data);
                onNormalChange(helper, data);
                break;
            //影视头部导航结构化标题
            case TicketShowBean.IndexBean.FILM_DRAWER_TYPE_TITLE:
                setTitleData(helper, data);
                break;
            case TicketShowBean.IndexBean.FILM_DRAWER_TYPE_VIDEO:
                setVideoCommonLayout(helper, data);
                onNormalChange(helper, data);
                break;
            case TicketShowBean.IndexBean.FILM_DRAWER_TYPE_POSTER_FILM:
                setPosterFilmData(helper, data);
                onNormalChange(helper, data);
                break;
            default:
                break;
        }

    }

    /**
     * Only the first child's title is shown. A null or empty list, or an empty title, leaves the
     * TextView unchanged from its previous bind.
     */
    private void setTitleData(BaseViewHolder helper, TicketShowBean.IndexBean data) {
        List<TicketShowBean.IndexBean> list = data.list;
        if (list != null && list.size() > 0) {
            String filmName = list.get(0).title;
            if (!TextUtils.isEmpty(filmName)) {
                helper.setText(R.id.title_draw, filmName);
            }
        }
    }

    /**
     * Receives the tag of a tapped buy-ticket view as a string. The binders store the film's spu
     * in that tag.
     */
    public interface OnChildClickListener {
        void OnClick(String skuSpu);
    }

    private OnChildClickListener mListener;

    public void setOnChildClickListener(OnChildClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Forwards taps on the tv_buy_ticket child to mListener. Nothing happens when no listener is
     * set or the view carries no tag.
     */
    private void setOnClick(BaseQuickAdapter mAdapter) {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mListener == null) {
                    return;
                }
                if (view.getId() == R.id.tv_buy_ticket) {
                    if (view.getTag() != null) {
                        mListener.OnClick(view.getTag().toString());
                    }
                }
            }
        });
    }


    /**
     * The clicked position indexes data.list directly, which is correct only while the nested
     * adapter is backed by that same list, as it is in setCardData. The route passes the film id,
     * Chinese name and spu id.
     */
    private void setOnItemClick(BaseQuickAdapter mAdapter, final TicketShowBean.IndexBean data) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ARouter.getInstance().build("/sellticket/VideoDetailActivity")
                        .withString("film_id", data.list.get(position).filmId)
                        .withString("film_name_cn", data.list.get(position).filmName)
                        .withString("film_spu", data.list.get(position).filmSpuId).navigation();
                pointData("spt", "spt.shu", "1", "det", "filmid", data.list.get(position).filmId);
            }
        });

    }

    /**
     * 热门影片
     */
    private void setHotFilmsData(BaseViewHolder helper, TicketShowBean.IndexBean bean) {
        // bean.list must hold at least one child, because get(0) is called without a check. Only
        // that first child drives the cover, the play button and the nested film strip.
        String hotMediaName = bean.filmDrawerName;
        List<TicketShowBean.IndexBean> childHotFlimList = bean.list;
        TicketShowBean.IndexBean childHotBean = childHotFlimList.get(0);
        ImageView iv_play = helper.getView(R.id.iv_play);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        if (!TextUtils.isEmpty(hotMediaName)) {
            helper.setText(R.id.hot_media, hotMediaName);
        }
        // With a video URL, the row is bound exactly like a plain video row, including the play
        // button. Otherwise the play icon is hidden and the cover becomes a link.
        if (!TextUtils.isEmpty(childHotBean.videoUrl)) {
            //播放
            setVideoCommonLayout(helper, bean);
        } else {
            iv_play.setVisibility(View.GONE);
            iv_cover.setOnClickListener((view) -> {
                // When forceLoginSet is 1 and no user is logged in, the tap only opens login with
                // source 0. The jump and the tracking are skipped.
                if (childHotBean.forceLoginSet == 1 && !LoginUtil.haveUser()) {
                    Nav.toLogin(mContext, 0);
                    return;
                }
                if (!TextUtils.isEmpty(childHotBean.jumpLink)) {
                    Nav.toUri(mContext, childHotBean.jumpLink);
                }
                // Tracking is wrapped in try/catch so that an analytics failure cannot break the
                // navigation that already happened.
                try {
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("drawer_id", bean.drawerId);
                    hashMap.put("drawer_name", bean.filmDrawerName);
                    hashMap.put("click_position", "图片跳转");
                    hashMap.put("drawer_url", childHotBean.jumpLink);
                    PribenixAgent.montiorSensors().track("spt_baochang_banner_click", ArmsUtils.warpMap(hashMap));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        List<TicketShowBean.IndexBean> filmList = childHotBean.filmList;

        // The horizontal film strip is built only when showFilmSet is 1 and filmList has entries.
        if (childHotBean.showFilmSet == 1 && filmList != null && filmList.size() > 0) {
            RecyclerView rvHotFilms = helper.getView(R.id.hot_films_recycler);
            rvHotFilms.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            SellTicketTopHotAdapter hotAdatper = new SellTicketTopHotAdapter(childHotBean.filmList);
            rvHotFilms.setAdapter(hotAdatper);
        }

    }

    /**
     * 特约明星
     */
    private void setStarsData(BaseViewHolder helper, TicketShowBean.IndexBean bean) {
        // Stars are laid out three per row in a vertical grid backed by bean.list.
        RecyclerView rvStars = helper.getView(R.id.star_recycler);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rvStars.setLayoutManager(manager);
        SellTicketTopStarAdapter starAdapter = new SellTicketTopStarAdapter(bean.list);
        rvStars.setAdapter(starAdapter);
        // The "next" arrow opens the full list screen with a fixed title and userRole "4".
        helper.getView(R.id.star_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/videohall/StarAndKolListActivity").withString("title", "特约明星").withString("userRole", "4").navigation();
            }
        });
        starAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The star adapter's position indexes bean.list, the list it was built from. Stars
                // without a homePage do nothing when tapped.
                if (!TextUtils.isEmpty(bean.list.get(position).homePage)) {
                    Nav.geToWEB(mContext, "", bean.list.get(position).homePage);
                }
            }
        });
    }

    /**
     * Cards are shown two per row in a vertical grid. Item clicks are routed through
     * setOnItemClick to the film detail screen.
     */
    private void setCardData(BaseViewHolder helper, TicketShowBean.IndexBean data) {
        RecyclerView mRecyclerview = helper.getView(R.id.rl_ticket_card);
        List<TicketShowBean.IndexBean> commonList = data.list;
        CardAdatper commonAdatper = new CardAdatper(commonList);
        mRecyclerview.setAdapter(commonAdatper);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        mRecyclerview.setAdapter(commonAdatper);
        setOnItemClick(commonAdatper, data);
    }

    /**
     * Binds only the first child of data.list, which must not be null. An empty list returns
     * before any view is touched.
     */
    private void setPrevueData(BaseViewHolder helper, TicketShowBean.IndexBean data) {
        if (data == null || data.list.size() < 1) {
            return;
        }
        List<TicketShowBean.IndexBean> list = data.list;

        TicketShowBean.IndexBean item = list.get(0);
        ImageView iv_prevue_long_img = helper.getView(R.id.iv_prevue_long_img);
        ImageView iv_prevue_high_img = helper.getView(R.id.iv_prevue_high_img);
        TicketRecyclerVideo prevuePlayer = helper.getView(R.id.prevue_player);

        SellTicketItemBottom item_bottom = helper.getView(R.id.st_prevue_bottom);
        TextView tv_buy_ticket = helper.getView(R.id.tv_buy_ticket);
        TextView tv_film_name = helper.getView(R.id.tv_film_name);
        TextView tv_film_introduction = helper.getView(R.id.tv_film_introduction);
        // A filmReleaseStatus of 1 means the film is on sale, so the button reads "buy". Every
        // other status links to the details instead.
        if (item.filmReleaseStatus == 1) {
            tv_buy_ticket.setText(mContext.getString(R.string.go_buy));
        } else {
            tv_buy_ticket.setText(mContext.getString(R.string.go_detail));
        }
        tv_film_name.setText(item.filmName);
        tv_film_introduction.setText(item.filmIntroduction);
        item_bottom.setData(String.valueOf(item.score), item.filmType, item.director, item.filmCountry);
        // The buy button in the bottom bar carries the film's spu as its tag, which is what
        // setOnClick forwards.
        item_bottom.tvBuyTicket.setTag(item.filmSpu);
        ImageLoadProxy.into(mContext, item.longPoster, mContext.getResources().getDrawable(R.drawable.default_banner), iv_prevue_long_img);
        ImageLoadProxy.into(mContext, item.highPoster, mContext.getResources().getDrawable(R.drawable.default_banner), iv_prevue_high_img);
        // The still image is loaded into the player's thumbnail, so it shows until playback
        // begins.
        ImageLoadProxy.into(mContext, item.videoImg, mContext.getResources().getDrawable(R.drawable.default_banner), prevuePlayer.getThumbImageBg());
        helper.getView(R.id.rl_prevue_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops repeated taps, so one quick double tap cannot open the detail
                // screen twice.
                if (DoubleClickUtils.isFastClick()) {
                    return;
                }
                prevueRootClick(item);
                pointData("spt", "spt.yu.buy", "1", "det", "filmid", item.filmId);
            }
        });

        // Video setup is lazy. Nothing plays until the start button is tapped or onChangeItem
        // autoplays the row.
        initVideo(prevuePlayer, item.videoUrl, item.filmId);
        //fanhomeAdapter baseviewholder 方式控制，
        onChangeItem(helper, data);
    }

    /**
     * Opens the film detail route with the film's id, Chinese name and spu id. The trailer, poster
     * and bottom-bar clicks all reuse it.
     */
    public void prevueRootClick(TicketShowBean.IndexBean item) {
        ARouter.getInstance().build("/sellticket/VideoDetailActivity")
                .withString("film_id", item.filmId)
                .withString("film_name_cn", item.filmName)
                .withString("film_spu", item.filmSpuId).navigation();
    }

    /**
     * The width becomes displayWidth, or the view's current width when displayWidth is 0 or less.
     * The height is scaled by the ratio, multiplying before dividing so integer division loses
     * little. For example, 990 at 16:9 gives 9 * 990 / 16 = 556. widthRatio must be non-zero. A
     * view with no layout params is left unchanged.
     */
    public void setWidthHeightWithRatio(View imageView, int displayWidth, int widthRatio, int heightRatio) {
        if (displayWidth <= 0) {
            displayWidth = imageView.getWidth();
        }
        int imgWidth = displayWidth;
        int imgHeight = heightRatio * displayWidth / widthRatio;
        // 重置View的宽高
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            params.height = imgHeight;
            params.width = imgWidth;
            imageView.setLayoutParams(params);
        }
    }


    /**
     * Like the trailer row, this binds only the first child, and an empty data.list returns early.
     */
    private void setPosterData(BaseViewHolder helper, TicketShowBean.IndexBean data) {
        if (data == null || data.list.size() < 1) {
            return;
        }
        List<TicketShowBean.IndexBean> list = data.list;
        TicketShowBean.IndexBean item = list.get(0);
        ImageView iv_poster_img = helper.getView(R.id.iv_poster_img);
        SellTicketItemBottom item_bottom = helper.getView(R.id.st_poster_bottom);
        TextView tv_film_name = helper.getView(R.id.tv_film_name);
        TextView tv_film_introduction = helper.getView(R.id.tv_film_introduction);
        TextView tv_buy_ticket = helper.getView(R.id.tv_buy_ticket);
        item_bottom.tvBuyTicket.setTag(item.filmSpu);
        // The buy button is made visible on every bind because the holder may be recycled from a
        // state where it was hidden.
        tv_buy_ticket.setVisibility(View.VISIBLE);
        if (item.filmReleaseStatus == 1) {
            tv_buy_ticket.setText(mContext.getString(R.string.to_buy_ticket));
        } else {
            tv_buy_ticket.setText(mContext.getString(R.string.go_detail));
        }
        tv_film_name.setText(item.filmName);
        tv_film_introduction.setText(item.filmIntroduction);
        item_bottom.setData(String.valueOf(item.score), item.filmType, item.director, item.filmCountry);

        ImageLoadProxy.into(mContext, item.posterUrl, mContext.getResources().getDrawable(R.drawable.default_banner), iv_poster_img);
        helper.getView(R.id.rl_poster_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    return;
                }
                prevueRootClick(item);
                // This is the only tracking call that also passes the row's A/B rule and bucket.
                pointData("spt", "spt.heng", "1", "det", "filmid", item.filmId,data.abrule,data.bucket);
            }
        });

        item_bottom.setmOnClickListener(new SellTicketItemBottom.OnClickListener() {
            @Override
            public void onClick(int position) {
                if (DoubleClickUtils.isFastClick()) {
                    return;
                }
                prevueRootClick(item);
            }
        });

        RelativeLayout like_flim_rl = helper.getView(R.id.like_flim_rl);
        ImageView img_flim_like = helper.getView(R.id.img_flim_like);
        TextView tv_film_like = helper.getView(R.id.tv_film_like);
        // An isLiked of 1 means the user already marked the film as "want to see", so the filled
        // icon is shown.
        if (1 == item.isLiked) {
            img_flim_like.setImageResource(R.drawable.ticket_likepre_icon);
        } else {
            img_flim_like.setImageResource(R.drawable.ticket_likenor_icon);
        }
        formatLikeNum(tv_film_like, item.likedCount);

        // Guests are sent to phone authentication or login, both with source 2. For a logged-in
        // user the icon, the count and item.isLiked are flipped at once, before the request. The
        // request then sends the new isLiked as operationType: "1" adds the mark and "0" removes
        // it.
        like_flim_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtil.haveUser()) {
                    if (CommentUtils.isOpenPhoneAuth(mContext)) {
                        ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(mContext);
                    } else {
                        Nav.toLogin(mContext, 2);
                    }
                } else {
                    if (item.isLiked == 0) {
                        img_flim_like.setImageResource(R.drawable.ticket_likepre_icon);
                        // Pre-increment stores the new count on the bean and displays it in one
                        // step. The pre-decrement in the other branch works the same way, so later
                        // rebinds show the updated number.
                        formatLikeNum(tv_film_like, ++item.likedCount);
                        item.isLiked = 1;
                        ToastUtil.showToast(mContext, "已添加想看");
                    } else {
                        img_flim_like.setImageResource(R.drawable.ticket_likenor_icon);
                        formatLikeNum(tv_film_like, --item.likedCount);
                        item.isLiked = 0;
                        ToastUtil.showToast(mContext, "已取消想看");
                    }
                    // The request runs on the IO scheduler, delivers on the main thread and is
                    // retried up to twice. It is bound to the lifecycle of mContext, which must
                    // therefore implement IView. Errors go to the app's rxErrorHandler, and onNext
                    // ignores the response.
                    ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(TicketApi.class).likeFilmDetail(new GetParamsUtill().add("filmId", item.filmId).add("operationType", String.valueOf(item.isLiked)).getParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(2, 2)).compose(RxLifecycleUtils.bindToLifecycle((IView) mContext)).subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                        @Override
                        public void onNext(BaseDataBean baseDataBean) {

                        }
                    });
                }
            }
        });

    }

    /**
     * 想看人数展示
     */
    private void formatLikeNum(TextView tv_film_like, int likeNum) {
        // Counts of 10000 or more are shown in units of 10000, with the remainder's thousands
        // digit plus one as the decimal. For example, 12345 gives h = 1, l = 2345, x = 3, so
        // "1.3w人想看". A thousands digit of 9 carries into the whole part, so 19999 gives
        // "2.0w人想看". Exactly 10000 gives "1.0w人想看". Zero shows only "想看".
        String likeNumtext = "";
        if (likeNum >= 10000) {
            int h = likeNum / 10000;
            int l = (likeNum % 10000);
            if (l >= 1) {
                int x = l / 1000 + 1;
                if (x >= 10) {
                    h++;
                    x = 0;
                }
                likeNumtext = String.valueOf(h + "." + x);
            } else {
                likeNumtext = String.valueOf(h + ".0");
            }

            likeNumtext = likeNumtext + "w人想看";
        } else if (likeNum == 0) {
            likeNumtext = "想看";
        } else {
            // Counts from 1 to 9999 are shown as they are; for example, 357 gives "357人想看".
            likeNumtext = likeNum + "人想看";
        }

        tv_film_like.setText(likeNumtext);
    }

    /**
     * 看点庆典
     */
    private void setFestivalCityListData(BaseViewHolder helper, TicketShowBean.IndexBean data) {

        // The pendant overlay gets the drawer type and plugin list for this row.
        FestivalPendantLayout pendantLayout = (FestivalPendantLayout) helper.getView(R.id.film_city_pendant_layout);
        pendantLayout.setDataAndNotify(data.filmDrawerType,data.pluginsList);
        // These child clicks are delivered to whatever OnItemChildClickListener the host set on
        // this adapter; this class handles neither.
        helper.addOnClickListener(R.id.film_city_next_ll);//跳转
        helper.addOnClickListener(R.id.film_city_get_tv); //进入领券页面

        ImageView top_iv = helper.getView(R.id.film_city_top_img);
        TextView desc_tv = helper.getView(R.id.film_city_rl_top_desc);
        RecyclerView rv = helper.getView(R.id.film_city_recycler);
        TextView city_film_name = helper.getView(R.id.film_city_filmName);
        TextView city_desc = helper.getView(R.id.film_city_desc);
        TextView city_next = helper.getView(R.id.film_city_next);
        TextView city_tv = helper.getView(R.id.film_city_get_tv);
        ImageView city_bg = helper.getView(R.id.film_city_all_bg_img);
        // isJump shows or hides the "next" link and the bottom frame together.
        if (data.isJump){
            helper.getView(R.id.film_city_next_ll).setVisibility(View.VISIBLE);
            helper.getView(R.id.film_city_bottom_frame).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.film_city_next_ll).setVisibility(View.GONE);
            helper.getView(R.id.film_city_bottom_frame).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(data.festivalDescribe)) {
            desc_tv.setVisibility(View.GONE);
        } else {
            desc_tv.setVisibility(View.VISIBLE);
            desc_tv.setText(data.festivalDescribe);
        }

        if (TextUtils.isEmpty(data.festivalCover)) {
            top_iv.setVisibility(View.GONE);
        } else {
            top_iv.setVisibility(View.VISIBLE);
            // The cover URL is trimmed before loading, and no placeholder is used.
            ImageLoadProxy.into(mContext, data.festivalCover.trim(), null, top_iv);
        }
        city_next.setText(data.festivalButton);

        ImageLoadProxy.into(mContext, data.filmDrawerBackgroundImage, null, city_bg);
        setFestivalListData(helper,data,rv,city_film_name,city_desc,city_tv);
    }

    private void setFestivalListData(final BaseViewHolder helper, final TicketShowBean.IndexBean data,RecyclerView rv,TextView city_film_name,TextView city_desc,TextView city_tv) {
        // With no film list, the header views stay bound but the carousel and currentPosMap are
        // not touched.
        if (data.filmList == null) {
            return;
        }
        // The row's entry is reset to the first film, so the host reads position 0 until the
        // carousel reports a centre item.
        currentPosMap.put(helper.getLayoutPosition() - 1, 0);
        //初始化布局管理器
        CarouselLayoutManager manager = new CarouselLayoutManager(0, true);
        manager.setPostLayoutListener(new CarouselZoomPostLayoutListener(.2f));
        // The zoom listener scales items by a factor of 0.2 as they move off centre, and only one
        // item is visible at a time.
        manager.setMaxVisibleItems(1);

        rv.setLayoutManager(manager);
        // 固定尺寸，防止重新计算
        rv.setHasFixedSize(true);
        // 加载数据
        FilmFestAdapter adapter = new FilmFestAdapter(data.filmList);
        rv.setAdapter(adapter);
        // 滑动中心对齐
        rv.clearOnScrollListeners();
        rv.addOnScrollListener(new CenterScrollListener());
        //每个item 的点击事件
        rv.clearOnChildAttachStateChangeListeners();
        DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClicked(final RecyclerView recyclerView, final CarouselLayoutManager carouselLayoutManager, final View v) {
                // The layout position of the tapped child indexes data.filmList, the list backing
                // FilmFestAdapter.
                final int position = recyclerView.getChildLayoutPosition(v);
                //点击跳转
                ARouter.getInstance().build("/sellticket/VideoDetailActivity")
                        .withString("film_id", data.filmList.get(position).filmId)
                        .withString("film_name_cn", data.filmList.get(position).filmName)
                        .navigation();
                pointData("spt", "spt.fest", "1", "det", "filmid", data.filmList.get(position).filmId);
            }
        }, rv, manager);
        // 滑动停止时记录当前中心位置
        manager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(final int adapterPosition) {
                // A position of -1, or one past the end of the list, is ignored, so the labels and
                // button keep their last valid film.
                if (-1 != adapterPosition && adapterPosition < data.filmList.size()) {
                    currentPosMap.put(helper.getLayoutPosition() - 1, adapterPosition);
                    //设置名称
                    city_film_name.setText(data.filmList.get(adapterPosition).filmName);
                    city_desc.setText(data.filmList.get(adapterPosition).filmFestivalDesc);
                    city_film_name.setContentDescription(data.filmList.get(adapterPosition).filmName);
                    city_desc.setContentDescription(data.filmList.get(adapterPosition).filmFestivalDesc);
                    //控制按钮是否展示
                    if ("2".equals(data.festivalType)){
                        if ("1".equals(data.filmList.get(adapterPosition).filmButtonType)){
                            //领券状态,可点击
                            city_tv.setVisibility(View.VISIBLE);
                            city_tv.setText(R.string.city_film_tv);
                            city_tv.setTextColor(mContext.getResources().getColor(R.color.color_594B34));
                            city_tv.setBackgroundResource(R.drawable.sell_ticket_buy_button_bg);
                            city_tv.setClickable(true);
                        }else if ("2".equals(data.filmList.get(adapterPosition).filmButtonType)){
                            //已领券状态,不可点
                            city_tv.setVisibility(View.VISIBLE);
                            city_tv.setText(R.string.city_film_tv_get);
                            city_tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                            city_tv.setBackgroundResource(R.drawable.sell_ticket_buy_button_bg2);
                            city_tv.setClickable(false);
                        }else if ("3".equals(data.filmList.get(adapterPosition).filmButtonType)){
                            //券已发完状态,不可点
                            city_tv.setVisibility(View.VISIBLE);
                            city_tv.setText(R.string.city_film_tv_no);
                            city_tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                            city_tv.setBackgroundResource(R.drawable.sell_ticket_buy_button_bg2);
                            city_tv.setClickable(false);
                        }else if ("0".equals(data.filmList.get(adapterPosition).filmButtonType)){
                            //不展示领券按钮,不可点
                            city_tv.setVisibility(View.INVISIBLE);
                            city_tv.setClickable(false);
                        }
                    }else if ("1".equals(data.festivalType)){
                        //不展示领券按钮,不可点
                        city_tv.setVisibility(View.GONE);
                        city_tv.setClickable(false);
                    }
                }
            }
        });
    }



    /**
     * 节目图片
     */
    private void setFestivalImgData(BaseViewHolder helper, TicketShowBean.IndexBean data) {

        // The image shows only when festivalImageInfo exists with a positive width and height.
        // Only then are the pendants set and the image click registered.
        RCRelativeLayout imgRL = helper.getView(R.id.iv_film_post_rl);
        ImageView imgIV = helper.getView(R.id.iv_film_post);
        FestivalPendantLayout pendantLayout = (FestivalPendantLayout) helper.getView(R.id.filmfest_none_item_pendantlayout);

        imgIV.setContentDescription("图片");
        if (data.festivalImageInfo != null && data.festivalImageInfo.width > 0 && data.festivalImageInfo.height > 0) {
            //有图片展示
            imgIV.setVisibility(View.VISIBLE);
            pendantLayout.setDataAndNotify(data.filmDrawerType,data.pluginsList);
            helper.addOnClickListener(R.id.iv_film_post);
            if (data.festivalImageInfo == null || data.festivalImageInfo.width == 0) {
                return;
            }
            int imgHeight = displayWidth * data.festivalImageInfo.height / data.festivalImageInfo.width;
            ImageLoadProxy.into(mContext, data.festivalImageInfo.url,
                    mContext.getResources().getDrawable(R.drawable.default_activity),
                    imgIV);
        } else {
            //图片不展示
            imgIV.setVisibility(View.GONE);
        }
    }

    /**
     * 看点头图展示
     */
    private void setPosterFilmData(BaseViewHolder helper, TicketShowBean.IndexBean data) {
        // data.list must be non-null, and its first item's festivalImageInfo must be non-null,
        // because its width is read without a check.
        LinearLayout img_ll = helper.getView(R.id.ll_poster_film);
        ImageView post_iv = helper.getView(R.id.iv_poster_film);

        // The content description is set before the early return, so even an empty row has one.
        post_iv.setContentDescription("图片");

        if (data == null || data.list.size() < 1) {
            return;
        }
        List<TicketShowBean.IndexBean> list = data.list;

        final TicketShowBean.IndexBean item = list.get(0);
        if (item.festivalImageInfo.width > 0 && item.festivalImageInfo.height > 0) {
            //有图片展示
            img_ll.setVisibility(View.VISIBLE);
            ImageLoadProxy.into(mContext, item.festivalImageInfo.url,
                    mContext.getResources().getDrawable(R.drawable.default_activity),
                    post_iv);
            post_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DoubleClickUtils.isFastClick()) {
                        return;
                    }
                    //跳转到详情界面
                    String ticketNo = item.ticketNo;
                    // Without a ticket number, the tap opens the film detail screen. With one, it
                    // opens the viewing player with the ticket, sku and roomId; roomId is "" when
                    // roomId is 0 or less.
                    if (TextUtils.isEmpty(ticketNo)) {
                        ARouter.getInstance().build("/sellticket/VideoDetailActivity")
                                .withString("film_id", item.filmId)
                                .withString("film_name_cn", item.filmName)
                                .withString("film_spu", item.filmSpuId).navigation();
                    } else {
                        String id = "";
                        if (item.roomId > 0) {
                            id = String.valueOf(item.roomId);
                        }
                        ARouter.getInstance().build("/player/VideoDetailActivity")//跳观影
                                .withString("ticketNum", ticketNo)
                                .withString("skuId", item.filmSkuId)
                                .withString("roomId", id)
                                .navigation();
                    }
                }
            });
        } else {
            //图片不展示
            img_ll.setVisibility(View.GONE);
        }
    }



    /**
     * Returns the live map rather than a copy, so the host sees later carousel changes without
     * calling again.
     */
    public Map<Integer, Integer> getVitePageItemPosition() {
        return currentPosMap;
    }

    private void startPlayLogic(TicketRecyclerVideo videoPlayer) {
        videoPlayer.startPlayLogic();
    }


    /**
     * With no network, a toast is shown and nothing else happens. On WiFi or "NETWORK_NO",
     * playback starts at once; any other type goes through showWifiDialog. The player's context
     * must be an AppCompatActivity for the toast cast.
     */
    public void start(TicketRecyclerVideo videoPlayer) {
        if (!NetworkUtils.isAvailable(mContext)) {
            ToastUtil.showUIToast((AppCompatActivity) videoPlayer.getContext(), videoPlayer.getContext().getResources().getString(R.string.no_available_net));
            return;
        }

        if ("NETWORK_WIFI".equals(netWorkType) || "NETWORK_NO".equals(netWorkType)) {
            startPlayLogic(videoPlayer);
        } else {
            showWifiDialog(videoPlayer);
        }
    }


    /**
     * When this row becomes the active one, every video is released, so scrolling onto a
     * non-trailer row stops any trailer still playing. The bottom bar is looked up only in poster
     * layouts.
     */
    private void onNormalChange(BaseViewHolder helper, TicketShowBean.IndexBean item) {
        item.onBindViewHolder(helper, helper.getLayoutPosition(), new VisibilityItem.ItemCallback() {
            @Override
            public void onActiveViewChangedActive(View newActiveView, int newActiveViewPosition) {
                onVideoRecycle();
                SellTicketItemBottom item_bottom = (SellTicketItemBottom) newActiveView.findViewById(R.id.st_poster_bottom);
                if (item_bottom != null) {
                    bottomViewTranslation(item_bottom);

                }
            }

            @Override
            public void onDeactivateViewChangedDeactivate(View currentView, int currentPassivityViewPosition) {
            }
        });
    }

    /**
     * 切换网络
     */
    public void changeNetState(String netState) {
        // Only later start calls and autoplay decisions read the new state; a video already
        // playing is not affected.
        netWorkType = netState;
    }

    /**
     * While isSureMobileNet is true, a confirm dialog is shown. Cancel does nothing. Confirm plays
     * the video and clears the flag, so later plays on mobile data skip the dialog.
     */
    protected void showWifiDialog(final TicketRecyclerVideo video) {
        if (Utils.isSureMobileNet(video.getContext())) {
            DialogUtils.showDialog((AppCompatActivity) video.getContext(), new AlertDialog(video.getContext(), mContext.getResources().getString(R.string.tips_not_wifi),
                    mContext.getResources().getString(R.string.tips_not_wifi_cancel),
                    mContext.getResources().getString(R.string.tips_not_wifi_confirm),false, new AlertDialog.ClickListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    startPlayLogic(video);
                    Utils.setSureMobileNet(false);
                }
            }));
        } else {
            startPlayLogic(video);
        }
    }

    /**
     * setUpLazy stores the URL without preparing the player. The custom start button resumes a
     * paused video with clickStart, and every other state goes through start and its network
     * checks.
     */
    private void initVideo(TicketRecyclerVideo mHotPlayer, String video_url, String filmId) {
        ImageView startButton = (ImageView) mHotPlayer.getStartButton();
        startButton.setImageResource(R.drawable.ic_playmovie);

        mHotPlayer.setShowFullAnimation(true);
        mHotPlayer.setUpLazy(video_url, false, null, null, "");

        mHotPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);

                // After a stop, the start button is shown again so the user can restart playback.
                startButton.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }
        });

        startButton.setOnClickListener(v -> {
            if (DoubleClickUtils.isFastClick()) {
                return;
            }
            // 5: 暂停状态，继续播放
            if (mHotPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                mHotPlayer.clickStart();
            }else {
                start(mHotPlayer);
            }
        });
    }


    /**
     * releaseAllVideos stops every GSY player in the process, not just this row's. Clearing
     * currentView means the next activation in onChangeItem does not release again.
     */
    public void onVideoRecycle() {
        GSYVideoManager.releaseAllVideos();
        currentView = null;
    }

    /**
     * When a different trailer view becomes active, the old playback is released first. For
     * example, scrolling from row A to row B releases A, while A becoming active again does
     * nothing. Autoplay also requires AppGlobal.isAutoPlay and a WiFi or "NETWORK_NO" state. Each
     * trailer layout must contain st_prevue_bottom, because item_bottom is used without a null
     * check.
     */
    private void onChangeItem(BaseViewHolder helper, TicketShowBean.IndexBean item) {
        item.onBindViewHolder(helper, helper.getLayoutPosition(), new VisibilityItem.ItemCallback() {
            @Override
            public void onActiveViewChangedActive(View newActiveView, int newActiveViewPosition) {
                if (currentView != null && currentView != newActiveView) {
                    onVideoRecycle();
                }
                currentView = newActiveView;
                if (!AppGlobal.isAutoPlay) {
                    return;
                }
                if ("NETWORK_WIFI".equals(netWorkType) || "NETWORK_NO".equals(netWorkType)) {
                    TicketRecyclerVideo video = (TicketRecyclerVideo) newActiveView.findViewById(R.id.prevue_player);
                    SellTicketItemBottom item_bottom = (SellTicketItemBottom) newActiveView.findViewById(R.id.st_prevue_bottom);
                    // isInPlaying prevents a second start when the same trailer is already
                    // playing.
                    if (video != null && !video.isInPlaying()) {
                        start(video);
                    }
                    item_bottom.setmOnClickListener(new SellTicketItemBottom.OnClickListener() {
                        @Override
                        public void onClick(int position) {
                            if (DoubleClickUtils.isFastClick()) {
                                return;
                            }
                            prevueRootClick(item);
                        }
                    });
                    bottomViewTranslation(item_bottom);

                }
            }

            @Override
            public void onDeactivateViewChangedDeactivate(View currentView, int currentPassivityViewPosition) {
            }
        });
    }

    private void bottomViewTranslation(SellTicketItemBottom item_bottom) {
    }

    /**
     * When no controller is set, the play icon in video layouts only records tracking and does not
     * play.
     */
    public void setFanHomeController(FanHomeController fanHomeController) {
        this.fanHomeController = fanHomeController;
    }

    /**
     * 常规视频布局
     */
    private void setVideoCommonLayout(BaseViewHolder helper, TicketShowBean.IndexBean bean) {
        // Uses only the first child of bean.list, which must be non-empty. Hot-film rows that have
        // a video URL share this binder.
        List<TicketShowBean.IndexBean> childHotFlimList = bean.list;
        TicketShowBean.IndexBean childHotBean = childHotFlimList.get(0);
        RCRelativeLayout rc_film = helper.getView(R.id.rc_film);
        ImageView iv_play = helper.getView(R.id.iv_play);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        if (!TextUtils.isEmpty(childHotBean.videoImg)) {
            ImageLoadProxy.into(mContext, childHotBean.videoImg, null, iv_cover);
        }
        if (!TextUtils.isEmpty(childHotBean.hallLabel)) {
            ImageLoadProxy.into(mContext, childHotBean.hallLabel, null, (ImageView) helper.getView(R.id.iv_right_top));
        }
        // The container links to jumpLink only when one is present. A tap with no network does
        // nothing.
        if (!TextUtils.isEmpty(childHotBean.jumpLink)) {
            rc_film.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetUtils.isAvailable(mContext)) {
                        return;
                    }
                    Nav.toUri(mContext, childHotBean.jumpLink);
                }
            });

        }
        if (!TextUtils.isEmpty(childHotBean.videoUrl)) {
            //播放
            iv_play.setVisibility(View.VISIBLE);

            // Playback is handed to fanHomeController, with rc_film as the container. The tap is
            // tracked as "play button" with the same drawer fields as a cover click.
            iv_play.setOnClickListener((view) -> {
                if (!NetUtils.isAvailable(mContext)) {
                    return;
                }
                if (!TextUtils.isEmpty(childHotBean.videoUrl)) {

                    if (fanHomeController != null && !TextUtils.isEmpty(childHotBean.videoUrl)) {
                        fanHomeController.playVideo(rc_film, childHotBean.videoUrl, true, true);
                    }

                    try {
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("drawer_id", bean.drawerId);
                        hashMap.put("drawer_name", bean.filmDrawerName);
                        hashMap.put("click_position", "播放按钮");
                        hashMap.put("drawer_url", childHotBean.jumpLink);
                        PribenixAgent.montiorSensors().track("spt_baochang_banner_click", ArmsUtils.warpMap(hashMap));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }


    /**
     * The overload that carries the A/B rule and bucket; only the poster-row click calls it.
     */
    private void pointData(String eventSource, String eventId, String activityId, String actionType,
                           String appendKey1, String appendValue1,String abrule,String bucket) {
    }


    private void pointData(String eventSource, String eventId, String activityId, String actionType,
                           String appendKey1, String appendValue1) {
    }
}
