package com.pribenix.mainticket.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given pixels between neighbouring items of a horizontal strip of stills.
 */
public class SpaceVideoStillsImgDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceVideoStillsImgDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : space;
    }
}
