// Stand-in for the Weibo SDK in this project (the served SDK loads an ARM-only native library): no Weibo app, sign-in answers cancel.
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

public interface WbShareCallback {
    void onComplete();

    void onError(UiError error);

    void onCancel();
}
