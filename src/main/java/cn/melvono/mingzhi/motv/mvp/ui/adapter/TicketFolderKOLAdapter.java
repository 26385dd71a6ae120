/*
 * Shows a list of play-show ticket cards in a RecyclerView and picks one of five layouts for each
 * item from its status and ticketType. The chosen view type is written back onto the entity, and
 * convert then hands the row to a binder for that layout. Each binder fills its views, registers
 * child click ids and calls shared control helpers that toggle the swipe menu, the clean-cache
 * button, the give button and the finish button. requestTiem, set through setGetTime, is
 * subtracted from the current time to give countdown bottom views an elapsed offset. Bottom views
 * of the premiere and gala layouts are collected so cancelAllTimers can stop their timers
 * together.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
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

/**
 * Rows use VideoHallTimerHolder as the holder type; BaseQuickAdapter calls convert for each bind,
 * after the multi-type delegate set in the constructor has chosen the layout.
 */
public class TicketFolderKOLAdapter extends BaseQuickAdapter<PlayShowListItemEntity, VideoHallTimerHolder> {

    /**
     * Only setZCData and setSYLData add to this list, and the contains check keeps each view once
     * even though recycled holders bind many times; shown code only adds entries and never removes
     * them.
     */
    private List<VideoHallCardBottomView> videoHallCardBottomViews = new ArrayList<>();
    /**
     * Millisecond timestamp that elapsed countdown time is measured from; if it is never set it
     * stays 0, so the offset becomes the full current epoch time.
     */
    public long requestTiem;

    /**
     * Set this before rows with activeCountdown > 0 bind; their offset is read from requestTiem
     * during each bind.
     */
    public void setGetTime(long time) {
        requestTiem = time;
    }

