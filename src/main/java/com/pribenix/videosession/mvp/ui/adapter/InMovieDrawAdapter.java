/*
 * Binds in-movie topic cards with a tag, stats text, title and cover, and opens the topic detail
 * screen on tap. Every bound item is handed to TodayHotDrawAdapter.drawAgent together with the
 * ctType given at construction.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.newfan.ItemFanBean;

import java.util.List;

public class InMovieDrawAdapter extends BaseQuickAdapter<ItemFanBean, BaseViewHolder> {

    private String ctType;
    public InMovieDrawAdapter(List<ItemFanBean> data, String ctType) {
        super(R.layout.fan_in_movie_item, data);
        this.ctType = ctType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemFanBean item) {
        helper.setText(R.id.tv_tag, item.getTopicTypeName());
        helper.setText(R.id.tv_count, item.getStatsText());
        helper.setText(R.id.tv_intro, item.getTitle());
        ImageView imageView = helper.getView(R.id.iv_cover);
        String gifUrl = item.getGifUrl();
        // The GIF URL is preferred; otherwise fileUrl is loaded. Both cases use the same default
        // movie drawable.
        if (!TextUtils.isEmpty(gifUrl)){
            ImageLoadProxy.into(mContext,gifUrl,mContext.getResources().getDrawable(R.drawable.default_movie_img),
                    imageView);
        }else {
            String fileUrl = item.getFileUrl();
            ImageLoadProxy.into(mContext,fileUrl,mContext.getResources().getDrawable(R.drawable.default_movie_img),
                    imageView);
        }
        // The listener is set on rl_main rather than itemView, and it passes topicId as a string
        // extra.
        helper.getView(R.id.rl_main).setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/videosession/TopicDetailActivity")
                    .withString("topicId", String.valueOf(item.getTopicId()))
                    .navigation(mContext);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // This runs on every bind, so it repeats whenever a row is rebound, not only the first
        // time the row appears.
        TodayHotDrawAdapter.drawAgent(item, ctType);
    }
}
