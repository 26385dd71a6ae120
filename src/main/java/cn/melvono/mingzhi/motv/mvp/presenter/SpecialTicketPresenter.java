/*
 * Runs a list screen of the user's screening tickets. getShowList loads pages from the model.
 * handleGetListSuccess converts each TicketBean into a PlayShowListItemEntity, pairs it with a
 * stored CacheEntity, syncs download state from FilmCacheUtil and saves the rows to local tables,
 * while getDataFromDB rebuilds the list from those tables. mList backs the SpecialTicketAdapter
 * and is shared by the row click handler and by most handle* methods, which find rows by ticket
 * number, update cacheStatus and cachePercent, persist them and redraw one row. initDBHelper and
 * initAdapter create the DAOs and adapter that most other methods use, so they run first.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.mvp.contract.SpecialTicketContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.SpecialTicketAdapter;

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
import com.jess.arms.utils.DataUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.XClickUtil;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseplayer.business.cache.FilmCacheUtil;
import com.pribenix.baseplayer.business.cache.RequestListener;
import com.pribenix.baseplayer.utils.SFileUtils;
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
import com.pribenix.videohall.bean.MyTicketsBean;
import com.pribenix.videohall.bean.RoomInfo;
import com.pribenix.videohall.bean.TicketBean;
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

@FragmentScope
public class SpecialTicketPresenter extends BasePresenter<SpecialTicketContract.Model, SpecialTicketContract.View> {

    /**
     * The four injected collaborators are set to null in onDestroy. Of the methods here, only
     * showNotAllow4GAlert checks mApplication for null before using it.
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
     * Created once in initAdapter around mList. getDataFromDB, handleGetListSuccess and the
     * handle* callbacks call it without a null check, so initAdapter must have run before them.
     */
    private SpecialTicketAdapter mAdapter;
    /**
     * Opened by initDBHelper. handleGetListSuccess opens either DAO itself when it is still null,
     * but getDataFromDB, updateDbProgress and the click handler do not, so they need initDBHelper
     * first.
     */
    private PlayShowDaoUtils playShowDaoUtils;
    private CacheDaoUtils cacheDaoUtils;
    /**
     * Handed to the SpecialTicketAdapter constructor in initAdapter, so rows added through the
     * adapter are read back here. Rows are found by ticket number with getItemEntityFromTicetNum
     * and their positions with indexOf, so an entity must stay the same object between the lookup
     * and the redraw.
     */
    private List<PlayShowListItemEntity> mList= new ArrayList<>();
    /**
     * Created lazily by initItemCacheStatus, which appends each synced CacheEntity.
     * handleGetListSuccess then writes the collected rows with updateInTxEntity after converting a
     * page.
     */
    private List<CacheEntity> tempList;
    /**
     * Key for both DAO queries and stamped on new entities and cache rows. It stays 0 until
     * setUserId or initDBHelper assigns it.
     */
    private long userId;
    /**
     * Kept for the adapter's getViewByPosition, which needs the RecyclerView to find a bound child
     * view. A position that is not currently bound gives null, which sartDownlaodAnim and
     * handleComplete check for.
     */
    private RecyclerView showRecyclerview;

    @Inject
    public SpecialTicketPresenter(SpecialTicketContract.Model model, SpecialTicketContract.View rootView) {
        super(model, rootView);
    }

    public void setUserId(long userId){
        this.userId = userId;
    }

    /**
     * Opens both DAOs on the given context and takes the logged-in user id when one is stored.
     * With an empty stored id, userId keeps its previous value. A non-numeric id makes
     * Long.valueOf throw NumberFormatException.
     */
    public void initDBHelper(Context context){
        playShowDaoUtils = new PlayShowDaoUtils(context);
        cacheDaoUtils = new CacheDaoUtils(context);
        if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())){
            this.userId = Long.valueOf(BaseLoginUtil.getUserId());
        }
    }

    /**
     * 赠票
     * @param mPosition
     */
    public void shareTicketModel(int mPosition) {
        // Gifting stops after a toast when offline. Rows with source 0 only show the
        // spec_visit_ticket_tips dialog and never open the gift screen.
        PlayShowListItemEntity entity = mList.get(mPosition);
        if(checkNetState())
            return;
        if (mList.get(mPosition).source == 0) {
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.spec_visit_ticket_tips), ArmsUtils.getString(mApplication, R.string.alert_ok), null, true, null);
            return;
        }
        // skuId goes to the gift screen as a string, while ticketType and roomId go as int extras.
        String skuIdStr = String.valueOf(mList.get(mPosition).getSkuId());
        ARouter.getInstance().build("/ticket/GiveTicketActivity").withString("skuId", skuIdStr).withInt("ticketType", entity.getTicketType()).withInt("roomId", entity.getRoomId()).navigation();

        //赠票埋点，增加module_type和cc_gms
        Map map = new HashMap();
        // The tracking call sends room_id and module_type as strings. module_type carries
        // scheduleCode, the same value convertListData copies into ticketType.
        if (entity != null){
            map.put("room_id", String.valueOf(entity.roomId));
            map.put("module_type", String.valueOf(entity.scheduleCode));
            map.put("cc_gms", entity.adName);
            PribenixAgent.montiorSensors().track("pj_sp_click", ArmsUtils.warpMap(map));
        }
    }

    /**
     * 初始化adapter
     * @param showRecyclerview
     */
    public void initAdapter(RecyclerView showRecyclerview) {
        // Stored on every call, even when the adapter already exists, so getViewByPosition always
        // uses the latest RecyclerView.
        this.showRecyclerview = showRecyclerview;
        cancelDefaultAnimator(showRecyclerview);
        //初始化ticketAdapter
        if (mAdapter == null) {
            // The adapter and its child-click listener are built only on the first call. Later
            // calls neither rebuild them nor call setAdapter again.
            mAdapter = new SpecialTicketAdapter(mList);
            //子控件点击事件监听
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int mPosition) {
                    //数据有效性校验
                    if(mList != null && mList.size() > 0) {
                        if (mPosition < mList.size()) {
                            int id = view.getId();//子控件的ID
                            PlayShowListItemEntity entity = mList.get(mPosition);
                            String roomIdStr = entity.roomId + "";
                            //查询数据库
                            List<CacheEntity> list = cacheDaoUtils.queryEntityByQueryBuilder(userId, entity.ticketNo);
                            if (list != null && list.size() > 0) {
                                entity.setCacheEntity(list.get(0));
                            }
                            //防止连续点击事件,时间间隔500毫秒
                            if (XClickUtil.isFastDoubleClick(view, 500)) return;
                            if (id == R.id.view_download_cache) {
                                handleClickCache(entity,mPosition);
                            }
                            else if (id == R.id.tv_btn_clean_cache) {
                                handleCleanCache(entity, mPosition, adapter);
                            }
                            else if (id == R.id.tv_btn_finish_play) {
                                //结束放映
                                if (entity.getTicketType() == 2 && entity.activePlayStatus != 4 && entity.activePlayStatus != 10)
                                {
                                    SwipeMenuLayout viewByPosition = (SwipeMenuLayout)adapter.getViewByPosition(showRecyclerview,mPosition,R.id.sil_container);
                                    if (TextUtils.isEmpty(entity.ticketNo))
                                        quitMultiplayer(roomIdStr, viewByPosition);
                                    else
                                        dissolveSceneClick(mPosition, roomIdStr,viewByPosition, entity.skuId);
                                    // This record carries roomid, which the regular finish record
                                    // further down does not include.
                                    Map map = new HashMap();
                                    map.put("type", "fyt");
                                    map.put("start", "fyt.jscc");
                                    map.put("event", "2");
                                    map.put("end", "0");
                                    map.put("roomid",roomIdStr);
                                    map.put("skuid", entity.skuId + "");
                                    PointDataUtils.getInstance().insertPointDataEntity(map);
                                    return;
                                }
                                // The checks run in order: network, then availability, then status
                                // 2. Each stops the click. The first two show their own toast or
                                // dialog, while status 2 stops with no message.
                                if (checkNetState()) {
                                    return;
                                }
                                if(checkHasAvailTicket(mPosition)){
                                    return;
                                }
                                if(mList.get(mPosition).status == 2){
                                    return;
                                }
                                SwipeMenuLayout viewByPosition = (SwipeMenuLayout)adapter.getViewByPosition(showRecyclerview,mPosition,R.id.sil_container);
                                // finishPlayClick asks for confirmation only while progress is
                                // below film length. The view's onClickItem and the fyt.end record
                                // follow in every case that gets this far.
                                finishPlayClick(mPosition, viewByPosition);
                                mRootView.onClickItem(entity);


                                HashMap map = new HashMap();
                                map.put("type", "fyt");
                                map.put("start", "fyt.end");
                                map.put("event", "2");
                                map.put("skuid", entity.skuId + "");
                                map.put("end", "0");
                                PointDataUtils.getInstance().insertPointDataEntity(map);
                            } else if (id == R.id.iv_gift) {
                                shareTicketModel(mPosition);
                            }else if(id == R.id.iv_play) {
                                // roomType 1 and 3 go through activityEntranceEvent with
                                // showInvite 0. roomType 0 plays locally unless status is 6, 4 or
                                // 2. Any other room type does nothing on this button.
                                switch (entity.roomType){
                                    case 1:
                                    case 3:
                                        activityEntranceEvent(entity, roomIdStr,mPosition, 0);
                                        mRootView.onClickItem(entity);
                                        break;
                                    case 0:
                                        if(isFinish(entity.status)){
                                            return;
                                        }
                                        playVideo(mPosition);
                                        break;
                                }

                            }else if(id == R.id.ll_video_hall_play_view) {
                                // The whole play area reacts only for roomType 1 and 3. roomType 0
                                // rows start local playback only from the iv_play button.
                                switch (entity.roomType){
                                    case 1:
                                    case 3:
                                        activityEntranceEvent(entity, roomIdStr,mPosition, 0);
                                        mRootView.onClickItem(entity);
                                        break;
                                }

                            }else if(id==R.id.tv_refund){
                                refundTicket(entity);
                            }
                        }
                    }
                }
            });
            // The view receives the adapter only once, when it is created.
            mRootView.setAdapter(mAdapter);
        }
    }
    /**
     * Statuses 6, 4 and 2 are also the ones handleCleanCache treats as ticket deletion rather than
     * cache clearing. Here they block local playback.
     */
    private boolean isFinish(int status) {
        return  status == 6||status == 4||status == 2;
    }
    /**
     * 去掉RecyclerView默认的动画效果
     * @param recyclerView
     */
    private void cancelDefaultAnimator(RecyclerView recyclerView) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Reports the delete click to FilmCacheUtil before the network check, so the report is sent
     * even when the action then stops for lack of network. Rows with status 6, 2 or 4 are deleted
     * on the server and logged as fyt.del. Other rows only have their local download removed and
     * are logged as fyt.schc.
     */
    private void handleCleanCache(PlayShowListItemEntity mPlayShowListItemEntity, int mPosition, BaseQuickAdapter adapter) {
        FilmCacheUtil.getInstance().reportPoint("download_event_cacheDeleteClick",mPlayShowListItemEntity.ticketNo,mPlayShowListItemEntity.skuId.longValue(),200,null);
        if (checkNetState()) return;

        SwipeMenuLayout viewByPosition = (SwipeMenuLayout)adapter.getViewByPosition(showRecyclerview,mPosition,R.id.sil_container);
        //状态为6、2、4时删除票，否则清除缓存
        if(mPlayShowListItemEntity.status == 6 || mPlayShowListItemEntity.status == 2||mPlayShowListItemEntity.status == 4) {
            viewByPosition.smoothClose();
            ticketDelete(mPlayShowListItemEntity.getTicketNo(), mPosition);
            HashMap map = new HashMap();
            map.put("type", "fyt");
            map.put("start", "fyt.del");
            map.put("event", "2");
            map.put("skuid", mPlayShowListItemEntity.skuId+"");
            map.put("end", "0");
            PointDataUtils.getInstance().insertPointDataEntity(map);
        }else {
            // Passes false to deleteFilmCach, whereas the list-refresh, stored-list and
            // play-finish paths pass true.
            cleanCacheClick(mList.get(mPosition),viewByPosition);
            HashMap map = new HashMap();
            map.put("type", "fyt");
            map.put("start", "fyt.schc");
            map.put("event", "2");
            map.put("skuid", mPlayShowListItemEntity.skuId+"");
            map.put("end", "0");
            PointDataUtils.getInstance().insertPointDataEntity(map);
        }
    }

    /**
     * Starts no download itself. When the film is not fully cached and the device is online, it
     * asks the view for storage permission. FilmCacheUtil.startOne is called in
     * onRequestPermissionSuccess.
     */
    private void handleClickCache(PlayShowListItemEntity mPlayShowListItemEntity, int mPosition) {
        if (FilmCacheUtil.getInstance().isCacheComplete(mPlayShowListItemEntity.ticketNo)){
            //已经缓存过(有可能很久远的缓存,底层设计其实是不关注是否是最新的)
            return;
        }
        // Offline, this shows the cache-specific no_available_net_cache toast instead of
        // checkNetState's no_available_net.
        if(!NetUtils.isNetworkAvailable(mApplication)){
            ToastUtil.showToast(mApplication, R.string.no_available_net_cache);
            return;
        }
        //点击事件时，如果缓存没有完成，点击缓存需要存储授权。
        mRootView.requestPermission(mList.get(mPosition));

        //新增缓存点击埋点
        Map map = new HashMap();
        if (mPlayShowListItemEntity != null){
            map.put("room_id", String.valueOf(mPlayShowListItemEntity.roomId));
            map.put("module_type", String.valueOf(mPlayShowListItemEntity.scheduleCode));
            map.put("cc_gms", mPlayShowListItemEntity.adName);
            PribenixAgent.montiorSensors().track("pj_xz_click", ArmsUtils.warpMap(map));
        }
    }

    /**
     * Retries twice, two seconds apart. On success the deleted ticket's row is looked up again
     * and removed, since the list may have changed after the click.
     */
    private void ticketDelete(String ticketNo, int mPosition) {
        // bindToLifecycle ties the request to the view's lifecycle. Once that ends, the
        // subscription is disposed and onNext no longer runs.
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
                        // A non-zero code leaves the row in place without telling the user. Errors
                        // reach ErrorHandleSubscriber's handler only after the retries.
                        if (listBaseDataBean.code != 0) {
                            return;
                        }
                        if (mAdapter != null) {
                            int index = mList.indexOf(getItemEntityFromTicetNum(ticketNo));
                            if (index >= 0) {
                                mAdapter.remove(index);
                            }
                            // Rebinds every row so positions shift after the removal. This also
                            // runs when the ticket was no longer in the list.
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
     * 检票，成功后进入直播间
     */
    private void checkTicket(PlayShowListItemEntity mPlayShowListItemEntity, final String roomId, final int mPosition, final int showInvite) {
        // Called from activityEntranceEvent only when checkStatus is 0 and activePlayStatus is
        // neither 4 nor 10.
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
                            // Only state 1 counts as passed. Setting checkStatus to 1 means the
                            // next click on this row skips the check and goes straight to
                            // roomAccess in activityEntranceEvent.
                            if (mCheckTicketBean.data.state != 1) {
                                ToastUtil.showToast(mContext, "检票失败!");
                            } else {
                                // The row is updated by the index captured at click time, not
                                // looked up again by ticket number.
                                mList.get(mPosition).setCheckStatus(1);
                                mAdapter.notifyItemChanged(mPosition);
                                // This roomAccess overload takes no RouterHubPathListener, so
                                // growgingPoint is not recorded when entering through a fresh
                                // check.
                                ARouter.getInstance().navigation(ModulePassportService.class)
                                        .roomAccess((Activity) mContext, roomId, showInvite, mPlayShowListItemEntity.ticketNo);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the retries are used up, the error goes both to the shared handler
                        // and to the failure toast.
                        super.onError(t);
                        ToastUtil.showToast(mContext, "检票失败!");
                    }
                });
    }

    /**
     * 根据跳转的页面上报埋点
     * @param itemEntity
     * @param hubPath
     */
    private void growgingPoint(PlayShowListItemEntity itemEntity,String hubPath){
        // Each known route sets start and end. For the routes ending in LiveBeforeActivity and
        // WarmUpActivity, start depends on activePlayStatus: 4 or 10 gives fyt.hy and 0 gives
        // fyt.rc. Any other status leaves start unset. An unknown hubPath records only type,
        // event, roomid and skuid.
        HashMap map = new HashMap();
        map.put("type", "wdzc");
        map.put("event", "1");
        map.put("skuid",itemEntity.skuId+"");
            if("/videosession/SpecialLiveBeforeActivity".equals(hubPath)){
                if(itemEntity.getActivePlayStatus() == 4||itemEntity.getActivePlayStatus() == 10){
                    map.put("start", "fyt.hy");
                }else if(itemEntity.getActivePlayStatus() == 0){
                    map.put("start", "fyt.rc");
                }
                map.put("end", "nc");
            }else if("/videosession/SpecialLiveAfterActivity".equals(hubPath)){
                map.put("start", "fyt.rc");
                map.put("end", "qg");
            }else if("/videosession/KolLiveActivity".equals(hubPath)){
                map.put("start", "fyt.rc");
                map.put("end", "fyy");
            }else if("/videosession/PremiereWarmUpActivity".equals(hubPath)){
                if(itemEntity.getActivePlayStatus() == 4||itemEntity.getActivePlayStatus() == 10){
                    map.put("start", "fyt.hy");
                }else if(itemEntity.getActivePlayStatus() == 0){
                    map.put("start", "fyt.rc");
                }
                map.put("end", "nc");
            }else if("/videosession/PremiereCelebrateActivity".equals(hubPath)){
                map.put("start", "fyt.rc");
                map.put("end", "qg");
            }else if("/videosession/PremiereLiveActivity".equals(hubPath)){
                map.put("start", "fyt.rc");
                map.put("end", "fyy");
            }
        map.put("roomid", itemEntity.roomId+"");
        map.put("skuid", itemEntity.skuId+"");
        PointDataUtils.getInstance().insertPointDataEntity(map);
    }

    /**
     * 校验票，进入直播间
     *
     * @param mPlayShowListItemEntity
     * @param roomId
     */
    private void activityEntranceEvent(PlayShowListItemEntity mPlayShowListItemEntity, final String roomId, final int mPosition, final int showInvite) {
        //校验缓存状态,是否已经缓存成功
        if(mPlayShowListItemEntity.getCacheEntity()!=null&&mPlayShowListItemEntity.getCacheEntity().cacheStatus==4){
            // A fully cached film (cacheStatus 4, the value handleComplete sets) plays from the
            // local copy through playVideo, skipping the room and ticket check.
            playVideo(mPosition);
        }else {
            // Unchecked tickets whose activePlayStatus is not 4 or 10 go through checkTicket
            // first. Everything else goes to ModulePassportService: getVideoInfo when
            // activePlayStatus is 4 or 10, roomAccess otherwise. Both pass myPlayProgress and
            // report the resolved route to growgingPoint.
            if (mPlayShowListItemEntity.checkStatus == 0 && mPlayShowListItemEntity.activePlayStatus != 4 && mPlayShowListItemEntity.activePlayStatus != 10) {
                checkTicket(mPlayShowListItemEntity, roomId, mPosition, showInvite);
            } else {
                //已经放映过了
                if(isAlreadyPlayFilmEcho(mPlayShowListItemEntity)){
                    //校验票
                    ARouter.getInstance()
                            .navigation(ModulePassportService.class)
                            .getVideoInfo((AppCompatActivity) mContext, roomId, mPlayShowListItemEntity.myPlayProgress, mPlayShowListItemEntity.ticketNo, showInvite, new RouterHubPathListener() {
                                @Override
                                public void getHubPath(String hubPath) {
                                    growgingPoint(mPlayShowListItemEntity,hubPath);
                                }
                            });
                }else{
                    //校验票
                    ARouter.getInstance().navigation(ModulePassportService.class).roomAccess((AppCompatActivity) mContext, roomId, mPlayShowListItemEntity.myPlayProgress, mPlayShowListItemEntity.ticketNo, showInvite, new RouterHubPathListener() {
                        @Override
                        public void getHubPath(String hubPath) {
                            growgingPoint(mPlayShowListItemEntity,hubPath);
                        }
                    });
                }
            }
        }
    }

    /**
     * Applies the same 4-or-10 test on activePlayStatus that activityEntranceEvent and the
     * finish-button branch write inline.
     */
    private boolean isAlreadyPlayFilmEcho(PlayShowListItemEntity playShowListItemEntity){
        return playShowListItemEntity.activePlayStatus == 4 || playShowListItemEntity.activePlayStatus == 10;
    }

    /**
     * 校验票，并跳转到播放页面
     * @param mPosition
     */
    private void playVideo(int mPosition) {
        // Any blocking dialog from checkHasAvailTicket ends the attempt before the cache row is
        // read.
        if(checkHasAvailTicket(mPosition)){
            return;
        } //没有可用的票

         // When the stored cache row's noneNetPlayCompleteTicketNo equals this row's ticket
         // number, the player is not opened. The ticket_is_used dialog's right button reports
         // progress through ticketProgress, and its left button does nothing.
         CacheEntity  entity =  cacheDaoUtils.queryEntityByQueryBuilderUnique(userId,mList.get(mPosition).ticketNo);
        if(entity!=null&&entity.noneNetPlayCompleteTicketNo!=null&&entity.noneNetPlayCompleteTicketNo.equals(mList.get(mPosition).ticketNo)){
             mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.ticket_is_used),ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y), false, new AlertDialog.ClickListener(){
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

        // Every running cache download is paused before the player opens.
        FilmCacheUtil.getInstance().pauseAll();

            PlayShowListItemEntity entity1 = mList.get(mPosition);
            String roomId =String.valueOf( mList.get(mPosition).getRoomId());
            // skuId is turned into a string by concatenation, so a null skuId is sent as the text
            // "null".
            startTestActivity(entity1.ticketNo,entity1.skuId+"",roomId);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "fyt");
            map.put("start", "fyt.fy");
            map.put("event", "1");
            map.put("end", "gy");
            PointDataUtils.getInstance().insertPointDataEntity(map);


    }

    /**
     * Opens the player screen by route, passing ticket number, skuId and roomId as string extras.
     */
    private void startTestActivity(String ticketNum,String skuId, String roomId){
        ARouter.getInstance().build("/player/VideoDetailActivity")
                .withString("ticketNum",ticketNum)
                .withString("skuId",skuId)
                .withString("roomId",roomId)
                .navigation();
    }

    /**
     * Returns true after showing a blocking dialog. For example, status 3 with availableNum 0
     * shows no_available_ticket, whose right button posts MAIN_PAGE_TO_BUY. Status 0, 1 or 5 skips
     * that test whatever availableNum is. filmStatus 2 then shows not_arrive_time. An out-of-range
     * position returns false without any check.
     */
    private boolean checkHasAvailTicket(int position) {
        if(mList!=null&&position<mList.size()){
            if (mList.get(position).status != 0&& mList.get(position).status != 1&& mList.get(position).status != 5&&mList.get(position).availableNum <= 0) {
                mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.no_available_ticket), ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n), ArmsUtils.getString(mApplication, R.string.go_buy), false, new AlertDialog.ClickListener() {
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
            //放映时间未到  和点播时间未到
            if (mList.get(position).filmStatus == 2) {
                mRootView.showDialog(mContext.getString(R.string.not_arrive_time), mContext.getString(R.string.alert_ok), "", true, null);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true after a toast when there is no network. Every caller treats true as a reason to
     * stop.
     */
    public boolean checkNetState(){
        if(!NetUtils.isNetworkAvailable(mApplication)){
            ToastUtil.showToast(mApplication, R.string.no_available_net);
            return true;
        }
        return false;
    }

    /**
     * Closes the swipe menu when one is given, then asks FilmCacheUtil to delete the ticket's
     * download. The row's cacheStatus is not changed here.
     */
    private void cleanCacheClick(PlayShowListItemEntity itemEntity, SwipeMenuLayout swipeMenuLayout) {
        if(swipeMenuLayout!=null){
            swipeMenuLayout.smoothClose();
        }
        FilmCacheUtil.getInstance().deleteFilmCach(itemEntity.ticketNo,false);
    }


    /**
     * The dialog's left button calls onReject and its right button calls onGrant on the given
     * listener.
     */
    private void showDeleteSureDidalog(RequestListener requestListener) {
        mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.clear_cache_alert_info), ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n), ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y), false, new AlertDialog.ClickListener() {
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
     * 进度
     * 结束放映
     * @param position
     */
    private void finishPlayClick(final int position,SwipeMenuLayout swipeMenuLayout2) {
        if(swipeMenuLayout2!=null){
            swipeMenuLayout2.smoothClose();
        }
        // Confirmation appears only while playProgress is below filmLength. Progress 3000 against
        // length 5400 asks before calling ticketProgress, while 5400 against 5400 just closes the
        // menu and nothing more happens.
        if (mList.get(position).playProgress < mList.get(position).filmLength) {
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.finish_play_alert_info), ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n), ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y), false, new AlertDialog.ClickListener() {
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
     * 解散本场
     * 结束放映
     * @param position
     */
    private void dissolveSceneClick(final int position,final String roomID,SwipeMenuLayout swipeMenuLayout2, long skuId) {
        if(swipeMenuLayout2!=null){
            swipeMenuLayout2.smoothClose();
        }
        // Follows the same progress rule as finishPlayClick. Confirming calls requestRoomDismiss
        // with the room id and skuId.
        if (mList.get(position).playProgress < mList.get(position).filmLength) {
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.dissolve_scene_alert_info),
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
         * 退出多人放映
         * @param roomID
         */
        private void quitMultiplayer(final String roomID,SwipeMenuLayout swipeMenuLayout) {
            if(swipeMenuLayout!=null){
                swipeMenuLayout.smoothClose();
            }
        // Always asks, with no progress test. On confirmation the view leaves the room and the
        // list refreshes with the refresh flag set.
        mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.quit_multiplayer_alert_info), ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n), ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y), false, new AlertDialog.ClickListener() {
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

    private void requestRoomDismiss(final String roomId, final long skuId) {
        // Any emitted response is handled as success: the toast, the list refresh and the
        // fyt.jscc.suc record do not look at the response code.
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
                            Map map = new HashMap();
                            map.put("type", "fyt");
                            map.put("start", "fyt.jscc.suc");
                            map.put("event", "2");
                            map.put("end", "0");
                            map.put("roomid",roomId);
                            map.put("skuid", skuId + "");
                            PointDataUtils.getInstance().insertPointDataEntity(map);
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    //缓存失败埋点
    private void reportFilemCacheFailPoint(PlayShowListItemEntity itemEntity) {
        // Builds the same fty record as handleOnStart and pointCacheDoneErro, differing only in
        // code 1001.
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "fyt");
        map.put("start", "fty");
        map.put("event", "2");
        map.put("end", "0");
        map.put("ticketid", itemEntity.ticketNo);
        map.put("code", "1001");
        PointDataUtils.getInstance().insertPointDataEntity(map);
    }

    private void showDialog(String msg) {
        showDialog(msg, "");
    }

    /**
     * A dialog for code 400001001 is never shown. The one-argument form passes an empty code, so
     * it always shows.
     */
    private void showDialog(String msg, String code) {
        //该错误码不弹窗
        if ("400001001".equals(code)) {
            return;
        }
        DialogUtils.showDialog(((AppCompatActivity) mContext), new AlertDialog(mContext, msg, mApplication.getString(R.string.alert_ok), "", true, null));
    }

    //开始动画
    private void sartDownlaodAnim(String ticketNo) {
        // Starts the row's CacheAnimView only when the ticket is listed, its view is currently
        // bound and the animation is not already running.
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(ticketNo);
        if(itemEntityFromTicetNum==null){
            return;
        }
        final CacheAnimView  viewByPosition = (CacheAnimView) mAdapter.getViewByPosition(showRecyclerview,
                mList.indexOf(itemEntityFromTicetNum), R.id.cache_animview);

        if (viewByPosition==null) {
            return;
        }
        if (viewByPosition!=null&&!viewByPosition.isRunning()){
            viewByPosition.setLoadAnimStartEndListener(new CacheAnimView.LoadAnimStartEndListener() {
                @Override
                public void startEnd() {
                }
            });
            viewByPosition.begin();
        }
    }
    /**
     * Rebuilds the list from the rows stored for userId, with no network request. Each row is
     * joined with its cache row, the merged list replaces mList through the adapter, and the view
     * is told there is no more data.
     */
    public void getDataFromDB(){
        List<PlayShowListItemEntity> list = new ArrayList<>();
        List<PlayShowListItemEntity> itemEntityList = playShowDaoUtils.queryEntityByQueryBuilderUserId(userId);
        // A null query result skips everything below, including onRefreshFinish.
        if(itemEntityList!=null){
            for (PlayShowListItemEntity itemEntity : itemEntityList) {
                // The loop ends at the first entity already collected, so rows after a repeat are
                // not loaded. contains compares using the entity's equals.
                if(list.contains(itemEntity)){
                    break;
                }
                list.add(itemEntity);
                List<CacheEntity> cacheEntitys =  cacheDaoUtils.queryEntityByQueryBuilder(userId,itemEntity.ticketNo);
                 // A stored cache row is reused only when both skuId and userId match the ticket.
                 // Otherwise a fresh CacheEntity for this ticket is inserted and attached.
                 if(cacheEntitys!=null&&cacheEntitys.size()>0&&itemEntity.skuId.equals(cacheEntitys.get(0).skuId)&&itemEntity.userId.equals(cacheEntitys.get(0).userId)){
                     itemEntity.cacheEntity = cacheEntitys.get(0);
                     // Keeps the larger of the two progress values: a cache progress of 1200 and a
                     // row progress of 900 gives 1200.
                     itemEntity.playProgress =itemEntity.cacheEntity.cachePlayProgress>itemEntity.playProgress?itemEntity.cacheEntity.cachePlayProgress:itemEntity.playProgress;
                     // A stored cacheStatus of 2 becomes 3 in memory only. The DAO is not written
                     // here.
                     if(itemEntity.cacheEntity.cacheStatus ==2){
                         itemEntity.cacheEntity.cacheStatus =3;
                     }
                 }else{
                     CacheEntity cacheEntity = new CacheEntity();
                     cacheEntity.skuId = itemEntity.getSkuId();
                     cacheEntity.userId = userId;
                     cacheEntity.ticketNo = itemEntity.getTicketNo();
                     cacheDaoUtils.insertCacheEntityItemEntity(cacheEntity);
                     itemEntity.cacheEntity =cacheEntity;
                 }


                // Status 6 rows get cacheStatus 1 and have their download deleted with the flag
                // true.
                if(itemEntity.status ==6 && itemEntity.cacheEntity!=null){
                    itemEntity.cacheEntity.cacheStatus = 1;
                    FilmCacheUtil.getInstance().deleteFilmCach(itemEntity.ticketNo,true);
                }
            }
            // mList is cleared and refilled through addData. The list size picks the view state: 0
            // shows the empty view, 1 shows the temporary footer, and more rows hide it.
            mList.clear();
            mAdapter.addData(list);
            if (mRootView != null) {
                mRootView.hasMoreData(false);
                if (list.size() == 0) {
                    mRootView.showEmptyView(false);
                } else if(list.size()==1){
                    mRootView.isShowTempFootView(true);
                    mRootView.showSuccessView();
                }else{
                    mRootView.isShowTempFootView(false);
                    mRootView.showSuccessView();
                }
                mRootView.onRefreshFinish();
            }
        }
    }
    /**
     * 获取放映列表
     *
     * @param offsetIndex
     * @param isRefresh   是否是刷新
     */
    public void getShowList(int offsetIndex, final boolean isRefresh) {
        // Does nothing without a logged-in user. Only load-more calls showLoading, but doFinally
        // calls onRefreshFinish and hideLoading in both cases.
        if(!BaseLoginUtil.haveUser()){
            return;
        }
        if(!isRefresh){
            mRootView.showLoading();
        }
        // offsetIndex is sent as the page parameter. Unlike the other requests here, this one has
        // no retryWhen.
        mModel.getVideoHallList(new GetParamsUtill().add("page", String.valueOf(offsetIndex)).getParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if(mRootView!=null){
                            mRootView.onRefreshFinish();
                            mRootView.hideLoading();
                        }
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MyTicketsBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<MyTicketsBean> mPlayShowListBean) {
                        handleGetListSuccess(mPlayShowListBean, isRefresh);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Errors show the error view in addition to the shared handler's reaction.
                        mRootView.showErrorView();
                    }
                });
    }

    /**
     * 处理放映列表结果
     *
     * @param mPlayShowListBean
     */
    private void handleGetListSuccess(BaseDataBean<MyTicketsBean> mPlayShowListBean, boolean isRefresh) {
        long resultDate = System.currentTimeMillis();
        // A null body or a non-zero code shows the error view. Missing data or list, or a null
        // mContext, falls through to the empty view at the end.
        if (mPlayShowListBean == null) {
            mRootView.showErrorView();
            return;
        }
        if (mPlayShowListBean.code != 0) {
            mRootView.showErrorView();
            return;
        }
        if (mPlayShowListBean.data != null && mPlayShowListBean.data.list != null && mContext != null) {
                        // A refresh clears mList and this user's stored rows before the new rows
                        // arrive, so afterwards the table holds only what
                        // insertMultPlayShowListItemEntity writes below.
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
                        if(isRefresh) {
                            playShowDaoUtils.deleteEntityInTxByQueryBuilderUserId(userId);
                        }
                        //ticketBean数据转换
                        List<PlayShowListItemEntity> list = convertListData(mPlayShowListBean.data.list, mPlayShowListBean.data.list.size());
                        // isEnd 0 means more pages are available. isEnd 1 is passed to
                        // getShowListSuccess as true.
                        mRootView.hasMoreData(mPlayShowListBean.data.getIsEnd() == 0);
                        // An empty refresh returns here. An empty load-more page continues and
                        // still runs the cache adjustment and the save.
                        if (list != null && list.size() == 0 && isRefresh) {
                            mRootView.showEmptyView(false);
                            return;
                        }
                            for (int i = 0; i < list.size(); i++) {
                                    PlayShowListItemEntity itemEntity = list.get(i);
                                    if(cacheDaoUtils==null){
                                        cacheDaoUtils = new CacheDaoUtils(mContext);
                                    }
                                    // Unlike getDataFromDB, the stored row is used without
                                    // comparing skuId or userId. A newly created row starts at
                                    // cacheStatus 1.
                                    CacheEntity cacheEntity =  cacheDaoUtils.queryEntityByQueryBuilderUnique(userId,itemEntity.ticketNo);
                                    if(cacheEntity!=null&&itemEntity!=null){
                                        itemEntity.cacheEntity = cacheEntity;
                                        itemEntity.playProgress =itemEntity.cacheEntity.cachePlayProgress>itemEntity.playProgress?itemEntity.cacheEntity.cachePlayProgress:itemEntity.playProgress;
                                    }else{
                                        CacheEntity cacheEntity1 = new CacheEntity();
                                        cacheEntity1.skuId = itemEntity.getSkuId();
                                        cacheEntity1.userId = userId;
                                        cacheEntity1.ticketNo = itemEntity.getTicketNo();
                                        cacheEntity1.cacheStatus=1;
                                        cacheDaoUtils.insertCacheEntityItemEntity(cacheEntity1);
                                        itemEntity.cacheEntity = cacheEntity1;
                                    }
                                    // Overwrites cacheStatus and cachePercent from FilmCacheUtil,
                                    // so the stored row only contributes cachePlayProgress to the
                                    // progress maximum above.
                                    initItemCacheStatus(itemEntity);
                            }
                            if(tempList!=null){
                                cacheDaoUtils.updateInTxEntity(tempList);
                            }
                            mAdapter.addData(list);
                            // This walks mList after the new page is appended, so it covers every
                            // loaded item.
                            deleteFilmCach(); //调整下当前的缓存
                            mRootView.showSuccessView();
                            mRootView.getShowListSuccess(mList,mPlayShowListBean.data.getIsEnd()==1?true:false);
                            // Saves the whole mList after each page, including rows from earlier
                            // pages.
                            playShowDaoUtils.insertMultPlayShowListItemEntity(mList);
                            return;
        }
        mRootView.showEmptyView(false);
    }

    /**
     * 调整缓存
     */
    private void adJustCache(PlayShowListItemEntity entity) {
        // Queues the ticket with FilmCacheUtil.put unless VideoHallAdapter reports it completed.
        // deleteFilmCach calls this for every row, including status 6 rows right after their
        // download was deleted.
        if(VideoHallAdapter.isTicketCompeleted(entity)){
            return;
        }
            FilmCacheUtil.getInstance().put(entity.ticketNo);
    }

    /**
     * 更改缓存状态
     * @param itemEntity
     */
    private void initItemCacheStatus(PlayShowListItemEntity itemEntity) {
        // Status 2 with no active download is shown as 3. cachStatus 2 while isDownloading is
        // false gives 3, cachStatus 2 during a download stays 2, and any other value is copied as
        // is. itemEntity.cacheEntity must already be set, which handleGetListSuccess ensures
        // before calling.
        if(tempList==null){
            tempList = new ArrayList<>();
        }
        int cachStatus = FilmCacheUtil.getInstance().getCachStatus(itemEntity.ticketNo);
        boolean downloading = FilmCacheUtil.getInstance().isDownloading();
        if(cachStatus==2&&downloading==false){
            itemEntity.cacheEntity.cacheStatus = 3;
        }else{
            itemEntity.cacheEntity.cacheStatus =cachStatus;
        }
        itemEntity.cacheEntity.cachePercent = FilmCacheUtil.getInstance().getDownloadProgress(itemEntity.ticketNo);
        tempList.add(itemEntity.cacheEntity);
    }

    /**
     * 转换ticketBean数据
     *
     * @param itemBeanList
     */
    private List<PlayShowListItemEntity> convertListData(List<TicketBean> itemBeanList, int listNum) {
        // A ticket whose non-empty number is already in mList is skipped. A ticket with an empty
        // number is always converted.
        List<PlayShowListItemEntity> listEntityList = new ArrayList<>();
        PlayShowListItemEntity entity;
        for (TicketBean itemBean : itemBeanList) {
            if (mList != null && !TextUtils.isEmpty(itemBean.ticketNo) && containsTicketNo(itemBean.ticketNo)) {
                continue;
            }
            RoomInfo roomInfo = itemBean.roomInfo;
            entity = new PlayShowListItemEntity();
            entity.setUserId(this.userId);
            entity.setAvailableNum(itemBean.availableNum);
            entity.setPlayProgress(itemBean.playProgress);
            entity.setFirstPlayProgress("0");
            entity.setEnableRefund(itemBean.enableRefund);
            entity.setSource(itemBean.source);
            entity.setStatus(itemBean.status);
            entity.setTotal(itemBean.totalNum);
            entity.setTicketNo(itemBean.ticketNo);
            // Every TicketBean needs a non-null skuInfo, which is read here without a check.
            entity.setFilmLength(itemBean.skuInfo.filmLength);
            entity.setSkuId(itemBean.skuInfo.skuId);
            entity.setFilmName(itemBean.skuInfo.filmName);
            entity.setUnplayableTime(itemBean.skuInfo.unplayableTime);
            entity.setUnplayableTimeStamp(itemBean.skuInfo.unplayableTimeStamp);
            entity.setPlayableTime(itemBean.skuInfo.playableTime);
            entity.setSchedule(itemBean.skuInfo.schedule);
            entity.setFilmPosterUrl(itemBean.skuInfo.filmPosterUrl);
            entity.setFilmVersion(itemBean.skuInfo.filmLanguage);
            entity.setResolution(itemBean.skuInfo.resolution);
            //enableCache为1时可缓存
            entity.setCacheFlag(itemBean.enableCache == 1 ? true:false);
            entity.setIsNarrator(itemBean.skuInfo.isNarrator);
            entity.setScheduleCode(itemBean.skuInfo.scheduleCode);
            entity.setFieldType(0);
            entity.setSourceImg(itemBean.skuInfo.filmPosterUrl);
            entity.setPageType("0");
            entity.setNarratorTitle(itemBean.skuInfo.narratorTitle);
            entity.setCountdown(itemBean.skuInfo.countdown);
            entity.setFilmStatus(itemBean.skuInfo.status);
            entity.setTicketUpdateTimeStr(itemBean.skuInfo.unplayableTime);
            entity.setSpuId(itemBean.skuInfo.spuId);

            // When roomInfo is null, room fields fall back to empty strings or 0. That makes
            // roomType 0, so such rows take the local-play branch of the click handler.
            entity.setActiveStartTime(roomInfo != null ? roomInfo.getActiveStartTime() : "");
            entity.setRoomUserName("");
            entity.setRoomUserImg("");
            entity.setRoomUserAbstract("");
            entity.setSubject("");
            entity.setMyViewing("");
            entity.setActivePlayTime(roomInfo != null ? roomInfo.getActivePlayTime() : "");
            entity.setActiveButton("");
            entity.setPlayProgressType(1);
            entity.setRoomPlayProgressType("0");
            entity.setMyPlayProgress(itemBean.playProgress);
            entity.setCheckStatus(itemBean.checkStatus);
            entity.setUserName("");
            // ticketType comes from scheduleCode, the same source as scheduleCode itself. The
            // finish button compares it with 2.
            entity.setTicketType(itemBean.skuInfo.scheduleCode);
            entity.setUsableNum(0);
            entity.setActiveStatus(roomInfo != null ? roomInfo.getTimingStatus() : 0);
            entity.setRoomId(roomInfo != null ? roomInfo.getId() : 0);
            entity.setActiveCountdown(roomInfo != null ? roomInfo.getTimingValue() : 0L);
            entity.setActivePlayStatus(roomInfo != null ? roomInfo.getPlayStatus() : 0);
            // listNum is the size of the page as received, including tickets skipped as
            // duplicates.
            entity.setListNum(listNum);
            entity.setFriendImage("");
            entity.setFriendNickName("");
            entity.setAppointStatus(0);
            // An empty guest list is stored as null, not as an empty list.
            if (roomInfo != null && roomInfo.getGuestInfo() != null && roomInfo.getGuestInfo().size() > 0) {
                entity.setGuestList(roomInfo.getGuestInfo());
            } else {
                entity.setGuestList(null);
            }
            // Missing adInfo gives empty adImage and adName. adName is what the tracking calls
            // send as cc_gms.
            entity.adImage = itemBean.adInfo != null?itemBean.adInfo.adImage:"";
            entity.adName  = itemBean.adInfo != null?itemBean.adInfo.adName:"";
            entity.displayTime = itemBean.displayTime;
            entity.roomType = roomInfo != null ? roomInfo.getType():0;
            listEntityList.add(entity);
        }
        return listEntityList;
    }

    /**
     * TextUtils.equals treats two nulls as equal. convertListData only calls this with a non-empty
     * number.
     */
    private boolean containsTicketNo(String ticketNo) {
        for (PlayShowListItemEntity itemEntity : mList) {
            if (TextUtils.equals(itemEntity.ticketNo, ticketNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Status 6 rows that have a cache row lose their download with the flag true. Every row,
     * deleted or not, then goes through adJustCache.
     */
    private void deleteFilmCach() {
        if(mList!=null&&mList.size()!=0){
            for (PlayShowListItemEntity itemEntity : mList){
                if(itemEntity.status ==6&&itemEntity.cacheEntity !=null){
                    FilmCacheUtil.getInstance().deleteFilmCach(itemEntity.ticketNo,true);
                }
                adJustCache(itemEntity);
            }
        }
    }

    //更新上报放映进度
    private void ticketProgress(final int position) {
        // Reports reportType 4 with the row's current playProgress. An empty ticket number returns
        // before showLoading, so no loader is left open.
        final String ticketNo = mList.get(position).ticketNo;
        final PlayShowListItemEntity itemEntity = mList.get(position);
        if(TextUtils.isEmpty(ticketNo)){
            return;
        }
        final int playProgress =  mList.get(position).playProgress;
        mRootView.showLoading();
        mModel.ticketProgress(new GetParamsUtill()
                .add("ticketNo", ticketNo)
                .add("reportType", "4")
                .add("playProgress",String.valueOf(playProgress))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if(mRootView!=null){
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
                            // Code 0 posts PLAY_FINISH with the ticket number and skuId, updates
                            // the stored cache progress and records fyt.end.suc. Any other code
                            // shows the server msg in a dialog.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.PLAY_FINISH,ticketNo,String.valueOf(itemEntity.skuId)));
                            //清空缓存进度
                            cacheDaoUtils.updateCacheProgress(userId,ticketNo,0,true);
                            LogUtils.d("上报放映完成成功");
                            HashMap map = new HashMap();
                            map.put("type", "fyt");
                            map.put("start", "fyt.end.suc");
                            map.put("event", "2");
                            map.put("end", "0");
                            map.put("skuid", itemEntity.skuId + "");
                            PointDataUtils.getInstance().insertPointDataEntity(map);
                        } else {
                            AlertDialog alertDialog = new AlertDialog(mContext,baseDataBean.msg , mApplication.getString(R.string.alert_ok), "", true, null);
                            DialogUtils.showDialog(((Activity) mContext), alertDialog);
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Empties the list in place and redraws. mList is never null, so this needs mAdapter, which
     * exists once initAdapter has run.
     */
    public void logout() {
        if(mList!=null){
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignores empty ticket numbers and tickets not in the list. For a listed ticket it deletes the
     * download with the flag true and, when online, posts NEED_REFRESH_PLAYSHOW_PAGE_DATA.
     */
    public void onPlayFinish(String ticketNo,boolean isNetAvailable) {
        if(TextUtils.isEmpty(ticketNo)){
            return;
        }
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(ticketNo);
        if(itemEntityFromTicetNum==null){
            return;
        }
        FilmCacheUtil.getInstance().deleteFilmCach(ticketNo,true);
        LogUtils.d("=====观影完毕,删除缓存成功==========");
        //如果是在线模式,刷新列表
        if(isNetAvailable){
            EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA,null,null));
        }
    }


    /**
     * 展示未开启4G提示
     */
    private void showNotAllow4GAlert() {
        // handleOnInfo shows this for code 1106 whatever its isSilence flag. The right button
        // opens the settings route and the left only closes.
        if(mApplication==null){
            return;
        }
        mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.not_allow_4g_alert_info),ArmsUtils.getString(mApplication, R.string.not_allow_4g_alert_only_wifi), ArmsUtils.getString(mApplication, R.string.not_allow_4g_alert_only_go_setting), false, new AlertDialog.ClickListener() {
            @Override
            public void onRightClick() {
                ARouter.getInstance().build("/user/SettingActivity").navigation();
            }

            @Override
            public void onLeftClick() {}
        });

    }

    /**
     * Starts the download of one ticket, identified by ticket number and skuId.
     */
    public void onRequestPermissionSuccess(PlayShowListItemEntity itemEntity) {
        FilmCacheUtil.getInstance().startOne(itemEntity.ticketNo,itemEntity.skuId);
    }

    /**
     * 校验文件是否存在
     * 缓存完毕
     * @param position
     * @return true 下载成功,false:没有下载成功
     */
    private boolean checkFileIsDownload(int position){
       return FilmCacheUtil.getInstance().isCacheComplete(mList.get(position).ticketNo);
    }

    /**
     * Sends the same permission request as the cache button, but finds the row by ticket number
     * instead of position. Unknown numbers are ignored.
     */
    public void fromPlayPageDownload(String ticketNo) {
       PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(ticketNo);
        if(itemEntityFromTicetNum==null){
            return;
        }
        mRootView.requestPermission(itemEntityFromTicetNum);
    }

    public void updateDbProgress(int playProgress,String ticketNo){
        // Looks the ticket up only among the rows stored for userId. When the stored row has a
        // cache row, a page-refresh event is posted.
        PlayShowListItemEntity itemEntityFromDb = playShowDaoUtils.queryEntityByQueryBuilderUserIdBySkuId(userId,ticketNo);
        if(itemEntityFromDb!=null&&itemEntityFromDb.cacheEntity!=null){
          EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA,null,null));
        }
    }

    /**
     * Deletes the video and map files, with their temp files, on a new thread so the caller is not
     * blocked by file I/O. Nothing happens when there is no cache row.
     */
    private void deleteFile(PlayShowListItemEntity itemEntity,boolean showLoading){
        if(itemEntity!=null&&itemEntity.cacheEntity!=null){
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    SFileUtils.deleteFileAndTempFile(itemEntity.cacheEntity.videoPath);
                    SFileUtils.deleteFileAndTempFile(itemEntity.cacheEntity.mapPath);
                }
            }.start();
        }
    }


    @Override
    public void onDestroy() {
        // After super.onDestroy, the injected references are dropped and the adapter's timers are
        // cancelled. The adapter and mList themselves are kept.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
        if (mAdapter != null){

            mAdapter.cancelAllTimers();
        }

    }

    /**
     * Sets cacheStatus 3, redraws the row and writes the cache row. The other setters are:
     * handleConnect and handleUpdate set 2, handleComplete sets 4, and info code 1104 resets to 1.
     * The row must already have a cacheEntity, which both list loaders attach.
     */
    public void handleOnPause(String tickeNumber, long current, long total) {
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(tickeNumber);
        if(itemEntityFromTicetNum==null){
            return;
        }
        int position = mList.indexOf(itemEntityFromTicetNum);
        itemEntityFromTicetNum.cacheEntity.cacheStatus = 3;
        mAdapter.notifyItemChanged(position);
        cacheDaoUtils.updateEntity(itemEntityFromTicetNum.cacheEntity);
    }
    //同步缓存进度到影厅和数据库
    public void handleComplete(String tickeNumber, int latestProgress) {
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(tickeNumber);
        if(itemEntityFromTicetNum==null){
            return;
        }
        // Sets cacheStatus 4 with percent 100, the state activityEntranceEvent treats as playable
        // from the local copy. The row is saved before it is redrawn.
        itemEntityFromTicetNum.cacheEntity.cacheStatus = 4;
        itemEntityFromTicetNum.cacheEntity.cachePercent = 100;
        int indexOf = mList.indexOf(itemEntityFromTicetNum);
        cacheDaoUtils.updateEntity(itemEntityFromTicetNum.cacheEntity);
        mAdapter.notifyItemChanged(indexOf);
        final CacheAnimView  viewByPosition = (CacheAnimView) mAdapter.getViewByPosition(showRecyclerview,
                indexOf,R.id.cache_animview);
        // When the row's animation view is bound, the refresh event is posted only after its
        // completion animation ends. When it is not bound, no refresh event is posted here.
        if(viewByPosition!=null){
            viewByPosition.end();
            viewByPosition.setLoadAnimCompleteEndListener(new CacheAnimView.LoadAnimCompleteEndListener() {
                @Override
                public void completeEnd() {
                    try {
                        // An exception from posting is caught and printed so it does not escape
                        // the animation callback.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA,null,null));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }
        //同步缓存进度到数据库
        if(BaseLoginUtil.haveUser()&&latestProgress>0){
            new CacheDaoUtils(mContext).updateCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()),tickeNumber,latestProgress,false);
        }
    }

    public void handleUpdate(String ticketNumber, long current, long total) {
        // Float division keeps the fraction before scaling: current 512 of total 2048 gives 25. A
        // total of 0 yields infinity, or NaN when current is also 0, which the int cast turns into
        // Integer.MAX_VALUE or 0.
        int progress = ((int) (((float) current)/total*100));
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(ticketNumber);
        if(itemEntityFromTicetNum==null){
            return;
        }
        itemEntityFromTicetNum.cacheEntity.cachePercent = progress;
        // The percent is saved before cacheStatus is set to 2, so the write stores the status the
        // row had before. The 2 stays in memory until the next save of this row.
        cacheDaoUtils.updateEntity(itemEntityFromTicetNum.cacheEntity);
        itemEntityFromTicetNum.cacheEntity.cacheStatus = 2;
        mAdapter.notifyItemChanged(mList.indexOf(itemEntityFromTicetNum));
    }

    public void handleConnect(String ticketNumber) {
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(ticketNumber);
        if(itemEntityFromTicetNum==null){
            return;
        }
        // Sets cacheStatus 2 and saves it, the same status handleUpdate sets only in memory.
        itemEntityFromTicetNum.cacheEntity.cacheStatus = 2;
        mAdapter.notifyItemChanged(mList.indexOf(itemEntityFromTicetNum));
        cacheDaoUtils.updateEntity(itemEntityFromTicetNum.cacheEntity);
    }

    public void handleOnStart(String ticketNumber) {
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(ticketNumber);
        if(itemEntityFromTicetNum==null){
            return;
        }
        // Records the fty event with code 1000, then notifies the view as for a row click. The
        // cache status is left unchanged.
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "fyt");
        map.put("start", "fty");
        map.put("event", "2");
        map.put("end", "0");
        map.put("ticketid", itemEntityFromTicetNum.ticketNo);
        map.put("code", "1000");
        PointDataUtils.getInstance().insertPointDataEntity(map);
        mRootView.onClickItem(itemEntityFromTicetNum);
    }


    /**
     * Scans linearly and returns the first row with an equal ticket number, or null.
     * convertListData skips numbers already present, so each listed number maps to a single row.
     */
    public PlayShowListItemEntity getItemEntityFromTicetNum(String ticketNumber) {
        for (PlayShowListItemEntity itemEntity : mList){
            if(itemEntity.ticketNo.equals(ticketNumber)){
                return itemEntity;
            }
        }
        return null;
    }

    /**
     * isSilence suppresses toasts only; tracking and row updates still happen. Code 1103 always
     * toasts, with extra parsed as a byte count.
     */
    public void handleOnInfo(int code, Object extra,boolean isSilence) {
        switch (code){
            // Codes 1101 and 1107 give the same connect_net_error toast, and 1102 gives the Wi-Fi
            // toast. All three are muted by isSilence.
            case 1101:
                if(!isSilence){
                    ToastUtil.showToast(mContext,R.string.connect_net_error);
                }
                break;
            case 1102:
                if(!isSilence){
                    ToastUtil.showToast(mContext,R.string.change_wifi_toast_info);
                }
                break;
            case 1103:
                ToastUtil.showToast(mContext,mApplication.getString(R.string.allow_4g_toast_info, DataUtils.byte2FitSize(Long.parseLong(extra.toString()))));
                break;
            // extra is the ticket number. The row is reset to status 1 with 0 percent after the
            // tracking call.
            case 1104:
               if(!isSilence){
                   ToastUtil.showToast(mContext,R.string.clean_cache_success);
               }
                pointCleanCache(extra.toString());
                PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(extra.toString());
                if(itemEntityFromTicetNum==null){
                    // An unknown ticket returns from the whole method, after the toast and
                    // pointCleanCache have already run. pointCleanCache also ignores unknown
                    // tickets.
                    return;
                }
                itemEntityFromTicetNum.cacheEntity.cachePercent = 0;
                itemEntityFromTicetNum.cacheEntity.cacheStatus = 1;
                mAdapter.notifyItemChanged(mList.indexOf(itemEntityFromTicetNum));
                cacheDaoUtils.updateEntity(itemEntityFromTicetNum.cacheEntity);
                break;
            case 1106:
                // The 4G dialog appears even when isSilence is true.
                showNotAllow4GAlert();
                break;
            case 1107:
                if(!isSilence){
                    ToastUtil.showToast(mContext,R.string.connect_net_error);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 502001006 shows the without_cache toast. 502001007 also records pointCacheDoneErro with obj
     * as the ticket number and shows msg. Other codes show msg. isSilence mutes only the toasts,
     * never the tracking record.
     */
    public void handleCacheErro(int erroCode, String detailCode, String msg, Object obj,boolean isSilence) {
        switch (erroCode){
            case 502001006:
              if(!isSilence){
                  ToastUtil.showToast(mApplication,R.string.without_cache);
              }
                break;
            case 502001007:
                pointCacheDoneErro(obj.toString());
                if(!isSilence){
                    ToastUtil.showToast(mApplication,msg);
                }
                break;

            default:
                if(!isSilence){
                    ToastUtil.showToast(mApplication,msg);
                }
                break;
        }
    }
    /**
     * Same fty record shape as handleOnStart, with code 1003.
     */
    private void pointCacheDoneErro(String ticketNo) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "fyt");
        map.put("start", "fty");
        map.put("event", "2");
        map.put("end", "0");
        map.put("ticketid", ticketNo);
        map.put("code", "1003");
        PointDataUtils.getInstance().insertPointDataEntity(map);
    }
    /**
     * Unknown tickets produce neither the refresh event nor the fyt.schcsuc record.
     */
    private void pointCleanCache(String ticketNo) {
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(ticketNo);
        if(itemEntityFromTicetNum==null){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA,null,null));
        HashMap map = new HashMap();
        map.put("type", "fyt");
        map.put("start", "fyt.schcsuc");
        map.put("event", "2");
        map.put("end", "0");
        map.put("skuid", itemEntityFromTicetNum.skuId+"");
        PointDataUtils.getInstance().insertPointDataEntity(map);
    }
    /**
     * Asks first. On confirmation the request is added through addSubscribe with refundType 0.
     * success() refreshes the list, otherwise the server msg is toasted. Loading is hidden in both
     * onNext and onError because no doFinally is attached.
     */
    private void refundTicket(PlayShowListItemEntity itemEntity) {
        if(mRootView!=null){
            mRootView.showDialog("您确定要退票吗", mContext.getString(R.string.cancel), mContext.getString(R.string.ensure), false, new AlertDialog.ClickListener() {
                @Override
                public void onRightClick() {
                    mRootView.showLoading();
                    addSubscribe(mModel.refundTicket(new GetParamsUtill()
                                    .add("ticketNo",itemEntity.ticketNo)
                                    .add("refundType","0").getParams()),
                            new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                        @Override
                        public void onNext(BaseDataBean baseDataBean) {
                            if (baseDataBean.success()) {
                                //刷新列表
                                mRootView.refreshShowList(true);
                            } else {
                                ToastUtil.showToast(mContext,baseDataBean.msg);
                            }
                            if(mRootView!=null){
                                mRootView.hideLoading();
                            }
                        }
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ToastUtil.showToast(mContext,"退票失败");
                            if(mRootView!=null){
                                mRootView.hideLoading();
                            }
                        }
                    });

                }

                @Override
                public void onLeftClick() {
                }
            });
        }
    }

}
