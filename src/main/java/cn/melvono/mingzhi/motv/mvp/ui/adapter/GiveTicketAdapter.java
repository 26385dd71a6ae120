/*
 * Drives the ticket-gift detail screen as one multi-type list: a header with film and count
 * summary, gift records that expand into per-ticket accept rows, and viewing records. Parent rows
 * toggle their children through the base adapter's expand and collapse at the row's current
 * position. When the header is bound, its input and button views are stored in public fields and
 * then OnLoadHeaderListener is called, so the listener can read those fields from that point on.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.GiveTicketDetailBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class GiveTicketAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_PARENT = 0;//赠票记录
    public static final int TYPE_LEVEL_CHILD = 1;//折叠布局
    public static final int TYPE_LEVEL_WATCH = 2;//观影记录
    public static final int TYPE_LEVEL_HEADER = 3;//头部

    private OnLoadHeaderListener onLoadHeaderListener;

    public GiveTicketAdapter(List<MultiItemEntity> data, OnLoadHeaderListener onLoadHeaderListener) {
        super(data);
        addItemType(TYPE_LEVEL_PARENT, R.layout.give_ticket_parent_item);
        addItemType(TYPE_LEVEL_CHILD, R.layout.give_ticket_child_item);
        addItemType(TYPE_LEVEL_WATCH, R.layout.give_ticket_watch_item);
        addItemType(TYPE_LEVEL_HEADER, R.layout.give_ticket_header_item);
        this.onLoadHeaderListener = onLoadHeaderListener;
    }

    /**
     * Views of the header row, reassigned each time the header is bound. They stay null until the
     * first header bind and afterwards point at the most recently bound header.
     */
    public EditText etGiveNum;
    public TextView giveBuy;
    public TextView giveAllNum;
    public ViewGroup rlEtBg;
    public TextView giveCompany;
    public TextView giveTv;
    public View rlBgTop;


    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_PARENT:
                final GiveTicketDetailBean.GiveListBean giveListBean = (GiveTicketDetailBean.GiveListBean) item;
                holder.setText(R.id.tv_channel, giveListBean.getChannel()).
                        setText(R.id.tv_time, giveListBean.getGiveTime()).
                        setText(R.id.tv_num, String.valueOf(giveListBean.getTotal())).
                        setText(R.id.tv_accept, giveListBean.getStatusContent());

                TextView tvChannel = holder.getView(R.id.tv_channel);
                TextView tvTime = holder.getView(R.id.tv_time);
                TextView tvAccept = holder.getView(R.id.tv_accept);
                TextView tvNum = holder.getView(R.id.tv_num);
                // A record with null or empty details cannot expand. It shows the empty-arrow
                // image, greys all four texts and removes the click listener, which also clears a
                // listener left on a recycled row.
                if (giveListBean.getDetails() == null || giveListBean.getDetails().size() == 0) {
                    holder.setImageResource(R.id.iv_arrow, R.drawable.iv_give_ticket_null);
                    holder.itemView.setOnClickListener(null);
                    tvChannel.setTextColor(mContext.getResources().getColor(R.color.color_C2C2C2));
                    tvTime.setTextColor(mContext.getResources().getColor(R.color.color_C2C2C2));
                    tvAccept.setTextColor(mContext.getResources().getColor(R.color.color_C2C2C2));
                    tvNum.setTextColor(mContext.getResources().getColor(R.color.color_C2C2C2));
                } else {
                    // Records with details restore the normal colours, since a recycled row may
                    // still carry the grey ones.
                    tvChannel.setTextColor(mContext.getResources().getColor(R.color.secondary_text_default_material_light));
                    tvNum.setTextColor(mContext.getResources().getColor(R.color.secondary_text_default_material_light));
                    tvTime.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                    tvAccept.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                    // The arrow image follows the record's current expanded flag, so a rebound row
                    // matches its state.
                    if (giveListBean.isExpanded()) {
                        holder.setImageResource(R.id.iv_arrow, R.drawable.iv_give_ticket_open);
                    } else {
                        holder.setImageResource(R.id.iv_arrow, R.drawable.iv_give_ticket_close);
                    }
                    holder.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A fast repeat click is dropped, though the click is still passed to
                            // the analytics tracker before returning.
                            if (DoubleClickUtils.isFastClick()) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            // The position is read at click time, not bind time, because expanding
                            // or collapsing other records shifts positions.
                            int pos = holder.getAdapterPosition();
                            // The arrow is swapped before collapse or expand changes the list, so
                            // it shows the new state at once.
                            if (giveListBean.isExpanded()) {
                                holder.setImageResource(R.id.iv_arrow, R.drawable.iv_give_ticket_close);
                                collapse(pos);

                            } else {
                                holder.setImageResource(R.id.iv_arrow, R.drawable.iv_give_ticket_open);
                                expand(pos);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                break;
            // Child rows show one accepted ticket: the number through the ticket_no format, the
            // accepter name, the time, and the avatar with the default head placeholder.
            case TYPE_LEVEL_CHILD:
                GiveTicketDetailBean.GiveListDetailBean giveListDetailBean = (GiveTicketDetailBean.GiveListDetailBean) item;
                holder.setText(R.id.tv_ticket_num, String.format(mContext.getString(R.string.ticket_no), giveListDetailBean.getTicketNo())).
                        setText(R.id.tv_name, giveListDetailBean.getAcceptUser()).
                        setText(R.id.tv_time, giveListDetailBean.getAcceptTime());
                ImageLoadProxy.into(mContext, giveListDetailBean.getProfilePhoto(), mContext.getResources().getDrawable(R.drawable.default_head), (ImageView) holder.getView(R.id.iv_head));
                break;
            case TYPE_LEVEL_WATCH:
                GiveTicketDetailBean.WatchListBean watchListBean = (GiveTicketDetailBean.WatchListBean) item;
                String status = "";
                // Statuses 1 and 5 both show give_state_now and 2 shows give_state_over; any other
                // value leaves the state text empty.
                if (watchListBean.getStatus() == 1) {
                    status = mContext.getString(R.string.give_state_now);
                } else if (watchListBean.getStatus() == 2) {
                    status = mContext.getString(R.string.give_state_over);
                }else if (watchListBean.getStatus() == 5) {
                    status = mContext.getString(R.string.give_state_now);
                }
                holder.setText(R.id.tv_time, watchListBean.getStartTime()).
                        setText(R.id.tv_state, status);
                break;
            case TYPE_LEVEL_HEADER:
                GiveTicketDetailBean giveTicketDetailBean = (GiveTicketDetailBean) item;
                GiveTicketDetailBean.SkuInfoBean skuInfo = giveTicketDetailBean.getSkuInfo();
                // Without sku info the type, down-time and name texts are not set, but the counts
                // below are still filled.
                if (skuInfo != null) {
                    String schedule = "";//放映场次
                    // isNarrator 3 replaces the schedule with a fixed label; any other value shows
                    // the schedule turned to text. Either way it is formatted with the film
                    // version into movie_type.
                    if (skuInfo.getIsNarrator() == 3) {
                        schedule = "解说服务";
                    } else {
                        schedule = skuInfo.getSchedule() + "";
                    }
                    holder.setText(R.id.tv_type, String.format(mContext.getString(R.string.movie_type), schedule, skuInfo.getFilmVersion())).
                            setText(R.id.tv_downtime, String.format(mContext.getString(R.string.give_downtime), skuInfo.getUnplayableTime())).
                            setText(R.id.tv_name, skuInfo.getFilmName());
                }

                holder.setText(R.id.tv_use, String.valueOf(giveTicketDetailBean.getWatchNum())).
                        setText(R.id.tv_send, String.valueOf(giveTicketDetailBean.getGiveNum())).
                        setText(R.id.tv_total, String.valueOf(giveTicketDetailBean.getTotal()));

                // The fields are filled before the listener fires, so its handler can set up the
                // input and buttons through them.
                etGiveNum = holder.getView(R.id.give_edtv_num);
                giveBuy = holder.getView(R.id.give_buy);
                giveAllNum = holder.getView(R.id.give_all_num);
                rlEtBg = holder.getView(R.id.give_ll_num);
                giveCompany = holder.getView(R.id.give_company);
                giveTv = holder.getView(R.id.give_tv);
                rlBgTop = holder.getView(R.id.rl_bg_top);
                if(onLoadHeaderListener!=null) {
                    onLoadHeaderListener.onLoadHeader();
                }
                break;
        }
    }

    /**
     * Called on every header bind, not just the first, so its handler runs again whenever the
     * header is rebound.
     */
    public interface OnLoadHeaderListener {
        void onLoadHeader();
    }
}
