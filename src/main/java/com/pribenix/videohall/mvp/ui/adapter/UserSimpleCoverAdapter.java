/*
 * Lighter CoverAdapter variant that takes plain image source strings instead of user objects. Each
 * string is shown in a circular image from the hall_item_avator_simple layout, loaded through
 * ImageLoadProxy.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import android.content.Context;
import android.view.View;

import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.coverview.CoverAdapter;
import com.pribenix.videohall.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserSimpleCoverAdapter extends CoverAdapter {
    List<String> mList;
    private Context mContext;

    public UserSimpleCoverAdapter(Context context, List<String> list) {
        super(context);
        mContext = context;
        mList = list;
    }

    @Override
    protected int inflateViewId() {
        return R.layout.hall_item_avator_simple;
    }

    @Override
    protected int getCount() {
        // As in UserCoverAdapter, an empty list reports zero items and size() is reached only past
        // this check.
        if (CollectionsUtils.isEmpty(mList)) {
            return 0;
        }
        return mList.size();
    }

    @Override
    protected void bindView(View convertView, int position) {

        CircleImageView imageView = convertView.findViewById(R.id.avatar);
        // The string at this position is the image source. The ic_def_head drawable goes in the
        // drawable argument that TicketLogAdapter passes as null.
        ImageLoadProxy.into(mContext, mList.get(position), mContext.getResources().getDrawable(R.drawable.ic_def_head), imageView);
    }
}
