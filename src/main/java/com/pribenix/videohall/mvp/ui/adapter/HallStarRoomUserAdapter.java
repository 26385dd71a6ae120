/*
 * Shows each star-room user as a row with avatar, name, an optional verified description and an
 * optional master badge, and opens the user's web link on tap. A tap first runs checkLogin. For a
 * logged-in user the link is opened and the click is reported to analytics under an event name
 * chosen by the type passed to the constructor. Without a login the user is routed to phone
 * authentication or to the login screen, and nothing is opened.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Nav;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.StarRoom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HallStarRoomUserAdapter extends BaseQuickAdapter<StarRoom.User, BaseViewHolder> {

    /**
     * Chooses the analytics event in eventClick: 1, 2 and 3 each map to one event name, and any
     * other value leaves the name empty.
     */
    private int mType;

    public HallStarRoomUserAdapter(List<StarRoom.User> data, int type) {
        super(R.layout.hall_star_item_room_user, data);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, StarRoom.User user) {
        if (user == null) {
            return;
        }
        View view = helper.getView(R.id.itemview);
        UserHeadView headView = helper.getView(R.id.user_head_view);
        TextView tv = helper.getView(R.id.username);
        TextView tvAge = helper.getView(R.id.tv_age);
        TextView tvDes = helper.getView(R.id.userdes);
        headView.setBorder(1.5f);
        headView.setData(user.getUserImage(), user.getUserPanelRole(), user.getColor());
        headView.setAuthSize(13);
        // The description and its left icon are cleared first because row views are reused;
        // without this, an unverified user would inherit the previous row's text and icon.
        tvDes.setText("");
        tvDes.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The description and icon appear only when userVerify is 1 and identDesc is not empty.
        if (user.getUserVerify() == 1) {
            if (!TextUtils.isEmpty(user.getIdentDesc())) {
                tvDes.setText(user.getIdentDesc());
                // setCompoundDrawablesWithIntrinsicBounds sizes the drawable itself, unlike the
                // name badge below, which needs explicit bounds.
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_v);
                tvDes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
        if (!TextUtils.isEmpty(user.getUserName())) {
            tv.setText(user.getUserName());
            if (user.getUserMasterType() == 1) {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_pro);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // The badge goes on the right of the name. It is set only when the master type is
                // 1 and cleared in every other branch, so a reused row loses it.
                tv.setCompoundDrawables(null, null, drawable, null);
            } else {
                tv.setCompoundDrawables(null, null, null, null);
            }

        } else {
            tv.setText("");
            tv.setCompoundDrawables(null, null, null, null);
        }
        // The listener is replaced on every bind and captures this row's user, so a reused view
        // always opens the link of the user it currently shows.
        view.setOnClickListener(view1 -> {
            if(checkLogin()) {
                Nav.geToWEB(mContext, "", user.userLink);
                eventClick(user);
            }
            // The manual tracking call runs whether or not the login check passed.
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

    }

    /**
     * Returns true only when a user is logged in. Otherwise it starts a login flow and returns
     * false, so the click handler skips navigation and analytics.
     */
    public boolean checkLogin() {
        if (LoginUtil.haveUser()) {
            return true;
        } else {
            // The phone-auth route is used when it is enabled, and the regular login otherwise;
            // both pass 2 as the origin code.
            if (CommentUtils.isOpenPhoneAuth(mContext)) {
                ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(mContext);
            } else {
                Nav.toLogin(mContext, 2);
            }
            return false;
        }
    }

    /**
     * Any exception while building or sending the event is caught and printed, so an analytics
     * failure cannot break the click.
     */
    private void eventClick(StarRoom.User itemView){
        try {
            Map<String, String> map = new HashMap<>();
            String event = "";
            // For example, an adapter built with type 2 reports every click under the second event
            // name.
            if (mType == 1) {
                event = "fyt_mxt_cc_mx_click";
            } else if (mType == 2){
                event = "fyt_zyt_cc_mx_click";
            } else if (mType == 3){
                event = "fyt_syt_cc_jb_click";
            }
            map.put("star_user_id", String.valueOf(itemView.getUserId()));
            map.put("star_user_name", itemView.getUserName());
            PribenixAgent.montiorSensors().track(event, ArmsUtils.warpMap(map));
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
