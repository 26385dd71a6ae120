/*
 * Callback reporting only whether an HTTP request succeeded, as one boolean.
 */
package com.pribenix.videohall.listener;

public interface HttpRequstResultListener {
    void onHttpRequstResult(boolean isSuccess);
}
