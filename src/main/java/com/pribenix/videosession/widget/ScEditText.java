/*
 * Sees keys before the input method does and tells an optional listener when the back key is
 * released.
 */
package com.pribenix.videosession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that reports the back key that hides the soft keyboard.
 */
public class ScEditText extends AppCompatEditText {
    private OnKeyBoardHideListener onKeyBoardHideListener;

    public interface OnKeyBoardHideListener {
        void onKeyHide(int keyCode, KeyEvent event);
    }

    public ScEditText(Context context) {
        super(context);
    }

    public ScEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener listener) {
        this.onKeyBoardHideListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of back is reported, once per press. The superclass's result is always
        // returned, so back is still handled as usual, and the listener is called whether or not a
        // keyboard was showing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onKeyBoardHideListener != null) {
            onKeyBoardHideListener.onKeyHide(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
