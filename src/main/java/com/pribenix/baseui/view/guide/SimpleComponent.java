/*
 * Inflates the layout id with no parent, so Guide sets the view's layout params itself.
 */
package com.pribenix.baseui.view.guide;

import android.view.LayoutInflater;
import android.view.View;

public class SimpleComponent implements GuideComponent {
    @Override
    public View getView(LayoutInflater inflater, int layoutId) {
        return inflater.inflate(layoutId, null);
    }
}
