/*
 * Binds notice rows with their content text and a "more" arrow that is shown only when the jump
 * status is 1. A row click follows the notice's link, but only when jumping is enabled.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.Nav;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.TopicNoticeBean;

import java.util.List;

public class TopicNoticeAdapter extends BaseQuickAdapter<TopicNoticeBean, BaseViewHolder> {


    public TopicNoticeAdapter(List<TopicNoticeBean> data) {
        super(R.layout.topic_notice_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TopicNoticeBean item) {
        if (item != null) {
            // The arrow's visibility uses the same jump status test as the click handler below, so
            // the arrow appears exactly on rows that navigate.
            helper.setText(R.id.tv_content, !TextUtils.isEmpty(item.getContent()) ? item.getContent() : "")
                    .setVisible(R.id.iv_more, item.getJumpStatus() == 1 ? true : false);


            helper.getView(R.id.ll_root).setOnClickListener(view -> {
                // Jump type 0 opens the link as a web page with an empty title, and any other type
                // passes it to in-app URI routing. A missing link becomes an empty string. The
                // click is tracked whether or not a jump happens.
                if (item.getJumpStatus() == 1) {//跳转
                    //跳转类型 0 web 其他 app内跳转
                    if (item.getJumpType() == 0) {
                        Nav.geToWEB(mContext, "", !TextUtils.isEmpty(item.getJumpLink()) ? item.getJumpLink() : "");
                    } else {
                        Nav.toUri(mContext, !TextUtils.isEmpty(item.getJumpLink()) ? item.getJumpLink() : "");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }
}
