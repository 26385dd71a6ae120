/*
 * Listener for the end of an animation; ExampleAdapter hands one to AnimatorUtils.
 */
package com.pribenix.bubbleview;

public interface Callback {
    void onAnimaEnd();
}
