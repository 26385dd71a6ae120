/*
 * Binds marquee entries in three layouts chosen by each item's type: a head image with name and
 * verified badge, a plain notice text, and a row of friend cover images. The type constants passed
 * to addItemType in the constructor must match what each MarqueeBean returns from getItemType,
 * because convert switches on that value.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.CircleImageView;
import com.pribenix.baseui.view.CoverView;
import com.pribenix.baseui.view.adapter.CoverAdapter;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MarqueeBean;

import java.util.List;

public class MarqueeAdapter extends BaseMultiItemQuickAdapter<MarqueeBean,BaseViewHolder> {

    /**
     * Item type values matched against MarqueeBean.getItemType in convert; any other value binds
     * nothing.
     */
    public static final int KA_TYPE = 1;
    public static final int TEXT_TYPE = 2;
    public static final int FRIEND_TYPE = 3;

    public MarqueeAdapter(List<MarqueeBean> data) {
        super(data);
        addItemType(KA_TYPE,R.layout.marquee_shot_item);
        addItemType(TEXT_TYPE,R.layout.marquee_notice_text);
        addItemType(FRIEND_TYPE,R.layout.marquee_friend_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarqueeBean item) {
        switch (item.getItemType()) {
            case KA_TYPE:
                CircleImageView imageView = helper.getView(R.id.iv_head);
                TextView tvName = helper.getView(R.id.tv_name);
                // Loads the head image with the default head drawable shown as placeholder.
                ImageLoadProxy.into(mContext,item.getHeadUrl(),mContext.getResources().getDrawable(R.drawable.ic_def_head),imageView);
                // An empty name leaves the text view as it was, so a recycled row can keep a
                // previous name.
                if(!TextUtils.isEmpty(item.getName())){
                    helper.setText(R.id.tv_name,item.getName());
                }
                // Verify value 1 puts the badge to the right of the name; any other value removes
                // all compound drawables.
                if (item.getUserVerify() == 1) {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_v), null);
                } else {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                break;
            case TEXT_TYPE:
                // Empty notices leave the previous text in place.
                if(!TextUtils.isEmpty(item.getNotice())){
                    helper.setText(R.id.tv_friend_notice,item.getNotice());
                }
                break;
            case FRIEND_TYPE:
                List<String> list = item.getCoverStrList();
                // Covers are set only when the list is non-empty; a new CoverAdapter is built on
                // every bind and loads each path with the default head as placeholder.
                if(list != null && list.size() > 0){
                    CoverView coverView = helper.getView(R.id.cv_friend);
                    coverView.setAdapter(new CoverAdapter<String>() {
                        @Override
                        public void onDisplayImage(Context context, ImageView imageView, String path) {
                            ImageLoadProxy.into(mContext,path,context.getResources().
                                    getDrawable(R.drawable.ic_def_head),imageView);
                        }
                    });
                    coverView.setData(list);
                }
                break;

        }
    }
}
