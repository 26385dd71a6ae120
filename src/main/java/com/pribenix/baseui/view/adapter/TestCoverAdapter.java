/*
 * Feeds a list of image addresses to a cover view. It creates one test_cover_item view per entry
 * and loads each avatar from the address at that position, with the default head drawable as
 * placeholder.
 */
package com.pribenix.baseui.view.adapter;

import android.content.Context;
import android.view.View;

import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TestCoverAdapter extends com.pribenix.baseui.view.coverview.CoverAdapter {
    private Context mContext;
    private List<String> mList;
    public TestCoverAdapter(Context context, List<String> list) {
        super(context);
        mContext = context;
        mList = list;
    }

    @Override
    protected int inflateViewId() {
        return R.layout.test_cover_item;
    }

    @Override
    protected int getCount() {
        // A null or empty list counts as zero, so the cover view adds no children.
        return CollectionsUtils.isEmpty(mList) ? 0 : mList.size();
    }

    @Override
    protected void bindView(View view, int position) {
        CircleImageView avatarView = (CircleImageView) view.findViewById(R.id.avatar);
        ImageLoadProxy.into(mContext, mList.get(position), mContext.getResources().getDrawable(R.drawable.ic_def_head), avatarView);
    }
}
