package cn.melvono.mingzhi.motv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.melvono.mingzhi.motv.mvp.ui.activity.AboutUsActivity;
import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;
import cn.melvono.mingzhi.motv.wxapi.WXEntryActivity;

/** WeChat's side of the app: a mini-program link, and what WeChat hands the app back. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    // On a phone without WeChat, the mini-program link says so and opens nothing
    @Test
    public void miniProgramLinkWithoutWeChatSaysToInstallIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppHarness.signIn("13800000001");
        while (shadowOf(app).getNextStartedActivity() != null) ;
        Activity router = Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("smartcinema://miniProgram?userName=gh_film&stringUrl=pages/film?id=4"))).setup().get();
        AppHarness.idle();
        assertEquals(app.getString(R.string.uninstall_wechat), MineFlow.toast());
        assertEquals(true, router.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // A message card shared from the app, opened in WeChat, brings the person to the page it names
    @Test
    public void messageOpenedInWeChatOpensItsPage() {
        AppHarness.signIn("13800000001");
        ShowMessageFromWX.Req open = new ShowMessageFromWX.Req();
        open.message = new WXMediaMessage();
        open.message.messageExt = "smartcinema://aboutUs?from=wechat";
        Bundle message = new Bundle();
        open.toBundle(message);
        fromWeChat(null, message);
        assertEquals(WXEntryActivity.class, AppHarness.next().getClass());
        Activity about = AppHarness.next();
        assertEquals(AboutUsActivity.class, about.getClass());
        assertEquals("wechat", about.getIntent().getStringExtra("from"));
    }

    /** WeChat hands the app a message through the SDK's channel, to the app's WeChat entry screen (null: the default one). */
    static void fromWeChat(String entry, Bundle message) {
        message.putString("wx_token_key", "com.tencent.mm.openapi.token"); // WeChat's mark on what it sends
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry;
        args.bundle = message;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
    }
}
