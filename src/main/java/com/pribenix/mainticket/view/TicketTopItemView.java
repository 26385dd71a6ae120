/*
 * Binds one room row: the film name with its room type, the room name, the start time, a red dot
 * when the room has a ticket, and a coloured seat-status text. Tapping the root opens the room's
 * jumpLink through Nav.toUri. Both setData overloads lead into setRoomItemData; only the
 * four-argument one also sets the divider's visibility.
 */
package com.pribenix.mainticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.Nav;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketRoomData;

/**
 * 自定义头部奖状布局
 */

public class TicketTopItemView extends LinearLayout {
    private RelativeLayout topviewRoot;
    private RelativeLayout topviewTimeRl;
    private ImageView topviewRedpot;

    private TextView topviewTime;
    private TextView topviewTicket;
    private ImageView ticketTopView;
    private RelativeLayout topviewContentRl;
    private RichTextView topviewName;
    private TextView topviewDetail;
    private View topviewView;

    public TicketTopItemView(Context context) {
        super(context);
        initView(context);
    }

    public TicketTopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TicketTopItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ticket_top_item_view, null);
        topviewRoot = view.findViewById(R.id.topview_root);
        topviewTimeRl = view.findViewById(R.id.topview_time_rl);
        topviewRedpot = view.findViewById(R.id.topview_redpot);
        topviewTime = view.findViewById(R.id.topview_time);
        topviewTicket = view.findViewById(R.id.topview_ticket);
        ticketTopView = view.findViewById(R.id.ticket_top_view);
        topviewContentRl = view.findViewById(R.id.topview_content_rl);
        topviewName = view.findViewById(R.id.topview_name);
        topviewDetail = view.findViewById(R.id.topview_detail);
        topviewView = view.findViewById(R.id.topview_view);
        addView(view);
    }

    /**
     * This overload leaves topviewView as it was.
     */
    public void setData(Context context, TicketRoomData.RoomDataSecondBean bean, int position) {
        setRoomItemData(context,bean, position);
    }

    /**
     * This overload hides topviewView for the last item and shows it otherwise. The three-argument one never touches it, so a
     * recycled view keeps its earlier visibility.
     */
    public void setData(Context context, TicketRoomData.RoomDataSecondBean bean, boolean isLastItem, int position) {
        topviewView.setVisibility(isLastItem ? GONE : VISIBLE);
        setRoomItemData(context,bean, position);
    }

    /**
     * Every bind resets the text, dot, status colour and listener, so a reused view shows nothing
     * from its earlier bean.
     */
    private void setRoomItemData(Context context,TicketRoomData.RoomDataSecondBean bean, int position) {
        topviewName.setText(String.valueOf(bean.roomType),bean.filmName);
        topviewDetail.setText(bean.roomName);
        topviewTime.setText(bean.roomBeignTime);

        // hasTicket is compared as a string with "1".equals, so a null value hides the dot instead
        // of throwing.
        if ("1".equals(bean.hasTicket)){
            topviewRedpot.setVisibility(VISIBLE);
        }else {
            topviewRedpot.setVisibility(GONE);
        }

        // For types other than 4, zero or fewer seats shows red "满场" when roomStatus is non-zero
        // and "售罄" when it is zero.
        if (bean.remainingUserNum <= 0 && 4 != bean.roomType) {//包场不需要判断
            String status;
            if (bean.roomStatus != 0) {
                status = "满场";
            } else {
                status = "售罄";
            }
            topviewTicket.setTextColor(context.getResources().getColor(R.color.color_FF314A));
            topviewTicket.setText(status);
        } else if (3 == bean.roomType && bean.remainingUserNum < 100) {//首映
            topviewTicket.setTextColor(context.getResources().getColor(R.color.color_FF314A));
            topviewTicket.setText("仅余" + bean.remainingUserNum + "座");
        } else if ((1 == bean.roomType || 2 == bean.roomType) && bean.remainingUserNum < 10) {//普通
            topviewTicket.setTextColor(context.getResources().getColor(R.color.color_FF314A));
            topviewTicket.setText("仅余" + bean.remainingUserNum + "座");
        } else {
            // Type 4 always ends up here, because none of the branches above match it. It shows
            // "N人参与". Any other case shows current/max, e.g. type 1 with 50 left, 30 current and
            // 80 max shows "30/80".
            if (4 == bean.roomType) {
                topviewTicket.setTextColor(context.getResources().getColor(R.color.color_E4CD95));
                topviewTicket.setText(bean.currentUserNum + "人参与");
            } else {
                topviewTicket.setTextColor(context.getResources().getColor(R.color.color_E4CD95));
                topviewTicket.setText(bean.currentUserNum + "/" + bean.maxUserNum);
            }
        }

        // The listener captures this bind's bean, so a recycled view opens the link of its latest
        // data.
        topviewRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Nav.toUri(context,bean.jumpLink);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
