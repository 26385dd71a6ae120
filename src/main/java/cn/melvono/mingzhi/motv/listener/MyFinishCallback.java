/*
 * Navigation callback that finishes the given activity once ARouter reports arrival at the target,
 * while an interrupted navigation leaves that activity open.
 */
package cn.melvono.mingzhi.motv.listener;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

public class MyFinishCallback extends NavCallback {
    public Activity mActivity;
    public MyFinishCallback(Activity pActivity) {
        mActivity = pActivity;
    }
    @Override
    public void onArrival(Postcard pPostcard) {
        mActivity.finish();
    }

    @Override
    public void onInterrupt(Postcard postcard) {

    }
}
