/*
 * Drives the app from sign-in to opening an encrypted film's ticket, then waits for the player to
 * show the licence error code. It then checks the server's received error reports. The first
 * report must carry that code in ecode and mention GETAPPCERTIFICATE in extra, so the error screen
 * showing on its own does not pass.
 */
package com.pribenix.player2;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pribenix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.melvono.mingzhi.motv.AppHarness;
import motv.server.LibsEndpoints;

/** An error the app meets reaches the server's error reports, with its code and what was asked. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    @Test
    public void theLicenceRefusalOfAnEncryptedFilmIsReported() {
        String encrypted = PlayerFlow.signInWithTicket("13800000001", 4);
        VideoDetailActivity locked = (VideoDetailActivity) PlayerFlow.openLink(encrypted, 4);
        PlayerFlow.waitFor(locked, () -> WatchFilmTest.text(locked, R.id.tv_error_code).contains("135061001"));
        // The report goes out after the error screen appears, so this second wait is needed;
        // without it reports() could still be empty and get(0) would throw.
        PlayerFlow.waitFor(locked, () -> !reports().isEmpty());
        JsonObject report = reports().get(0).getAsJsonObject();
        assertTrue(report.toString(), report.get("ecode").getAsString().equals("135061001")
                && report.get("extra").getAsString().contains("GETAPPCERTIFICATE"));
    }

    /**
     * Everything the server stored as posted to /app/reportList; the test takes element 0 as the
     * report of this error.
     */
    private static List<JsonElement> reports() {
        return LibsEndpoints.received(AppHarness.server().store, "/app/reportList");
    }
}
