/*
 * Shows a titled block of ticket session rows, collapsed to the first three entries with a more
 * link that expands to the full list. setData picks the title, fills listData and calls
 * addRoomView to rebuild the child rows. Clicking the more link refills listData from the list
 * given to setData and rebuilds the rows again.
 */
package com.pribenix.mainticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketRoomData;

import java.util.ArrayList;
import java.util.List;

/**
 * 影票场次
 */
public class VideoDetailRoomView extends LinearLayout {

    private TextView detailMore;

    private TextView detailRoomTitle;
    private LinearLayout detailRoomLl;

    /**
     * Rows currently drawn: either the first three entries or the whole list passed to setData,
     * and the source addRoomView reads from.
     */
    private List<TicketRoomData.RoomDataSecondBean> listData = new ArrayList<>();

    public VideoDetailRoomView(Context context) {
        super(context);
        initView(context);
    }

    public VideoDetailRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public VideoDetailRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null root means the layout's own root layout parameters are not
        // applied; addView then gives it default LinearLayout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.video_detail_room_view, null);

        detailRoomTitle = view.findViewById(R.id.detail_room_day_tv);
        detailRoomLl = view.findViewById(R.id.detail_room_ll);
        detailMore = view.findViewById(R.id.detail_more);

        addView(view);
    }

    /**
     * isCurrentFlag only chooses the title text; list must not be null because its size is read
     * directly.
     */
    public void setData(Context context, List<TicketRoomData.RoomDataSecondBean> list, boolean isCurrentFlag) {
        if (isCurrentFlag) {
            detailRoomTitle.setText("近日场次");
        } else {
            detailRoomTitle.setText("往日场次");
        }

        listData.clear();
        // Example: five entries show entries 0 to 2 with the more link visible; three or fewer
        // show every entry and hide the link.
        if (list.size() > 3) {
            detailMore.setVisibility(View.VISIBLE);
            listData.addAll(list.subList(0, 3));
        } else {
            detailMore.setVisibility(View.GONE);
            listData.addAll(list);
        }

        addRoomView(context, listData);

        // Each setData call replaces the previous listener, so the link expands to the list from
        // the latest call.
        detailMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When DoubleClickUtils.isFastClick() reports true, the click is only tracked and
                // otherwise ignored.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // replace the first three shown items with the full list
                listData.clear();
                listData.addAll(list);
                addRoomView(context, listData);
                // Hidden after expanding because listData now already holds every entry.
                detailMore.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Clears the container first so repeated calls don't stack rows, then adds one
     * TicketTopItemView per entry of listData, passing its index.
     */
    private void addRoomView(Context context, List<TicketRoomData.RoomDataSecondBean> list) {
        detailRoomLl.removeAllViews();
        for (int i = 0; i < listData.size(); i++) {
            TicketTopItemView topItemView = new TicketTopItemView(context);
            // The last row uses the setData overload with an extra true argument; the other rows
            // pass only the entry and index.
            if (i == listData.size() - 1) {
                topItemView.setData(context, listData.get(i), true, i);
            } else {
                topItemView.setData(context, listData.get(i), i);
            }

            detailRoomLl.addView(topItemView);
        }
    }
}
