/*
 * Drives a screen that lists the user's film tickets. It fetches pages of tickets from the model
 * and turns them into PlayShowListItemEntity rows held in mList, which the VideoHallAdapter
 * shares. It saves those rows per user through two DAO helpers. Row clicks are dispatched by view
 * id to the play, cache, delete, give, check-in, finish or dissolve flows; most confirm through
 * view dialogs and then call the model over RxJava, with results delivered on the main thread. A
 * listener registered with the FilmCacheUtil singleton feeds download progress, completion, pause
 * and error events back into each row's CacheEntity, the database and the adapter. initDBHelper
 * and initAdapter must run before data is loaded, since the DAO helpers and the adapter are
 * created there and most later calls use them without null checks.
 */
package com.pribenix.videohall.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.third.ShareUtil;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.CheckTicketBean;
import com.pribenix.videohall.bean.VideoHallShareBean;
import com.pribenix.videohall.mvp.contract.PlayShowContract;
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

@ActivityScope
public class VideoHallPresenter extends BasePresenter<PlayShowContract.Model, PlayShowContract.View> {

    public static final String LOG_TAG = "PlayShowPresenter";

    public static final String H_264 = "h264";
    public static final String H_265 = "h265";

    public static final String RESOLUTION_1080P = "1080P";
    public static final String RESOLUTION_2K = "2K";

    public static final String TWO_K = "2K";
    public static final String O_1080P = "1080P";

    /**
     * Message codes posted by onChangeToWiFi, onChangeTo4G and onNetworkNo. mHandler passes each
     * one unchanged to FilmCacheUtil.onNetworkChange.
     */
    public static final int MSG_WIFI = 111;
    public static final int MSG_4G = 112;
    public static final int NETWORK_NO = 113;
    /**
     * Index of the last row whose child view was clicked, written by the item-child click handler.
     */
    private int position;
    /**
     * Film name of a pending scroll request. moveToPosition sets it and clears it only once a
     * matching row has been scrolled to.
     */
    private String filmNameCn;

    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;
    private VideoHallAdapter mAdapter;
    private RecyclerView showRecyclerview;

    /**
     * Rows on screen. The adapter is built on this same list, so adapter calls such as addData and
     * remove change it. Every mList index used here is taken as RecyclerView position minus one.
     */
    private List<PlayShowListItemEntity> mList = new ArrayList<>();
    /**
     * Cache entities collected by initItemCacheStatus, created on first use and written back by
     * handleGetListSuccess through updateInTxEntity.
     */
    private List<CacheEntity> tempList;
    /**
     * Scratch copy of mList that moveToPosition searches.
     */
    private List<PlayShowListItemEntity> listItemEntityListTemp = new ArrayList<>();
    private PlayShowDaoUtils playShowDaoUtils;
    private CacheDaoUtils cacheDaoUtils;
    /**
     * Owner id used for every DAO query and for every new CacheEntity. It is set by setUserId, or
     * taken from the login state in initDBHelper.
     */
    private long userId;
    /**
     * Copied from the caller in moveToPosition and reset to false after a scroll succeeds.
     */
    private boolean moveToPositionBoolean = false;

    /**
     * Built by dependency injection. The error handler feeds every ErrorHandleSubscriber below,
     * and the Application supplies strings, toasts and network checks; onDestroy nulls these
     * references.
     */
    @Inject
    public VideoHallPresenter(PlayShowContract.Model model, PlayShowContract.View rootView
            , RxErrorHandler handler, Application application
            , ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    public void setUserId(long userarg){
        this.userId = userarg;
    }
    /**
     * Creates both DAO helpers. When the login utility reports a non-empty user id, that id
     * replaces userId, overriding an earlier setUserId. A non-numeric id makes Long.valueOf throw
     * NumberFormatException.
     */
    public void initDBHelper(Context context) {
        playShowDaoUtils = new PlayShowDaoUtils(context);
        cacheDaoUtils = new CacheDaoUtils(context);
        if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
            userId = Long.valueOf(BaseLoginUtil.getUserId());
        }
    }
    /**
     * Scrolls to the first row that matches skuId, or that matches filmName when skuId is 0. A
     * match at index n is stored as n + 1, so 0 means no match: a match at index 2 scrolls to
     * position 3. On a match the pending name and flag are cleared; with no match they stay set.
     * Any exception, such as a null row name, is caught and printed.
     */
    public void moveToPosition(RecyclerView mRecyclerView, String filmName, long skuId, boolean moveBoolean) {

        try {
            moveToPositionBoolean = moveBoolean;
            filmNameCn = filmName;
            // Without a film name nothing is searched, even when a non-zero skuId is given.
            if ((TextUtils.isEmpty(filmNameCn) || mRecyclerView == null)) {
                return;
            }
            int n;
            int sourcePosition =0;
            listItemEntityListTemp.clear();
            listItemEntityListTemp.addAll(mList);

            if (listItemEntityListTemp != null && listItemEntityListTemp.size() > 0) {
                for (n = 0; n < listItemEntityListTemp.size(); n++) {
                    // A non-zero skuId takes precedence and filmName is then ignored. Null rows
                    // are skipped in both modes.
                    if (skuId != 0) {
                        if (listItemEntityListTemp.get(n) != null && listItemEntityListTemp.get(n).skuId == skuId) {
                            sourcePosition = n + 1;
                            break;
                        } else {
                            sourcePosition = 0;
                        }
                    } else {
                        if (listItemEntityListTemp.get(n) != null && filmName.equals(listItemEntityListTemp.get(n).filmName)) {
                            sourcePosition = n + 1;
                            break;
                        } else {
                            sourcePosition = 0;
                        }
                    }
                }
            }
            if (sourcePosition > 0) {
                mRecyclerView.smoothScrollToPosition(sourcePosition);
                moveToPositionBoolean = false;
                filmNameCn = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    private void shareTicketHttp(String roomIdArg, String channelIdarg, View shareView) {
        mRootView.showLoading();
        mModel.share(new GetParamsUtill()
                .add("roomId", roomIdArg)
                .add("channelId", channelIdarg)
                .getParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<VideoHallShareBean>>(mErrorHandler) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseDataBean<VideoHallShareBean> baseDataBean) {
                        mRootView.hideLoading();
                        if (baseDataBean.code == 0) {
                            VideoHallShareBean shareBeanData = baseDataBean.data;
                            if (shareBeanData != null) {
                                //分享底层解析服务器数据
                                ShareInfoBean bean = new ShareInfoBean();
                                bean.setShareContent(shareBeanData.getShareContent());
                                bean.setShareResourceUrl(shareBeanData.getShareResourceUrl());
                                bean.setShareThumImgUrl(shareBeanData.getShareThumImgUrl());
                                bean.setShareTitle(shareBeanData.getShareTitle());
                                ShareUtil.getInstance().setShareInfoBean(bean);
                                ShareUtil.getInstance().requestHttpSuccess(shareView);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }
                });
    }

    private void growingPoint(String type, String skid) {
        //0:微信好友 3微信朋友圈 1微博  2qq好友 4 qq空间 5 复制链接
        if ("0".equals(type)) {
            PointDataUtils.getInstance().insertPointDataEntity("fyt", "fyt.ccsp.wx", "2", "0", skid);
        } else if ("3".equals(type)) {
            PointDataUtils.getInstance().insertPointDataEntity("fyt", "fyt.ccsp.pyq", "2", "0", skid);
        } else if ("1".equals(type)) {
            PointDataUtils.getInstance().insertPointDataEntity("fyt", "fyt.ccsp.wb", "2", "0", skid);
        } else if ("2".equals(type)) {
            PointDataUtils.getInstance().insertPointDataEntity("fyt", "fyt.ccsp.qq", "2", "0", skid);
        } else if ("4".equals(type)) {
            PointDataUtils.getInstance().insertPointDataEntity("fyt", "fyt.ccsp.kj", "2", "0", skid);
        } else if ("5".equals(type)) {
            PointDataUtils.getInstance().insertPointDataEntity("fyt", "fyt.ccsp.fz", "2", "0", skid);
        }
    }

    /**
     * Opens the give-ticket screen for a row after the network and source checks, then records a
     * growth-system point. The row is read before any check, so position must be a valid mList
     * index or get throws.
     */
    public void shareTicketModel(int position) {
        PlayShowListItemEntity item = mList.get(position);
        if (checkNetState()) {
            return;
        }
        // Rows with source 0 only get an informational dialog and never reach the give screen.
        if(mList.get(position).source==0){
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.spec_visit_ticket_tips),
                    ArmsUtils.getString(mApplication, R.string.alert_ok), null, true, null);
            return;
        }
        String skuId = String.valueOf(mList.get(position).getSkuId());
        // Passes skuId as a string, with ticketType and roomId as ints, in the form the ticket
        // route reads them.
        ARouter.getInstance()
                .build("/ticket/GiveTicketActivity")
                .withString("skuId", skuId)
                .withInt("ticketType", item.getTicketType())
                .withInt("roomId", item.getRoomId())
                .navigation();
        //上报数据到成长体系
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "fyt");
        hashMap.put("start", "fyt.ypsp");
        hashMap.put("event", "1");
        hashMap.put("skuid", "" + item.skuId);
        hashMap.put("end", "sp");
        PointDataUtils.getInstance().insertPointDataEntity(hashMap);

    }

