/*
 * Binds each SessionUserBean to a circle_fans_item row. The head view receives the whole bean, and
 * the name and remark text views receive the user's name and remark, shown blank when either is
 * missing.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.videosession.R;

import java.util.List;

public class CircleFansAdapter extends BaseQuickAdapter<SessionUserBean, BaseViewHolder> {

    public CircleFansAdapter(List<SessionUserBean> mData) {
        super(R.layout.circle_fans_item,mData);

    }

    @Override
    protected void convert(BaseViewHolder helper, SessionUserBean item) {
        if(item == null){
            return;
        }
        UserHeadView mUserHeadView = helper.getView(R.id.view_head);
        mUserHeadView.setData(item);
        // Registers the head view as a child click target, so the host screen gets taps on it
        // through the adapter's item-child click listener rather than as a row click.
        helper.addOnClickListener(R.id.view_head);
        String name = item.getUserName();
        // Null or empty values are written as explicit empty text so a recycled row never keeps
        // the previous user's name; the remark below follows the same rule.
        if(!TextUtils.isEmpty(name)){
            helper.setText(R.id.tv_name, name);
        } else {
            helper.setText(R.id.tv_name, "");
        }
        String stats = item.getUserRemark();
        if(!TextUtils.isEmpty(stats)){
            helper.setText(R.id.tv_stats,stats);
        } else {
            helper.setText(R.id.tv_stats, "");
        }
    }
}
