/*
 * Instances are built only through Builder, which turns a dimension resource into pixels and a
 * colour resource into a colour int. getItemOffsets reserves verticalSpan pixels under each item,
 * and onDraw fills that strip with the paint. Both skip last-row items when showLastLine is false.
 * isLastRow works out the row from the adapter's item count and the grid's span count, and treats
 * any other layout manager as a single column.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap of a given height and colour under each row of a grid; the last row gets one only when asked.
 */
public class PointsDecoration extends RecyclerView.ItemDecoration {
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();

    private PointsDecoration(int verticalSpan, int color, boolean showLastLine) {
        this.verticalSpan = verticalSpan;
        this.showLastLine = showLastLine;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the bottom gets an offset; left, top and right stay 0, so items get no sideways gap
        // from this decoration.
        outRect.set(0, 0, 0, !showLastLine && isLastRow(parent, position) ? 0 : verticalSpan);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!showLastLine && isLastRow(parent, parent.getChildAdapterPosition(child))) {
                continue;
            }
            // The strip spans the child's own width, from its bottom edge down by verticalSpan.
            // That is exactly the gap getItemOffsets reserved.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + verticalSpan, paint);
        }
    }

    private boolean isLastRow(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // RecyclerView.NO_POSITION (-1), for a view being removed or not yet bound, counts as not
        // last. So does a missing adapter, and such items keep their gap.
        if (adapter == null || position < 0) {
            return false;
        }
        int spans = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int count = adapter.getItemCount();
        // The last row holds (count - 1) % spans + 1 items. With 10 items in 3 columns that is 9 %
        // 3 + 1 = 1, so the last row starts at 9. With 9 items it is 8 % 3 + 1 = 3, so the last
        // row starts at 6.
        int lastRowStart = count - ((count - 1) % spans + 1);
        return position >= lastRowStart;
    }

    public static class Builder {
        private final Context context;
        private int verticalSpan;
        /**
         * Fields left unset stay 0: no gap, and a fully transparent paint.
         */
        private int color;
        private boolean showLastLine;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setVerticalSpan(@DimenRes int resource) {
            this.verticalSpan = context.getResources().getDimensionPixelSize(resource);
            return this;
        }

        public Builder setColorResource(@ColorRes int resource) {
            this.color = ContextCompat.getColor(context, resource);
            return this;
        }

        public Builder setShowLastLine(boolean show) {
            this.showLastLine = show;
            return this;
        }

        public PointsDecoration build() {
            return new PointsDecoration(verticalSpan, color, showLastLine);
        }
    }
}
