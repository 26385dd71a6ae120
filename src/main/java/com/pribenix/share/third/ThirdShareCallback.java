/*
 * Reports a share outcome: success, error with no detail, or cancel.
 */
package com.pribenix.share.third;

public interface ThirdShareCallback {

    void onSuccess();

    void onError();

    void onCancel();
}
