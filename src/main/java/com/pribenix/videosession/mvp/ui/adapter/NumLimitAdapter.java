/*
 * Shows a row of room size limit options and enables only those at or beyond the room's current
 * head count.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.NumLimitBean;

import java.util.List;

public class NumLimitAdapter extends BaseQuickAdapter<NumLimitBean, BaseViewHolder> {

    /**
     * Set once in the constructor; no code here changes it.
     */
    private int mCurrentUserNum;//当前房间人数

    public NumLimitAdapter(List<NumLimitBean> data, int currUserNum) {
        super(R.layout.num_limit_item, data);
        this.mCurrentUserNum = currUserNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, NumLimitBean item) {
        TextView tv = helper.getView(R.id.tv_limit_num);
        tv.setText(String.valueOf(item.getNum()));
        tv.setSelected(item.isSelect());

        // Compares the row's layout position, not its number: with 3 users present, positions 0, 1
        // and 2 are disabled and position 3 onward is enabled.
        if (helper.getLayoutPosition() > (mCurrentUserNum - 1)) {
            tv.setEnabled(true);
        } else {
            tv.setEnabled(false);
        }
    }
}
