/*
 * Lists comments with their text, time and like count, and draws a yellow or black like icon left
 * of the count from the item's like flag. Taps on the count go out through the adapter's
 * child-click callback.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.PremiereStarBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PremiereCommentStarDetailAdapter extends BaseQuickAdapter<PremiereStarBean, BaseViewHolder> {
    public PremiereCommentStarDetailAdapter(List<PremiereStarBean> data) {
        super(R.layout.premiere_comment_star_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PremiereStarBean item) {
        helper
                .setText(R.id.tv_msg_content, item.getCommentContent())
                .setText(R.id.tv_msg_time, item.getCommentTime())
                .setText(R.id.tv_like_num, item.getLikeTotal());

        TextView textView = helper.getView(R.id.tv_like_num);
        Drawable drawable;
        if (item.isLike()) {
            drawable = mContext.getResources().getDrawable(R.drawable.ic_premiere_like_yellow);
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.ic_premiere_like_black);
        }

        // setCompoundDrawables draws with the bounds the drawable already has, so they are set to
        // its minimum size first; without this the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        helper.addOnClickListener(R.id.tv_like_num);
    }
}
