/*
 * Hosts a horizontal RecyclerView that a PagerSnapHelper snaps one item at a time. setData refills
 * a list this view owns, builds the adapter over that same list on the first call and only
 * notifies it on later calls, so the adapter and the view share one list. Item taps are looked up
 * in that list and forwarded to the listener.
 */
package com.pribenix.videohall.widget.videohall.mytickets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.LargeHallBean;
import com.pribenix.videohall.bean.TicketBean;
import com.pribenix.videohall.widget.videohall.mytickets.adapter.LargeHallMyTicketsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The "my tickets" strip at the top of the large hall: the user's playable tickets, one card a page.
 */
public class LargeHallMyTicketsView extends LinearLayout {
    private final RecyclerView mRecyclerView;
    /**
     * Final and shared with the adapter, so it is cleared and refilled in place instead of being
     * replaced.
     */
    private final List<TicketBean> mTickets = new ArrayList<>();
    private LargeHallMyTicketsAdapter mAdapter;
    private ItemCLickListener mListener;

    public LargeHallMyTicketsView(Context context) {
        this(context, null);
    }

    public LargeHallMyTicketsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.large_hall_my_tickets_view, this);
        mRecyclerView = findViewById(R.id.rv_my_tickets);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
    }

    public void setOnItemClickListener(ItemCLickListener listener) {
        mListener = listener;
    }

    public void setData(Context context, LargeHallBean.MyTicketInfo info) {
        // A null info or a null list leaves the strip empty instead of keeping the earlier
        // tickets.
        mTickets.clear();
        if (info != null && info.getList() != null) {
            mTickets.addAll(info.getList());
        }
        if (mAdapter == null) {
            // Only the first call's context reaches the adapter; contexts passed on later calls
            // are ignored.
            mAdapter = new LargeHallMyTicketsAdapter(context, mTickets);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // mListener is read at tap time, so it may be set before or after setData.
                if (mListener != null) {
                    mListener.OnClick(mTickets.get(position));
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    public interface ItemCLickListener {
        void OnClick(TicketBean data);
    }
}
