/*
 * Shows report reasons with checkboxes and collects the checked reason ids. The ids live in
 * linkedList, which outlives row recycling. convert restores each box from that list, and a tap on
 * the row flips the box and adds or removes the id. getString then joins the ids with commas in
 * the order they were checked.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.ReportInfoBean;

import java.util.LinkedList;
import java.util.List;

public class ReportAdapter extends BaseQuickAdapter {
    /**
     * Buffer reused by getString, which empties it on every call.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * Checked ids as decimal strings, in the order they were checked.
     */
    private LinkedList<String> linkedList = new LinkedList<>();
    public ReportAdapter(List<ReportInfoBean> data) {
        super(R.layout.report_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        final ReportInfoBean bean = (ReportInfoBean) item;
        helper.setText(R.id.report_content, bean.getContent());
        final CheckBox checkBox = helper.getView(R.id.report_cb);
        // The old listener is removed before setChecked so that restoring a recycled box's state
        // triggers no stale callback.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(linkedList.contains(bean.getId() + ""));

        helper.getView(R.id.report_item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that DoubleClickUtils reports as too fast is tracked but changes nothing.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                LogUtils.i("ReportAdapter", "convert = " + bean.getId());
                // The box is flipped first, so its new state decides whether the id is added or
                // removed; an id is added only when its box becomes checked.
                checkBox.setChecked(!checkBox.isChecked());
                if (checkBox.isChecked()) {
                    linkedList.add(bean.getId() + "");
                } else {
                    linkedList.remove(bean.getId() + "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Example: checking ids 4 and then 9 gives "4,9"; with nothing checked the result is "".
     */
    public String getString() {
        stringBuffer.setLength(0);
        for (String s : linkedList) {
            stringBuffer.append(s);
            stringBuffer.append(",");
        }
        // Drops the trailing comma left by the loop; an empty buffer has no comma and is returned
        // as is.
        if (stringBuffer.lastIndexOf(",") >= 0) {
            stringBuffer.deleteCharAt(stringBuffer.lastIndexOf(",")).toString();
        }
        return stringBuffer.toString();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

}
