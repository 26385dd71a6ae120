/*
 * Rebuilds its row of CircleImageView slots whenever its size changes, fitting as many overlapping
 * squares as the width allows. It hands the list to the listener right after each rebuild, or at
 * once when a listener is set after a rebuild.
 */
package com.pribenix.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 按宽度排满一行相互叠压的圆形头像，排好后交给监听方加载
 */
public class AvatarListLayout extends LinearLayout {
    private final List<ImageView> avatars = new ArrayList<>();
    private AvatarListListener listener;

    public interface AvatarListListener {
        void showImageView(List<ImageView> avatars);
    }

    public AvatarListLayout(Context context) {
        this(context, null);
    }

    public AvatarListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }

    public void setAvatarListListener(AvatarListListener listener) {
        this.listener = listener;
        if (!avatars.isEmpty()) {
            listener.showImageView(avatars);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips a repeat of the same size, and a zero height, which would give zero-size avatars
        // and a zero step.
        if (w == oldw && h == oldh || h == 0) {
            return;
        }
        // Posted so the views are rebuilt after the current layout pass rather than added from
        // inside it.
        post(() -> {
            int size = getHeight() - getPaddingTop() - getPaddingBottom();
            int step = size * 2 / 3;
            // Each slot after the first adds a step of 2/3 of the size. With height 60 and no
            // padding, the step is 40, and a width of 300 gives (300 - 60) / 40 + 1 = 7 avatars.
            // At least one is made even when the width is too small.
            int count = Math.max(1, (getWidth() - getPaddingLeft() - getPaddingRight() - size) / step + 1);
            removeAllViews();
            avatars.clear();
            for (int i = 0; i < count; i++) {
                CircleImageView avatar = new CircleImageView(getContext());
                LayoutParams lp = new LayoutParams(size, size);
                // The negative margin step - size (-20 in that example) overlaps neighbours, so
                // only step pixels of each earlier avatar stay uncovered by the next one.
                lp.leftMargin = i == 0 ? 0 : step - size;
                addView(avatar, lp);
                avatars.add(avatar);
            }
            if (listener != null) {
                listener.showImageView(avatars);
            }
        });
    }
}
