package com.pribenix.player2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.net.UrlHub;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseplayer.widget.IjkPlayerWidget;
import com.pribenix.baseui.view.utils.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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

    static String post(StandInServer s, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(s.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) { o.write(form.getBytes("UTF-8")); }
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void smoke() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = new java.io.PrintStream(new java.io.FileOutputStream("/tmp/player/smoke-log.txt"));
        com.jess.arms.app.AppGlobal.isDebug = true;
        StandInServer server = StandInServer.start().trustInstall();
        UrlHub.instance().setHost(server.host());
        MyApplication.mApp.initApp();
        IjkPlayerWidget.onStart(MyApplication.mApp, () -> 0);
        String mobile = "13800000001";
        post(server, "/user/sendCode", "mobile=" + mobile);
        String json = post(server, "/user/login", "uLgtype=2&uMobile=" + mobile + "&uCode=" + StandInServer.lastSmsCode(mobile));
        LoginDataBean bean = new Gson().fromJson(new Gson().fromJson(json, JsonObject.class).get("data"), LoginDataBean.class);
        LoginUtil.whenLoginSuccess(MyApplication.mApp, bean);
        idle();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) MyApplication.mApp.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        String ticket = MineEndpoints.addTickets(server.store, server.store.userByMobile(mobile).uId, 1, 1, null);
        Intent i = new Intent();
        i.putExtra("ticketNum", ticket).putExtra("skuId", "1").putExtra("filmId", "1");
        VideoDetailActivity player = Robolectric.buildActivity(VideoDetailActivity.class, i).setup().get();
        SVideoView video = player.findViewById(com.pribenix.player.R.id.sVideo);
        try {
            PlayerFlow.waitPlaying(player);
        } finally {
            System.out.println("STATE state=" + video.getPlayState() + " req=" + server.requests());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        System.out.println("pos=" + video.getCurrentPosition() + " req=" + server.requests());
    }
}