    /**
     * Registers the cache listener with the FilmCacheUtil singleton on every call. The adapter,
     * its click dispatcher and the hand-off to the view happen only the first time; later calls
     * only replace the RecyclerView used for view lookups.
     */
    public void initAdapter(RecyclerView showRecyclerview) {
        this.showRecyclerview = showRecyclerview;
        FilmCacheUtil.getInstance().setsCacheListener(mcachListener);
        cancelDefaultAnimator(this.showRecyclerview);
        if (mAdapter == null) {
            mAdapter = new VideoHallAdapter(mList);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int mPosition) {
                    // Drops clicks whose position no longer fits mList, for example after the list
                    // shrank under a bound row.
                    if (mList == null || mList.size() <= 0 || mPosition >= mList.size()) {
                        return;
                    }
                    int id = view.getId();
                    position = mPosition;
                    PlayShowListItemEntity entity = mList.get(mPosition);
                    String roomId = "" + entity.roomId;
                    // Reloads the row's cache entity from the database before any branch reads it.
                    // With several matches the first is used; with none the row keeps the entity
                    // it had.
                    List<CacheEntity> caches = cacheDaoUtils.queryEntityByQueryBuilder(userId, entity.ticketNo);
                    if (caches != null && caches.size() > 0) {
                        entity.setCacheEntity(caches.get(0));
                    }
                    // The 500 ms debounce comes after the database read, so a fast second tap
                    // still does the read but no action.
                    if (XClickUtil.isFastDoubleClick(view, 500)) {
                        return;
                    }
                    if (id == R.id.ll_cache_content_view) {
                        handleClickCache(entity, mPosition);
                    } else if (id == R.id.tv_btn_clean_cache) {
                        handleCleanCache(entity, mPosition, adapter);
                    } else if (id == R.id.tv_btn_finish_play) {
                        // Ticket type 2 rows whose activePlayStatus is not 4 or 10 take the room
                        // flow: with an empty ticket number the user just leaves the room,
                        // otherwise the room is dissolved. Every other row takes the finish-play
                        // flow in the else branch.
                        if (entity.getTicketType() == 2 && entity.activePlayStatus != 4 && entity.activePlayStatus != 10) {
                            // The swipe layout is looked up at mPosition + 1 and can be null when
                            // the row is off screen; both called methods check for null.
                            SwipeMenuLayout swipeMenuLayout2 = ((SwipeMenuLayout) adapter.getViewByPosition(showRecyclerview, mPosition + 1, R.id.sil_container));
                            if (TextUtils.isEmpty(entity.ticketNo)) {
                                quitMultiplayer(roomId, swipeMenuLayout2);
                            } else {
                                dissolveSceneClick(mPosition, roomId, swipeMenuLayout2, entity.skuId);
                            }
                            //解散场景统计
                            Map<String, String> p = new HashMap<>();
                            p.put("type", "fyt");
                            p.put("start", "fyt.jscc");
                            p.put("event", "2");
                            p.put("end", "0");
                            p.put("roomid", roomId);
                            p.put("skuid", "" + entity.skuId);
                            PointDataUtils.getInstance().insertPointDataEntity(p);
                        } else {
                            // Each guard shows its own toast or dialog before returning, so at
                            // most one message appears per tap.
                            if (checkNetState()) {
                                return;
                            }
                            if (checkHasAvailTicket(mPosition)) {
                                return;
                            }
                            // Status 2 rows stop here, after the network and ticket checks have
                            // already run.
                            if (mList.get(mPosition).status == 2)//已经完播了
                                return;
                            SwipeMenuLayout swipeMenuLayout = ((SwipeMenuLayout) adapter.getViewByPosition(showRecyclerview, mPosition + 1, R.id.sil_container));
                            finishPlayClick(mPosition,swipeMenuLayout);
                            Map<String, String> p = new HashMap<>();
                            p.put("type", "fyt");
                            p.put("start", "fyt.end");
                            p.put("event", "2");
                            p.put("skuid", "" + entity.skuId);
                            p.put("end", "0");
                            PointDataUtils.getInstance().insertPointDataEntity(p);

                            mRootView.onClickItem(entity);//页面点击埋点
                        }
                    } else if (id == R.id.ll_given_btn) {
                        shareTicketModel(mPosition);
                    } else if (id == R.id.iv_video_play_click) {
                        // Play-button routing, for example: ticketType 2 with activePlayStatus 4
                        // plays directly; ticketType 1 goes through activityEntranceEvent;
                        // ticketType 0 plays directly.
                        if (entity.ticketType == 2 && entity.activePlayStatus == 4) {
                            playVideo(mPosition);
                        } else if (entity.ticketType != 0) {
                            activityEntranceEvent(entity, roomId, mPosition, 0);
                        } else {
                            playVideo(mPosition);
                        }
                        mRootView.onClickItem(entity);//页面点击埋点
                    } else if (id == R.id.ll_video_hall_play_view) {
                        // A tap on the row body always goes through activityEntranceEvent without
                        // invite (0); the invite views pass 1.
                        activityEntranceEvent(entity, roomId, mPosition, 0);
                        mRootView.onClickItem(entity);//页面点击埋点


                    } else if (id == R.id.iv_invite) {
                        activityEntranceEvent(entity, roomId, mPosition, 1);
                        mRootView.onClickItem(entity);//页面点击埋点
                    } else if (id == R.id.tv_friend_name) {
                        // The view is cast to TextView and only acts when its text equals the
                        // invite string, so the same id can show a friend's name without reacting.
                        String msg = ((TextView) view).getText().toString();
                        if (mContext.getResources().getString(R.string.ticket_invite).equals(msg)) {
                             activityEntranceEvent(entity, roomId, mPosition, 1);
                             mRootView.onClickItem(entity);//页面点击埋点
                        }

                    }
                }
            });
            mRootView.setAdapter(mAdapter);
        }
    }


    /**
     * Turns off change animations so the frequent notifyItemChanged calls from download progress
     * redraw a row in place instead of cross-fading it. The cast throws ClassCastException when
     * the list uses an animator that is not a SimpleItemAnimator.
     */
    private void cancelDefaultAnimator(RecyclerView recyclerView) {
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
    }

    /**
     * Records the delete-click report before the network check, so it is sent even when the action
     * then stops. Rows with status 6, 2 or 4 have the ticket itself deleted on the server. Any
     * other status only deletes the locally cached film.
     */
    private void handleCleanCache(PlayShowListItemEntity listItemEntity, int mPosition, BaseQuickAdapter adapter) {
        FilmCacheUtil.getInstance().reportPoint("download_event_cacheDeleteClick", listItemEntity.ticketNo, listItemEntity.skuId.longValue(), 200, null);
        if (checkNetState()) {
            return;
        }
        SwipeMenuLayout swipeMenuLayout = ((SwipeMenuLayout) adapter.getViewByPosition(showRecyclerview, mPosition + 1, R.id.sil_container));
        if (listItemEntity.status == 6 || listItemEntity.status == 2 || listItemEntity.status == 4) {
            swipeMenuLayout.smoothClose();
            ticketDelete(listItemEntity.getTicketNo(), mPosition);
            //=====删除期票=====
            Map<String, String> p = new HashMap<>();
            p.put("type", "fyt");
            p.put("start", "fyt.del");
            p.put("event", "2");
            p.put("skuid", "" + listItemEntity.skuId);
            p.put("end", "0");
            PointDataUtils.getInstance().insertPointDataEntity(p);
        } else {
            cleanCacheClick(mList.get(mPosition), swipeMenuLayout);
            //=====清缓存======
            Map<String, String> p = new HashMap<>();
            p.put("type", "fyt");
            p.put("start", "fyt.schc");
            p.put("event", "2");
            p.put("skuid", "" + listItemEntity.skuId);
            p.put("end", "0");
            PointDataUtils.getInstance().insertPointDataEntity(p);
        }
    }

    /**
     * Caching starts through the view's permission request. onRequestPermissionSuccess is the
     * public entry that then calls FilmCacheUtil.startOne. A completed cache makes the tap do
     * nothing; with no network only a toast is shown.
     */
    private void handleClickCache(PlayShowListItemEntity listItemEntity, int mPosition) {
        if (FilmCacheUtil.getInstance().isCacheComplete(listItemEntity.ticketNo)) {
            return;
        }
        if (!NetUtils.isNetworkAvailable(mApplication)) {
            ToastUtil.showToast(mApplication, R.string.no_available_net_cache);
            return;
        }
        HashMap<String, String> p = new HashMap<>();
        p.put("type", "fyt");
        p.put("start", "fyt.hc");
        p.put("event", "2");
        p.put("end", "0");
        p.put("skuid", "" + listItemEntity.skuId);
        PointDataUtils.getInstance().insertPointDataEntity(p);

        mRootView.requestPermission(mList.get(mPosition));
    }

    /**
     * Asks the server to delete a ticket, with retries through RetryWithDelay(2, 2). On code 0 it
     * removes the ticket's row from the adapter, and so from mList. A null reply or a non-zero
     * code leaves the list as it was; errors go to the shared error handler.
     */
    private void ticketDelete(String ticketId, int mPosition) {
        mModel.ticketDelete(new GetParamsUtill()
                .add("ticketNo", ticketId)
                .getParams())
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
                        if (listBaseDataBean == null || listBaseDataBean.code != 0) {
                            return;
                        }
                        if (mAdapter != null) {
                            // The deleted ticket's row is looked up at reply time, since the list
                            // may have changed after the click.
                            int index = mList.indexOf(getItemEntityFromTicetNum(ticketId));
                            if (index >= 0) {
                                mAdapter.remove(index);
                            }
                            // The full redraw also runs when no row was found for the ticket.
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
    //检票
    private void checkTicket(PlayShowListItemEntity listItemEntity, String roomId, int mPosition, int showInvite) {
        // Checks the user into a room. Only state 1 counts as success: the row gets checkStatus 1,
        // is redrawn at mPosition + 1, and the room opens through the passport service. mPosition
        // is the index captured at click time and is read again when the reply arrives. mContext
        // must be an Activity for the cast.
        mModel.checkTicket(new GetParamsUtill().add("roomId", roomId)
                .getParams()).observeOn(AndroidSchedulers.mainThread())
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
                            if (mCheckTicketBean.data.state != 1) {
                                ToastUtil.showToast(mContext, "检票失败!");
                                return;
                            } else {
                                mList.get(mPosition).setCheckStatus(1);
                                mAdapter.notifyItemChanged(mPosition + 1);
                                ARouter.getInstance().navigation(ModulePassportService.class).roomAccess((Activity) mContext, roomId, showInvite, listItemEntity.ticketNo);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Failures after retries show the same toast as a refused check-in.
                        ToastUtil.showToast(mContext, "检票失败!");
                    }
                });
    }

    //成长体系
    private void growgingPoint(PlayShowListItemEntity listItemEntity, String hubPath) {
        //=====入场======
        Map<String, String> p = new HashMap<>();
        // Builds a room-entry point from the hub path the passport service reports. For the two
        // pre-show paths, activePlayStatus 4 or 10 gives start fyt.hy, 0 gives fyt.rc, and any
        // other value leaves start unset. A path that matches none of the six leaves both start
        // and end unset, and the map is still recorded with type, event, roomid and skuid.
        p.put("type", "wdzc");
        p.put("event", "1");
        p.put("skuid", "" + listItemEntity.skuId);
        if ("/videosession/SpecialLiveBeforeActivity".equals(hubPath)) {
            if (listItemEntity.getActivePlayStatus() == 4 || listItemEntity.getActivePlayStatus() == 10) {
                p.put("start", "fyt.hy");
            } else if (listItemEntity.getActivePlayStatus() == 0) {
                p.put("start", "fyt.rc");
            }
            p.put("end", "nc");
        } else if ("/videosession/SpecialLiveAfterActivity".equals(hubPath)) {
            p.put("start", "fyt.rc");
            p.put("end", "qg");
        } else if ("/videosession/KolLiveActivity".equals(hubPath)) {
            p.put("start", "fyt.rc");
            p.put("end", "fyy");
        } else if ("/videosession/PremiereWarmUpActivity".equals(hubPath)) {
            if (listItemEntity.getActivePlayStatus() == 4 || listItemEntity.getActivePlayStatus() == 10) {
                p.put("start", "fyt.hy");
            } else if (listItemEntity.getActivePlayStatus() == 0) {
                p.put("start", "fyt.rc");
            }
            p.put("end", "nc");
        } else if ("/videosession/PremiereCelebrateActivity".equals(hubPath)) {
            p.put("start", "fyt.rc");
            p.put("end", "qg");
        } else if ("/videosession/PremiereLiveActivity".equals(hubPath)) {
            p.put("start", "fyt.rc");
            p.put("end", "fyy");
        }
        p.put("roomid", "" + listItemEntity.roomId);
        p.put("skuid", "" + listItemEntity.skuId);

        PointDataUtils.getInstance().insertPointDataEntity(p);
    }

    /**
     * 不同状态进入不同的放映厅
     */
    private void activityEntranceEvent(PlayShowListItemEntity listItemEntity, String roomId, int mPosition, int showInvite) {

        // Routes a row to its screen. For ticketType other than 0, a finished cache (cacheStatus
        // 4) plays locally, and an unchecked ticket whose activePlayStatus is not 4 or 10 is
        // checked in first. Otherwise the passport service opens the replay through getVideoInfo
        // when the status is 4 or 10, or the room through roomAccess. For ticketType 0 only
        // activePlayStatus 4 or 10 plays; any other state does nothing.
        if (listItemEntity.ticketType != 0) {
            if (listItemEntity.getCacheEntity() != null
                    && listItemEntity.getCacheEntity().cacheStatus == 4) {
                playVideo(mPosition);
            } else {
                if (listItemEntity.checkStatus == 0 && listItemEntity.activePlayStatus != 4 && listItemEntity.activePlayStatus != 10) {
                    checkTicket(listItemEntity, roomId, mPosition, showInvite);
                } else {
                    if(isAlreadyPlayFilmEcho(listItemEntity)){
                        // Both navigation calls pass a listener, so the growth point is built from
                        // the hub path the service picks. mContext must be an AppCompatActivity.
                        ARouter.getInstance().navigation(ModulePassportService.class).getVideoInfo((AppCompatActivity) mContext, roomId, listItemEntity.myPlayProgress, listItemEntity.ticketNo, showInvite, new RouterHubPathListener() {
                            @Override
                            public void getHubPath(String hubPath) {
                                growgingPoint(listItemEntity, hubPath);
                            }
                        });
                    }else {
                        ARouter.getInstance().navigation(ModulePassportService.class).roomAccess((AppCompatActivity) mContext, roomId, listItemEntity.myPlayProgress, listItemEntity.ticketNo, showInvite, new RouterHubPathListener() {
                            @Override
                            public void getHubPath(String hubPath) {
                                growgingPoint(listItemEntity, hubPath);
                            }
                        });
                    }
                }
            }
        } else {
            if (listItemEntity.activePlayStatus == 4 || listItemEntity.activePlayStatus == 10) {
                playVideo(mPosition);
            }
        }
    }

    /**
     * True for activePlayStatus 4 or 10, the same pair that is tested inline elsewhere in this
     * class.
     */
    private boolean isAlreadyPlayFilmEcho(PlayShowListItemEntity playShowListItemEntity) {
        return playShowListItemEntity.activePlayStatus == 4 || playShowListItemEntity.activePlayStatus == 10;
    }

    /**
     * 单人播放
     */
    private void playVideo(int mPosition) {
        // Playback is blocked only when there is neither a network nor a complete cache, so cached
        // films can play offline. Example: offline with a finished cache passes; offline without
        // one shows no_available_net and returns.
        if (!NetUtils.isNetworkAvailable(mApplication) && !checkFileIsDownload(mPosition)) {
            ToastUtil.showToast(mApplication, R.string.no_available_net);
            return;
        }
        if (checkHasAvailTicket(mPosition)) {//无可用时返回
            return;
        }
        //检测当前期票是否播放完成
        CacheEntity caches = cacheDaoUtils.queryEntityByQueryBuilderUnique(userId, mList.get(mPosition).ticketNo);
        // A cache row whose noneNetPlayCompleteTicketNo equals this ticket number blocks playback.
        // The dialog's right button reports the screening as finished through ticketProgress
        // instead of playing.
        if (caches != null && caches.noneNetPlayCompleteTicketNo != null && caches.noneNetPlayCompleteTicketNo.equals(mList.get(mPosition).ticketNo)) {
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.ticket_is_used),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y), false, new AlertDialog.ClickListener() {
                        @Override
                        public void onRightClick() {
                            ticketProgress(mPosition);
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });

            return;
        }

        // All downloads are paused before the player opens.
        FilmCacheUtil.getInstance().pauseAll();
        PlayShowListItemEntity listItemEntity = mList.get(mPosition);
        String roomId = String.valueOf(mList.get(mPosition).getRoomId());
        // scheduleCode is passed under the moduleType key.
        startTestActivity(listItemEntity.ticketNo, "" + listItemEntity.skuId, roomId, listItemEntity.filmId, listItemEntity.filmName, "" + listItemEntity.scheduleCode);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "fyt");
        hashMap.put("start", "fyt.fy");
        hashMap.put("event", "1");
        hashMap.put("end", "gy");
        PointDataUtils.getInstance().insertPointDataEntity(hashMap);
    }
    private void startTestActivity(String ticketNum,String skuId,String roomId,String filmId,String filmName,String moduleType){
        ARouter.getInstance().build("/player/VideoDetailActivity")
                .withString("ticketNum",ticketNum)
                .withString("skuId",skuId)
                .withString("roomId",roomId)
                .withString("filmId",filmId)
                .withString("filmName",filmName)
                .withString("moduleType",moduleType)
                .navigation();
    }

    /**
     * 判断期票是否可用
     */
    private boolean checkHasAvailTicket(int mPosition) {
        // Returns true after showing a buy dialog when the row's status is not 0, 1 or 5 and
        // availableNum is 0 or less. Example: status 6 with availableNum 0 shows the dialog and
        // returns true; status 6 with availableNum 2 returns false. An index past the end returns
        // false with no dialog.
        if (mList != null && mPosition < mList.size()) {
            int status = mList.get(mPosition).status;
            if (status == 0 || status == 1 || status == 5 || (mList.get(mPosition).availableNum > 0)) {
                return false;
            }
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.no_available_ticket),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                    ArmsUtils.getString(mApplication, R.string.go_buy), false, new AlertDialog.ClickListener() {
                        @Override
                        public void onRightClick() {
                            // The buy button leaves through EventBus as MAIN_PAGE_TO_BUY rather
                            // than opening a screen here.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.MAIN_PAGE_TO_BUY, null, null));
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });

            return true;
        }
        return false;
    }

    /*
    检测网络是否可用
     */
    public boolean checkNetState() {
        // Returns true when there is no network, so callers treat true as stop. The toast is shown
        // as part of the check.
        if (!NetUtils.isNetworkAvailable(mApplication)) {
            ToastUtil.showToast(mApplication, R.string.no_available_net);
            return true;
        }
        return false;
    }

    //清缓存
    private void cleanCacheClick(PlayShowListItemEntity entity, SwipeMenuLayout swipeMenuLayout2) {
        // Deletes only the local cached film for the ticket; the server ticket is not touched. The
        // row's cache fields are not changed here; handleOnInfo resets them when
        // INFO_DELETE_SUCCESS arrives.
        if (null != swipeMenuLayout2) {
            swipeMenuLayout2.smoothClose();
        }
        FilmCacheUtil.getInstance().deleteFilmCach(entity.ticketNo, false);
    }

    /**
     * Bridges FilmCacheUtil's request to delete into a view dialog: left rejects, right grants.
     * The listener gets an answer only when the user taps one of the two buttons.
     */
    private void showDeleteSureDidalog(RequestListener requestListener) {
        mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.clear_cache_alert_info),
                ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y),false, new AlertDialog.ClickListener() {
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
     * 结束放映
     */
    private void finishPlayClick(int position,SwipeMenuLayout swipeMenuLayout2) {
        // The swipe menu closes whether or not the dialog follows.
        if (null != swipeMenuLayout2) {
            swipeMenuLayout2.smoothClose();
        }
        // The confirm dialog appears only while playProgress is below filmLength. For example,
        // progress 3600 against length 3600 closes the menu and does nothing else.
        if (mList.get(position).playProgress < mList.get(position).filmLength) {
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.finish_play_alert_info),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y), false, new AlertDialog.ClickListener() {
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
     * 解散场景
     */
    private void dissolveSceneClick(int position,String roomID, SwipeMenuLayout swipeMenuLayout2, long skuId) {
        if (null != swipeMenuLayout2) {
            swipeMenuLayout2.smoothClose();
        }
        // Same progress rule as finishPlayClick. Confirming sends the dismiss request with this
        // row's room id and skuId, captured when the dialog opens.
        if (mList.get(position).playProgress < mList.get(position).filmLength) {
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.dissolve_scene_alert_info),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y), false, new AlertDialog.ClickListener() {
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
     * 退出多人
     */
    private void quitMultiplayer(String roomID, SwipeMenuLayout swipeMenuLayout) {
        if (null != swipeMenuLayout) {
            swipeMenuLayout.smoothClose();
        }
        // Leaving is done by the view's roomFromScreenExit, with no model call here, followed by a
        // full list refresh.
        mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.quit_multiplayer_alert_info),
                ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y), false, new AlertDialog.ClickListener() {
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
     * 请求解散接口
     */
    private void requestRoomDismiss(String roomId, long skuId) {
        // Dissolves a room on the server. On each reply the user sees a success toast, the list
        // reloads and fyt.jscc.suc is recorded with the room and sku.
        mModel.roomDismiss(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams())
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
                        //=====解散场景,成功=====
                        Map<String, String> p = new HashMap<>();
                        p.put("type", "fyt");
                        p.put("start", "fyt.jscc.suc");
                        p.put("event", "2");
                        p.put("end", "0");
                        p.put("roomid", roomId);
                        p.put("skuid", "" + skuId);
                        PointDataUtils.getInstance().insertPointDataEntity(p);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

    }

    private void reportFilemCacheFailPoint(PlayShowListItemEntity itemEntity) {
        Map<String, String> p = new HashMap<>();
        p.put("type", "fyt");
        p.put("start", "fty");
        p.put("event", "2");
        p.put("end", "0");
        p.put("ticketid", itemEntity.ticketNo);
        p.put("code", "1001");
        PointDataUtils.getInstance().insertPointDataEntity(p);
    }

    private void showDialog(String msg) {
        showDialog(msg, "");
    }

    private void showDialog(String msg, String erroCode) {
        if ("400001001".equals(erroCode)) {
            return;
        }
        DialogUtils.showDialog(((AppCompatActivity) mContext), new AlertDialog(mContext, msg, mApplication.getString(R.string.alert_ok), "", true, null));
    }

    private void sartDownlaodAnim(String ticketNo) {
        PlayShowListItemEntity entity = getItemEntityFromTicetNum(ticketNo);
        if (entity == null) {
            return;
        }
        int index = mList.indexOf(entity);
        CacheAnimView mLoadingView = ((CacheAnimView) mAdapter.getViewByPosition(showRecyclerview, index + 1, R.id.cache_animview));
        if (mLoadingView != null && !mLoadingView.isRunning()) {
            mLoadingView.setLoadAnimStartEndListener(new CacheAnimView.LoadAnimStartEndListener() {
                @Override
                public void startEnd() {
                }
            });
            mLoadingView.begin();
        }
    }

    public void getDataFromDB() {
        // Fills the screen from the rows stored for userId, without a network call. A null result
        // leaves the list and the view untouched.
        List<PlayShowListItemEntity> dblist = playShowDaoUtils.queryEntityByQueryBuilderUserId(userId);

        if (dblist == null) {
            return;
        }
        for (PlayShowListItemEntity itemEntity : dblist) {
            List<CacheEntity> caches = cacheDaoUtils.queryEntityByQueryBuilder(userId, itemEntity.ticketNo);
            // A new, empty CacheEntity is inserted when none is stored, or when the stored one
            // belongs to another sku or user. Otherwise the stored one is reused and the larger
            // progress kept: stored 1200 against listed 900 gives 1200.
            if (caches == null || caches.size() <= 0 || !itemEntity.skuId.equals(caches.get(0).skuId) || !itemEntity.userId.equals(caches.get(0).userId)){
                CacheEntity newcacheEntity = new CacheEntity();
                newcacheEntity.skuId = itemEntity.getSkuId();
                newcacheEntity.userId = userId;
                newcacheEntity.ticketNo = itemEntity.getTicketNo();
                cacheDaoUtils.insertCacheEntityItemEntity(newcacheEntity);
                itemEntity.cacheEntity = newcacheEntity;
            } else {
                itemEntity.cacheEntity = caches.get(0);
                itemEntity.playProgress = itemEntity.cacheEntity.cachePlayProgress > itemEntity.playProgress ? itemEntity.cacheEntity.cachePlayProgress : itemEntity.playProgress;
                if (itemEntity.cacheEntity.cacheStatus == 2){//缓存中时展示暂停状态
                    itemEntity.cacheEntity.cacheStatus = 3;
                }

            }
            long unplayableTimeStamp = itemEntity.unplayableTimeStamp;
            long currentTime = System.currentTimeMillis();
            // Rows with status 6, or whose unplayableTimeStamp has passed, get cacheStatus 1 and
            // their cached film deleted. The timestamp is compared in milliseconds with
            // currentTimeMillis, so a timestamp of 0 always counts as passed.
            if ((itemEntity.status == 6 || currentTime >= unplayableTimeStamp) && itemEntity.cacheEntity != null) {
                itemEntity.cacheEntity.cacheStatus = 1;
                FilmCacheUtil.getInstance().deleteFilmCach(itemEntity.ticketNo,true);
            }
        }

        // mList is emptied and refilled through the adapter that shares it, so initAdapter must
        // have run first.
        mList.clear();
        mAdapter.addData(dblist);
        if (mRootView == null) {
            return;
        }
        // The footer is hidden in every case. A single row also asks the view for its temporary
        // footer; more rows turn it off.
        if (dblist.size() == 0) {
            mRootView.showEmptyView(false);
            mAdapter.getFooterLayout().setVisibility(View.GONE);
        } else {
            if (dblist.size() == 1) {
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

    /**
     * Loads one page of tickets, and sends nothing without a logged-in user. isRefresh true skips
     * both showing and hiding the loading view; onRefreshFinish runs in doFinally either way. This
     * request has no retry step.
     */
    public void getShowList(int offsetIndex, boolean isRefresh) {//拉取放映厅列表
        if(!BaseLoginUtil.haveUser()){//若未登陆,不发送接口
            return;
        }

        if (!isRefresh) {
            mRootView.showLoading();
        }
        mModel.getVideoHallList(new GetParamsUtill()
                .add("page", String.valueOf(offsetIndex))
                .getParams())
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
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<VideoHallListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<VideoHallListBean> baseDataBean) {
                        handleGetListSuccess(baseDataBean, isRefresh);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The error view is shown after the shared handler has processed the
                        // error.
                        mRootView.showErrorView();
                    }
                });

    }

    private void handleGetListSuccess(BaseDataBean<VideoHallListBean> baseDataBean, boolean isRefresh) {
        long endMtime = System.currentTimeMillis();
        // A null reply changes nothing. A non-zero code shows the error view. Missing data or a
        // missing context returns quietly.
        if (baseDataBean == null) {
            return;
        }
        if (baseDataBean.code != 0) {
            mRootView.showErrorView();
            return;
        }
        if (baseDataBean.data == null || baseDataBean.data.list == null || mContext == null) {
            return;
        }

        // A refresh clears mList before conversion, so convertListData can only skip beans already
        // on screen when further pages are loaded.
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
        // All of this user's stored rows are deleted here, and the whole of mList is written back
        // at the end. After each page the table therefore mirrors every loaded page, not just this
        // one.
        playShowDaoUtils.deleteEntityInTxByQueryBuilderUserId(userId);

        List<PlayShowListItemEntity> data = convertListData(baseDataBean.data.list, baseDataBean.data.usableNum, baseDataBean.data.listNum);
        // hasMoreData gets isEnd == 0, while getShowListSuccess below gets isEnd == 1, the same
        // fact in inverse form.
        mRootView.hasMoreData(baseDataBean.data.isEnd == 0);

        // An empty first page shows the empty view and returns after the stored rows were deleted,
        // so the table is left empty for this user.
        if (data != null && data.size() == 0 && isRefresh) {
            mRootView.showEmptyView(false);
            return;
        }
        // Each row gets its stored cache entity, or a new one with cacheStatus 1; a stored
        // progress above the listed progress wins. initItemCacheStatus then overwrites cacheStatus
        // with the downloader's live state.
        for (int i = 0; i < data.size(); i++) {
            PlayShowListItemEntity itemEntity = data.get(i);
            if (cacheDaoUtils == null) {
                cacheDaoUtils = new CacheDaoUtils(mContext);
            }
            CacheEntity cache = cacheDaoUtils.queryEntityByQueryBuilderUnique(userId, itemEntity.ticketNo);
            if (cache == null || itemEntity == null) {
                CacheEntity newcacheEntity = new CacheEntity();
                newcacheEntity.skuId = itemEntity.getSkuId();
                newcacheEntity.userId = userId;
                newcacheEntity.ticketNo = itemEntity.getTicketNo();
                newcacheEntity.cacheStatus = 1;
                cacheDaoUtils.insertCacheEntityItemEntity(newcacheEntity);
                itemEntity.cacheEntity = newcacheEntity;
            } else {
                itemEntity.cacheEntity = cache;
                itemEntity.playProgress = itemEntity.cacheEntity.cachePlayProgress > itemEntity.playProgress ? itemEntity.cacheEntity.cachePlayProgress : itemEntity.playProgress;
            }
            initItemCacheStatus(itemEntity);
        }
        // Writes every cache entity collected so far by initItemCacheStatus.
        if (tempList != null) {
            cacheDaoUtils.updateInTxEntity(tempList);
        }

        mAdapter.addData(data);//增加
        // Runs after addData, so every loaded row, this page's included, is walked.
        deleteFilmCach();
        // Only this page's rows go to startTime; setGetTime stamps the moment the data arrived.
        mAdapter.startTime(data);
        mAdapter.setGetTime(System.currentTimeMillis());
        mRootView.showSuccessView();


        mRootView.getShowListSuccess(mList, baseDataBean.data.isEnd == 1);
        // Runs after addData, so the stored rows include this page.
        playShowDaoUtils.insertMultPlayShowListItemEntity(mList);
    }

    private void initItemCacheStatus(PlayShowListItemEntity itemEntity) {
        // Copies the downloader's live state into the row's cache entity. A status of 2 while no
        // download runs becomes 3: status 2 with isDownloading false gives 3, and with true it
        // stays 2. The percent comes from getDownloadProgress, and the entity is queued in
        // tempList for the batch update.
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        int cachStatus = FilmCacheUtil.getInstance().getCachStatus(itemEntity.ticketNo);
        //2缓存中 4缓存完成

        boolean isDownloading = FilmCacheUtil.getInstance().isDownloading();
        if(cachStatus == 2 && !isDownloading){
            itemEntity.cacheEntity.cacheStatus = 3;
        }else {
            itemEntity.cacheEntity.cacheStatus = cachStatus;
        }
        itemEntity.cacheEntity.cachePercent = FilmCacheUtil.getInstance().getDownloadProgress(itemEntity.ticketNo);
        tempList.add(itemEntity.cacheEntity);//缓存数据要插入数据库
    }

    /**
     * 调整缓存队列
     */
    private void adJustCache(PlayShowListItemEntity itemEntity) {
        // Queues the ticket for caching unless the adapter reports it complete. deleteFilmCach
        // calls this for every row after each page loads.
        if (VideoHallAdapter.isTicketCompeleted(itemEntity)) {
            return;
        }

        FilmCacheUtil.getInstance().put(itemEntity.ticketNo);//排队缓存
    }

    /**
     * 接口数据转换为列表实体
     */
    private List<PlayShowListItemEntity> convertListData(List<VideoHallListBean.ItemBean> itemBeanList, int usableNumArg, int listNum) {
        // Maps each bean to a new entity and flattens the skuInfo fields into it. usableNumArg and
        // listNum from the page header are copied onto every entity, and itemBean.skuInfo must not
        // be null.
        List<PlayShowListItemEntity> entities = new ArrayList<>();
        for (VideoHallListBean.ItemBean itemBean : itemBeanList) {
            // A bean already held by mList (ItemBean.equals) is skipped; later beans in the same
            // page are still added.
            if (mList == null || !mList.contains(itemBean)) {
                PlayShowListItemEntity listItemEntity = new PlayShowListItemEntity();
                listItemEntity.filmId = itemBean.skuInfo.filmId;
                // userId comes from the presenter, not the bean, so the rows are stored under the
                // current user.
                listItemEntity.userId = userId;
                listItemEntity.availableNum = itemBean.availableNum;
                listItemEntity.playProgress = itemBean.playProgress;
                listItemEntity.firstPlayProgress = itemBean.firstPlayProgress;
                listItemEntity.source = itemBean.source;
                listItemEntity.status = itemBean.status;
                listItemEntity.total = itemBean.total;
                listItemEntity.ticketNo = itemBean.ticketNo;
                listItemEntity.filmLength = itemBean.skuInfo.filmLength;
                listItemEntity.skuId = itemBean.skuInfo.skuId;
                listItemEntity.filmName = itemBean.skuInfo.filmName;
                listItemEntity.unplayableTime = itemBean.skuInfo.unplayableTime;
                listItemEntity.unplayableTimeStamp = itemBean.skuInfo.unplayableTimeStamp;
                listItemEntity.playableTime = itemBean.skuInfo.playableTime;
                listItemEntity.schedule = itemBean.skuInfo.schedule;
                listItemEntity.filmPosterUrl = itemBean.skuInfo.filmPosterUrl;
                listItemEntity.filmVersion = itemBean.skuInfo.filmVersion;
                listItemEntity.resolution = itemBean.skuInfo.resolution;
                listItemEntity.cacheFlag = itemBean.cacheFlag;
                listItemEntity.isNarrator = itemBean.skuInfo.isNarrator;
                listItemEntity.scheduleCode = itemBean.skuInfo.scheduleCode;
                listItemEntity.fieldType = itemBean.skuInfo.fieldType;
                listItemEntity.sourceImg = itemBean.skuInfo.sourceImg;
                listItemEntity.pageType = itemBean.skuInfo.pageType;
                listItemEntity.narratorTitle = itemBean.skuInfo.narratorTitle;
                listItemEntity.countdown = itemBean.skuInfo.countdown;//距离开映时间
                listItemEntity.filmStatus = itemBean.skuInfo.status;//当前播放状态
                listItemEntity.ticketUpdateTimeStr = itemBean.ticketUpdateTimeStr;
                listItemEntity.spuId = itemBean.skuInfo.spuId;
                //现场直播新增字段
                listItemEntity.activeStartTime = itemBean.activeStartTime;
                listItemEntity.roomUserName = itemBean.roomUserName;
                listItemEntity.roomUserImg = itemBean.roomUserImg;
                listItemEntity.roomUserAbstract = itemBean.roomUserAbstract;
                listItemEntity.subject = itemBean.subject;
                listItemEntity.myViewing = itemBean.myViewing;
                listItemEntity.activePlayTime = itemBean.activePlayTime;
                listItemEntity.activeButton = itemBean.activeButton;
                listItemEntity.playProgressType = itemBean.playProgressType;
                listItemEntity.roomPlayProgressType = itemBean.roomPlayProgressType;
                listItemEntity.myPlayProgress = itemBean.myPlayProgress;
                listItemEntity.checkStatus = itemBean.checkStatus;
                listItemEntity.userName = itemBean.userName;
                listItemEntity.ticketType = itemBean.ticketType;
                listItemEntity.usableNum = usableNumArg;
                listItemEntity.activeStatus = itemBean.activeStatus;
                listItemEntity.roomId = itemBean.roomId;
                listItemEntity.activeCountdown = itemBean.activeCountdown;
                listItemEntity.activePlayStatus = itemBean.activePlayStatus;
                listItemEntity.listNum = listNum;
                listItemEntity.friendImage = itemBean.friendImage;
                listItemEntity.friendNickName = itemBean.friendNickName;
                listItemEntity.appointStatus = itemBean.appointStatus;
                entities.add(listItemEntity);
            }
        }
        return entities;
    }

    /**
     * 处理已经完播,但是缓存未删除成功的数据
     */
    private void deleteFilmCach() {
        // Walks all of mList. Status 6 rows that have a cache entity get their cached film
        // deleted, and every row is then passed to adJustCache for queueing.
        if (mList == null || mList.size() == 0) {
            return;
        }
        for (PlayShowListItemEntity listItemEntity : mList) {
            if (listItemEntity.status == 6 && listItemEntity.cacheEntity != null) {
                FilmCacheUtil.getInstance().deleteFilmCach(listItemEntity.ticketNo,true);
            }
            adJustCache(listItemEntity);
        }
    }


    /**
     * Records a cache-failure point with code 1003 for the ticket; handleCacheErro calls it.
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

    private void pointCleanCache(String ticketNo) {
        // Acts only when the ticket is in mList: it asks the page to reload through
        // NEED_REFRESH_PLAYSHOW_PAGE_DATA and records a clean-success point with the row's skuId.
        PlayShowListItemEntity entity = getItemEntityFromTicetNum(ticketNo);
        if (entity == null) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
        //=====清缓存成功======
        Map<String, String> p = new HashMap<>();
        p.put("type", "fyt");
        p.put("start", "fyt.schcsuc");
        p.put("event", "2");
        p.put("end", "0");
        p.put("skuid", "" + entity.skuId);
        PointDataUtils.getInstance().insertPointDataEntity(p);
    }


    /**
     * 上报放映完成
     */

    private void ticketProgress(int position) {
        // Reports a finished screening (reportType 4) with the row's current playProgress. The
        // values are read before the request, so later list changes do not alter what is sent. An
        // empty ticket number sends nothing.
        final String ticketNo = mList.get(position).ticketNo;
        if (TextUtils.isEmpty(ticketNo))
            return;
        int reportType = 4;//上报放映完成
        final int progress = mList.get(position).playProgress;
        final PlayShowListItemEntity itemEntity = mList.get(position);
        //上报影片播放进度信息
        mRootView.showLoading();
        mModel.ticketProgress(new GetParamsUtill()
                .add("ticketNo", ticketNo)
                .add("reportType", "" + reportType)
                .add("playProgress", String.valueOf(progress))
                .getParams())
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
                        // On code 0 it broadcasts PLAY_FINISH with the ticket number and skuId and
                        // resets the stored cache progress to 0. Any other code shows the server's
                        // message in a dialog, which needs mContext to be an Activity.
                        if (baseDataBean.code == 0) {
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.PLAY_FINISH, ticketNo, String.valueOf(itemEntity.skuId)));
                            cacheDaoUtils.updateCacheProgress(userId, ticketNo, 0, true);
                            LogUtils.d("上报放映完成成功");

                            //=======上报放映完成======
                            Map<String, String> p = new HashMap<>();
                            p.put("type", "fyt");
                            p.put("start", "fyt.end.suc");
                            p.put("event", "2");
                            p.put("end", "0");
                            p.put("skuid", "" + itemEntity.skuId);
                            PointDataUtils.getInstance().insertPointDataEntity(p);
                        } else {
                            DialogUtils.showDialog(((Activity) mContext), new AlertDialog(mContext, baseDataBean.msg, mApplication.getString(R.string.alert_ok), "", true, null));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Empties the rows and redraws them; mAdapter is used without a check, so initAdapter must
     * have run.
     */
    public void logout() {
        if (mList != null) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callbacks from the FilmCacheUtil singleton, registered in initAdapter. Most map an event to
     * a row by ticket number, and the handlers ignore tickets that are not in mList.
     */
    private SCacheListener mcachListener = new SCacheListener() {



        @Override
        public void onUpdate(final String ticketNumber, long current, long total) {
            LogUtils.i(TAG, "onUpdate " + ticketNumber + " , " + current + " , " + total);
            handleUpdate(ticketNumber, current, total);
        }

        @Override
        public void onConnect(String ticketNumber, boolean isConnect) {
            LogUtils.i(TAG, "onConnect " + isConnect);
            // A lost connection asks the whole page to reload instead of updating one row.
            if (isConnect) {
                handleConnect(ticketNumber);
            } else {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
            }
        }

        @Override
        public void onCompleted(String tickeNumber, int lastRroress) {
            LogUtils.i(TAG, "onCompleted " + tickeNumber);
            handleComplete(tickeNumber, lastRroress);
        }

        @Override
        public void onStart(String ticketNumber) {
            LogUtils.i(TAG, "onStart " + ticketNumber);
            handleOnStart(ticketNumber);

        }

        @Override
        public void onPause(String tickeNumber, long current, long total) {
            LogUtils.i(TAG, "onPause " + tickeNumber + " , " + current + " , " + total);
            handleOnPause(tickeNumber, current, total);

        }


        @Override
        public void onRequest4GDownload(RequestListener listener) {
            // 4G download requests are granted without asking; whether 4G is allowed at all is set
            // in onRequestConfig.
            listener.onGrant();
        }

        @Override
        public void onErro(int erroCode, String erroDetailCode, String erroMsg, Object tickticketNum, boolean isSilence) {
            handleCacheErro(erroCode, erroDetailCode, erroMsg, tickticketNum, isSilence);

        }

        @Override
        public SCacheConfig onRequestConfig() {
            //是否允许4g 缓存  //允许4g 是否询问
            Boolean is4GAllow = BaseSharePreferenceUtill.getBooleanData(mContext, "IS_ALLOW_4G", false);
            SCacheConfig sCacheConfig = new SCacheConfig();
            sCacheConfig.isAllow4g = is4GAllow;
            sCacheConfig.is4gNeedAsk = false;
            return sCacheConfig;
        }

        @Override
        public void onRequestAllowDelete(RequestListener requestListener) {
            showDeleteSureDidalog(requestListener);
        }

        @Override
        public void onRequestWifiAutoDoanload(RequestListener requestListener) {
            // Automatic Wi-Fi downloads are granted only while the view is in the foreground, and
            // rejected otherwise.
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
        public void onInfo(int code, Object o, boolean isSilence) {
            handleOnInfo(code, o, isSilence);
        }
    };

    /**
     * Waits 500 ms, then sends MSG_WIFI through mHandler to FilmCacheUtil.onNetworkChange.
     * onNetworkNo and onChangeTo4G do the same with their own codes.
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
     * Deletes the cached film of a watched ticket only when its row is in mList. A page reload is
     * requested only when the network is up.
     */
    public void onPlayFinish(String ticketNumber, boolean isNetAvailable) {
        if (TextUtils.isEmpty(ticketNumber)) {
            return;
        }
        PlayShowListItemEntity entity = getItemEntityFromTicetNum(ticketNumber);
        if (entity == null) {
            return;
        }
        FilmCacheUtil.getInstance().deleteFilmCach(ticketNumber,true);
        LogUtils.d("=====观影完毕,删除缓存成功==========");
        if (isNetAvailable) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
        }

    }


    /**
     * Created without an explicit Looper, so it uses the looper of the thread that builds the
     * presenter. Every message is passed to FilmCacheUtil.onNetworkChange with its what code.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            FilmCacheUtil.getInstance().onNetworkChange(msg.what);
            return false;
        }
    });


    /**
     * Shown for INFO_4G_NOT_ALLOW_DWONLOAD. The right button opens the settings screen; the left
     * one only closes the dialog. Nothing is shown once onDestroy has cleared mApplication.
     */
    private void showNotAllow4GAlert() {
        if (mApplication == null) {
            return;
        }
        mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.not_allow_4g_alert_info),
                ArmsUtils.getString(mApplication, R.string.not_allow_4g_alert_only_wifi),
                ArmsUtils.getString(mApplication, R.string.not_allow_4g_alert_only_go_setting), false, new AlertDialog.ClickListener() {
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
     * Starts caching one ticket after the view's permission request succeeds; it is reached from
     * both handleClickCache and fromPlayPageDownload.
     */
    public void onRequestPermissionSuccess(PlayShowListItemEntity itemEntity) {
        FilmCacheUtil.getInstance().startOne(itemEntity.ticketNo, itemEntity.skuId);
    }

    /**
     * True when FilmCacheUtil holds a complete cache for the row's ticket; the index must be
     * valid.
     */
    private boolean checkFileIsDownload(int mPostion) {
        return FilmCacheUtil.getInstance().isCacheComplete(mList.get(mPostion).ticketNo);
    }

    /**
     * Lets the player screen start a download. The ticket must be in mList; then the same
     * permission path as a cache tap is taken.
     */
    public void fromPlayPageDownload(String ticketNumber) {
        PlayShowListItemEntity entity = getItemEntityFromTicetNum(ticketNumber);
        if (entity == null) {
            return;
        }
        mRootView.requestPermission(entity);
    }

    /**
     * Looks up the stored row by user and ticket number, and posts a page-reload event only when
     * that row and its cache entity exist.
     */
    public void updateDbProgress(int progress, String ticketNo) {
        PlayShowListItemEntity itemEntity = playShowDaoUtils.queryEntityByQueryBuilderUserIdBySkuId(userId, ticketNo);
        if (itemEntity == null || itemEntity.cacheEntity == null) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
    }

    private void deleteFile(final PlayShowListItemEntity itemEntity, boolean clearCache) {
        if (itemEntity == null || itemEntity.cacheEntity == null) {
            return;
        }


        new Thread() {
            @Override
            public void run() {
                super.run();
                SFileUtils.deleteFileAndTempFile(itemEntity.cacheEntity.videoPath);
                SFileUtils.deleteFileAndTempFile(itemEntity.cacheEntity.mapPath);
            }
        }.start();

    }

    /**
     * 更新下载状态
     */
    private void handleUpdate(final String tickeNumber, long current, long total) {
        // Percent from bytes in float: current 512 of total 2048 gives 0.25 × 100 = 25. With total
        // 0 the division gives NaN (current 0) or Infinity, which the int cast turns into 0 or
        // Integer.MAX_VALUE.
        int progress = (int) ((((float)current) / total) * 100f);
        PlayShowListItemEntity entity = getItemEntityFromTicetNum(tickeNumber);
        if (entity == null) {
            return;
        }
        entity.cacheEntity.cachePercent = progress;
        cacheDaoUtils.updateEntity(entity.cacheEntity);
        // Every progress event sets status 2, so the row shows as caching while updates arrive.
        entity.cacheEntity.cacheStatus = 2;
        int index = mList.indexOf(entity);
        mAdapter.notifyItemChanged(index + 1);
    }

    /**
     * 开始请求
     */
    private void handleConnect(String ticketNumber) {
        // Marks the row as caching (status 2) as soon as the download connects, before any
        // progress arrives.
        PlayShowListItemEntity entity = getItemEntityFromTicetNum(ticketNumber);
        if (entity == null) {
            return;
        }
        entity.cacheEntity.cacheStatus = 2;
        mAdapter.notifyItemChanged(mList.indexOf(entity) + 1);
        cacheDaoUtils.updateEntity(entity.cacheEntity);

    }

    /**
     * 下载完毕，刷新ui
     */
    private void handleComplete(final String tickeNumber, final  int latestProgress) {
        // Marks the cache finished (status 4, 100 percent), saves it and redraws the row. It then
        // ends the row's animation and, when that finishes, asks for a page reload. When no
        // animation view is found for the row, no reload is posted from here.
        PlayShowListItemEntity entity = getItemEntityFromTicetNum(tickeNumber);
        if (entity == null) {
            return;
        }
        entity.cacheEntity.cacheStatus = 4;
        entity.cacheEntity.cachePercent = 100;
        int position = mList.indexOf(entity);
        position = position + 1;
        cacheDaoUtils.updateEntity(entity.cacheEntity);
        mAdapter.notifyItemChanged(position);
        CacheAnimView mLoadingView = ((CacheAnimView) mAdapter.getViewByPosition(showRecyclerview, position, R.id.cache_animview));
        if (mLoadingView != null) {
            mLoadingView.end();
            mLoadingView.setLoadAnimCompleteEndListener(new CacheAnimView.LoadAnimCompleteEndListener() {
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
        // A positive last play progress is saved for the logged-in user. This uses a new
        // CacheDaoUtils and the id from the login utility, not the userId field.
        if (BaseLoginUtil.haveUser() && latestProgress > 0) {
            CacheDaoUtils cacheDaoUtils = new CacheDaoUtils(mContext);
            cacheDaoUtils.updateCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), tickeNumber, latestProgress, false);
        }

    }

    /**
     * 暂停下载
     */
    private void handleOnPause(String ticketNumber, long current, long total) {
        PlayShowListItemEntity entity = getItemEntityFromTicetNum(ticketNumber);
        if (entity == null) {
            return;
        }

        // Status 3 marks a paused download; current and total are only logged.
        entity.cacheEntity.cacheStatus = 3;

        mAdapter.notifyItemChanged(mList.indexOf(entity) + 1);
        cacheDaoUtils.updateEntity(entity.cacheEntity);

    }

    /**
     * 开始下载
     */
    private void handleOnStart(String ticketNumber) {
        // Records a start point with code 1000 and reports the row to the view's click tracking.
        // The row's cache state is not changed here.
        PlayShowListItemEntity entity = getItemEntityFromTicetNum(ticketNumber);
        if (entity == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("type", "fyt");
        map.put("start", "fty");
        map.put("event", "2");
        map.put("end", "0");
        map.put("ticketid", entity.ticketNo);
        map.put("code", "1000");
        PointDataUtils.getInstance().insertPointDataEntity(map);

        mRootView.onClickItem(entity);//页面点击埋点
    }

    /**
     * Linear search that returns the first row with the given ticket number, or null. Every row's
     * ticketNo must be non-null, since equals is called on it.
     */
    private PlayShowListItemEntity getItemEntityFromTicetNum(String tickeNumber) {
        for (PlayShowListItemEntity itemEntity : mList) {
            if (itemEntity.ticketNo.equals(tickeNumber)) {
                return itemEntity;
            }
        }
        return null;
    }

    /**
     * 处理缓存状态通知
     */
    private void handleOnInfo(int code, Object obj, final boolean isBackground) {
        // Turns downloader notices into toasts, a dialog or row changes. isBackground suppresses
        // the toasts, except the 4G-download toast, which always shows.
        switch (code) {
            case FilmCacheUtil.INFO_NO_NET_PAUSE: {//切换网络
                if (!isBackground) {
                    ToastUtil.showToast(mContext, R.string.connect_net_error);
                }
                break;
            }
            case FilmCacheUtil.INFO_WIFI_AUTO_DOWNLOAD: {
                if (!isBackground) {
                    ToastUtil.showToast(mContext, R.string.change_wifi_toast_info);
                }
                break;
            }
            //开始4g 缓存
            case FilmCacheUtil.INFO_4G_DOWNLOAD: {
                // obj carries a byte count as text. It is parsed as a long and formatted, so a
                // non-numeric value throws NumberFormatException.
                String size = obj.toString();
                ToastUtil.showToast(mContext, mApplication.getString(R.string.allow_4g_toast_info, DataUtils.byte2FitSize(Long.parseLong(size))));
                break;
            }
            case FilmCacheUtil.INFO_DELETE_SUCCESS://清除缓存成功
            {
                if (!isBackground) {
                    ToastUtil.showToast(mContext, R.string.clean_cache_success);
                }
                // The clean-success point and the reload event go out before the row lookup, and
                // both need the ticket in mList. The row is then reset to status 1 with 0 percent
                // and saved.
                pointCleanCache(obj.toString());
                PlayShowListItemEntity entity = getItemEntityFromTicetNum(obj.toString());
                if (entity == null) {
                    return;
                }
                entity.cacheEntity.cachePercent = 0;
                entity.cacheEntity.cacheStatus = 1;

                mAdapter.notifyItemChanged(mList.indexOf(entity) + 1);
                cacheDaoUtils.updateEntity(entity.cacheEntity);
                break;
            }
            case FilmCacheUtil.INFO_4G_NOT_ALLOW_DWONLOAD: {
                showNotAllow4GAlert();
                break;
            }
            case FilmCacheUtil.INFO_NO_NET_AUTO_STOP: {
                if (!isBackground) {
                    ToastUtil.showToast(mContext, R.string.connect_net_error);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 处理缓存错误
     */
    private void handleCacheErro(int code, String erroCode, String erroMsg, Object object, boolean isBackground) {
        // Shows the downloader's error as a toast unless it came from background work. Code
        // 502001006 shows the fixed without_cache string instead of erroMsg. Code 502001007 also
        // records a failure point through pointCacheDoneErro, with object.toString() as the ticket
        // number.
        switch (code) {
            case 502001006://请求地址为null 视频缓存地址
            {
                if (!isBackground) {
                    ToastUtil.showToast(mApplication, R.string.without_cache);
                }
                break;
            }
            case 502001007://缓存任务已经失败
            {
                pointCacheDoneErro(object.toString());
                if (!isBackground) {
                    ToastUtil.showToast(mApplication, erroMsg);
                }
                break;
            }
            default: {
                if (!isBackground) {
                    ToastUtil.showToast(mApplication, erroMsg);
                }
                break;
            }
        }


    }


    /**
     * Drops the injected references and stops the adapter's timers. Handlers that still run
     * afterwards get a null mApplication.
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

}
