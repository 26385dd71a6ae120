/*
 * Binds hot-topic cards with a tag, a stats text, a title and a cover that prefers the GIF URL and
 * falls back to the video cover. Tapping a card routes to the topic detail screen with the topic
 * id and sends a click event that carries the page type given at construction. drawAgent is
 * static, so it can be called without an adapter instance.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.newfan.ItemFanBean;

import java.util.HashMap;
import java.util.List;

public class TodayHotDrawAdapter extends BaseQuickAdapter<ItemFanBean, BaseViewHolder> {
    /**
     * Page type sent as ct_type in every click event from this adapter.
     */
    private String ctType;

    public TodayHotDrawAdapter(List<ItemFanBean> data,String ctType) {
        super(R.layout.fan_today_hot_item, data);
        this.ctType=ctType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ItemFanBean item) {
        helper.setText(R.id.tv_tag,item.getTopicTypeName());
        helper.setText(R.id.tv_count,item.getStatsText());
        helper.setText(R.id.tv_intro,item.getTitle());
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        String url = item.getGifUrl();
        // A non-empty GIF URL wins; an empty or null one falls back to the video cover, with the
        // same placeholder either way.
        if(!TextUtils.isEmpty(url)) {
          ImageLoadProxy.into(mContext, url,mContext.getResources().getDrawable(R.drawable.default_movie_img), iv_cover);
       }else{
          String imgUrl = item.getVideoCover();
          ImageLoadProxy.into(mContext, imgUrl,mContext.getResources().getDrawable(R.drawable.default_movie_img), iv_cover);
        }

        // The listener is reset on each binding so it refers to this row's item.
        helper.getView(R.id.rl_main).setOnClickListener(v -> {
            // The topic id travels as a string, e.g. 42 becomes "42".
            ARouter.getInstance().build("/videosession/TopicDetailActivity")
                    .withString("topicId",String.valueOf(item.getTopicId())).navigation(mContext);
            drawAgent(item,ctType);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public  static void drawAgent(ItemFanBean bean,String pageType){
        // Any exception while building or sending the event is caught and printed, so the click
        // that triggered it is not interrupted.
        try {
            HashMap map = new HashMap<>();
            map.put("ht_type",bean.getTopicTypeName());
            map.put("ht_id",bean.getTopicId()+"");
            map.put("ht_name",bean.getTitle());
            map.put("ct_type",pageType);
            // The map goes through ArmsUtils.warpMap before it is tracked under a fixed event
            // name.
            PribenixAgent.montiorSensors().track("ym_ymsy_ht_click", ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
