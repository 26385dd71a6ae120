/*
 * Presents the user's tickets as a list and handles each action on a row. Tickets come either from
 * the server, page by page (getShowList), or from the local play-show store (getDataFromDB). Each
 * ticket is merged with its stored CacheEntity and placed in mList, which also backs the adapter.
 * Row clicks lead to ticket checks, playback, gifting, deletion, cache download or cleanup, and
 * ending or leaving a multi-user showing. One SCacheListener is registered with the FilmCacheUtil
 * singleton, and it writes download progress back into those same rows and the cache table. Call
 * initDBHelper and then initAdapter before getDataFromDB: that method uses both DAO helpers and
 * mAdapter without null checks.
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
import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderPremiereContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.TicketFolderPremiereAdapter;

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
 * Scoped per fragment component, so the fragment and its injected collaborators share one
 * presenter. The presenter keeps the list, the adapter and the cache callbacks for as long as that
 * scope lives.
 */
@FragmentScope
public class TicketFolderPremierePresenter extends BasePresenter<TicketFolderPremiereContract.Model, TicketFolderPremiereContract.View> {

    /**
     * Error handler passed to every ErrorHandleSubscriber. onDestroy sets it and the other three
     * injected fields to null.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    /**
     * Used for strings, toasts and network checks. It is null after onDestroy, and
     * showNotAllow4GAlert checks for that case.
     */
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    /**
     * Stored by initAdapter and passed to mAdapter.getViewByPosition to find the live view of a
     * row, such as its swipe container or cache animation.
     */
    private RecyclerView showRecyclerview;
    /**
     * The rows on screen. The adapter is built over this list, and items added through
     * mAdapter.addData are later read back from mList, in deleteFilmCach and in the store insert.
     * The code therefore treats mList and the adapter data as one list.
     */
    private List<PlayShowListItemEntity> mList;
    /**
     * Created in initDBHelper. handleGetListSuccess also creates it if it is still null, but
     * getDataFromDB and updateDbProgress assume it already exists.
     */
    private PlayShowDaoUtils playShowDaoUtils;
    /**
     * Same lifecycle as playShowDaoUtils. The click handler, playVideo and the cache callbacks use
     * it without a null check.
     */
    private CacheDaoUtils cacheDaoUtils;
    private TicketFolderPremiereAdapter mAdapter;
    /**
     * Scopes every query to the play-show and cache tables and is stamped on each new CacheEntity.
     * It stays 0 until setUserId is called, or until initDBHelper finds a non-empty login id.
     */
    private long userId;
    /**
     * Gathers the CacheEntity of each row passed through initItemCacheStatus. handleGetListSuccess
     * writes these entities back in one transaction.
     */
    private List<CacheEntity> tempList;

    /**
     * Only the list is allocated here. The DAO helpers, adapter and recycler view are attached
     * later through initDBHelper and initAdapter.
     */
    @Inject
    public TicketFolderPremierePresenter(TicketFolderPremiereContract.Model model, TicketFolderPremiereContract.View rootView) {
        super(model, rootView);
        mList = new ArrayList<>();
    }

