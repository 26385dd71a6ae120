/*
 * Binds a list of images, loading each item's URL into the iv_item view; items of type 1 and 2 use
 * different row layouts but are bound the same way.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.ImageBean;

import java.util.List;

public class AutoImagesAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int ITEM_TYPE_ONE = 1;
    public static final int ITEM_TYPE_OTHER = 2;

    public AutoImagesAdapter(List data) {
        super(data);
        addItemType(ITEM_TYPE_ONE, R.layout.auto_images_one_item);
        addItemType(ITEM_TYPE_OTHER, R.layout.auto_images_other_item);
    }

    /**
     * Only delegates to the base count.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Every item must be an ImageBean or this cast throws; a null or empty URL becomes an
        // empty string before it is handed to the image loader.
        ImageBean baseBean = (ImageBean) item;
        String img = "";
        if (!TextUtils.isEmpty(baseBean.getUrl())) {
            img = baseBean.getUrl();
        }

        ImageLoadProxy.into(mContext, img, null, (ImageView) helper.getView(R.id.iv_item));
    }
}
