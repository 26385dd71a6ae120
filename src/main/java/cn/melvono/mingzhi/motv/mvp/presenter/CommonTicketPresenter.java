/*
 * Presents the user's ticket list and drives the download cache for each ticket. getShowList
 * fetches a page from the model, handleGetListSuccess turns it into PlayShowListItemEntity rows
 * through convertListData, attaches a stored or new CacheEntity to each row, then saves the page
 * to the local database; getDataFromDB rebuilds the same list from that database. initAdapter
 * wires row buttons to sharing, playing, finishing, cache and refund actions, and the handle*
 * callbacks move a row's cacheStatus and cachePercent as download events arrive. All of these
 * share mList, which backs the adapter and is searched by ticket number. initDBHelper and
 * initAdapter must run before loading data, since the DAO helpers and mAdapter are used without
 * null checks in several places.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.mvp.contract.CommonTicketContract;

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
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.widget.SwipeMenuLayout;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.localdata.entity.CacheEntity;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.localdata.utils.PlayShowDaoUtils;
import com.pribenix.videohall.bean.MyTicketsBean;
import com.pribenix.videohall.bean.TicketBean;
import com.pribenix.videohall.mvp.ui.adapter.MyTicketsAdapter;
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
 * Created per fragment scope and injected with the model and view; lookups by ticket number in
 * every callback go through mList, so rows must be present there for an event to take effect.
 */
@FragmentScope
public class CommonTicketPresenter extends BasePresenter<CommonTicketContract.Model, CommonTicketContract.View> {
    @Inject
   RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    /**
     * Created once in initAdapter over mList and reused on later calls.
     */
    private MyTicketsAdapter mAdapter;
    /**
     * Rows shown by the adapter; cleared on refresh, logout and database reload.
     */
    private List<PlayShowListItemEntity> mList = new ArrayList<>();
    private PlayShowDaoUtils playShowDaoUtils;
    private CacheDaoUtils cacheDaoUtils;
    /**
     * Set by setUserId or, when a login id exists, by initDBHelper; used to scope every DAO query
     * and insert.
     */
    private long userId;
    /**
     * Cache entities collected by initItemCacheStatus for the batch update in
     * handleGetListSuccess; nothing in this class clears it, so each batch also holds entities
     * from earlier pages.
     */
    private List<CacheEntity> tempList;
    /**
     * Sent with list requests and used to scope database reads and deletes; no code in this class
     * changes it from 0.
     */
    private int roomType = 0 ;
    /**
     * Kept so getViewByPosition can find row views for swipe menus and the cache animation.
     */
    private RecyclerView showRecyclerview ;

    @Inject
    public CommonTicketPresenter(CommonTicketContract.Model model, CommonTicketContract.View rootView) {
        super(model, rootView);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Builds both DAO helpers and replaces userId with the logged-in id when one is present;
     * Long.valueOf throws NumberFormatException if that id is not a decimal number.
     */
    public void initDBHelper(Context context) {
        playShowDaoUtils = new PlayShowDaoUtils(context);
        cacheDaoUtils = new CacheDaoUtils(context);
        if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
            userId = Long.valueOf(BaseLoginUtil.getUserId());
        }

    }



