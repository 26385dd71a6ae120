/*
 * Lays out one avatar per data item in a horizontal row, each overlapping the previous one by
 * coverOffset. The CoverAdapter creates each ImageView and loads its image. The adapter has to be
 * set before setData, which otherwise only clears the row.
 */
package com.pribenix.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribenix.baseui.view.adapter.CoverAdapter;

import java.util.List;

/**
 * 一排相互叠压的头像，后一个压在前一个上
 */
public class CoverView<T> extends LinearLayout {
    private int itemSize;
    private int coverOffset;
    /**
     * -1 means no border is applied; only the four-argument constructor sets another value.
     */
    private int borderWidth = -1;
    private CoverAdapter<T> mAdapter;

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The XML constructor uses 25dp avatars overlapping by 8dp, converted with the display
        // density: at density 3 that is 75px and 24px.
        init((int) (25 * density), (int) (8 * density));
    }

    /**
     * @param itemSize    头像边长 px
     * @param coverOffset 相邻头像叠压的宽度 px
     * @param borderWidth 头像描边 px
     */
    public CoverView(Context context, int itemSize, int coverOffset, int borderWidth) {
        super(context);
        this.borderWidth = borderWidth;
        init(itemSize, coverOffset);
    }

    private void init(int itemSize, int coverOffset) {
        this.itemSize = itemSize;
        this.coverOffset = coverOffset;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setAdapter(CoverAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setData(List<T> data) {
        removeAllViews();
        if (mAdapter == null || data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView iv = mAdapter.generateImageView(getContext());
            // The border width is applied only to the hdodenhof CircleImageView; other ImageView
            // types are added unchanged.
            if (borderWidth >= 0 && iv instanceof de.hdodenhof.circleimageview.CircleImageView) {
                ((de.hdodenhof.circleimageview.CircleImageView) iv).setBorderWidth(borderWidth);
            }
            LayoutParams lp = new LayoutParams(itemSize, itemSize);
            // Negative left margins make each later item draw over the earlier one by coverOffset
            // pixels.
            lp.leftMargin = i == 0 ? 0 : -coverOffset;
            addView(iv, lp);
            mAdapter.onDisplayImage(getContext(), iv, data.get(i));
        }
    }
}
