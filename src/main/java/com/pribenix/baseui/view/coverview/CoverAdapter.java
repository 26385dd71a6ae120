/*
 * Supplies child views to a cover view: subclasses give a layout id, a count and a bind step, and
 * inflateView returns a fresh unattached copy per item.
 */
package com.pribenix.baseui.view.coverview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class CoverAdapter {
    private LayoutInflater mInflater;

    protected abstract int inflateViewId();

    /**
     * Zero by default, so a subclass that does not override it produces no children.
     */
    protected int getCount() {
        return 0;
    }

    protected abstract void bindView(View view, int postion);

    public CoverAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public View inflateView() {
        return mInflater.inflate(inflateViewId(), null);
    }


}
