// Stand-in for the QQ open SDK in this project: the error passed to IUiListener.onError.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
}
