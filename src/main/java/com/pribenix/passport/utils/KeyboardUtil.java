/*
 * Keeps a target view visible above the soft keyboard by scrolling a root view. On each global
 * layout pass it measures how far the target's bottom falls below the visible window frame. It
 * then scrolls the root up by that amount, or back to 0. An optional watched view can suppress one
 * adjustment: when the watched view's text, or its right compound drawable, changed since the last
 * pass, that pass is skipped. The listener keeps the last seen value between passes. Exceptions
 * are logged and not rethrown.
 */
package com.pribenix.passport.utils;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.jess.arms.utils.LogUtils;
import com.pribenix.passport.widget.IconEditText;

public class KeyboardUtil {
    public static void controlKeyboardLayout(final View root, final View scrollToView) {
        // Passing null for the watched view turns off the change check, so every layout pass
        // adjusts the scroll.
        controlKeyboardLayout(root, scrollToView, null);

    }

    /**
     * 监听键盘高度变化
     */
    public static void controlKeyboardLayout(final View root, final View scrollToView, final View notChangeView) {

        try {
            // Each call registers one more listener on the root's view tree observer.
            root.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        // Starts empty, so a TextView that already has text skips the first layout
                        // pass. lastDrawable starts null, which has the same effect for an
                        // IconEditText with a right drawable.
                        private String lastString = "";
                        private Drawable lastDrawable;

                        @Override
                        public void onGlobalLayout() {
                            try {
                                if (null != notChangeView) {

                                    if (notChangeView instanceof IconEditText) {
                                        // Index 2 is the right-hand drawable. It is compared by
                                        // reference, so a new drawable object counts as a change.
                                        if (lastDrawable != ((IconEditText) notChangeView)
                                                .getCompoundDrawables()[2]) {
                                            return;
                                        }
                                    } else if (notChangeView instanceof TextView) {
                                        if (!lastString
                                                .equals(((TextView) notChangeView).getText().toString())) {
                                            return;
                                        }
                                    }
                                }

                                Rect rect = new Rect();

                                // 获取窗体的可视区域
                                scrollToView.getWindowVisibleDisplayFrame(rect);

                                // 计算scrollToView底部被遮挡的高度
                                int[] location = new int[2];
                                scrollToView.getLocationInWindow(location);

                                // Example: the target's top is at window y 1200 and its height is
                                // 100, and the visible frame ends at 1000. Then y is 300 and the
                                // root scrolls up 300 px. With the keyboard hidden and the frame
                                // ending at 1920, y is negative and the scroll resets to 0.
                                int y = location[1] + scrollToView.getHeight() - rect.bottom;

                                if (y > 0) {
                                    root.scrollTo(0, y);
                                } else {
                                    root.scrollTo(0, 0);
                                }

                            } catch (Exception e) {
                                LogUtils.e("", e);
                            } finally {

                                // This sits in finally, so it also runs after an early return. The
                                // saved value is refreshed every pass, and a change skips only the
                                // single pass in which it is first seen.
                                try {
                                    if (null != notChangeView) {
                                        if (notChangeView instanceof IconEditText) {
                                            lastDrawable = ((IconEditText) notChangeView)
                                                    .getCompoundDrawables()[2];
                                        } else if (notChangeView instanceof TextView) {
                                            lastString = ((TextView) notChangeView).getText()
                                                    .toString();
                                        }

                                    }
                                } catch (Exception e) {

                                    LogUtils.e("", e);
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            LogUtils.e("", e);

        }
    }
}
