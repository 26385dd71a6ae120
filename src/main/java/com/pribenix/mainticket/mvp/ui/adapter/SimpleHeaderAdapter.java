/*
 * Feeds a list of image strings to a CoverAdapter. Each position inflates room_item_avator_simple
 * and passes the string at that position, with ic_def_head as the default drawable, to
 * ImageLoadProxy for the avatar view.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.content.Context;
import android.view.View;

import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.coverview.CoverAdapter;
import com.pribenix.mainticket.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SimpleHeaderAdapter extends CoverAdapter {

    private Context mContext;
    List<String> mList;

    public SimpleHeaderAdapter(Context context, List<String> list) {
        super(context);
        mContext = context;
        mList = list;
    }

    @Override
    protected int inflateViewId() {
        return R.layout.room_item_avator_simple;
    }

    @Override
    protected int getCount() {
        return CollectionsUtils.isEmpty(mList) ? 0 : mList.size();
    }

    @Override
    protected void bindView(View convertView, int position) {
        // The avatar view in the inflated layout must be a CircleImageView, or this cast fails.
        CircleImageView iv = (CircleImageView) convertView.findViewById(R.id.avatar);
        // position indexes mList directly, so it must stay below the size reported by getCount().
        ImageLoadProxy.into(mContext, mList.get(position), mContext.getResources().getDrawable(R.drawable.ic_def_head), iv);
    }

}
