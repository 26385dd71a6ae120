/*
 * Binds each ItemFanBean to a card that shows its title, its stats text and its video cover, and
 * tapping the card opens the topic detail route for that item's topic id. The ctType given to the
 * constructor goes, together with the item, to TodayHotDrawAdapter.drawAgent on every bind.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.newfan.ItemFanBean;

import java.util.List;

/**
 * 影人说
 */
public class MovieSaysDrawAdapter extends BaseQuickAdapter<ItemFanBean, BaseViewHolder> {
    /**
     * Set once in the constructor and passed unchanged to drawAgent for every row bound.
     */
    private String ctType;

    public MovieSaysDrawAdapter(List<ItemFanBean> data, String ctType) {
        super(R.layout.fan_movie_says_item, data);
        this.ctType = ctType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ItemFanBean item) {
        // The empty-string branches clear the text, so a recycled holder never keeps the title or
        // stats of the item it showed before.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_content, item.getTitle());
        } else {
            helper.setText(R.id.tv_content, "");
        }
        if (!TextUtils.isEmpty(item.getStatsText())) {
            helper.setText(R.id.tv_discuss_count, item.getStatsText());
        } else {
            helper.setText(R.id.tv_discuss_count, "");
        }
        ImageLoadProxy.into(mContext, item.getVideoCover(), null, (ImageView) helper.getView(R.id.iv_cover));
        helper.getView(R.id.rl_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The topic id travels as a string extra under the key "topicId".
                ARouter.getInstance().build("/videosession/TopicDetailActivity")
                        .withString("topicId", String.valueOf(item.getTopicId()))
                        .navigation(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs on each convert call, so scrolling a row off and back on screen calls it again for
        // the same item.
        TodayHotDrawAdapter.drawAgent(item, ctType);
    }


}
