/*
 * Presenter for a list of tickets in a RecyclerView, kept in mList and shown through
 * TicketFolderKOLAdapter. Rows come either from the network page by page (getShowList, then
 * handleGetListSuccess) or from the local database (getDataFromDB), and each row is paired with a
 * CacheEntity row that tracks its download. Row taps go to one listener in initAdapter, which
 * leads to download, delete, finish, give, check-in or play actions; most actions ask the view for
 * a confirming dialog first. Download progress returns through mcachListener, which finds the row
 * by ticket number, updates its CacheEntity, saves it and refreshes that row. Call initDBHelper
 * and initAdapter before loading data, because the loaders use both DAOs and mAdapter.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderKOLContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.TicketFolderKOLAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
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
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.baseplayer.bean.cache.SCacheConfig;
import com.pribenix.baseplayer.business.cache.FilmCacheUtil;
import com.pribenix.baseplayer.business.cache.RequestListener;
import com.pribenix.baseplayer.business.cache.SCacheListener;
import com.pribenix.baseplayer.utils.SFileUtils;
import com.pribenix.baseui.bean.VideoHallListBean;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.widget.SwipeMenuLayout;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.localdata.entity.CacheEntity;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.localdata.utils.PlayShowDaoUtils;
import com.pribenix.module_passport.listener.RouterHubPathListener;
import com.pribenix.module_passport.service.ModulePassportService;
import com.pribenix.videohall.bean.CheckTicketBean;
import com.pribenix.videohall.mvp.ui.adapter.VideoHallAdapter;
import com.pribenix.videohall.widget.CacheAnimView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance per fragment scope, built by Dagger through the injected constructor; mList, the
 * DAOs and the adapter live here for as long as the presenter does.
 */
