/*
 * Linear layout that gives access to a cover view and two description text views declared as its
 * children in XML. It looks them up only in onFinishInflate, so its setters and getters work only
 * after the view is inflated from a layout containing those ids.
 */
package com.pribenix.videohall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenix.baseui.view.coverview.CoverView;
import com.pribenix.videohall.R;

public class UserAndDescView extends LinearLayout {

    private CoverView mCoverView;
    private TextView mDes0;
    private TextView mDes1;

    public UserAndDescView(Context context) {
        this(context, null);
    }

    public UserAndDescView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAndDescView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // If the layout lacks one of these ids, that field stays null and its setter throws
        // NullPointerException.
        mCoverView = findViewById(R.id.coverview);
        mDes0 = findViewById(R.id.desc0);
        mDes1 = findViewById(R.id.desc1);
    }

    public CoverView getCoverView() {
        return mCoverView;
    }

    public void setDescText(String text) {
        mDes0.setText(text);
    }

    public TextView getDescView() {
        return mDes0;
    }

    public void setDesc1Text(String text) {
        mDes1.setText(text);
    }

    public TextView getDesc1View() {
        return mDes1;
    }
}
