// Stand-in for the iFlytek speech SDK in this project: the recogniser start-up callback.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
