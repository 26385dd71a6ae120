// Stand-in for the one-tap phone-number login SDK in this project: clicks on the (absent) authorisation page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String json);
}
