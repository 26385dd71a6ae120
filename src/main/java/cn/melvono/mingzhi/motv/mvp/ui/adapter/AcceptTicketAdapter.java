/*
 * Binds each AcceptTicketBean to the accept_ticket_recycler_item row: the giver's name goes
 * through a localized format string, the accept time is shown as is, and the giver's avatar is
 * loaded into the head image.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.widget.ImageView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.AcceptTicketBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;

import java.util.List;

public class AcceptTicketAdapter extends BaseQuickAdapter<AcceptTicketBean, BaseViewHolder> {
    public AcceptTicketAdapter( List<AcceptTicketBean> data) {
        super(R.layout.accept_ticket_recycler_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AcceptTicketBean item) {
        helper.setText(R.id.tv_name,String.format(mContext.getString(R.string.accept_ticket_name),item.getGiveUser())).
                setText(R.id.tv_time,item.getAcceptTime());
        // The default head drawable is the placeholder, so rows whose avatar is missing or still
        // loading still show a head image.
        ImageLoadProxy.into(mContext,item.getGiveUserImg(),mContext.getResources().getDrawable(R.drawable.default_head),(ImageView) helper.getView(R.id.iv_head));
    }
}
