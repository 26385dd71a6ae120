/*
 * Position checks for views in a RecyclerView. They test whether an item's top meets the list's
 * top, whether the list is scrolled to its end, and how much of a view is visible. getNextView
 * maps the adapter position after a given one to its on-screen child, and getNextVideoView looks
 * up a view by id inside that child. The two visibility checks share one static Rect, which each
 * call refills before reading.
 */
package com.jess.arms.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ViewUtils {

	/**
	 * Reused by isFullDisplay and isInDisplay; getLocalVisibleRect overwrites it on each call.
	 */
	private static  Rect mCurrentViewRect = new Rect();

	/**
	 * item是否滑动到顶部
	 * @param recyclerView
	 * @param currentView
	 * @return
	 */
	public static boolean isSlideToTop(RecyclerView recyclerView, View currentView) {
		int[] a = new int[2];
		int[] b = new int[2];

		recyclerView.getLocationOnScreen(a);
		currentView.getLocationOnScreen(b);
		// Compares the on-screen y of both tops and is true only on an exact pixel match.
		int v = b[1]- a[1];
		return v == 0;
	}

	/**
	 * item是否滑动到底部 返回true
	 * @param recyclerView
	 * @return
	 */
	public static boolean isSlideToBottom(RecyclerView recyclerView) {
		if (recyclerView == null) {
			return false;
		}
		// 内容高度
		int scrollerContentHeight = recyclerView.computeVerticalScrollRange();
		int minH = scrollerContentHeight;
		// 已经滑过了的高度
		int getScrolledHeight = recyclerView.computeVerticalScrollOffset();
		// scroller高度
		int scrollerExtent = recyclerView.computeVerticalScrollExtent();
		int maxH = getScrolledHeight + scrollerExtent;
		// True once the scrolled offset plus the visible extent reaches the total content range,
		// which also holds when the content fits without scrolling.
		return maxH >= minH;
	}

	/**
	 * 用于视频播放框架，获取下一个item中的视频view
	 * @param id 视频view的id
	 */
	public static <T extends View> T getNextVideoView(RecyclerView recyclerView, int curPosition, int id) {
		View v = getNextView(recyclerView, curPosition);
		LogUtils.i("ViewUtils","nextView = " + v);
		if (v != null) {
			return v.findViewById(id);
		}
		return null;
	}

	/**
	 * 获取下一个item的view
	 *
	 * @param recyclerView
	 * @param curPosition
	 * @return
	 */
	public static View getNextView(RecyclerView recyclerView, int curPosition) {
		if (recyclerView == null) {
			return null;
		}
		// The layout manager must be a LinearLayoutManager, or the cast throws.
		LinearLayoutManager l = (LinearLayoutManager) recyclerView.getLayoutManager();
		int firstPosition = l.findFirstVisibleItemPosition();
		int nextPosition = curPosition + 1;
		int lastVisibleItemPosition = l.findLastVisibleItemPosition();
		l.getChildCount();
		if (nextPosition >= firstPosition && nextPosition <= lastVisibleItemPosition) {
			// Maps an adapter position to a child index: with first visible 3 and curPosition 4,
			// position 5 is child 2. A next item that is off screen gives null.
			int nextIndex = nextPosition - firstPosition;
			return l.getChildAt(nextIndex);
		}
		return null;
	}


	/**
	 * view是否全部在屏幕内
	 * @param recyclerView
	 * @param currentView
	 * @return
	 */
	public static boolean isFullDisplay(final RecyclerView recyclerView, final View currentView) {
		// Only currentView is measured; the result is true when its clipped visible height equals
		// its full height.
		currentView.getLocalVisibleRect(mCurrentViewRect);
		// 当前view的高度item的高度
		int currentViewHeight = currentView.getHeight();
		return (mCurrentViewRect.bottom - mCurrentViewRect.top) == currentViewHeight;
	}

	/**
	 * view是否有一块在屏幕内
	 * @param currentView 当前的view
	 * @param videoHeight   可见高度的倍数
	 * @return          true:存在在在屏幕内，false：不在屏幕内
	 */
	public static boolean isInDisplay(View currentView,float videoHeight ) {
		currentView.getLocalVisibleRect(mCurrentViewRect);
		// 当前view的高度item的高度
		int currentViewHeight = currentView.getHeight();
		LogUtils.i("ViewUtils","isInDisplay h1=" + (mCurrentViewRect.bottom - mCurrentViewRect.top)*videoHeight +",h2 = " +currentViewHeight );
		// True when the visible height times videoHeight does not exceed the full height. For a
		// 400 px view and videoHeight 2, 150 px visible gives 300 and true, while 250 px visible
		// gives 500 and false.
		return (mCurrentViewRect.bottom - mCurrentViewRect.top)*videoHeight <= currentViewHeight;
	}
}
