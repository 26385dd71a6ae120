/*
 * Binds article entries to cards made of a title, a subtitle and a cover image, each inside a
 * RelativeLayout with 15dp margins on every side. Tapping the card opens the entry's link through
 * BaseSystemUtils.jumpRoute. Rapid repeat taps are ignored but still tracked.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.Utils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.ArticlelistItemBean;
import com.pribenix.mainticket.view.RichTextView;

import java.util.List;

/**
 * 精彩文章
 */

public class ArticlelistAdapter extends BaseQuickAdapter<ArticlelistItemBean, BaseViewHolder> {
    /**
     * Every row uses the hot_article_son_item_second layout.
     */
    public ArticlelistAdapter(List<ArticlelistItemBean> data) {
        super(R.layout.hot_article_son_item_second, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticlelistItemBean item) {
        RichTextView mTitle = helper.getView(R.id.hot_second_title);//标题
        // The label id and the title are passed together to RichTextView, which decides how they
        // are rendered.
        mTitle.setText(item.getLabelId(),item.getDrawerActTitle());
        TextView mSubTitle = helper.getView(R.id.hot_second_detail);//副标题
        // Utils.setMainAndSubor receives the title view, the subtitle view and the subtitle text,
        // and is called again after the image is loaded.
        Utils.setMainAndSubor(mTitle,mSubTitle,item.getDrawerActSubTitle());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // New params are built for each bind, so every card gets the same full-width, wrap-height
        // layout with 15dp on all four sides, converted from dp to px.
        layoutParams.setMargins(BaseSystemUtils.dip2px(mContext,15.0F),BaseSystemUtils.dip2px(mContext,15.0F),BaseSystemUtils.dip2px(mContext,15.0F),BaseSystemUtils.dip2px(mContext,15.0F));
        ((RelativeLayout)mTitle.getParent()).setLayoutParams(layoutParams);
        ImageView mImg = helper.getView(R.id.hot_second_img);//封面
        // default_activity is shown while the thumbnail loads and when no image can be loaded.
        ImageLoadProxy.into(mContext, item.getDrawerActThumbnail(), mContext.getResources().getDrawable(R.drawable.default_activity), mImg);
        Utils.setMainAndSubor(mTitle,mSubTitle,item.getDrawerActSubTitle());
        ((RelativeLayout)mTitle.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//活动路由跳转
                // A click that comes too soon after the previous one is tracked but does not
                // navigate.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The link string is passed as is to BaseSystemUtils.jumpRoute, which decides
                // where it leads.
                BaseSystemUtils.jumpRoute(mContext,item.getDrawerActLink());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
