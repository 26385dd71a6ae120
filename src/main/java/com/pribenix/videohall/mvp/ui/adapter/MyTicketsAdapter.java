/*
 * Binds each row of the ticket list from a PlayShowListItemEntity: VIP tag, presale or gifting
 * notice, cache download state, watch progress, finished-state styling, refund and gift buttons,
 * swipe menu, and play button. convert skips null input and hands off to setItemData, which looks
 * up the views and then calls the helpers in a fixed order. checkCacheStatus sets the clean-cache
 * button's alpha and clickability before controlCleanCacheBtn overrides them for finished tickets.
 * Taps are registered as child-click ids for the base adapter to report, not handled here. Each
 * MyTicketsHolder's animator is passed to DownloadCacheView.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseplayer.business.cache.FilmCacheUtil;
import com.pribenix.baseui.view.utils.DateUtil;
import com.pribenix.baseui.view.widget.SwipeMenuLayout;
import com.pribenix.bubbleview.utils.Utils;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.videohall.R;
import com.pribenix.videohall.widget.videohall.mytickets.DownloadCacheView;
import com.pribenix.videohall.widget.videohall.mytickets.MyTicketsMiddleView;

import java.util.HashMap;
import java.util.List;

public class MyTicketsAdapter extends BaseQuickAdapter<PlayShowListItemEntity, MyTicketsHolder> {

    public long requestTiem;

    public void setGetTime(long time) {
        requestTiem = time;
    }

    public MyTicketsAdapter(List<PlayShowListItemEntity> data) {
        super(R.layout.my_tickets_normal_item, data);
    }

    @Override
    protected void convert(MyTicketsHolder helper, PlayShowListItemEntity item) {
        if (helper != null && item != null) {
            setItemData(helper, item);
        }
    }

    private void setItemData(MyTicketsHolder holder, PlayShowListItemEntity itemData) {
        if (itemData == null) {
            return;
        }
        // Row 0 gets only a 19dp top gap with no side padding; other rows get 12dp sides and 6dp
        // top and bottom. Both branches set padding because a view that was once row 0 can be
        // reused further down.
        if (holder.getAdapterPosition() == 0) {
            holder.itemView.setPadding(0, Utils.dip2px(mContext, 19f), 0, 0);
        } else {
            // The padding of my_tickets_normal_item.
            holder.itemView.setPadding(Utils.dip2px(mContext, 12f), Utils.dip2px(mContext, 6f), Utils.dip2px(mContext, 12f), Utils.dip2px(mContext, 6f));
        }
        ImageView vipTag = holder.getView(R.id.iv_video_vip);
        MyTicketsMiddleView viewCardMiddle = holder.getView(R.id.view_card_higher_middle);
        SwipeMenuLayout mSwipeMenuLayout = holder.getView(R.id.sil_container);

        TextView advanceSale = holder.getView(R.id.tv_advance_sale);

        TextView tvBtnFinishPlay = holder.getView(R.id.tv_btn_finish_play);// 结束放映
        ImageView ivGift = holder.getView(R.id.iv_gift);
        ImageView ivFinishBg = holder.getView(R.id.iv_finish_bg);
        RelativeLayout rlBottom = holder.getView(R.id.rl_bottom_view);
        ImageView ivFilmStatus = holder.getView(R.id.iv_film_status);
        LinearLayout llBtnFinishPlay = holder.getView(R.id.ll_btn_finish_play);
        TextView mCleanCacheBtn = holder.getView(R.id.tv_btn_clean_cache);//清除缓存
        TextView viewing = holder.getView(R.id.tv_progress);
        DownloadCacheView mDownloadCacheView = holder.getView(R.id.view_download_cache);
        TextView mTvViewing = holder.getView(R.id.tv_viewing);
        ImageView ivPlay = holder.getView(R.id.iv_play);
        TextView tvRefund = holder.getView(R.id.tv_refund);

        // Ticket types 9 and 10 show the VIP tag; every other type hides it.
        if (itemData.getTicketType() == 9 || itemData.getTicketType() == 10) {
            vipTag.setVisibility(View.VISIBLE);
        } else {
            vipTag.setVisibility(View.GONE);
        }
        // Status 3 or filmStatus 2 replaces the cache control with a notice. filmStatus 2 wins
        // when both hold and shows the will-play label followed by playableTime; status 3 alone
        // shows the giving label.
        if (itemData.status == 3 || itemData.filmStatus == 2) {
            advanceSale.setVisibility(View.VISIBLE);
            mDownloadCacheView.setVisibility(View.GONE);
            if (itemData.filmStatus == 2) {
                advanceSale.setText(String.format("%s%s",
                        mContext.getResources().getString(R.string.will_play_time),
                        itemData.playableTime));
            } else {
                advanceSale.setText(mContext.getResources().getString(R.string.video_hall_giving));
            }
        } else {
            advanceSale.setVisibility(View.GONE);
            mDownloadCacheView.setVisibility(View.VISIBLE);
        }
        // These ids are reported through the base adapter's child-click listener, and they are
        // registered again on every bind.
        holder.addOnClickListener(R.id.iv_play);
        holder.addOnClickListener(R.id.tv_btn_clean_cache);
        holder.addOnClickListener(R.id.tv_btn_finish_play);
        holder.addOnClickListener(R.id.iv_gift);
        holder.addOnClickListener(R.id.view_download_cache);
        holder.addOnClickListener(R.id.ll_parent);
        holder.addOnClickListener(R.id.tv_refund);
        checkCacheStatus(holder, itemData, mDownloadCacheView, mCleanCacheBtn);


        // The progress label and value appear only for a positive myPlayProgress; the value text
        // is still set below while hidden.
        if (itemData.myPlayProgress > 0) {
            mTvViewing.setVisibility(View.VISIBLE);
            viewing.setVisibility(View.VISIBLE);
        } else {
            mTvViewing.setVisibility(View.GONE);
            viewing.setVisibility(View.GONE);
        }

        viewing.setText(DateUtil.getDataString(itemData.myPlayProgress));

        holder.itemView.getLayoutParams();

        // setFilmStatus gives an icon only to statuses 6, 4 and 2, the same set isFinish treats as
        // finished, so the unfinished branch also hiding the icon keeps the two in step.
        setFilmStatus(itemData.status, ivFilmStatus);
        // Finished tickets get a white title and the finish background, and their bottom bar and
        // finish button are hidden; unfinished tickets get the opposite.
        if (isFinish(itemData.status)) {
            viewCardMiddle.filmNameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
            ivFinishBg.setVisibility(View.VISIBLE);
            llBtnFinishPlay.setVisibility(View.GONE);
            rlBottom.setVisibility(View.GONE);
        } else {
            viewCardMiddle.filmNameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_E8BF8F));
            ivFinishBg.setVisibility(View.GONE);
            rlBottom.setVisibility(View.VISIBLE);
            llBtnFinishPlay.setVisibility(View.VISIBLE);
            ivFilmStatus.setVisibility(View.GONE);
        }

        // An enableRefund of 0 hides the refund button, and any other value shows it.
        if (itemData.enableRefund == 0) {
            tvRefund.setVisibility(View.GONE);
        } else {
            tvRefund.setVisibility(View.VISIBLE);
        }

        viewCardMiddle.updateView(itemData);
        controlSwipeMenuLayoutUI(itemData, mSwipeMenuLayout);
        controlCleanCacheBtn(itemData, mCleanCacheBtn);
        controlBtnFinishPlay(itemData, tvBtnFinishPlay);
        ivGift.setVisibility(isShowGiftButton(itemData) ? View.VISIBLE : View.GONE);
        // Status 3 keeps the play icon visible but greyed out and not clickable; filmStatus 2 then
        // hides it entirely.
        if (itemData.status == 3) {
            ivPlay.setClickable(false);
            ivPlay.setImageResource(R.drawable.ic_play_unable);
        } else {
            ivPlay.setClickable(true);
            ivPlay.setImageResource(R.drawable.ic_my_ticket_play);
        }

        if (itemData.filmStatus == 2) {
            ivPlay.setVisibility(View.GONE);
        } else {
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据票的状态显示对应的状态图标
     *
     * @param status
     * @param ivFilmStatus
     */
    private void setFilmStatus(int status, ImageView ivFilmStatus) {
        // Made visible first so that 6, 4 and 2 each show their image; any other status hides it
        // again.
        ivFilmStatus.setVisibility(View.VISIBLE);
        if (status == 6) {//已过期
            ivFilmStatus.setImageResource(R.drawable.img_expired);
        } else if (status == 4) {//已赠送
            ivFilmStatus.setImageResource(R.drawable.img_sent);
        } else if (status == 2) {
            ivFilmStatus.setImageResource(R.drawable.img_used);
        } else {
            ivFilmStatus.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示赠送按钮
     *
     * @param entity
     * @return
     */
    private boolean isShowGiftButton(PlayShowListItemEntity entity) {
        // Zero or a negative availableNum hides the gift button.
        return entity.availableNum > 0;
    }

    /**
     * Sets the same start icon and label on every row; the intrinsic-bounds call sizes the icon,
     * so setBounds is not needed.
     */
    public void controlBtnFinishPlay(PlayShowListItemEntity data, TextView tvBtnFinishPlay) {
        Drawable drawableStart = mContext.getResources().getDrawable(R.drawable.ic_endplaying);
        tvBtnFinishPlay.setCompoundDrawablesWithIntrinsicBounds(
                drawableStart, null, null, null);
        tvBtnFinishPlay.setText("\u7ed3\u675f\u653e\u6620");

    }

    /**
     * 结束放映 滑动与点击问题
     *
     * @param data
     * @param mSwipeMenuLayout
     */
    private void controlSwipeMenuLayoutUI(PlayShowListItemEntity data, SwipeMenuLayout mSwipeMenuLayout) {
        // Swiping is re-enabled on every bind so that a reused row that was locked for status 3 or
        // 4 can swipe again; only those two statuses lock it.
        mSwipeMenuLayout.setSwipeEnable(true);
        if (data.status == 4) {
            mSwipeMenuLayout.setSwipeEnable(false);

        }
        if (data.status == 3) {
            mSwipeMenuLayout.setSwipeEnable(false);
        }

    }

    /**
     * Finished tickets get the delete label with full alpha and clicks enabled, overriding the
     * dimmed state checkCacheStatus may have set. Other tickets get the delete-cache label and
     * keep whatever checkCacheStatus set.
     */
    private void controlCleanCacheBtn(PlayShowListItemEntity item, TextView mCleanCacheBtn) {
        if (isFinish(item.status)) {
            mCleanCacheBtn.setText(ArmsUtils.getString(mContext, R.string.ticket_delete));
            mCleanCacheBtn.setAlpha(1.0f);
            mCleanCacheBtn.setClickable(true);
        } else {
            mCleanCacheBtn.setText(ArmsUtils.getString(mContext, R.string.ticket_delete_cache));
        }
    }

    /**
     * 判断当前缓存状态
     *
     * @param item 数据
     */
    private void checkCacheStatus(MyTicketsHolder holder, PlayShowListItemEntity item, DownloadCacheView mDownloadCacheView, TextView mCleanCacheBtn) {
        // Without a cacheEntity, neither the download view nor the clean button is changed here.
        if (item.cacheEntity != null) {
            switch (item.cacheEntity.cacheStatus) {
                // Status 1 means nothing is cached yet, so the clean button is dimmed to 0.3 and
                // not clickable. cacheFlag chooses between the startable state and the disabled
                // state.
                case 1:
                    mCleanCacheBtn.setAlpha(0.3f);
                    mCleanCacheBtn.setClickable(false);
                    if (item.cacheFlag) {
                        mDownloadCacheView.setState(DownloadCacheView.STATE_UNSTART, item.cacheEntity.cachePercent, holder.animator);
                    } else {
                        mDownloadCacheView.setState(DownloadCacheView.STATE_DISABLE, item.cacheEntity.cachePercent, holder.animator);
                    }
                    break;
                // Downloading rows also get the percent pushed as progress.
                case 2:
                    mDownloadCacheView.setState(DownloadCacheView.STATE_DOWNLOADING, item.cacheEntity.cachePercent, holder.animator);
                    mDownloadCacheView.setProgress(item.cacheEntity.cachePercent);
                    mCleanCacheBtn.setAlpha(1.0f);
                    break;
                case 3:
                    mDownloadCacheView.setState(DownloadCacheView.STATE_PAUSE, item.cacheEntity.cachePercent, holder.animator);
                    mCleanCacheBtn.setAlpha(1.0f);
                    break;
                // Status 4 counts as complete only if the cache utility confirms the file. If it
                // does not, the entity is rewritten to 1 in place, so later binds take the
                // not-started path. For example, status 4 with its file gone shows a dimmed button
                // and the unstarted state.
                case 4: // 判断本地是否已有缓存文件
                    if (checkFileIsDownload(item)) {
                        mCleanCacheBtn.setAlpha(1.0f);
                        mDownloadCacheView.setState(DownloadCacheView.STATE_COMPLETE, item.cacheEntity.cachePercent, holder.animator);
                    } else {
                        item.cacheEntity.cacheStatus = 1;
                        mCleanCacheBtn.setAlpha(0.3f);
                        mCleanCacheBtn.setClickable(false);
                        mDownloadCacheView.setState(DownloadCacheView.STATE_UNSTART, item.cacheEntity.cachePercent, holder.animator);
                    }
                    break;
                // Status 5 is an error. The event map is sent again every time an errored row is
                // bound.
                case 5:
                    mCleanCacheBtn.setAlpha(1.0f);
                    mDownloadCacheView.setState(DownloadCacheView.STATE_ERROR, item.cacheEntity.cachePercent, holder.animator);

                    // 埋点
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "fyt");
                    map.put("start", "fyt.cache");
                    map.put("event", "2");
                    map.put("end", "0");
                    PribenixAgent.montiorYT().onEvent(map);
                    break;
                // Any other status is shown as not started, but with the clean button at full
                // alpha, unlike status 1.
                default:
                    mCleanCacheBtn.setAlpha(1.0f);
                    mDownloadCacheView.setState(DownloadCacheView.STATE_UNSTART, item.cacheEntity.cachePercent, holder.animator);
                    break;
            }
        }
    }

    /**
     * 判断该片子的文件是否缓存完成
     *
     * @param item
     * @return
     */
    private boolean checkFileIsDownload(PlayShowListItemEntity item) {
        // Completion is looked up by the ticket's ticketNo.
        return FilmCacheUtil.getInstance().isCacheComplete(item.ticketNo);
    }

    /**
     * Statuses 6, 4 and 2, the ones setFilmStatus gives an icon, count as finished.
     */
    private boolean isFinish(int status) {
        return status == 6 || status == 4 || status == 2;
    }
}
