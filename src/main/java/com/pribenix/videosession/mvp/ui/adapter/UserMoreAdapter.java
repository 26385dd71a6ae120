/*
 * Shows option rows whose only content is the option name. No click handler is attached here.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.UserOptionBean;

import java.util.List;

public class UserMoreAdapter extends BaseQuickAdapter<UserOptionBean, BaseViewHolder> {

    public UserMoreAdapter(List<UserOptionBean> data) {
        super(R.layout.user_more_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserOptionBean item) {
        helper.setText(R.id.tv_menu, item.getOptionName());
    }
}
