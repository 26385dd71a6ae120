/*
 * Guards routes whose first host, as returned by RouterMap.getFirstHostByPath, is in sHashMap
 * (only "privateChat") behind a signed-in user. Signed-in users, unlisted hosts and any exception
 * continue the navigation. Otherwise it opens the phone-auth or login page with the original
 * extras, fromWhere 2 and the requested path, then finishes a RouterActivity on top.
 */
package cn.melvono.mingzhi.motv.interceptor;

import android.content.Context;

import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.pribenix.baseui.core.RouterMap;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoginUtil;

import java.util.HashSet;

@Interceptor(priority = 1)
public class LoginInterceptorImpl implements IInterceptor {
    private Context context;
    /**
     * Matched against the host taken from the path, not the full path as in the ad interceptor.
     */
    public static HashSet<String> sHashMap = new HashSet<>();

    static {
        sHashMap.add("privateChat");
    }

    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        try {
            String path = postcard.getPath();
            String hostByPath = RouterMap.getFirstHostByPath(path);
            if (sHashMap.contains(hostByPath)) {
                if (LoginUtil.haveUser()) {
                    callback.onContinue(postcard);
                } else {
                    Context context = ActivityUtils.getTopActivity() != null ? ActivityUtils.getTopActivity() : Utils.getApp();
                    // Uses the context stored by init to choose the login page, so init must have
                    // run before process.
                    ARouter.getInstance().build(CommentUtils.isOpenPhoneAuth(LoginInterceptorImpl.this.context) ? "/passport/PhoneAuthActivity" : "/passport/LoginActivity").with(postcard.getExtras()).withInt("fromWhere", 2).withString("path", path).navigation(context);
                    if (context instanceof RouterActivity) {
                        ((RouterActivity) context).finish();
                    }
                }
            } else {
                callback.onContinue(postcard);
            }
        } catch (Exception e) {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
