/*
 * Holds one push message's link until the app is ready to open it, then opens it. transport stores
 * a message id and URL, and a later digest hands them to handel once and then clears the URL, so
 * repeated digest calls open it at most once per transport. handel routes to the URL. It marks the
 * message read on the server when a user is logged in, and it records a point entry with
 * start=push and the opened URL.
 */
package cn.melvono.mingzhi.motv.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.melvono.mingzhi.motv.app.MyApplication;
import cn.melvono.mingzhi.motv.mvp.ui.activity.SplashActivity;
import cn.melvono.mingzhi.motv.net.Api;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.SystemUtils;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.utils.LoginUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 获取push消息中的链接
 */

public class NotificationTransport {
    /**
     * Created lazily under double-checked locking. The Context passed on the first getInstance
     * call is kept for the process, and contexts passed later are ignored.
     */
    private static NotificationTransport mInstance;

    Context context;
    private String url;
    private String msgId;
    private NotificationTransport(Context context) {
        this.context = context;
    }

    public static NotificationTransport getInstance(Context context) {
        if (mInstance == null) {
            synchronized (NotificationTransport.class) {
                if (mInstance == null) {
                    mInstance = new NotificationTransport(context);
                }
            }
        }
        return mInstance;
    }

    public  void transport(String msgId,String url) {

        this.msgId=msgId;
        this.url = url;
    }

    /**
     * An empty or null URL makes this a no-op, so the SplashActivity fallback in handel is reached
     * only when handel is called directly.
     */
    public void digest() {
        if (!TextUtils.isEmpty(url)) {
            handel(msgId,url);
            cleanUp();
        }
    }

    public void handel(String msgId,String url) {

        if (TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, SplashActivity.class);
            context.startActivity(intent);

            return;
        }

        SystemUtils.jumpRoute(MyApplication.getInstance().getBaseContext(),url);

        if(LoginUtil.haveUser()){
            //消息已读接口
            HashMap map=new HashMap();
            map.put("msgId",msgId);
            // The read report is fire-and-forget: its response and errors are ignored. The point
            // entry below is written whether or not a user is logged in.
            ArmsUtils.obtainAppComponentFromContext(context).repositoryManager().obtainRetrofitService(Api.class)
                    .msgReadSingle(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                    })
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                        @Override
                        public void onNext(BaseDataBean skuIdResultBaseDataBean) {

                        }

                        @Override
                        public void onError(Throwable t) {
                        }
                    });
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("start", "push")
                .put("event","1")
                .put("end","0")
                .put("type","0")
                .put("openUrl",url)
                .getMap());
    }

    /**
     * Only url is reset. msgId keeps its old value until the next transport call overwrites it.
     */
    private void cleanUp() {
        url = "";
    }
}
