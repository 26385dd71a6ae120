/*
 * Lists quick-reply strings, one per row, and shows the more icon only on the first row.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.videosession.R;

import java.util.List;

public class QuickReplayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public QuickReplayAdapter(List<String> data) {
        super(R.layout.quick_replay_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_replay_content, item);
        // The first row shows the icon; other rows use INVISIBLE rather than GONE, which keeps the
        // icon's space so every row lays out the same.
        if(helper.getLayoutPosition()==0){
            helper.getView(R.id.iv_more).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.iv_more).setVisibility(View.INVISIBLE);
        }
    }
}