@FragmentScope
public class TicketFolderKOLPresenter extends BasePresenter<TicketFolderKOLContract.Model, TicketFolderKOLContract.View> {
    /**
     * Injected framework objects; onDestroy sets this one, mAppManager, mImageLoader and
     * mApplication back to null.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    /**
     * Set in initAdapter and passed to getViewByPosition to reach child views of visible rows.
     */
    private RecyclerView showRecyclerview;
    /**
     * Used as the owner key in every DAO query and copied into new PlayShowListItemEntity and
     * CacheEntity rows; initDBHelper overwrites it with the logged-in id when there is one.
     */
    private long userId;
    /**
     * The adapter is built over this list, and the code reads mList right after mAdapter.addData,
     * so both rely on sharing one list; clearing mList empties the adapter too.
     */
    private List<PlayShowListItemEntity> mList = new ArrayList<>();
    private TicketFolderKOLAdapter mAdapter;
    /**
     * Created in initDBHelper; handleGetListSuccess creates either DAO if it is still null, but
     * the click handler, playVideo and the cache handlers use cacheDaoUtils directly.
     */
    private PlayShowDaoUtils playShowDaoUtils;
    private CacheDaoUtils cacheDaoUtils;
    /**
     * 添加缓存监听
     */
    private SCacheListener mcachListener = new SCacheListener() {
        @Override
        public void onUpdate(String tickeNumber, long percent, long speed) {
            LogUtils.i(TAG, "onUpdate " + tickeNumber + " , " + percent + " , " + speed);
            handleUpdate(tickeNumber, percent, speed);
        }

        @Override
        public void onConnect(String tickeNumber, boolean success) {
            LogUtils.i(TAG, "onConnect " + success);
            // A failed connect gets no row update; instead the page-refresh event is posted so the
            // list is reloaded.
            if (success)
                handleConnect(tickeNumber);
            else {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
            }
        }

        @Override
        public void onCompleted(String tickeNumber, int latestProgress) {
            LogUtils.i(TAG, "onCompleted " + tickeNumber);
            handleComplete(tickeNumber, latestProgress);
        }

        @Override
        public void onStart(String ticketNo) {
            LogUtils.i(TAG, "onStart " + ticketNo);
            handleOnStart(ticketNo);
        }

        @Override
        public void onPause(String tickeNumber, long percent, long speed) {
            LogUtils.i(TAG, "onPause " + tickeNumber + " , " + percent + " , " + speed);
            handleOnPause(tickeNumber, percent, speed);
        }


        @Override
        public void onRequest4GDownload(RequestListener requestListener) {
            // Mobile-data downloads are granted straight away, with no dialog.
            requestListener.onGrant();
        }

        @Override
        public void onErro(int erroCode, String detailCode, String msg, Object obj, boolean silence) {
            handleCacheErro(erroCode, detailCode, msg, obj, silence);
        }

        @Override
        public SCacheConfig onRequestConfig() {
            // The stored IS_ALLOW_4G choice, false when never set, goes into the config, and
            // is4gNeedAsk is always false.
            Boolean isAllow4G = BaseSharePreferenceUtill.getBooleanData(mContext, "IS_ALLOW_4G", false);
            SCacheConfig config = new SCacheConfig();
            config.isAllow4g = isAllow4G;
            config.is4gNeedAsk = false;
            return config;
        }

        @Override
        public void onRequestAllowDelete(RequestListener requestListener) {
            // Deletion permission waits for the user: the right dialog button grants, the left
            // rejects.
            showDeleteSureDidalog(requestListener);
        }

        @Override
        public void onRequestWifiAutoDoanload(RequestListener requestListener) {
            // Automatic Wi-Fi downloads are granted only while the view reports itself as in the
            // foreground.
            if (mRootView.isForgroud()) {
                requestListener.onGrant();
            } else {
                requestListener.onReject();
            }
        }

        @Override
        public void onShowLoading() {
            // The view is checked for null because the listener is held by a singleton and may
            // call back at any time.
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
        public void onInfo(int code, Object extra, boolean silence) {
            handleOnInfo(code, extra, silence);
        }
    };
    /**
     * Collects the CacheEntity of every row seen by initItemCacheStatus; it is never cleared in
     * this class, so each later page's bulk update also rewrites rows from earlier pages.
     */
    private List<CacheEntity> tempList;


    @Inject
    public TicketFolderKOLPresenter(TicketFolderKOLContract.Model model, TicketFolderKOLContract.View rootView) {
        // The model does the network calls and the view shows dialogs, loading and list state.
        super(model, rootView);
    }

    /**
     * 设置userId
     *
     * @param userId
     */
    public void setUserId(long userId) {
        // Sets the owner id used for DAO lookups; initDBHelper may replace it later.
        this.userId = userId;
    }


    /**
     * Builds both DAOs on the given context; a non-empty login id is parsed as a long and replaces
     * any id set with setUserId.
     */
    public void initDBHelper(Context context) {
        playShowDaoUtils = new PlayShowDaoUtils(context);
        cacheDaoUtils = new CacheDaoUtils(context);
        if (!TextUtils.isEmpty(BaseLoginUtil.getUserId()))
            userId = Long.valueOf(BaseLoginUtil.getUserId());
    }

    /**
     * 赠送门票
     *
     * @param mPosition
     */
    public void shareTicketModel(int mPosition) {
        // The row is fetched before any check, so the position must be inside mList; the click
        // listener checks that range before calling.
        PlayShowListItemEntity entity = mList.get(mPosition);
        // checkNetState shows the no-network toast and returns true when offline, so true means
        // stop here.
        if (checkNetState())
            return;
        // Tickets with source 0 cannot be given away; an info dialog with one OK button is shown
        // instead of routing.
        if (mList.get(mPosition).source == 0) {
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.spec_visit_ticket_tips), ArmsUtils.getString(mApplication, R.string.alert_ok), null, true, null);
        } else {
            String mSkuId = String.valueOf(mList.get(mPosition).getSkuId());
            ARouter.getInstance()
                    .build("/ticket/GiveTicketActivity")
                    .withString("skuId", mSkuId)
                    .withInt("ticketType", entity.getTicketType())
                    .withInt("roomId", entity.getRoomId())
                    .navigation();
            // Analytics record for the give-ticket entry; the keys type, start, event, skuid and
            // end are the same set the other points in this class use.
            HashMap<String, String> hashpoint = new HashMap<>();
            //增长统计一级入口fty-我的放映厅ypsp-赠送门票sp
            hashpoint.put("type", "fyt");
            hashpoint.put("start", "fyt.ypsp");
            hashpoint.put("event", "1");
            hashpoint.put("skuid", entity.skuId + "");
            hashpoint.put("end", "sp");
            PointDataUtils.getInstance().insertPointDataEntity(hashpoint);
        }
    }

    /**
     * Each call stores the RecyclerView and registers mcachListener again, but the adapter and its
     * click listener are made only on the first call.
     */
    public void initAdapter(RecyclerView recyclerView) {
        showRecyclerview = recyclerView;
        FilmCacheUtil.getInstance().setsCacheListener(mcachListener);
        cancelDefaultAnimator(showRecyclerview);
        if (mAdapter == null) {
            mAdapter = new TicketFolderKOLAdapter(mList);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int mPosition) {
                    // Drops taps whose position is no longer inside mList, such as one that
                    // arrives after a refresh has shrunk the list.
                    if (mList == null || mList.size() <= 0
                            || mPosition >= mList.size())
                        return;
                    final int id = view.getId();
                    PlayShowListItemEntity mPlayShowListItemEntity = mList.get(mPosition);
                    String roomId = mPlayShowListItemEntity.roomId + "";
                    // Loads the stored cache row before dispatch, so later checks such as
                    // cacheStatus in activityEntranceEvent see the saved download state; this runs
                    // even for taps the double-click guard then drops.
                    List<CacheEntity> list = cacheDaoUtils.queryEntityByQueryBuilder(userId, mPlayShowListItemEntity.ticketNo);
                    if (list != null && list.size() > 0)
                        mPlayShowListItemEntity.setCacheEntity(list.get(0));
                    long time = 500L;
                    //防止重复点击
                    if (XClickUtil.isFastDoubleClick(view, time)) {
                        return;
                    }
                    if (id == R.id.ll_cache_content_view) {
                        handleClickCache(mPlayShowListItemEntity, mPosition);
                    } else if (id == R.id.tv_btn_clean_cache) {//删除
                        handleCleanCache(mPlayShowListItemEntity, mPosition, adapter);
                    } else if (id == R.id.tv_btn_finish_play) {//结束放映
                        // Not-yet-played tickets of type 2, where activePlayStatus is neither 4
                        // nor 10, end the shared room: an empty ticketNo means the user leaves it,
                        // otherwise they dissolve it. For example ticketType 2, activePlayStatus 0
                        // and ticketNo "" go to quitMultiplayer. The point is logged before the
                        // user answers the dialog.
                        if (mPlayShowListItemEntity.getTicketType() == 2
                                && mPlayShowListItemEntity.activePlayStatus != 4
                                && mPlayShowListItemEntity.activePlayStatus != 10) {
                            SwipeMenuLayout sil_container = (SwipeMenuLayout) adapter.getViewByPosition(showRecyclerview, mPosition, R.id.sil_container);
                            if (TextUtils.isEmpty(mPlayShowListItemEntity.ticketNo)) {
                                //退出
                                quitMultiplayer(roomId, sil_container);
                            } else {
                                //解散
                                dissolveSceneClick(mPosition, roomId, sil_container, mPlayShowListItemEntity.skuId);
                            }
                            HashMap<String, String> hashpoint = new HashMap<>();
                            hashpoint.put("type", "fyt");
                            hashpoint.put("start", "fyt.jscc");
                            hashpoint.put("event", "2");
                            hashpoint.put("end", "0");
                            hashpoint.put("roomid", roomId);
                            hashpoint.put("skuid", mPlayShowListItemEntity.skuId + "");
                            PointDataUtils.getInstance().insertPointDataEntity(hashpoint);
                        } else {
                            // Every other ticket must pass three checks before the finish dialog:
                            // network, a usable ticket count, and a status other than 2, which
                            // returns silently.
                            if (checkNetState())
                                return;
                            if (checkHasAvailTicket(mPosition)) {
                                return;
                            }
                            if (mList.get(mPosition).status == 2)
                                return;
                            // The swipe container may be null when the row view cannot be found;
                            // finishPlayClick checks for that.
                            SwipeMenuLayout sil_container = (SwipeMenuLayout) adapter.getViewByPosition(showRecyclerview, mPosition, R.id.sil_container);
                            finishPlayClick(mPosition, sil_container);
                            HashMap<String, String> hashpoint = new HashMap<>();
                            //增长统计一级入口fty-我的放映厅end-结束放映
                            hashpoint.put("type", "fyt");
                            hashpoint.put("start", "fyt.end");
                            hashpoint.put("event", "2");
                            hashpoint.put("skuid", mPlayShowListItemEntity.skuId + "");
                            hashpoint.put("end", "0");
                            PointDataUtils.getInstance().insertPointDataEntity(hashpoint);
                            // The view is told about the row even though finishing may still wait
                            // on the dialog.
                            mRootView.onClickItem(mPlayShowListItemEntity);
                        }
                    } else if (id == R.id.ll_given_btn) {//赠送门票
                        shareTicketModel(mPosition);
                    } else if (id == R.id.iv_video_play_click) { //iv  点击进入大厅
                        // Type-2 tickets already at activePlayStatus 4 play at once, other
                        // non-zero types go through the check-in path with type 0, and type 0
                        // tickets play directly.
                        if (mPlayShowListItemEntity.ticketType == 2 && mPlayShowListItemEntity.activePlayStatus == 4) {
                            playVideo(mPosition);
                        } else {
                            if (mPlayShowListItemEntity.ticketType != 0) {
                                activityEntranceEvent(mPlayShowListItemEntity, roomId, mPosition, 0);
                            } else {
                                playVideo(mPosition);
                            }
                        }
                        mRootView.onClickItem(mPlayShowListItemEntity);
                    } else if (id == R.id.ll_video_hall_play_view) {//播放视频
                        // The last argument to activityEntranceEvent is 0 for plain entry and 1
                        // for the invite buttons; it is passed on to checkTicket and to the room
                        // routes.
                        activityEntranceEvent(mPlayShowListItemEntity, roomId, mPosition, 0);
                        mRootView.onClickItem(mPlayShowListItemEntity);
                    } else if (id == R.id.iv_invite) {//邀请好友
                        activityEntranceEvent(mPlayShowListItemEntity, roomId, mPosition, 1);
                        mRootView.onClickItem(mPlayShowListItemEntity);
                    } else if (id == R.id.tv_friend_name) {
                        // The name label works as an invite button only while its text equals the
                        // ticket_invite string; a tap on any other text does nothing.
                        String text = ((TextView) view).getText().toString();
                        if (mContext.getResources().getString(R.string.ticket_invite).equals(text)) {
                            activityEntranceEvent(mPlayShowListItemEntity, roomId, mPosition, 1);
                            mRootView.onClickItem(mPlayShowListItemEntity);
                        }
                    }
                }
            });
            // Reached only when the adapter is first built, so the view gets the adapter once.
            mRootView.setAdapter(mAdapter);
        }

    }

    /**
     * 取消默认动画效果
     *
     * @param recyclerView
     */
    private void cancelDefaultAnimator(RecyclerView recyclerView) {
        // The cast expects a SimpleItemAnimator, which the default animator is; turning off change
        // animations keeps the frequent notifyItemChanged calls from progress callbacks from
        // flashing the rows.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }


    /**
     * The delete click is reported to FilmCacheUtil before the network check, so it is counted
     * even when offline.
     */
    private void handleCleanCache(PlayShowListItemEntity mPlayShowListItemEntity, int mPosition, BaseQuickAdapter adapter) {
        FilmCacheUtil.getInstance().reportPoint("download_event_cacheDeleteClick", mPlayShowListItemEntity.ticketNo, mPlayShowListItemEntity.skuId.longValue(), 200, null);
        if (checkNetState())
            return;
        SwipeMenuLayout sil_container = (SwipeMenuLayout) adapter.getViewByPosition(showRecyclerview, mPosition, R.id.sil_container);

        // Status 6, 2 or 4 deletes the ticket on the server; any other status only removes the
        // local cache and keeps the ticket.
        if (mPlayShowListItemEntity.status == 6 ||
                mPlayShowListItemEntity.status == 2 ||
                mPlayShowListItemEntity.status == 4
        ) {

            // The swipe menu is closed before the request so the row is not left open while it is
            // removed.
            sil_container.smoothClose();
            ticketDelete(mPlayShowListItemEntity.getTicketNo(), mPosition);
            HashMap<String, String> hashpoint = new HashMap<>();
            //增长统计一级入口fty-我的放映厅del-删除门票
            hashpoint.put("type", "fyt");
            hashpoint.put("start", "fyt.del");
            hashpoint.put("event", "2");
            hashpoint.put("skuid", mPlayShowListItemEntity.skuId + "");
            hashpoint.put("end", "0");
            PointDataUtils.getInstance().insertPointDataEntity(hashpoint);
        } else {
            cleanCacheClick(mList.get(mPosition), sil_container);
            HashMap<String, String> hashpoint = new HashMap<>();
            //增长统计一级入口fty-我的放映厅schc-删除缓存
            hashpoint.put("type", "fyt");
            hashpoint.put("start", "fyt.schc");
            hashpoint.put("event", "2");
            hashpoint.put("skuid", mPlayShowListItemEntity.skuId + "");
            hashpoint.put("end", "0");
            PointDataUtils.getInstance().insertPointDataEntity(hashpoint);
        }
    }

    /**
     * Complete downloads are ignored and offline taps get a toast; otherwise the view is asked for
     * storage permission, and the download itself starts later in onRequestPermissionSuccess.
     */
    private void handleClickCache(PlayShowListItemEntity mPlayShowListItemEntity, int mPosition) {
        if (FilmCacheUtil.getInstance().isCacheComplete(mPlayShowListItemEntity.ticketNo))
            return;
        if (!NetUtils.isNetworkAvailable(mApplication)) {
            ToastUtil.showToast(mApplication, R.string.no_available_net_cache);
            return;
        }
        HashMap<String, String> hashpoint1 = new HashMap<>();
        //增长统计一级入口fty-我的放映厅hc-缓存
        hashpoint1.put("type", "fyt");
        hashpoint1.put("start", "fyt.hc");
        hashpoint1.put("event", "2");
        hashpoint1.put("end", "0");
        hashpoint1.put("skuid", mPlayShowListItemEntity.skuId + "");
        PointDataUtils.getInstance().insertPointDataEntity(hashpoint1);
        mRootView.requestPermission(mList.get(mPosition));
    }

    /**
     * The server delete is retried with RetryWithDelay(2, 2); a reply whose code is not 0 leaves
     * the list unchanged with no message, and the loading view is hidden on every outcome.
     */
    private void ticketDelete(final String ticketNo, final int mPosition) {
        Map<String, String> idMap = new GetParamsUtill().add("ticketNo", ticketNo).getParams();
        mModel.ticketDelete(idMap)
                .observeOn(AndroidSchedulers.mainThread())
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
                        if (listBaseDataBean.code != 0) {
                            return;
                        }
                        if (mAdapter == null)
                            return;
                        else {
                            // The row is looked up by ticket number at reply time, since the list
                            // may have changed after the click. The full refresh afterwards
                            // rebinds the positions that moved up.
                            int index = mList.indexOf(getItemEntityFromTicetNum(ticketNo));
                            if (index >= 0) {
                                mAdapter.remove(index);
                            }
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
     * @param mPlayShowListItemEntity
     * @param roomId
     * @param mPosition
     */
    private void checkTicket(PlayShowListItemEntity mPlayShowListItemEntity, String roomId, int mPosition, int type) {
        // Checks in for a room. A reply with state 1 marks the row with checkStatus 1, refreshes
        // it and routes into the room with the same type and ticket number; any other state, or an
        // error, shows a failure toast. A null reply or null data does nothing.
        mModel.checkTicket(new GetParamsUtill().add("roomId", roomId).getParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CheckTicketBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CheckTicketBean> mCheckTicketBean) {
                        if (mCheckTicketBean != null && mCheckTicketBean.data != null) {
                            CheckTicketBean checkTicketBean = mCheckTicketBean.data;
                            if (checkTicketBean.state != 1) {
                                ToastUtil.showToast(mContext, "检票失败!");
                            } else {
                                // Uses the position passed at click time, so the row updated is
                                // the one at that index when the reply arrives.
                                mList.get(mPosition).setCheckStatus(1);
                                mAdapter.notifyItemChanged(mPosition);
                                //检票成功
                                ARouter.getInstance().navigation(ModulePassportService.class)
                                        .roomAccess((Activity) mContext, roomId, type, mPlayShowListItemEntity.ticketNo);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, "检票失败!");
                    }
                });
    }


    /**
     * 默认活动类型的进入事件
     *
     * @param mPlayShowListItemEntity
     * @param roomId
     * @param mPosition
     */
    private void activityEntranceEvent(PlayShowListItemEntity mPlayShowListItemEntity, String roomId, int mPosition, int type) {
        // Order of checks for non-zero ticket types: a complete download (cacheStatus 4) plays
        // locally; an unchecked ticket (checkStatus 0) that has not started playing checks in
        // first; a ticket at activePlayStatus 4 or 10 opens video info; any other case goes to
        // room access. For example checkStatus 1 with activePlayStatus 0 takes the last branch.
        if (mPlayShowListItemEntity.ticketType != 0) {
            //活动
            if (mPlayShowListItemEntity.getCacheEntity() != null && mPlayShowListItemEntity.getCacheEntity().cacheStatus == 4) {
                playVideo(mPosition);
            } else if (mPlayShowListItemEntity.checkStatus == 0
                    && mPlayShowListItemEntity.activePlayStatus != 4
                    && mPlayShowListItemEntity.activePlayStatus != 10) {
                checkTicket(mPlayShowListItemEntity, roomId, mPosition, type);
            } else if (isAlreadyPlayFilmEcho(mPlayShowListItemEntity)) {

                // The passport service reports the route it opened through getHubPath, and that
                // route decides the analytics labels in growgingPoint.
                ARouter.getInstance().
                        navigation(ModulePassportService.class)
                        .getVideoInfo((AppCompatActivity) mContext, roomId, mPlayShowListItemEntity.myPlayProgress, mPlayShowListItemEntity.ticketNo, type, new RouterHubPathListener() {
                            @Override
                            public void getHubPath(String hubPath) {
                                growgingPoint(mPlayShowListItemEntity, hubPath);
                            }
                        });

            } else {
                ARouter.getInstance().navigation(ModulePassportService.class)
                        .roomAccess((AppCompatActivity) mContext, roomId, mPlayShowListItemEntity.myPlayProgress, mPlayShowListItemEntity.ticketNo, type, new RouterHubPathListener() {
                    @Override
                    public void getHubPath(String hubPath) {
                        growgingPoint(mPlayShowListItemEntity, hubPath);
                    }
                });

            }
        } else {
            //普通放映厅只处理已经播放的门票[4, 10]
            if (mPlayShowListItemEntity.activePlayStatus == 4
                    || mPlayShowListItemEntity.activePlayStatus == 10) {
                playVideo(mPosition);
            }
        }
    }

    /**
     * Both 4 and 10 are treated as already played, the same pair the click handler and
     * growgingPoint test.
     */
    private boolean isAlreadyPlayFilmEcho(PlayShowListItemEntity playShowListItemEntity) {
        return playShowListItemEntity.activePlayStatus == 4
                || playShowListItemEntity.activePlayStatus == 10;
    }

    /**
     * gio统计
     *
     * @param mPlayShowListItemEntity
     * @param url
     */
    private void growgingPoint(PlayShowListItemEntity mPlayShowListItemEntity, String url) {
        // Builds one analytics record whose start and end come from the opened route. For the
        // warm-up and before-live routes the start depends on activePlayStatus: 4 or 10 gives
        // fyt.hy, 0 gives fyt.rc, and any other value leaves start unset while end is still nc. A
        // route not listed here leaves both start and end unset.
        HashMap<String, String> mTypePrame = new HashMap<>();
        mTypePrame.put("type", "wdzc");//增长统计一级入口wdzc-我的票夹
        mTypePrame.put("event", "1");
        mTypePrame.put("skuid", mPlayShowListItemEntity.skuId + "");
        if ("/videosession/SpecialLiveBeforeActivity".equals(url)) {
            if (mPlayShowListItemEntity.getActivePlayStatus() == 4
                    || mPlayShowListItemEntity.getActivePlayStatus() == 10) {

                mTypePrame.put("start", "fyt.hy");//增长统计一级入口wdzc-我的票夹-进入会场
            } else if (mPlayShowListItemEntity.getActivePlayStatus() == 0) {
                mTypePrame.put("start", "fyt.rc");//增长统计一级入口wdzc-我的票夹-热剧入口
            }
            mTypePrame.put("end", "nc");
        } else if ("/videosession/SpecialLiveAfterActivity".equals(url)) {
            mTypePrame.put("start", "fyt.rc");//增长统计一级入口rc-热门剧目
            mTypePrame.put("end", "qg");
        } else if ("/videosession/KolLiveActivity".equals(url)) {
            mTypePrame.put("start", "fyt.rc");//增长统计一级入口rc-热门剧目
            mTypePrame.put("end", "fyy");

        } else if ("/videosession/PremiereWarmUpActivity".equals(url)) {
            if (mPlayShowListItemEntity.getActivePlayStatus() == 4
                    || mPlayShowListItemEntity.getActivePlayStatus() == 10) {

                mTypePrame.put("start", "fyt.hy");//增长统计一级入口wdzc-我的票夹-进入会场
            } else if (mPlayShowListItemEntity.getActivePlayStatus() == 0) {
                mTypePrame.put("start", "fyt.rc");//增长统计一级入口wdzc-我的票夹-热剧入口
            }
            mTypePrame.put("end", "nc");
        } else if ("/videosession/PremiereCelebrateActivity".equals(url)) {
            mTypePrame.put("start", "fyt.rc");//增长统计一级入口rc-热门剧目
            mTypePrame.put("end", "qg");
        } else if ("/videosession/PremiereLiveActivity".equals(url)) {
            mTypePrame.put("start", "fyt.rc");//增长统计一级入口rc-热门剧目
            mTypePrame.put("end", "fyy");

        }
        mTypePrame.put("roomid", "" + mPlayShowListItemEntity.roomId);
        mTypePrame.put("skuid", mPlayShowListItemEntity.skuId + "");
        PointDataUtils.getInstance().insertPointDataEntity(mTypePrame);
    }

    /**
     * 播放视频
     *
     * @param mPosition
     */
    private void playVideo(int mPosition) {
        // Offline play is allowed only when the file is fully cached; otherwise a no-network toast
        // stops it.
        if (!NetUtils.isNetworkAvailable(mApplication) && !checkFileIsDownload(mPosition)) {
            ToastUtil.showToast(mApplication, R.string.no_available_net);
            return;
        }
        if (checkHasAvailTicket(mPosition)) {
            return;
        }
        // A ticket whose stored noneNetPlayCompleteTicketNo matches its own number does not play;
        // the dialog's right button reports the current progress through ticketProgress instead.
        CacheEntity cacheEntity = cacheDaoUtils.queryEntityByQueryBuilderUnique(userId, mList.get(mPosition).ticketNo);
        if (cacheEntity != null && cacheEntity.noneNetPlayCompleteTicketNo != null
                && cacheEntity.noneNetPlayCompleteTicketNo.equals(mList.get(mPosition).ticketNo)
        ) {
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.ticket_is_used),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y),
                    false,
                    new AlertDialog.ClickListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            ticketProgress(mPosition);
                        }
                    }
            );
            return;
        }
        // All downloads are paused before the player opens.
        FilmCacheUtil.getInstance().pauseAll();

        // Everything is read from mList by position, so mPosition must still point to the same row
        // as at the first check.
        PlayShowListItemEntity mPlayShowListItemEntity = mList.get(mPosition);
        String roomId = String.valueOf(mList.get(mPosition).getRoomId());
        startTestActivity(
                mPlayShowListItemEntity.ticketNo, mPlayShowListItemEntity.skuId + "", roomId, mPlayShowListItemEntity.filmId);

        HashMap<String, String> typeParams = new HashMap<>();
        typeParams.put("type", "fyt");//增长统计一级入口fyt-我的票夹
        typeParams.put("start", "fyt.fy");//增长统计一级入口fyt-我的票夹-幕布色块
        typeParams.put("event", "1");
        typeParams.put("end", "gy");
        PointDataUtils.getInstance().insertPointDataEntity(typeParams);
    }

    /**
     * @param ticketNo 门票号
     * @param skuid    影片id
     * @param roomId   房间id
     * @param filmId   电影id
     */
    private void startTestActivity(String ticketNo, String skuid, String roomId, String filmId) {
        // Routes to the player screen with four string extras; the ticket number goes under the
        // key ticketNum.
        ARouter.getInstance()
                .build("/player/VideoDetailActivity")
                .withString("ticketNum", ticketNo)
                .withString("skuId", skuid)
                .withString("roomId", roomId)
                .withString("filmId", filmId)
                .navigation();
    }


    /**
     * Returns true, meaning the action is blocked, only when status is not 0, 1 or 5 and
     * availableNum is at most 0, after a dialog whose right button posts MAIN_PAGE_TO_BUY. For
     * example status 3 with availableNum 0 blocks, while status 1 with availableNum 0 does not. A
     * position past the end returns false.
     */
    private boolean checkHasAvailTicket(int position) {
        if (mList == null || position >= mList.size()) return false;
        if (mList.get(position).status == 0
                || mList.get(position).status == 1
                || mList.get(position).status == 5
        ) {
            return false;
        }
        if (mList.get(position).availableNum <= 0) {
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.no_available_ticket), ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                    ArmsUtils.getString(mApplication, R.string.go_buy), false,
                    new AlertDialog.ClickListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.MAIN_PAGE_TO_BUY, null, null));
                        }
                    }
            );
            return true;
        }
        return false;
    }

    /**
     * 检查网络
     *
     * @return
     */
    public boolean checkNetState() {
        // Public so the view can run the same offline toast and check.
        if (!NetUtils.isNetworkAvailable(mApplication)) {
            ToastUtil.showToast(mApplication, R.string.no_available_net);
            return true;
        }
        return false;
    }


    /**
     * Only the local files are removed, with false as the second argument, while the other paths
     * pass true; this method changes no row state itself.
     */
    private void cleanCacheClick(PlayShowListItemEntity itemEntity, SwipeMenuLayout sil_container) {
        if (sil_container != null) sil_container.smoothClose();
        FilmCacheUtil.getInstance().deleteFilmCach(itemEntity.ticketNo, false);
    }

    /**
     * Turns the cache listener's delete request into a dialog; the left button rejects and the
     * right button grants.
     */
    private void showDeleteSureDidalog(final RequestListener requestListener) {
        mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.clear_cache_alert_info),
                ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y), false,
                new AlertDialog.ClickListener() {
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
     * The confirm dialog appears only while playProgress is below filmLength; for example 1200 of
     * 5400 asks, and confirming sends the progress report. A fully watched ticket just has its
     * menu closed.
     */
    private void finishPlayClick(int position, SwipeMenuLayout sil_container) {
        if (sil_container != null) {
            sil_container.smoothClose();
        }
        if (mList.get(position).playProgress < mList.get(position).filmLength) {
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.finish_play_alert_info),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y), false,
                    new AlertDialog.ClickListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            ticketProgress(position);
                        }
                    });
        }
    }

    /**
     * Same progress rule as finishPlayClick; confirming sends the room dismiss request with the
     * room id and skuId.
     */
    private void dissolveSceneClick(final int position, final String roomID, SwipeMenuLayout sil_container, long skuId) {
        if (sil_container != null) {
            sil_container.smoothClose();
        }
        if (mList.get(position).playProgress < mList.get(position).filmLength) {
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.dissolve_scene_alert_info),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y), false,
                    new AlertDialog.ClickListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            requestRoomDismiss(roomID, skuId);
                        }
                    });
        }
    }

    /**
     * Unlike finishing or dissolving, leaving always asks; confirming leaves through the view and
     * then forces a list refresh.
     */
    private void quitMultiplayer(final String roomID, SwipeMenuLayout sil_container) {
        if (sil_container != null) {
            sil_container.smoothClose();
        }
        mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.quit_multiplayer_alert_info),
                ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y), false,
                new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        mRootView.roomFromScreenExit(roomID);
                        mRootView.refreshShowList(true);
                    }
                });
    }


    /**
     * Dismisses the room on the server with the same retry and loading handling as the other
     * calls; onNext shows the success toast, refreshes the list and logs the fyt.jscc.suc point.
     */
    private void requestRoomDismiss(String roomId, long skuId) {
        mModel.roomDismiss(new GetParamsUtill().add("roomId", roomId).getParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        ToastUtil.showToast(mContext, "解散成功");
                        mRootView.refreshShowList(true);

                        HashMap<String, String> hashpoint = new HashMap<>();
                        //增长统计一级入口fty-我的放映厅jscc-解散成功
                        hashpoint.put("type", "fyt");
                        hashpoint.put("start", "fyt.jscc.suc");
                        hashpoint.put("event", "2");
                        hashpoint.put("end", "0");
                        hashpoint.put("roomid", roomId);
                        hashpoint.put("skuid", skuId + "");
                        PointDataUtils.getInstance().insertPointDataEntity(hashpoint);

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


    /**
     * 上报缓存失败
     *
     * @param itemEntity 门票实体类
     */
    private void reportFilemCacheFailPoint(PlayShowListItemEntity itemEntity) {
        // Cache failure point for one ticket, tagged with code 1001 in the same layout as the
        // start (1000) and done-error (1003) points.
        Map<String, String> hashpoint = new HashMap<>();
        hashpoint.put("type", "fyt");
        hashpoint.put("start", "fty");
        hashpoint.put("event", "2");
        hashpoint.put("end", "0");
        hashpoint.put("ticketid", itemEntity.ticketNo);
        hashpoint.put("code", "1001");
        PointDataUtils.getInstance().insertPointDataEntity(hashpoint);
    }


    /**
     * The one-argument form passes an empty code, so its dialog is always shown.
     */
    private void showDialog(String msg) {
        showDialog(msg, "");
    }

    private void showDialog(String msg, String code) {
        // Code 400001001 shows no dialog.
        if ("400001001".equals(code))
            return;
        DialogUtils.showDialog((AppCompatActivity) mContext, new AlertDialog(mContext, msg, mApplication.getString(R.string.alert_ok), "", true, null));
    }


    /**
     * 开始下载动画
     *
     * @param ticketNo
     */
    private void sartDownlaodAnim(String ticketNo) {
        // Starts the row's download animation only when the row is in mList, its view is on screen
        // and the animation is not already running.
        PlayShowListItemEntity mPlayShowListItemEntity = getItemEntityFromTicetNum(ticketNo);
        if (mPlayShowListItemEntity == null) return;
        CacheAnimView cacheAnimView = (CacheAnimView) mAdapter.getViewByPosition(showRecyclerview, mList.indexOf(mPlayShowListItemEntity), R.id.cache_animview);
        if (cacheAnimView != null) {
            if (!cacheAnimView.isRunning()) {
                cacheAnimView.setLoadAnimStartEndListener(new CacheAnimView.LoadAnimStartEndListener() {
                    @Override
                    public void startEnd() {
                    }
                });
                cacheAnimView.begin();
            }
        }
    }


    /**
     * 从数据库获取数据
     */
    public void getDataFromDB() {
        // Offline path: rebuilds the list from rows stored for userId. Each row keeps the larger
        // of its own and its cache's play progress, for example 120 and 300 give 300, and a stored
        // cacheStatus 2, the value set while downloading, is shown as 3, the value set on pause.
        List<PlayShowListItemEntity> mDataFromDB = playShowDaoUtils.queryEntityByQueryBuilderUserId(userId);
        if (mDataFromDB != null) {
            // Each stored item reuses its cache row only when sku and user match. Otherwise a new
            // row for its ticket is inserted.
            for (PlayShowListItemEntity item : mDataFromDB
            ) {
                List<CacheEntity> list = cacheDaoUtils.queryEntityByQueryBuilder(userId, item.ticketNo);
                if (list != null && list.size() > 0 && item.skuId.equals(list.get(0).skuId) && item.userId.equals(list.get(0).userId)) {
                    item.cacheEntity = list.get(0);
                    item.playProgress = item.cacheEntity.cachePlayProgress > item.playProgress ? item.cacheEntity.cachePlayProgress : item.playProgress;
                    if (item.cacheEntity.cacheStatus == 2) {
                        item.cacheEntity.cacheStatus = 3;
                    }
                } else {
                    CacheEntity entity = new CacheEntity();
                    entity.skuId = item.getSkuId();
                    entity.userId = userId;
                    entity.ticketNo = item.getTicketNo();
                    cacheDaoUtils.insertCacheEntityItemEntity(entity);
                    item.cacheEntity = entity;
                }
                long unplayableTimeStamp = item.unplayableTimeStamp;
                long currentTime = System.currentTimeMillis();
                // Since && binds before ||, the row is skipped when its status is not 6 and the
                // time is before unplayableTimeStamp, or when it has no cache entity; every other
                // row, for example status 6 or a time past the stamp, has cacheStatus reset to 1
                // and its local files deleted.
                if (!(item.status == 6) && (currentTime < unplayableTimeStamp) || item.cacheEntity == null)
                    continue;
                item.cacheEntity.cacheStatus = 1;
                FilmCacheUtil.getInstance().deleteFilmCach(item.ticketNo, true);

            }
            // The stored rows replace the whole list, since mList is cleared before the adapter
            // appends them.
            mList.clear();
            mAdapter.addData(mDataFromDB);
            if (mRootView != null) {
                // The footer is hidden in every case; an empty result shows the empty view, and a
                // single row asks the view for its temporary foot view.
                if (mDataFromDB.size() == 0) {
                    mRootView.showEmptyView(false);
                    mAdapter.getFooterLayout().setVisibility(View.GONE);
                } else {
                    if (mDataFromDB.size() == 1) {
                        mAdapter.getFooterLayout().setVisibility(View.GONE);
                        //添加一个footview
                        mRootView.isShowTempFootView(true);//是否显示一个临时高度的
                    } else {
                        mRootView.isShowTempFootView(false);//是否显示一个临时高度的
                        mAdapter.getFooterLayout().setVisibility(View.GONE);
                    }
                    mRootView.showSuccessView();
                }
                mRootView.onRefreshFinish();
            }


        }
    }

    /**
     * 获取门票
     *
     * @param offsetIndex
     * @param isRefresh
     */
    public void getShowList(int offsetIndex, final boolean isRefresh) {
        // Nothing happens without a logged-in user; the loading view is used only for load-more,
        // because a refresh has its own indicator.
        if (!BaseLoginUtil.haveUser()) return;

        if (!isRefresh) {
            mRootView.showLoading();
        }
        // The page index is sent as page, with roomType fixed to 1.
        Map<String, String> params = new GetParamsUtill().add("page", String.valueOf(offsetIndex)).add("roomType", "1").getParams();

        mModel.getVideoHallList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(new Action() {
                    //相当于try_catch_finally中的finally，不管成功还是失败，都会走这个回调
                    @Override
                    public void run() throws Exception {
                        // onRefreshFinish runs on success and on error alike.
                        if (mRootView != null) {
                            mRootView.onRefreshFinish();
                            if (!isRefresh)
                                mRootView.hideLoading();
                        }
                    }
                }).subscribe(new ErrorHandleSubscriber<BaseDataBean<VideoHallListBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<VideoHallListBean> baseDataBean) {
                handleGetListSuccess(baseDataBean, isRefresh);
            }

            @Override
            public void onError(Throwable t) {
                // After the error handler has run, the view switches to its error page.
                super.onError(t);
                mRootView.showErrorView();
            }
        });
    }

    /**
     * Order matters: a refresh clears the list before conversion so no new item is dropped as a
     * duplicate; the stored rows are wiped and then rewritten from the whole mList at the end, so
     * the database mirrors every page loaded so far.
     */
    private void handleGetListSuccess(final BaseDataBean<VideoHallListBean> baseDataBean, final boolean isRefresh) {
        System.currentTimeMillis();
        // A null reply or missing data ends quietly, while a non-zero code shows the error view.
        if (baseDataBean == null)
            return;
        if (baseDataBean.code != 0) {
            mRootView.showErrorView();
            return;
        }
        if (baseDataBean.data == null || baseDataBean.data.list == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        // A refresh empties the shared list at once; a load-more keeps it and only ends the
        // load-more indicator.
        if (isRefresh) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mRootView.onRefreshComplete();
        } else {
            mRootView.onLoadMoreComplete();
        }

        if (playShowDaoUtils == null)
            playShowDaoUtils = new PlayShowDaoUtils(mContext);
        playShowDaoUtils.deleteEntityInTxByQueryBuilderUserId(userId);
        List<PlayShowListItemEntity> mGreenDaoList = convertListData(baseDataBean.data.list, baseDataBean.data.usableNum, baseDataBean.data.listNum);
        // isEnd 0 means more pages can be loaded.
        mRootView.hasMoreData(baseDataBean.data.isEnd == 0);
        // An empty first page shows the empty view and stops, so nothing is added or saved.
        if (mGreenDaoList != null && mGreenDaoList.size() == 0 && isRefresh) {
            mRootView.showEmptyView(false);
            return;
        }
        //初始化缓存状态
        for (int i = 0; i < mGreenDaoList.size(); i++) {

            PlayShowListItemEntity item = mGreenDaoList.get(i);
            if (cacheDaoUtils == null)
                cacheDaoUtils = new CacheDaoUtils(mContext);
            CacheEntity cacheEntity = cacheDaoUtils.queryEntityByQueryBuilderUnique(userId, item.ticketNo);
            if (cacheEntity == null || item == null) {
                CacheEntity entity = new CacheEntity();
                entity.skuId = item.getSkuId();
                entity.userId = userId;
                entity.ticketNo = item.getTicketNo();
                entity.cacheStatus = 1;
                cacheDaoUtils.insertCacheEntityItemEntity(entity);
                item.cacheEntity = entity;
            } else {
                item.cacheEntity = cacheEntity;
                item.playProgress = item.cacheEntity.cachePlayProgress > item.playProgress ? item.cacheEntity.cachePlayProgress : item.playProgress;
            }
            initItemCacheStatus(item);
        }
        // Saves every cache entity gathered so far in one batch.
        if (tempList != null) {
            cacheDaoUtils.updateInTxEntity(tempList);
        }

        mAdapter.addData(mGreenDaoList);
        // Runs after the new page is added, so it walks every loaded item.
        deleteFilmCach();

        // Hands the new page and the current time to the adapter.
        mAdapter.startTime(mGreenDaoList);
        mAdapter.setGetTime(System.currentTimeMillis());
        mRootView.showSuccessView();
        // The view gets the full mList and true when isEnd is 1.
        mRootView.getShowListSuccess(mList, baseDataBean.data.isEnd == 1 ? true : false);
        playShowDaoUtils.insertMultPlayShowListItemEntity(mList);


    }

    /**
     * 初始化缓存实体类
     *
     * @param item
     */
    private void initItemCacheStatus(PlayShowListItemEntity item) {
        // Takes status and percent from FilmCacheUtil; a status of 2 while no download is running
        // is stored as 3, the same value handleOnPause sets.
        if (tempList == null)
            tempList = new ArrayList<>();
        int cachStatus = FilmCacheUtil.getInstance().getCachStatus(item.ticketNo);
        boolean isDownloading = FilmCacheUtil.getInstance().isDownloading();
        if (cachStatus == 2 && !isDownloading) {
            item.cacheEntity.cacheStatus = 3;
        } else {
            item.cacheEntity.cacheStatus = cachStatus;
        }
        item.cacheEntity.cachePercent = FilmCacheUtil.getInstance().getDownloadProgress(item.ticketNo);
        tempList.add(item.cacheEntity);
    }

    /**
     * adjust cache
     */
    private void adJustCache(PlayShowListItemEntity item) {
        // Tickets the adapter reports as completed are not queued; every other ticket is put into
        // FilmCacheUtil by its number.
        if (VideoHallAdapter.isTicketCompeleted(item)) {
            return;
        }

        FilmCacheUtil.getInstance().put(item.ticketNo);
    }

    /**
     * 转换list ，view数据实体类转换成greendao 数据库实体类
     *
     * @param mVideoHallList 网络获取的list
     * @return
     */
    private List<PlayShowListItemEntity> convertListData(List<VideoHallListBean.ItemBean> mVideoHallList, int usableNumArg, int listNum) {
        // Every entity gets the page-level usableNum and listNum.
        List<PlayShowListItemEntity> mGreenDaoList = new ArrayList<>();
        for (VideoHallListBean.ItemBean item : mVideoHallList
        ) {
            // An item already held by mList (ItemBean.equals) is skipped; later items on the page
            // are still added.
            if (mList != null && mList.contains(item)) {
                continue;
            }
            mGreenDaoList.add(copyEntity(item, usableNumArg, listNum));
        }

        return mGreenDaoList;
    }


    /**
     * 拷贝实体
     *
     * @param item
     * @return
     */
    private PlayShowListItemEntity copyEntity(VideoHallListBean.ItemBean item, int usableNumArg, int listNum) {
        // Flattens the server item and its skuInfo into the entity stored in the database; skuInfo
        // must be present, and userId comes from the presenter, not from the item.
        PlayShowListItemEntity entity = new PlayShowListItemEntity();
        entity.userId = userId;
        entity.availableNum = item.availableNum;
        entity.playProgress = item.playProgress;
        entity.firstPlayProgress = item.firstPlayProgress;
        entity.source = item.source;
        entity.status = item.status;
        entity.total = item.total;
        entity.ticketNo = item.ticketNo;
        entity.filmLength = item.skuInfo.filmLength;
        entity.skuId = item.skuInfo.skuId;
        entity.filmName = item.skuInfo.filmName;
        entity.unplayableTime = item.skuInfo.unplayableTime;
        entity.unplayableTimeStamp = item.skuInfo.unplayableTimeStamp;
        entity.playableTime = item.skuInfo.playableTime;
        entity.schedule = item.skuInfo.schedule;
        entity.filmPosterUrl = item.skuInfo.filmPosterUrl;
        entity.filmVersion = item.skuInfo.filmVersion;
        entity.resolution = item.skuInfo.resolution;
        entity.cacheFlag = item.cacheFlag;
        entity.isNarrator = item.skuInfo.isNarrator;//是否有解说音轨 0没有 1有
        entity.scheduleCode = item.skuInfo.scheduleCode;
        entity.fieldType = item.skuInfo.fieldType;
        entity.sourceImg = item.skuInfo.sourceImg;//kol 头像图片地址
        entity.pageType = item.skuInfo.pageType;
        entity.narratorTitle = item.skuInfo.narratorTitle;
        entity.countdown = item.skuInfo.countdown;
        entity.filmStatus = item.skuInfo.status;//剧目当前状态 0 未开始 1已结束 2进行中
        entity.ticketUpdateTimeStr = item.ticketUpdateTimeStr;

        entity.spuId = item.skuInfo.spuId;
        entity.activeStartTime = item.activeStartTime;
        entity.roomUserName = item.roomUserName;
        entity.roomUserImg = item.roomUserImg;
        entity.roomUserAbstract = item.roomUserAbstract;
        entity.subject = item.subject;
        entity.myViewing = item.myViewing;
        entity.activePlayTime = item.activePlayTime;
        entity.activeButton = item.activeButton;
        entity.playProgressType = item.playProgressType;
        entity.roomPlayProgressType = item.roomPlayProgressType;
        entity.myPlayProgress = item.myPlayProgress;
        entity.checkStatus = item.checkStatus;
        entity.userName = item.userName;
        entity.ticketType = item.ticketType;
        entity.usableNum = usableNumArg;
        entity.activeStatus = item.activeStatus;
        entity.roomId = item.roomId;
        entity.activeCountdown = item.activeCountdown;
        entity.activePlayStatus = item.activePlayStatus;
        entity.listNum = listNum;
        entity.friendImage = item.friendImage;
        entity.friendNickName = item.friendNickName;
        entity.appointStatus = item.appointStatus;
        return entity;
    }


    /**
     * 删除实体类
     */
    private void deleteFilmCach() {
        // Walks the whole loaded list: status-6 rows with a cache entity have their files deleted,
        // and every row, status 6 included, is then passed to adJustCache.
        if (mList == null || mList.size() == 0)
            return;
        for (PlayShowListItemEntity itm : mList
        ) {
            if (itm.status == 6 && itm.cacheEntity != null) {
                FilmCacheUtil.getInstance().deleteFilmCach(itm.ticketNo, true);
            }
            adJustCache(itm);
        }
    }

    /**
     * 上报下载结束失败
     *
     * @param ticketNo
     */
    private void pointCacheDoneErro(String ticketNo) {
        // Logged when a download ends with error 502001007, tagged code 1003.
        Map<String, String> hashpoint1 = new HashMap<String, String>();
        hashpoint1.put("type", "fyt");
        hashpoint1.put("start", "fty");
        hashpoint1.put("event", "2");
        hashpoint1.put("end", "0");
        hashpoint1.put("ticketid", ticketNo);
        hashpoint1.put("code", "1003");
        PointDataUtils.getInstance().insertPointDataEntity(hashpoint1);
    }


    /**
     * 清除缓存成功回调
     *
     * @param ticketNo
     */
    private void pointCleanCache(String ticketNo) {
        // Works only for tickets still in mList; it posts the page-refresh event and logs the
        // clean-success point.
        PlayShowListItemEntity item = getItemEntityFromTicetNum(ticketNo);
        if (item == null) return;
        EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
        HashMap<String, String> hashpoint = new HashMap<String, String>();
        //增长统计一级入口fyt-我的放映厅schcsuc-清除缓存成功
        hashpoint.put("type", "fyt");
        hashpoint.put("start", "fyt.schcsuc");
        hashpoint.put("event", "2");
        hashpoint.put("end", "0");
        hashpoint.put("skuid", item.skuId + "");
        PointDataUtils.getInstance().insertPointDataEntity(hashpoint);
    }


    /**
     * 上报真实播放进度
     *
     * @param position
     */
    private void ticketProgress(int position) {

        // Reports the row's current playProgress with reportType 4. On code 0 it posts PLAY_FINISH
        // with the ticket and sku, resets the stored cache progress to 0 and logs success; any
        // other code shows the server message in a dialog. An empty ticket number returns before
        // the loading view appears.
        final String ticketNo = mList.get(position).ticketNo;
        final PlayShowListItemEntity itemEntity = mList.get(position);
        if (TextUtils.isEmpty(ticketNo)) return;
        int playProgress = mList.get(position).playProgress;
        mRootView.showLoading();
        mModel.ticketProgress(new GetParamsUtill().add("ticketNo", ticketNo).add("reportType", "4")
                .add("playProgress", String.valueOf(playProgress)).getParams())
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
                        if (baseDataBean.code == 0) {
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.PLAY_FINISH, ticketNo, String.valueOf(itemEntity.skuId)));
                            cacheDaoUtils.updateCacheProgress(userId, ticketNo, 0, true);
                            LogUtils.d("上报放映完成成功");
                            HashMap<String, String> hashpoint = new HashMap<String, String>();
                            //增长统计一级入口fyt-我的放映厅end-上报放映完成
                            hashpoint.put("type", "fyt");
                            hashpoint.put("start", "fyt.end.suc");
                            hashpoint.put("event", "2");
                            hashpoint.put("end", "0");
                            hashpoint.put("skuid", itemEntity.skuId + "");
                            PointDataUtils.getInstance().insertPointDataEntity(hashpoint);


                        } else {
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
     * Empties the shared list and redraws it; mAdapter must already exist.
     */
    public void logout() {
        if (mList != null) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }


    }

    /**
     * 播放完成
     */
    public void onPlayFinish(String ticketNo, boolean isNetAvailable) {
        // After playback ends the local files are deleted; the page reloads only when the caller
        // says a network is available, and unknown tickets are ignored.
        if (TextUtils.isEmpty(ticketNo)) return;
        PlayShowListItemEntity mPlayShowListItemEntity = getItemEntityFromTicetNum(ticketNo);
        if (mPlayShowListItemEntity == null) return;
        FilmCacheUtil.getInstance().deleteFilmCach(ticketNo, true);
        LogUtils.d("=====观影完毕,删除缓存成功==========");
        if (isNetAvailable) {//有网的情况
            EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
        }
    }

    /**
     * The right button opens the settings screen, the left only closes the dialog.
     */
    private void showNotAllow4GAlert() {
        if (mApplication == null)
            return;
        mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.not_allow_4g_alert_info),
                ArmsUtils.getString(mApplication, R.string.not_allow_4g_alert_only_wifi),
                ArmsUtils.getString(mApplication, R.string.not_allow_4g_alert_only_go_setting),
                false,
                new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        //打开设置
                        ARouter.getInstance().build("/user/SettingActivity").navigation();
                    }
                }
        );
    }

    /**
     * 权限请求成功
     */
    public void onRequestPermissionSuccess(PlayShowListItemEntity mPlayShowListItemEntity) {
        // Entry point after the view's permission request has succeeded; it starts one download by
        // ticket and sku.
        FilmCacheUtil.getInstance().startOne(mPlayShowListItemEntity.ticketNo, mPlayShowListItemEntity.skuId);
    }

    /**
     * 检查文件是否下载
     *
     * @return
     */
    private boolean checkFileIsDownload(int position) {
        // True only when FilmCacheUtil reports the row's file as fully cached; the position must
        // be valid.
        return FilmCacheUtil.getInstance().isCacheComplete(mList.get(position).ticketNo);
    }

    /**
     * Starts the same permission-then-download path as a cache tap, but only for tickets in mList
     * and without the network or completion checks.
     */
    public void fromPlayPageDownload(String ticketNo) {
        PlayShowListItemEntity itemEntity = getItemEntityFromTicetNum(ticketNo);
        if (itemEntity != null) {
            mRootView.requestPermission(itemEntity);
        }
    }

    /**
     * 根据门票号查询实体
     */
    public void updateDbProgress(int progress, String ticketNo) {
        // Looks up the stored row by ticket number and posts the page-refresh event only when it
        // exists and has a cache entity; the progress argument is not read.
        PlayShowListItemEntity itemEntity = playShowDaoUtils.queryEntityByQueryBuilderUserIdBySkuId(userId, ticketNo);
        if (itemEntity == null || itemEntity.cacheEntity == null) return;
        EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
    }


    /**
     * 删除文件
     */
    private void deleteFile(PlayShowListItemEntity item, boolean isAutoDelete) {
        // Deletes the video and map files on a new background thread; a null item or cache entity
        // does nothing.
        if (item != null && item.cacheEntity != null) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    SFileUtils.deleteFileAndTempFile(item.cacheEntity.videoPath);
                    SFileUtils.deleteFileAndTempFile(item.cacheEntity.mapPath);

                }
            }.start();

        }
    }

    @Override
    public void onDestroy() {
        // Besides dropping the injected objects, the adapter's timers are cancelled when the
        // adapter exists.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
        if (mAdapter != null)
            mAdapter.cancelAllTimers();
    }

    /**
     * A pause sets cacheStatus 3, redraws the row and saves it; tickets not in mList are ignored.
     */
    private void handleOnPause(String tickeNumber, long percent, long speed) {

        PlayShowListItemEntity mPlayShowListItemEntity = getItemEntityFromTicetNum(tickeNumber);
        if (mPlayShowListItemEntity == null) return;
        int position = mList.indexOf(mPlayShowListItemEntity);
        mPlayShowListItemEntity.cacheEntity.cacheStatus = 3;
        mAdapter.notifyItemChanged(position);
        cacheDaoUtils.updateEntity(mPlayShowListItemEntity.cacheEntity);
    }


    /**
     * Completion sets cacheStatus 4 and percent 100, saves the row and ends the row animation; the
     * page reload is posted only after that animation finishes, and only when the row view is on
     * screen.
     */
    private void handleComplete(String tickeNumber, int latestProgress) {
        PlayShowListItemEntity mPlayShowListItemEntity = getItemEntityFromTicetNum(tickeNumber);
        if (mPlayShowListItemEntity == null) return;
        mPlayShowListItemEntity.cacheEntity.cacheStatus = 4;
        mPlayShowListItemEntity.cacheEntity.cachePercent = 100;
        int position = mList.indexOf(mPlayShowListItemEntity);
        cacheDaoUtils.updateEntity(mPlayShowListItemEntity.cacheEntity);
        mAdapter.notifyItemChanged(position);
        CacheAnimView cacheAnimView = (CacheAnimView) mAdapter.getViewByPosition(showRecyclerview, position, R.id.cache_animview);
        if (cacheAnimView != null) {
            cacheAnimView.end();
            cacheAnimView.setLoadAnimCompleteEndListener(new CacheAnimView.LoadAnimCompleteEndListener() {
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
        //can use cache
        if (BaseLoginUtil.haveUser() && latestProgress > 0) {
            CacheDaoUtils cacheDaoUtils = new CacheDaoUtils(mContext);
            cacheDaoUtils.updateCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), tickeNumber, latestProgress, false);
        }
    }

    /**
     * Progress is percent divided by speed times 100 in float, then cut to int; for example 30 and
     * 60 give 50. With speed 0 the float result is infinity or NaN, which becomes
     * Integer.MAX_VALUE or 0.
     */
    private void handleUpdate(String tickeNumber, long percent, long speed) {
        int progress = (int) (((float) percent / speed) * 100);
        PlayShowListItemEntity mPlayShowListItemEntity = getItemEntityFromTicetNum(tickeNumber);
        if (mPlayShowListItemEntity == null) return;
        mPlayShowListItemEntity.cacheEntity.cachePercent = progress;
        // The row is saved before cacheStatus becomes 2, so the stored status changes only on the
        // next save.
        cacheDaoUtils.updateEntity(mPlayShowListItemEntity.cacheEntity);
        mPlayShowListItemEntity.cacheEntity.cacheStatus = 2;
        mAdapter.notifyItemChanged(mList.indexOf(mPlayShowListItemEntity));
    }

    /**
     * A successful connect sets cacheStatus 2, redraws the row and saves it.
     */
    private void handleConnect(String tickeNumber) {
        PlayShowListItemEntity mPlayShowListItemEntity = getItemEntityFromTicetNum(tickeNumber);
        if (mPlayShowListItemEntity == null) return;
        mPlayShowListItemEntity.cacheEntity.cacheStatus = 2;
        mAdapter.notifyItemChanged(mList.indexOf(mPlayShowListItemEntity));
        cacheDaoUtils.updateEntity(mPlayShowListItemEntity.cacheEntity);
    }

    /**
     * Logs the download-start point with code 1000 and tells the view about the row, the same
     * callback used for taps.
     */
    private void handleOnStart(String ticketNo) {
        PlayShowListItemEntity mPlayShowListItemEntity = getItemEntityFromTicetNum(ticketNo);
        if (mPlayShowListItemEntity == null) return;
        Map<String, String> hashpoint1 = new HashMap<String, String>();
        hashpoint1.put("type", "fyt");
        hashpoint1.put("start", "fty");
        hashpoint1.put("event", "2");
        hashpoint1.put("end", "0");
        hashpoint1.put("ticketid", mPlayShowListItemEntity.ticketNo);
        hashpoint1.put("code", "1000");
        PointDataUtils.getInstance().insertPointDataEntity(hashpoint1);
        mRootView.onClickItem(mPlayShowListItemEntity);
    }

    /**
     * Linear scan that returns the first row with an equal ticket number, or null when none
     * matches; every download handler uses it to find its row.
     */
    private PlayShowListItemEntity getItemEntityFromTicetNum(String ticketNum) {
        for (PlayShowListItemEntity hitm :
                mList) {
            if (hitm.ticketNo.equals(ticketNum)) {
                return hitm;
            }
        }
        return null;
    }

    /**
     * Dispatches cache notices: 1104 resets the row to percent 0 and cacheStatus 1 and saves it,
     * 1103 shows a toast sized from obj read as a byte count, 1101 and 1107 share one toast, 1106
     * opens the mobile-data alert. Other codes are ignored, and silence only hides toasts.
     */
    private void handleOnInfo(int code, Object obj, boolean scilence) {
        switch (code) {
            case 1104://清除缓存成功
                if (!scilence)
                    ToastUtil.showToast(mContext, R.string.clean_cache_success);
                // pointCleanCache does its own lookup, so the refresh event and point are sent
                // before the row reset below.
                pointCleanCache(obj.toString());
                PlayShowListItemEntity mPlayShowListItemEntity = getItemEntityFromTicetNum(obj.toString());
                if (mPlayShowListItemEntity == null) return;
                mPlayShowListItemEntity.cacheEntity.cachePercent = 0;
                mPlayShowListItemEntity.cacheEntity.cacheStatus = 1;
                mAdapter.notifyItemChanged(mList.indexOf(mPlayShowListItemEntity));
                cacheDaoUtils.updateEntity(mPlayShowListItemEntity.cacheEntity);
                break;
            case 1103://启动4G 缓存
                ToastUtil.showToast(mContext, mApplication.getString(R.string.allow_4g_toast_info, DataUtils.byte2FitSize(Long.parseLong(obj.toString()))));
                break;
            case 1102://wifi -> 4g 切换
                if (!scilence)
                    ToastUtil.showToast(mContext, R.string.change_wifi_toast_info);
                break;
            case 1101:
                if (!scilence)
                    ToastUtil.showToast(mContext, R.string.connect_net_error);
                break;
            case 1107:
                if (!scilence)
                    ToastUtil.showToast(mContext, R.string.connect_net_error);
                break;
            case 1106:
                showNotAllow4GAlert();
                break;
        }
    }

    /**
     * Silence hides the toasts only; for 502001007 the failure point is logged either way, while
     * other codes show the message passed in.
     */
    private void handleCacheErro(int erroCode, String detailCode, String msg, Object obj, boolean scilence) {
        switch (erroCode) {
            case 502001006:
                if (!scilence)
                    ToastUtil.showToast(mApplication, R.string.without_cache);
                break;
            case 502001007:
                pointCacheDoneErro(obj.toString());
                if (!scilence)
                    ToastUtil.showToast(mApplication, msg);
                break;
            default:
                if (!scilence)
                    ToastUtil.showToast(mApplication, msg);
                break;

        }
    }
}
