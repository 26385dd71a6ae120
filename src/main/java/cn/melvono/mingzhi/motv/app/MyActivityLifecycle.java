/*
 * Runs app-wide side effects from activity lifecycle events, but only once the privacy-consent
 * flag is stored. On start it reconnects IM and sends a heartbeat while in the foreground, and it
 * refreshes the message bar and popup controller. It also stamps IPath activities with a
 * comma-separated page path built by getPath. On pause and stop it clears those controllers and,
 * when the app leaves the foreground, releases audio and sets MyApplication.isFromBackstage.
 * RouterActivity is ignored throughout.
 */
package cn.melvono.mingzhi.motv.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.melvono.mingzhi.motv.mvp.MainActivity;
import cn.melvono.mingzhi.motv.mvp.ui.activity.SplashActivity;
import cn.melvono.mingzhi.motv.mvp.ui.activity.TalkBackAreaActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.jess.arms.base.IPath;
import com.jess.arms.net.ActivityLifecycleCallbacksImpl;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.MMLog;
import com.pribenix.baseui.core.RouterMap;
import com.pribenix.baseui.view.messgebar.MessageBarController;
import com.pribenix.baseui.view.poplayer.PopCommonController;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.PrivaceDialog;
import com.pribenix.videosession.im.ScImClient;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.utils.LiveUtils;

import io.rong.imlib.RongIMClient;

import java.util.LinkedList;

public class MyActivityLifecycle extends ActivityLifecycleCallbacksImpl {
    private MMLog mmlog = new MMLog("MyActivityLifecycle");
    /**
     * Counts started non-RouterActivity activities: raised at the end of onActivityStarted and
     * lowered in onActivityStopped, never below zero. It is read before the increment, so 0 means
     * this is the first visible activity, as after returning from background.
     */
    private int refCount = 0;

