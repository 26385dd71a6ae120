/*
 * Drives the hall as a signed-in user: the first ticket card opens the player, and the player's
 * ticket check is logged on the server. The test then deletes that ticket through the server and
 * taps the same card again, and the server refuses it with its message. One request-log mark,
 * taken before the first tap, serves both waits, so both checks are looked for among the requests
 * made from then on.
 */
package com.pribenix.videohall;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static com.pribenix.videohall.HallFlow.call;
import static com.pribenix.videohall.HallFlow.hall;
import static com.pribenix.videohall.HallFlow.shows;
import static com.pribenix.videohall.HallFlow.since;
import static com.pribenix.videohall.HallFlow.waitForView;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.videohall.mvp.ui.fragment.LargeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A ticket of the hall opens the player, whose ticket check (/play/getFilmPlayInfo) passes; a ticket gone from the wallet is refused with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class HallTicketTest {

    @Test
    public void myTicketOpensThePlayerAndAGoneTicketIsRefused() throws Exception {
        FragmentActivity main = hall("13900000064");
        RecyclerView cards = waitForView(main, LargeFragment.class, R.id.rv_my_tickets);
        // getChildAt(0) is null until a card is laid out, so the taps below need at least one
        // child first.
        waitFor(() -> cards.getChildCount() > 0);
        // The size of the server's request log before the tap, handed to since together with the
        // entry to wait for.
        int mark = server().requests().size();
        click(cards.getChildAt(0));
        Activity player = next();
        // The ticket number is read from the intent the player was started with, so the deletion
        // below removes the very ticket this card opened.
        String ticket = player.getIntent().getStringExtra("ticketNum");
        assertEquals("com.pribenix.player2.VideoDetailActivity", player.getClass().getName());
        waitFor(() -> since(mark, "GET /play/getFilmPlayInfo 0"));
        player.finish();
        call("/ticket/delete?ticketNo=" + ticket);
        click(cards.getChildAt(0));
        Activity refused = next();
        // The second check is logged with a code other than the first one's 0, and the page it
        // opened must show the refusal text.
        waitFor(() -> since(mark, "GET /play/getFilmPlayInfo 135051004"));
        shows(refused, "您还没有这部影片的影票");
    }
}
