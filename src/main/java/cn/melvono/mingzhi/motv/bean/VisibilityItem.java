/*
 * Lets a list item measure how much of its view is on screen and react as that share changes.
 * getVisibilityPercents, given the item's view, works out the visible share and tells the stored
 * callback once whenever the share drops under half. For a layout holding the top banner pager, it
 * also starts or stops banner video as the pager scrolls out or back. The callback is stored by
 * onBindViewHolder, and setActive and deactivate simply pass through to it.
 */
package cn.melvono.mingzhi.motv.bean;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.TicketTopPagerAdapter;
import cn.melvono.mingzhi.motv.widget.visibilityitem.items.ListItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.rollpagerview.CYRollPagerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class VisibilityItem implements ListItem {

    private static final String TAG = "VisibilityItem";
    /**
     * One Rect is reused by every call, so its values are valid only right after
     * getLocalVisibleRect fills it.
     */
    private final Rect mCurrentViewRect = new Rect();
    private ItemCallback mItemCallback;
    private boolean executedBelowHalf = false;
    private boolean executedAboveHalf = false;
    private String mTitle;

    /**
     * hiddenApplied and shownApplied make each banner transition run once. After the first change
     * only one of them is true, so a repeat of the same state does nothing.
     */
    boolean hiddenApplied = false;
    boolean shownApplied  = false;
    boolean initialState  = true;

    /**
     * Must run before the other methods can reach the callback; until it does, every callback call
     * is skipped by the null checks.
     */
    public void onBindViewHolder(BaseViewHolder helper, int position, ItemCallback itemCallback) {
        mItemCallback = itemCallback;
    }

    @Override
    public int getVisibilityPercents(View currentView) {

        // Starts at 100 for a view that is fully visible. For example, with height 200 and visible
        // top 50 the result is (200-50)*100/200 = 75, and with visible bottom 120 it is
        // 120*100/200 = 60.
        int percents = 100;

        currentView.getLocalVisibleRect(mCurrentViewRect);

        int height = currentView.getHeight();

        // The top clip is checked first, so a view clipped at both ends reports only the loss at
        // the top.
        if (viewIsPartiallyHiddenTop()) {
            percents = (height - mCurrentViewRect.top) * 100 / height;
        } else if (viewIsPartiallyHiddenBottom(height)) {
            percents = mCurrentViewRect.bottom * 100 / height;
        }


        onVisibilityView(currentView, percents);

        setVisibilityPercentsText(currentView, percents);

        return percents;
    }

    private void onVisibilityView(View currentView, int percents) {
        // Fires the callback with 0 only on the first call under 50; later calls under 50 do
        // nothing. A call at 50 or more, or any call with no callback set, re-arms it, and that
        // upward crossing itself calls nothing.
        if (mItemCallback != null && percents < 50) {

            if (!executedBelowHalf) {
                mItemCallback.onVisibilityView(currentView, 0);
                executedBelowHalf = true;
                executedAboveHalf = false;
            }

        } else if (!executedAboveHalf) {
            executedBelowHalf = false;
            executedAboveHalf = true;
        }
    }

    private void setVisibilityPercentsText(View currentView, int percents) {
        // Only a LinearLayout that contains the ticket_vp pager takes part; any other view returns
        // without side effects.
        if (currentView instanceof LinearLayout) {
            currentView.getLocalVisibleRect(mCurrentViewRect);
            CYRollPagerView mBanner = currentView.findViewById(R.id.ticket_vp);
            if (mBanner == null) {
                return;
            }

            TicketTopPagerAdapter mAdapter = (TicketTopPagerAdapter) mBanner.getViewPager().getAdapter();
            // resumeAuto runs on every call that reaches this point, whether the banner is showing
            // or hidden.
            mAdapter.resumeAuto();
            // The banner counts as hidden once the clipped top reaches the pager's height, for
            // example a 300-pixel pager with visible top at 300. Videos are also released while
            // the view's bottom is clipped.
            if (mCurrentViewRect.top >= mBanner.getViewPager().getHeight()) {
                if (currentView.getHeight() - mCurrentViewRect.bottom  > 0) {
                    GSYVideoManager.releaseAllVideos();
                }
                if (!hiddenApplied) {
                    onVisibility(false, mAdapter, percents);
                    shownApplied = false;
                    hiddenApplied = true;
                }
            } else {
                if (!shownApplied) {
                    onVisibility(true, mAdapter, percents);
                    hiddenApplied = false;
                    shownApplied = true;
                }
            }
        }
    }

    private void onVisibility(boolean isVisible, TicketTopPagerAdapter ticketTopPagerAdapter, int percents) {
        if (isVisible) {
            ticketTopPagerAdapter.setVisible(true);
            ticketTopPagerAdapter.autoPlayer(ticketTopPagerAdapter.getCurrentNormalVideo());
        } else {
            ticketTopPagerAdapter.setVisible(false);
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void setActive(View newActiveView, int newActiveViewPosition) {
        if (mItemCallback != null) {
            mItemCallback.onActiveViewChangedActive(newActiveView, newActiveViewPosition);
        }
    }

    private boolean viewIsPartiallyHiddenBottom(int height) {
        return mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < height;
    }

    private boolean viewIsPartiallyHiddenTop() {
        return mCurrentViewRect.top > 0;
    }

    @Override
    public void deactivate(View currentView, int position) {
        if (mItemCallback != null) {
            mItemCallback.onDeactivateViewChangedDeactivate(currentView, position);
        }
    }

    public interface ItemCallback {
        void onVisibilityView(View currentView, int percent);

        void onActiveViewChangedActive(View newActiveView, int newActiveViewPosition);

        void onDeactivateViewChangedDeactivate(View view, int position);
    }
}
