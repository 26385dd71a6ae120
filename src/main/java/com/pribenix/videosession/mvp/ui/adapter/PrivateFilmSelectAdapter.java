/*
 * Binds films in a selection grid: a cover with the tall default placeholder, the name, a tag
 * shown when projection status is 1, and a look chosen by the item's select state. State 0 is
 * plain, 1 adds the check icon and a width-3 stroke, and 2 overlays a shade and uses a darker gray
 * for the name. Any other state leaves the selection views as the recycled row last set them.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.widget.RCRelativeLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.FilmBean;

import java.util.List;

public class PrivateFilmSelectAdapter extends BaseQuickAdapter<FilmBean, BaseViewHolder> {
    public PrivateFilmSelectAdapter(List<FilmBean> data) {
        super(R.layout.private_film_select_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilmBean item) {
        // An empty or null cover URL is turned into "", so the loader always receives a non-null
        // string.
        ImageLoadProxy.into(mContext, TextUtils.isEmpty(item.getFilmImg()) ? "" : item.getFilmImg()
        , ContextCompat.getDrawable(mContext, R.drawable.default_film_tall), (ImageView) helper.getView(R.id.iv_cover));
        // The same empty-to-"" rule keeps null out of setText for the film name.
        helper.setText(R.id.tv_film_name, TextUtils.isEmpty(item.getFilmName())? "": item.getFilmName());
        ImageView ivTPTag = helper.getView(R.id.iv_tp_tag);
        if (item.getProjectionStatus() == 1) {
            ivTPTag.setVisibility(View.VISIBLE);
        } else {
            ivTPTag.setVisibility(View.GONE);
        }
        ImageView ivSelect = helper.getView(R.id.iv_select);
        RCRelativeLayout rcRelativeLayout = helper.getView(R.id.rl_cover);
        View viewShade = helper.getView(R.id.view_shade);
        TextView tvFilmName = helper.getView(R.id.tv_film_name);
        switch (item.getSelect()){
            case 0:// 正常
                ivSelect.setVisibility(View.GONE);
                viewShade.setVisibility(View.GONE);
                // The stroke width and color are reset to 0 so that a row recycled from a selected
                // film loses its outline.
                rcRelativeLayout.setStrokeWidth(0);
                rcRelativeLayout.setStrokeColor(0);
                tvFilmName.setTextColor(0xFF999999);
                break;
            case 1:// 选择
                ivSelect.setVisibility(View.VISIBLE);
                viewShade.setVisibility(View.GONE);
                rcRelativeLayout.setStrokeWidth(3);
                rcRelativeLayout.setStrokeColor(0xFFE8BF8F);
                tvFilmName.setTextColor(0xFF999999);
                break;
            case 2://禁用
                ivSelect.setVisibility(View.GONE);
                viewShade.setVisibility(View.VISIBLE);
                rcRelativeLayout.setStrokeWidth(0);
                rcRelativeLayout.setStrokeColor(0);
                // Disabled films differ from normal ones only by the shade and this darker name
                // color.
                tvFilmName.setTextColor(0xFF666666);
                break;
            default:
                break;
        }
    }
}
