/*
 * Binds each ticket-folder list entry to the ticket_folder_item row. The film poster is loaded
 * with a default drawable, and the whole item is passed to the TicketFolderMiddleView for its
 * details. An overdue mask and tag are shown only for status 3 (overdue).
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.TicketFolderBean;
import cn.melvono.mingzhi.motv.widget.TicketFolderMiddleView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;

import java.util.List;

public class TicketFolderAdapter extends BaseQuickAdapter<TicketFolderBean.ItemBean, BaseViewHolder> {

    /**
     * Hold the views of the row bound most recently, since each convert call overwrites them.
     */
    private TicketFolderMiddleView mTicketFolderMiddleView;
    private View ivOverTop178;
    private ImageView ivTicketOverTag;


    private static final int TICKET_NUM_ONE = 1;
    private static final int TICKET_NUM_TWO = 2;
    private static final int TICKET_STATUS_OVERDUE = 3;

    public TicketFolderAdapter(List<TicketFolderBean.ItemBean> data) {
        super(R.layout.ticket_folder_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketFolderBean.ItemBean item) {
        mTicketFolderMiddleView = helper.getView(R.id.ticket_folder_middle_view);
        ImageView imageView = helper.getView(R.id.iv_film_post);
        ivOverTop178 = helper.getView(R.id.iv_over_top178);
        ivTicketOverTag = helper.getView(R.id.iv_ticket_over_tag);
        // The default_activity drawable is shown until the poster URL has loaded.
        ImageLoadProxy.into(mContext, item.getFilmPosterUrl(), mContext.getResources().getDrawable(R.drawable.default_activity), imageView);
        mTicketFolderMiddleView.updateView(item);

        //过期票显示遮罩和标签
        if (item.getStatus() == TICKET_STATUS_OVERDUE) {
            ivOverTop178.setVisibility(View.VISIBLE);
            ivTicketOverTag.setVisibility(View.VISIBLE);
        } else {
            // Rows are recycled, so non-overdue items must hide the mask and tag explicitly, or a
            // reused overdue row would keep showing them.
            ivOverTop178.setVisibility(View.GONE);
            ivTicketOverTag.setVisibility(View.GONE);
        }
    }
}
