/*
 * Builds and posts the app's push notifications on channel_1. The constructor fixes one tap target
 * for the plain sendNotification path, chosen from the push bean. The small, big and default
 * senders instead give each notification its own broadcast PendingIntent to NotificationFilter,
 * carrying the URL and message id. Every sender builds from getChannelNotification on Android O
 * and later, creating the channel first, or from getNotification_25 below O. The three rich
 * senders then overwrite the content view, tap intent and defaults on the built Notification, post
 * it through the lazily fetched NotificationManager and report it to PushAutoTrackHelper.
 */
package cn.melvono.mingzhi.motv.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.GTTransmitMsgBean;
import cn.melvono.mingzhi.motv.mvp.MainActivity;
import cn.melvono.mingzhi.motv.mvp.ui.activity.PayActivity;
import cn.melvono.mingzhi.motv.receiver.NotificationFilter;

import com.jess.arms.utils.MMLog;
import com.jess.arms.utils.SystemUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtils extends ContextWrapper {

    /**
     * Null until getManager first runs; the senders read it only through getManager.
     */
    private NotificationManager manager;
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";

    public MMLog mmlog;

    /**
     * Decoded once from the default notification drawable. It is the builders' large icon, and
     * sendDefaultNotification also uses it as its layout image.
     */
    private Bitmap bigPicture;

    /**
     * Tap target set once in the constructor. Only sendNotification keeps the builder's content
     * intent and so uses it; the other senders replace it.
     */
    private PendingIntent mPendingIntent;

    private List<Integer> notifyIds = new ArrayList<>();

    /**
     * Per-instance id counter. Each rich sender increments it before use, so the first such
     * notification of an instance gets id 102, the next 103, and so on, and they stack instead of
     * replacing one another.
     */
    private int notifyId = 101;

    public NotificationUtils(Context context, GTTransmitMsgBean bean) {
        super(context);
        this.bigPicture = BitmapFactory.decodeResource(getResources(), R.drawable.notification_default);
        mmlog = new MMLog("NotificationUtils");
        mmlog.v("NotificationUtils");
        Intent intent;
        // With no bean, or a bean whose redPointSites is not "vrEvokePay", a tap opens
        // MainActivity with intentFlag=NotificationClick. For "vrEvokePay", the intent built from
        // the bean's URL is redirected to PayActivity and keeps the rest of that intent.
        if(bean != null){
            //跳vr点卡需要设置bundle才能进入新页面
            if(bean.redPointSites.equals("vrEvokePay")){
                intent = SystemUtils.getIntent(bean.getUrl());
                intent.setClass(context,PayActivity.class);
            }else{
                intent = new Intent(this, MainActivity.class).putExtra("intentFlag", "NotificationClick");
            }
        }else{
            intent = new Intent(this, MainActivity.class).putExtra("intentFlag", "NotificationClick");
        }
        // The two PushAutoTrackHelper hooks get exactly the arguments of the getActivity call
        // between them, so keep all three in step if the request code, intent or flags change.
        PushAutoTrackHelper.hookIntentGetActivity(this,0,intent,PendingIntent.FLAG_CANCEL_CURRENT);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 0 and a matching
        // intent before creating this one, so the extras of the newest instance are the ones
        // delivered.
        mPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(mPendingIntent,this,0,intent,PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 创建通知通道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel(){
        // Creating a channel whose id already exists does not change its importance, so calling
        // this before every post only creates channel_1 the first time.
        NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        getManager().createNotificationChannel(notificationChannel);
    }

    /**
     * 获取通知管理者
     */
    private NotificationManager getManager(){
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * 创建大概想API26及更高使用的通知,和25使用的一样,只是channel_id不一样
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String content) {
        // The channel id must match the one createNotificationChannel registers. On O and later, a
        // notification posted to a channel that was never created is not shown.
        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.push_small)
                .setLargeIcon(bigPicture)
                .setContentIntent(mPendingIntent)
                .setAutoCancel(true);
    }

    /**
     * 创建大概想API25及更低使用的通知
     */
    public NotificationCompat.Builder getNotification_25(String title, String content) {
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.push_small)
                .setLargeIcon(bigPicture)
                .setContentIntent(mPendingIntent)
                .setAutoCancel(true);
    }

    /**
     * 发送通知
     * @param title
     * @param content
     */
    public void sendNotification( String title, String content) {
        // Always posts with id 1, so each call replaces the notification from the previous
        // sendNotification call instead of adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建渠道
            createNotificationChannel();
            Notification notification = getChannelNotification(title, content).build();
            NotificationManager manager = getManager();
            manager.notify(1, notification);
            //神策SDK
            PushAutoTrackHelper.onNotify(manager,1,notification);
        } else {
            Notification notification = getNotification_25(title, content).build();
            NotificationManager manager = getManager();
            manager.notify(1, notification);
            //神策SDK
            PushAutoTrackHelper.onNotify(manager,1,notification);
        }
    }

    /**
     * 发送小图片推送
     * @param title
     * @param content
     */
    public void sendSmallNotification( String title, String content,String id, String url,Bitmap smallPic) {
        // The increment comes first, so the request code, the notify call and the tracking call
        // all use the new value.
        notifyId++;
        // A tap is routed as a broadcast to NotificationFilter with the extras "myurl" and
        // "msgId". The request code is notifyId, so each notification built this way has its own
        // PendingIntent holding its own call's values.
        Intent intent = new Intent(getBaseContext(), NotificationFilter.class);
        intent.putExtra("myurl",url);
        intent.putExtra("msgId",id);
        PushAutoTrackHelper.hookIntentGetBroadcast(getBaseContext(),notifyId,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent,getBaseContext(),notifyId,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        // The layouts are filled through the view ids title, summary and right_icon, and big_img
        // in notification_big. Renaming those views means changing these calls.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_small);
        contentView.setTextViewText(R.id.title, title);
        contentView.setTextViewText(R.id.summary, content);
        contentView.setImageViewBitmap(R.id.right_icon, smallPic);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建渠道
            createNotificationChannel();
            Notification notification = getChannelNotification(title, content).build();
            // Fields set on the built Notification override what the builder set. The custom small
            // layout replaces the standard content, and smallPic replaces the default large icon.
            // The per-notification broadcast replaces mPendingIntent, and DEFAULT_ALL asks for
            // default sound, vibration and lights.
            notification.contentView = contentView;
            notification.largeIcon = smallPic;
            notification.contentIntent = pendingIntent;
            notification.defaults = Notification.DEFAULT_ALL;
            NotificationManager manager = getManager();
            manager.notify(notifyId, notification);
            //神策SDK
            PushAutoTrackHelper.onNotify(manager,notifyId,notification);
        } else {
            // Below O the same overrides are applied to the compat-built notification, and both
            // branches post with notifyId.
            Notification notification = getNotification_25(title, content).build();
            notification.contentView = contentView;
            notification.largeIcon = smallPic;
            notification.contentIntent = pendingIntent;
            notification.defaults = Notification.DEFAULT_ALL;
            NotificationManager manager = getManager();
            manager.notify(notifyId, notification);
            //神策SDK
            PushAutoTrackHelper.onNotify(manager,notifyId,notification);
        }
        notificationPoint(id,url,title);
    }

    /**
     * 发送大图片推送
     * @param title
     * @param content
     */
    public void sendBigNotification( String title, String content,String id, String url,Bitmap smallPic,Bitmap bigPic) {
        // Same tap routing and id scheme as sendSmallNotification. The difference is a second,
        // expanded layout showing bigPic.
        notifyId++;
        Intent intent = new Intent(getBaseContext(), NotificationFilter.class);
        intent.putExtra("myurl",url);
        intent.putExtra("msgId",id);
        PushAutoTrackHelper.hookIntentGetBroadcast(getBaseContext(),notifyId,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent,getBaseContext(),notifyId,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews smallContentView = new RemoteViews(getPackageName(), R.layout.notification_small);
        smallContentView.setTextViewText(R.id.title, title);
        smallContentView.setTextViewText(R.id.summary, content);
        smallContentView.setImageViewBitmap(R.id.right_icon, smallPic);
        RemoteViews activitiesContentView = new RemoteViews(getPackageName(), R.layout.notification_big);
        activitiesContentView.setTextViewText(R.id.title, title);
        activitiesContentView.setTextViewText(R.id.summary, content);
        activitiesContentView.setImageViewBitmap(R.id.right_icon, smallPic);
        activitiesContentView.setImageViewBitmap(R.id.big_img,bigPic);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建渠道
            createNotificationChannel();
            Notification notification = getChannelNotification(title, content).build();
            // largeIcon is not overwritten here, so it stays the default bigPicture set by the
            // builder. smallPic appears only inside the two layouts.
            notification.contentView = smallContentView;
            notification.bigContentView = activitiesContentView;
            notification.contentIntent = pendingIntent;
            notification.defaults =  Notification.DEFAULT_ALL;
            NotificationManager manager = getManager();
            manager.notify(notifyId, notification);
            //神策SDK
            PushAutoTrackHelper.onNotify(manager,notifyId,notification);
        } else {
            Notification notification = getNotification_25(title, content).build();
            notification.contentView = smallContentView;
            notification.bigContentView = activitiesContentView;
            notification.contentIntent = pendingIntent;
            notification.defaults =  Notification.DEFAULT_ALL;
            NotificationManager manager = getManager();
            manager.notify(notifyId, notification);
            //神策SDK
            PushAutoTrackHelper.onNotify(manager,notifyId,notification);
        }
        notificationPoint(id,url,title);
    }

    /**
     * 默认的样式推送
     * @param title 标题
     * @param content 内容
     * @param url 跳转地址
     */
    public void sendDefaultNotification( String title, String content,String id, String url) {
        // Works like sendSmallNotification but takes no bitmap from the caller. The default
        // drawable fills both the layout image and the large icon.
        notifyId++;
        Intent intent = new Intent(getBaseContext(), NotificationFilter.class);
        intent.putExtra("myurl",url);
        intent.putExtra("msgId",id);
        PushAutoTrackHelper.hookIntentGetBroadcast(getBaseContext(),notifyId,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent,getBaseContext(),notifyId,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_small);
        contentView.setTextViewText(R.id.title, title);
        contentView.setTextViewText(R.id.summary, content);
        contentView.setImageViewBitmap(R.id.right_icon, bigPicture);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建渠道
            createNotificationChannel();
            Notification notification = getChannelNotification(title, content).build();
            notification.contentView = contentView;
            notification.largeIcon = bigPicture;
            notification.contentIntent = pendingIntent;
            notification.defaults =  Notification.DEFAULT_ALL;
            NotificationManager manager = getManager();
            manager.notify(notifyId, notification);
            //神策SDK
            PushAutoTrackHelper.onNotify(manager,notifyId,notification);
        } else {
            Notification notification = getNotification_25(title, content).build();
            notification.contentView = contentView;
            notification.largeIcon = bigPicture;
            notification.contentIntent = pendingIntent;
            notification.defaults =  Notification.DEFAULT_ALL;
            NotificationManager manager = getManager();
            manager.notify(notifyId, notification);
            //神策SDK
            PushAutoTrackHelper.onNotify(manager,notifyId,notification);
        }
        notificationPoint(id,url,title);
    }

    public void notificationPoint(String id ,String url,String title){
    }
}
