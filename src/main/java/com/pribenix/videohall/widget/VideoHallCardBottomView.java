/*
 * Binds one PlayShowListItemEntity to the bottom strip of a video hall card by setting the
 * visibility and text of its child views: red point, progress hint, play button, countdown block,
 * presale or status text, and the cache controls. updateView is the entry point. It picks helpers
 * by ticketType in a fixed order (red point, progress hint, button), then chooses between the
 * bottom bar, the countdown and the presale text. Status checks run last and override those
 * choices, and the cache area is updated after them. The running countdown lives on the
 * VideoHallTimerHolder and is mirrored in countDownTimer so cancelAllTimers can stop it.
 */
package com.pribenix.videohall.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseplayer.business.cache.FilmCacheUtil;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.DateUtil;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.videohall.R;
import com.pribenix.videohall.mvp.ui.adapter.VideoHallTimerHolder;
import com.pribenix.videohall.widget.wave.WaveView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideoHallCardBottomView extends RelativeLayout {

    /**
     * 显示观影或者活动时间
     */
    private TextView tvFilmStartedHint;

    /**
     * 底部按钮hint
     */
    private TextView tvHallCardBtnHint;

    /**
     * 显示播放中的标志
     */
    public LinearLayout llVideoHallPlayView;

    /**
     * 新晋红点
     */
    private ImageView ivRedPoint;

    /**
     * 即将播放   包含的控件
     */
    private LinearLayout llWillTimeContentView;

    /**
     * 预售
     */
    private TextView tvAdvanceSale;

    /**
     * Main bottom bar; it is hidden whenever the countdown block or the tvAdvanceSale text takes
     * its place.
     */
    private LinearLayout llVideoHallCardBottom;

    /**
     * Play icon shown instead of llVideoHallPlayView for ticketType 0 and whenever
     * activePlayStatus is 4 or 10.
     */
    private View ivVideoPlayClick;

    /**
     * Kept only for the ArmsUtils.getString lookups in the button helpers.
     */
    private Context mContext;

    private final String activityTicketScreenedHint = "已开场：";
    private final String activityTicketStartedHint = "已开场：";
    private final String activityPlayProgressHint = "我的观看进度：";
    /**
     * Prefix that setTvFilmStartedHint puts before the formatted personal progress, for every
     * ticket type that shows progress.
     */
    private final String filmPlayProgressHint = "我的观影进度：";

    // cache view control
    private RelativeLayout rlCache;

    /**
     * Container whose visibility setCacheView decides; checkCacheStatus fills the views declared
     * below it.
     */
    private LinearLayout llCacheContentView;
    private CacheAnimView cacheAnimview;
    private TextView tvCacheState;
    /**
     * Wave fill level for the cache button; hidden once caching is complete or has not started.
     */
    private WaveView waveView;

    /**
     * Appended after cachePercent, giving labels such as "缓存中 57" followed by the percent sign.
     */
    protected static final String PERCENT_CHAR = "%";

    /**
     * Holds the last timer that setCountDownView started on a holder that has a timer container;
     * each new timer replaces it, so cancelAllTimers reaches only that one.
     */
    public CountDownTimer countDownTimer;

    /**
     * All three constructors call init, so the child views exist whichever constructor layout
     * inflation uses.
     */
    public VideoHallCardBottomView(Context context) {
        super(context);
        init(context);
    }

    public VideoHallCardBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoHallCardBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and caches the child lookups; every update method
     * dereferences these fields, so the layout must contain each id looked up here.
     */
    private void init(Context context) {
        mContext = context;
        View.inflate(context, R.layout.video_hall_card_bottom_view, this);
        tvHallCardBtnHint = findViewById(R.id.tv_hall_card_btn_hint);
        tvFilmStartedHint = findViewById(R.id.tv_film_started_hint);
        ivRedPoint = findViewById(R.id.iv_red_point);
        llWillTimeContentView = findViewById(R.id.ll_will_time_content_view);
        llVideoHallPlayView = findViewById(R.id.ll_video_hall_play_view);
        tvAdvanceSale = findViewById(R.id.tv_advance_sale);
        llVideoHallCardBottom = findViewById(R.id.ll_video_hall_card_bottom);

        ivVideoPlayClick = findViewById(R.id.iv_video_play_click);
        waveView = findViewById(R.id.waveview);
        cacheAnimview = findViewById(R.id.cache_animview);
        rlCache = findViewById(R.id.btn_cache2);
        llCacheContentView = findViewById(R.id.ll_cache_content_view);
        tvCacheState = findViewById(R.id.tv_cache_btn_state);
        if (isInEditMode()){
            return;
        }
    }

    /**
     * 控制红点UI
     */
    public void initControlRedPointUI(PlayShowListItemEntity playShowManageEntity) {
        // activePlayStatus 4 or 10 is checked before ticketType, so it hides the red point for
        // every ticket type.
        if (playShowManageEntity.activePlayStatus == 4 || playShowManageEntity.activePlayStatus == 10) {
            ivRedPoint.setVisibility(GONE);
            return;
        }

        // Types 3, 1 and 4 show the point only when activeStatus is 3. Type 2 uses the opposite
        // test and shows it unless activePlayStatus is 0, so ticketType 2 with activePlayStatus 5
        // shows it. Types 0, 8 and any others hide it.
        if (3 == playShowManageEntity.ticketType) {
            if (playShowManageEntity != null && playShowManageEntity.activeStatus == 3) {
                ivRedPoint.setVisibility(VISIBLE);
            } else {
                ivRedPoint.setVisibility(GONE);
            }
        } else if (2 == playShowManageEntity.ticketType) {
            if (playShowManageEntity != null && playShowManageEntity.activePlayStatus == 0) {
                ivRedPoint.setVisibility(GONE);
            } else {
                ivRedPoint.setVisibility(VISIBLE);
            }
        } else if (1 == playShowManageEntity.ticketType || 4 == playShowManageEntity.ticketType) {
            if (playShowManageEntity != null && playShowManageEntity.activeStatus == 3) {
                ivRedPoint.setVisibility(VISIBLE);
            } else {
                ivRedPoint.setVisibility(GONE);
            }
        } else {
            ivRedPoint.setVisibility(GONE);
        }
    }

    /**
     * Only sets the text, to the prefix plus the DateUtil-formatted progress, or to an empty
     * string when progress is 0; callers decide visibility.
     */
    private void setTvFilmStartedHint(PlayShowListItemEntity playShowManageEntity) {
        if (0L != playShowManageEntity.myPlayProgress) {
            tvFilmStartedHint.setText(filmPlayProgressHint + DateUtil.getDataString(playShowManageEntity.myPlayProgress));
        } else {
            tvFilmStartedHint.setText("");
        }
    }

    /**
     * 控制观影进度UI
     */
    public void initControlFilmPlayProgreeHint(PlayShowListItemEntity data) {
        // 不可点击
        tvFilmStartedHint.setEnabled(false);

        // For type 0 the fixed label and enabled flag are set first, then setTvFilmStartedHint
        // overwrites the text, so only the progress text or an empty string remains. The hint is
        // visible only for status 1 or 5.
        if (data.ticketType == 0) {
            tvFilmStartedHint.setVisibility(GONE);
            tvFilmStartedHint.setText("单独观影");
            tvFilmStartedHint.setEnabled(true);

            setTvFilmStartedHint(data);
            if (data.status != 1 && data.status != 5) {
                tvFilmStartedHint.setVisibility(GONE);
            } else {
                tvFilmStartedHint.setVisibility(VISIBLE);
            }
        } else if (8 == data.ticketType) {
            setTvFilmStartedHint(data);
            // Type 8 shows the hint only when progress is not 0.
            if (data.myPlayProgress != 0) {
                tvFilmStartedHint.setVisibility(VISIBLE);
            } else {
                tvFilmStartedHint.setVisibility(GONE);
            }
        } else if (3 == data.ticketType) {
            // Types 3, 1 and 4 show the activity start time and hide it while activeStatus is 1 or
            // 2; for example activeStatus 3 makes it visible.
            tvFilmStartedHint.setText(activityTicketStartedHint + data.activePlayTime);
            if (data != null && data.activeStatus == 2) {
                tvFilmStartedHint.setVisibility(GONE);
            } else if (data != null && data.activeStatus == 1) {
                tvFilmStartedHint.setVisibility(GONE);
            } else {
                tvFilmStartedHint.setVisibility(VISIBLE);
            }
        } else if (1 == data.ticketType || 4 == data.ticketType) {
            tvFilmStartedHint.setText(activityTicketStartedHint + data.activePlayTime);
            if (data != null && data.activeStatus == 2) {
                tvFilmStartedHint.setVisibility(GONE);
            } else if (data != null && data.activeStatus == 1) {
                tvFilmStartedHint.setVisibility(GONE);
            } else {
                tvFilmStartedHint.setVisibility(VISIBLE);
            }
        } else if (2 == data.ticketType) {
            // Type 2 appends roomPlayProgressType instead and is visible unless activePlayStatus
            // is 0. Ticket types with no branch here keep the hint's earlier text and visibility,
            // and are only disabled.
            tvFilmStartedHint.setText(activityTicketStartedHint + data.roomPlayProgressType);
            if (data != null && data.activePlayStatus == 0) {
                tvFilmStartedHint.setVisibility(GONE);
            } else {
                tvFilmStartedHint.setVisibility(VISIBLE);
            }
        }
        // Runs after the per-type branch and wins over it. With activePlayStatus 4 or 10, types 1
        // to 4 switch to the personal progress text, and the inner check of 0 cannot match, so the
        // hint ends visible for every type. Example: ticketType 3, activeStatus 2 and
        // activePlayStatus 4 is first hidden, then shown with progress.
        if (data.activePlayStatus == 4 || data.activePlayStatus == 10) {
            if (3 == data.ticketType || 1 == data.ticketType || 4 == data.ticketType) {
                setTvFilmStartedHint(data);
            } else if (2 == data.ticketType) {
                setTvFilmStartedHint(data);
            }
            if (data != null && data.activePlayStatus == 0) {
                tvFilmStartedHint.setVisibility(GONE);
            } else {
                tvFilmStartedHint.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 控制活动按钮UI
     */
    public void initControlActivityButtonUI(PlayShowListItemEntity data) {
        // The play layout is visible and the play icon hidden by default. checkStatus 0 and 1 both
        // set the checking string; any other checkStatus leaves the earlier text. activePlayStatus
        // 4 or 10 then swaps to the play icon.
        llVideoHallPlayView.setVisibility(VISIBLE);
        ivVideoPlayClick.setVisibility(GONE);
        if (data.checkStatus == 0) {
            tvHallCardBtnHint.setText(ArmsUtils.getString(mContext, R.string.ticket_type_checking_hint));
            tvHallCardBtnHint.setContentDescription(ArmsUtils.getString(mContext, R.string.ticket_type_checking_hint));
        } else if (data.checkStatus == 1) {
            tvHallCardBtnHint.setText(ArmsUtils.getString(mContext, R.string.ticket_type_checking_hint));
            tvHallCardBtnHint.setContentDescription(ArmsUtils.getString(mContext, R.string.ticket_type_checking_hint));
        }

        if (data.activePlayStatus == 4 || data.activePlayStatus == 10) {
            ivVideoPlayClick.setVisibility(VISIBLE);
            llVideoHallPlayView.setVisibility(GONE);
        }

    }

    /**
     * 控制首映礼、会场按钮UI
     */
    public void initControlKolAndPremiereButtonUI(PlayShowListItemEntity data) {
        // Same as the activity button, except activeStatus 1 also sets the checking string when
        // checkStatus is not 0.
        llVideoHallPlayView.setVisibility(VISIBLE);
        ivVideoPlayClick.setVisibility(GONE);
        if (data.checkStatus == 0) {
            tvHallCardBtnHint.setText(ArmsUtils.getString(mContext, R.string.ticket_type_checking_hint));
            tvHallCardBtnHint.setContentDescription(ArmsUtils.getString(mContext, R.string.ticket_type_checking_hint));
        } else if (data.checkStatus == 1 || data.activeStatus == 1) {
            tvHallCardBtnHint.setText(ArmsUtils.getString(mContext, R.string.ticket_type_checking_hint));
            tvHallCardBtnHint.setContentDescription(ArmsUtils.getString(mContext, R.string.ticket_type_checking_hint));
        }

        if (data.activePlayStatus == 4 || data.activePlayStatus == 10) {
            ivVideoPlayClick.setVisibility(VISIBLE);
            llVideoHallPlayView.setVisibility(GONE);
        }

    }

    /**
     * 控制电影按钮UI
     */
    public void initControlFilmButtonUI(PlayShowListItemEntity data) {
        // For type 0 the play layout always ends hidden and the play icon shown, whatever
        // scheduleCode or isNarrator hold. Type 8 only sets the continue label and leaves
        // ivVideoPlayClick as it was.
        llVideoHallPlayView.setVisibility(VISIBLE);
        if (data.ticketType == 0) {
            if (data.scheduleCode == 2 || data.isNarrator == 3) {
                llVideoHallPlayView.setVisibility(GONE);
            }
            ivVideoPlayClick.setVisibility(VISIBLE);
            llVideoHallPlayView.setVisibility(GONE);
        } else if (data.ticketType == 8) {
            tvHallCardBtnHint.setText("继续观影");
            tvHallCardBtnHint.setContentDescription("继续观影");
        }
    }


    /**
     * 刷新页面
     *
     * @param data                  实体
     * @param helper                倒计时的holder
     * @param downTimenterval       当前时间和倒计时的准备播出时间的差
     */
    public void updateView(PlayShowListItemEntity data, VideoHallTimerHolder helper, long downTimenterval) {
        // Passes a null clean-cache button, so the cache area's visibility is still updated but
        // checkCacheStatus is skipped.
        updateView(data, helper, downTimenterval, null);
    }

    public void updateView(PlayShowListItemEntity data, VideoHallTimerHolder helper, long downTimenterval, TextView mCleanCacheBtn) {
        // Types 3, 1 and 4 use the premiere button, 2 the activity button, and 8 and 0 the film
        // button. Any other ticketType skips all three helpers and keeps what an earlier binding
        // set.
        if (3 == data.ticketType) {
            this.initControlRedPointUI(data);
            this.initControlFilmPlayProgreeHint(data);
            this.initControlKolAndPremiereButtonUI(data);
        } else if (1 == data.ticketType || 4 == data.ticketType) {
            this.initControlRedPointUI(data);
            this.initControlFilmPlayProgreeHint(data);
            this.initControlKolAndPremiereButtonUI(data);
        } else if (2 == data.ticketType) {
            this.initControlRedPointUI(data);
            this.initControlFilmPlayProgreeHint(data);
            this.initControlActivityButtonUI(data);
        } else if (8 == data.ticketType) {
            this.initControlRedPointUI(data);
            this.initControlFilmPlayProgreeHint(data);
            this.initControlFilmButtonUI(data);
        } else if (data.ticketType == 0) {  //影片区
            this.initControlRedPointUI(data);
            this.initControlFilmPlayProgreeHint(data);
            this.initControlFilmButtonUI(data);
        }
        // Presale text starts hidden so only the branches below can show it; each branch sets both
        // containers because the view may carry state from an earlier item.
        tvAdvanceSale.setVisibility(GONE);
        // For non-film types the countdown replaces the bottom bar only when activeStatus is 2 and
        // status is not 3. Only that case starts a timer through setCountDownView.
        if (data.ticketType != 0) {
            if (data.activeStatus == 1) {
                llVideoHallCardBottom.setVisibility(VISIBLE);
                llWillTimeContentView.setVisibility(GONE);
            } else if (data.activeStatus == 2 && data.status != 3) {
                llVideoHallCardBottom.setVisibility(GONE);
                llWillTimeContentView.setVisibility(VISIBLE);
                setCountDownView(helper, data, downTimenterval);
            } else {
                llVideoHallCardBottom.setVisibility(VISIBLE);
                llWillTimeContentView.setVisibility(GONE);
            }
        } else if (data.ticketType == 0) {
            // For films, filmStatus 2 hides both containers and shows the release time from
            // playableTime in tvAdvanceSale.
            if (data.filmStatus == 1) {
                llVideoHallCardBottom.setVisibility(VISIBLE);
                llWillTimeContentView.setVisibility(GONE);
            } else if (data.filmStatus == 2) {
                /*预售*/
                llVideoHallCardBottom.setVisibility(GONE);
                llWillTimeContentView.setVisibility(GONE);
                tvAdvanceSale.setVisibility(VISIBLE);
                tvAdvanceSale.setText("上映时间：" + data.playableTime);
            } else {
                llVideoHallCardBottom.setVisibility(VISIBLE);
                llWillTimeContentView.setVisibility(GONE);
                tvAdvanceSale.setVisibility(GONE);
            }
        }
        // These status overrides come last, so they win. Status 3 shows the video_hall_giving
        // text, while status 6, 4 or 2 (the same set as isTicketCompeleted) hides all three views.
        if (data.status == 3) {
            tvAdvanceSale.setText(R.string.video_hall_giving);
            tvAdvanceSale.setVisibility(VISIBLE);
            llVideoHallCardBottom.setVisibility(GONE);
        }
        if (data.status == 6 || data.status == 4 || data.status == 2) {
            llWillTimeContentView.setVisibility(GONE);
            llVideoHallCardBottom.setVisibility(GONE);
            tvAdvanceSale.setVisibility(GONE);
        }

        // Only show types 0 and 1 touch the cache area; other show types keep llCacheContentView
        // as it was.
        if (data.getVideoHallShowType() == 0 || data.getVideoHallShowType() == 1) {
            setCacheView(data);
            if (mCleanCacheBtn != null) {
                checkCacheStatus(data, mCleanCacheBtn);
            }
        }
    }

    /**
     * 是否已总完结
     */
    public static boolean isTicketCompeleted(PlayShowListItemEntity data) {
        // Returns true exactly for status 6, 4 or 2. It is static, so callers can test an item
        // without a view.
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

    private void setCacheView(PlayShowListItemEntity data) {
        // Hidden first, and it stays hidden for completed items and status 3. Types 1 to 4 show it
        // only when activePlayStatus is 4, type 0 unless filmStatus is 2, and type 8 never.
        llCacheContentView.setVisibility(GONE);
        if (isTicketCompeleted(data)) {
            return;
        }
        if (data.status == 3) {
            return;
        }
        if (data.getTicketType() == 3 || data.getTicketType() == 1 || data.getTicketType() == 2 || data.getTicketType() == 4) {
            if (data.activePlayStatus == 4) {
                llCacheContentView.setVisibility(VISIBLE);
            }
        }
        if (data.ticketType == 0) {
            if (data.filmStatus != 2) {
                llCacheContentView.setVisibility(VISIBLE);
            }
        }
    }

    private void checkCacheStatus(PlayShowListItemEntity data, TextView mCleanCacheBtn) {
        //更新按钮状态
        if (data.cacheEntity != null) {
            // Nothing changes when cacheEntity is null. Each case sets the state label, the
            // animation state and usually the background, keyed on cacheStatus.
            switch (data.cacheEntity.cacheStatus) {
                //下载暂停
                case 3:
                    mCleanCacheBtn.setAlpha(1f);
                    tvCacheState.setText("暂停中 " + data.cacheEntity.cachePercent + PERCENT_CHAR);
                    cacheAnimview.setState(CacheAnimView.STATE_PAUSE);
                    waveView.setVisibility(VISIBLE);
                    rlCache.setBackgroundResource(R.drawable.shape_download_circle);

                    // Paused fill has a floor of 0.4 for 0 to 39 percent: 25 gives 0.4 and 75
                    // gives 0.75. The wave is stopped.
                    float percent = (data.cacheEntity.cachePercent >= 0 && data.cacheEntity.cachePercent < 40) ?
                            0.4f : (data.cacheEntity.cachePercent / 100.0f);

                    waveView.setPrecent(1.0f * percent);
                    waveView.stop();
                    break;
                //缓存
                case 2:
                    cacheAnimview.setState(CacheAnimView.STATE_DOWNLOADING);
                    cacheAnimview.setProgress(data.cacheEntity.cachePercent);
                    mCleanCacheBtn.setAlpha(1f);
                    tvCacheState.setText("缓存中 " + data.cacheEntity.cachePercent + PERCENT_CHAR);
                    waveView.setVisibility(VISIBLE);
                    rlCache.setBackgroundResource(R.drawable.shape_download_circle);
                    // Downloading uses a strict lower bound, so 0 percent gives a fill of 0.0
                    // where the paused case gives 0.4. The wave animates.
                    float percentCache = (data.cacheEntity.cachePercent > 0 && data.cacheEntity.cachePercent < 40) ? 0.4f : (data.cacheEntity.cachePercent / 100.0f);
                    waveView.setPrecent(1.0f * percentCache);
                    waveView.start();
                    break;
                //缓存完成
                case 4:
                    // Completion is checked against the cache store. If the file is absent, the
                    // entity's cacheStatus is rewritten to 1 so later reads treat it as not
                    // cached, and the button is dimmed and made unclickable.
                    waveView.setVisibility(GONE);
                    rlCache.setBackgroundResource(R.drawable.cache_complete);
                    //验证文件是否存在
                    if (checkFileIsDownload(data)) {
                        mCleanCacheBtn.setAlpha(1f);
                        tvCacheState.setText(R.string.cache_clean);
                        cacheAnimview.setState(CacheAnimView.STATE_COMPLETE);
                    } else {
                        data.cacheEntity.cacheStatus = 1;
                        tvCacheState.setText(R.string.cache_start);
                        cacheAnimview.setState(CacheAnimView.STATE_UNSTART);
                        mCleanCacheBtn.setAlpha(0.3f);
                        mCleanCacheBtn.setClickable(false);
                    }
                    break;
                //缓存失败
                case 5:
                    mCleanCacheBtn.setAlpha(1f);
                    tvCacheState.setText(R.string.cache_retry);
                    cacheAnimview.setState(CacheAnimView.STATE_ERROR);
                    // Each bind with status 5 reports this fixed monitoring event through
                    // PribenixAgent, so repeated rebinds send repeated events.
                    Map<String, String> event_object = new HashMap<>();
                    event_object.put("type", "fyt");
                    event_object.put("start", "fyt.cache");
                    event_object.put("event", "2");
                    event_object.put("end", "0");
                    PribenixAgent.montiorYT().onEvent(event_object);
                    rlCache.setBackgroundResource(R.drawable.shape_download_circle);
                    break;
                //未缓存
                case 1:
                    mCleanCacheBtn.setAlpha(0.3f);
                    mCleanCacheBtn.setClickable(false);
                    tvCacheState.setText(R.string.cache_start);
                    cacheAnimview.setState(CacheAnimView.STATE_UNSTART);
                    waveView.setVisibility(GONE);
                    rlCache.setBackgroundResource(R.drawable.shape_download_circle);
                    break;
                // Any other status shows the start label at full opacity and leaves waveView
                // visibility and the background unchanged.
                default: {
                    mCleanCacheBtn.setAlpha(1f);
                    tvCacheState.setText(R.string.cache_start);
                    cacheAnimview.setState(CacheAnimView.STATE_UNSTART);

                    break;
                }
            }
        }
    }

    private boolean checkFileIsDownload(PlayShowListItemEntity data) {
        // Asks FilmCacheUtil about the cache by ticketNo.
        return FilmCacheUtil.getInstance().isCacheComplete(data.ticketNo);
    }

    /**
     * 取消所有的计时
     */
    public void cancelAllTimers() {
        // The field is not cleared after cancel, and timers tracked only on other holders are not
        // reached.
        if (countDownTimer == null) {
            return;
        }
        countDownTimer.cancel();
    }

    private String stringFormat(long value) {
        // Zero-pads to at least two digits: 7 gives "07", while 123 stays "123".
        final String strFormat = "%02d";
        return String.format(strFormat, value);
    }

    /**
     * 设置倒计时
     */
    private void setCountDownView(VideoHallTimerHolder helper, PlayShowListItemEntity data, long downTimenterval) {
        // activeCountdown is in seconds and downTimenterval in milliseconds: 90 and 30000 give
        // 60000 ms left. The holder's old timer is cancelled first so a recycled holder never runs
        // two timers writing the same views.
        long leftTime = data.activeCountdown * 1000l - downTimenterval;
        if (helper.countDownTimer != null) {
            helper.countDownTimer.cancel();
        }
        if (leftTime > 0) {
            // Ticks once per second until leftTime runs out.
            helper.countDownTimer = new CountDownTimer(leftTime, 1000l) {
                public void onTick(long millisUntilFinished) {
                    // Rounds to the nearest second, so 59600 ms reads as 60 seconds.
                    long restSecond = Math.round(millisUntilFinished / 1000.0);
                    if (restSecond <= 0) {
                        helper.mTimerDayView.setText(stringFormat(0));
                        helper.mTimerHourView.setText(stringFormat(0));
                        helper.mTimerMinuteView.setText(stringFormat(0));
                        helper.mTimerSecondView.setText(stringFormat(0));
                    } else {
                        // Splits the seconds into days, hours, minutes and seconds: 90061 shows
                        // 01, 01, 01, 01.
                        final long day = restSecond / 86400L;
                        restSecond = restSecond - day * 86400L;
                        final long hour = restSecond / 3600L;
                        restSecond = restSecond - (3600L * hour);
                        final long minute = restSecond / 60L;
                        final long second = restSecond - (60L * minute);
                        helper.mTimerDayView.setText(stringFormat(day));
                        helper.mTimerHourView.setText(stringFormat(hour));
                        helper.mTimerMinuteView.setText(stringFormat(minute));
                        helper.mTimerSecondView.setText(stringFormat(second));
                    }
                }

                // Zeros the display, then posts the adapter position so the list can rebind this
                // item.
                public void onFinish() {
                    helper.mTimerDayView.setText(stringFormat(0));
                    helper.mTimerHourView.setText(stringFormat(0));
                    helper.mTimerMinuteView.setText(stringFormat(0));
                    helper.mTimerSecondView.setText(stringFormat(0));
                    // 倒计时结束，通知列表刷新该位置
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.COUNT_DOWN_TIME_CHANG_LIST, helper.getAdapterPosition()));
                }
            }.start();
            // The field is updated only when the holder has a timer container, whose hash is
            // logged.
            if (helper.mTimerContainerView != null) {
                countDownTimer = helper.countDownTimer;
                Log.i("VideoHallCardBottomView", helper.mTimerContainerView.hashCode() + "");
            }
        } else {
            // When no time is left, no timer starts and zeros are shown; any old timer was already
            // cancelled above.
            helper.mTimerDayView.setText(stringFormat(0));
            helper.mTimerHourView.setText(stringFormat(0));
            helper.mTimerMinuteView.setText(stringFormat(0));
            helper.mTimerSecondView.setText(stringFormat(0));
        }
    }

}
