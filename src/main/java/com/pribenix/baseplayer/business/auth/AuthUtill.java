/*
 * Process-wide access point for authentication state, kept in StoreUtill under keys shared with
 * AuthServerUtill: the result code and the last certificate. getInstance builds one instance bound
 * to AppGlobal.mApp. setAuthDelegate must be called before auth or getRegion, which otherwise
 * throw IllegalStateException. auth starts a KdmAuthTask, while isAuthed and getAuthStatus read
 * only the stored result.
 */
package com.pribenix.baseplayer.business.auth;

import android.content.Context;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.bean.AuthSate;
import com.pribenix.baseplayer.task.KdmAuthTask;
import com.pribenix.baseplayer.utils.StoreUtill;

public class AuthUtill {
    private Context context;
    private static AuthUtill authUtill;
    private AuthDelegate authDelegate;
    public void setAuthDelegate(AuthDelegate getLastRegionDelegate) {
        this.authDelegate = getLastRegionDelegate;
    }

    /**
     * Returns null when no user is logged in.
     */
    public static String getUserId(){
        if(BaseLoginUtil.haveUser()){
            return BaseLoginUtil.getUserId();
        }
        return null;
    }

    public static String getDeviceId() {
        return BaseSystemUtils.getUniquePsuedoID();
    }

    public AuthUtill(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking makes concurrent first calls share one instance, but the public
     * constructor can still create others.
     */
    public static AuthUtill getInstance() {
        if (authUtill == null) {
            synchronized (AuthUtill.class) {
                if (authUtill == null) {
                    authUtill = new AuthUtill(AppGlobal.mApp);
                }
            }
        }
        return authUtill;
    }


    /**
     * 仅仅从缓存中获取认证状态
     * @return 缓存中的认证状态
     */
    public boolean isAuthed() {
        return getAuthStatus() == AuthSate.SUCCESS;
    }


    /**
     * 获取缓存的认证状态
     * @return 缓存中的认证状态
     */
    public AuthSate  getAuthStatus(){
        // "1" maps to SUCCESS and "2" to FAIL; "0" and any other stored value count as AUTHING.
        String string = new StoreUtill(context).get("smart_player_auth_result");
        if(string.equals("0")){
            return AuthSate.AUTHING;
        }else if (string.equals("1")){
            return AuthSate.SUCCESS;
        }else if(string.equals("2")){
            return AuthSate.FAIL;
        }else{
            return AuthSate.AUTHING;
        }
    }


    /**
     * 执行认证
     */
    public void auth(int strategy) {
        if(authDelegate == null){
            throw new IllegalStateException("must set authDelegate first ");
        }else {
            LogUtils.i("AuthUtill", "auth: ");
            // A new KdmAuthTask is created on every call.
            KdmAuthTask task = new KdmAuthTask();
            task.doAuth();
        }
    }

    /**
     * @return 获取缓存的认证证书
     */
    public String getLastAuthCert() {
        // Returns an empty string when nothing was saved, which AuthServerUtill treats as having
        // no offline fallback.
        return new StoreUtill(context).getStringData("smart_player_auth_cert", "");
    }


    /**
     * 更新认证证书
     */
    public void updateAuthCert(String certificate) {
        new StoreUtill(context).save("smart_player_auth_cert", certificate);
    }


    /**
     * The region is read from the delegate on each call and passed to the native certificate
     * check.
     */
    public int getRegion() {
        if (authDelegate == null) {
            throw new IllegalStateException("must set authDelegate first ");
        }
        return authDelegate.getRegion();
    }




}
