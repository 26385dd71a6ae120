/*
 * Binds a list of strings to rows of location_select_item_view, setting each row's location_tv
 * text and registering that view as a child click target, so its taps reach the adapter's
 * item-child-click listener.
 */
package com.pribenix.baseui.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.baseui.R;

import java.util.List;

public class LocationSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LocationSelectAdapter(List<String> data) {
        super(R.layout.location_select_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        //点击操作
        helper.addOnClickListener(R.id.location_tv);

        helper.setText(R.id.location_tv, item);
    }


}