    @Override
    public void onActivityStarted(Activity activity) {

        // Until consent is stored nothing below runs, not even refCount or path tagging;
        // onActivityStopped returns early too, so the count stays balanced.
        if (!isShowPrivacy(activity)){
            return;
        }
        if (!getSimpleName(activity).equals("RouterActivity")) {
            mmlog.v("onActivityStarted" + refCount);
            if (AppUtils.isAppForeground()) {
                // Only the network-unavailable and token-incorrect states trigger a manual
                // reconnect through appOnStart.
                RongIMClient.ConnectionStatusListener.ConnectionStatus connectStatus = ScImClient.getInstance().getConnectStatus();
                if (connectStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE
                        || connectStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT) {
                    mmlog.v(" 手动重连IM");
                    RongIMClient.getInstance().appOnStart();
                }

                //程序进入前台发送 心跳
                LiveUtils.heartBeat(MyApplication.mApp.getBaseContext());
            }

            try {
                MessageBarController.getInstance().setContext(activity);
                MessageBarController.getInstance().clearBlockingQueueList();
                // Hot start: message-bar data reloads only for the first started activity
                // (refCount 0), outside the splash and talk-back screens, with a stored token and
                // user id and a valid token status.
                if (AppUtils.isAppForeground() && refCount == 0 && !(activity instanceof SplashActivity)
                        && !(activity instanceof TalkBackAreaActivity) && !TextUtils.isEmpty(LoginUtil.getUserToken()) && !TextUtils.isEmpty(LoginUtil.getUserId()) && ScImApp.getInstance().isTokenStatus()) {
                    mmlog.v("热启动");
                    MessageBarController.getInstance().loadMessageBarViewData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // While returning from background (isFromBackstage true), and for the splash and main
            // screens, the popup controller is not given the new activity.
            try {
                //进入前台
                if (!MyApplication.getInstance().isFromBackstage && AppUtils.isAppForeground() && !(activity instanceof SplashActivity)
                        && !(activity instanceof MainActivity)) {
                    PopCommonController.getInstance().setCurrentActivity(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared only after the check above, so the background state affects just the first
            // activity started afterwards.
            MyApplication.getInstance().isFromBackstage = false;

            refCount++;
            mmlog.v("onActivityStarted" + refCount);
        }
        // Path tagging runs for every started IPath activity once consent is stored, whatever the
        // foreground checks above decided.
        if (!getSimpleName(activity).equals("RouterActivity")) {
            if (activity instanceof IPath) {
                IPath iPath = (IPath) activity;

                String path = getPath();
                iPath.setPath(path);

                iPath.setCurrentPage("");
                iPath.setSourcePage("");
                if (path != null && path.length() > 0) {
                    // Example: path "main,detail" gives currentPage "detail" and sourcePage
                    // "main"; a single entry sets only currentPage, and an empty path leaves both
                    // as "".
                    String[] paths = path.split(",");

                    if (paths != null && paths.length > 0) {
                        iPath.setCurrentPage(paths[paths.length - 1]);
                    }
                    if (paths != null && paths.length > 1) {
                        iPath.setSourcePage(paths[paths.length - 2]);
                    }
                }
                mmlog.v("currentPage=" + iPath.getCurrentPage());
                mmlog.v("path=" + iPath.getPath());
                mmlog.v("sourcePage=" + iPath.getSourcePage());
            }
        }

    }

    public String getSimpleName(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!getSimpleName(activity).equals("RouterActivity")) {
            mmlog.v("当前activity的name=" + getSimpleName(activity));
            mmlog.v("当前activity的host=" + RouterMap.getHostByClass(activity.getClass()));
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!getSimpleName(activity).equals("RouterActivity")) {
            mmlog.v("onActivityResumed");
        }
    }

    /**
     * @desc 根据activity栈中各页面的host（无host时用类名），生成以“,”分隔的页面路径
     */
    private String getPath() {
        // The list is copied before reversing so the utility's own list keeps its order; the
        // caller treats the last entry of the result as the current page.
        LinkedList<Activity> activityList = new LinkedList<>(ActivityUtils.getActivityList());
        java.util.Collections.reverse(activityList);

        if (activityList != null && activityList.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (Activity activity : activityList) {
                if (!activity.getClass().getSimpleName().equals("RouterActivity")) {
                    String host = RouterMap.getHostByClass(activity.getClass());
                    // Activities without a router host fall back to their simple class name, so
                    // each non-router activity adds one entry.
                    if (TextUtils.isEmpty(host)) {
                        sb.append(activity.getClass().getSimpleName()).append(",");
                    } else {
                        sb.append(host).append(",");
                    }
                }
            }
            // Drops the trailing comma from the loop; if every activity was a RouterActivity the
            // result is empty.
            if (sb.length() > 0) {
                if (sb.charAt(sb.length() - 1) == ',') {
                    sb.deleteCharAt(sb.length() - 1);
                }
            }
            return sb.toString();
        }
        return "";
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!isShowPrivacy(activity)){
            return;
        }
        if (!getSimpleName(activity).equals("RouterActivity")) {
            mmlog.v("onActivityPaused");
            MessageBarController.getInstance().clearCache(activity);
            PopCommonController.getInstance().clear();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!isShowPrivacy(activity)){
            return;
        }
        if (!getSimpleName(activity).equals("RouterActivity")) {
            mmlog.v("onActivityStopped");
            // Only when no activity remains in the foreground is audio released, message-bar
            // additions refused and isFromBackstage set; switching between activities skips this.
            if (!AppUtils.isAppForeground()) {
                //停止播放语音 释放 MediaPlayer
                MediaManager.release();
                MessageBarController.getInstance().refuseAddListModel();
                MyApplication.getInstance().isFromBackstage = true;
            }
            mmlog.v("" + !AppUtils.isAppForeground());
            if (refCount > 0) {
                refCount--;
            }
            mmlog.v("" + refCount);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        getSimpleName(activity).equals("RouterActivity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (!getSimpleName(activity).equals("RouterActivity")) {
            mmlog.v("onActivityDestroyed");
        }
    }

    /**
     * Defaults to false when the flag was never written; MyApplication.onCreate reads the same key
     * to decide whether to run initApp.
     */
    public boolean isShowPrivacy(Context context){
        boolean showPrivace = BaseSharePreferenceUtill.getBooleanData(context, PrivaceDialog.SHOW_PRIVACE,
                false);
        return showPrivace;
    }
}
