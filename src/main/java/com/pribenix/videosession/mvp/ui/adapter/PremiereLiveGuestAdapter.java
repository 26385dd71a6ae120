/*
 * Binds each SessionUserBean in a guest list to one row layout with an avatar, name, role text and
 * an age view. Each bind resets the name and role text and replaces the avatar click listener, so
 * recycled rows show only the current guest. Avatar taps report the bound user to an optional
 * callback and to SensorsDataAutoTrackHelper.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.videosession.R;

import java.util.List;

/**
 * @bref: 嘉宾列表
 */

public class PremiereLiveGuestAdapter extends BaseQuickAdapter<SessionUserBean, BaseViewHolder> {

    /**
     * Nullable until setHeaderOnClickListener is called; taps check it first.
     */
    private OnHeaderClickCallback mHeaderClickCallback;

    public PremiereLiveGuestAdapter(List<SessionUserBean> data) {
        super(R.layout.premiere_live_guest_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SessionUserBean item) {
        if (item == null) return;
        UserHeadView head = helper.getView(R.id.user_head_view);
        TextView name = helper.getView(R.id.username);
        TextView age = helper.getView(R.id.tv_age);
        TextView desc = helper.getView(R.id.userdes);

        // Border width, image, panel role, aura color and auth size are all passed to UserHeadView
        // on every bind.
        head.setBorder(1.5f);
        head.setData(item.getUserImage(), item.getUserPanelRole(), item.getUserAuraColor());
        head.setAuthSize(13);
        // The role text is written when present and cleared otherwise.
        if (!TextUtils.isEmpty(item.getRoleName())) {
            desc.setText(item.getRoleName());
        } else {
            desc.setText("");
        }
        if (!TextUtils.isEmpty(item.getUserName())) {
            name.setText(item.getUserName());
        } else {
            name.setText("");
            // An empty name also removes any compound drawables from the name view.
            name.setCompoundDrawables(null, null, null, null);
        }
        //点击头像
        head.setOnClickListener((view) -> {
            if (mHeaderClickCallback != null) {
                mHeaderClickCallback.onHeaderClick(item);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    /**
     * 头像点击回调
     *
     * @param callback
     */
    public void setHeaderOnClickListener(OnHeaderClickCallback callback) {
        mHeaderClickCallback = callback;
    }


}
