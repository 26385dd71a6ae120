/*
 * Presenter behind a ticket-listing fragment: it loads paged index data, caches it on disk, fills
 * the list that TicketRecyclerTypeAdapter renders, and handles taps inside that list. A network
 * load in getFilmList saves the response through saveCacheFilmList and hands it to refreshUI,
 * which runs formatRecyclerOrderbyData to append rows to the shared dataList and then notifies the
 * adapter. On a network error, getCacheFilmList reads the saved response and sends it through
 * refreshUI as page 1. Adapter taps can open links, fetch SKU info, or claim a film ticket through
 * getCityFilmCinemaTicket, which patches a row in place. initAdapter must run before any load
 * result or like update arrives, because those paths dereference the adapter.
 */
package com.pribenix.mainticket.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.FileUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.SkuIdResult;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.mvp.contract.SellTicketContract;
import com.pribenix.mainticket.mvp.ui.activity.VideoDetailActivity;
import com.pribenix.mainticket.mvp.ui.adapter.TicketRecyclerTypeAdapter;
import com.pribenix.mainticket.utils.ACache;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.module_passport.service.ModulePassportService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * ================================================
 * 展示 Presenter
 * <p>
 * ================================================
 */
@FragmentScope
public class SellTicketPresenter extends BasePresenter<SellTicketContract.Model, SellTicketContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    /**
     * Supplies the current activity used as the context for every toast in the claim flow.
     */
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Passed by reference to the adapter, so rows added, removed or edited here show up after a
     * notify call. Positions reported by the adapter's click callbacks are used as indexes into
     * this list.
     */
    private List<TicketShowBean.IndexBean> dataList = new ArrayList<>();

    /**
     * Built once by initAdapter and reused by later calls. refreshUI, getCityFilmCinemaTicket and
     * videoDetailLikeSelectShow call it directly, without a null check.
     */
    private TicketRecyclerTypeAdapter ticketRecyclerTypeAdapter;

    /**
     * Jump link of the banner tapped most recently; festivalImgIntent opens it again later.
     */
    private String festivalImgUrl = "";

    /**
     * Set in initAdapter and used as the activity for SKU lookups started from the adapter's
     * child-click callback.
     */
    private AppCompatActivity mActivty;

    private String TAG = "TicketShowFragment";

    //用于登录
    ModulePassportService loginService;

    @Inject
    public SellTicketPresenter(SellTicketContract.Model model, SellTicketContract.View rootView) {
        super(model, rootView);
        // Found through ARouter's service lookup when the presenter is built; the ticket-claim
        // path uses it for its login check and user profile.
        loginService = ARouter.getInstance().navigation(ModulePassportService.class);
    }

    public void updateSkin() {
    }

    @Override
    public void onDestroy() {
        // After the base teardown, the injected references are dropped so the presenter no longer
        // holds the Application or the other injected objects.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * tab岛屿adapter初始化
     */
    public void initAdapter(BaseActivity activity, RecyclerView recyclerView) {
        // The activity is stored on each call, but the adapter is created only the first time;
        // both listeners are set again on every call.
        mActivty = activity;
        if (ticketRecyclerTypeAdapter == null) {
            ticketRecyclerTypeAdapter = new TicketRecyclerTypeAdapter(dataList, mRootView.getNetWorkType(), recyclerView);
        }
        mRootView.setTicketRecyclerTypeAdapter(ticketRecyclerTypeAdapter);
        ticketRecyclerTypeAdapter.setOnChildClickListener(new TicketRecyclerTypeAdapter.OnChildClickListener() {
            @Override
            public void OnClick(String spuId) {
                // Taps with an empty spuId are ignored, and a quick repeat tap is dropped by
                // DoubleClickUtils before any request starts. "1" is sent as the isManyPeople
                // flag.
                if(!TextUtils.isEmpty(spuId)){
                    if (DoubleClickUtils.isFastClick()) {
                        return;
                    }
                    getSKUInfo(mActivty,spuId,"1");
                }
            }
        });

        ticketRecyclerTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                int viewId = view.getId();
                // Banner tap: when forceLoginSet is 1 and nobody is logged in, the login screen
                // opens with code 5 instead of the link. The analytics below run either way.
                if (viewId == R.id.iv_film_post) {
                    TicketShowBean.IndexBean festivalContent = dataList.get(position);
                    festivalImgUrl = festivalContent.festivalJumpLink;
                    if (festivalContent.forceLoginSet == 1) {
                        if (BaseLoginUtil.haveUser()) {
                            Nav.toUri(mContext, festivalImgUrl);
                        } else {
                            Nav.toLogin(mContext, 5);
                        }
                    } else
                        Nav.toUri(mContext, festivalImgUrl);
                    String baomihuaStr = Uri.parse(festivalImgUrl).getHost();
                    if ("web".equals(baomihuaStr)) {
                        String queryStr = Uri.parse(festivalImgUrl).getQuery();
                        if (TextUtils.isEmpty(queryStr)) {
                            // This return also skips insertData, so a "web" link with no query
                            // reports no drawer click.
                            return;
                        }
                        if (queryStr.startsWith("stringUrl")) {
                            if (queryStr.contains("&")) {
                                queryStr = queryStr.replaceFirst("&", "?");
                            }
                            queryStr = queryStr.substring(10);
                        } else {
                            queryStr = "";
                        }
                        pointData("spt", "spt.tu", "1", "con", "url", queryStr);
                    } else if ("movieDetail".equals(baomihuaStr)) {
                        pointData("spt", "spt.tu", "1", "det", "filmid", dataList.get(position).filmId);
                    } else if ("filmFestival".equals(baomihuaStr)) {
                        pointData("spt", "spt.tu", "1", "fest", "festid", dataList.get(position).festivalId);
                    }

                    // The drawer click event carries the full jump link, whatever its host.
                    insertData(festivalContent.drawerId, festivalContent.filmDrawerName, festivalImgUrl);
                } else if (viewId == R.id.film_city_next_ll) {
                    // The "more" link opens with no login check, unlike the banner.
                    Nav.toUri(mContext, dataList.get(position).festivalJumpLink);
                    pointData("spt", "spt.fest.more", "1", "fedet", "festid", dataList.get(position).festivalId);
                } else if (viewId == R.id.film_city_get_tv) {
                    // Looks up which page of this row's pager is showing and uses it to pick the
                    // film within filmList. A festivalType of "1" opens the video detail; any
                    // other type claims a ticket.
                    int cityVpPosition = ticketRecyclerTypeAdapter.getVitePageItemPosition().get(position);
                    if ("1".equals(dataList.get(position).festivalType)) {
                        intent.setClass(mContext, VideoDetailActivity.class);
                        intent.putExtra("film_id", dataList.get(position).filmList.get(cityVpPosition).filmId);
                        intent.putExtra("film_name_cn", dataList.get(position).filmList.get(cityVpPosition).filmName);
                        mContext.startActivity(intent);
                    } else {
                        // A logged-out user is sent to phone auth when it is enabled, or to login
                        // with code 2 otherwise. The method then returns, so the claim needs
                        // another tap after logging in.
                        if (!loginService.haveUser()) {
                            if (CommentUtils.isOpenPhoneAuth(mContext)) {
                                ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(mContext);
                            } else {
                                Nav.toLogin(mContext, 2);
                            }
                            return;
                        }
                        UserInfoBean userInfoBean = loginService.getUser();
                        // If no profile is available, the tap does nothing.
                        if (userInfoBean != null) {
                            getCityFilmCinemaTicket(dataList.get(position).filmList.get(cityVpPosition).filmGiveCode,
                                    userInfoBean.getuNickname(), userInfoBean.getuImage(), position, cityVpPosition);
                        }
                    }
                }
            }
        });
    }

    public void festivalImgIntent() {
        // Nothing happens if no banner has been tapped yet. If the user is still logged out, login
        // opens again with code 5.
        if (!TextUtils.isEmpty(festivalImgUrl)) {
            if (BaseLoginUtil.haveUser()) {
                Nav.toUri(mContext, festivalImgUrl);
            } else {
                Nav.toLogin(mContext, 5);
            }
        }
    }

    private void getCityFilmCinemaTicket(String filmGiveCode, String nickname, String profilePhoto, int position, int vpCityPosition) {
        // The request sends the give code with the user's nickname and avatar. It is bound to the
        // view's lifecycle, and RetryWithDelay(2, 2) retries a failed call up to twice, two
        // seconds apart, before onError runs.
        mModel.acceptTicketForShow(
                new GetParamsUtill().add("giveCode", filmGiveCode)
                        .add("nickName", nickname)
                        .add("profilePhoto", profilePhoto)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))//获取rxsubject，监听生命周期
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SkuIdResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<SkuIdResult> skuIdResultBaseDataBean) {
                        // With code 0, a status of "4" shows the already-claimed toast, and any
                        // other status shows the success toast. Both cases set the film's button
                        // type to "2" and refresh adapter item position + 1. Any other code shows
                        // the server's message.
                        if (skuIdResultBaseDataBean.code == 0) {
                            if (skuIdResultBaseDataBean.data.status != null && "4".equals(skuIdResultBaseDataBean.data.status)) {
                                ToastUtil.showToast(mAppManager.getCurrentActivity(), "您已领取过");
                            } else {
                                ToastUtil.showToast(mAppManager.getCurrentActivity(), "领取成功");
                            }
                            dataList.get(position).filmList.get(vpCityPosition).filmButtonType = "2";
                            ticketRecyclerTypeAdapter.notifyItemChanged(position + 1);
                        } else {
                            ToastUtil.showToast(mAppManager.getCurrentActivity(), skuIdResultBaseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The failure toast is shown after the injected error handler has
                        // processed the error.
                        ToastUtil.showToast(mAppManager.getCurrentActivity(), "取票失败");
                    }
                });
    }

    /**
     * 读取版本缓存
     */
    public void getCacheFilmList() {
        // Reads on a new thread from the "index_page" disk directory under the key "getIndexInfo".
        // A ClassCastException from a stored object of another type is swallowed. When nothing
        // usable is found, nothing is emitted and the UI is not touched.
        Observable<TicketShowBean> observable = Observable.create(emitter -> {
            Log.d("CacheFilmList", "读取缓存开始: " + Thread.currentThread().getName());
            File file = FileUtils.getDiskFileDir(mContext, "index_page");
            //从cache中读取getIndexInfo 对应的数据
            TicketShowBean ticketShowBean = null;
            try {
                ticketShowBean = (TicketShowBean) ACache.get(file).getAsObject("getIndexInfo");
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            if (ticketShowBean != null)
                emitter.onNext(ticketShowBean);
        });
        // Runs on the main thread and renders the cached bean as page 1, so dataList is cleared
        // and rebuilt from it.
        Consumer<TicketShowBean> observer = ticketShowBean -> {
            Log.d("CacheFilmList", "读取缓存成功:" + ticketShowBean.provinceCity + ":" + Thread.currentThread().getName());
            refreshUI(ticketShowBean, 1);
        };
        observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 保存缓存
     */
    public void saveCacheFilmList(TicketShowBean ticketShowBean) {
        // Writes the whole bean on a new thread. getFilmList calls this for every page it
        // receives, so the cache holds the most recent page, not necessarily page 1.
        Observable<String> observable = Observable.create(emitter -> {
            Log.d("CacheFilmList", "保存缓存数据开始:" + Thread.currentThread().getName());
            File file = FileUtils.getDiskFileDir(mContext, "index_page");
            ACache.get(file).put("getIndexInfo", ticketShowBean);
            emitter.onNext("success");
        });
        Consumer<String> observer = s -> Log.d("CacheFilmList", "保存缓存数据成功:" + s + ":" + Thread.currentThread().getName());
        observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getFilmList(int currentPage) {
        // This chain sets no schedulers or lifecycle binding of its own; threading depends on the
        // observable the model returns.
        mModel.getFilmList(
                new GetParamsUtill().add("page", String.valueOf(currentPage))
                        .getParams())
                .subscribe(new ErrorHandleSubscriber<TicketShowBean>(mErrorHandler) {
                    @Override
                    public void onNext(TicketShowBean ticketShowBean) {
                        if (mRootView != null) {
                            mRootView.onRefreshComplete(true);
                        }
                        if (ticketShowBean != null) {
                            if (mRootView != null) {
                                // An isEnd of 0 reports load-more as complete with false; any
                                // other value reports true.
                                if (ticketShowBean.isEnd == 0) {
                                    mRootView.onLoadMoreComplete(false);
                                } else {
                                    mRootView.onLoadMoreComplete(true);
                                }
                            }
                            //做版本缓存
                            saveCacheFilmList(ticketShowBean);

                            refreshUI(ticketShowBean, currentPage);
                            if (mRootView != null)
                                mRootView.getFilmListFinish(ticketRecyclerTypeAdapter);
                        } else {
                            // A null response keeps the current rows and asks the view for status
                            // 1.
                            if (mRootView != null)
                                mRootView.showViteStatus(1);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Both refresh and load-more are reset to false, a no-network toast is
                        // shown, and the cached list is loaded as a fallback.
                        if (mRootView != null) {
                            mRootView.onRefreshComplete(false);
                            mRootView.onLoadMoreComplete(false);
                        }
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.no_available_net));
                        getCacheFilmList();
                    }
                });
    }

    private void refreshUI(TicketShowBean ticketShowBean, int currentPage) {
        //下拉刷新  将数据置为第一次加载数据
        if (mRootView != null && 1 == currentPage) {
            mRootView.showViteStatus(0);
            mRootView.showTopViewData(ticketShowBean);
        }

        if (1 == currentPage) {
            dataList.clear();
        }
        // The adapter is notified whether or not orderBy is present, so a page-1 response without
        // orderBy leaves the list empty.
        if (ticketShowBean.orderBy != null) {
            formatRecyclerOrderbyData(ticketShowBean.orderBy);
            ticketRecyclerTypeAdapter.notifyDataSetChanged();
        } else {
            ticketRecyclerTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 适配器数据重组
     */
    private void formatRecyclerOrderbyData(List<TicketShowBean.IndexBean> orderby) {
        try {
            // Appends rows in order and stops the whole walk, rather than skipping one item, at
            // the first type 100 or at a type 130 or 205 row whose image has zero width or height.
            // Example: types [130 valid, 205 valid, 100, 130] add two rows and report position 2
            // to the view.
            for (int i = 0; i < orderby.size(); i++) {
                TicketShowBean.IndexBean indexBean = orderby.get(i);
                int fourType = indexBean.filmDrawerType;
                //遇到预告类型时停止添加后续数据
                if (100 == fourType) {
                    // The type 100 row itself is not added; only its index is passed to the view.
                    mRootView.showPrevueItemPosition(i);
                    return;
                } else if (130 == fourType) {
                    //图片宽高为0时数据错误
                    if (indexBean.festivalImageInfo.width == 0 || indexBean.festivalImageInfo.height == 0) {
                        return;
                    }
                } else if (205 == fourType) {
                    // A 205 row is checked through the first entry of its sub-list only.
                    TicketShowBean.IndexBean recommendData = indexBean.list.get(0);
                    //item中遇到高度和宽度为0时数据错误
                    if (recommendData == null || recommendData.festivalImageInfo.width == 0 || recommendData.festivalImageInfo.height == 0) {
                        return;
                    }
                }
                dataList.add(indexBean);
            }
        } catch (Exception e) {
            // An exception such as a missing image info or an empty sub-list ends the walk here.
            // Rows added before it stay in the list.
            e.printStackTrace();
        }
    }

    public void changeNetState(String netState) {
        // Calls before initAdapter are ignored, because there is no adapter to forward to yet.
        if (ticketRecyclerTypeAdapter != null)
            ticketRecyclerTypeAdapter.changeNetState(netState);
    }
    public void getSKUInfo(Activity activity, final String spuId, String isManyPeople) {
        // The loading indicator is hidden in onNext and onError alike. The request sends
        // apiVersion "1.1" and retries up to twice, two seconds apart.
        mRootView.showLoading();
        mModel.getSKUInfo(
                new GetParamsUtill()
                        .add("spuId", spuId)
                        .add("isManyPeople",isManyPeople)
                        .add("apiVersion", "1.1")
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))//获取rxsubject，监听生命周期
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SkuInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<SkuInfoBean> dataBean) {
                        // A non-zero code shows the server's message in a dialog on the given
                        // activity instead of passing any SKU data to the view.
                        if (dataBean.code == 0) {
                            mRootView.setSKUInfo(dataBean.data);
                        } else {
                            DialogUtils.showDialog(activity, new AlertDialog(activity, dataBean.msg, "我知道了", "", true, null));
                        }
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                });
    }
    /**
     * 上报点击埋点
     */
    private void insertData(String drawer_id, String drawer_name, String activity_url) {
        // Sends the "spt_yplb_hd_click" event with the drawer id, drawer name and link. Any
        // exception is printed and swallowed, so a failed analytics call does not interrupt the
        // tap.
        try {
            Map<String, Object> mapParams = new HashMap<>();
            mapParams.put("drawer_id", drawer_id);
            mapParams.put("drawer_name", drawer_name);
            mapParams.put("activity_url", activity_url);
            PribenixAgent.montiorSensors().track("spt_yplb_hd_click", ArmsUtils.warpMap(mapParams));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞状态显示
     */
    public void videoDetailLikeSelectShow(String filmId, String isLiked) {
        // Changes only the first row whose sub-list has exactly one entry with a matching filmId,
        // then stops. Example: likedCount 10 with isLiked "0" becomes 9 and isLiked becomes 0. A
        // non-numeric isLiked makes Integer.parseInt throw a NumberFormatException.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).list != null && dataList.get(i).list.size() == 1) {
                if (dataList.get(i).list.get(0).filmId.equals(filmId)) {
                    if (1 == Integer.parseInt(isLiked)) {
                        dataList.get(i).list.get(0).likedCount += 1;
                    } else {
                        dataList.get(i).list.get(0).likedCount -= 1;
                    }
                    dataList.get(i).list.get(0).isLiked = Integer.parseInt(isLiked);
                    ticketRecyclerTypeAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 不抽取的埋点
     */
    private void pointData(String schemeKey, String currentType, String or, String nextType, String paramsKey, String paramsValue) {
    }
}
