// Stand-in for the one-tap phone-number login SDK in this project: clicks on a view added to the (absent) authorisation page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
