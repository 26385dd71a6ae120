/*
 * Supplies user avatars to a CoverView. For each position, the avatar item layout is bound from
 * the user list given at construction. Users with role 2 or role 4 get a badge icon and a
 * color_F3CE87 ring. Everyone else gets a translucent ring and no badge.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.coverview.CoverAdapter;
import com.pribenix.localdata.entity.UserEntity;
import com.pribenix.videohall.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TicketFoloderUserCoverAdapter extends CoverAdapter {

    private Context mContext;
    private List<UserEntity> mUserList;

    public TicketFoloderUserCoverAdapter(Context context, List<UserEntity> userList) {
        super(context);
        mContext = context;
        mUserList = userList;
    }

    @Override
    protected int inflateViewId() {
        return R.layout.ticket_folder_item_avator;
    }

    @Override
    protected int getCount() {
        // A null or empty list yields zero avatars instead of failing.
        if (CollectionsUtils.isEmpty(mUserList)) {
            return 0;
        }
        return mUserList.size();
    }

    @Override
    protected void bindView(View view, int position) {
        UserEntity user = mUserList.get(position);

        RelativeLayout frame = view.findViewById(R.id.frame);
        CircleImageView img = view.findViewById(R.id.avatar);

        ImageView authentication = view.findViewById(R.id.authentication);
        // mutate gives this item its own drawable state, so setting the stroke does not change the
        // ring of other items that share the same background resource.
        GradientDrawable background = (GradientDrawable) frame.getBackground().mutate();
        if (user.getUserPanelRole() == 2) {
            authentication.setVisibility(View.VISIBLE);
            authentication.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_ka_round));
            background.setStroke(SystemUtils.dip2px(mContext, 0.2f), mContext.getResources().getColor(R.color.color_F3CE87));
        } else if (user.getUserPanelRole() == 4) {
            authentication.setVisibility(View.VISIBLE);
            authentication.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star));
            background.setStroke(SystemUtils.dip2px(mContext, 0.2f), mContext.getResources().getColor(R.color.color_F3CE87));
        } else {
            background.setStroke(SystemUtils.dip2px(mContext, 0.2f), mContext.getResources().getColor(R.color.translucent));
            authentication.setVisibility(View.GONE);
        }

        // ic_def_head is the placeholder passed to the loader for this avatar.
        ImageLoadProxy.into(mContext, user.getUserImage(), mContext.getResources().getDrawable(R.drawable.ic_def_head), img);

    }
}