    /**
     * Opens the give-ticket screen for a row and records a point event and an analytics event;
     * offline it only shows a toast through checkNetState.
     */
    public void shareTicketModel(int mPosition) {

        PlayShowListItemEntity entity = mList.get(mPosition);
        if(checkNetState()) return;
        // A row whose source is 0 cannot be given away: a one-button tips dialog is shown and no
        // navigation or event happens.
        if (mList.get(mPosition).source == 0) {
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.spec_visit_ticket_tips),
                    ArmsUtils.getString(mApplication, R.string.alert_ok), null, true, null);
            return;
        }
        // The skuId is passed as a string, while ticketType and roomId go as ints.
        String s = String.valueOf(mList.get(mPosition).getSkuId());
        ARouter.getInstance()
                .build("/ticket/GiveTicketActivity")
                .withString("skuId", s)
                .withInt("ticketType", entity.getTicketType())
                .withInt("roomId", entity.getRoomId())
                .navigation();

        // Point event for the share tap, keyed by the row's skuId.
        HashMap map = new HashMap();
        map.put("type","fyt");
        map.put("start","fyt.ypsp");
        map.put("event","1");
        map.put("skuid",""+entity.skuId);
        map.put("end","sp");
        PointDataUtils.getInstance().insertPointDataEntity(map);

        // Analytics event carrying sku, scheduleCode and the ad name of the row.
        Map sensorMap = new HashMap();
        if(entity!=null) {
            sensorMap.put("sku_id", String.valueOf(entity.skuId));
            sensorMap.put("module_type", String.valueOf(entity.scheduleCode));
            sensorMap.put("cc_gms", entity.adName);
            PribenixAgent.montiorSensors().track("pj_sp_click", ArmsUtils.warpMap(sensorMap));
        }
    }

    /**
     * Stores the RecyclerView, turns off its change animation and, on the first call only, creates
     * the adapter and hands it to the view.
     */
    public void initAdapter(RecyclerView showRecyclerview) {
        this.showRecyclerview = showRecyclerview;
        cancelDefaultAnimator(showRecyclerview);
        if (mAdapter == null) {
            mAdapter = new MyTicketsAdapter(mList);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int mPosition) {
                    // Guards against taps delivered for a position no longer in the list, such as
                    // after a refresh cleared it.
                    if (mList == null || mList.size() <= 0 || mPosition >= mList.size())
                        return;
                    int id = view.getId();

                    PlayShowListItemEntity mPlayShowListItemEntity = mList.get(mPosition);

                    // The newest stored cache entity is attached before the double-click filter,
                    // so the row is refreshed from the database even when the tap is then ignored.
                    List<CacheEntity> cacheEntities = cacheDaoUtils.queryEntityByQueryBuilder(userId,mPlayShowListItemEntity.ticketNo);
                    if (cacheEntities != null && cacheEntities.size() > 0) {
                        mPlayShowListItemEntity.setCacheEntity(cacheEntities.get(0));
                    }
                    // Taps on the same view within 500 ms after the first are dropped.
                    if (XClickUtil.isFastDoubleClick(view, 500)) return;

                    if (id == R.id.view_download_cache) {
                       handleClickCache(mPlayShowListItemEntity,mPosition);
                    } else if (id == R.id.tv_btn_clean_cache) {
                        handleCleanCache(mPlayShowListItemEntity,mPosition,adapter);
                    } else if (id == R.id.tv_btn_finish_play) {
                        // Finishing a show needs the network and, for statuses other than 0, 1 and
                        // 5, a remaining ticket; status 2 rows are ignored.
                        if(checkNetState()) return;
                        if(checkHasAvailTicket(mPosition)) return;

                        if (mList.get(mPosition).status== 2) return;

                        // The swipe container of the row is fetched so finishPlayClick can close
                        // it before showing its dialog.
                        SwipeMenuLayout viewByPosition = (SwipeMenuLayout) adapter.getViewByPosition(showRecyclerview, mPosition, R.id.sil_container);
                        finishPlayClick(mPosition, viewByPosition);
                        // The view is notified of the row even when finishPlayClick shows no
                        // dialog because playback already reached filmLength.
                        mRootView.onClickItem(mPlayShowListItemEntity);
                    } else if (id == R.id.iv_gift) {
                        shareTicketModel(mPosition);
                    } else if (id == R.id.iv_play) {
                        // Rows with status 2, 4 or 6 (see isFinish) do not start playback.
                        if(isFinish(mPlayShowListItemEntity.status)) return;
                        playVideo(mPosition);
                    } else if (id == R.id.tv_refund) {
                        refundTicket(mPlayShowListItemEntity);
                    }
                }
            });
            // Only reached when the adapter is first created, so the view receives it once.
            mRootView.setAdapter(mAdapter);
        }
    }


    /**
     * With change animations off, the frequent notifyItemChanged calls from download progress
     * redraw rows in place instead of cross-fading; the cast expects the default
     * SimpleItemAnimator.
     */
    private void cancelDefaultAnimator(RecyclerView showRecyclerview) {
        SimpleItemAnimator animator = (SimpleItemAnimator) showRecyclerview.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }


    /**
     * Delete button on a row: statuses 6, 2 and 4 delete the ticket on the server, other statuses
     * only clear its local film cache.
     */
    private void handleCleanCache(PlayShowListItemEntity mPlayShowListItemEntity,int mPosition, BaseQuickAdapter adapter) {
        // Reported before the network check, so the tap is recorded even when offline.
        FilmCacheUtil.getInstance().reportPoint("download_event_cacheDeleteClick",mPlayShowListItemEntity.ticketNo,mPlayShowListItemEntity.skuId,200,null);
        if(checkNetState()) return;
        SwipeMenuLayout viewByPosition  = (SwipeMenuLayout) adapter.getViewByPosition(showRecyclerview,mPosition,R.id.sil_container);
        // The same status set as isFinish, so rows that can no longer play are removed rather than
        // just cleared.
        if(mPlayShowListItemEntity.status== 6 || mPlayShowListItemEntity.status== 2 || mPlayShowListItemEntity.status== 4){
            viewByPosition.smoothClose();
            ticketDelete(mPlayShowListItemEntity.getTicketNo(),mPosition);

            HashMap map = new HashMap();
            map.put("type","fyt");
            map.put("start","fyt.del");
            map.put("event","2");
            map.put("skuid",""+mPlayShowListItemEntity.skuId);
            map.put("end","0");
            PointDataUtils.getInstance().insertPointDataEntity(map);

        }else{
            // Closes the swipe menu and deletes only the cached film; the row stays in the list.
            cleanCacheClick(mList.get(mPosition), viewByPosition);
            HashMap map = new HashMap();
            map.put("type","fyt");
            map.put("start","fyt.schc");
            map.put("event","2");
            map.put("skuid",""+mPlayShowListItemEntity.skuId);
            map.put("end","0");
            PointDataUtils.getInstance().insertPointDataEntity(map);

        }
    }

    /**
     * Download button: a fully cached ticket is ignored, offline shows a toast, otherwise the view
     * is asked for permission with the row.
     */
    private void handleClickCache(PlayShowListItemEntity mPlayShowListItemEntity,int mPosition) {
        // Checked before the network so a finished download never prompts.
        if (FilmCacheUtil.getInstance().isCacheComplete(mPlayShowListItemEntity.ticketNo)) {
            return;
        }

        if (!NetUtils.isNetworkAvailable(mApplication)) {
            ToastUtil.showToast(mApplication, R.string.no_available_net_cache);
            return;
        }
        //权限请求,判断是不是允许下载任务?
        mRootView.requestPermission(mList.get(mPosition));

        //神策埋点
        Map map  = new HashMap();
        if(mPlayShowListItemEntity!=null) {
            map.put("sku_id", String.valueOf(mPlayShowListItemEntity.skuId));
            map.put("module_type", String.valueOf(mPlayShowListItemEntity.scheduleCode));
            map.put("cc_gms", mPlayShowListItemEntity.adName);
            PribenixAgent.montiorSensors().track("pj_xz_click", ArmsUtils.warpMap(map));
        }

    }

    /**
     * Asks the server to delete a ticket; on a zero code the row is removed from the adapter, on
     * any other code nothing changes on screen.
     */
    private void ticketDelete(String  ticketNo,int mPosition) {
        // Parameters are built as a map holding only ticketNo.
        mModel.ticketDelete(new GetParamsUtill().add("ticketNo", ticketNo).getParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))// 遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (mRootView != null)
                        mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean listBaseDataBean) {
                        // Any non-zero code leaves the list untouched; hideLoading still runs from
                        // doFinally.
                        if (listBaseDataBean.code != 0) {
                            return;
                        }
                        if(mAdapter!=null) {
                            // The row is looked up by ticket number at reply time, since the list
                            // may have changed after the tap.
                            int index = mList.indexOf(getItemEntityFromTicetNum(ticketNo));
                            if (index >= 0) {
                                mAdapter.remove(index);
                            }
                            // A full refresh follows the removal so positions captured by other
                            // rows are rebound.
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
     * Plays a ticket when it is still usable, unless its cached copy was already played to the end
     * offline.
     */
    private void playVideo(int mPosition) {
        if(checkHasAvailTicket(mPosition)) return;
        // Reads the single cache entity stored for this user and ticket.
        CacheEntity mCacheEntity = cacheDaoUtils.queryEntityByQueryBuilderUnique(userId, mList.get(mPosition).ticketNo);
        // When the cache marks this same ticket as finished offline, playback is refused and the
        // dialog offers to report the finish instead.
        if (mCacheEntity != null && mCacheEntity.noneNetPlayCompleteTicketNo != null && mCacheEntity.noneNetPlayCompleteTicketNo.equals(mList.get(mPosition).ticketNo)) {
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.ticket_is_used),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                    ArmsUtils.getString(mApplication, R.string.clear_cache_alert_y),
                    false,
                    new AlertDialog.ClickListener() {
                        @Override
                        public void onRightClick() {
                            // Right button reports the finish for the same position through
                            // ticketProgress.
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
        PlayShowListItemEntity playEntity = mList.get(mPosition);
        String s = String.valueOf(mList.get(mPosition).getRoomId());
        // Every identifier is sent as a string, with skuId and roomId converted from numbers.
        startTestActivity(playEntity.ticketNo, playEntity.skuId + "", s, playEntity.filmId);
        HashMap map = new HashMap();
        map.put("type", "fyt");
        map.put("start", "fyt.fy");
        map.put("event", "1");
        map.put("end", "gy");
        PointDataUtils.getInstance().insertPointDataEntity(map);
    }

    /**
     * Opens the video detail route with the four identifiers as string extras.
     */
    private void startTestActivity(String ticketNum, String skuId, String roomId, String filmId) {
        ARouter.getInstance()
                .build("/player/VideoDetailActivity")
                .withString("ticketNum",ticketNum)
                .withString("skuId", skuId)
                .withString("roomId",roomId)
                .withString("filmId", filmId)
                .navigation();
    }


    /**
     * Returns true, after showing a go-buy dialog, when the row's status is outside 0, 1 and 5 and
     * availableNum is 0 or less; for example status 2 with availableNum 0 blocks, while status 1
     * with availableNum 0 does not.
     */
    private boolean checkHasAvailTicket(int position) {
        // A position past the end returns false, so callers go on with their action.
        if(mList!=null && position<mList.size()) {
            int status = mList.get(position).status;
            if (status != 0 && status != 1 && status != 5) {
                if (mList.get(position).availableNum <= 0) {
                    mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.no_available_ticket),
                            ArmsUtils.getString(mApplication, R.string.clear_cache_alert_n),
                            ArmsUtils.getString(mApplication, R.string.go_buy),
                            false,
                            new AlertDialog.ClickListener() {
                                @Override
                                public void onRightClick() {
                                    // The go-buy button posts MAIN_PAGE_TO_BUY on the default
                                    // EventBus.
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
     * Returns true after a toast when the network is unavailable, so callers use it as an early
     * exit.
     */
    public boolean checkNetState() {
        if (!NetUtils.isNetworkAvailable(mApplication)) {
            ToastUtil.showToast(mApplication, R.string.no_available_net);
            return true;
        }
        return false;
    }

    /**
     * Closes the swipe menu if one was found and deletes the row's cached film; the false flag
     * differs from the true used by finish and status-6 deletes.
     */
    private void cleanCacheClick(PlayShowListItemEntity itemEntity, SwipeMenuLayout swipeMenuLayout) {
        if (swipeMenuLayout != null) {
            swipeMenuLayout.smoothClose();
        }
        FilmCacheUtil.getInstance().deleteFilmCach(itemEntity.ticketNo,false);
    }


    /**
     * Asks for confirmation only when playProgress is below filmLength; for example progress 1200
     * of 5400 prompts, while progress equal to filmLength shows nothing.
     */
    private void finishPlayClick(final int position, SwipeMenuLayout swipeMenuLayout) {
        if (swipeMenuLayout != null) {
            swipeMenuLayout.smoothClose();
        }
        // The right button reports the finish for that position through ticketProgress.
        if (mList.get(position).playProgress < mList.get(position).filmLength) {
            mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.finish_play_alert_info),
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
     * Rebuilds the list from the local database for the current user and roomType and sets the
     * view's empty, footer and success states from the result.
     */
    public void getDataFromDB() {
        List<PlayShowListItemEntity> tempList = new ArrayList<PlayShowListItemEntity>();
        // A null result skips all list and view updates, so the current list stays on screen.
        List<PlayShowListItemEntity> itemEntityList = playShowDaoUtils.queryEntityByQueryBuilderUserIdByRoomType(userId,roomType);

        if (itemEntityList != null){
            for (PlayShowListItemEntity itemEntity:itemEntityList){
                // A repeated entity is skipped, and the rows after it are still shown.
                if (tempList.contains(itemEntity)){
                    continue;
                }
                tempList.add(itemEntity);
                // The first stored cache entity is used only when its skuId and userId both match
                // the row.
                List<CacheEntity> cacheEntities = cacheDaoUtils.queryEntityByQueryBuilder(userId,itemEntity.ticketNo);

                if (cacheEntities != null && cacheEntities.size()>0 && itemEntity.skuId.equals(cacheEntities.get(0).skuId) && itemEntity.userId.equals(cacheEntities.get(0).userId)){
                    itemEntity.cacheEntity = cacheEntities.get(0);
                    // The larger of the cached and stored progress wins; cached 900 and stored 600
                    // gives 900.
                    itemEntity.playProgress = itemEntity.cacheEntity.cachePlayProgress>itemEntity.playProgress?itemEntity.cacheEntity.cachePlayProgress:itemEntity.playProgress;
                    // A cache left at status 2 is shown as 3, since no download is known to be
                    // running after a reload.
                    if ( itemEntity.cacheEntity.cacheStatus==2) {
                        itemEntity.cacheEntity.cacheStatus = 3;
                    }
                }else {
                    // Rows without a matching cache get a fresh entity that is saved at once, so
                    // later lookups find it.
                    CacheEntity mCacheEntity = new CacheEntity();
                    mCacheEntity.skuId = itemEntity.getSkuId();
                    mCacheEntity.ticketNo = itemEntity.getTicketNo();
                    mCacheEntity.userId = userId;
                    cacheDaoUtils.insertCacheEntityItemEntity(mCacheEntity);
                    itemEntity.cacheEntity = mCacheEntity;
                }

                // Status 6 rows have their cached film removed and their cache marked 1.
                if(itemEntity.status==6 && itemEntity.cacheEntity!=null){
                    itemEntity.cacheEntity.cacheStatus = 1;
                    FilmCacheUtil.getInstance().deleteFilmCach(itemEntity.ticketNo, true);
                }

            }
            // mList is cleared and the rows are then added through the adapter, which was built
            // over mList.
            mList.clear();
            mAdapter.addData(tempList);
            if(mRootView!=null) {
                mRootView.hasMoreData(false);
                // An empty result shows the empty view; one row asks for the temporary footer and
                // more rows hide it.
                if (tempList.size() == 0) {
                    mRootView.showEmptyView(false);
                } else {
                    if(tempList.size() == 1){
                        mRootView.isShowTempFootView(true);
                    }else {
                        mRootView.isShowTempFootView(false);
                    }
                    mRootView.showSuccessView();
                }
                mRootView.onRefreshFinish();
            }
        }

    }


    /**
     * Requests one page of tickets for the current roomType; does nothing when no user is logged
     * in.
     */
    public void getShowList(int offsetIndex, final boolean isRefresh) {

        if (!BaseLoginUtil.haveUser()){
            return;
        }
        // Pull-to-refresh shows its own indicator, so the loading view is used only for other
        // loads.
        if (!isRefresh) mRootView.showLoading();
        // page and roomType are sent as strings.
        mModel.getVideoHallList(new GetParamsUtill().add("page", String.valueOf(offsetIndex)).add("roomType", String.valueOf(roomType)).getParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on success and failure, so the refresh indicator always stops.
                        if (mRootView != null) {
                            mRootView.onRefreshFinish();
                            if (!isRefresh)
                                mRootView.hideLoading();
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
                        super.onError(t);
                        // Network or handler errors show the error view after the shared error
                        // handler runs.
                        mRootView.showErrorView();

                    }
                });
    }

    /**
     * Applies one fetched page: checks the reply, clears old data on refresh, converts and merges
     * cache state, then shows the rows and saves them.
     */
    private void handleGetListSuccess(BaseDataBean<MyTicketsBean> baseDataBean, boolean isRefresh) {

        // Null replies and non-zero codes both show the error view without touching the list.
        if(baseDataBean== null){
            mRootView.showErrorView();
            return;
        }
        if(baseDataBean.code != 0 ){
            mRootView.showErrorView();
            return;
        }

        // A missing list or a cleared context shows the empty view instead.
        if (baseDataBean.data == null || baseDataBean.data.getList() == null || mContext == null) {
            mRootView.showEmptyView(false);
            return;
        }
        // On refresh the old rows are cleared before conversion, so convertListData does not skip
        // tickets that were only shown before.
        if (isRefresh) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mRootView.onRefreshComplete();
        } else {
            mRootView.onLoadMoreComplete();
        }
        // The DAO helper is created here if initDBHelper was not called.
        if(playShowDaoUtils==null) {
            playShowDaoUtils = new PlayShowDaoUtils(mContext);
        }
        // Refresh drops all saved rows for this user and roomType; the page is saved again at the
        // end.
        if (isRefresh) {
            playShowDaoUtils.deleteEntityInTxByQueryBuilderUserIdAndRoomType(userId,roomType);
        }
        // The page size is passed so every row records how many items the server sent.
        List<PlayShowListItemEntity> playShowListItemEntities = convertListData(baseDataBean.data.list, baseDataBean.data.list.size());
        // isEnd 0 means more pages may follow.
        mRootView.hasMoreData(baseDataBean.data.getIsEnd() == 0);
        // Only an empty refresh shows the empty view; an empty later page still reaches the
        // success path.
        if (playShowListItemEntities !=null && playShowListItemEntities.size() == 0 && isRefresh){
            mRootView.showEmptyView(false);
            return;
        }

        for (int i = 0; i < playShowListItemEntities.size(); i++) {
            PlayShowListItemEntity entity = playShowListItemEntities.get(i);
            if(cacheDaoUtils==null){
                cacheDaoUtils = new CacheDaoUtils(mContext);
            }
            // Looks up the single cache entity for this user and ticket.
            CacheEntity cacheEntity = cacheDaoUtils.queryEntityByQueryBuilderUnique(userId, entity.ticketNo);

            // Missing cache entries are created with status 1 and saved before initItemCacheStatus
            // overwrites the status from the download manager.
            if (cacheEntity == null || entity == null) {
                CacheEntity mCacheEntity = new CacheEntity();
                mCacheEntity.skuId = entity.getSkuId();
                mCacheEntity.userId = userId;
                mCacheEntity.ticketNo = entity.getTicketNo();
                mCacheEntity.cacheStatus = 1;
                cacheDaoUtils.insertCacheEntityItemEntity(mCacheEntity);
                entity.cacheEntity = mCacheEntity;
            } else {
                entity.cacheEntity = cacheEntity;
                // The larger progress wins, as in getDataFromDB.
                entity.playProgress = entity.cacheEntity.cachePlayProgress>entity.playProgress?entity.cacheEntity.cachePlayProgress:entity.playProgress;
            }

            // Sets cache status and percent from the download manager and queues the entity for
            // the batch update.
            initItemCacheStatus(entity);

        }

        // Saves all queued cache entities in one transaction.
        if(tempList!=null){
            cacheDaoUtils.updateInTxEntity(tempList);
        }
        // Rows are added before deleteFilmCach so it also sees the new page in mList.
        mAdapter.addData(playShowListItemEntities);
        // Removes cache for status 6 rows and hands other unfinished tickets to the download
        // manager.
        deleteFilmCach();
        mAdapter.setGetTime(System.currentTimeMillis());
        mRootView.showSuccessView();
        // The view gets the whole list and whether this was the last page (isEnd 1).
        mRootView.getShowListSuccess(mList,baseDataBean.data.getIsEnd() == 1);
        // The whole list is inserted, not only the new page.
        playShowDaoUtils.insertMultPlayShowListItemEntity(mList);
    }

    /**
     * Copies the download manager's status and percent into the row's cache entity; a status of 2
     * while no download is running is shown as 3.
     */
    private void initItemCacheStatus(PlayShowListItemEntity entity) {
        if (tempList == null)
            tempList = new ArrayList<>();

        int cachStatus = FilmCacheUtil.getInstance().getCachStatus(entity.ticketNo);
        boolean downloading = FilmCacheUtil.getInstance().isDownloading();
        if(cachStatus == 2 && !downloading){
            entity.cacheEntity.cacheStatus = 3;
        }else {
            entity.cacheEntity.cacheStatus = cachStatus;
        }

        //更改下進度
        entity.cacheEntity.cachePercent = FilmCacheUtil.getInstance().getDownloadProgress(entity.ticketNo);
        // Queued here for the batch update in handleGetListSuccess.
        tempList.add(entity.cacheEntity);
    }

    /**
     * Passes the ticket to the download manager unless the adapter's rule says the ticket is
     * completed.
     */
    private void adJustCache(PlayShowListItemEntity entity) {
        if(VideoHallAdapter.isTicketCompeleted(entity)) return;
        FilmCacheUtil.getInstance().put(entity.ticketNo);
    }

    /**
     * Maps server tickets to list entities, leaving out tickets already in mList.
     */
    private List<PlayShowListItemEntity> convertListData(List<TicketBean> itemBeanList,int listNum) {
        List<PlayShowListItemEntity> tempList = new ArrayList<>();
        for (TicketBean itemBean :itemBeanList){
            // Like getDataFromDB, a ticket already shown is skipped, and later items of the page
            // are still added.
            if (mList != null && getItemEntityFromTicetNum(itemBean.ticketNo) != null){
                continue;
            }
            // Room, friend and activity fields are given empty or zero defaults, since this list
            // fills them from no source.
            PlayShowListItemEntity entity = new PlayShowListItemEntity();
            entity.userId = userId;
            entity.availableNum = itemBean.availableNum;
            entity.playProgress = itemBean.playProgress;
            entity.firstPlayProgress ="0";
            entity.enableRefund = itemBean.enableRefund;
            entity.source = itemBean.source;
            entity.status = itemBean.status;
            entity.total = itemBean.totalNum;

            //skuinfo
            entity.ticketNo = itemBean.ticketNo;
            // Sku fields come from skuInfo, which must be present on every ticket or a
            // NullPointerException is thrown.
            entity.filmLength = itemBean.skuInfo.filmLength;
            entity.skuId =  itemBean.skuInfo.skuId;
            entity.filmName =  itemBean.skuInfo.filmName;
            entity.unplayableTime = itemBean.skuInfo.unplayableTime;
            entity.unplayableTimeStamp = itemBean.skuInfo.unplayableTimeStamp;
            entity.playableTime = itemBean.skuInfo.playableTime;
            entity.schedule = itemBean.skuInfo.schedule;
            entity.filmPosterUrl = itemBean.skuInfo.filmPosterUrl;
            entity.filmVersion = itemBean.skuInfo.filmLanguage;
            entity.resolution = itemBean.skuInfo.resolution;
            // enableCache of 1 turns caching on; any other value turns it off.
            entity.cacheFlag = itemBean.enableCache==1;
            entity.isNarrator = itemBean.skuInfo.isNarrator;
            entity.scheduleCode = itemBean.skuInfo.scheduleCode;
            entity.fieldType = 0;
            entity.sourceImg = itemBean.skuInfo.filmPosterUrl;
            entity.pageType = "0";
            entity.narratorTitle = itemBean.skuInfo.narratorTitle;
            entity.countdown = itemBean.skuInfo.countdown;
            entity.filmStatus = itemBean.skuInfo.status;
            // The update-time text reuses unplayableTime.
            entity.ticketUpdateTimeStr = itemBean.skuInfo.unplayableTime;
            entity.spuId = itemBean.skuInfo.spuId;
            entity.activeStartTime="0"; //房间开始播放时间
            //默认未开启房间信息
            entity.roomUserName ="";
            entity.roomUserImg = "";
            entity.roomUserAbstract = ""; //房间描述
            entity.subject = "";
            entity.myViewing ="";
            entity.activePlayTime ="";
            entity.activeButton ="";
            entity.playProgressType = 1;
            entity.roomPlayProgressType = "0";

            entity.myPlayProgress = itemBean.playProgress;

            entity.checkStatus = itemBean.checkStatus;
            entity.userName = "";
            // ticketType is taken from scheduleCode, the same value shareTicketModel passes as
            // ticketType.
            entity.ticketType = itemBean.skuInfo.scheduleCode;

            entity.usableNum =0;
            entity.activeStatus = 0;
            entity.roomId = 0;
            entity.activeCountdown = 0;
            entity.activePlayStatus = 0;
            // Each row keeps the full page size; a page of 10 with 3 tickets already shown yields
            // 7 rows with listNum 10.
            entity.listNum =listNum;
            entity.friendImage ="";
            entity.friendNickName ="";
            entity.appointStatus = 0;
            entity.guestList = null;
            // A missing adInfo gives empty ad image and name, so the analytics maps never get null
            // from it.
            entity.adImage = itemBean.adInfo!=null?itemBean.adInfo.adImage:"";
            entity.adName = itemBean.adInfo!=null?itemBean.adInfo.adName:"";
            entity.displayTime = itemBean.displayTime;
            // Rows carry the roomType the request used.
            entity.roomType = roomType;


            tempList.add(entity);
        }
        return tempList;

    }



    /**
     * Runs over the whole list after a page is added: status 6 rows with a cache entity lose their
     * cached film, and every row is then offered to adJustCache.
     */
    private void deleteFilmCach() {
        if(mList == null || mList.size() == 0){
            return;
        }
        for (PlayShowListItemEntity entity : mList){
            if (entity.status== 6){
                if(entity.cacheEntity!=null){
                    FilmCacheUtil.getInstance().deleteFilmCach(entity.ticketNo,true);
                }
            }

            adJustCache(entity);
        }

    }

    /**
     * Records the point event for a ticket whose cache reported error 502001007, with code 1003.
     */
    private void pointCacheDoneErro(String ticketNo) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("type", "fyt");
        dataMap.put("start", "fty");
        dataMap.put("event", "2");
        dataMap.put("end", "0");
        dataMap.put("ticketid", ticketNo);
        dataMap.put("code", "1003");
        PointDataUtils.getInstance().insertPointDataEntity(dataMap);
    }


    /**
     * Runs only for tickets still listed: posts a page-refresh event, then records the
     * clean-success point with the row's skuId.
     */
    private void pointCleanCache(String ticketNo) {
        PlayShowListItemEntity itemEntity = getItemEntityFromTicetNum(ticketNo);
        if (itemEntity == null)
            return;
             EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));

        HashMap map = new HashMap();
        map.put("type", "fyt");
        map.put("start", "fyt.schcsuc");
        map.put("event", "2");
        map.put("end", "0");
        map.put("skuid", itemEntity.skuId + "");
        PointDataUtils.getInstance().insertPointDataEntity(map);//清除缓存成功
    }

    /**
     * Reports a ticket as fully played with reportType 4 and the row's current progress, both read
     * when the call is made.
     */
    private void ticketProgress(final int position) {
        final String ticketNo = mList.get(position).ticketNo;
        final PlayShowListItemEntity itemEntity = mList.get(position);
        // An empty ticket number returns before the loading view appears.
        if (TextUtils.isEmpty(ticketNo)) return;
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
                .retryWhen(new RetryWithDelay(2, 2))// 遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        // On success the finish is broadcast with ticket and sku, and the stored
                        // cache progress is set to 0.
                        if (baseDataBean.code==0) {
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.PLAY_FINISH, ticketNo, String.valueOf(itemEntity.skuId)));
                             cacheDaoUtils.updateCacheProgress(userId, ticketNo, 0, true);
                            LogUtils.d("上报放映完成成功");

                            HashMap map = new HashMap();
                            map.put("type","fyt");
                            map.put("start","fyt.end.suc");
                            map.put("event","2");
                            map.put("end","0");
                            map.put("skuid",""+itemEntity.skuId);
                            PointDataUtils.getInstance().insertPointDataEntity(map);
                        } else {
                            // Other codes show the server message in a dialog; mContext must be an
                            // Activity for this cast.
                            DialogUtils.showDialog((Activity) mContext, new AlertDialog(mContext,
                                    baseDataBean.msg,
                                    mApplication.getString(R.string.alert_ok), "", true, null));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


    /**
     * Clears all rows after logout; initAdapter must have run, since the adapter is used without a
     * check.
     */
    public void logout() {
        if (mList != null) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Handles the end of playback for a listed ticket: deletes its cache and, only when the
     * network is up, asks the page to refresh.
     */
    public void onPlayFinish(String ticketNo,boolean isNetAvalid) {
        if (TextUtils.isEmpty(ticketNo))
             return;
        PlayShowListItemEntity itemEntity = getItemEntityFromTicetNum(ticketNo);
         if (itemEntity == null)
              return;
        FilmCacheUtil.getInstance().deleteFilmCach(ticketNo,true);
        LogUtils.d("=====观影完毕,删除缓存成功==========");
        if(isNetAvalid) EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
    }





    /**
     * Shows the mobile-data dialog whose right button opens the settings route; nothing is shown
     * once onDestroy cleared mApplication.
     */
    private void showNotAllow4GAlert() {
        if(mApplication==null) return;
        mRootView.showDialog(ArmsUtils.getString(mApplication, R.string.not_allow_4g_alert_info),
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
     * Starts the download of the given ticket with its sku through the download manager.
     */
    public void onRequestPermissionSuccess(PlayShowListItemEntity itemEntity) {
        FilmCacheUtil.getInstance().startOne(itemEntity.ticketNo,itemEntity.skuId);
    }



    private boolean checkFileIsDownload(int position) {
      return  FilmCacheUtil.getInstance().isCacheComplete(mList.get(position).ticketNo);
    }

    /**
     * Starts the same permission request as the download button, for a ticket chosen on the player
     * page; unlisted tickets are ignored.
     */
    public void fromPlayPageDownload(String ticketNo) {
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(ticketNo);
        if (itemEntityFromTicetNum != null) {
            mRootView.requestPermission(itemEntityFromTicetNum);
        }
    }


    /**
     * Posts a page-refresh event only when the database holds the row with a cache entity;
     * ticketNo is passed to the sku-id lookup as given.
     */
    public void updateDbProgress(int playProgress, String ticketNo) {
        PlayShowListItemEntity playShowListItemEntity = playShowDaoUtils.queryEntityByQueryBuilderUserIdBySkuId(userId, ticketNo);
        if (playShowListItemEntity != null && playShowListItemEntity.cacheEntity != null) {
             EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
        }
    }



    /**
     * Marks a listed ticket's cache as status 3, redraws its row and saves the entity.
     */
    public void handleOnPause(String tickeNumber, long current, long total) {
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(tickeNumber);
        if (itemEntityFromTicetNum == null)
            return;
        itemEntityFromTicetNum.cacheEntity.cacheStatus = 3;
        mAdapter.notifyItemChanged(mList.indexOf(itemEntityFromTicetNum));
        cacheDaoUtils.updateEntity(itemEntityFromTicetNum.cacheEntity);
    }

    /**
     * Marks a listed ticket's download as done (status 4, 100 percent), saves and redraws it, ends
     * its animation, and stores the latest play progress for a logged-in user.
     */
    public void handleComplete(String tickeNumber,int latestProgress) {

        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(tickeNumber);
        if (itemEntityFromTicetNum == null)
            return;
        itemEntityFromTicetNum.cacheEntity.cacheStatus = 4;
        itemEntityFromTicetNum.cacheEntity.cachePercent = 100;
        int mPosition = mList.indexOf(itemEntityFromTicetNum);
        cacheDaoUtils.updateEntity(itemEntityFromTicetNum.cacheEntity);
        mAdapter.notifyItemChanged(mPosition);
        // getViewByPosition returns null for rows off screen, and then the page-refresh event is
        // not posted, since it is sent only from the animation end listener.
        CacheAnimView cacheView = (CacheAnimView)mAdapter.getViewByPosition(showRecyclerview,mPosition,R.id.cache_animview);
        if (cacheView!=null) {
            cacheView.end();
            cacheView.setLoadAnimCompleteEndListener(new CacheAnimView.LoadAnimCompleteEndListener() {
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
        // Progress is stored only when positive and under the logged-in id, through a new DAO
        // helper built on mContext.
        if(BaseLoginUtil.haveUser()){
            if(latestProgress>0) {
                CacheDaoUtils cacheDaoUtils = new CacheDaoUtils(mContext);
                cacheDaoUtils.updateCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), tickeNumber, latestProgress, false);
            }
        }
    }



    /**
     * Converts byte counts to a whole percent, saves it and marks the cache as status 2; 512 of
     * 2048 gives 0.25 × 100 = 25.
     */
    public void handleUpdate(String ticketNumber, long current, long total) {
        // Float division keeps the fraction before the int cast truncates; 1999 of 2000 gives 99,
        // not 100.
        int progress = (int)( (float) current / (float) total * 100);
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(ticketNumber);
        if (itemEntityFromTicetNum == null)
            return;
        itemEntityFromTicetNum.cacheEntity.cachePercent = progress;
        cacheDaoUtils.updateEntity(itemEntityFromTicetNum.cacheEntity);
        itemEntityFromTicetNum.cacheEntity.cacheStatus = 2;
        mAdapter.notifyItemChanged(mList.indexOf(itemEntityFromTicetNum));
    }


    /**
     * Marks a listed ticket's cache as status 2 on connect, redraws the row and saves the entity.
     */
    public void handleConnect(String ticketNumber) {
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(ticketNumber);
        if (itemEntityFromTicetNum == null)
            return;
        itemEntityFromTicetNum.cacheEntity.cacheStatus = 2;
        mAdapter.notifyItemChanged(mList.indexOf(itemEntityFromTicetNum));
        cacheDaoUtils.updateEntity(itemEntityFromTicetNum.cacheEntity);
    }

    /**
     * For a listed ticket, records a start point with code 1000 and passes the row to the view.
     */
    public void handleOnStart(String ticketNumber) {
        PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(ticketNumber);
        if (itemEntityFromTicetNum == null)
            return;

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("type", "fyt");
        dataMap.put("start", "fty");
        dataMap.put("event", "2");
        dataMap.put("end", "0");
        dataMap.put("ticketid", itemEntityFromTicetNum.ticketNo);
        dataMap.put("code", "1000");
        PointDataUtils.getInstance().insertPointDataEntity(dataMap);
        mRootView.onClickItem(itemEntityFromTicetNum);


    }


    /**
     * Linear scan returning the first row whose ticket number equals the argument, or null; a null
     * argument returns null, and listed rows need a non-null ticketNo.
     */
    public PlayShowListItemEntity getItemEntityFromTicetNum(String ticketNumber) {
        for (PlayShowListItemEntity itemEntity : mList) {
            if (itemEntity.ticketNo.equals(ticketNumber)) {
                return itemEntity;
            }
        }
        return null;
    }

    /**
     * Maps download info codes to user feedback; isSilence hides the toasts of 1101, 1102, 1104
     * and 1107, but 1103 and the 1106 dialog always appear.
     */
    public void handleOnInfo(int what, Object extra,boolean isSilence) {

        switch (what) {

            case 1101:
                if(!isSilence) ToastUtil.showToast(mContext, R.string.connect_net_error);
                break;

            case 1102:
                if(!isSilence) ToastUtil.showToast(mContext, R.string.change_wifi_toast_info);
                break;
            case 1103:
                // extra must be a decimal byte count, or Long.parseLong throws. It is formatted
                // with byte2FitSize into the message.
                ToastUtil.showToast(mContext,
                        mApplication.getString(R.string.allow_4g_toast_info,
                                DataUtils.byte2FitSize(Long.parseLong(extra.toString()))));
                break;
            case 1104: //清除缓存成功
                if(!isSilence) ToastUtil.showToast(mContext, R.string.clean_cache_success);
                // For 1104, extra is a ticket number. The row, if still listed, goes back to
                // cleared (1) at 0 percent on screen and in the database.
                pointCleanCache(extra.toString());
                PlayShowListItemEntity itemEntityFromTicetNum = getItemEntityFromTicetNum(extra.toString());
                if(itemEntityFromTicetNum==null) return;

                    itemEntityFromTicetNum.cacheEntity.cachePercent = 0;
                    itemEntityFromTicetNum.cacheEntity.cacheStatus = 1;
                    mAdapter.notifyItemChanged(mList.indexOf(itemEntityFromTicetNum));
                    cacheDaoUtils.updateEntity(itemEntityFromTicetNum.cacheEntity);
                
                break;

            // Shows the dialog that can open settings.
            case 1106:
                showNotAllow4GAlert();
                break;

            case 1107:
                if(!isSilence) ToastUtil.showToast(mContext, R.string.connect_net_error);
                break;
            default:break;
        }
    }



    /**
     * Shows download error messages unless isSilence is set; code 502001006 uses a fixed string,
     * other codes the given msg.
     */
    public void handleCacheErro(int erroCode,String type,String msg,Object obj,boolean isSilence) {
        switch (erroCode){
            case 502001006:
                if(!isSilence) ToastUtil.showToast(mApplication, R.string.without_cache);
                break;
            // The point event is recorded even when isSilence hides the toast; obj must hold the
            // ticket number.
            case 502001007:
                pointCacheDoneErro(obj.toString());
                if(!isSilence) ToastUtil.showToast(mApplication, msg);
                break;
            default:
                if(!isSilence) ToastUtil.showToast(mApplication, msg);
                break;
        }
    }



    /**
     * Asks for confirmation, then requests a refund of type 0 for the row's ticket.
     */
    private void refundTicket(PlayShowListItemEntity itemEntity) {
        if (mRootView != null) {
            mRootView.showDialog("您确定要退票吗", mContext.getString(R.string.cancel),mContext.getString(R.string.ensure),
                    false,
                    new AlertDialog.ClickListener() {
                        @Override
                        public void onRightClick() {
                            // The loading view stays until the reply either refreshes the list or
                            // shows it again.
                            mRootView.showLoadingView();
                              // addSubscribe ties the request to the presenter so it can be
                              // disposed with it.
                              addSubscribe(mModel.refundTicket(new GetParamsUtill().add("ticketNo",itemEntity.ticketNo).add("refundType","0").getParams()), new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                                  @Override
                                  public void onNext(BaseDataBean baseDataBean) {
                                      // On success the list is refreshed from page one. Otherwise
                                      // the list is shown again with the server message.
                                      if (baseDataBean.success()){
                                          mRootView.refreshShowList(true);
                                      } else if (mRootView != null) {
                                          mRootView.showSuccessView();
                                          ToastUtil.showToast(mApplication, baseDataBean.msg);
                                      }
                                  }

                                  @Override
                                  public void onError(Throwable t) {
                                      // After the shared error handler runs, the list is shown
                                      // again in place of the loading view.
                                      super.onError(t);
                                      if (mRootView != null) {
                                          mRootView.showSuccessView();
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

    /**
     * After the base teardown, drops the injected application, error handler, image loader and app
     * manager; later calls that use mApplication would then throw.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Statuses 2, 4 and 6 count as finished; the play button is ignored for them.
     */
    private boolean isFinish(int status) {
        return status==6 || status==4 || status==2  ;
    }
}
