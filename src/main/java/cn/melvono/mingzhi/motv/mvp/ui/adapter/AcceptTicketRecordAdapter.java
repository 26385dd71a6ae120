/*
 * Fills each accept_ticket_record_recycler_item row from an AcceptTicketRecordBean. The giver name
 * and ticket number go through format strings, and the time and ticket content are shown raw. The
 * giver's avatar is loaded last. Strings and resources come from the MyApplication singleton
 * rather than the adapter's own context.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.widget.ImageView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.app.MyApplication;
import cn.melvono.mingzhi.motv.bean.AcceptTicketRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;

import java.util.List;

public class AcceptTicketRecordAdapter extends BaseQuickAdapter<AcceptTicketRecordBean, BaseViewHolder> {

    public AcceptTicketRecordAdapter(List<AcceptTicketRecordBean> data) {
        super(R.layout.accept_ticket_record_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AcceptTicketRecordBean item) {
        helper.setText(R.id.tv_name, String.format(MyApplication.getInstance().getString(R.string.give_ticket_name),
                item.getGiveUser())).
                setText(R.id.tv_time, item.getAcceptTime()).
                setText(R.id.tv_version, item.getTicketContent()).setText(R.id.tv_ticket_no, String
                .format(MyApplication.getInstance().getString(R.string.ticket_folder_number),
                        item.getTicketNo()));
        // All texts are set before this point, so an exception from the avatar load is only
        // printed and the row's text stays in place.
        try {
            ImageLoadProxy.into(MyApplication.getInstance(), item.getGiveUserImg(), MyApplication.getInstance()
                    .getResources().getDrawable(R.drawable.default_head), (ImageView) helper.getView(R.id.iv_head));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
