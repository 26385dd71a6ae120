/*
 * Wraps an AndPermission runtime request. requestUserPermission builds the request and starts it,
 * and after the user answers, one listener method runs for the whole set of permissions.
 * startToSetting opens the app's system details page, the usual next step after the
 * never-ask-again case, and its result arrives in onActivityResult under requestCode.
 */
package com.jess.arms.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.yanzhenjie.permission.AndPermission;

/**
 * Asks for runtime permissions and reports success, refusal, or refusal with "don't ask again".
 */
public class MyAppPermissIonUtils {

    public interface userPermissionListener {
        void permissionScuess();

        void permissionFailure();

        void permissionFailureWithAskNeverAgain();
    }

    /**
     * A null listener lets the request run without any callback.
     */
    public void requestUserPermission(final Activity activity, String[] permissions, final userPermissionListener listener) {
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                .onGranted(granted -> {
                    if (listener != null) listener.permissionScuess();
                })
                .onDenied(denied -> {
                    if (listener == null) return;
                    // True when some denied permission can no longer be asked for with a dialog,
                    // so only the settings page can grant it.
                    if (AndPermission.hasAlwaysDeniedPermission(activity, denied)) {
                        listener.permissionFailureWithAskNeverAgain();
                    } else {
                        listener.permissionFailure();
                    }
                })
                .start();
    }

    public void startToSetting(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
