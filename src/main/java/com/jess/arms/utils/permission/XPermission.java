/*
 * Wraps one activity for runtime permission requests through AndPermission: set the list with
 * permissions, then request reports granted or refused to the listener. Two other methods open the
 * system pages for the app's permission and notification settings.
 */
package com.jess.arms.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.yanzhenjie.permission.AndPermission;

/**
 * Runtime permission requests through AndPermission, plus shortcuts to the app's permission and
 * notification settings pages.
 */
public class XPermission {
    /**
     * Request code passed when the permission settings page is started.
     */
    private static final int REQUEST_CODE_SETTING = 0x300;

    private final Activity mActivity;
    /**
     * Starts empty and never becomes null, since permissions maps null to an empty array.
     */
    private String[] mPermissions = new String[0];

    public XPermission(Activity activity) {
        this.mActivity = activity;
    }

    public XPermission permissions(String[] permissions) {
        // The array is kept as given, not copied.
        this.mPermissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public void request(final PermissionListener listener) {
        AndPermission.with(mActivity)
                .runtime()
                .permission(mPermissions)
                .onGranted(granted -> {
                    // A null listener still lets the request run, with no one told of its outcome.
                    if (listener != null) listener.onSucceed();
                })
                .onDenied(denied -> {
                    // onFiled, as named in PermissionListener, is the refusal path.
                    if (listener != null) listener.onFiled();
                })
                .start();
    }

    /**
     * Opens this app's permission settings.
     */
    public void gotoMPermission() {
        AndPermission.with(mActivity).runtime().setting().start(REQUEST_CODE_SETTING);
    }

    /**
     * Opens this app's notification settings.
     */
    public void gotoMPermissionMessage() {
        Intent intent;
        // Android 8.0 added a per-app notification settings page; older versions fall back to the
        // app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, mActivity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", mActivity.getPackageName(), null));
        }
        mActivity.startActivity(intent);
    }
}
