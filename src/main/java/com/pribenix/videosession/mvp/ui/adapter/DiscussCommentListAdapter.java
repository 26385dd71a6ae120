/*
 * Binds reply rows, showing the user name through the topic_user_name format and the reply text.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.ReplyBean;

import java.util.List;

public class DiscussCommentListAdapter extends BaseQuickAdapter<ReplyBean, BaseViewHolder> {


    public DiscussCommentListAdapter(List<ReplyBean> data) {
        super(R.layout.discuss_comment_list_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {

        if (item == null)
            return;

        // A missing name or missing content becomes "" rather than being skipped, so a recycled
        // row never keeps an earlier reply's text.
        helper.setText(R.id.tv_user_name, String.format(mContext.getString(R.string.topic_user_name), !TextUtils.isEmpty(item.getUserName()) ? item.getUserName() : ""))
                .setText(R.id.tv_content,!TextUtils.isEmpty(item.getContent())?item.getContent():"");
    }
}
