/*
 * Drives a list screen of the user's film tickets and their offline caches. It pages ticket data
 * from the model, turns each TicketBean into a PlayShowListItemEntity, pairs it with a CacheEntity
 * row from the local database and stores the whole list back for the user. Row clicks fan out to
 * downloading, cache clearing or ticket deletion, finish reporting, giving and playback, each
 * gated by network and ticket checks. mcachListener takes FilmCacheUtil download callbacks, finds
 * the row by ticket number, updates its cache fields, persists them and refreshes that position.
 * initDBHelper and initAdapter must run before getDataFromDB or getShowList, which use the adapter
 * and, in getDataFromDB, both DAOs without null checks.
 */
package com.pribenix.videohall.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.DataUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.XClickUtil;
import com.pribenix.baseplayer.bean.cache.SCacheConfig;
import com.pribenix.baseplayer.business.cache.FilmCacheUtil;
import com.pribenix.baseplayer.business.cache.RequestListener;
import com.pribenix.baseplayer.business.cache.SCacheListener;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.widget.SwipeMenuLayout;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.localdata.entity.CacheEntity;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.localdata.utils.PlayShowDaoUtils;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.MyTicketsBean;
import com.pribenix.videohall.bean.TicketBean;
import com.pribenix.videohall.mvp.contract.MyTicketsContract;
import com.pribenix.videohall.mvp.ui.adapter.MyTicketsAdapter;
import com.pribenix.videohall.mvp.ui.adapter.VideoHallAdapter;
import com.pribenix.videohall.widget.CacheAnimView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter scoped to the activity component, so the list, adapter and DAOs below live as long as
 * that screen.
 */
