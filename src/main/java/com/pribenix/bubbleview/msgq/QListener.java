/*
 * Callback that receives a taken message as a String.
 */
package com.pribenix.bubbleview.msgq;

public interface QListener {
    void onTake(String msg);
}
