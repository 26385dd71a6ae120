package cn.melvono.mingzhi.motv.listener;

/**
 * Three-outcome listener for a login attempt: success, error or cancel.
 */
public abstract interface LoginCallback {
    public abstract void success();
    public abstract void error();
    public abstract void cancel();
}
