/*
 * Receives callbacks from the push SDK's intent service and turns pass-through payloads into app
 * actions. onReceiveMessageData does most of the work. A payload with no "{" is shown as a plain
 * notification. Any other payload is parsed with Gson into a GTTransmitMsgBean and recorded as a
 * "receive" analytics point. The bean then drives an in-app message bar, a pay-evoke route,
 * red-point events on EventBus, and system notifications whose images are fetched by
 * downloadUrlBitmap. The lazily created NotificationUtils field is shared across messages. Of the
 * other callbacks, only onReceiveClientId does more than log: it stores the client id in shared
 * preferences.
 */
package cn.melvono.mingzhi.motv.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.GTTransmitMsgBean;
import cn.melvono.mingzhi.motv.utils.NotificationUtils;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.StringUtill;
import com.jess.arms.utils.SystemUtils;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.messgebar.MessageBarController;
import com.pribenix.baseui.view.utils.LoginUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GeTuiIntentService extends GTIntentService {

    /**
     * Null until the first pass-through message arrives, then reused for every later one;
     * onReceiveMessageData is the only place that creates it.
     */
    NotificationUtils notificationUtils;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.i("getui->", "pid=" + pid);
    }


    /**********
     * 推送消息
     ******************/
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        LogUtils.i("getui->", "cmdMessage:" + msg.toString());
        if (notificationUtils == null) {
            notificationUtils = new NotificationUtils(getBaseContext(), null);
        }
        try {
            byte[] payload = msg.getPayload();
            LogUtils.i("getui->", "msg:" + msg);
            if (payload != null) {
                // The bytes are decoded with the platform default charset; a payload such as
                // "Hello" contains no "{" and is shown as a notification titled with the app name,
                // ending processing of that message.
                String data = new String(payload);
                LogUtils.i("getui->", "json:" + data);
                if (!data.contains("{")) {


                    notificationUtils.sendNotification(SystemUtils.getAppName(this), data);
                    return;
                }
                Gson gson = new Gson();
                // Any payload containing "{" is treated as JSON, so malformed JSON throws here and
                // lands in the catch at the end, skipping every step below.
                GTTransmitMsgBean bean = gson.fromJson(data, GTTransmitMsgBean.class);
                if (null != bean) {
                    /**收到消息点位*/
                    PointMapUtils pointMapUtils = new PointMapUtils();

                    // This point is recorded for each parsed bean before any check of foreground
                    // state, template or display type, so messages that end up showing nothing are
                    // still counted.
                    pointMapUtils.put("start", "push")
                            .put("event", "2")
                            .put("end", "0")
                            .put("type", "receive")
                            .put("msgId", bean.getMsgId())
                            .put("url", bean.getUrl())
                            .put("title", bean.getTitle());
                    PointDataUtils.getInstance().insertPointDataEntity(pointMapUtils.getMap());

                    // The message bar is only fed while the app is in the foreground and the
                    // payload carries a notice object.
                    if (AppUtils.isAppForeground() && bean.notice != null) {
                        MessageBarController.getInstance().addMessage(bean.notice);
                    }
                    if (null != bean.templateCode && !TextUtils.isEmpty(bean.templateCode)) {
                        // For "vrEvokePay" the url must yield an intent whose "uId" extra equals
                        // the logged-in user id; in the background a small notification with the
                        // bundled push_small icon is shown, in the foreground the route is opened
                        // directly. The returns at a missing url or title end the whole method, so
                        // red points and the display-type notification below are skipped too.
                        if (bean.templateCode.equals("vrEvokePay")) {
                            if (bean.getUrl() == null) {
                                return;
                            }
                            Intent intent = SystemUtils.getIntent(bean.getUrl());
                            if (null != intent.getStringExtra("uId")) {
                                if (null != LoginUtil.getUserId()) {
                                    if (intent.getStringExtra("uId").equals(LoginUtil.getUserId())) {
                                        if (!AppUtils.isAppForeground()) {
                                            if (bean.getTitle() == null)
                                                return;
                                            if (TextUtils.isEmpty(bean.getTitle())) {
                                                notificationUtils.sendSmallNotification(bean.getTitle(), bean.getContent(), bean.getMsgId(), bean.getUrl(), BitmapFactory.decodeResource(getResources(), R.drawable.push_small));
                                            } else {
                                                notificationUtils.sendSmallNotification(bean.getTitle(), bean.getContent(), bean.getMsgId(), bean.getUrl(), BitmapFactory.decodeResource(getResources(), R.drawable.push_small));
                                            }
                                        } else {
                                            SystemUtils.jumpRoute(this, bean.getUrl());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Each entry is matched exactly and unknown values are ignored; "show" also
                    // persists receive_ticket so the ticket red point survives until read, while
                    // "coupon" and "messageBox" only post events. A duplicated entry posts its
                    // event again.
                    if (bean.redPointSites != null && bean.redPointSites.size() > 0) {
                        for (int i = 0; i < bean.redPointSites.size(); i++) {
                            if (bean.redPointSites.get(i).equals("show")) {//片票红点
                                BaseSharePreferenceUtill.saveBooleanData(context, "receive_ticket", true);
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.TAKE_TICKET_RED_POINT, "", ""));
                            } else if (bean.redPointSites.get(i).equals("coupon")) {
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.COUPON_RED_POINT, "true", ""));
                            } else if (bean.redPointSites.get(i).equals("messageBox")) {
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.NOTIFY_RED_POINT, "true", "updateData"));
                            }
                        }
                    }
                    // A system notification needs displayType 1, androidHandleType 0 and the app
                    // in the background. Without a main image only the small image is fetched;
                    // with one, both must download or the default notification is used instead.
                    // The downloads run inline, so the notification waits for them.
                    if (bean.getDisplayType() == 1
                            && bean.getAndroidHandleType() == 0) {
                        if (!AppUtils.isAppForeground()) {//APP在后台才弹框

                            if (TextUtils.isEmpty(bean.getAndroidConfig().getAndroidMainImg())) {//无大图
                                // downloadUrlBitmap returns null on any failure, which selects the
                                // default notification.
                                Bitmap android_small_img = downloadUrlBitmap(bean.getAndroidConfig().getAndroidSmallImg());
                                if (android_small_img != null) {
                                    notificationUtils.sendSmallNotification(bean.getTitle(), bean.getContent(), bean.getMsgId(), bean.getUrl(), android_small_img);
                                } else {
                                    notificationUtils.sendDefaultNotification(bean.getTitle(), bean.getContent(), bean.getMsgId(), bean.getUrl());
                                }
                            } else {
                                Bitmap android_small_img = downloadUrlBitmap(bean.getAndroidConfig().getAndroidSmallImg());
                                Bitmap android_main_img = downloadUrlBitmap(bean.getAndroidConfig().getAndroidMainImg());
                                if (android_small_img != null && android_main_img != null) {
                                    notificationUtils.sendBigNotification(bean.getTitle(), bean.getContent(), bean.getMsgId(), bean.getUrl(), android_small_img, android_main_img);
                                } else {
                                    notificationUtils.sendDefaultNotification(bean.getTitle(), bean.getContent(), bean.getMsgId(), bean.getUrl());
                                }
                            }
                        }

                    }

                }

            }
        } catch (Exception e) {
            // Any exception stops handling of this message and is only printed; nothing is
            // retried.
            e.printStackTrace();
        }

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.e("getui -> ", "clientid = " + clientid);
        // An empty id is not saved, so it never overwrites a previously stored client id.
        if (!StringUtill.isEmpty(clientid))
            BaseSharePreferenceUtill.saveStringData(context, "clientid", clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.e("getui->", "online=" + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.e("getui->", "cmdMessage=" + cmdMessage);
    }

    /**
     * 通知到达
     *
     * @param context               context
     * @param gtNotificationMessage 通知消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        // Arrival is only logged; display and tracking of these messages happen elsewhere.
        LogUtils.e("getui->", "gtNotificationMessage" + gtNotificationMessage + " " + gtNotificationMessage.getTitle() + " " + gtNotificationMessage.getContent() + " " + gtNotificationMessage.getTaskId());

    }

    /**
     * 通知点击回调
     *
     * @param context               context
     * @param gtNotificationMessage 通知消息
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        LogUtils.e("getui->", "gtNotificationMessage" + gtNotificationMessage);
    }

    /**
     * Fetches an image over a plain connection with default settings and decodes it. It returns
     * null when the URL is malformed, the request fails, or BitmapFactory cannot decode the bytes.
     */
    private Bitmap downloadUrlBitmap(String urlString) {
        Bitmap bitmap = null;
        HttpURLConnection con = null;
        BufferedInputStream bis = null;
        try {
            URL url = new URL(urlString);
            con = (HttpURLConnection) url.openConnection();

            bis = new BufferedInputStream(con.getInputStream(), 8192);

            bitmap = BitmapFactory.decodeStream(bis);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the connection is released and the stream closed whether decoding
            // succeeded or threw.
            if (con != null) {
                con.disconnect();
            }
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
