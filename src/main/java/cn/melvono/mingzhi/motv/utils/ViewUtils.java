/*
 * Provides RecyclerView helpers for a scrolling video list: detecting the bottom, finding the
 * child view after a given adapter position and a view inside it, and testing whether a view is
 * shown at full height. getNextVideoView is built on getNextView. isFullDisplay reuses one static
 * Rect instead of allocating a new one per call.
 */
package cn.melvono.mingzhi.motv.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.LogUtils;

public class ViewUtils {
    /**
     * Scratch rectangle that getLocalVisibleRect overwrites on every isFullDisplay call.
     */
    private static Rect mCurrentViewRect = new Rect();

    /**
     * 判断是否滑动到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerview) {
        if(recyclerview ==null) return false;
        // Checks whether the visible extent plus the scroll offset reaches the total range. For
        // example, range 2000, extent 800 and offset 1200 gives 2000 >= 2000, which returns true.
        return recyclerview.computeVerticalScrollExtent() + recyclerview.computeVerticalScrollOffset() >= recyclerview.computeVerticalScrollRange();
    }



    public static <T extends View> T getNextVideoView(RecyclerView recyclerview, int curPos, int videoPlayId) {
        View next = getNextView(recyclerview, curPos);
        LogUtils.i("ViewUtils","nextView = "+next);
        if (null != next) {
            // Unchecked cast to the caller's type. It returns null when the child has no view with
            // that id.
            return (T)next.findViewById(videoPlayId);
        }
        return null;
    }

    /**
     * 获取在当前屏幕内指定位置的下一个child view
     */
    public static View getNextView(RecyclerView recyclerview, int index) {
        if(recyclerview == null) return null;
        // The cast requires a LinearLayoutManager or a subclass of it. Any other manager throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        // Maps the next adapter position to a child index, assuming child 0 is the first visible
        // item. For example, index 5 with first visible 4 gives child 2.
        int childIndex = index + 1 - firstVisiblePosition;
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // Returns null when the next position lies outside the visible range, including when index
        // is the last visible item.
        if(index+1 <firstVisiblePosition || index+1 > lastVisiblePosition)return null;
        return layoutManager.getChildAt(childIndex);

    }




    /**
     * 判断视频是否完全显示
     *
     * @return true完全显示
     */
    public static boolean isFullDisplay(RecyclerView recyclerview, View view) {
        boolean needPause = false;// 是否需要暂停
        if (!view.getLocalVisibleRect(mCurrentViewRect)) return false;
        int xVideoHeight = view.getHeight();
        int showHeight = mCurrentViewRect.bottom - mCurrentViewRect.top;// 显示的高度
        // Only height is compared. For example, a 600-pixel view whose visible rect runs from top
        // 100 to bottom 600 shows 500 pixels, so the method returns false.
        if (showHeight != xVideoHeight) {
            needPause = true;
        }
        return !needPause;
    }

}
