/*
 * Callback that signals plain success, or failure with an error number and status.
 */
package com.pribenix.baseplayer.listener;

public interface SecondScallBack {
    void onSuccess();

    void onFail(int errorNo,int status);
}
