package com.pribenix.mainticket.bean;

import android.graphics.Rect;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.visibilityitem.items.ListItem;
import com.pribenix.mainticket.view.VisibilityItem;

/**
 * Callbacks are delivered only after onBindViewHolder has stored an ItemCallback. Before that,
 * setActive and deactivate do nothing.
 */
public class NormalVisibilityItem implements ListItem {
  private static final String TAG = VisibilityItem.class.getSimpleName();

  private final Rect mCurrentViewRect = new Rect();
  private ItemCallback mItemCallback;
  private String mTitle;

  /**
   * You have to call this method if you want to receive callbacks
   * @param helper view holder of the item
   * @param position of item
   * @param itemCallback callback from adapter, which define the way View is processed
   */
  public void onBindViewHolder(BaseViewHolder helper, int position, ItemCallback itemCallback) {
    mItemCallback = itemCallback;
  }

  /**
   * Measures how much of the item's view is visible.
   * @param view {@link View} to check visibility
   * @return value between 0 to 100 (from not visible to fully visible)
   */
  @Override public int getVisibilityPercents(View view) {
    // This fills the rect with the visible part in the view's own coordinates. top > 0 means rows
    // are clipped above, and bottom < height means rows are clipped below.
    view.getLocalVisibleRect(mCurrentViewRect);
    final int height = view.getHeight();

    // The view must be laid out with a nonzero height, because both formulas divide by it.
    int visibilityPercents = 100;

    // Example: height 200 and top 50 give (200 - 50) * 100 / 200 = 75. Top clipping is checked
    // first, so it wins when both edges are clipped.
    if (viewIsPartiallyHiddenTop()) {
      // view is partially hidden behind the top edge
      visibilityPercents = (height - mCurrentViewRect.top) * 100 / height;
    } else if (viewIsPartiallyHiddenBottom(height)) {
      // Example: height 200 and bottom 120 give 120 * 100 / 200 = 60.
      visibilityPercents = mCurrentViewRect.bottom * 100 / height;
    }

    return visibilityPercents;
  }

  private boolean viewIsPartiallyHiddenBottom(int height) {
    return mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < height;
  }

  private boolean viewIsPartiallyHiddenTop() {
    return mCurrentViewRect.top > 0;
  }

  @Override public void setActive(View newActiveView, int newActiveViewPosition) {
    if (mItemCallback != null) {
      mItemCallback.onActiveViewChangedActive(newActiveView, newActiveViewPosition);
    }
  }

  @Override public void deactivate(View currentView, int position) {
    if (mItemCallback != null) {
      mItemCallback.onDeactivateViewChangedDeactivate(currentView, position);
    }
  }

  /**
   * This callback is needed to provide a way, how to process
   * Active and DeactivateViewChanged events.
   */
  public interface ItemCallback {
    /**
     * Called when item view get the most visibility on the screen
     * @param newActiveView -- {@link View} of currently active item.
     * @param newActiveViewPosition -- index of active item.
     */
    void onActiveViewChangedActive(View newActiveView, int newActiveViewPosition);

    /**
     * This method is called on item that was active earlier,
     * but another item has become active instead
     * @param currentView -- {@link View} of the item being deactivated.
     * @param position -- index of the item being deactivated.
     */
    void onDeactivateViewChangedDeactivate(View currentView, int position);
  }
}
