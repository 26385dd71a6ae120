/*
 * Fills a list of star rows for the premiere interaction screen: each row shows an avatar, a name
 * and a job label from one PremiereStarBean. The single item layout is passed to the base adapter,
 * and a null item leaves the recycled row unchanged.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.PremiereStarBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;

import java.util.List;

/**
 * Desc: 首映互动明星列表
 */
public class StarInteractListAdapter extends BaseQuickAdapter<PremiereStarBean, BaseViewHolder> {
    public StarInteractListAdapter(List<PremiereStarBean> data) {
        super(R.layout.star_interact_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PremiereStarBean item) {
        if (item != null) {
            // The avatar is loaded through the image proxy, and a drawable resource is passed as
            // the default image.
            ImageLoadProxy.into(mContext,item.getUserImage(), mContext.getResources().getDrawable(R.drawable.ic_lucky_spectator), (ImageView) helper.getView(R.id.iv_star_avatar));
            TextView tvStarType = helper.getView(R.id.tv_star_type);
            // An empty or null job hides its label; the text is still set afterwards, so a visible
            // label always shows the current job.
            if (TextUtils.isEmpty(item.getJob())) {
                tvStarType.setVisibility(View.GONE);
            } else {
                tvStarType.setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.tv_star_name, item.getUserName())
                    .setText(R.id.tv_star_type, item.getJob());
        }
    }

}
