// Stand-in for the RongCloud IM SDK in this project: the device id, from ANDROID_ID or, where there is none, from the build fingerprint.
package io.rong.imlib.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? UUID.nameUUIDFromBytes(String.valueOf(Build.FINGERPRINT).getBytes()).toString() : id;
    }
}
