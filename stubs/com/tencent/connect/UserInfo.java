// Stand-in for the QQ open SDK in this project: the profile request answers "cancelled" unless a test set Tencent.signedInAs.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        Tencent.answer(listener, Tencent.signedInAs);
    }
}
