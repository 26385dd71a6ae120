/*
 * List adapter that inflates hot_article_son_item_second rows for film index items; for each row,
 * convert looks up the hot_second_title RichTextView.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.view.RichTextView;

import java.util.List;

public class SellTicketCardAdapter extends BaseQuickAdapter<TicketShowBean.IndexBean, BaseViewHolder> {

    public SellTicketCardAdapter(List<TicketShowBean.IndexBean> data) {
        super(R.layout.hot_article_son_item_second, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketShowBean.IndexBean item) {
        RichTextView textView = helper.getView(R.id.hot_second_title);
    }


}
