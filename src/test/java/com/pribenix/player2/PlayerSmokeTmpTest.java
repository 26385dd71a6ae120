package com.pribenix.player2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.jess.arms.net.UrlHub;
import com.jess.arms.utils.BaseLoginUtil;
import com.pribenix.baseplayer.player.SVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.melvono.mingzhi.motv.app.MyApplication;
import motv.server.MineEndpoints;
import motv.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerSmokeTmpTest {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier c) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (c.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            SystemClock.sleep(10);
        }
    }

    @Test
    public void smoke() throws Exception {
        StandInServer server = StandInServer.start().trustInstall();
        UrlHub.instance().setHost(server.host());
        MyApplication.mApp.initApp();
        String mobile = "13800000001";
        Activity login = Robolectric.buildActivity(com.pribenix.passport.mvp.ui.activity.LoginActivity.class).setup().get();
        idle();
        ((EditText) login.findViewById(com.pribenix.passport.R.id.et_phone_no)).setText(mobile);
        login.findViewById(com.pribenix.passport.R.id.code_send).performClick();
        waitFor(() -> StandInServer.lastSmsCode(mobile) != null);
        ((EditText) login.findViewById(com.pribenix.passport.R.id.code_input)).setText(StandInServer.lastSmsCode(mobile));
        Thread.sleep(600);
        login.findViewById(com.pribenix.passport.R.id.agree_privacy_btn).performClick();
        Thread.sleep(600);
        login.findViewById(com.pribenix.passport.R.id.tv_submit).performClick();
        waitFor(BaseLoginUtil::haveUser);
        System.out.println("logged in " + BaseLoginUtil.getUserId());
        String ticket = MineEndpoints.addTickets(server.store, server.store.userByMobile(mobile).uId, 1, 1, null);
        Intent i = new Intent();
        i.putExtra("ticketNum", ticket).putExtra("skuId", "1").putExtra("filmId", "1");
        VideoDetailActivity player = Robolectric.buildActivity(VideoDetailActivity.class, i).setup().get();
        SVideoView video = player.findViewById(com.pribenix.player.R.id.sVideo);
        try {
            waitFor(video::isPlaying);
        } finally {
            System.out.println("STATE state=" + video.getPlayState() + " req=" + server.requests());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        System.out.println("pos=" + video.getCurrentPosition() + " req=" + server.requests());
    }
}
