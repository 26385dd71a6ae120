/*
 * Binds each popular topic to a row with four text fields, a cover image loaded asynchronously and
 * a click handler. The click opens the topic detail screen by route and then records an analytics
 * click event. Any missing text becomes an empty string, so a recycled row never keeps text from
 * an earlier topic.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.TopicHomeDrawChildBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题广场 热门话题
 */

public class TopicHomePopularTopicAdapter extends BaseQuickAdapter<TopicHomeDrawChildBean, BaseViewHolder> {


    public TopicHomePopularTopicAdapter(List<TopicHomeDrawChildBean> data) {
        super(R.layout.topic_home_popular_topic_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TopicHomeDrawChildBean item) {
        if (item != null) {

            // Every field is set even when its value is empty, so a reused view holder is cleared
            // rather than showing stale text.
            helper.setText(R.id.tv_topic_title, !TextUtils.isEmpty(item.getTopicName()) ? item.getTopicName() : "")
                    .setText(R.id.tv_stats_talk, !TextUtils.isEmpty(item.getStatsTalk()) ? item.getStatsTalk() : "")
                    .setText(R.id.tv_stats_name, !TextUtils.isEmpty(item.getStatsName()) ? item.getStatsName() : "")
                    .setText(R.id.tv_stats_text, !TextUtils.isEmpty(item.getStatsText()) ? item.getStatsText() : "");


            // The callback decides the look. On success the bitmap is shown and the border made
            // visible. On failure a default square drawable is shown and the border hidden, so the
            // border only frames a real loaded image.
            ImageLoadProxy.into(mContext, !TextUtils.isEmpty(item.getTopicImage()) ? item.getTopicImage() : "", new CallBitmapListener() {
                @Override
                public void onCall(Bitmap resource) {
                    ((ImageView) helper.getView(R.id.iv_topic_image)).setImageBitmap(resource);
                    helper.getView(R.id.view_border).setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(Drawable errorDrawable) {
                    ((ImageView) helper.getView(R.id.iv_topic_image)).setImageResource(R.drawable.ic_default_film_square);
                    helper.getView(R.id.view_border).setVisibility(View.GONE);
                }
            });

            // Navigation runs before the analytics call. The topic id travels as a string through
            // String.valueOf, so an id of 42 arrives as "42".
            helper.getView(R.id.ll_root).setOnClickListener(view -> {
                ARouter.getInstance()
                        .build("/videosession/TopicDetailActivity")
                        .withString("topicId", String.valueOf(item.getTopicId()))
                        .navigation(mContext);
                insertTopicClick(item);



                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }


    /**
     * Builds the event properties: the topic id, the name, and a type label chosen for topic type
     * 1, 2 or 3. Any other type gives an empty label. Exceptions are caught and printed, so an
     * analytics failure cannot break a click that has already navigated.
     */
    private void insertTopicClick(TopicHomeDrawChildBean item){
        try{
            Map<String, String> map = new HashMap<>();
            map.put("ht_id", String.valueOf(item.getTopicId()));
            map.put("ht_name", !TextUtils.isEmpty(item.getTopicName()) ? item.getTopicName() : "");
            String topicType = "";
            if (item.getTopicType() == 1){
                topicType = "身临其境";
            }else if (item.getTopicType() == 2){
                topicType = "光影解码";
            }else if (item.getTopicType() == 3){
                topicType = "电影说";
            }
            map.put("ht_type", topicType);
            PribenixAgent.montiorSensors().track("ym_ht_ht_click", ArmsUtils.warpMap(map));

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
