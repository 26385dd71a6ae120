/*
 * Handles a broadcast that carries a link ("myurl") and a message id ("msgId"). It stores the id
 * in shared preferences, then picks how NotificationTransport processes the pair from the activity
 * on top of the most recent task. If this app's splash screen is on top, or another app or no task
 * is, the pair goes to transport. In the second case the main screen is also opened through
 * ARouter. If any other activity of this app is on top, handel is used instead.
 */
package cn.melvono.mingzhi.motv.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.melvono.mingzhi.motv.mvp.ui.activity.SplashActivity;
import cn.melvono.mingzhi.motv.utils.NotificationTransport;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.app.BaseApplication;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.MMLog;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

public class NotificationFilter extends BroadcastReceiver {
    public MMLog mmlog = new MMLog("NotificationFilter");

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // 判断App的运行状态
        String enity = intent.getStringExtra("myurl");
        String noticeId = intent.getStringExtra("msgId");
        mmlog.v("onReceive");

        // The id is saved before the branch, so it is stored whichever path runs below.
        BaseSharePreferenceUtill.saveStringData(BaseApplication.getInstance().getApplicationContext(), "noticeId", noticeId);
        ActivityManager.RunningTaskInfo cinfo = getTopActivity(context);

        // cinfo is null when getTopActivity finds no task; the else branch then treats the app as
        // not in front.
        ComponentName componentName = cinfo == null ? null : cinfo.topActivity;
        if (componentName != null && componentName.getPackageName().equals(context.getApplicationContext().getPackageName())) {
            if (componentName.getClassName().equals(SplashActivity.class.getName())) {
                NotificationTransport.getInstance(context).transport(noticeId,enity);
            } else {
                NotificationTransport.getInstance(context).handel(noticeId,enity);
            }

        } else {
            NotificationTransport.getInstance(context).transport(noticeId,enity);
            // Only this branch opens the main route, because no activity of this app is on top
            // here.
            ARouter.getInstance().build("/app/MainActivity").navigation(context);
        }
    }

    /**
     * 获取栈顶Activity
     *
     * @param context
     * @return
     */
    public static ActivityManager.RunningTaskInfo getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent; since API 21 the platform limits the list to
        // the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            return (runningTaskInfos.get(0));
        } else {
            return null;
        }


    }


}