@ActivityScope
public class MyTicketsPresenter extends BasePresenter<MyTicketsContract.Model, MyTicketsContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    /**
     * Created by initDBHelper, or lazily by handleGetListSuccess when a page arrives before it.
     */
    private PlayShowDaoUtils playShowDaoUtils;
    private CacheDaoUtils cacheDaoUtils;
    /**
     * Key for every DAO query and for the userId stamped on new rows. Set from the login state in
     * initDBHelper or directly through setUserId.
     */
    private long userId;
    public static final String LOG_TAG = "MyTicketsPresenter";
    /**
     * The three codes below are what mHandler passes to FilmCacheUtil.onNetworkChange after the
     * 500 ms delay.
     */
    public static final int MSG_WIFI = 111;
    public static final int MSG_4G = 112;
    public static final int NETWORK_NO = 113;
    /**
     * Rows on screen. The adapter is built on this list and row positions from clicks, callbacks
     * and getViewByPosition are used as indexes into it, so the two must stay in step.
     */
    private List<PlayShowListItemEntity> mList = new ArrayList<>();
    private List<PlayShowListItemEntity> listItemEntityListTemp = new ArrayList<>();
    private MyTicketsAdapter mAdapter;
    private RecyclerView showRecyclerview;
    /**
     * Cache rows collected by initItemCacheStatus for one batch write. It is created once and only
     * appended to, so each page's batch update also rewrites every row gathered on earlier pages.
     */
    private List<CacheEntity> tempList;

    /**
     * ImageLoader and AppManager are accepted for injection but not kept; only the error handler
     * and Application are stored.
     */
    @Inject
    public MyTicketsPresenter(MyTicketsContract.Model model, MyTicketsContract.View rootView, RxErrorHandler handler,
                              Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Must run before clicks reach the adapter listener and before getDataFromDB, which call
     * cacheDaoUtils without a null check. When the login user id text is empty, userId keeps its
     * earlier value; non-numeric text makes Long.valueOf throw.
     */
    public void initDBHelper(Context context) {
        playShowDaoUtils = new PlayShowDaoUtils(context);
        cacheDaoUtils = new CacheDaoUtils(context);
        if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
            userId = Long.valueOf(BaseLoginUtil.getUserId());
        }
    }

    /**
     * The entity is read before the network check, so an out-of-range position fails even offline.
     * When offline the check shows its own toast and the method stops.
     */
    public void shareTicketModel(int mPosition) {
        PlayShowListItemEntity entity = mList.get(mPosition);

        if (checkNetState()) {
            return;
        }

        // A ticket with source 0 cannot be given; the view shows a tip dialog with a single OK
        // button instead of navigating.
        if (mList.get(mPosition).getSource() == 0) {
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.spec_visit_ticket_tips), ArmsUtils.getString(mApplication, R.string.alert_ok), null, true, null);
            return;
        }

        // skuId goes to the route as a string while ticketType and roomId go as ints. roomId is
        // always 0 for rows built by convertListData.
        String s = String.valueOf(mList.get(mPosition).getSkuId());

        ARouter.getInstance()
                .build("/ticket/GiveTicketActivity")
                .withString("skuId", s)
                .withInt("ticketType", entity.getTicketType())
                .withInt("roomId",entity.getRoomId())
                .navigation();
        HashMap map = new HashMap();
        map.put("type", "fyt");
        map.put("start", "fyt.ypsp");
        map.put("event", "1");
        map.put("skuid", entity.skuId + "");
        map.put("end", "sp");
    }

    /**
     * May be called more than once: the listener and RecyclerView reference are refreshed each
     * time, but the adapter and its click listener are created only on the first call.
     */
    public void initAdapter(RecyclerView showRecyclerview) {
        this.showRecyclerview = showRecyclerview;

        // Hooks this presenter into the shared FilmCacheUtil instance so download events for any
        // ticket reach the handlers below.
        FilmCacheUtil.getInstance().setsCacheListener(mcachListener);

        // Download progress calls notifyItemChanged many times a second; with change animations
        // on, each call would cross-fade the row.
        cancelDefaultAnimator(showRecyclerview);

        if (mAdapter == null) {
            mAdapter = new MyTicketsAdapter(mList);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int mPosition) {
                    // Positions can outlive the data, for example after a refresh cleared mList,
                    // so out-of-range clicks are dropped.
                    if (mList != null && mList.size() > 0 && mPosition < mList.size()) {
                        int id = view.getId();
                        PlayShowListItemEntity entity = mList.get(mPosition);
                        // Reloads the row's cache record from the database before any branch runs,
                        // so the handlers work on the stored cacheStatus rather than a stale
                        // in-memory copy.
                        List<CacheEntity> list = cacheDaoUtils.queryEntityByQueryBuilder(userId, entity.getTicketNo());
                        if (list != null && list.size() > 0) {
                            entity.setCacheEntity(list.get(0));
                        }
                        // Ignores a second click on the same view within 500 ms. The database
                        // refresh above has already run by then.
                        if (XClickUtil.isFastDoubleClick(view, 500)) {
                            return;
                        }

                        if (id == R.id.view_download_cache) {
                            handleClickCache(entity, mPosition);
                        } else if (id == R.id.tv_btn_clean_cache) {
                            handleCleanCache(entity, mPosition, adapter);
                        } else if (id == R.id.tv_btn_finish_play) {
                            // Finishing needs the network, a usable ticket and a status other than
                            // 2, checked in that order; checkNetState and checkHasAvailTicket show
                            // their own messages.
                            if (checkNetState()) {
                                return;
                            }

                            if (checkHasAvailTicket(mPosition)) {
                                return;
                            }

                            if (mList.get(mPosition).status == 2) {
                                return;
                            }

                            // getViewByPosition returns null when the row is not laid out;
                            // finishPlayClick checks for that before closing the swipe menu.
                            final SwipeMenuLayout viewByPosition = (SwipeMenuLayout) adapter.getViewByPosition(showRecyclerview, mPosition, R.id.sil_container);

                            finishPlayClick(mPosition, viewByPosition);

                            HashMap map = new HashMap();
                            map.put("type", "fyt");
                            map.put("start", "fyt.end");
                            map.put("event", "2");
                            map.put("skuid", entity.skuId + "");
                            map.put("end", "0");

                            mRootView.onClickItem(entity);

                            return;
                        } else if (id == R.id.iv_gift) {
                            shareTicketModel(mPosition);

                        } else if (id == R.id.iv_play) {
                            playVideo(mPosition);
                        }
                    }
                }
            });
            mRootView.setAdapter(mAdapter);
        }

    }

    /**
     * Turns off change animations on the list's item animator, which is cast to
     * SimpleItemAnimator.
     */
    private void cancelDefaultAnimator(RecyclerView showRecyclerview) {
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) showRecyclerview.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
    }

    /**
     * The delete-click point is reported before the network check, so it is sent even when the
     * action then stops offline.
     */
    private void handleCleanCache(PlayShowListItemEntity mPlayShowListItemEntity, int mPosition, BaseQuickAdapter adapter) {
        FilmCacheUtil.getInstance().reportPoint("download_event_cacheDeleteClick", mPlayShowListItemEntity.ticketNo
                , mPlayShowListItemEntity.skuId, 200, null);

        if (checkNetState()) {
            return;
        }
        final SwipeMenuLayout viewByPosition = (SwipeMenuLayout) adapter.getViewByPosition(showRecyclerview, mPosition, R.id.sil_container);

        // Rows with status 6, 2 or 4 are deleted from the server through ticketDelete; any other
        // status only clears the local film cache through cleanCacheClick.
        if (mPlayShowListItemEntity.status == 6 || mPlayShowListItemEntity.status == 2 || mPlayShowListItemEntity.status == 4) {
            viewByPosition.smoothClose();
            ticketDelete(mPlayShowListItemEntity.getTicketNo(), mPosition);

            HashMap map = new HashMap();
            map.put("type", "fyt");
            map.put("start", "fyt.del");
            map.put("event", "2");
            map.put("skuid", mPlayShowListItemEntity.skuId + "");
            map.put("end", "0");
        } else {
            cleanCacheClick(mList.get(mPosition), viewByPosition);

            HashMap map = new HashMap();
            map.put("type", "fyt");
            map.put("start", "fyt.schc");
            map.put("event", "2");
            map.put("skuid", mPlayShowListItemEntity.skuId + "");
            map.put("end", "0");
        }
    }

    /**
     * A fully cached ticket is left alone and no network means only a toast. Otherwise the view is
     * asked for permission, and onRequestPermissionSuccess is what starts the download for that
     * row.
     */
    private void handleClickCache(PlayShowListItemEntity mPlayShowListItemEntity, int mPosition) {
        if (FilmCacheUtil.getInstance().isCacheComplete(mPlayShowListItemEntity.ticketNo)) {
            return;
        }

        if (!NetUtils.isNetworkAvailable(mApplication)) {
            ToastUtil.showToast(mApplication, R.string.no_available_net_cache);
            return;
        }

        HashMap map = new HashMap();
        map.put("type", "fyt");
        map.put("start", "fyt.hc");
        map.put("event", "2");
        map.put("end", "0");
        map.put("skuid", mPlayShowListItemEntity.skuId + "");
        mRootView.requestPermission(mList.get(mPosition));
    }

    /**
     * RetryWithDelay(2, 2) retries a failed request up to two times, two seconds apart. The deleted
     * ticket's row is looked up again at reply time, since the list may have changed after the
     * click.
     */
    private void ticketDelete(String ticketNo, final int mPosition) {

        // Work is subscribed on the io scheduler and results arrive on the main thread. doFinally
        // hides the loading view whether the call succeeds, fails or is disposed by the lifecycle
        // binding.
        mModel.ticketDelete(new GetParamsUtill().add("ticketNo", ticketNo).getParams()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean listBaseDataBean) {
                        // A null body or a non-zero code leaves the list as it is, with no
                        // message.
                        if (listBaseDataBean == null || listBaseDataBean.code != 0) {
                            return;
                        }
                        if (mAdapter != null) {
                            int index = mList.indexOf(getItemEntityFromTicetNum(ticketNo));
                            if (index >= 0) {
                                mAdapter.remove(index);
                            }
                            // A full refresh follows the removal so later rows get new positions
                            // and their click indexes match mList again.
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Offline playback is allowed only when checkFileIsDownload reports the ticket fully cached.
     * The usable-ticket check runs next and may stop with its own dialog.
     */
    private void playVideo(int mPosition) {
        if (!NetUtils.isNetworkAvailable(mApplication) && !checkFileIsDownload(mPosition)) {
            ToastUtil.showToast(mApplication, R.string.no_available_net);
            return;
        }
        if (checkHasAvailTicket(mPosition)) {
            return;
        }
        CacheEntity entity = cacheDaoUtils.queryEntityByQueryBuilderUnique(userId, mList.get(mPosition).ticketNo);
        // When the cache record names this ticket as finished while offline, the user is asked
        // first and the right button reports completion through ticketProgress instead of opening
        // the player.
        if (entity != null && entity.noneNetPlayCompleteTicketNo != null && entity.noneNetPlayCompleteTicketNo.equals(mList.get(mPosition).ticketNo)) {
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.ticket_is_used),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y),
                    false, new AlertDialog.ClickListener() {
                        @Override
                        public void onRightClick() {
                            ticketProgress(mPosition);
                        }

                        @Override
                        public void onLeftClick() {
                        }
                    });
        } else {
            // All downloads are paused before the player opens. roomId is passed as text, so a row
            // from convertListData sends "0".
            FilmCacheUtil.getInstance().pauseAll();
            PlayShowListItemEntity entity1 = mList.get(mPosition);
            String s = String.valueOf(mList.get(mPosition).getRoomId());
            startTestActivity(entity1.getTicketNo(),
                    entity1.skuId + "", s, entity1.getFilmId());

            HashMap map = new HashMap();
            map.put("type", "fyt");
            map.put("start", "fyt.fy");
            map.put("event", "1");
            map.put("end", "gy");
        }
    }

    /**
     * Opens the player route with the ticket number, skuId, roomId and filmId as strings.
     */
    private void startTestActivity(String ticketNum,
                                   String skuId, String roomId, String filmId) {
        ARouter.getInstance().build("/player/VideoDetailActivity")
                .withString("ticketNum", ticketNum).withString("skuId", skuId)
                .withString("roomId", roomId).withString("filmId", filmId)
                .navigation();
    }

    /**
     * Returns true, after showing a dialog, when the status is not 0, 1 or 5 and availableNum is 0
     * or less. Example: status 3 with availableNum 0 gives true, status 1 with availableNum 0
     * gives false, and an out-of-range position gives false.
     */
    private boolean checkHasAvailTicket(int position) {
        if (mList != null && position < mList.size()) {
            int status = mList.get(position).status;
            if (status != 0 && status != 1 && status != 5 && mList.get(position).availableNum <= 0) {
                mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.no_available_ticket),
                        ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                        ArmsUtils.getString(mApplication, R.string.go_buy),
                        false, new AlertDialog.ClickListener() {
                            @Override
                            public void onRightClick() {
                                // The buy button only posts MAIN_PAGE_TO_BUY on the default
                                // EventBus; whoever subscribes handles the navigation.
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.MAIN_PAGE_TO_BUY, null, null));
                            }

                            @Override
                            public void onLeftClick() {
                            }
                        });
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the caller should stop: the network is unavailable and a toast has been
     * shown. false means the network is available.
     */
    public boolean checkNetState() {
        if (!NetUtils.isNetworkAvailable(mApplication)) {
            ToastUtil.showToast(mApplication, R.string.no_available_net);
            return true;
        }
        return false;
    }

    /**
     * Closes the swipe menu when its view exists, then asks FilmCacheUtil to delete this ticket's
     * film cache with false as the second argument; the automatic deletions elsewhere pass true.
     */
    private void cleanCacheClick(PlayShowListItemEntity itemEntity, SwipeMenuLayout swipeMenuLayout) {

        if (swipeMenuLayout != null) {
            swipeMenuLayout.smoothClose();
        }

        FilmCacheUtil.getInstance().deleteFilmCach(itemEntity.ticketNo, false);
    }

    /**
     * Every callback that names a ticket is handled on a row looked up by ticket number, so events
     * for tickets not in mList are ignored by those handlers.
     */
    private SCacheListener mcachListener = new SCacheListener() {
        @Override
        public void onUpdate(String ticketNumber, long current, long total) {
            LogUtils.i(TAG, "onUpdate " + ticketNumber + " , " + current + " , " + total);
            handleUpdate(ticketNumber, current, total);
        }

        @Override
        public void onConnect(String ticketNumber, boolean isConnect) {

            LogUtils.i(TAG, "onConnect " + isConnect);
            if (isConnect) {
                handleConnect(ticketNumber);
            } else {
                // A disconnect changes no row directly; it posts NEED_REFRESH_PLAYSHOW_PAGE_DATA
                // so the page data is reloaded.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
            }
        }

        @Override
        public void onCompleted(String tickeNumber, int latestProgress) {
            LogUtils.i(TAG, "onCompleted " + tickeNumber);
            handleComplete(tickeNumber, latestProgress);
        }

        @Override
        public void onStart(String ticketNumber) {
            LogUtils.i(TAG, "onStart " + ticketNumber);
            handleOnStart(ticketNumber);
        }

        @Override
        public void onPause(String ticketNumber, long current, long total) {

            LogUtils.i(TAG, "onPause " + ticketNumber + " , " + current + " , " + total);

            handleOnPause(ticketNumber, current, total);
        }

        @Override
        public void onRequest4GDownload(RequestListener requestListener) {
            // Mobile-data downloads are granted without asking; the actual allowance comes from
            // onRequestConfig.
            requestListener.onGrant();
        }

        @Override
        public void onErro(int erroCode, String detailCode, String msg, Object obj, boolean isSilence) {
            handleCacheErro(erroCode, detailCode, msg, obj, isSilence);
        }

        @Override
        public SCacheConfig onRequestConfig() {
            // isAllow4g comes from the IS_ALLOW_4G preference, false when unset, and is4gNeedAsk
            // is always false, so the user is never prompted from here.
            Boolean b = BaseSharePreferenceUtill.getBooleanData(mContext, "IS_ALLOW_4G", false);
            SCacheConfig config = new SCacheConfig();
            config.isAllow4g = b;
            config.is4gNeedAsk = false;
            return config;
        }

        @Override
        public void onRequestAllowDelete(RequestListener requestListener) {
            showDeleteSureDidalog(requestListener);
        }

        @Override
        public void onRequestWifiAutoDoanload(RequestListener requestListener) {
            // Automatic Wi-Fi downloads are granted only while the view reports itself in the
            // foreground, otherwise rejected.
            if (mRootView.isForgroud()) {
                requestListener.onGrant();
            } else {
                requestListener.onReject();
            }
        }

        @Override
        public void onShowLoading() {
            if (mRootView != null) {
                mRootView.showLoading();
            }
        }

        @Override
        public void onDismissLoading() {
            if (mRootView != null) {
                mRootView.hideLoading();
            }
        }

        @Override
        public void onInfo(int code, Object extra, boolean isSilence) {
            handleOnInfo(code, extra, isSilence);
        }
    };

    /**
     * Asks the user before a cache is deleted: the left button rejects and the right button grants
     * the pending request.
     */
    private void showDeleteSureDidalog(final RequestListener requestListener) {
        mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.clear_cache_alert_info),
                ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y),
                false, new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {
                        requestListener.onReject();
                    }

                    @Override
                    public void onRightClick() {
                        requestListener.onGrant();
                    }
                });
    }

    /**
     * Closes the row's swipe menu, then asks for confirmation only while playProgress is below
     * filmLength. Example: 3000 against 5400 shows the dialog and the right button reports
     * completion; 5400 against 5400 does nothing more.
     */
    private void finishPlayClick(final int position, SwipeMenuLayout swipeMenuLayout2) {
        if (swipeMenuLayout2 != null) {
            swipeMenuLayout2.smoothClose();
        }
        if (mList.get(position).playProgress < mList.get(position).filmLength) {
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.finish_play_alert_info),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y),
                    false, new AlertDialog.ClickListener() {
                        @Override
                        public void onRightClick() {
                            ticketProgress(position);
                        }

                        @Override
                        public void onLeftClick() {
                        }
                    });
        }
    }

    /**
     * Fills the list from the rows stored for userId, without a network call. If the query returns
     * null the method returns before onRefreshFinish, so the view is not told the refresh ended.
     */
    public void getDataFromDB() {
        List<PlayShowListItemEntity> list = playShowDaoUtils.queryEntityByQueryBuilderUserId(userId);
        if (list != null) {
            for (PlayShowListItemEntity entity : list) {
                List<CacheEntity> cacheList = cacheDaoUtils.queryEntityByQueryBuilder(userId, entity.ticketNo);
                // A stored cache row is reused only when both its skuId and its userId match the
                // ticket. Otherwise a new row for the ticket is inserted and attached.
                if (cacheList != null && cacheList.size() > 0 && entity.skuId.equals(cacheList.get(0).skuId) && entity.userId.equals(cacheList.get(0).userId)) {
                    entity.setCacheEntity(cacheList.get(0));
                    // The larger of the stored cache progress and the row's own progress wins.
                    // Example: cachePlayProgress 1200 and playProgress 900 give 1200.
                    entity.playProgress = entity.cacheEntity.cachePlayProgress > entity.playProgress ? entity.cacheEntity.cachePlayProgress : entity.playProgress;
                    // A stored cacheStatus of 2 is shown as 3 when the list is rebuilt from the
                    // database.
                    if (entity.getCacheEntity().cacheStatus == 2) {
                        entity.getCacheEntity().cacheStatus = 3;
                    }
                } else {
                    CacheEntity entity1 = new CacheEntity();
                    entity1.skuId = entity.getSkuId();
                    entity1.userId = userId;
                    entity1.ticketNo = entity.getTicketNo();
                    cacheDaoUtils.insertCacheEntityItemEntity(entity1);
                    entity.setCacheEntity(entity1);
                }

                long unplayableTimeStamp = entity.unplayableTimeStamp;
                long currentTimeMillis = System.currentTimeMillis();
                // A row with status 6, or whose unplayableTimeStamp is at or before now, gets
                // cacheStatus 1 and its local film cache deleted. A stored timestamp of 0 always
                // counts as passed.
                if ((entity.status == 6 || currentTimeMillis >= unplayableTimeStamp) && entity.getCacheEntity() != null) {
                    entity.getCacheEntity().cacheStatus = 1;
                    FilmCacheUtil.getInstance().deleteFilmCach(entity.ticketNo, true);
                }
            }
            // mList is emptied right before addData so the stored rows replace whatever was shown.
            mList.clear();
            mAdapter.addData(list);
            if (mRootView != null) {
                // The footer is hidden in every case; a single row additionally asks the view for
                // its temporary foot view.
                if (list.size() == 0) {
                    mRootView.showEmptyView(false);
                    mAdapter.getFooterLayout().setVisibility(View.GONE);
                } else {
                    if (list.size() == 1) {
                        mAdapter.getFooterLayout().setVisibility(View.GONE);
                        mRootView.isShowTempFootView(true);
                    } else {
                        mRootView.isShowTempFootView(false);
                        mAdapter.getFooterLayout().setVisibility(View.GONE);
                    }
                    mRootView.showSuccessView();
                }
                mRootView.onRefreshFinish();
            }
        }
    }

    /**
     * Does nothing without a logged-in user. The loading view is shown only for non-refresh loads,
     * and doFinally ends the refresh and hides that loading view on every outcome.
     */
    public void getShowList(final int offsetIndex, final boolean isRefresh) {
        if (!BaseLoginUtil.haveUser()) {
            return;
        }
        if (!isRefresh) {
            mRootView.showLoading();
        }
        mModel.getVideoHallList(
                new GetParamsUtill().add("page", String.valueOf(offsetIndex)).getParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRootView != null) {
                            mRootView.onRefreshFinish();
                            if (!isRefresh) {
                                mRootView.hideLoading();
                            }
                        }
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MyTicketsBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<MyTicketsBean> baseDataBean) {
                        handleGetListSuccess(baseDataBean, isRefresh);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network or parsing failures go to the shared error handler first, then
                        // the view switches to its error state.
                        super.onError(t);
                        mRootView.showErrorView();
                    }
                });

    }

    /**
     * A null body is ignored and a non-zero code shows the error view. A page is processed only
     * when data, its list and mContext are all present.
     */
    private void handleGetListSuccess(BaseDataBean<MyTicketsBean> baseDataBean, boolean isRefresh) {
        if (baseDataBean == null) {
            return;
        }
        if (baseDataBean.code != 0) {
            mRootView.showErrorView();
            return;
        }

        if (baseDataBean.data != null && baseDataBean.data.getList() != null && mContext != null) {
            // A refresh empties mList before conversion, so duplicate filtering in convertListData
            // then compares against nothing; a load-more keeps earlier rows and filters against
            // them.
            if (isRefresh) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mRootView.onRefreshComplete();
            } else {
                mRootView.onLoadMoreComplete();
            }

            if (playShowDaoUtils == null) {
                playShowDaoUtils = new PlayShowDaoUtils(mContext);
            }
            // All stored rows for the user are deleted here and written back from mList at the
            // end, so the table mirrors the on-screen list after each page.
            playShowDaoUtils.deleteEntityInTxByQueryBuilderUserId(userId);

            List<PlayShowListItemEntity> list = convertListData(baseDataBean.data.list, baseDataBean.data.list.size());

            // isEnd 0 means more pages exist; the same flag is passed inverted to
            // getShowListSuccess below.
            mRootView.hasMoreData(baseDataBean.data.getIsEnd() == 0 ? true : false);

            // An empty first page shows the empty view and returns early, leaving the user's
            // stored rows deleted and nothing inserted.
            if (list != null && list.size() == 0 && isRefresh == true) {
                mRootView.showEmptyView(false);
                return;
            }

            for (int i = 0; i < list.size(); i++) {
                final PlayShowListItemEntity entity = list.get(i);
                if (cacheDaoUtils == null) {
                    cacheDaoUtils = new CacheDaoUtils(mContext);
                }
                // A row with a stored cache record takes the larger progress as in getDataFromDB.
                // Otherwise a new record with cacheStatus 1 is inserted and attached;
                // initItemCacheStatus then overwrites its status and percent from FilmCacheUtil.
                CacheEntity entity1 = cacheDaoUtils.queryEntityByQueryBuilderUnique(userId, entity.ticketNo);
                if (entity1 != null && entity != null) {
                    entity.setCacheEntity(entity1);
                    entity.playProgress = entity.cacheEntity.cachePlayProgress > entity.playProgress ? entity.cacheEntity.cachePlayProgress : entity.playProgress;
                } else {
                    CacheEntity entity2 = new CacheEntity();
                    entity2.skuId = entity.getSkuId();
                    entity2.userId = userId;
                    entity2.ticketNo = entity.getTicketNo();
                    entity2.cacheStatus = 1;
                    cacheDaoUtils.insertCacheEntityItemEntity(entity2);
                    entity.setCacheEntity(entity2);
                }

                initItemCacheStatus(entity);
            }

            // Writes all collected cache records in one transaction after the loop.
            if (tempList != null) {
                cacheDaoUtils.updateInTxEntity(tempList);
            }

            mAdapter.addData(list);
            // Runs after addData, so every loaded row, this page's included, is walked.
            deleteFilmCach();
            // The adapter receives the time this page was applied.
            mAdapter.setGetTime(System.currentTimeMillis());
            mRootView.showSuccessView();

            mRootView.getShowListSuccess(mList, baseDataBean.data.getIsEnd() == 1 ? true : false);
            // Inserts the whole of mList, earlier pages included, to match the delete above.
            playShowDaoUtils.insertMultPlayShowListItemEntity(mList);
        }
    }

    /**
     * Takes status and percent from FilmCacheUtil. A status of 2 while nothing is downloading
     * becomes 3. Example: getCachStatus returns 2 and isDownloading is false, so 3 is stored; with
     * isDownloading true it stays 2.
     */
    private void initItemCacheStatus(PlayShowListItemEntity entity) {
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        int cachStatus = FilmCacheUtil.getInstance().getCachStatus(entity.ticketNo);
        boolean downloading = FilmCacheUtil.getInstance().isDownloading();
        if (cachStatus == 2 && !downloading) {
            entity.getCacheEntity().cacheStatus = 3;
        } else {
            entity.getCacheEntity().cacheStatus = cachStatus;
        }
        entity.getCacheEntity().cachePercent = FilmCacheUtil.getInstance().getDownloadProgress(entity.ticketNo);

        tempList.add(entity.cacheEntity);
    }

    /**
     * Tickets that VideoHallAdapter reports as completed are skipped; any other ticket number is
     * handed to FilmCacheUtil.put.
     */
    private void adJustCache(PlayShowListItemEntity entity) {
        if (VideoHallAdapter.isTicketCompeleted(entity)) {
            return;
        }

        FilmCacheUtil.getInstance().put(entity.getTicketNo());
    }

    private List<PlayShowListItemEntity> convertListData(List<TicketBean> itemBeanList, int listNum) {
        List<PlayShowListItemEntity> list = new ArrayList<>();
        // Skip a ticket already held in the list; later tickets are still added
        for (TicketBean beans : itemBeanList) {
            if (mList != null && getItemEntityFromTicetNum(beans.ticketNo) != null) {
                continue;
            }

            // Server fields are copied as they come; fields with no server source get fixed
            // values, such as roomId 0 and playProgressType 1.
            PlayShowListItemEntity entity = new PlayShowListItemEntity();
            entity.userId = userId;
            entity.availableNum = beans.availableNum;
            entity.playProgress = beans.playProgress;
            entity.firstPlayProgress = "0";
            entity.source = beans.source;
            entity.status = beans.status;
            entity.total = beans.totalNum;
            entity.ticketNo = beans.ticketNo;
            entity.filmLength = beans.skuInfo.filmLength;
            entity.skuId = beans.skuInfo.skuId;
            entity.filmName = beans.skuInfo.filmName;
            entity.unplayableTime = beans.skuInfo.unplayableTime;
            entity.unplayableTimeStamp = beans.skuInfo.unplayableTimeStamp;
            entity.playableTime = beans.skuInfo.playableTime;
            entity.schedule = beans.skuInfo.schedule;
            entity.filmPosterUrl = beans.skuInfo.filmPosterUrl;
            entity.filmVersion = beans.skuInfo.filmLanguage;
            entity.resolution = beans.skuInfo.resolution;
            entity.cacheFlag = beans.enableCache == 1;
            entity.isNarrator = beans.skuInfo.isNarrator;
            entity.scheduleCode = beans.skuInfo.scheduleCode;

            entity.fieldType = 0;
            entity.sourceImg = beans.skuInfo.filmPosterUrl;

            entity.pageType = "0";
            entity.narratorTitle = beans.skuInfo.narratorTitle;
            entity.countdown = beans.skuInfo.countdown;
            entity.filmStatus = beans.skuInfo.status;
            entity.ticketUpdateTimeStr = beans.skuInfo.unplayableTime;
            entity.spuId = beans.skuInfo.spuId;

            entity.activeStartTime = "0";
            entity.roomUserName = "";
            entity.roomUserImg = "";
            entity.roomUserAbstract = "";
            entity.subject = "";
            entity.myViewing = "";
            entity.activePlayTime = "";
            entity.activeButton = "";
            entity.playProgressType = 1;
            entity.roomPlayProgressType = "0";
            entity.myPlayProgress = beans.playProgress;
            entity.checkStatus = beans.checkStatus;
            entity.userName = "";
            // ticketType is filled from scheduleCode, the same value as the scheduleCode field
            // above.
            entity.ticketType = beans.skuInfo.scheduleCode;
            entity.usableNum = 0;
            entity.activeStatus = 0;
            entity.roomId = 0;
            entity.activeCountdown = 0L;
            entity.activePlayStatus = 0;
            // listNum is the size of the server page passed in, counted before duplicates were
            // skipped, so it can exceed the number of rows returned.
            entity.listNum = listNum;
            entity.friendImage = "";
            entity.friendNickName = "";
            entity.appointStatus = 0;

            list.add(entity);
        }
        return list;
    }

    /**
     * Walks every row in mList: rows with status 6 and a cache record have their local film cache
     * deleted, and every row, deleted or not, then goes through adJustCache.
     */
    private void deleteFilmCach() {
        if (mList == null || mList.size() == 0) {
            return;
        }

        for (PlayShowListItemEntity entity : mList) {
            if (entity.status == 6 && entity.getCacheEntity() != null) {
                FilmCacheUtil.getInstance().deleteFilmCach(entity.ticketNo, true);
            }
            adJustCache(entity);
        }
    }

    /**
     * Posts a page refresh only when the ticket is still in the list.
     */
    private void pointCleanCache(String ticketNo) {
        if (getItemEntityFromTicetNum(ticketNo) == null) {
            return;
        }

        EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
    }

    /**
     * Reports the ticket as finished, with reportType 4 and the row's current playProgress.
     * Nothing is sent for a row with an empty ticket number.
     */
    private void ticketProgress(int position) {
        final String ticketNo = mList.get(position).ticketNo;
        if (TextUtils.isEmpty(ticketNo)) {
            return;
        }

        final int finalPosition = position;

        int playProgress = mList.get(finalPosition).playProgress;
        final PlayShowListItemEntity itemEntity = mList.get(finalPosition);

        mRootView.showLoading();

        // Retries up to two times, two seconds apart, and the loading view shown above is hidden
        // in doFinally.
        mModel.ticketProgress(new GetParamsUtill().add("ticketNo", ticketNo)
                .add("reportType", "4").add("playProgress", String.valueOf(playProgress)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        // On code 0 the finish is broadcast as PLAY_FINISH with the ticket number
                        // and skuId, and the stored cache progress for the ticket is reset to 0
                        // with the flag true.
                        if (baseDataBean.code == 0) {
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.PLAY_FINISH, ticketNo, String.valueOf(itemEntity.skuId)));
                            cacheDaoUtils.updateCacheProgress(userId, ticketNo, 0, true);
                            LogUtils.d("上报放映完成成功");
                            HashMap map = new HashMap();
                            map.put("type", "fyt");
                            map.put("start", "fyt.end.suc");
                            map.put("event", "2");
                            map.put("end", "0");
                            map.put("skuid", itemEntity.skuId + "");
                        } else {
                            // Any other code shows the server's message in a dialog, which needs
                            // mContext to be an Activity for the cast.
                            DialogUtils.showDialog((Activity) mContext, new AlertDialog(mContext, baseDataBean.msg, mApplication.getString(R.string.alert_ok), "", true, null));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Empties the rows and refreshes the adapter; stored rows are not touched here.
     */
    public void logout() {
        if (mList != null) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the presenter. Every
     * message's what value is forwarded to FilmCacheUtil.onNetworkChange and reported as
     * unhandled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            FilmCacheUtil.getInstance().onNetworkChange(msg.what);
            return false;
        }
    });

    /**
     * Each network change waits 500 ms before notifying FilmCacheUtil. Calls are not merged, so
     * three quick changes deliver three messages in order.
     */
    public void onChangeToWiFi() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_WIFI);
            }
        }, 500);
    }

    public void onNetworkNo() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(NETWORK_NO);
            }
        }, 500);
    }

    public void onChangeTo4G() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_4G);
            }
        }, 500);
    }

    /**
     * Only tickets present in mList are handled. The local cache is deleted in every such case,
     * but the page refresh is posted only when the network is available.
     */
    public void onPlayFinish(String ticketNo, boolean isNetAvailable) {
        if (TextUtils.isEmpty(ticketNo)) {
            return;
        }
        if (getItemEntityFromTicetNum(ticketNo) == null) {
            return;
        }

        FilmCacheUtil.getInstance().deleteFilmCach(ticketNo, true);

        LogUtils.d("=====观影完毕,删除缓存成功==========");

        if (isNetAvailable) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
        }
    }

    /**
     * Nothing is shown after onDestroy has cleared mApplication. The left button just closes the
     * dialog and the right one opens the settings route.
     */
    private void showNotAllow4GAlert() {
        if (mApplication == null) {
            return;
        }
        mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.not_allow_4g_alert_info),
                ArmsUtils.getString(mApplication, R.string.not_allow_4g_alert_only_wifi),
                ArmsUtils.getString(mApplication, R.string.not_allow_4g_alert_only_go_setting),
                false, new AlertDialog.ClickListener() {
                    @Override
                    public void onRightClick() {
                        ARouter.getInstance().build("/user/SettingActivity").navigation();
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
    }

    /**
     * Starts the download for this single ticket and sku once the view has the permission it asked
     * for.
     */
    public void onRequestPermissionSuccess(PlayShowListItemEntity itemEntity) {
        FilmCacheUtil.getInstance().startOne(itemEntity.ticketNo, itemEntity.skuId);
    }

    /**
     * true when FilmCacheUtil holds a complete cache for the row's ticket.
     */
    private boolean checkFileIsDownload(int position) {
        return FilmCacheUtil.getInstance().isCacheComplete(mList.get(position).ticketNo);
    }

    /**
     * Used when a download is requested from the player; a ticket that is not in mList is ignored.
     */
    public void fromPlayPageDownload(String ticketNo) {
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(ticketNo);
        if (itemEntityFromTicetNum != null) {
            mRootView.requestPermission(itemEntityFromTicetNum);
        }
    }

    /**
     * Looks the stored row up by ticketNo through the query named for skuId, and posts a page
     * refresh only when that row has a cache record.
     */
    public void updateDbProgress(int playProgress, String ticketNo) {
        PlayShowListItemEntity entity = playShowDaoUtils.queryEntityByQueryBuilderUserIdBySkuId(userId, ticketNo);
        if (entity != null && entity.cacheEntity != null) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
        }
    }

    /**
     * Drops the error handler and Application references; later calls that reach mApplication then
     * see null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Marks the row's cache as 3, refreshes its position and persists it; current and total are
     * only logged by the listener.
     */
    private void handleOnPause(String tickeNumber, long current, long total) {
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(tickeNumber);
        if (itemEntityFromTicetNum == null) {
            return;
        }

        itemEntityFromTicetNum.cacheEntity.cacheStatus = 3;
        mAdapter.notifyItemChanged(mList.indexOf(itemEntityFromTicetNum));

        cacheDaoUtils.updateEntity(itemEntityFromTicetNum.cacheEntity);
    }

    /**
     * Sets cacheStatus 4 and percent 100, persists, then refreshes the row. The page refresh event
     * is posted only when the row's animation view exists, after its end animation finishes.
     */
    private void handleComplete(String tickeNumber, int latestProgress) {
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(tickeNumber);

        if (itemEntityFromTicetNum == null) {
            return;
        }
        itemEntityFromTicetNum.cacheEntity.cacheStatus = 4;
        itemEntityFromTicetNum.cacheEntity.cachePercent = 100;
        int indexOf = mList.indexOf(itemEntityFromTicetNum);
        cacheDaoUtils.updateEntity(itemEntityFromTicetNum.cacheEntity);
        mAdapter.notifyItemChanged(indexOf);
        CacheAnimView viewByPosition = (CacheAnimView) mAdapter.getViewByPosition(showRecyclerview, indexOf, R.id.cache_animview);
        if (viewByPosition != null) {
            viewByPosition.end();
            viewByPosition.setLoadAnimCompleteEndListener(new CacheAnimView.LoadAnimCompleteEndListener() {
                @Override
                public void completeEnd() {
                    try {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
        // The final progress is saved only with a logged-in user and a positive value, through a
        // new CacheDaoUtils keyed by the login user id rather than the userId field.
        if (BaseLoginUtil.haveUser()) {
            if (latestProgress > 0) {
                CacheDaoUtils cacheDaoUtils = new CacheDaoUtils(mContext);
                cacheDaoUtils.updateCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), tickeNumber, latestProgress, false);
            }
        }

    }

    /**
     * Percent is computed in float and truncated. Example: 250 of 1000 gives 25.0, stored as 25. A
     * total of 0 gives NaN for 0 of 0, cast to 0, or Infinity for positive current, cast to
     * Integer.MAX_VALUE.
     */
    private void handleUpdate(String ticketNumber, long current, long total) {
        int i = (int) ((float) current / (float) total * 100);
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(ticketNumber);

        if (itemEntityFromTicetNum == null) {
            return;
        }
        itemEntityFromTicetNum.cacheEntity.cachePercent = i;
        // The record is persisted before cacheStatus is set to 2, so the stored status is the one
        // it held before this update.
        cacheDaoUtils.updateEntity(itemEntityFromTicetNum.cacheEntity);
        itemEntityFromTicetNum.cacheEntity.cacheStatus = 2;
        mAdapter.notifyItemChanged(mList.indexOf(itemEntityFromTicetNum));
    }

    /**
     * A connected download marks the row's cache as 2, refreshes the row and persists the record.
     */
    private void handleConnect(String ticketNumber) {
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(ticketNumber);

        if (itemEntityFromTicetNum == null) {
            return;
        }

        itemEntityFromTicetNum.cacheEntity.cacheStatus = 2;
        mAdapter.notifyItemChanged(mList.indexOf(itemEntityFromTicetNum));
        cacheDaoUtils.updateEntity(itemEntityFromTicetNum.cacheEntity);
    }

    /**
     * A started download is reported to the view as a click on that row.
     */
    private void handleOnStart(String ticketNumber) {
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(ticketNumber);

        if (itemEntityFromTicetNum == null) {
            return;
        }
        mRootView.onClickItem(itemEntityFromTicetNum);
    }

    /**
     * Linear scan of mList returning the first row whose ticket number equals the argument; a null
     * argument matches nothing and returns null.
     */
    private PlayShowListItemEntity getItemEntityFromTicetNum(String ticketNumber) {
        for (PlayShowListItemEntity entity : mList) {
            if (entity.getTicketNo().equals(ticketNumber)) {
                return entity;
            }
        }
        return null;
    }

    private void handleOnInfo(int code, Object extra, boolean isSilence) {
        switch (code) {
            // The mobile-data download toast ignores isSilence and is always shown.
            case FilmCacheUtil.INFO_4G_DOWNLOAD:
                // extra must be numeric text, or Long.parseLong throws. The value is formatted with
                // byte2FitSize.
                ToastUtil.showToast(mContext, mApplication.getString(R.string.allow_4g_toast_info, DataUtils.byte2FitSize(Long.parseLong(extra.toString()))));
                break;
            case FilmCacheUtil.INFO_WIFI_AUTO_DOWNLOAD:
                if (!isSilence) {
                    ToastUtil.showToast(mContext, R.string.change_wifi_toast_info);
                }
                break;
            // Pause and automatic stop for lost network show the same message, each suppressed
            // when silent.
            case FilmCacheUtil.INFO_NO_NET_PAUSE:
                if (!isSilence) {
                    ToastUtil.showToast(mContext, R.string.connect_net_error);
                }
                break;
            case FilmCacheUtil.INFO_NO_NET_AUTO_STOP:
                if (!isSilence) {
                    ToastUtil.showToast(mContext, R.string.connect_net_error);
                }
                break;
            case FilmCacheUtil.INFO_DELETE_SUCCESS:
                if (!isSilence) {
                    ToastUtil.showToast(mContext, R.string.clean_cache_success);
                }
                // Here extra is a ticket number and must be non-null.
                pointCleanCache(extra.toString());
                PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(extra.toString());

                // A ticket no longer in the list returns from the whole method, so its record is
                // not reset or persisted.
                if (itemEntityFromTicetNum == null) {
                    return;
                }
                itemEntityFromTicetNum.cacheEntity.cachePercent = 0;
                itemEntityFromTicetNum.cacheEntity.cacheStatus = 1;
                mAdapter.notifyItemChanged(mList.indexOf(itemEntityFromTicetNum));
                cacheDaoUtils.updateEntity(itemEntityFromTicetNum.cacheEntity);
                break;
            // Download refused on mobile data; the dialog offers the settings screen.
            case FilmCacheUtil.INFO_4G_NOT_ALLOW_DWONLOAD:
                showNotAllow4GAlert();
                break;
            default:
                break;
        }
    }

    /**
     * Every branch suppresses its toast when isSilence is true. The first listed code shows a
     * fixed message; the second hands obj's text to pointCacheDoneErro, so obj must be non-null,
     * then shows msg; all others show msg.
     */
    private void handleCacheErro(int erroCode, String detailCode, String msg, Object obj, boolean isSilence) {
        switch (erroCode) {
            case 502001006:
                if (!isSilence) {
                    ToastUtil.showToast(mApplication, R.string.without_cache);
                }
                break;
            case 502001007:
                pointCacheDoneErro(obj.toString());
                if (!isSilence) {
                    ToastUtil.showToast(mApplication, msg);
                }
                break;
            default:
                if (!isSilence) {
                    ToastUtil.showToast(mApplication, msg);
                }
                break;
        }
    }

    private void pointCacheDoneErro(String ticketNo) {

    }
}
