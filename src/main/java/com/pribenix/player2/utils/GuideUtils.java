/*
 * Adds a full-size dimmed layer with a centred tip to a container and keeps it there until the
 * user taps it. The tap saves a preference flag, removes the layer and calls hide; once the flag
 * is set, later calls return at once. The listener hears show when the layer is added.
 */
package com.pribenix.player2.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.pribenix.player.R;

/**
 * The one-time gesture guide laid over the player the first time a film renders; a tap dismisses it for good.
 */
public class GuideUtils {
    private static final String KEY_SHOWN = "player_gesture_guide_shown";

    public interface OnGuideListener {
        void show();

        void hide();
    }

    public static void show(final ViewGroup root, final OnGuideListener listener) {
        // Skips a null root, and any root whose preference flag is already set.
        if (root == null || BaseSharePreferenceUtill.getBooleanData(root.getContext(), KEY_SHOWN, false)) return;
        // The layer's fixed id prevents a second copy when show runs again before the first tap.
        if (root.findViewById(R.id.player_guide_layer) != null) return;
        final FrameLayout layer = new FrameLayout(root.getContext());
        layer.setId(R.id.player_guide_layer);
        layer.setBackgroundColor(0xB3000000);
        TextView tip = new TextView(root.getContext());
        tip.setTextColor(0xFFFFFFFF);
        tip.setText(R.string.player_guide_gesture);
        // -2 is WRAP_CONTENT, so the tip keeps its own size and sits in the centre.
        layer.addView(tip, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored first, so any later show call does nothing.
                BaseSharePreferenceUtill.saveBooleanData(v.getContext(), KEY_SHOWN, true);
                root.removeView(layer);
                if (listener != null) listener.hide();
            }
        });
        // -1 is MATCH_PARENT, so the layer covers the whole root and takes taps meant for what
        // lies beneath.
        root.addView(layer, new ViewGroup.LayoutParams(-1, -1));
        if (listener != null) listener.show();
    }
}
