/*
 * Two FrameLayouts are stacked vertically: the content holder above the base holder. Each setter
 * clears its holder first, so a holder keeps only its latest child. Showing and dismissing only
 * switch the content holder between VISIBLE and GONE and then notify the listener. Because GONE
 * takes no space, the bar sits alone at the bottom while the content is closed.
 */
package cn.melvono.mingzhi.motv.widget.BottomPopupView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A bottom bar (the base view) that can open a content view above itself and close it again.
 */
public class BottomPopupWindowView extends LinearLayout {

    private final FrameLayout contentHolder;
    private final FrameLayout baseHolder;
    private ContentStatusListener contentStatusListener;

    public BottomPopupWindowView(Context context) {
        this(context, null);
    }

    public BottomPopupWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentHolder = new FrameLayout(context);
        // Starts hidden, so isContentViewVisible stays false until showPopouView runs.
        contentHolder.setVisibility(GONE);
        baseHolder = new FrameLayout(context);
        // Added before the base holder, so in this vertical layout the content opens above the
        // bar.
        addView(contentHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(baseHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBaseView(View view) {
        baseHolder.removeAllViews();
        baseHolder.addView(view);
    }

    public void setContextView(View view) {
        contentHolder.removeAllViews();
        contentHolder.addView(view);
    }

    public void setContentStatusListener(ContentStatusListener listener) {
        this.contentStatusListener = listener;
    }

    public boolean isContentViewVisible() {
        return contentHolder.getVisibility() == VISIBLE;
    }

    public void showPopouView() {
        contentHolder.setVisibility(VISIBLE);
        // The listener fires on every call, even when the content was already showing. Callers
        // that need a real change should check isContentViewVisible first.
        if (contentStatusListener != null) {
            contentStatusListener.onShow();
        }
    }

    public void disMissPopupView() {
        contentHolder.setVisibility(GONE);
        if (contentStatusListener != null) {
            contentStatusListener.onDismiss();
        }
    }
}
