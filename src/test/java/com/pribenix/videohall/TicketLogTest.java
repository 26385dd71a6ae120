/*
 * Turns on the accessibility manager with touch exploration before sign-in, which lands the user
 * in the accessibility zone instead of the usual home. It then adds tickets for that user straight
 * into the server's store and opens the viewing log from the zone's header. The log must list the
 * films of those tickets.
 */
package com.pribenix.videohall;

import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.signIn;
import static com.pribenix.videohall.HallFlow.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.melvono.mingzhi.motv.AppHarness;
import cn.melvono.mingzhi.motv.mvp.ui.activity.TalkBackAreaActivity;
import motv.server.MineEndpoints;

/** The accessibility zone's log header opens a ticket's viewing log, which lists what the server recorded for the user's tickets. */
@RunWith(RobolectricTestRunner.class)
public class TicketLogTest {

    @Test
    public void ticketLogListsWhatTheServerRecorded() {
        AccessibilityManager am = (AccessibilityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Both flags are set before signIn, so the app already sees an accessibility service at
        // sign-in and picks the zone as the next page.
        shadowOf(am).setEnabled(true);
        shadowOf(am).setTouchExplorationEnabled(true);
        signIn("13900000068");
        Activity zone = next();
        assertEquals(TalkBackAreaActivity.class, zone.getClass());
        // The store is looked up by the same phone that signed in, so the tickets go to the shown
        // user.
        String uId = server().store.userByMobile("13900000068").uId;
        // The tickets are added after the zone has opened but before the header is tapped, so the
        // log page's request to the server is the one that sees them.
        MineEndpoints.addTickets(server().store, uId, 1, 1, null);
        MineEndpoints.addTickets(server().store, uId, 4, 1, null);
        AppHarness.click(zone, cn.melvono.mingzhi.motv.R.id.vh_head_log_ll);
        shows(next(), "星际邮差", "远山的回声");
    }
}
