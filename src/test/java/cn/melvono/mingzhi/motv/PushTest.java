/*
 * Feeds GeTui transmit messages into GeTuiIntentService by hand, or sends the message to the
 * vendor-channel screen, and follows the tap to the linked screen. Each test signs in, sends the
 * app home, and sets Robolectric's task list so that the app has either its own task with the main
 * screen on top or no task at all. With no task, the tap opens the main screen before the link. A
 * read is counted as a setMsgRead request in the server log, and the opened message's id is read
 * from the noticeId preference.
 */
package cn.melvono.mingzhi.motv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;
import com.jess.arms.utils.BaseSharePreferenceUtill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import cn.melvono.mingzhi.motv.mvp.ui.activity.AboutUsActivity;
import cn.melvono.mingzhi.motv.mvp.ui.activity.HandleThreeNotifyActivity;
import cn.melvono.mingzhi.motv.service.GeTuiIntentService;

/** A push message received while the app is in the background, shown as a notification and opened. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The template's single %s takes the test server's base URL for the small image. msgId m11 and
     * notice id n11 are the values that noticeId ends up holding on the GeTui and vendor paths.
     */
    private static final String PUSH = "{\"msgId\":\"m11\",\"title\":\"今晚首映\",\"content\":\"《雾中列车》八点开场\","
            + "\"url\":\"smartcinema://aboutUs?from=push\",\"displayType\":1,\"androidHandleType\":0,"
            + "\"androidConfig\":{\"androidSmallImg\":\"%s/static/push_small.png\"},\"notice\":{\"id\":\"n11\"}}";

    @Test
    public void notificationOfAPushOpensItsLinkAndMarksItRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = AppHarness.signIn("13800000001");
        // The app goes to the background before the message arrives.
        AppHarness.home();
        // the system lists the app's own task, its main screen on top
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        // The task list is set so that a running-task query finds the main screen on top of the
        // app's own task.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        GTTransmitMessage message = new GTTransmitMessage();
        // The payload field is set by reflection as the UTF-8 bytes of the formatted template.
        ReflectionHelpers.setField(message, "payload", String.format(PUSH, AppHarness.server().url()).getBytes(StandardCharsets.UTF_8));
        // The service is built and created through Robolectric, and its receive callback is called
        // directly with the application.
        Robolectric.buildService(GeTuiIntentService.class).create().get().onReceiveMessageData(app, message);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one message is posted in this test, so the first notification is its own.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("今晚首映", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("《雾中列车》八点开场", shown.extras.getString(Notification.EXTRA_TEXT));

        // The count is taken just before the tap, so the wait below sees the new read.
        int read = reads();
        shown.contentIntent.send();
        assertEquals(AboutUsActivity.class, AppHarness.next().getClass());
        AppHarness.waitFor(() -> reads() > read);
        // On this path, the message id is stored rather than the notice id.
        assertEquals("m11", BaseSharePreferenceUtill.getStringData(app, "noticeId", ""));
    }

    @Test
    public void notificationTappedWhenTheAppHasNoTaskOpensTheMainScreenThenTheLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHarness.signIn("13800000001");
        AppHarness.home();
        // the app was closed: the system lists no task of its own
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        GTTransmitMessage message = new GTTransmitMessage();
        ReflectionHelpers.setField(message, "payload", String.format(PUSH, AppHarness.server().url()).getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(GeTuiIntentService.class).create().get().onReceiveMessageData(app, message);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        // The main screen is matched by class name, and the about-us screen follows it.
        assertEquals("cn.melvono.mingzhi.motv.mvp.MainActivity", AppHarness.next().getClass().getName());
        assertEquals(AboutUsActivity.class, AppHarness.next().getClass());
        AppHarness.home(); // back in the background: utilcode's count of started screens outlives the test
    }

    @Test
    public void olderOfTwoNotificationsOpensItsOwnLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = AppHarness.signIn("13800000001");
        AppHarness.home();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // One service instance receives both messages in order, the newer one second.
        GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class).create().get();
        // The newer push replaces the id, the title and the link, so that it points to settings.
        String newer = PUSH.replace("m11", "m12").replace("今晚首映", "设置有更新").replace("aboutUs", "setting");
        for (String push : new String[]{PUSH, newer}) {
            GTTransmitMessage message = new GTTransmitMessage();
            ReflectionHelpers.setField(message, "payload", String.format(push, AppHarness.server().url()).getBytes(StandardCharsets.UTF_8));
            service.onReceiveMessageData(app, message);
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The older notification is picked by title, whatever order the list is in.
        Notification older = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> "今晚首映".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        older.contentIntent.send();
        assertEquals(AboutUsActivity.class, AppHarness.next().getClass());
        // noticeId must hold the tapped message's id, not m12.
        assertEquals("m11", BaseSharePreferenceUtill.getStringData(app, "noticeId", ""));
    }

    private static int reads() {
        // Counts the exact entries of this request in the server log.
        return Collections.frequency(AppHarness.server().requests(), "POST /message/setMsgRead 0");
    }

    @Test
    public void vendorChannelClickOpensTheMainScreenThenTheLink() {
        Application app = RuntimeEnvironment.getApplication();
        AppHarness.signIn("13800000001");
        // The count is taken before the vendor intent, so only the read caused by this tap counts.
        int read = reads();
        AppHarness.home();
        // a phone maker's push channel opens this screen with the message when its notification is tapped
        Intent click = new Intent(app, HandleThreeNotifyActivity.class).putExtra("pushMsg", String.format(PUSH, AppHarness.server().url()));
        // setup() drives the screen through create, start and resume.
        Robolectric.buildActivity(HandleThreeNotifyActivity.class, click).setup();
        assertEquals("cn.melvono.mingzhi.motv.mvp.MainActivity", AppHarness.next().getClass().getName());
        assertEquals(AboutUsActivity.class, AppHarness.next().getClass());
        // On this path, noticeId holds the notice id rather than msgId.
        assertEquals("n11", BaseSharePreferenceUtill.getStringData(app, "noticeId", ""));
        AppHarness.waitFor(() -> reads() > read);
    }
}
