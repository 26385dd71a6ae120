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

/**
 * A tracked tap in settings (the auto-play switch) reaches /statistics/addData as a point record; once the
 * server's config turns APM on, the app's APM records (here a log-out from settings) follow it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void settingsTapAndLogOutAreRecordedAndUploaded() {
        server().store.obj("appConfig").addProperty("apmSwitch", 1);
        Activity main = AppHarness.signIn("13800000001");
        waitFor(() -> server().requests().contains("GET /app/config 0"));
        Activity settings = MineFlow.menu(MineFlow.me(main), "设置");
        AppHarness.click(settings, R.id.sb_auto_play);
        uploaded("start", "grzx.set.wf", "event", "2");
        MineFlow.logout(settings);
        uploaded("type", "apm.logout", "telno", "13800000001");
    }

    /** Waits for /statistics/addData to have received a record with these two fields. */
    private static void uploaded(String key, String value, String key2, String value2) {
        waitFor(() -> {
            for (JsonElement e : LibsEndpoints.received(server().store, "/statistics/addData")) {
                JsonObject r = e.getAsJsonObject();
                if (r.has(key) && value.equals(r.get(key).getAsString()) && r.has(key2) && value2.equals(r.get(key2).getAsString())) {
                    return true;
                }
            }
            return false;
        }, () -> String.valueOf(LibsEndpoints.received(server().store, "/statistics/addData")));
    }
}
