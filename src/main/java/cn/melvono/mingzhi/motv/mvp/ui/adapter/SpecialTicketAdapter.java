/*
 * Binds ticket rows for a RecyclerView list: each row shows a ticket's badges, buttons, swipe
 * menu, cache state and a time display chosen by the ticket's activeStatus. convert sets padding
 * and calls setNormalData, which fills the views and then picks one of three time modes: a
 * CountDownTimer per holder (showDownTimer/setCountDownView), a one-second TimerTask per holder on
 * one Timer shared by the adapter (showActiveTime/setProgress), or a static progress text
 * (showProgress). The fields ivPlay, llVideoPlayTime, tvProgress and tvViewing are reassigned on
 * every bind, and the show* methods write through them, so they must run after setNormalData has
 * set them for the same row. cancelAllTimers stops the shared Timer.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.melvono.mingzhi.motv.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxScheduler;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseplayer.business.cache.FilmCacheUtil;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.DateUtil;
import com.pribenix.baseui.view.widget.SwipeMenuLayout;
import com.pribenix.bubbleview.utils.Utils;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.videohall.mvp.ui.adapter.MyTicketsActiveHolder;
import com.pribenix.videohall.widget.VideoHallCardBottomView;
import com.pribenix.videohall.widget.videohall.mytickets.DownloadCacheView;
import com.pribenix.videohall.widget.videohall.mytickets.MyTicketsMiddleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SpecialTicketAdapter extends BaseQuickAdapter<PlayShowListItemEntity, MyTicketsActiveHolder> {

    /**
     * Set to the most recently started holder countdown in setCountDownView, so it refers to one
     * row only, the last one bound in countdown mode.
     */
    public CountDownTimer countDownTimer;
    /**
     * These four views belong to whichever row was bound last; they are overwritten in
     * setNormalData before any show* method reads them.
     */
    ImageView ivPlay;
    LinearLayout llVideoPlayTime;
    TextView tvProgress;
    TextView tvViewing;

    /**
     * One Timer is shared by all rows in active mode; each row's holder keeps its own TimerTask on
     * it. It is created lazily and discarded by cancelAllTimers.
     */
    Timer timer = null;

    /**
     * cancelAllTimers forwards to each card view held in this list.
     */
    private List<VideoHallCardBottomView> videoHallCardBottomViews = new ArrayList<>();

    public SpecialTicketAdapter(List<PlayShowListItemEntity> datas) {
        super(datas);
        SparseIntArray layouts = new SparseIntArray();
        layouts.put(0, R.layout.my_tickets_active_item);//正常影片模板
        setMultiTypeDelegate(new MultiTypeDelegate<PlayShowListItemEntity>(layouts) {
            @Override
            protected int getItemType(PlayShowListItemEntity item) {
                // The item is given type 0 before returning it, so every row uses the single
                // layout registered under key 0.
                item.setVideoHallShowType(0);
                return item.videoHallShowType;
            }
        });
    }

    @Override
    protected void convert(MyTicketsActiveHolder helper, final PlayShowListItemEntity data) {
        if (helper == null || data == null) {
            return;
        }
        // Holders are recycled, so the other positions explicitly reset padding to 0; otherwise a
        // holder first used at position 0 would keep its 19dp top gap elsewhere.
        if (helper.getAdapterPosition() == 0) {
            helper.itemView.setPadding(0, Utils.dip2px(mContext, 19), 0, 0);
        } else {
            helper.itemView.setPadding(0, 0, 0, 0);
        }
        setNormalData(helper, data);
    }

    private void setNormalData(MyTicketsActiveHolder helper, final PlayShowListItemEntity data) {

        if (data == null) {
            return;
        }

        ImageView ivVip = helper.getView(R.id.iv_video_vip);
        MyTicketsMiddleView mMyTicketsMiddleView = helper.getView(R.id.view_card_higher_middle);
        LinearLayout llCleanCache = helper.getView(R.id.ll_clean_cache);
        llVideoPlayTime = helper.mTimerContainerView;
        SwipeMenuLayout mSwipeMenuLayout = helper.getView(R.id.sil_container);
        TextView tvAdvanceSale = helper.getView(R.id.tv_advance_sale);
        TextView tvBtnFinishPlay = helper.getView(R.id.tv_btn_finish_play);
        ImageView mGiftView = helper.getView(R.id.iv_gift);
        RelativeLayout bottomView = helper.getView(R.id.rl_bottom_view);
        LinearLayout llBtnFinishPlay = helper.getView(R.id.ll_btn_finish_play);
        TextView mCleanCacheBtn = helper.getView(R.id.tv_btn_clean_cache);
        tvProgress = helper.getView(R.id.tv_progress);
        DownloadCacheView mDownloadCacheView = helper.getView(R.id.view_download_cache);
        tvViewing = helper.getView(R.id.tv_viewing);
        // Ticket types 9 and 10 show the VIP badge; every other type hides it.
        if (data.getTicketType() == 9 || data.getTicketType() == 10) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }
        ivPlay = helper.getView(R.id.iv_play);

        // These ids are registered as child clicks, so taps reach the adapter's item-child click
        // listener rather than being handled here.
        helper.addOnClickListener(R.id.iv_play);
        helper.addOnClickListener(R.id.tv_btn_clean_cache);
        helper.addOnClickListener(R.id.tv_btn_finish_play);
        helper.addOnClickListener(R.id.iv_gift);
        helper.addOnClickListener(R.id.view_download_cache);
        helper.addOnClickListener(R.id.ll_parent);
        helper.addOnClickListener(R.id.tv_refund);


        mGiftView.setVisibility(isShowGiftButton(data) ? View.VISIBLE : View.GONE);

        TextView tvRefund = helper.getView(R.id.tv_refund);
        // Only an enableRefund of 0 hides the refund button; any other value shows it.
        if (data.enableRefund == 0) {
            tvRefund.setVisibility(View.GONE);
        } else {
            tvRefund.setVisibility(View.VISIBLE);
        }

        if (data.status == 3) {
            tvAdvanceSale.setVisibility(View.VISIBLE);
            mDownloadCacheView.setVisibility(View.GONE);
        } else {
            tvAdvanceSale.setVisibility(View.GONE);
            mDownloadCacheView.setVisibility(View.VISIBLE);
        }

        mMyTicketsMiddleView.filmNameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_E8BF8F));
        bottomView.setVisibility(View.VISIBLE);
        llBtnFinishPlay.setVisibility(View.VISIBLE);//结束放映（退出约场）
        mMyTicketsMiddleView.updateActiveView(data);
        // The swipe, clean-cache and finish-play helpers run before checkCacheStatus, so the cache
        // status can still dim or disable the clean-cache button afterwards.
        controlSwipeMenuLayoutUI(data, mSwipeMenuLayout);
        controlCleanCacheBtn(data, llCleanCache, mCleanCacheBtn);

        controlBtnFinishPlay(data, tvBtnFinishPlay);

        // The show* methods below set the play icon and clickability themselves, so for status 3
        // the disabled icon only survives when activeStatus is 1.
        if (data.status == 3) {
            ivPlay.setClickable(false);
            ivPlay.setImageResource(R.drawable.ic_play_unable);
        }

        // A recycled holder may still run a timer from its previous row; any timer that does not
        // match the new activeStatus is stopped so it cannot keep writing into this row's views.
        if (data.activeStatus != 1 && helper.countDownTimer != null) {
            helper.countDownTimer.cancel();
        }
        if (data.activeStatus != 2 && helper.timerTask != null) {
            helper.timerTask.cancel();
            helper.timerTask = null;
        }
        if (data.activeStatus == 1) {
            showDownTimer(helper, data);
        } else if (data.activeStatus == 2) {
            showActiveTime(helper, data);
        } else {
            showProgress(data);
        }
        checkCacheStatus(helper, data, mDownloadCacheView, mCleanCacheBtn);
    }

    /**
     * 是否显示礼物按钮
     *
     * @param data
     * @return
     */
    private boolean isShowGiftButton(PlayShowListItemEntity data) {
        // Shown only when availableNum is positive; zero or negative hides the gift button.
        return data.availableNum > 0;
    }

    /**
     * 展示观影进度
     *
     * @param data
     */
    private void showProgress(PlayShowListItemEntity data) {
        llVideoPlayTime.setVisibility(View.GONE);
        tvViewing.setText("观影进度：");
        ivPlay.setImageResource(R.drawable.ic_my_ticket_play);
        ivPlay.setClickable(true);
        tvViewing.setVisibility(View.VISIBLE);
        tvProgress.setVisibility(View.VISIBLE);
        // Switches the row to static mode: the timer container is hidden and myPlayProgress is
        // formatted by DateUtil into tvProgress.
        tvProgress.setText(DateUtil.getDataString(data.myPlayProgress));
    }

    /**
     * 进场倒计时
     *
     * @param helper
     * @param data
     */
    private void showDownTimer(final MyTicketsActiveHolder helper, final PlayShowListItemEntity data) {
        tvProgress.setVisibility(View.GONE);
        llVideoPlayTime.setVisibility(View.VISIBLE);
        tvViewing.setText("入场倒计时");
        ivPlay.setImageResource(R.drawable.ic_play_unable);
        ivPlay.setClickable(false);
        // Disables play while counting down; the digits are filled by setCountDownView.
        setCountDownView(helper, data);
    }

    /**
     * 开映进度，每秒递增
     *
     * @param helper
     * @param data
     */
    public void showActiveTime(final MyTicketsActiveHolder helper, final PlayShowListItemEntity data) {
        tvProgress.setVisibility(View.GONE);
        ivPlay.setImageResource(R.drawable.ic_my_ticket_play);
        ivPlay.setClickable(true);
        tvViewing.setText("开映进度：");
        tvViewing.setVisibility(View.VISIBLE);
        llVideoPlayTime.setVisibility(View.VISIBLE);

        // The Timer is rebuilt after cancelAllTimers has nulled it, because a cancelled
        // java.util.Timer cannot schedule new tasks.
        if (timer == null) {
            timer = new Timer();
        }
        // Each bind cancels the holder's previous task and schedules a new one for the current
        // data and helper.
        if (helper.timerTask != null) {
            helper.timerTask.cancel();
            helper.timerTask = null;
        }
        if (helper.timerTask == null) {
            helper.timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread: the elapsed seconds are kept on the item itself,
                    // so a rebind continues from the stored value, and the view update is posted
                    // back to the UI thread.
                    data.activeCountdown += 1;
                    RxScheduler.doOnUIThread(new RxScheduler.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            setProgress(helper, data.activeCountdown);
                        }
                    });
                }
            };
            // First tick after one second, then every second.
            timer.schedule(helper.timerTask, 1000, 1000);
        }
    }

    /**
     * 进度展示
     *
     * @param helper
     * @param seconds
     */
    private void setProgress(MyTicketsActiveHolder helper, long seconds) {

        // Splits the elapsed seconds into day/hour/minute/second. For example 90061 gives day 1,
        // hour 1, minute 1, second 1.
        long day = (seconds / (60 * 60 * 24));
        long hour = (seconds - day * 60 * 60 * 24) / (60 * 60);
        long minute = (seconds - day * 60 * 60 * 24 - hour * (60 * 60)) / 60;
        long second = (seconds - day * 60 * 60 * 24 - hour * (60 * 60) - minute * 60);
        if (day > 0) {
            helper.mTimerDayText.setVisibility(View.VISIBLE);
            helper.mTimerDayView.setVisibility(View.VISIBLE);
            helper.mTimerDayView.setText(stringFormat(day));
        } else {
            helper.mTimerDayView.setVisibility(View.GONE);
            helper.mTimerDayText.setVisibility(View.GONE);
        }

        // Hours are hidden only while both day and hour are zero, so 1 day 0 hours still shows
        // "00" hours.
        if (day == 0 && hour == 0) {
            helper.mTimerHourText.setVisibility(View.GONE);
            helper.mTimerHourView.setVisibility(View.GONE);
        } else {

            helper.mTimerHourText.setVisibility(View.VISIBLE);
            helper.mTimerHourView.setVisibility(View.VISIBLE);
            helper.mTimerHourView.setText(stringFormat(hour));
        }

        helper.mTimerMinuteText.setVisibility(View.VISIBLE);
        helper.mTimerMinuteView.setVisibility(View.VISIBLE);

        helper.mTimerMinuteView.setText(stringFormat(minute));
        helper.mTimerSecondView.setText(stringFormat(second));


    }

    private String stringFormat(long time) {
        // Pads to at least two digits: 5 becomes "05", while 123 stays "123".
        return String.format("%02d", time);
    }


    private void setCountDownView(MyTicketsActiveHolder helper, PlayShowListItemEntity data) {

        // activeCountdown is read here as the seconds left before entry; for example 125 gives a
        // 125000 ms countdown ticking once a second.
        final long totalMil = (data.activeCountdown) * 1000;
        // Any earlier countdown on this holder is cancelled before a new one starts, so only one
        // timer writes to these views.
        if (helper.countDownTimer != null) {
            helper.countDownTimer.cancel();
        }
        if (totalMil > 0) {
            helper.countDownTimer = new CountDownTimer(totalMil, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Seconds are rounded, so a tick a few ms early still shows its second. For
                    // example, 59999 ms shows as 60.
                    long cd = Math.round(millisUntilFinished / 1000.0);
                    // Stores the remaining time as seconds rounded up, so 124001 ms stores 125 and
                    // a rebind never loses a partial second.
                    data.activeCountdown = (millisUntilFinished + 999) / 1000;
                    if (cd <= 0) {
                        helper.mTimerDayView.setText(stringFormat(0));
                        helper.mTimerHourView.setText(stringFormat(0));
                        helper.mTimerMinuteView.setText(stringFormat(0));
                        helper.mTimerSecondView.setText(stringFormat(0));
                        return;
                    }
                    // With cd = 125 this gives day 0, hour 0, minute 2, second 5; unlike
                    // setProgress, all four units are always shown here.
                    long day = (cd / (60 * 60 * 24));
                    long hour = (cd - day * 60 * 60 * 24) / (60 * 60);
                    long minute = (cd - day * 60 * 60 * 24 - hour * (60 * 60)) / 60;
                    long second = (cd - day * 60 * 60 * 24 - hour * (60 * 60) - minute * 60);

                    helper.mTimerDayView.setVisibility(View.VISIBLE);
                    helper.mTimerHourView.setVisibility(View.VISIBLE);
                    helper.mTimerMinuteView.setVisibility(View.VISIBLE);
                    helper.mTimerSecondView.setVisibility(View.VISIBLE);
                    helper.mTimerDayText.setVisibility(View.VISIBLE);
                    helper.mTimerHourText.setVisibility(View.VISIBLE);
                    helper.mTimerMinuteText.setVisibility(View.VISIBLE);
                    helper.mTimerSecondText.setVisibility(View.VISIBLE);

                    helper.mTimerDayView.setText(stringFormat(day));
                    helper.mTimerHourView.setText(stringFormat(hour));
                    helper.mTimerMinuteView.setText(stringFormat(minute));
                    helper.mTimerSecondView.setText(stringFormat(second));
                }

                @Override
                public void onFinish() {
                    helper.mTimerDayView.setText(stringFormat(0));
                    helper.mTimerHourView.setText(stringFormat(0));
                    helper.mTimerMinuteView.setText(stringFormat(0));
                    helper.mTimerSecondView.setText(stringFormat(0));
                    // Posts the finished row's adapter position on the default EventBus so a
                    // subscriber can react to that row.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.COUNT_DOWN_TIME_CHANG_LIST, helper.getAdapterPosition()));
                }
            }.start();
            if (helper.mTimerContainerView != null) {
                countDownTimer = helper.countDownTimer;
            }
        } else {
            // A zero or negative countdown shows all zeros without starting a timer and without
            // posting the finish event.
            helper.mTimerDayView.setText(stringFormat(0));
            helper.mTimerHourView.setText(stringFormat(0));
            helper.mTimerMinuteView.setText(stringFormat(0));
            helper.mTimerSecondView.setText(stringFormat(0));
        }
    }


    private void checkCacheStatus(MyTicketsActiveHolder helper, PlayShowListItemEntity data, DownloadCacheView mDownloadCacheView, TextView mCleanCacheBtn) {
        // With no cache record, the download view is reset to state 0 with progress 0 and the
        // clean button is shown at full opacity.
        if (data.cacheEntity == null) {
            mCleanCacheBtn.setAlpha(1f);
            mDownloadCacheView.setState(0, 0, helper.animator);
            return;
        }
        // Maps cacheStatus 1 to 5 onto download-view states; anything else falls back to state 0
        // using the stored percent.
        switch (data.cacheEntity.cacheStatus) {
            case 1:
                mCleanCacheBtn.setAlpha(0.3f);
                mCleanCacheBtn.setClickable(false);
                // For status 1, cacheFlag chooses between view state 4 and 0, and the clean button
                // is dimmed and made unclickable.
                if (!data.cacheFlag) {
                    mDownloadCacheView.setState(4, data.cacheEntity.cachePercent, helper.animator);
                } else {
                    mDownloadCacheView.setState(0, data.cacheEntity.cachePercent, helper.animator);
                }
                break;
            case 2:
                mDownloadCacheView.setState(1, data.cacheEntity.cachePercent, helper.animator);
                mDownloadCacheView.setProgress(data.cacheEntity.cachePercent);
                mCleanCacheBtn.setAlpha(1f);
                break;
            case 3:
                mDownloadCacheView.setState(2, data.cacheEntity.cachePercent, helper.animator);
                mCleanCacheBtn.setAlpha(1f);
                break;
            case 4:

                // Status 4 is shown as cached only if the cache utility reports the file complete
                // for this ticketNo.
                if (checkFileIsDownload(data)) {
                    mCleanCacheBtn.setAlpha(1f);
                    mDownloadCacheView.setState(3, data.cacheEntity.cachePercent, helper.animator);
                } else {
                    // 缓存文件不完整，重置缓存状态
                    data.cacheEntity.cacheStatus = 1;
                    mCleanCacheBtn.setAlpha(0.3f);
                    mCleanCacheBtn.setClickable(false);
                    mDownloadCacheView.setState(0, data.cacheEntity.cachePercent, helper.animator);
                }

                break;
            case 5:
                mCleanCacheBtn.setAlpha(1f);
                mDownloadCacheView.setState(5, data.cacheEntity.cachePercent, helper.animator);
                HashMap<String, String> projectMap = new HashMap<>();
                projectMap.put("type", "fyt");
                projectMap.put("start", "fyt.cache");
                projectMap.put("event", "2");
                projectMap.put("end", "0");
                // This analytics event is sent on every bind of a row in status 5, including
                // rebinds while scrolling.
                PribenixAgent.montiorYT().onEvent(projectMap);
                break;
            default:
                mCleanCacheBtn.setAlpha(1f);
                mDownloadCacheView.setState(0, data.cacheEntity.cachePercent, helper.animator);
                break;
        }
    }

    private boolean checkFileIsDownload(PlayShowListItemEntity data) {
        return FilmCacheUtil.getInstance().isCacheComplete(data.ticketNo);
    }

    private void sideMenuClick(MyTicketsActiveHolder helper) {

        helper.addOnClickListener(R.id.tv_btn_clean_cache);
        helper.addOnClickListener(R.id.tv_btn_finish_play);
    }

    public void controlBtnFinishPlay(PlayShowListItemEntity data, TextView tvFinishPlay) {
        // Only ticket type 2 with activePlayStatus other than 4 gets the text-only label, and the
        // choice between the two labels depends on whether ticketNo is empty. Every other case
        // shows the end-screening label with its icon.
        if (data.getTicketType() == 2 && data.activePlayStatus != 4) {
            if (TextUtils.isEmpty(data.ticketNo)) {
                tvFinishPlay.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvFinishPlay.setText("退出约场");
            } else {
                tvFinishPlay.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvFinishPlay.setText("解散场次");
            }
        } else {
            tvFinishPlay.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_endplaying), null, null, null);
            tvFinishPlay.setText("结束放映");
        }
    }


    private void controlSwipeMenuLayoutUI(PlayShowListItemEntity data, SwipeMenuLayout mSwipeMenuLayout) {
        // Swiping starts enabled, and each check below can only disable it; nothing re-enables it
        // later in this method.
        mSwipeMenuLayout.setSwipeEnable(true);
        if (data.status == 4) {
            mSwipeMenuLayout.setSwipeEnable(false);
        }
        if (data.status == 3) {
            mSwipeMenuLayout.setSwipeEnable(false);
        }
        // For room types 1 and 3, swiping stays on only if filmStatus is not 2 and
        // activePlayStatus is 4. For example, status 0, room type 1, filmStatus 1 and
        // activePlayStatus 4 leave it enabled.
        if (data.roomType == 1
                || data.roomType == 3) {
            if (data.filmStatus == 2) {
                mSwipeMenuLayout.setSwipeEnable(false);
            }
            if (data.activePlayStatus != 4) {
                mSwipeMenuLayout.setSwipeEnable(false);
            }
            if (2 == data.ticketType
                    && data.activePlayStatus != 0
                    && data.activePlayStatus != 4
                    && data.activePlayStatus != 10) {
                mSwipeMenuLayout.setSwipeEnable(false);
            }
        }
    }


    private void controlCleanCacheBtn(PlayShowListItemEntity data, LinearLayout llCleanCache, TextView mCleanCacheBtn) {
        // The clean-cache container is made visible first because a recycled holder may have
        // hidden it for a previous row.
        llCleanCache.setVisibility(View.VISIBLE);
        // Completed tickets get the delete label and an active button; others get the delete-cache
        // label, and the container is hidden for ticket type 2 with activePlayStatus 0.
        if (isTicketCompeleted(data)) {
            mCleanCacheBtn.setText(ArmsUtils.getString(mContext, R.string.ticket_delete));
            mCleanCacheBtn.setAlpha(1f);
            mCleanCacheBtn.setClickable(true);
        } else {
            mCleanCacheBtn.setText(ArmsUtils.getString(mContext, R.string.ticket_delete_cache));
            if (data.getTicketType() == 2 && data.getActivePlayStatus() == 0) {
                llCleanCache.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 清理所有监听
     */
    public void cancelAllTimers() {
        // This stops the shared row Timer and the card views held in videoHallCardBottomViews.
        if (timer != null) {
            timer.cancel();
            // Nulling the reference makes the next showActiveTime create a fresh Timer.
            timer = null;
        }
        if (videoHallCardBottomViews != null && videoHallCardBottomViews.size() > 0) {
            for (VideoHallCardBottomView cardView : videoHallCardBottomViews) {
                cardView.cancelAllTimers();
            }
        }
    }


    /**
     * Static so other classes can test completion; true only for status 6, 4 or 2.
     */
    public static boolean isTicketCompeleted(PlayShowListItemEntity data) {
        if (data.status == 6) {
            return true;
        }
        if (data.status == 4) {
            return true;
        }
        if (data.status == 2) {
            return true;
        }
        return false;
    }
}
