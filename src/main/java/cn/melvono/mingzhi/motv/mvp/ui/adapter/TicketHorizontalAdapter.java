/*
 * Shows ticket folder entries in a list with two layouts, a big card for TYPE_SINGLE and a small
 * card for TYPE_MULTI, both filled by the same code. Each item is cast to
 * TicketFolderBean.ItemBean, so the list must hold only that type. Poster, schedule, film name,
 * offline text and ticket count are bound, and the offline text is hidden for overdue status.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.TicketFolderBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.utils.glide.ImageLoadProxy;

import java.util.List;

public class TicketHorizontalAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * 场次状态：已过期
     */
    private static final int TICKET_STATUS_OVERDUE = 3;
    /**
     * 一张票
     */
    private static final int TICKET_NUM_ONE = 1;
    /**
     * 俩张票
     */
    private static final int TICKET_NUM_TWO = 2;

    /**
     * 单张
     */
    public static final int TYPE_SINGLE = 1;

    /**
     * 多张
     */
    public static final int TYPE_MULTI = 0;

    public TicketHorizontalAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_SINGLE, R.layout.ticket_folder_big_recycler_item);
        addItemType(TYPE_MULTI, R.layout.ticket_folder_small_recycler_item);
    }

    /**
     * Both item types share one branch because the two layouts use the same view IDs; a null item
     * leaves the recycled card showing its earlier content.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case TYPE_SINGLE:
            case TYPE_MULTI:
                if (item == null) {
                    return;
                }
                TicketFolderBean.ItemBean itemBean = (TicketFolderBean.ItemBean) item;
                // With a null poster URL no load is started, and the cover keeps its current
                // image.
                if (itemBean.getFilmPosterUrl() != null) {
                    ImageLoadProxy.into(mContext, itemBean.getFilmPosterUrl(),
                            mContext.getResources().getDrawable(R.drawable.default_activity),
                            (ImageView) helper.getView(R.id.iv_cover));
                }
                helper.setText(R.id.tv_schedule, String.format(mContext.getString(R.string.ticket_folder_screen_version), itemBean.getSchedule(), itemBean.getFilmVersion()))
                        .setText(R.id.tv_movie_name, itemBean.getFilmName())
                        .setText(R.id.tv_offline_time, itemBean.getUnplayableContent())
                        .setText(R.id.tv_number, String.format(mContext.getString(R.string.my_n_ticket), itemBean.getTotal()));

                // Status 3 (overdue) hides the offline-time text; any other status shows it again,
                // which matters when the holder is recycled.
                if (itemBean.getStatus() == TICKET_STATUS_OVERDUE) {
                    helper.getView(R.id.tv_offline_time).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_offline_time).setVisibility(View.VISIBLE);
                }

                RelativeLayout rlBottom = helper.getView(R.id.rl_bottom);
                rlBottom.setBackgroundResource(R.drawable.ticket_bottom_bg);
                break;
        }
    }
}
