/*
 * Callback that receives the current text whenever an input changes.
 */
package com.pribenix.videosession.listener;

public interface TextInputListener {
    void onTextChanged(CharSequence s);

}
