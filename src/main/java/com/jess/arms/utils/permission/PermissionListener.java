package com.jess.arms.utils.permission;

/**
 * Outcome of an XPermission request: every permission granted, or at least one refused.
 */
public interface PermissionListener {
    void onSucceed();

    void onFiled();
}
