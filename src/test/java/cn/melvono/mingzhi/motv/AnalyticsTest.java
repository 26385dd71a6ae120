package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import motv.server.LibsEndpoints;

/** Job 128: once the server's config turns APM on, the app's records (here a log-out from settings) reach /statistics/addData. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void logOutIsRecordedAndUploaded() {
        server().store.obj("appConfig").addProperty("apmSwitch", 1);
        Activity main = AppHarness.signIn("13800000001");
        waitFor(() -> server().requests().contains("GET /app/config 0"));
        MineFlow.logout(MineFlow.menu(MineFlow.me(main), "设置"));
        waitFor(() -> {
            for (JsonElement e : LibsEndpoints.received(server().store, "/statistics/addData")) {
                JsonObject r = e.getAsJsonObject();
                if ("apm.logout".equals(r.get("type").getAsString()) && "13800000001".equals(r.get("telno").getAsString())) {
                    return true;
                }
            }
            return false;
        }, () -> String.valueOf(LibsEndpoints.received(server().store, "/statistics/addData")));
    }
}
