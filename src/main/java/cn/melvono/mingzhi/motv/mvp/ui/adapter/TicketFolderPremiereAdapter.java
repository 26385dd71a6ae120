/*
 * Binds a list of PlayShowListItemEntity tickets into five card layouts, chosen per item from its
 * status and ticketType, and fills each card through a binder for that layout. The binders share
 * helpers for registering clicks and for the swipe menu, clear-cache, give-ticket and finish-play
 * controls. A caller stores the data-fetch time with setGetTime, so each binder can pass the
 * milliseconds elapsed since then to the card's bottom view. startTime repaints matching items
 * once on the UI thread. cancelAllTimers stops the timers of the bottom views collected by the
 * layout 2 and 3 binders.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.widget.SwipeMenuLayout;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.videohall.mvp.ui.adapter.VideoHallTimerHolder;
import com.pribenix.videohall.widget.VideoHallCardBottomView;
import com.pribenix.videohall.widget.filmkol.VideoHallCardHigherMiddleView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TicketFolderPremiereAdapter extends BaseQuickAdapter<PlayShowListItemEntity, VideoHallTimerHolder> {

    /**
     * Bottom views gathered by setZCData and setSYLData, so that cancelAllTimers can reach their
     * timers later; the binders check for duplicates before adding, because recycled holders hand
     * back the same view.
     */
    private List<VideoHallCardBottomView> videoHallCardBottomViews = new ArrayList<>();

    /**
     * Fetch time in milliseconds set through setGetTime; it starts at 0, and the binders subtract
     * it from the current time.
     */
    public long requestTiem;

    public void setGetTime(long time){
        requestTiem = time;
    }

    /**
     * Does nothing when data is null or empty or there is no context; otherwise it rescans the
     * list once, right away, and needs the adapter's context to be an Activity because of the cast
     * below.
     */
    public void startTime(List<PlayShowListItemEntity> data) {
        if (data != null && data.size() > 0&&mContext!=null) {
            final List<PlayShowListItemEntity> finalData = data;

            //定时器默认执行一次
            final Timer timer = new Timer();
            // A delay of 0 runs the task at once on the Timer's own thread, so the UI work has to
            // be posted back through runOnUiThread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling at the start of the first run ends the Timer's thread, so the
                    // task runs just once.
                    timer.cancel();
                    if (mContext!=null) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Positions come from the list passed in, so they only match
                                // adapter rows when that list is the one the adapter shows.
                                for (int i = 0; i < finalData.size(); i++) {
                                    PlayShowListItemEntity entity = finalData.get(i);
                                    //重新请求到数据 待播倒计时0且不是放映中的刷新一下普场
                                    if (entity.activeStatus == 2 && entity.status != 3) {
                                        TicketFolderPremiereAdapter.this.notifyItemChanged(i);
                                    }

                                }
                            }
                        });
                    }
                }
            }, 0);
        }
    }


    public TicketFolderPremiereAdapter(List<PlayShowListItemEntity> data) {
        super(data);
        // Keys are the view types returned by getItemType; each maps to its own layout, and
        // convert dispatches on the same five keys.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(0, R.layout.video_hall_item_dr);
        sparseIntArray.put(1, R.layout.video_hall_item_yc);
        sparseIntArray.put(2, R.layout.video_hall_item_zc);
        sparseIntArray.put(3, R.layout.video_hall_item_syl);
        sparseIntArray.put(4, R.layout.video_hall_item_unable);

        setMultiTypeDelegate(new MultiTypeDelegate<PlayShowListItemEntity>(sparseIntArray) {
            @Override
            protected int getItemType(PlayShowListItemEntity item) {
                // Status 6, 4 or 2 (the same set isTicketCompeleted tests) wins over ticketType.
                // Otherwise types 3, 1 and 4 fall back to type 0 once isEndEcho is true. For
                // example, ticketType 1 with activePlayStatus 10 gets type 0, and with
                // activePlayStatus 1 it gets type 2.
                if (item.status == 6
                        || item.status == 4
                        || item.status == 2
                ) {
                    //已失效  已退票  已被赠送  已使用  不可播
                    item.setVideoHallShowType(4);
                } else {
                    if (item.ticketType == 0) {
                        //单场票
                        item.setVideoHallShowType(0);
                    } else if (item.ticketType == 3 && !isEndEcho(item)) {
                        //招待场
                        item.setVideoHallShowType(3);
                    } else if (item.ticketType == 1 && !isEndEcho(item)) {
                        //首映场
                        item.setVideoHallShowType(2);
                    } else if (item.ticketType == 2) {
                        //约电影
                        item.setVideoHallShowType(1);
                    } else if (item.ticketType == 4 && !isEndEcho(item)) {
                        // ticketType 4 shares layout 2 with ticketType 1; setZCData then picks the
                        // tag image by ticketType.
                        item.setVideoHallShowType(2);
                    } else {
                        //默认单场票
                        item.setVideoHallShowType(0);
                    }
                }
                // The type is also written onto the item, so the entity records the layout it was
                // last bound with.
                return item.videoHallShowType;
            }
        });
    }

    @Override
    protected void convert(final VideoHallTimerHolder helper, final PlayShowListItemEntity data) {
        if (helper == null || data == null) {
            return;
        }

        // Every value getItemType returns has a case here; any other view type would leave the
        // card unbound.
        switch (helper.getItemViewType()) {
            case 0:
                setDRData(helper, data);
                break;
            case 1:
                setYCData(helper, data);
                break;
            case 2:
                setZCData(helper, data);
                break;
            case 3:
                setSYLData(helper, data);
                break;
            case 4:
                setFinishData(helper, data);
                break;
        }
    }

    /**
     * Binds layout 0, which is used for ticketType 0, for unknown ticket types and for ended
     * screenings of types 1, 3 and 4.
     */
    private void setDRData(VideoHallTimerHolder helper, PlayShowListItemEntity data) {
        if (data == null) {
            return;
        }
        ImageView iv_video_tag = helper.getView(R.id.iv_video_tag);
        ImageView iv_film_post = helper.getView(R.id.iv_film_post);
        VideoHallCardHigherMiddleView view_card_higher_middle = helper.getView(R.id.view_card_higher_middle);

        LinearLayout ll_given_btn = helper.getView(R.id.ll_given_btn);
        TextView tv_btn_clean_cache = helper.getView(R.id.tv_btn_clean_cache);
        SwipeMenuLayout mSwipeMenuLayout = helper.getView(R.id.sil_container);
        TextView tv_btn_finish_play = helper.getView(R.id.tv_btn_finish_play);
        LinearLayout llBtnFinishPlay = helper.getView(R.id.ll_btn_finish_play);
        LinearLayout llCleanCache = helper.getView(R.id.ll_clean_cache);
        VideoHallCardBottomView videoHallCardBottomView = helper.getView(R.id.premiere_card_bottom_view);
        // The click helpers only register child IDs on the holder; the handler that receives the
        // clicks is attached outside this adapter.
        sentTicketClick(helper);
        sideMenuClick(helper);
        cacheClick(helper);
        playClick(helper);
        // Elapsed time since the fetch, not a remaining time. For example, requestTiem 10,000 and
        // current time 13,500 give 3,500, while an activeCountdown of 0 or less gives 0.
        long residueActiveCountTime = data.activeCountdown > 0 ? System.currentTimeMillis() - requestTiem : 0;
        videoHallCardBottomView.updateView(data, helper, residueActiveCountTime, tv_btn_clean_cache);
        view_card_higher_middle.updateView(data);
        setVideTag(data.ticketType, iv_video_tag);
        ImageLoadProxy.into(mContext, data.filmPosterUrl, mContext.getResources().getDrawable(R.drawable.ic_syl_post_cover), iv_film_post);
        controlSwipeMenuLayoutUI(data, mSwipeMenuLayout);
        controlCleanCacheBtn(data, llCleanCache, tv_btn_clean_cache);
        // Gets the finish-play layout, so that when availableNum is 0 or less the give button is
        // swapped for finish-play.
        controlGivenBtnUI(data, ll_given_btn, llBtnFinishPlay);
        controlBtnFinishPlay(data, tv_btn_finish_play);
    }

    /**
     * Binds layout 1, used only for ticketType 2; this layout has friend, avatar and theme views
     * but no give-ticket control.
     */
    private void setYCData(VideoHallTimerHolder helper, PlayShowListItemEntity data) {
        if (data == null) {
            return;
        }

        ImageView iv_film_post = helper.getView(R.id.iv_film_post);
        VideoHallCardHigherMiddleView view_card_higher_middle = helper.getView(R.id.view_card_higher_middle);
        CircleImageView iv_user_avatar = helper.getView(R.id.iv_user_avatar);
        ImageView ivInvite = helper.getView(R.id.iv_invite);
        helper.addOnClickListener(R.id.iv_invite);
        TextView tvFriendName = helper.getView(R.id.tv_friend_name);
        helper.addOnClickListener(R.id.tv_friend_name);
        TextView tvTheme = helper.getView(R.id.tv_theme);
        ImageView ivFriendLogo = (ImageView) helper.getView(R.id.iv_friend_logo);
        TextView tv_btn_clean_cache = helper.getView(R.id.tv_btn_clean_cache);
        SwipeMenuLayout mSwipeMenuLayout = helper.getView(R.id.sil_container);
        TextView tv_btn_finish_play = helper.getView(R.id.tv_btn_finish_play);
        LinearLayout llCleanCache = helper.getView(R.id.ll_clean_cache);
        VideoHallCardBottomView videoHallCardBottomView = helper.getView(R.id.premiere_card_bottom_view);
        sentTicketClick(helper);
        sideMenuClick(helper);
        cacheClick(helper);
        playClick(helper);

        // Appoint status 0 shows the invite icon and label with normal weight; any other value
        // shows the friend's avatar, logo and nickname in bold.
        if (data.getAppointStatus() == 0) {
            ivInvite.setVisibility(View.VISIBLE);
            iv_user_avatar.setVisibility(View.GONE);
            tvFriendName.setText(mContext.getResources().getString(R.string.ticket_invite));
            ivInvite.setContentDescription(mContext.getResources().getString(R.string.ticket_invite));
            tvFriendName.setContentDescription(mContext.getResources().getString(R.string.ticket_invite));
            tvFriendName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ivFriendLogo.setVisibility(View.GONE);
        } else {
            ivInvite.setVisibility(View.GONE);
            iv_user_avatar.setVisibility(View.VISIBLE);
            tvFriendName.setText(data.getFriendNickName());
            tvFriendName.setContentDescription(data.getFriendNickName());
            tvFriendName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ivFriendLogo.setVisibility(View.VISIBLE);
        }

        // The avatar is loaded only when a friend image URL is present; with none, the view keeps
        // whatever image it already holds.
        if (!TextUtils.isEmpty(data.getFriendImage())) {
            ImageLoadProxy.into(mContext, data.getFriendImage(), false,
                    mContext.getResources().getDrawable(R.drawable.ic_def_head), iv_user_avatar);
        }
        tvTheme.setText(data.getSubject());
        // INVISIBLE rather than GONE keeps the name's space in the layout when activePlayStatus is
        // 4.
        if (data.activePlayStatus == 4) {
            tvFriendName.setVisibility(View.INVISIBLE);
        } else {
            tvFriendName.setVisibility(View.VISIBLE);
        }

        long residueActiveCountTime = data.activeCountdown > 0 ? System.currentTimeMillis() - requestTiem : 0;

        videoHallCardBottomView.updateView(data, helper, residueActiveCountTime, tv_btn_clean_cache);
        view_card_higher_middle.updateView(data);
        ImageLoadProxy.into(mContext, data.filmPosterUrl, mContext.getResources().getDrawable(R.drawable.ic_syl_post_cover), iv_film_post);
        controlSwipeMenuLayoutUI(data, mSwipeMenuLayout);
        controlCleanCacheBtn(data, llCleanCache, tv_btn_clean_cache);
        controlBtnFinishPlay(data, tv_btn_finish_play);
    }

    /**
     * Binds layout 2, which getItemType gives only to ticketType 1 or 4 that has not ended, so one
     * of the two tag branches below always applies.
     */
    private void setZCData(VideoHallTimerHolder helper, PlayShowListItemEntity data) {
        if (data == null) {
            return;
        }

        ImageView iv_video_tag = helper.getView(R.id.iv_video_tag);
        ImageView iv_film_post = helper.getView(R.id.iv_film_post);
        TextView tvFilmSubject = helper.getView(R.id.tv_film_subject);
        TextView tvFilmName = helper.getView(R.id.tv_film_name);
        TextView tvGuestsName = helper.getView(R.id.tv_guests_name);
        TextView tvEntranceTime = helper.getView(R.id.tv_entrance_time);
        TextView tvTicketNum = helper.getView(R.id.tv_ticket_num);
        LinearLayout ll_given_btn = helper.getView(R.id.ll_given_btn);
        VideoHallCardBottomView videoHallCardBottomView = helper.getView(R.id.premiere_card_bottom_view);
        // This view is recorded so cancelAllTimers can stop it; the layout 0 and 1 binders do not
        // record theirs.
        if (!videoHallCardBottomViews.contains(videoHallCardBottomView)) {
            videoHallCardBottomViews.add(videoHallCardBottomView);
        }
        sentTicketClick(helper);
        playClick(helper);

        long residueActiveCountTime = 0;
        if (4 == data.ticketType) {
            iv_video_tag.setImageResource(R.drawable.ticket_tag_preproshow);
        } else if (1 == data.ticketType) {
            iv_video_tag.setImageResource(R.drawable.ticket_tag_proshow);
        }
        if (data.activeCountdown > 0) {
            residueActiveCountTime = System.currentTimeMillis() - requestTiem;
        }
        tvFilmSubject.setText(data.getSubject());
        tvFilmName.setText(data.getFilmName());
        tvGuestsName.setText(data.getUserName());
        tvEntranceTime.setText(data.getActiveStartTime());
        tvTicketNum.setText(data.getTotal() + "张票");

        // This updateView overload takes no clear-cache button, because this layout does not bind
        // one.
        videoHallCardBottomView.updateView(data, helper, residueActiveCountTime);
        ImageLoadProxy.into(mContext, data.filmPosterUrl, mContext.getResources().getDrawable(R.drawable.ic_syl_post_cover), iv_film_post);
        // Passes null for the finish-play layout, so when availableNum runs out the give button is
        // only hidden.
        controlGivenBtnUI(data, ll_given_btn, null);
    }

    /**
     * Binds layout 3, which getItemType gives only to ticketType 3 that has not ended; it matches
     * setZCData except that it sets no tag image.
     */
    private void setSYLData(VideoHallTimerHolder helper, PlayShowListItemEntity data) {
        if (data == null) {
            return;
        }

        ImageView iv_film_post = helper.getView(R.id.iv_film_post);
        TextView tvFilmSubject = helper.getView(R.id.tv_film_subject);
        TextView tvFilmName = helper.getView(R.id.tv_film_name);
        TextView tvGuestsName = helper.getView(R.id.tv_guests_name);
        TextView tvEntranceTime = helper.getView(R.id.tv_entrance_time);
        TextView tvTicketNum = helper.getView(R.id.tv_ticket_num);
        LinearLayout ll_given_btn = helper.getView(R.id.ll_given_btn);
        VideoHallCardBottomView videoHallCardBottomView = helper.getView(R.id.premiere_card_bottom_view);
        if (!videoHallCardBottomViews.contains(videoHallCardBottomView)) {
            videoHallCardBottomViews.add(videoHallCardBottomView);
        }
        sentTicketClick(helper);
        playClick(helper);

        long residueActiveCountTime = 0;
        if (data.activeCountdown > 0) {
            residueActiveCountTime = System.currentTimeMillis() - requestTiem;
        }
        tvFilmSubject.setText(data.getSubject());
        tvFilmName.setText(data.getFilmName());
        tvGuestsName.setText(data.getUserName());
        tvEntranceTime.setText(data.getActiveStartTime());
        tvTicketNum.setText(data.getTotal() + "张票");
        videoHallCardBottomView.updateView(data, helper, residueActiveCountTime);
        ImageLoadProxy.into(mContext, data.filmPosterUrl, mContext.getResources().getDrawable(R.drawable.ic_syl_post_cover), iv_film_post);
        controlGivenBtnUI(data, ll_given_btn, null);
    }

    /**
     * Binds layout 4, which getItemType gives to statuses 6, 4 and 2; the card shows a status
     * stamp and the swipe menu, with no play or give controls.
     */
    private void setFinishData(VideoHallTimerHolder helper, PlayShowListItemEntity data) {
        if (data == null) {
            return;
        }

        VideoHallCardHigherMiddleView view_card_higher_middle = helper.getView(R.id.view_card_higher_middle);
        ImageView iv_video_tag = helper.getView(R.id.iv_video_tag);
        ImageView iv_film_status = helper.getView(R.id.iv_film_status);
        TextView tv_btn_clean_cache = helper.getView(R.id.tv_btn_clean_cache);
        SwipeMenuLayout mSwipeMenuLayout = helper.getView(R.id.sil_container);
        LinearLayout llBtnFinishPlay = helper.getView(R.id.ll_btn_finish_play);
        LinearLayout llCleanCache = helper.getView(R.id.ll_clean_cache);
        // Finish-play is always hidden on this layout, since controlGivenBtnUI, which could reveal
        // it, is never called here.
        llBtnFinishPlay.setVisibility(View.GONE);
        sideMenuClick(helper);
        view_card_higher_middle.updateView(data);
        controlSwipeMenuLayoutUI(data, mSwipeMenuLayout);
        controlCleanCacheBtn(data, llCleanCache, tv_btn_clean_cache);
        setVideTag(data.ticketType, iv_video_tag);

        iv_film_status.setVisibility(View.VISIBLE);
        // Each of the three statuses has its own stamp image; any other status hides the stamp.
        if (data.status == 6) {
            iv_film_status.setImageResource(R.drawable.img_expired);
        } else if (data.status == 4) {
            iv_film_status.setImageResource(R.drawable.img_sent);
        } else if (data.status == 2) {
            iv_film_status.setImageResource(R.drawable.img_used);
        } else {
            iv_film_status.setVisibility(View.GONE);
        }
    }

    private void cacheClick(VideoHallTimerHolder helper) {
        helper.addOnClickListener(R.id.ll_cache_content_view);
    }

    /**
     * All three IDs share one click path, so tapping the play icon, the play area or the started
     * hint raises the same kind of event.
     */
    private void playClick(VideoHallTimerHolder helper) {
        //播放按钮  播放侧边栏  放映中文字
        helper.addOnClickListener(R.id.tv_film_started_hint);
        helper.addOnClickListener(R.id.iv_video_play_click);
        helper.addOnClickListener(R.id.ll_video_hall_play_view);
    }


    private void sideMenuClick(VideoHallTimerHolder helper) {
        helper.addOnClickListener(R.id.tv_btn_clean_cache);
        helper.addOnClickListener(R.id.tv_btn_finish_play);
    }

    private void sentTicketClick(VideoHallTimerHolder helper) {
        helper.addOnClickListener(R.id.ll_given_btn);
    }

    /**
     * Maps ticketType 3, 1, 2, 0 and 4 to tag images; any other value leaves the image the view
     * already had.
     */
    private void setVideTag(int ticketType, ImageView iv_video_tag) {
        if (ticketType == 3) {//3招待场  1首映场  2约电影  0单场票
            iv_video_tag.setImageResource(R.drawable.ticket_tag_galashow);
        } else if (ticketType == 1) {
            iv_video_tag.setImageResource(R.drawable.ticket_tag_proshow);
        } else if (ticketType == 2) {
            iv_video_tag.setImageResource(R.drawable.ticket_tag_date);
        } else if (ticketType == 0) {
            iv_video_tag.setImageResource(R.drawable.ticket_tag_single);
        } else if (ticketType == 4) {
            iv_video_tag.setImageResource(R.drawable.ticket_tag_preproshow);
        }
    }

    /**
     * For ticketType 2 not at activePlayStatus 4, the text depends on ticketNo: "退出约场" when it is
     * empty and "解散场次" when it is set, both with no icon. Every other case shows the end-play icon
     * on the left.
     */
    public void controlBtnFinishPlay(PlayShowListItemEntity item, TextView tvBtnFinish) {
        //结束放映
        if (item.getTicketType() == 2 && item.activePlayStatus != 4) {

            if (TextUtils.isEmpty(item.ticketNo)) {
                tvBtnFinish.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null);
                tvBtnFinish.setText("退出约场");
            } else {
                tvBtnFinish.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null);
                tvBtnFinish.setText("解散场次");
            }

        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_endplaying);
            tvBtnFinish.setCompoundDrawablesWithIntrinsicBounds(
                    drawable, null, null, null);
            tvBtnFinish.setText("结束放映");
        }
    }

    /**
     * Swipe starts enabled on every bind, because holders are recycled, and each rule below can
     * only turn it off.
     */
    private void controlSwipeMenuLayoutUI(PlayShowListItemEntity item, SwipeMenuLayout
            mSwipeMenuLayout) {
        mSwipeMenuLayout.setSwipeEnable(true);

        // For status 6, 4 or 2, only status 4 locks the swipe; the checks in the else branch are
        // skipped.
        if (isTicketCompeleted(item)) {
            if (item.status == 4) {
                mSwipeMenuLayout.setSwipeEnable(false);
            }
        } else {
            if (item.status == 3) {
                mSwipeMenuLayout.setSwipeEnable(false);
            }

            if (item.filmStatus == 2) {//下架
                mSwipeMenuLayout.setSwipeEnable(false);
            }

            //招待场、首映场 结束放映可见  放映中侧滑栏隐藏
            if ((item.getTicketType() == 3
                    || item.getTicketType() == 1
                    || item.getTicketType() == 4
            ) && item.activePlayStatus != 4) {
                mSwipeMenuLayout.setSwipeEnable(false);
            }

            //约电影 待确认 待约地 预约中 待播 放映中侧滑栏隐藏
            if (2 == item.ticketType) {
                // For ticketType 2, only activePlayStatus 0, 4 or 10 keeps swipe on; for example,
                // status 1 locks it.
                if (item.activePlayStatus != 0 && item.activePlayStatus != 4 && item.activePlayStatus != 10) {
                    mSwipeMenuLayout.setSwipeEnable(false);
                }
            }
        }
    }

    /**
     * 管理离线缓存
     */
    private void controlCleanCacheBtn(PlayShowListItemEntity mPmsLocalPlayShowListItemEntity, LinearLayout mBtnCleanCache, TextView mCleanCacheBtn) {
        // Visibility is reset on every bind, so a container hidden for an earlier item shows
        // again.
        mBtnCleanCache.setVisibility(View.VISIBLE);
        // For status 6, 4 or 2, the button becomes a delete action and is made fully opaque and
        // clickable; otherwise it clears the cache.
        if (isTicketCompeleted(mPmsLocalPlayShowListItemEntity)) {
            mCleanCacheBtn.setText(ArmsUtils.getString(mContext, R.string.ticket_delete));
            mCleanCacheBtn.setAlpha(1f);
            mCleanCacheBtn.setClickable(true);
        } else {
            mCleanCacheBtn.setText(ArmsUtils.getString(mContext, R.string.ticket_delete_cache));
            // A ticketType 2 ticket at activePlayStatus 0 gets no clear-cache entry at all.
            if (mPmsLocalPlayShowListItemEntity.getTicketType() == 2
                    && mPmsLocalPlayShowListItemEntity.getActivePlayStatus() == 0) {
                mBtnCleanCache.setVisibility(View.GONE);
            }
        }

    }


    /**
     * 处理赠送按钮UI
     */
    private void controlGivenBtnUI(PlayShowListItemEntity mPmsLocalPlayShowListItemEntity, LinearLayout mGivenBtn, LinearLayout
            tvBtnFinishPlay) {
        // Starts visible, and each later rule can only hide it, so any one match hides the button.
        // For example, ticketType 3 with activePlayStatus 10, status 1, scheduleCode 0 and
        // availableNum 2 stays visible, while the same ticket with availableNum 0 is hidden.
        mGivenBtn.setVisibility(View.VISIBLE);
        //结束放映时不显示赠送按钮（招待场、首映场除外）
        if ((this.isEndEcho(mPmsLocalPlayShowListItemEntity))
                && 3 != mPmsLocalPlayShowListItemEntity.ticketType
                && 1 != mPmsLocalPlayShowListItemEntity.ticketType
                && 4 != mPmsLocalPlayShowListItemEntity.ticketType) {
            mGivenBtn.setVisibility(View.GONE);
        }

        if (8 == mPmsLocalPlayShowListItemEntity.ticketType) {
            mGivenBtn.setVisibility(View.GONE);
        }

        //产品间场次  去除赠送按钮
        if (4 == mPmsLocalPlayShowListItemEntity.getScheduleCode()) {
            mGivenBtn.setVisibility(View.GONE);
        }

        //约场，  待确认  待约地  预约中  待播  永不显示赠送按钮
        if (2 == mPmsLocalPlayShowListItemEntity.ticketType) {
            mGivenBtn.setVisibility(View.GONE);
        }

        if (isTicketCompeleted(mPmsLocalPlayShowListItemEntity)) {
            mGivenBtn.setVisibility(View.GONE);
        }

        //电影已下线 不显示赠送按钮
        if (mPmsLocalPlayShowListItemEntity.status == 3) {
            mGivenBtn.setVisibility(View.GONE);
        }

        //可播为0时隐藏赠送按钮，显示结束放映
        if (mPmsLocalPlayShowListItemEntity.availableNum <= 0) {
            // This is the only rule that also changes the finish-play layout, and only when a
            // caller passed one in; it is shown, never hidden, here.
            mGivenBtn.setVisibility(View.GONE);
            if (tvBtnFinishPlay != null) {
                tvBtnFinishPlay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 结束所有定时器
     */
    public void cancelAllTimers() {
        // Stops the timers only of bottom views recorded by the layout 2 and 3 binders.
        if (videoHallCardBottomViews != null && videoHallCardBottomViews.size() > 0) {
            for (VideoHallCardBottomView view : videoHallCardBottomViews) {
                view.cancelAllTimers();
            }
        }
    }


    /**
     * 票已失效、已赠送或已使用
     */
    public static boolean isTicketCompeleted(PlayShowListItemEntity data) {
        // True for status 6, 4 or 2, the same set that sends an item to layout 4; any other status
        // gives false.
        if (data.status == 6)
            return true;

        if (data.status == 4)
            return true;

        if (data.status == 2)
            return true;

        return false;
    }

    /**
     * ActivePlayStatus 4 or 10 counts as ended. This moves ticketTypes 1, 3 and 4 to layout 0 and
     * lets the give rule hide the button for types outside 1, 3 and 4.
     */
    private boolean isEndEcho(PlayShowListItemEntity item) {
        return item.activePlayStatus == 4 || item.activePlayStatus == 10;
    }
}
