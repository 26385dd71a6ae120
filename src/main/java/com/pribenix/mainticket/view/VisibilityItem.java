/*
 * A list item that reports how much of its row view is visible and relays activation to a
 * callback. onBindViewHolder stores the callback. getVisibilityPercents measures with the view's
 * local visible rectangle. setActive and deactivate forward to the callback when one has been
 * bound.
 */
package com.pribenix.mainticket.view;

import android.graphics.Rect;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.visibilityitem.items.ListItem;

/**
 * A list row bean that measures how much of its view is on screen and forwards activation to the
 * ItemCallback stored at bind time.
 */
public class VisibilityItem implements ListItem {

    /**
     * One rectangle is reused for every measurement instead of being allocated per call.
     */
    private final transient Rect mCurrentViewRect = new Rect();
    private transient ItemCallback mItemCallback;

    public void onBindViewHolder(BaseViewHolder helper, int position, ItemCallback itemCallback) {
        // helper and position are not read. Binding again replaces the earlier callback.
        mItemCallback = itemCallback;
    }

    @Override
    public int getVisibilityPercents(View view) {
        view.getLocalVisibleRect(mCurrentViewRect);
        int height = view.getHeight();
        // A height of zero or less, as before layout, returns 0 and avoids dividing by zero.
        if (height <= 0) {
            return 0;
        }
        // A positive top means the upper part is clipped. Height 200 with top 50 gives
        // (200-50)*100/200 = 75.
        if (mCurrentViewRect.top > 0) {
            return (height - mCurrentViewRect.top) * 100 / height;
        }
        // Otherwise, a bottom inside the view means the lower part is clipped: height 200 with
        // bottom 120 gives 60. A fully visible view falls through to 100.
        if (mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < height) {
            return mCurrentViewRect.bottom * 100 / height;
        }
        return 100;
    }

    @Override
    public void setActive(View newActiveView, int newActiveViewPosition) {
        // Until a bind has happened the callback is null, and activation changes are ignored.
        if (mItemCallback != null) {
            mItemCallback.onActiveViewChangedActive(newActiveView, newActiveViewPosition);
        }
    }

    @Override
    public void deactivate(View currentView, int position) {
        if (mItemCallback != null) {
            mItemCallback.onDeactivateViewChangedDeactivate(currentView, position);
        }
    }

    public interface ItemCallback {
        void onActiveViewChangedActive(View newActiveView, int newActiveViewPosition);

        void onDeactivateViewChangedDeactivate(View currentView, int position);
    }
}
