/*
 * Shows followed users with a head view, a name with an optional pro badge, a description and a
 * delete control. The delete control carries its bound user as a tag and reports clicks through
 * the adapter's child click listener. delUser removes a user by id and redraws the list.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.Nav;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.UserV;

import java.util.List;

public class UserFollowsAdapter extends BaseQuickAdapter<UserV, BaseViewHolder> {

    public UserFollowsAdapter(List<UserV> data) {
        super(R.layout.user_follow_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserV item) {
        UserHeadView userHeadView = helper.getView(R.id.user_head_view);
        TextView userName = helper.getView(R.id.user_name);
        TextView userDes = helper.getView(R.id.user_des);
        View userDel = helper.getView(R.id.user_del);

        // The head view gets the same border, badge size and margin on every bind, then its image,
        // role and aura colour.
        userHeadView.setBorder(1.5f);
        userHeadView.setData(item.getUserImage(), item.getUserPanelRole(), item.getUserAuraColor());
        userHeadView.setAuthSize(14);
        userHeadView.setHeadMargin(1);


        // An empty name clears both the text and the badge, so a recycled row keeps nothing. The
        // badge appears only for master type 1, with bounds set because setCompoundDrawables needs
        // them.
        if (!TextUtils.isEmpty(item.getUserName())) {
            userName.setText(item.getUserName());
            if (item.getUserMasterType() == 1) {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_pro);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                userName.setCompoundDrawables(null, null, drawable, null);
            } else {
                userName.setCompoundDrawables(null, null, null, null);
            }
        } else {
            userName.setText("");
            userName.setCompoundDrawables(null, null, null, null);
        }
        // An empty description is hidden with GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(item.getUserMasterDesc())) {
            userDes.setText(item.getUserMasterDesc());
            userDes.setVisibility(View.VISIBLE);
        } else {
            userDes.setText("");
            userDes.setVisibility(View.GONE);
        }

        // The tag lets the child click handler read which user was tapped without mapping a
        // position back to data.
        userDel.setTag(item);
        helper.addOnClickListener(R.id.user_del);
        // The head view opens the user's link as a web page only when one is present. Otherwise
        // the click is just tracked.
        userHeadView.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(item.getUserLink())) {
                Nav.geToWEB(mContext, "", item.getUserLink());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }


    /**
     * Removes only the first item whose user id equals userId and then stops. If none matches, the
     * list is unchanged but still fully redrawn.
     */
    public void delUser(int userId){
        for (int i = 0 ; i < getData().size() ; i++){
            if (userId == getData().get(i).getUserId()){
                getData().remove(i);
                break;
            }
        }
        notifyDataSetChanged();

    }
}
