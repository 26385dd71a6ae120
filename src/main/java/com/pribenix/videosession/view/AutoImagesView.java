/*
 * Shows a set of images in a RecyclerView whose layout depends on how many images there are, and
 * reports taps by position to a listener. Each setData call copies the list, builds a fresh
 * adapter, then picks the layout manager and item type before notifying the adapter. A null or
 * empty list hides the whole view instead.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.ImageBean;
import com.pribenix.videosession.mvp.ui.adapter.AutoImagesAdapter;

import java.util.ArrayList;
import java.util.List;

public class AutoImagesView extends LinearLayout implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private List<ImageBean> mDataList = new ArrayList<>();
    private AutoImagesViewListener mListener;
    private AutoImagesAdapter mAdapter;
    private Context mContext;


    public AutoImagesView(Context context) {
        this(context, null);
    }

    public AutoImagesView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoImagesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();

    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_auto_images, this);
        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // A vertical list is only the starting layout; setData replaces the layout manager
        // whenever it receives images.
        mRecyclerView.setLayoutManager(layoutManager);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mListener != null) {
            // The position is the adapter position, which matches the index in the list passed to
            // setData because that list is copied in the same order.
            mListener.clickImage(position);
        }
    }


    public void setData(List<ImageBean> dataList) {
        mDataList.clear();
        // The stored list is cleared before the check, so hiding on empty input also drops the
        // previous images.
        if (dataList != null && dataList.size() > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            return;
        }

        // Only references are copied, so the item type set below changes the caller's own
        // ImageBean objects.
        mDataList.addAll(dataList);

        mAdapter = new AutoImagesAdapter(mDataList);
        mAdapter.setOnItemClickListener(AutoImagesView.this);
        mRecyclerView.setAdapter(mAdapter);

        // One image uses a horizontal list and the single-item view type, and four images use a
        // 2-column grid that lays them out 2 x 2. Any other count uses 3 columns, so five images
        // fill one row of three and one of two.
        if (mDataList.size() == 1) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mDataList.get(0).setItemType(AutoImagesAdapter.ITEM_TYPE_ONE);
        } else if (mDataList.size() == 4) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            mRecyclerView.setLayoutManager(gridLayoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            setGravity(Gravity.CENTER_HORIZONTAL);
        }


        // Runs after the item type and layout manager are set, so the adapter rebinds with them.
        mAdapter.notifyDataSetChanged();


    }

    public void setAutoImagesViewListener(AutoImagesViewListener listener) {
        this.mListener = listener;
    }

    public interface AutoImagesViewListener {
        void clickImage(int position);
    }
}
