/*
 * Binds topic cards that show a video cover, title, content, author photo strip and stats text,
 * and open the topic detail screen when tapped. Cover loading is asynchronous, so each image view
 * is tagged with its item and the load callbacks drop results for a view that has since been
 * rebound. The ctType given at construction is passed along with the tapped item to
 * TodayHotDrawAdapter.drawAgent.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.CoverView;
import com.pribenix.baseui.view.adapter.CoverAdapter;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.newfan.ItemFanBean;

import java.util.List;

public class MovieInterpretationDrawAdapter extends BaseQuickAdapter<ItemFanBean, BaseViewHolder> {

    private String ctType;

    public MovieInterpretationDrawAdapter(List<ItemFanBean> data,String ctType) {
        super(R.layout.fan_movie_interpretation_item, data);
        this.ctType = ctType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemFanBean item) {
        ImageView imageView = helper.getView(R.id.iv_round);
        // An empty cover URL is still passed to the loader, so such cards end in the failure
        // branch or whatever the loader does for an empty path.
        String picUrl = "";
        if(!TextUtils.isEmpty(item.getVideoCover())){
            picUrl = item.getVideoCover();
        }
        // The tag is keyed by the image view's own id and compared by reference in both callbacks;
        // without it a slow load for an old item could overwrite the card now shown.
        imageView.setTag(R.id.iv_round, item);
        ImageLoadProxy.into(mContext, picUrl, new CallBitmapListener() {
            @Override
            public void onCall(Bitmap bitmap) {
                if (imageView.getTag(R.id.iv_round) != item) {
                    return;
                }
                // A loaded cover shows the border view; a failed one shows the default film image
                // and hides it.
                imageView.setImageBitmap(bitmap);
                helper.getView(R.id.view_border).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(Drawable errDrawable) {
                if (imageView.getTag(R.id.iv_round) != item) {
                    return;
                }
                imageView.setImageResource(R.drawable.ic_default_film_hor);
                helper.getView(R.id.view_border).setVisibility(View.GONE);
            }
        });

        // Empty title, content or stats text clears the view.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_title, item.getTitle());
        } else {
            helper.setText(R.id.tv_title, "");
        }

        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.tv_content, item.getContent());
        } else {
            helper.setText(R.id.tv_content, "");
        }

        // Author photos are bound only when present, with a fresh CoverAdapter per bind using the
        // default movie image as placeholder.
        List<String> list = item.getAuthorPhotos();
        if(list != null && list.size() > 0){
            CoverView coverView = helper.getView(R.id.cover_view);
            coverView.setAdapter(new CoverAdapter<String>() {
                @Override
                public void onDisplayImage(Context context, ImageView imageView, String path) {
                    ImageLoadProxy.into(mContext, path, mContext.getResources().getDrawable(R.drawable.default_movie_img), imageView);
                }
            });
            coverView.setData(list);
        }


        if (!TextUtils.isEmpty(item.getStatsText())) {
            helper.setText(R.id.tv_state_data, item.getStatsText());
        } else {
            helper.setText(R.id.tv_state_data, "");
        }

        // Tapping the card opens the topic detail route with the topic id as a string, then calls
        // drawAgent with the item and ctType, then reports the click to analytics.
        helper.getView(R.id.rl_main).setOnClickListener(v -> {
            ARouter.getInstance().build("/videosession/TopicDetailActivity").withString("topicId", String.valueOf(item.getTopicId())).navigation(mContext);
            TodayHotDrawAdapter.drawAgent(item,ctType);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }
}
