/*
 * Feeds user avatars to a CoverAdapter-based view. The base class gets the hall_item_avator layout
 * to inflate, the number of users, and a bindView call per position that fills that row's
 * UserHeadView. Each user's image, panel role and colour go to setData, and the border, auth size
 * and head margin are set to the same fixed values for every user.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import android.content.Context;
import android.view.View;

import com.jess.arms.utils.CollectionsUtils;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.coverview.CoverAdapter;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.StarRoom;

import java.util.List;

public class UserCoverAdapter extends CoverAdapter {
    private List<StarRoom.User> mUserList;
    private Context mContext;

    public UserCoverAdapter(Context context, List<StarRoom.User> list) {
        super(context);
        mContext = context;
        mUserList = list;
    }

    @Override
    protected int inflateViewId() {
        return R.layout.hall_item_avator;
    }

    @Override
    protected int getCount() {
        // The size() call is only reached after CollectionsUtils says the list is not empty. An
        // empty list therefore yields a count of zero.
        if (CollectionsUtils.isEmpty(mUserList)) {
            return 0;
        }
        return mUserList.size();
    }

    @Override
    protected void bindView(View convertView, int position) {
        StarRoom.User user = mUserList.get(position);

        UserHeadView userHeadView =  convertView.findViewById(R.id.user_head_view);
        userHeadView.setBorder(1);
        userHeadView.setData(user.getUserImage(), user.getUserPanelRole(), user.getColor());
        userHeadView.setAuthSize(11);
        userHeadView.setHeadMargin(1.5f);
    }

}
