/*
 * Renders a ticket-folder detail list that mixes header, watch-record, give-record and bottom
 * rows, each with its own layout registered in the constructor. convert switches on the holder's
 * view type and casts the item to the bean for that type, so each item's reported type must match
 * its class. The header reuses TicketFolderMiddleView by copying fields into a
 * TicketFolderBean.ItemBean. Watch rows colour the status and, when playable, open MainActivity.
 * Give rows show the recipient and avatar, and bottom rows get only their layout.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.app.MyApplication;
import cn.melvono.mingzhi.motv.bean.TicketFolderBean;
import cn.melvono.mingzhi.motv.bean.TicketFolderDetailBean;
import cn.melvono.mingzhi.motv.mvp.MainActivity;
import cn.melvono.mingzhi.motv.widget.TicketFolderMiddleView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class TicketFolderDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These are view-type keys: each MultiItemEntity reports one of them from getItemType, and the
     * constructor maps it to a layout.
     */
    public final static int TYPE_LEVEL_GIVE = 0;
    public final static int TYPE_LEVEL_WATCH = 1;
    public final static int TYPE_LEVEL_HEADER = 2;
    public final static int TYPE_LEVEL_BOTTOM = 3;

    public TicketFolderDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_GIVE, R.layout.ticket_folder_give_item2);
        addItemType(TYPE_LEVEL_WATCH, R.layout.ticket_folder_watch_item2);
        addItemType(TYPE_LEVEL_HEADER, R.layout.ticket_folder_detail_header_item);
        addItemType(TYPE_LEVEL_BOTTOM, R.layout.ticket_folder_bottom_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        final int type = helper.getItemViewType();
        switch (type) {
            case TYPE_LEVEL_HEADER:
                // This cast expects header items to be TicketFolderDetailBean; any other class
                // here throws ClassCastException.
                TicketFolderDetailBean headerBean = (TicketFolderDetailBean) item;
                TicketFolderMiddleView mTicketFolderMiddleView = helper.getView(R.id.ticket_folder_detail_view);
                // A fresh ItemBean gets only name, schedule, total, unplayable content and poster
                // URL, so the list's middle view can render the header; status is left unset.
                TicketFolderBean.ItemBean mItem = new TicketFolderBean.ItemBean();
                mItem.setFilmName(headerBean.getFilmName());
                mItem.setSchedule(headerBean.getSchedule());
                mItem.setTotal(headerBean.getTotal());
                mItem.setUnplayableContent(headerBean.getUnplayableContent());
                mItem.setFilmPosterUrl(headerBean.getFilmPosterUrl());
                ImageView imageView = helper.getView(R.id.iv_film_post);
                ImageLoadProxy.into(mContext, headerBean.getFilmPosterUrl(), mContext.getResources().getDrawable(R.drawable.default_activity), imageView);
                // For a total of 3 the text reads 共3张票.
                helper.setText(R.id.tv_total, "共" + headerBean.getTotal() + "张票")
                        .setText(R.id.tv_ticket_detail_content, headerBean.getContent());
                // Taps on tv_accept go to the adapter's item-child-click listener instead of being
                // handled here.
                helper.addOnClickListener(R.id.tv_accept);

                //更新票夹中间组件
                mTicketFolderMiddleView.updateView(mItem);

                break;
            case TYPE_LEVEL_WATCH:
                final TicketFolderDetailBean.WatchListBean watchListBean = (TicketFolderDetailBean.WatchListBean) item;
                helper.setText(R.id.tv_name, watchListBean.getTicketContent())
                        .setText(R.id.tv_number, String.format(MyApplication.getInstance().getString(R.string.ticket_folder_number), watchListBean.getTicketNo()))
                        .setText(R.id.tv_time, watchListBean.getCreateTime())
                        .setText(R.id.tv_state, watchListBean.getStatusContent());

                TextView tvState = helper.getView(R.id.tv_state);
                //可以观影
                if (watchListBean.getStatus() == 0 || watchListBean.getStatus() == 1 || watchListBean.getStatus() == 5) {
                    tvState.setTextColor(Color.parseColor("#ffffff"));
                    helper.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
                    // The listener is set again on every bind, so a recycled row never keeps the
                    // previous item's action.
                    tvState.setOnClickListener(view -> {
                        // Rapid repeat taps are dropped but are still reported to tracking.
                        if (DoubleClickUtils.isFastClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        // The intent targets the app manager's current foreground Activity rather
                        // than mContext. It is started only when that Activity is non-null.
                        Activity mCurrentActivity = MyApplication.getInstance().getAppComponent().appManager().getCurrentActivity();
                        Intent intent = new Intent(mCurrentActivity, MainActivity.class);
                        // The extra intentFlag carries to_play for MainActivity.
                        intent.putExtra("intentFlag", "to_play");
                        if (mCurrentActivity != null)
                            mCurrentActivity.startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                } else {
                    // For any other status the text is grey, the arrow is hidden and the click is
                    // only tracked, with no navigation.
                    tvState.setTextColor(Color.parseColor("#999999"));
                    helper.getView(R.id.iv_arrow).setVisibility(View.GONE);
                    tvState.setOnClickListener(view -> SensorsDataAutoTrackHelper.trackViewOnClick(view));
                }
                //复制票号
                helper.getView(R.id.tv_copy_ticket_number).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with the status click, a fast repeat tap skips the copy but is still
                        // tracked.
                        if (DoubleClickUtils.isFastClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        } else {
                            if (mContext != null && watchListBean != null) {
                                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(watchListBean.getTicketNo());
                                ToastUtil.showToast(mContext, "复制成功");
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }

                    }
                });

                break;
            // Give rows list a ticket handed to another user, with the recipient's name and
            // avatar.
            case TYPE_LEVEL_GIVE:
                TicketFolderDetailBean.GiveListBean giveListBean = (TicketFolderDetailBean.GiveListBean) item;
                helper.setText(R.id.tv_name, giveListBean.getTicketContent())
                        .setText(R.id.tv_number, String.format(MyApplication.getInstance().getString(R.string.ticket_folder_number), giveListBean.getTicketNo()))
                        .setText(R.id.tv_accept_time, giveListBean.getCreateTime())
                        .setText(R.id.tv_accept_name, giveListBean.getAcceptUser());
                ImageView ivHead = helper.getView(R.id.iv_head);
                // The avatar loads with the application context, and default_head is shown until
                // the photo arrives.
                ImageLoadProxy.into(MyApplication.getInstance(), giveListBean.getProfilePhoto(), mContext.getResources().getDrawable(R.drawable.default_head), ivHead);
                break;


        }

    }
}
