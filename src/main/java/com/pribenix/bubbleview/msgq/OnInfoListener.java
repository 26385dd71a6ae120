/*
 * Listener that receives a message count and a task count as plain ints.
 */
package com.pribenix.bubbleview.msgq;

public interface OnInfoListener {
    void onMessageCount(int count);
    void onTaskCount(int count);
}
