/*
 * Both scroll callbacks run the same pass, which compares each laid-out row's percent, remembers
 * the winning position and view, and has the callback deactivate the old pair before activating
 * the new one.
 */
package com.jess.arms.utils.visibilityitem.calculator;

import android.view.View;

import com.jess.arms.utils.visibilityitem.items.ListItem;
import com.jess.arms.utils.visibilityitem.scroll_utils.ItemsPositionGetter;

import java.util.List;

/**
 * Keeps one item active: among the laid-out rows from firstVisibleItem to lastVisibleItem the one
 * with the highest visibility percent (the earlier row on a tie) becomes active, and the previous
 * active item is deactivated first. The item list is read live, so it may be the adapter's list.
 */
public class SingleListViewItemActiveCalculator implements ListItemsVisibilityCalculator {

    public interface Callback<T extends ListItem> {
        void activateNewCurrentItem(T item, View view, int position);

        void deactivateCurrentItem(T item, View view, int position);
    }

    private final Callback<ListItem> mCallback;
    private final List<? extends ListItem> mListItems;
    /**
     * -1 means no item is active; together with mActiveView it identifies the pair last activated.
     */
    private int mActivePosition = -1;
    private View mActiveView;

    public SingleListViewItemActiveCalculator(Callback<ListItem> callback, List<? extends ListItem> listItems) {
        mCallback = callback;
        mListItems = listItems;
    }

    @Override
    public void onScroll(ItemsPositionGetter itemsPositionGetter, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        calculateMostVisibleItem(itemsPositionGetter, firstVisibleItem, lastVisibleItem);
    }

    @Override
    public void onScrollStateIdle(ItemsPositionGetter itemsPositionGetter, int firstVisibleItem, int lastVisibleItem) {
        calculateMostVisibleItem(itemsPositionGetter, firstVisibleItem, lastVisibleItem);
    }

    private void calculateMostVisibleItem(ItemsPositionGetter getter, int first, int last) {
        // Nothing happens for a null getter or an empty or inverted range, so the active item
        // stays as it is.
        if (getter == null || first < 0 || last < first) {
            return;
        }
        int bestPosition = -1;
        View bestView = null;
        // Starts at 0 and needs a strictly greater value, so a row at 0 percent never wins and an
        // all-zero pass changes nothing.
        int bestPercents = 0;
        // Also stops at the list size, so a range that runs past the end of a shrunken list is cut
        // short.
        for (int position = first; position <= last && position < mListItems.size(); position++) {
            View view = getter.getChildAt(position);
            if (view == null) {
                continue;
            }
            int percents = mListItems.get(position).getVisibilityPercents(view);
            if (percents > bestPercents) {
                bestPercents = percents;
                bestPosition = position;
                bestView = view;
            }
        }
        // A row bound to a new view counts as a change even at the same position: position 3 with
        // another view deactivates the old view and activates the new one.
        if (bestPosition == -1 || (bestPosition == mActivePosition && bestView == mActiveView)) {
            return;
        }
        // The bounds check covers a list that shrank since the last activation; in that case the
        // old item is not deactivated.
        if (mActivePosition >= 0 && mActivePosition < mListItems.size() && mActiveView != null) {
            mCallback.deactivateCurrentItem(mListItems.get(mActivePosition), mActiveView, mActivePosition);
        }
        mActivePosition = bestPosition;
        mActiveView = bestView;
        mCallback.activateNewCurrentItem(mListItems.get(bestPosition), bestView, bestPosition);
    }
}
