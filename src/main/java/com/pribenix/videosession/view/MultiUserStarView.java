/*
 * Shows a horizontally scrolling row of users, plus a more button that jumps to the end of the row
 * and appears only while items lie beyond the visible area. setAdapter must be called before
 * setStarListData, since the latter notifies the adapter that setAdapter creates. Adapter setup,
 * data updates and every scroll callback rerun setIbMore, which compares the last visible position
 * with the item count to toggle the button.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MultiWatchUserBean;
import com.pribenix.videosession.mvp.ui.adapter.MultiUserStarAdapter;
import com.pribenix.videosession.mvp.ui.adapter.MultiUserStarAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下麦列表
 */
public class MultiUserStarView extends LinearLayout implements BaseQuickAdapter.OnItemClickListener,View.OnClickListener {
    private RecyclerView rvStarList;
    private MultiUserStarAdapter starListAdapter;
    private MultiUserStarAdapter2 starListAdapter2;
    private ImageButton ibMore;
    public static final int BIG_MODE = 1;
    public static final int SMALL_MODE = 2;
    private int mode = BIG_MODE;
    /**
     * Backing list handed to the adapter when it is created; setStarListData clears and refills
     * this same instance rather than replacing it.
     */
    private List<MultiWatchUserBean> userList = new ArrayList<>();

    /**
     * Only this constructor runs init, so the other two delegate here, passing null attributes and
     * a zero default style.
     */
    public MultiUserStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MultiUserStarView(Context context) {
        this(context, null);
    }

    public MultiUserStarView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    private void init(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with this view as parent, so the layout's children become children of this
        // LinearLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_multi_user_star, this);
        rvStarList = rootView.findViewById(R.id.rv_star_list);
        ibMore = rootView.findViewById(R.id.ib_more);
        ibMore.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStarList.setLayoutManager(linearLayoutManager);
        rvStarList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Rechecks on every scroll so the button hides once the last item comes into view.
                setIbMore();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onClick(View v) {
        // A rapid repeat click is still reported to tracking but does not scroll.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.ib_more) {
            // Scrolls to the final index, e.g. index 4 for five users.
            rvStarList.smoothScrollToPosition(starListAdapter.getItemCount()-1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setAdapter() {
        // Reuses an existing adapter, so repeated calls only rebind and refresh it.
        if (starListAdapter == null) {
            starListAdapter = new MultiUserStarAdapter(userList);
        }
        rvStarList.setAdapter(starListAdapter);
        starListAdapter.notifyDataSetChanged();
        starListAdapter.setOnItemClickListener(this);
        setIbMore();
    }

    public void setStarListData(List<MultiWatchUserBean> list) {
        userList.clear();
        userList.addAll(list);
        starListAdapter.notifyDataSetChanged();
        // Rechecked because a longer or shorter list changes whether items lie beyond view.
        setIbMore();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private void setIbMore() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvStarList.getLayoutManager();
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        // With five items and index 3 last visible, 3 < 4 shows the button; at index 4 it hides.
        // With no items the layout manager reports -1, and -1 < -1 is false, so the button stays
        // hidden.
        if (lastVisiblePosition < rvStarList.getAdapter().getItemCount()-1) {
            ibMore.setVisibility(VISIBLE);
        } else {
            ibMore.setVisibility(INVISIBLE);
        }
    }
}