    /**
     * Schedules a one-shot task with zero delay, then switches to the UI thread and asks matching
     * rows to rebind. Positions are indexes into the given list, so it must be in the same order
     * as the adapter's rows.
     */
    public void startTime(final List<PlayShowListItemEntity> data) {
        // Nothing is scheduled for a null or empty list or a null context.
        if (data != null && data.size() > 0 && mContext != null) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling inside the task lets the Timer's thread end after this single
                    // run.
                    timer.cancel();
                    if (mContext != null) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int position = 0; position < data.size(); position++) {
                                    PlayShowListItemEntity showInfoVO = data.get(position);
                                    // Only rows with activeStatus 2 whose status is not 3 are
                                    // refreshed; for example, a row with activeStatus 2 and status
                                    // 3 is skipped.
                                    if (showInfoVO.activeStatus == 2 && showInfoVO.status != 3) {
                                        notifyItemChanged(position);
                                    }
                                }
                            }
                        });

                    }
                }
            }, 0L);
        }
    }

    /**
     * The keys in this map are the view types that getItemType returns and convert switches on;
     * each maps to one layout resource.
     */
    public TicketFolderKOLAdapter(List<PlayShowListItemEntity> data) {
        super(data);
        SparseIntArray types = new SparseIntArray();
        types.put(0, R.layout.video_hall_item_dr);//单片票
        types.put(1, R.layout.video_hall_item_yc);//约场票
        types.put(2, R.layout.video_hall_item_zc);//首映票
        types.put(3, R.layout.video_hall_item_syl);//共赏票
        types.put(4, R.layout.video_hall_item_unable);//已完成
        // getItemType runs for each item and also stores the result on the entity through
        // setVideoHallShowType, so videoHallShowType always holds the last chosen layout.
        setMultiTypeDelegate(new MultiTypeDelegate<PlayShowListItemEntity>(types) {
            @Override
            protected int getItemType(PlayShowListItemEntity entity) {
                // Statuses 6, 4 and 2 win over ticketType: any such item uses the finished layout
                // 4. These are the same statuses isTicketCompeleted checks.
                if (entity.status == 6 || entity.status == 4 || entity.status == 2) {
                    entity.setVideoHallShowType(4);
                } else {
                    if (entity.ticketType == 0) {//单片票
                        entity.setVideoHallShowType(0);
                    } else if (entity.ticketType == 3 && !isEndEcho(entity)) {//共赏票 加场次判断
                        entity.setVideoHallShowType(3);
                    } else if (entity.ticketType == 1 && !isEndEcho(entity)) {//首映票
                        entity.setVideoHallShowType(2);
                    } else if (entity.ticketType == 2) {//约场票
                        // Type 2 is not checked with isEndEcho, so it always gets layout 1 while
                        // it is not completed.
                        entity.setVideoHallShowType(1);
                    } else if (entity.ticketType == 4 && !isEndEcho(entity)) {//提前首映票
                        entity.setVideoHallShowType(2);
                    } else {
                        // Unknown ticketType values, and ended types 1, 3 and 4, fall back to the
                        // single-ticket layout 0.
                        entity.setVideoHallShowType(0);
                    }
                }
                return entity.videoHallShowType;
            }
        });
    }

    @Override
    protected void convert(final VideoHallTimerHolder helper, PlayShowListItemEntity data) {
        if (helper != null && data != null) {
            // View types outside 0 to 4 match no case, and the row is left unbound.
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
    }

    private boolean isEndEcho(PlayShowListItemEntity entity) {
        // Returns true for activePlayStatus 4 or 10. getItemType uses it to move ended gala,
        // premiere and early-premiere items to the single layout.
        return entity.activePlayStatus == 4 || entity.activePlayStatus == 10;
    }

    /**
     * 单片票
     *
     * @param helper
     * @param data
     */
    private void setDRData(VideoHallTimerHolder helper, final PlayShowListItemEntity data) {
        // Besides single tickets, this binder also receives ended ticketType 1, 3 and 4 items and
        // unknown types, so setVideTag picks the tag from the real ticketType.
        if (data != null) {
            final ImageView ivVideoTag = helper.getView(R.id.iv_video_tag);
            ImageView ivFilmPost = helper.getView(R.id.iv_film_post);
            VideoHallCardHigherMiddleView viewCardHigherMiddle = helper.getView(R.id.view_card_higher_middle);
            LinearLayout llGivenBtn = helper.getView(R.id.ll_given_btn);//赠票
            TextView tvBtnCleanCache = helper.getView(R.id.tv_btn_clean_cache);
            SwipeMenuLayout silContainer = helper.getView(R.id.sil_container);
            TextView tvBtnFinishPlay = helper.getView(R.id.tv_btn_finish_play);//解散场次
            LinearLayout llBtnFinishPlay = helper.getView(R.id.ll_btn_finish_play);//解散场次
            LinearLayout llCleanCache = helper.getView(R.id.ll_clean_cache);//清空缓存 default visiable
            VideoHallCardBottomView premiereCardBottomView = helper.getView(R.id.premiere_card_bottom_view);
            sentTicketClick(helper);
            sideMenuClick(helper);
            cacheClick(helper);
            playClick(helper);
            // The offset is 0 when there is no countdown. Otherwise it is the time since
            // requestTiem: with requestTiem 1000 and a bind at 4000, 3000 ms is passed.
            premiereCardBottomView.updateView(data, helper, data.activeCountdown > 0 ? System.currentTimeMillis() - requestTiem : 0,
                    tvBtnCleanCache);
            viewCardHigherMiddle.updateView(data);
            setVideTag(data.ticketType, ivVideoTag);
            ImageLoadProxy.into(mContext, data.filmPosterUrl, mContext.getResources().getDrawable(R.drawable.ic_syl_post_cover), ivFilmPost);
            // The swipe state, the clean-cache button and the give/finish buttons are all reset on
            // each bind, because recycled views keep the state from their previous item.
            controlSwipeMenuLayoutUI(data, silContainer);
            controlCleanCacheBtn(data, llCleanCache, tvBtnCleanCache);
            // Passing llBtnFinishPlay lets controlGivenBtnUI show the finish entry when no tickets
            // are available and hide it otherwise.
            controlGivenBtnUI(data, llGivenBtn, llBtnFinishPlay);
            controlBtnFinishPlay(data, tvBtnFinishPlay);
        }
    }

    /**
     * 约场票
     *
     * @param helper
     * @param data
     */

    private void setYCData(VideoHallTimerHolder helper, final PlayShowListItemEntity data) {
        // Date-ticket binder. It shows either an invite prompt or the accepted friend's details,
        // then applies the same bottom view, swipe and clean-cache rules as the single layout, but
        // no give-button rule.
        if (data != null) {
            ImageView ivFilmPost = helper.getView(R.id.iv_film_post);
            VideoHallCardHigherMiddleView viewCardHigherMiddle = helper.getView(R.id.view_card_higher_middle);
            CircleImageView ivUserAvatar = helper.getView(R.id.iv_user_avatar);
            ImageView ivInvite = helper.getView(R.id.iv_invite);
            helper.addOnClickListener(R.id.iv_invite);
            TextView tvFriendName = helper.getView(R.id.tv_friend_name);
            helper.addOnClickListener(R.id.tv_friend_name);
            TextView tvTheme = helper.getView(R.id.tv_theme);
            ImageView ivFriendLogo = helper.getView(R.id.iv_friend_logo);
            TextView tvBtnCleanCache = helper.getView(R.id.tv_btn_clean_cache);
            SwipeMenuLayout silContainer = helper.getView(R.id.sil_container);
            TextView tvBtnFinishPlay = helper.getView(R.id.tv_btn_finish_play);//解散场次
            LinearLayout llCleanCache = helper.getView(R.id.ll_clean_cache);//清空缓存 default visiable
            VideoHallCardBottomView premiereCardBottomView = helper.getView(R.id.premiere_card_bottom_view);
            sentTicketClick(helper);
            sideMenuClick(helper);
            cacheClick(helper);
            playClick(helper);
            // 是否同意邀约 0表示未接邀约，1表示接受邀约
            if (data.getAppointStatus() == 0) {
                // The invite prompt text is used as both the label and the content description for
                // accessibility.
                ivInvite.setVisibility(View.VISIBLE);
                ivUserAvatar.setVisibility(View.GONE);
                tvFriendName.setText(mContext.getResources().getString(R.string.ticket_invite));
                ivInvite.setContentDescription(mContext.getResources().getString(R.string.ticket_invite));
                tvFriendName.setContentDescription(mContext.getResources().getString(R.string.ticket_invite));
                tvFriendName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ivFriendLogo.setVisibility(View.GONE);
            } else {
                // Any non-zero appointStatus takes this branch. It shows the avatar, the friend's
                // nickname in bold and the friend logo.
                ivInvite.setVisibility(View.GONE);
                ivUserAvatar.setVisibility(View.VISIBLE);
                tvFriendName.setText(data.getFriendNickName());
                tvFriendName.setContentDescription(data.getFriendNickName());
                tvFriendName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ivFriendLogo.setVisibility(View.VISIBLE);
            }
            //有头像时加载好友头像
            if (!TextUtils.isEmpty(data.getFriendImage()))
                ImageLoadProxy.into(mContext, data.getFriendImage(), false, mContext.getResources().getDrawable(R.drawable.ic_def_head), ivUserAvatar);
            // The avatar is loaded only when an image URL exists, so a recycled avatar view can
            // keep an earlier image when the new item has none.
            tvTheme.setText(data.getSubject());
            // activePlayStatus 为 4 时隐藏好友名称
            if (data.activePlayStatus == 4) {
                // INVISIBLE keeps the name's space in the layout, so the rest of the card does not
                // shift.
                tvFriendName.setVisibility(View.INVISIBLE);
            } else {
                tvFriendName.setVisibility(View.VISIBLE);
            }
            // The offset is worked out the same way as in setDRData: 0 without a countdown, else
            // the milliseconds since requestTiem.
            premiereCardBottomView.updateView(data, helper, data.activeCountdown > 0 ? System.currentTimeMillis() - requestTiem : 0,
                    tvBtnCleanCache);

            viewCardHigherMiddle.updateView(data);
            // 加载电影海报
            ImageLoadProxy.into(mContext, data.filmPosterUrl, mContext.getResources().getDrawable(R.drawable.ic_syl_post_cover), ivFilmPost);
            controlSwipeMenuLayoutUI(data, silContainer);
            controlCleanCacheBtn(data, llCleanCache, tvBtnCleanCache);
            // Here the finish button text becomes 退出约场 or 解散场次 unless activePlayStatus is 4.
            controlBtnFinishPlay(data, tvBtnFinishPlay);//解散场次
        }
    }

    /**
     * 共赏票
     *
     * @param helper
     * @param data
     */
    private void setSYLData(VideoHallTimerHolder helper, PlayShowListItemEntity data) {
        // Gala-ticket binder. It sets plain text fields and a countdown bottom view, and it has no
        // swipe or clean-cache handling.
        if (data != null) {
            ImageView ivFilmPost = helper.getView(R.id.iv_film_post);
            TextView tvFilmSubject = helper.getView(R.id.tv_film_subject);
            TextView tvFilmName = helper.getView(R.id.tv_film_name);
            TextView tvGuestsName = helper.getView(R.id.tv_guests_name);
            TextView tvEntranceTime = helper.getView(R.id.tv_entrance_time);
            TextView tvTicketNum = helper.getView(R.id.tv_ticket_num);
            LinearLayout llGivenBtn = helper.getView(R.id.ll_given_btn);
            VideoHallCardBottomView premiereCardBottomView = helper.getView(R.id.premiere_card_bottom_view);
            // The bottom view is registered so that cancelAllTimers can later stop its timers.
            if (!videoHallCardBottomViews.contains(premiereCardBottomView)) {
                videoHallCardBottomViews.add(premiereCardBottomView);
            }
            sentTicketClick(helper);
            playClick(helper);
            // 0 when activeCountdown is not positive; otherwise the milliseconds since
            // requestTiem.
            long requestTime = data.activeCountdown > 0 ? System.currentTimeMillis() - requestTiem : 0;
            tvFilmSubject.setText(data.getSubject());
            tvFilmName.setText(data.getFilmName());
            tvGuestsName.setText(data.getUserName());
            tvEntranceTime.setText(data.getActiveStartTime());
            // The total is shown with the 张票 suffix; for example, a total of 5 displays 5张票.
            tvTicketNum.setText(data.getTotal() + "张票");
            // The three-argument updateView is used because this layout binds no clean-cache
            // button.
            premiereCardBottomView.updateView(data, helper, requestTime);
            ImageLoadProxy.into(mContext, data.filmPosterUrl, mContext.getResources().getDrawable(R.drawable.ic_syl_post_cover), ivFilmPost);
            // A null finish layout means only the give button's visibility is changed.
            controlGivenBtnUI(data, llGivenBtn, null);
        }
    }

    /**
     * 首映票
     *
     * @param helper
     * @param data
     */
    private void setZCData(VideoHallTimerHolder helper, PlayShowListItemEntity data) {
        // Premiere binder for both ticketType 1 and ticketType 4, which getItemType both map to
        // layout 2. The tag is chosen here instead of in setVideTag.
        if (data != null) {
            ImageView ivVideoTag = helper.getView(R.id.iv_video_tag);
            ImageView ivFilmPost = helper.getView(R.id.iv_film_post);
            TextView tvFilmSubject = helper.getView(R.id.tv_film_subject);
            TextView tvFilmName = helper.getView(R.id.tv_film_name);
            TextView tvGuestsName = helper.getView(R.id.tv_guests_name);
            TextView tvEntranceTime = helper.getView(R.id.tv_entrance_time);
            TextView tvTicketNum = helper.getView(R.id.tv_ticket_num);
            LinearLayout llGivenBtn = helper.getView(R.id.ll_given_btn);
            VideoHallCardBottomView premiereCardBottomView = helper.getView(R.id.premiere_card_bottom_view);
            // The bottom view is collected for cancelAllTimers, the same as in setSYLData.
            if (!videoHallCardBottomViews.contains(premiereCardBottomView)) {
                videoHallCardBottomViews.add(premiereCardBottomView);
            }
            sentTicketClick(helper);
            playClick(helper);
            // Other ticketType values leave the tag image unchanged; getItemType only sends types
            // 1 and 4 here.
            if (4 == data.ticketType) {
                ivVideoTag.setImageResource(R.drawable.ticket_tag_preproshow);
            } else if (1 == data.ticketType) {
                ivVideoTag.setImageResource(R.drawable.ticket_tag_proshow);
            }
            // The elapsed offset for the bottom view countdown: 0 without a countdown.
            long requestTime = data.activeCountdown > 0 ? System.currentTimeMillis() - requestTiem : 0;
            tvFilmSubject.setText(data.getSubject());
            tvFilmName.setText(data.getFilmName());
            tvGuestsName.setText(data.getUserName());
            tvEntranceTime.setText(data.getActiveStartTime());
            tvTicketNum.setText(data.getTotal() + "张票");
            premiereCardBottomView.updateView(data, helper, requestTime);
            ImageLoadProxy.into(mContext, data.filmPosterUrl, mContext.getResources().getDrawable(R.drawable.ic_syl_post_cover), ivFilmPost);
            // Only the give button is controlled, because no finish layout is passed.
            controlGivenBtnUI(data, llGivenBtn, null);

        }
    }

    /**
     * 已完成
     *
     * @param helper
     * @param data
     */
    private void setFinishData(VideoHallTimerHolder helper, PlayShowListItemEntity data) {
        // Binder for completed tickets (status 6, 4 or 2). It shows a status stamp and keeps only
        // the side menu's clean-cache action useful.
        if (data != null) {
            VideoHallCardHigherMiddleView viewCardHigherMiddle = helper.getView(R.id.view_card_higher_middle);
            ImageView ivVideoTag = helper.getView(R.id.iv_video_tag);
            ImageView ivFilmStatus = helper.getView(R.id.iv_film_status);
            TextView tvBtnCleanCache = helper.getView(R.id.tv_btn_clean_cache);
            SwipeMenuLayout silContainer = helper.getView(R.id.sil_container);
            LinearLayout llBtnFinishPlay = helper.getView(R.id.ll_btn_finish_play);
            LinearLayout llCleanCache = helper.getView(R.id.ll_clean_cache);//清空缓存 default visiable

            // The finish entry is always hidden for completed tickets.
            llBtnFinishPlay.setVisibility(View.GONE);
            sideMenuClick(helper);

            viewCardHigherMiddle.updateView(data);
            // Completed tickets keep swipe enabled except when status is 4.
            controlSwipeMenuLayoutUI(data, silContainer);
            controlCleanCacheBtn(data, llCleanCache, tvBtnCleanCache);
            setVideTag(data.ticketType, ivVideoTag);
            ivFilmStatus.setVisibility(View.VISIBLE);
            // Given getItemType, this layout only receives statuses 6, 4 and 2; the GONE branch
            // covers any other status.
            if (data.status == 6) {
                ivFilmStatus.setImageResource(R.drawable.img_expired); //设置过期图片
            } else if (data.status == 4) {
                ivFilmStatus.setImageResource(R.drawable.img_sent); //设置已转赠图片
            } else if (data.status == 2) {
                ivFilmStatus.setImageResource(R.drawable.img_used); //设置已使用图片
            } else {
                ivFilmStatus.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 缓存界面点击事件
     *
     * @param helper
     */
    private void cacheClick(VideoHallTimerHolder helper) {
        // The ids registered here are reported through the adapter's child-click listener. They
        // are added again on every bind, so a recycled holder keeps them.
        helper.addOnClickListener(R.id.ll_cache_content_view);
    }

    /**
     * 播放界面点击事件
     *
     * @param helper
     */
    private void playClick(VideoHallTimerHolder helper) {
        // Three separate views start playback, so each id is registered for the child-click
        // callback.
        helper.addOnClickListener(R.id.tv_film_started_hint);
        helper.addOnClickListener(R.id.iv_video_play_click);
        helper.addOnClickListener(R.id.ll_video_hall_play_view);
    }

    /**
     * 侧滑按钮点击事件（删除房票、解散场次）
     *
     * @param helper
     */
    private void sideMenuClick(VideoHallTimerHolder helper) {
        // These are the two swipe-menu actions: clean cache or delete the ticket, and finish or
        // leave the session.
        helper.addOnClickListener(R.id.tv_btn_clean_cache);
        helper.addOnClickListener(R.id.tv_btn_finish_play);
    }

    /**
     * 转赠按钮点击事件
     *
     * @param helper
     */
    private void sentTicketClick(VideoHallTimerHolder helper) {
        // The id is registered even when controlGivenBtnUI hides the button.
        helper.addOnClickListener(R.id.ll_given_btn);
    }

    /**
     * 设置标记
     *
     * @param ticketType
     * @param ivTag
     */
    private void setVideTag(int ticketType, ImageView ivTag) {
        // Maps ticketType to a tag image. Any other value leaves the image the view already had.
        if (ticketType == 3) {//共赏
            ivTag.setImageResource(R.drawable.ticket_tag_galashow);
        } else if (ticketType == 1) {//首映
            ivTag.setImageResource(R.drawable.ticket_tag_proshow);
        } else if (ticketType == 2) {//约场
            ivTag.setImageResource(R.drawable.ticket_tag_date);
        } else if (ticketType == 0) {//单片票
            ivTag.setImageResource(R.drawable.ticket_tag_single);
        } else if (ticketType == 4) {//提前首映
            ivTag.setImageResource(R.drawable.ticket_tag_preproshow);
        }
    }

    /**
     * 约场票且 activePlayStatus 不为 4 时：无 ticketNo 显示退出约场，有 ticketNo 显示解散场次；
     * 其余情况显示结束放映
     *
     * @param data
     * @param tvBtnFinishPlay
     */
    public void controlBtnFinishPlay(PlayShowListItemEntity data, TextView tvBtnFinishPlay) {
        // Only the date ticket (type 2) with activePlayStatus other than 4 gets a text-only label.
        // For example, type 2 with activePlayStatus 4 falls to the else branch and shows 结束放映 with
        // the end-playing icon.
        if ((data.getTicketType() == 2) && (data.activePlayStatus != 4)) {
            if (TextUtils.isEmpty(data.ticketNo)) {
                // The compound drawable is cleared in these branches because a recycled view may
                // still carry the icon set in the else branch.
                tvBtnFinishPlay.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvBtnFinishPlay.setText("退出约场");
            } else {
                tvBtnFinishPlay.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvBtnFinishPlay.setText("解散场次");
            }
        } else {
            tvBtnFinishPlay.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_endplaying), null, null, null);
            tvBtnFinishPlay.setText("结束放映");
        }
    }

    /**
     * 设置侧滑是否放开
     *
     * @param data
     * @param mSwipeMenuLayout
     */
    private void controlSwipeMenuLayoutUI(PlayShowListItemEntity data, SwipeMenuLayout mSwipeMenuLayout) {
        // Swipe is first reset to enabled, then each rule below can only disable it, so the order
        // of the rules does not change the result. For example, type 2 with activePlayStatus 10,
        // status 1 and filmStatus 0 stays enabled.
        mSwipeMenuLayout.setSwipeEnable(true);
        // Of the completed tickets, only a given-away one (status 4) is locked; expired and used
        // ones can still swipe to delete.
        if (isTicketCompeleted(data)) {
            if (data.status == 4) {//已转赠
                mSwipeMenuLayout.setSwipeEnable(false);
            }
        }

        // For tickets that are not completed, swipe is locked when status is 3, when filmStatus is
        // 2, when a gala or premiere type has not reached activePlayStatus 4, or when a date
        // ticket is in any play state other than 0, 4 or 10.
        if (!isTicketCompeleted(data)) {
            if (data.status == 3) {
                mSwipeMenuLayout.setSwipeEnable(false);
            }
            if (data.filmStatus == 2)
                mSwipeMenuLayout.setSwipeEnable(false);

            //共赏 首映 提前首映 activePlayStatus 不为 4 时禁止侧滑
            if ((data.getTicketType() == 3 || data.getTicketType() == 1 || data.getTicketType() == 4) && (data.activePlayStatus != 4)) {
                mSwipeMenuLayout.setSwipeEnable(false);
            }
            if (2 == data.ticketType) {//约场票
                if ((data.activePlayStatus != 0) && (data.activePlayStatus != 4) && (data.activePlayStatus != 10)) {
                    mSwipeMenuLayout.setSwipeEnable(false);
                }
            }
        }
    }

    /**
     * 删除按钮：已完成房票显示删除房票(可点击)，其余显示删除缓存
     *
     * @param data
     * @param llCleanCache
     * @param mCleanCacheBtn
     */
    private void controlCleanCacheBtn(PlayShowListItemEntity data, LinearLayout llCleanCache, TextView mCleanCacheBtn) {
        // The container is reset to visible because a recycled row may have hidden it for a date
        // ticket.
        llCleanCache.setVisibility(View.VISIBLE);
        // Completed tickets get the delete-ticket label at full alpha and are clickable, and the
        // method returns early so the date-ticket hiding rule below does not apply to them.
        if (isTicketCompeleted(data)) {
            mCleanCacheBtn.setText(ArmsUtils.getString(mContext, R.string.ticket_delete));
            mCleanCacheBtn.setAlpha(1.0f);
            mCleanCacheBtn.setClickable(true);
            return;
        } else {
            // Tickets that are not completed get the delete-cache label, except date tickets with
            // activePlayStatus 0, whose container is hidden.
            mCleanCacheBtn.setText(ArmsUtils.getString(mContext, R.string.ticket_delete_cache));
            // 约场票 activePlayStatus 为 0 时不显示删除缓存
            if ((data.getTicketType() == 2) && (data.getActivePlayStatus() == 0)) {
                llCleanCache.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 赠票按钮UI
     *
     * @param data
     * @param llGivenBtn
     * @param llBtnFinishPlay
     */
    private void controlGivenBtnUI(PlayShowListItemEntity data, LinearLayout llGivenBtn, LinearLayout llBtnFinishPlay) {
        // The button is reset to visible, then each rule below can only hide it; none of them
        // shows it again.
        llGivenBtn.setVisibility(View.VISIBLE);
        // activePlayStatus 为 4 或 10 时，除共赏、首映、提前首映外隐藏转赠按钮
        if ((data.activePlayStatus == 10 || data.activePlayStatus == 4) && (3 != data.ticketType) && (1 != data.ticketType) && (4 != data.ticketType)) {
            llGivenBtn.setVisibility(View.GONE);
        }
        if (data.ticketType == 8) {
            llGivenBtn.setVisibility(View.GONE);
        }
        // A scheduleCode of 4 hides the button whatever the ticket type is.
        if (data.getScheduleCode() == 4) {
            llGivenBtn.setVisibility(View.GONE);
        }
        //约场票不能转赠
        if (2 == data.ticketType) {
            llGivenBtn.setVisibility(View.GONE);
        }

        if (isTicketCompeleted(data)) {
            llGivenBtn.setVisibility(View.GONE);
        }

        if (data.status == 3) {
            llGivenBtn.setVisibility(View.GONE);
        }
        // 无可用数量时隐藏转赠按钮
        if (data.availableNum <= 0) {
            // The finish entry depends only on availableNum. For example, availableNum 2 with
            // status 3 hides the give button because of status, but also hides the finish entry
            // because tickets remain.
            llGivenBtn.setVisibility(View.GONE);
            if (llBtnFinishPlay != null) {
                llBtnFinishPlay.setVisibility(View.VISIBLE);
            }
        } else if (llBtnFinishPlay != null) {
            llBtnFinishPlay.setVisibility(View.GONE);
        }
    }

    /**
     * 取消全部卡片底部视图的定时器
     */
    public void cancelAllTimers() {
        // Calls cancelAllTimers on each bottom view collected during binding; when no premiere or
        // gala rows have been bound, the loop does nothing.
        if (videoHallCardBottomViews != null && videoHallCardBottomViews.size() > 0) {
            for (VideoHallCardBottomView bottomView : videoHallCardBottomViews) {
                bottomView.cancelAllTimers();
            }
        }
    }

    /**
     * 房票是否已完成
     *
     * @param data
     * @return
     */
    public static boolean isTicketCompeleted(PlayShowListItemEntity data) {
        // 已过期或 已转赠或 已使用
        if (data.status == 6|| data.status == 4 || data.status == 2) {
            // These are the same statuses that send an item to the finished layout in getItemType,
            // so completed tickets are exactly the rows using layout 4.
            return true;
        }

        // Any other status, including 3, counts as not completed.
        return false;
    }


}