    /**
     * Lets the host set the user id directly, without going through the login utility.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Builds both DAO helpers on the given context. It then takes the user id from the login
     * utility, which replaces any value set earlier by setUserId. Long.valueOf throws
     * NumberFormatException if the stored id is not a decimal long.
     */
    public void initDBHelper(Context context) {
        playShowDaoUtils = new PlayShowDaoUtils(context);
        cacheDaoUtils = new CacheDaoUtils(context);
        if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
            this.userId = Long.valueOf(BaseLoginUtil.getUserId());
        }
    }


    /**
     * Opens the give-ticket screen for a row. The entity is read before any check, so mPosition
     * must be a valid index. The network check runs first. A row with source 0 only shows an
     * informational dialog and then stops.
     */
    public void shareTicketModel(int mPosition) {
        PlayShowListItemEntity entity = mList.get(mPosition);
        if (checkNetState()) {
            return;
        }
        if (mList.get(mPosition).source == 0) {//专场
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.spec_visit_ticket_tips), ArmsUtils.getString(mApplication, R.string.alert_ok), null, true, null);
            return;
        }
        //赠送好友
        String mRoomId = String.valueOf(mList.get(mPosition).getSkuId());
        ARouter.getInstance().build("/ticket/GiveTicketActivity")
                .withString("skuId", mRoomId)
                .withInt("ticketType", entity.getTicketType())
                .withInt("roomId", entity.getRoomId())
                .navigation();

        // Recorded after navigation has been requested, so the event is logged even if the route
        // cannot be resolved.
        HashMap map = new HashMap<>();
        map.put("type", "fyt");
        map.put("start", "fyt.ypsp");
        map.put("event", "1");
        map.put("skuid", entity.skuId + "");
        map.put("end", "sp");

        PointDataUtils.getInstance().insertPointDataEntity(map);
    }


    /**
     * Replaces the recycler view reference and hands mcachListener to the cache singleton on every
     * call. The adapter and its click handler are built only on the first call, and only then
     * passed to the view.
     */
    public void initAdapter(RecyclerView recyclerView) {
        this.showRecyclerview = recyclerView;
        FilmCacheUtil.getInstance().setsCacheListener(mcachListener);
        // Change animations are turned off so the frequent notifyItemChanged calls from download
        // progress redraw a row in place, without a cross-fade on each tick.
        cancelDefaultAnimator(showRecyclerview);
        if (mAdapter == null) {
            mAdapter = new TicketFolderPremiereAdapter(mList);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int mPosition) {
                    // A click can arrive after the list was cleared or shortened, for example by
                    // logout or a refresh. Out-of-range positions are dropped before any index is
                    // read.
                    if (mList == null || mList.size() <= 0 || mPosition >= mList.size()) {
                        return;
                    }
                    final int viewId = view.getId();
                    PlayShowListItemEntity mPlayShowListItemEntity = mList.get(mPosition);
                    String mRoomId = mPlayShowListItemEntity.getRoomId() + "";
                    // The newest stored cache row for this user and ticket is attached before the
                    // branches run. This way playback and entrance decisions see the latest
                    // cacheStatus, such as the value 4 that handleComplete writes.
                    List<CacheEntity> cacheEntities = cacheDaoUtils.queryEntityByQueryBuilder(userId, mPlayShowListItemEntity.getTicketNo());
                    if (cacheEntities != null && cacheEntities.size() > 0) {
                        mPlayShowListItemEntity.setCacheEntity(cacheEntities.get(0));
                    }

                    // The double-click filter runs after the cache row is attached. A filtered
                    // second tap still refreshes the row's cache entity but does nothing else.
                    if (XClickUtil.isFastDoubleClick(view, 500)) {
                        return;
                    }
                    if (viewId == R.id.ll_cache_content_view) {//点击缓存view
                        handleClickCache(mPlayShowListItemEntity, mPosition);


                    } else if (viewId == R.id.tv_btn_clean_cache) {//清除缓存
                        handleCleanCache(mPlayShowListItemEntity, mPosition, adapter);
                    } else if (viewId == R.id.tv_btn_finish_play) {//完成多人放映
                        // Example: ticketType 2 with activePlayStatus 1 takes this branch. An
                        // empty ticketNo leads to quitMultiplayer, a non-empty one to
                        // dissolveSceneClick. Values 4 or 10, or any other ticket type, go to the
                        // finish-play path instead.
                        if (mPlayShowListItemEntity.getTicketType() == 2 && mPlayShowListItemEntity.activePlayStatus != 4 && mPlayShowListItemEntity.activePlayStatus != 10) {// 多人  未结束结束多人放映
                            // May return null when the row is scrolled off screen. Both callees
                            // close the swipe menu only when the view is not null.
                            SwipeMenuLayout view1 = (SwipeMenuLayout) adapter.getViewByPosition(recyclerView, mPosition, R.id.sil_container);
                            if (TextUtils.isEmpty(mPlayShowListItemEntity.ticketNo)) {
                                quitMultiplayer(mRoomId, view1);
                            } else {
                                dissolveSceneClick(mPosition, mRoomId, view1, mPlayShowListItemEntity.skuId);
                            }

                            HashMap map = new HashMap<>();
                            map.put("type", "fyt");
                            map.put("start", "fyt.jscc");
                            map.put("event", "2");
                            map.put("end", "0");
                            map.put("roomid", mRoomId);
                            map.put("skuid", mPlayShowListItemEntity.skuId + "");
                            PointDataUtils.getInstance().insertPointDataEntity(map);
                        } else {//已经结束  完成多人放映
                            // The guards run in a fixed order: network first, then
                            // checkHasAvailTicket (true means a dialog was shown and the action is
                            // blocked), then status 2. Only a row that passes all three reaches
                            // finishPlayClick.
                            if (checkNetState()) {
                                return;
                            }

                            if (checkHasAvailTicket(mPosition)) {//无可用票
                                return;
                            }

                            if (mList.get(mPosition).status == 2) {//活动取消
                                return;
                            }

                            // The swipe row is closed inside finishPlayClick, even when no
                            // confirmation dialog follows.
                            SwipeMenuLayout view1 = (SwipeMenuLayout) adapter.getViewByPosition(recyclerView, mPosition, R.id.sil_container);
                            finishPlayClick(mPosition, view1);
                            HashMap map = new HashMap<>();
                            map.put("type", "fyt");
                            map.put("start", "fyt.end");
                            map.put("event", "2");
                            map.put("skuid", mPlayShowListItemEntity.skuId + "");
                            map.put("end", "0");
                            PointDataUtils.getInstance().insertPointDataEntity(map);
                            mRootView.onClickItem(mPlayShowListItemEntity);

                        }
                    } else if (viewId == R.id.ll_given_btn) {//赠送票
                        shareTicketModel(mPosition);
                    } else if (viewId == R.id.iv_video_play_click) {//视频播放按钮
                        // Example: ticketType 2 with activePlayStatus 4 plays directly. ticketType
                        // 1 goes through activityEntranceEvent with invite type 0. ticketType 0
                        // plays directly. The view is told about the item in every case.
                        if (mPlayShowListItemEntity.ticketType == 2 && mPlayShowListItemEntity.activePlayStatus == 4) {//多人的,并且结束了,观看回放
                            playVideo(mPosition);
                        } else if (mPlayShowListItemEntity.ticketType != 0) {
                            activityEntranceEvent(mPlayShowListItemEntity, mRoomId, mPosition, 0);
                        } else {
                            playVideo(mPosition);
                        }
                        mRootView.onClickItem(mPlayShowListItemEntity);
                    } else if (viewId == R.id.ll_video_hall_play_view) {
                        activityEntranceEvent(mPlayShowListItemEntity, mRoomId, mPosition, 0);
                        mRootView.onClickItem(mPlayShowListItemEntity);
                    } else if (viewId == R.id.iv_invite) {//邀请
                        activityEntranceEvent(mPlayShowListItemEntity, mRoomId, mPosition, 1);
                        mRootView.onClickItem(mPlayShowListItemEntity);
                    } else if (viewId == R.id.tv_friend_name) {
                        TextView textView = (TextView) view;
                        String mButtonText = textView.getText().toString();
                        if (mContext.getResources().getString(R.string.ticket_invite).equals(mButtonText)) {
                            activityEntranceEvent(mPlayShowListItemEntity, mRoomId, mPosition, 1);
                            mRootView.onClickItem(mPlayShowListItemEntity);
                        }
                    }
                }
            });
            mRootView.setAdapter(mAdapter);

        }


    }


    /**
     * The cast assumes the recycler view still has a SimpleItemAnimator. The default
     * DefaultItemAnimator is one.
     */
    private void cancelDefaultAnimator(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator curAnim = recyclerView.getItemAnimator();
        ((SimpleItemAnimator) curAnim).setSupportsChangeAnimations(false);
    }

    /**
     * The cache-delete click is reported to FilmCacheUtil before the network check, so it is
     * recorded even when offline. After that, the row status picks the action: any status other
     * than 6, 2 or 4 clears the cache, while those three delete the ticket on the server.
     */
    private void handleCleanCache(PlayShowListItemEntity mPlayShowListItemEntity, int mPosition, BaseQuickAdapter adapter) {
        FilmCacheUtil.getInstance().reportPoint("download_event_cacheDeleteClick", mPlayShowListItemEntity.ticketNo, mPlayShowListItemEntity.skuId, 200, null);
        if (checkNetState()) {
            return;
        }
        // Looked up against the recycler view stored by initAdapter, so the swipe menu of this
        // exact row can be closed.
        SwipeMenuLayout view = (SwipeMenuLayout) adapter.getViewByPosition(showRecyclerview, mPosition, R.id.sil_container);
        // Example: status 3 clears the cache and keeps the ticket. Status 6 closes the menu and
        // asks the server to delete the ticket.
        if (mPlayShowListItemEntity.status != 6 && mPlayShowListItemEntity.status != 2 && mPlayShowListItemEntity.status != 4) {//清除缓存
            cleanCacheClick(mList.get(mPosition), view);
            HashMap map = new HashMap<>();
            map.put("type", "fyt");
            map.put("start", "fyt.schc");
            map.put("event", "2");
            map.put("skuid", mPlayShowListItemEntity.skuId + "");
            map.put("end", "0");

            PointDataUtils.getInstance().insertPointDataEntity(map);
        } else {//删除
            view.smoothClose();
            ticketDelete(mPlayShowListItemEntity.getTicketNo(), mPosition);

            HashMap map = new HashMap<>();
            map.put("type", "fyt");
            map.put("start", "fyt.del");
            map.put("event", "2");
            map.put("skuid", mPlayShowListItemEntity.skuId + "");
            map.put("end", "0");

            PointDataUtils.getInstance().insertPointDataEntity(map);
        }
    }

    /**
     * A finished download makes this click do nothing, and with no network only a toast is shown.
     * Otherwise the view is asked for storage permission. The download itself starts later, in
     * onRequestPermissionSuccess.
     */
    private void handleClickCache(PlayShowListItemEntity mPlayShowListItemEntity, int mPosition) {
        if (FilmCacheUtil.getInstance().isCacheComplete(mPlayShowListItemEntity.ticketNo)) {
            return;
        }
        if (!NetUtils.isNetworkAvailable(mApplication)) {
            ToastUtil.showToast(mApplication, R.string.no_available_net_cache);
            return;
        }
        HashMap map = new HashMap<>();
        map.put("type", "fyt");
        map.put("start", "fyt.hc");
        map.put("event", "2");
        map.put("end", "0");
        map.put("skuid", mPlayShowListItemEntity.skuId + "");

        PointDataUtils.getInstance().insertPointDataEntity(map);
        mRootView.requestPermission(mList.get(mPosition));

    }

    /**
     * Deletes the ticket on the server. A reply code other than 0 leaves the list untouched. The
     * loading indicator is hidden in doFinally, whether the request succeeds or fails.
     */
    private void ticketDelete(String ticketNo, int mPosition) {
        mModel.ticketDelete(new GetParamsUtill().add("ticketNo", ticketNo).getParams())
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
                        if (mAdapter != null) {
                            // The row is looked up by ticket number at reply time, since the list
                            // may have changed after the click.
                            int index = mList.indexOf(getItemEntityFromTicetNum(ticketNo));
                            if (index >= 0) {
                                mAdapter.remove(index);
                            }
                            // All rows are rebound after the removal, so bindings that depend on
                            // position match the shorter list.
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
     * Checks the ticket on the server before the user enters a room. On success, checkStatus is
     * set to 1, so a later entrance on the same row skips the check and goes straight to
     * roomAccess. A null reply or null data ends silently. A failed check and a network error both
     * show the same toast.
     */
    private void checkTicket(final PlayShowListItemEntity mPlayShowListItemEntity, String roomId, final int position, final int showInvite) {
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
                        if (mCheckTicketBean == null || mCheckTicketBean.data == null) {
                            return;
                        }
                        if (mCheckTicketBean.data.state != 1) {//不能观影
                            ToastUtil.showToast(mContext, "检票失败!");
                        } else {
                            // position was captured when the row was clicked. If the list changed
                            // while the request was in flight, this updates whatever row now sits
                            // at that index.
                            mList.get(position).setCheckStatus(1);
                            mAdapter.notifyItemChanged(position);
                            // roomAccess is called with the invite type that was passed in (0 for
                            // play, 1 for invite), so the room can open with or without the invite
                            // option.
                            ARouter.getInstance().navigation(ModulePassportService.class).roomAccess((Activity) mContext, roomId, showInvite, mPlayShowListItemEntity.ticketNo);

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
     * Builds an analytics event from the route that the passport service reports back. Example:
     * "/videosession/PremiereWarmUpActivity" with activePlayStatus 10 gives start "fyt.hy" and end
     * "nc". With activePlayStatus 2 on the same route, no start is set. An unknown route sends
     * only type, event, roomid and skuid.
     */
    private void growgingPoint(PlayShowListItemEntity mPlayShowListItemEntity, String hubPath) {
        HashMap map = new HashMap<>();
        map.put("type", "wdzc");
        map.put("event", "1");
        map.put("skuid", mPlayShowListItemEntity.skuId + "");

        if ("/videosession/SpecialLiveBeforeActivity".equals(hubPath)) {//专场未开播
            if (mPlayShowListItemEntity.getActivePlayStatus() == 4 || mPlayShowListItemEntity.getActivePlayStatus() == 10) {//多人的,并且结束了,观看回放
                map.put("start", "fyt.hy");
            } else if (mPlayShowListItemEntity.getActivePlayStatus() == 0) {
                map.put("start", "fyt.rc");
            }
            map.put("end", "nc");
        } else if ("/videosession/SpecialLiveAfterActivity".equals(hubPath)) {//专场直播中
            map.put("start", "fyt.rc");
            map.put("end", "qg");
        } else if ("/videosession/KolLiveActivity".equals(hubPath)) {//活动日程直播
            map.put("start", "fyt.rc");
            map.put("end", "fyy");
        } else if ("/videosession/PremiereWarmUpActivity".equals(hubPath)) {//首映预热
            if (mPlayShowListItemEntity.getActivePlayStatus() == 4 || mPlayShowListItemEntity.getActivePlayStatus() == 10) {//多人的,并且结束了,观看回放
                map.put("start", "fyt.hy");
            } else if (mPlayShowListItemEntity.getActivePlayStatus() == 0) {
                map.put("start", "fyt.rc");
            }
            map.put("end", "nc");
        } else if ("/videosession/PremiereCelebrateActivity".equals(hubPath)) {//首映庆典
            map.put("start", "fyt.rc");
            map.put("end", "qg");
        } else if ("/videosession/PremiereLiveActivity".equals(hubPath)) {//直播
            map.put("start", "fyt.rc");
            map.put("end", "fyy");
        }
        map.put("roomid", mPlayShowListItemEntity.roomId + "");
        map.put("skuid", mPlayShowListItemEntity.skuId + "");
        PointDataUtils.getInstance().insertPointDataEntity(map);
    }

    /**
     * Chooses how to open a row. For ticketType other than 0, a finished cache (cacheStatus 4)
     * plays locally. An unchecked, unfinished ticket is checked first. A ticket with
     * activePlayStatus 4 or 10 opens through getVideoInfo, and any other through roomAccess. For
     * ticketType 0, only activePlayStatus 4 or 10 plays, and any other value does nothing.
     */
    private void activityEntranceEvent(final PlayShowListItemEntity mPlayShowListItemEntity, String roomId, final int position, final int mInviteType) {
        if (mPlayShowListItemEntity.ticketType != 0) {
            if (mPlayShowListItemEntity.getCacheEntity() != null && mPlayShowListItemEntity.getCacheEntity().cacheStatus == 4) {
                playVideo(position);
            } else {
                // Example: checkStatus 0 with activePlayStatus 1 triggers checkTicket. Once the
                // check succeeds, checkStatus is 1, and the next click reaches the routing below.
                if (mPlayShowListItemEntity.checkStatus == 0 && mPlayShowListItemEntity.activePlayStatus != 4 && mPlayShowListItemEntity.activePlayStatus != 10) {//未检票  并且 未完成多人   需要检票
                    checkTicket(mPlayShowListItemEntity, roomId, position, mInviteType);
                } else {
                    if (isAlreadyPlayFilmEcho(mPlayShowListItemEntity)) {//已经放映过
                        // Both routing calls pass the user's own play progress and the ticket
                        // number. They report the final route back through getHubPath, which is
                        // then logged by growgingPoint.
                        ARouter.getInstance().navigation(ModulePassportService.class).getVideoInfo((AppCompatActivity) mContext, roomId, mPlayShowListItemEntity.myPlayProgress, mPlayShowListItemEntity.ticketNo, mInviteType, new RouterHubPathListener() {
                            @Override
                            public void getHubPath(String hubPath) {
                                growgingPoint(mPlayShowListItemEntity, hubPath);
                            }
                        });
                    } else {
                        ARouter.getInstance().navigation(ModulePassportService.class).roomAccess((AppCompatActivity) mContext, roomId, mPlayShowListItemEntity.myPlayProgress, mPlayShowListItemEntity.ticketNo, mInviteType, new RouterHubPathListener() {
                            @Override
                            public void getHubPath(String hubPath) {
                                growgingPoint(mPlayShowListItemEntity, hubPath);
                            }
                        });
                    }
                }
            }
        } else {
            //无后续节目  当且仅当  结束状态
            if (mPlayShowListItemEntity.activePlayStatus == 4 || mPlayShowListItemEntity.activePlayStatus == 10) {//观看回放
                playVideo(position);
            }
        }

    }

    /**
     * True only for activePlayStatus 4 or 10. The same pair is tested inline in several other
     * places in this class.
     */
    private boolean isAlreadyPlayFilmEcho(final PlayShowListItemEntity mPlayShowListItemEntity) {
        if (mPlayShowListItemEntity.activePlayStatus == 4 || mPlayShowListItemEntity.activePlayStatus == 10) {
            return true;
        }

        return false;
    }


    /**
     * Playback may start without a network only when the file is fully cached. The
     * ticket-availability check runs next, and then the no-network completion check, before the
     * player opens.
     */
    private void playVideo(int position) {
        if (!NetUtils.isNetworkAvailable(mApplication) && !checkFileIsDownload(position)) {
            ToastUtil.showToast(mApplication, R.string.no_available_net);
            return;
        }

        if (checkHasAvailTicket(position)) {//无可用票
            return;
        }

        CacheEntity cacheEntity = cacheDaoUtils.queryEntityByQueryBuilderUnique(userId, mList.get(position).ticketNo);
        // If the stored cache row marks this exact ticket as already played to the end offline, a
        // dialog is shown instead of playing. Its right button reports progress through
        // ticketProgress.
        if (cacheEntity != null && cacheEntity.noneNetPlayCompleteTicketNo != null) {
            if (cacheEntity.noneNetPlayCompleteTicketNo.equals(mList.get(position).ticketNo)) {
                mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.ticket_is_used),
                        ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                        ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y),
                        false,
                        new AlertDialog.ClickListener() {
                            @Override
                            public void onRightClick() {
                                ticketProgress(position);
                            }

                            @Override
                            public void onLeftClick() {
                            }
                        });
                return;
            }
        }
        // All cache downloads are paused before the player screen opens.
        FilmCacheUtil.getInstance().pauseAll();

        PlayShowListItemEntity itemEntity = mList.get(position);
        String mRoomId = String.valueOf(mList.get(position).getRoomId());
        // skuId and roomId are turned into strings here because the player route takes only string
        // extras.
        startTestActivity(itemEntity.ticketNo, itemEntity.skuId + "", mRoomId, itemEntity.filmId);

        HashMap map = new HashMap<>();
        map.put("type", "fyt");
        map.put("start", "fyt.fy");
        map.put("event", "1");
        map.put("end", "gy");
        PointDataUtils.getInstance().insertPointDataEntity(map);
    }


    /**
     * Opens the player route with the ticket number, skuId, roomId and filmId as string extras.
     */
    private void startTestActivity(String ticketNumber, String skuId, String roomId, String filmId) {

        ARouter.getInstance().build("/player/VideoDetailActivity")
                .withString("ticketNum", ticketNumber)
                .withString("skuId", skuId)
                .withString("roomId", roomId)
                .withString("filmId", filmId)
                .navigation();
    }


    /**
     * Returns true when the row is blocked: its status is not 0, 1 or 5 and availableNum is 0 or
     * less. In that case a dialog offers to buy, and its right button posts MAIN_PAGE_TO_BUY.
     * Example: status 3 with availableNum 0 returns true. Status 1 returns false whatever the
     * count. A position past the end also returns false.
     */
    private boolean checkHasAvailTicket(final int position) {
        if (mList != null && position < mList.size()) {
            if (mList.get(position).status != 0 && mList.get(position).status != 1 && mList.get(position).status != 5) {
                if (mList.get(position).availableNum <= 0) {//无可用票
                    mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.no_available_ticket),
                            ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                            ArmsUtils.getString(mApplication, R.string.go_buy),
                            false,
                            new AlertDialog.ClickListener() {
                                @Override
                                public void onRightClick() {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MAIN_PAGE_TO_BUY, null, null));
                                }

                                @Override
                                public void onLeftClick() {
                                }
                            });
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * The sense is inverted: true means there is no network and a toast was already shown, so
     * callers return at once.
     */
    public boolean checkNetState() {
        if (!NetUtils.isNetworkAvailable(mApplication)) {
            ToastUtil.showToast(mApplication, R.string.no_available_net);
            return true;
        }

        return false;
    }

    /**
     * Asks the cache utility to delete this ticket's cache, with the flag set to false. The row's
     * own cache fields are not changed here.
     */
    private void cleanCacheClick(PlayShowListItemEntity itemEntity, SwipeMenuLayout view) {
        if (view != null) {
            view.smoothClose();
        }
        FilmCacheUtil.getInstance().deleteFilmCach(itemEntity.ticketNo, false);
    }

    /**
     * Answers the cache utility's delete request with a dialog. The left button calls onReject and
     * the right button calls onGrant.
     */
    private void showDeleteSureDidalog(final RequestListener requestListener) {

        mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.clear_cache_alert_info),
                ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y),
                false,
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
     * The confirmation appears only while playProgress is below filmLength. Example: 1200 against
     * 5400 shows the dialog, and confirming reports progress through ticketProgress. At 5400 or
     * more, only the swipe menu closes and nothing else happens.
     */
    private void finishPlayClick(final int position, SwipeMenuLayout view) {
        if (view != null) {
            view.smoothClose();
        }

        if (mList.get(position).playProgress < mList.get(position).filmLength) {
            mRootView.showDialog(
                    ArmsUtils.getString(mApplication, R.string.finish_play_alert_info),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y),
                    false,
                    new AlertDialog.ClickListener() {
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
     * Uses the same playProgress-below-filmLength threshold as finishPlayClick. Confirming asks
     * the server to dismiss the room, and the captured skuId is used only for analytics.
     */
    private void dissolveSceneClick(final int position, String roomID, SwipeMenuLayout view, long skuId) {
        if (view != null) {
            view.smoothClose();
        }

        if (mList.get(position).playProgress < mList.get(position).filmLength) {
            mRootView.showDialog(
                    ArmsUtils.getString(mApplication, R.string.dissolve_scene_alert_info),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y),
                    false,
                    new AlertDialog.ClickListener() {
                        @Override
                        public void onRightClick() {
                            requestRoomDismiss(roomID, skuId);
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
        }
    }

    /**
     * Always asks for confirmation. Confirming tells the view to leave the room and then reloads
     * the list as a refresh.
     */
    private void quitMultiplayer(String roomID, SwipeMenuLayout view) {
        if (view != null) {
            view.smoothClose();
        }

        mRootView.showDialog(
                ArmsUtils.getString(mApplication, R.string.quit_multiplayer_alert_info),
                ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y),
                false,
                new AlertDialog.ClickListener() {
                    @Override
                    public void onRightClick() {
                        mRootView.roomFromScreenExit(roomID);
                        mRootView.refreshShowList(true);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
    }

    /**
     * Asks the server to dismiss the room. Any response that reaches onNext shows the success
     * toast, reloads the list as a refresh and records the "fyt.jscc.suc" event.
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

                        Map map = new HashMap<>();
                        map.put("type", "fyt");
                        map.put("start", "fyt.jscc.suc");
                        map.put("event", "2");
                        map.put("end", "0");
                        map.put("roomid", roomId);
                        map.put("skuid", skuId + "");
                        PointDataUtils.getInstance().insertPointDataEntity(map);
                    }


                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


    /**
     * The single callback object handed to the cache utility in initAdapter. Each progress or
     * state event is routed to a handle method that finds the row by ticket number, so events for
     * tickets not in mList are ignored.
     */
    private SCacheListener mcachListener = new SCacheListener() {
        @Override
        public void onUpdate(String ticketNumber, long progress, long total) {
            LogUtils.i(TAG, "onUpdate " + ticketNumber + " , " + progress + " , " + total);
            handleUpdate(ticketNumber, progress, total);

        }

        @Override
        public void onConnect(String ticketNumber, boolean isConnected) {
            //连接状态变化
            LogUtils.i(TAG, "onConnect " + isConnected);
            if (isConnected) {
                // A connection reported for a ticket marks its row as downloading. A lost
                // connection posts a page refresh instead.
                handleConnect(ticketNumber);
            } else {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
            }
        }

        @Override
        public void onCompleted(String tickeNumber, int latestProgress) {
            //缓存完成
            LogUtils.i(TAG, "onCompleted " + tickeNumber);
            handleComplete(tickeNumber, latestProgress);
        }

        @Override
        public void onStart(String ticketNumber) {
            LogUtils.i(TAG, "onStart " + ticketNumber);
            handleOnStart(ticketNumber);
        }

        @Override
        public void onPause(String ticketNumber, long progress, long total) {
            //检测到暂停
            LogUtils.i(TAG, "onPause " + ticketNumber + " , " + progress + " , " + total);
            handleOnPause(ticketNumber, progress, total);
        }

        // Always grants a cellular download when asked. Whether cellular use is allowed at all is
        // decided by onRequestConfig.
        @Override
        public void onRequest4GDownload(RequestListener requestListener) {
            requestListener.onGrant();
        }

        @Override
        public void onErro(int errorCode, String detailCode, String msg, Object key, boolean silence) {
            handleCacheErro(errorCode, detailCode, msg, key, silence);
        }

        @Override
        public SCacheConfig onRequestConfig() {
            // Cellular downloads stay off unless the "IS_ALLOW_4G" preference is true. is4gNeedAsk
            // is fixed to false, so the user is not asked per download.
            Boolean isAllow4g = BaseSharePreferenceUtill.getBooleanData(mContext, "IS_ALLOW_4G", false);
            SCacheConfig sCacheConfig = new SCacheConfig();
            sCacheConfig.isAllow4g = isAllow4g;
            sCacheConfig.is4gNeedAsk = false;

            return sCacheConfig;
        }

        @Override
        public void onRequestAllowDelete(RequestListener requestListener) {
            showDeleteSureDidalog(requestListener);
        }

        @Override
        public void onRequestWifiAutoDoanload(RequestListener requestListener) {
            // An automatic Wi-Fi download is allowed only while the view reports that it is in the
            // foreground. Otherwise it is rejected.
            if (mRootView.isForgroud() == true) {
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
        public void onInfo(int infoCode, Object key, boolean silence) {
            handleOnInfo(infoCode, key, silence);
        }
    };


    /**
     * The one-argument form passes an empty code, which never matches the skip check, so the
     * dialog is always shown.
     */
    private void showDialog(String msg) {
        showDialog(msg, "");
    }

    private void showDialog(String msg, String code) {
        // This exact code skips the dialog. Any other code, or null, shows it.
        if ("400001001".equals(code)) {
            return;
        }
        DialogUtils.showDialog((AppCompatActivity) mContext, new AlertDialog(mContext, msg, mApplication.getString(R.string.alert_ok), "", true, null));
    }

    /**
     * Starts the cache animation of the ticket's row, if that row is present and bound. An
     * animation that is already running is left alone, and the end listener here does nothing.
     */
    private void sartDownlaodAnim(String ticketNo) {
        PlayShowListItemEntity entity = getItemEntityFromTicetNum(ticketNo);
        if (entity == null) {
            return;
        }
        CacheAnimView cacheAnimView = (CacheAnimView) mAdapter.getViewByPosition(showRecyclerview, mList.indexOf(entity), R.id.cache_animview);
        if (cacheAnimView != null && !cacheAnimView.isRunning()) {
            cacheAnimView.setLoadAnimStartEndListener(new CacheAnimView.LoadAnimStartEndListener() {
                @Override
                public void startEnd() {

                }
            });
            cacheAnimView.begin();
        }
    }


    /**
     * Rebuilds the list from the local store for the current user. Each stored row gets its cache
     * entity, rows whose unplayable time has passed or whose status is 6 have their cache cleared,
     * and the list is replaced in the adapter. Nothing happens when the query returns null.
     */
    public void getDataFromDB() {
        List<PlayShowListItemEntity> playShowListItemEntities = playShowDaoUtils.queryEntityByQueryBuilderUserId(userId);
        if (playShowListItemEntities != null) {
            for (PlayShowListItemEntity itemEntity : playShowListItemEntities) {
                List<CacheEntity> cacheEntities = cacheDaoUtils.queryEntityByQueryBuilder(userId, itemEntity.ticketNo);
                // A stored cache row is reused only when both its skuId and its userId match the
                // item. Otherwise a fresh CacheEntity for its ticket is inserted.
                if (cacheEntities != null && cacheEntities.size() > 0 && itemEntity.skuId.equals(cacheEntities.get(0).skuId) && itemEntity.userId.equals(cacheEntities.get(0).userId)) {
                    itemEntity.setCacheEntity(cacheEntities.get(0));
                    // The larger of the two progress values wins. Example: a cached progress of
                    // 120 and a stored playProgress of 90 give 120.
                    itemEntity.playProgress = itemEntity.cacheEntity.cachePlayProgress > itemEntity.playProgress ? itemEntity.cacheEntity.cachePlayProgress : itemEntity.playProgress;
                    // A cache row saved with cacheStatus 2 is reloaded as 3, the value that
                    // handleOnPause writes.
                    if (itemEntity.cacheEntity.cacheStatus == 2) {
                        itemEntity.cacheEntity.cacheStatus = 3;
                    }


                } else {
                    CacheEntity cacheEntity = new CacheEntity();
                    cacheEntity.skuId = itemEntity.getSkuId();
                    cacheEntity.userId = userId;
                    cacheEntity.ticketNo = itemEntity.getTicketNo();
                    cacheDaoUtils.insertCacheEntityItemEntity(cacheEntity);
                    itemEntity.setCacheEntity(cacheEntity);
                }

                // The timestamp is compared with System.currentTimeMillis, so it is in
                // milliseconds. Example: now 1000 and limit 2000 skips the row when its status is
                // not 6. Once now reaches 2000, or when the status is 6, the row is reset to
                // cacheStatus 1 and its cache is deleted.
                long limiteTime = itemEntity.unplayableTimeStamp;
                long curren = System.currentTimeMillis();
                if (itemEntity.status != 6) {//降档以外的看下降档时间戳几时
                    if (curren < limiteTime) {
                        continue;
                    }
                }

                if (itemEntity.cacheEntity == null) {
                    continue;
                }

                itemEntity.cacheEntity.cacheStatus = 1;

                FilmCacheUtil.getInstance().deleteFilmCach(itemEntity.ticketNo, true);
            }
            // The list is cleared and then refilled through the adapter, so the adapter is
            // notified of the new rows.
            mList.clear();
            mAdapter.addData(playShowListItemEntities);

            if (mRootView != null) {
                // The adapter footer is hidden in every case. Zero rows show the empty view.
                // Exactly one row asks the view to show its temporary footer, and more than one
                // row hides it. onRefreshFinish is called whenever the view is attached.
                if (playShowListItemEntities.size() == 0) {
                    mRootView.showEmptyView(false);
                    mAdapter.getFooterLayout().setVisibility(View.GONE);
                } else {
                    if (playShowListItemEntities.size() == 1) {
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
     * Loads one page of tickets with roomType "3". Nothing happens when no user is logged in. A
     * refresh relies on the pull indicator, so the loading dialog is shown and hidden only for
     * load-more. onRefreshFinish runs after every request.
     */
    public void getShowList(int mOffsetIndex, final boolean isRefresh) {

        if (!BaseLoginUtil.haveUser()) {
            return;
        }
        if (!isRefresh) {
            mRootView.showLoading();
        }

        mModel.getVideoHallList(new GetParamsUtill().add("page", String.valueOf(mOffsetIndex)).add("roomType", "3").getParams()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                compose(RxLifecycleUtils.bindToLifecycle(mRootView)).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                if (mRootView != null) {
                    mRootView.onRefreshFinish();
                    if (!isRefresh) {
                        mRootView.hideLoading();
                    }
                }
            }
        }).subscribe(new ErrorHandleSubscriber<BaseDataBean<VideoHallListBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<VideoHallListBean> videoHallListBeanBaseDataBean) {
                handleGetListSuccess(videoHallListBeanBaseDataBean, isRefresh);

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Errors show the error view in addition to the error handler's own handling.
                mRootView.showErrorView();
            }
        });
    }

    /**
     * Handles a page reply. A null body is ignored, a non-zero code shows the error view, and a
     * missing list or context is ignored. After that the page's rows are merged with their cache
     * entities, added to the adapter and written back to the local store.
     */
    private void handleGetListSuccess(BaseDataBean<VideoHallListBean> videoHallListBeanBaseDataBean, boolean isRefresh) {
        if (videoHallListBeanBaseDataBean == null) {
            return;
        }
        if (videoHallListBeanBaseDataBean.code != 0) {
            mRootView.showErrorView();
            return;
        }
        if (videoHallListBeanBaseDataBean.data == null
                || videoHallListBeanBaseDataBean.data.list == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        // On refresh the list is emptied before conversion, so the duplicate filter in
        // convertListData keeps every bean on the page. Load-more keeps the earlier rows, and
        // beans already shown are filtered out.
        if (isRefresh) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mRootView.onRefreshComplete();
        } else {
            mRootView.onLoadMoreComplete();
        }


        //db 使用
        if (playShowDaoUtils == null) {
            playShowDaoUtils = new PlayShowDaoUtils(mContext);
        }
        // All stored rows for this user are deleted here and the full mList is inserted again at
        // the end, so the store mirrors the list after each page. An empty refresh returns before
        // that insert and leaves no stored rows for the user.
        playShowDaoUtils.deleteEntityInTxByQueryBuilderUserId(userId);


        List<PlayShowListItemEntity> list = convertListData(videoHallListBeanBaseDataBean.data.list, videoHallListBeanBaseDataBean.data.usableNum, videoHallListBeanBaseDataBean.data.listNum);
        // An isEnd of 0 means more pages exist.
        mRootView.hasMoreData(videoHallListBeanBaseDataBean.data.isEnd == 0 ? true : false);
        if (list != null && list.size() == 0 && isRefresh) {
            mRootView.showEmptyView(false);
            return;
        }


        // Each new row gets its unique cache row, with progress raised to the cached value if that
        // is larger. When no cache row exists, a new one is inserted with cacheStatus 1.
        // initItemCacheStatus then overwrites the status from the live cache utility in both
        // cases.
        for (int i = 0; i < list.size(); i++) {
            PlayShowListItemEntity itemEntity = list.get(i);
            if (cacheDaoUtils == null) {
                cacheDaoUtils = new CacheDaoUtils(mContext);
            }
            CacheEntity cacheEntity = cacheDaoUtils.queryEntityByQueryBuilderUnique(userId, itemEntity.ticketNo);
            if (cacheEntity == null || itemEntity == null) {
                CacheEntity cacheEntity1 = new CacheEntity();
                cacheEntity1.skuId = itemEntity.getSkuId();
                cacheEntity1.userId = userId;
                cacheEntity1.ticketNo = itemEntity.getTicketNo();
                cacheEntity1.cacheStatus = 1;
                cacheDaoUtils.insertCacheEntityItemEntity(cacheEntity1);
                itemEntity.setCacheEntity(cacheEntity1);
            } else {
                itemEntity.setCacheEntity(cacheEntity);
                itemEntity.setPlayProgress(itemEntity.cacheEntity.cachePlayProgress > itemEntity.playProgress ? itemEntity.cacheEntity.cachePlayProgress : itemEntity.playProgress);
            }

            initItemCacheStatus(itemEntity);

        }

        // Writes the statuses and percents gathered by initItemCacheStatus back to the cache table
        // in one transaction.
        if (tempList != null) {
            cacheDaoUtils.updateInTxEntity(tempList);
        }
        // The rows are added before deleteFilmCach and startTime run, so both work on the new
        // rows. The list given to the view and to the store is the whole mList, not just this
        // page.
        mAdapter.addData(list);
        //删除降档的 (after addData, so every loaded row is walked)
        deleteFilmCach();
        mAdapter.startTime(list);
        mAdapter.setGetTime(System.currentTimeMillis());
        mRootView.showSuccessView();
        mRootView.getShowListSuccess(mList, videoHallListBeanBaseDataBean.data.isEnd == 1 ? true : false);
        playShowDaoUtils.insertMultPlayShowListItemEntity(mList);
    }

    /**
     * Sets the row's cache status from the live cache utility. Example: a state of 2 while nothing
     * is downloading becomes 3. A state of 2 during an active download stays 2, and every other
     * state is copied as is. The percent also comes from the utility, and the entity is queued in
     * tempList for the batch update.
     */
    private void initItemCacheStatus(PlayShowListItemEntity itemEntity) {

        if (tempList == null) {
            tempList = new ArrayList<>();
        }

        int state = FilmCacheUtil.getInstance().getCachStatus(itemEntity.ticketNo);
        boolean isDownloading = FilmCacheUtil.getInstance().isDownloading();

        if (state == 2) {//在准备下载的一刹那,突然退出,此时,触发更新,状态为暂停
            if (!isDownloading) {//并且没有当前是否在下载,此时应变为为暂停
                itemEntity.cacheEntity.cacheStatus = 3;
            } else {
                itemEntity.cacheEntity.cacheStatus = state;
            }
        } else {
            itemEntity.cacheEntity.cacheStatus = state;
        }
        itemEntity.cacheEntity.cachePercent = FilmCacheUtil.getInstance().getDownloadProgress(itemEntity.ticketNo);
        tempList.add(itemEntity.cacheEntity);


    }

    /**
     * Queues the ticket with the cache utility unless VideoHallAdapter reports it as already
     * completed.
     */
    private void adJustCache(PlayShowListItemEntity itemEntity) {

        if (VideoHallAdapter.isTicketCompeleted(itemEntity)) {//已经完成,不缓存
            return;
        }

        FilmCacheUtil.getInstance().put(itemEntity.ticketNo);
    }


    /**
     * Turns the server beans into row entities, stamping each with the current userId. The
     * page-level usableNum and listNum are copied onto every row of the page. Film data comes from
     * each bean's skuInfo.
     */
    private List<PlayShowListItemEntity> convertListData(List<VideoHallListBean.ItemBean> itemBeanList, int usableNumArg, int listNum) {
        List<PlayShowListItemEntity> responseList = new ArrayList<>();
        for (VideoHallListBean.ItemBean itemBean : itemBeanList) {
            // A bean already held by mList (ItemBean.equals) is skipped; later beans in the same
            // page are still added.
            if (mList != null && mList.contains(itemBean)) {
                continue;
            }
            PlayShowListItemEntity playShowListItemEntity = new PlayShowListItemEntity();
            playShowListItemEntity.userId = userId;
            playShowListItemEntity.availableNum = itemBean.availableNum;
            playShowListItemEntity.playProgress = itemBean.playProgress;
            playShowListItemEntity.firstPlayProgress = itemBean.firstPlayProgress;
            playShowListItemEntity.source = itemBean.source;
            playShowListItemEntity.status = itemBean.status;
            playShowListItemEntity.total = itemBean.total;
            playShowListItemEntity.ticketNo = itemBean.ticketNo;
            playShowListItemEntity.filmLength = itemBean.skuInfo.filmLength;
            playShowListItemEntity.skuId = itemBean.skuInfo.skuId;
            playShowListItemEntity.filmName = itemBean.skuInfo.filmName;
            playShowListItemEntity.unplayableTime = itemBean.skuInfo.unplayableTime;
            playShowListItemEntity.unplayableTimeStamp = itemBean.skuInfo.unplayableTimeStamp;
            playShowListItemEntity.playableTime = itemBean.skuInfo.playableTime;
            playShowListItemEntity.schedule = itemBean.skuInfo.schedule;
            playShowListItemEntity.filmPosterUrl = itemBean.skuInfo.filmPosterUrl;
            playShowListItemEntity.filmVersion = itemBean.skuInfo.filmVersion;
            playShowListItemEntity.resolution = itemBean.skuInfo.resolution;
            playShowListItemEntity.cacheFlag = itemBean.cacheFlag;
            playShowListItemEntity.isNarrator = itemBean.skuInfo.isNarrator;
            playShowListItemEntity.scheduleCode = itemBean.skuInfo.scheduleCode;
            playShowListItemEntity.fieldType = itemBean.skuInfo.fieldType;
            playShowListItemEntity.sourceImg = itemBean.skuInfo.sourceImg;
            playShowListItemEntity.pageType = itemBean.skuInfo.pageType;
            playShowListItemEntity.narratorTitle = itemBean.skuInfo.narratorTitle;
            playShowListItemEntity.countdown = itemBean.skuInfo.countdown;
            playShowListItemEntity.filmStatus = itemBean.skuInfo.status;
            playShowListItemEntity.ticketUpdateTimeStr = itemBean.ticketUpdateTimeStr;
            playShowListItemEntity.spuId = itemBean.skuInfo.spuId;
            playShowListItemEntity.activeStartTime = itemBean.activeStartTime;
            playShowListItemEntity.roomUserName = itemBean.roomUserName;
            playShowListItemEntity.roomUserImg = itemBean.roomUserImg;
            playShowListItemEntity.roomUserAbstract = itemBean.roomUserAbstract;
            playShowListItemEntity.subject = itemBean.subject;
            playShowListItemEntity.myViewing = itemBean.myViewing;
            playShowListItemEntity.activePlayTime = itemBean.activePlayTime;
            playShowListItemEntity.activeButton = itemBean.activeButton;
            playShowListItemEntity.playProgressType = itemBean.playProgressType;
            playShowListItemEntity.roomPlayProgressType = itemBean.roomPlayProgressType;
            playShowListItemEntity.myPlayProgress = itemBean.myPlayProgress;
            playShowListItemEntity.checkStatus = itemBean.checkStatus;
            playShowListItemEntity.userName = itemBean.userName;
            playShowListItemEntity.ticketType = itemBean.ticketType;
            playShowListItemEntity.usableNum = usableNumArg;
            playShowListItemEntity.activeStatus = itemBean.activeStatus;
            playShowListItemEntity.roomId = itemBean.roomId;
            playShowListItemEntity.activeCountdown = itemBean.activeCountdown;
            playShowListItemEntity.activePlayStatus = itemBean.activePlayStatus;
            playShowListItemEntity.listNum = listNum;
            playShowListItemEntity.friendImage = itemBean.friendImage;
            playShowListItemEntity.friendNickName = itemBean.friendNickName;
            playShowListItemEntity.appointStatus = itemBean.appointStatus;
            responseList.add(playShowListItemEntity);
        }
        return responseList;
    }


    /**
     * For every row in mList, a status-6 row that has a cache entity gets its cache deleted. Every
     * row, including those, is then offered to adJustCache, which skips completed tickets.
     */
    private void deleteFilmCach() {

        if (mList == null || mList.size() == 0) {
            return;
        }
        for (PlayShowListItemEntity itemEntity : mList) {
            if (itemEntity.status == 6 && itemEntity.cacheEntity != null) {
                FilmCacheUtil.getInstance().deleteFilmCach(itemEntity.ticketNo, true);
            }
            //其他加入缓存,如果能缓存
            adJustCache(itemEntity);
        }
    }

    /**
     * Records the "fty" event with code "1003" for a ticket whose cached file failed, as reported
     * through handleCacheErro.
     */
    private void pointCacheDoneErro(String ticketNo) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "fyt");
        map.put("start", "fty");
        map.put("event", "2");
        map.put("end", "0");
        map.put("ticketid", ticketNo);
        map.put("code", "1003");

        PointDataUtils.getInstance().insertPointDataEntity(map);
    }


    /**
     * Runs only for tickets in the current list. It posts a page refresh and then records the
     * successful cache clean for the row's skuId.
     */
    private void pointCleanCache(String ticketNo) {
        PlayShowListItemEntity item = getItemEntityFromTicetNum(ticketNo);
        if (item == null) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
        HashMap map = new HashMap<>();
        map.put("type", "fyt");
        map.put("start", "fyt.schcsuc");
        map.put("event", "2");
        map.put("end", "0");
        map.put("skuid", item.skuId + "");

        PointDataUtils.getInstance().insertPointDataEntity(map);
    }


    /**
     * 上报放映进度
     *
     * @param position
     */
    private void ticketProgress(int position) {
        //上报当前观看时长到服务端

        final String ticketNo = mList.get(position).ticketNo;
        // Reports the row's playProgress to the server with reportType "4". An empty ticketNo
        // sends nothing. A non-zero reply code shows the server message in a dialog. Success posts
        // PLAY_FINISH with the ticket and skuId, then sets the stored cache progress to 0.
        final PlayShowListItemEntity itemEntity = mList.get(position);
        if (TextUtils.isEmpty(ticketNo)) {
            return;
        }
        final int playProgress = mList.get(position).playProgress;
        mRootView.showLoading();
        mModel.ticketProgress(new GetParamsUtill().add("ticketNo", ticketNo).add("reportType", "4").add("playProgress", String.valueOf(playProgress)).getParams())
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
                        if (baseDataBean.code != 0) {
                            DialogUtils.showDialog((Activity) mContext, new AlertDialog(mContext, baseDataBean.msg, mApplication.getString(R.string.alert_ok), "", true, null));
                            return;
                        } else {
                            // The row taken at click time is used, even if the list has changed.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.PLAY_FINISH, ticketNo, String.valueOf(itemEntity.skuId)));
                            // Same DAO call that handleComplete makes, but with progress 0 and the
                            // flag set to true instead of false.
                            cacheDaoUtils.updateCacheProgress(userId, ticketNo, 0, true);
                            LogUtils.d("上报放映完成成功");
                            HashMap map = new HashMap<>();
                            map.put("type", "fyt");
                            map.put("start", "fyt.end.suc");
                            map.put("event", "2");
                            map.put("end", "0");
                            map.put("skuid", itemEntity.skuId + "");

                            PointDataUtils.getInstance().insertPointDataEntity(map);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


    /**
     * Empties only the list on screen. The local store is left unchanged.
     */
    public void logout() {
        if (mList != null) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes the cache of a ticket that is in the current list. The refresh event is posted only
     * when isAlive is true.
     */
    public void onPlayFinish(String ticketNo, boolean isAlive) {
        if (TextUtils.isEmpty(ticketNo)) {
            return;
        }

        PlayShowListItemEntity entity = getItemEntityFromTicetNum(ticketNo);
        if (entity == null) {
            return;
        }
        FilmCacheUtil.getInstance().deleteFilmCach(ticketNo, true);
        LogUtils.d("=====观影完毕,删除缓存成功==========");
        if (isAlive) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
        }
    }

    /**
     * Tells the user that cellular caching is not allowed. The right button opens the settings
     * route, and the left button only closes the dialog.
     */
    private void showNotAllow4GAlert() {
        if (mApplication == null) {
            return;
        }
        mRootView.showDialog(
                ArmsUtils.getString(mApplication, R.string.not_allow_4g_alert_info),
                ArmsUtils.getString(mApplication, R.string.not_allow_4g_alert_only_wifi),
                ArmsUtils.getString(mApplication, R.string.not_allow_4g_alert_only_go_setting),
                false,
                new AlertDialog.ClickListener() {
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
     * Called once the view has the permission that requestPermission asked for. It starts the
     * download of this one ticket, which is then reported back through mcachListener.
     */
    public void onRequestPermissionSuccess(PlayShowListItemEntity entity) {
        FilmCacheUtil.getInstance().startOne(entity.ticketNo, entity.skuId);
    }


    /**
     * Used by playVideo so a fully cached ticket can play without a network.
     */
    private boolean checkFileIsDownload(int position) {

        return FilmCacheUtil.getInstance().isCacheComplete(mList.get(position).ticketNo);
    }

    /**
     * Lets the player screen start a download through the same permission step as a cache click.
     * Tickets not in the list are ignored.
     */
    public void fromPlayPageDownload(String ticketNo) {
        PlayShowListItemEntity entity = getItemEntityFromTicetNum(ticketNo);
        if (entity != null) {
            mRootView.requestPermission(entity);
        }
    }

    /**
     * Looks up the stored row for this user and ticket, and posts a page refresh only when that
     * row has a cache entity.
     */
    public void updateDbProgress(int progress, String ticketNo) {
        PlayShowListItemEntity playShowListItemEntity = playShowDaoUtils.queryEntityByQueryBuilderUserIdBySkuId(userId, ticketNo);
        if (playShowListItemEntity != null) {
            CacheEntity cacheEntity = playShowListItemEntity.cacheEntity;
            if (cacheEntity != null) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
            }
        }
    }

    /**
     * Deletes the cached video file and map file, with their temp files, on a new background
     * thread, so file I/O does not block the UI thread.
     */
    private void deleteFile(PlayShowListItemEntity playShowListItemEntity, boolean isShowLoading) {
        if (playShowListItemEntity == null || playShowListItemEntity.cacheEntity == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                SFileUtils.deleteFileAndTempFile(playShowListItemEntity.cacheEntity.videoPath);
                SFileUtils.deleteFileAndTempFile(playShowListItemEntity.cacheEntity.mapPath);
            }
        }.start();
    }


    /**
     * Releases the injected references and cancels the adapter's countdown timers, which startTime
     * began in handleGetListSuccess.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
        if (mAdapter != null) {
            mAdapter.cancelAllTimers();
        }
    }


    /**
     * Marks the row as paused (3), refreshes it and saves the entity.
     */
    private void handleOnPause(String tickeNumber, long progress, long total) {
        PlayShowListItemEntity entity = getItemEntityFromTicetNum(tickeNumber);
        if (entity == null) {
            return;
        }
        entity.cacheEntity.cacheStatus = 3;
        mAdapter.notifyItemChanged(mList.indexOf(entity));
        cacheDaoUtils.updateEntity(entity.cacheEntity);

    }

    /**
     * Marks the row as fully cached (4, 100 percent) and saves it before refreshing the row. The
     * end animation posts a page refresh when it completes. A latestProgress above 0 is saved for
     * the logged-in user through a new DAO built on mContext. Example: 0 is not saved.
     */
    private void handleComplete(String tickeNumber, int latestProgress) {
        PlayShowListItemEntity entity = getItemEntityFromTicetNum(tickeNumber);
        if (entity == null) {
            return;
        }
        entity.cacheEntity.cacheStatus = 4;
        entity.cacheEntity.cachePercent = 100;
        int position = mList.indexOf(entity);
        cacheDaoUtils.updateEntity(entity.cacheEntity);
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

        if (BaseLoginUtil.haveUser() && latestProgress > 0) {
            CacheDaoUtils cacheDaoUtils = new CacheDaoUtils(mContext);
            cacheDaoUtils.updateCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), tickeNumber, latestProgress, false);
        }
    }

    private void handleUpdate(String ticketNumber, long progress, long total) {
        // Example: progress 250 of total 1000 gives 0.25 × 100 = 25. With total 0, the float
        // division gives NaN for progress 0 (cast to 0), or infinity otherwise (cast to
        // Integer.MAX_VALUE).
        int percent = (int) (((float) progress / total) * 100);
        PlayShowListItemEntity entity = getItemEntityFromTicetNum(ticketNumber);
        if (entity == null) {
            return;
        }
        entity.cacheEntity.cachePercent = percent;
        cacheDaoUtils.updateEntity(entity.cacheEntity);
        entity.cacheEntity.cacheStatus = 2;

        mAdapter.notifyItemChanged(mList.indexOf(entity));
    }

    /**
     * Marks the row as downloading (2), refreshes it and saves it.
     */
    private void handleConnect(String ticketNumber) {
        PlayShowListItemEntity entity = getItemEntityFromTicetNum(ticketNumber);
        if (entity == null) {
            return;
        }
        entity.cacheEntity.cacheStatus = 2;
        mAdapter.notifyItemChanged(mList.indexOf(entity));
        cacheDaoUtils.updateEntity(entity.cacheEntity);
    }

    /**
     * Records the "fty" event with code "1000" for a ticket in the list, then tells the view about
     * that item.
     */
    private void handleOnStart(String ticketNumber) {
        PlayShowListItemEntity entity = getItemEntityFromTicetNum(ticketNumber);
        if (entity == null) {
            return;
        }
        HashMap map = new HashMap<>();
        map.put("type", "fyt");
        map.put("start", "fty");
        map.put("event", "2");
        map.put("end", "0");
        map.put("ticketid", entity.ticketNo);
        map.put("code", "1000");
        PointDataUtils.getInstance().insertPointDataEntity(map);
        mRootView.onClickItem(entity);
    }

    /**
     * A linear scan that returns the first row whose ticket number equals the argument, or null if
     * no row matches. Every cache callback and server reply uses it to find its row.
     */
    private PlayShowListItemEntity getItemEntityFromTicetNum(String ticketNumber) {
        for (PlayShowListItemEntity entity : mList) {
            if (entity.ticketNo.equals(ticketNumber)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * silence suppresses the toasts for 1101, 1102, 1104 and 1107. The 1103 toast and the 1106
     * alert are shown in any case. For 1103 the key is parsed as a long byte count and formatted
     * by size. For 1104 the key is the ticket number: the clean is recorded first, and then a row
     * in the list is reset to percent 0, status 1.
     */
    private void handleOnInfo(int infoCode, Object key, boolean silence) {
        switch (infoCode) {
            case 1101://网络异常
                if (!silence) {
                    ToastUtil.showToast(mContext, R.string.connect_net_error);
                }

                break;
            case 1102://切换了网络
                if (!silence) {
                    ToastUtil.showToast(mContext, R.string.change_wifi_toast_info);
                }
                break;
            case 1103://4g
                ToastUtil.showToast(mContext, mApplication.getString(R.string
                        .allow_4g_toast_info, DataUtils.byte2FitSize(Long.parseLong(key.toString()))));
                break;
            case 1104://文件被删除:ticketNo
                if (!silence) {
                    ToastUtil.showToast(mContext, R.string.clean_cache_success);
                }
                pointCleanCache(key.toString());
                PlayShowListItemEntity entity = getItemEntityFromTicetNum(key.toString());
                if (entity == null) {
                    return;
                }
                entity.cacheEntity.cachePercent = 0;
                entity.cacheEntity.cacheStatus = 1;
                mAdapter.notifyItemChanged(mList.indexOf(entity));
                cacheDaoUtils.updateEntity(entity.cacheEntity);

                break;
            case 1107:
                if (!silence) {
                    ToastUtil.showToast(mContext, R.string.connect_net_error);
                }
                break;
            case 1106://不允许4g
                showNotAllow4GAlert();
                break;
            default:
                break;
        }
    }

    /**
     * 处理缓存错误
     *
     * @param errorCode
     * @param detailCode
     * @param msg
     * @param key
     * @param silence
     */
    private void handleCacheErro(int errorCode, String detailCode, String msg, Object key, boolean silence) {

        // silence hides only the toast. For 502001007, the failure is still recorded through
        // pointCacheDoneErro using the key as the ticket number. Unlisted codes show the message
        // that came with the error.
        switch (errorCode) {
            case 502001006://缓存已满

                if (!silence) {
                    ToastUtil.showToast(mApplication, R.string.without_cache);
                }
                break;
            case 502001007://此视频是一个被损坏的文件,已被清理,请重新下载.
                pointCacheDoneErro(key.toString());
                if (!silence) {
                    ToastUtil.showToast(mApplication, msg);
                }
                break;
            default:
                if (!silence) {
                    ToastUtil.showToast(mApplication, msg);
                }
                break;
        }
    }

}
