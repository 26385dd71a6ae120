/*
 * Declares two overloads for attaching text-change handling, one of them taking a positive-button
 * view.
 */
package com.pribenix.baseui.view.widget;

import android.view.View;

public interface EdTextChangeListener {
    void setEdTextChangeListener(View positiveButton);
    void setEdTextChangeListener();
}
