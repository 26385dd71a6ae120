/*
 * A TextWatcher that ignores the before and during callbacks. After each edit it notifies an
 * EdTextChangeListener, also passing the stored view when one was given.
 */
package com.pribenix.baseui.view.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class TextChange implements TextWatcher {

    private EdTextChangeListener mListener;
    private View view;

    public TextChange(EdTextChangeListener listener){
        mListener = listener;
    }
    public TextChange(EdTextChangeListener listener, View view){
        mListener = listener;
        this.view = view;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing is called when no listener was given. With a view, the listener gets the
        // no-argument call first and then the call with the view.
        if (mListener != null){
            mListener.setEdTextChangeListener();
            if (view != null){
                mListener.setEdTextChangeListener(view);
            }
        }
    }
}
