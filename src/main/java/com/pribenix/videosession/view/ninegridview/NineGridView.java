/*
 * Shows one square ImageView per ImageInfo of the click adapter. setAdapter rebuilds the children
 * and asks the shared static loader for their thumbnails. onMeasure sizes every cell from the
 * available width. onLayout then places the cells row by row from their measured sizes, so it
 * depends on measuring having run first.
 */
package com.pribenix.videosession.view.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Up to nine pictures: one picture alone, four in a two-column grid, otherwise three columns.
 */
public class NineGridView extends ViewGroup {

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    /**
     * Static, so one loader serves every grid; while it is unset, cells are still created but stay
     * empty.
     */
    private static ImageLoader sImageLoader;
    private final int mSpacing;
    private NineGridViewClickAdapter mAdapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    public void setAdapter(NineGridViewClickAdapter adapter) {
        mAdapter = adapter;
        // Old cells are dropped first, so a second call replaces the pictures instead of appending
        // to them.
        removeAllViews();
        for (int i = 0; i < adapter.imageInfo.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = i;
            imageView.setOnClickListener(v -> mAdapter.onImageItemClick(index));
            if (sImageLoader != null) {
                sImageLoader.onDisplayImage(getContext(), imageView, adapter.imageInfo.get(i).getThumbnailUrl());
            }
            addView(imageView);
        }
    }

    private int columns() {
        int count = getChildCount();
        // Depends only on the child count: one picture gets one column, four get two, and any
        // other count gets three.
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int columns = columns();
        // A cell is a third of the inner width even with two columns: at 300 px wide, no padding
        // and 3 px spacing, (300 - 6) / 3 = 98.
        int cell = (width - getPaddingLeft() - getPaddingRight() - mSpacing * 2) / 3;
        if (count == 1) {
            // A lone picture spans two cells plus the gap between them: 98 * 2 + 3 = 199 px.
            cell = cell * 2 + mSpacing;
        }
        // Ceiling division: four pictures in two columns give two rows, and five in three columns
        // also give two.
        int rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // With no children the height is zero; nine pictures at 98 px give 3 * 98 + 2 * 3 = 300 px
        // plus vertical padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mSpacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            int size = getChildAt(i).getMeasuredWidth();
            int left = getPaddingLeft() + (i % columns) * (size + mSpacing);
            int top = getPaddingTop() + (i / columns) * (size + mSpacing);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }
}
