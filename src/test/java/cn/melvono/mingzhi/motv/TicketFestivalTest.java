/*
 * Opens the festival page from row 2 of the ticket home and answers its quiz twice. The first
 * choice is wrong: it must raise a FilmFestivalQADialog, which closes on its close icon. The
 * second choice is right: the server must log a successful accept, and the ticket folder must then
 * list the reward film.
 */
package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.TicketFlow.*;

import android.app.Activity;
import android.app.Dialog;

import com.pribenix.mainticket.widget.FilmFestivalQADialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The festival page from the ticket home; a wrong answer's dialog closes on its close icon, a right answer to its quiz earns the reward film's ticket. */
@RunWith(RobolectricTestRunner.class)
public class TicketFestivalTest {
    @Test
    public void aWrongAnswerThenARightOneToTheFestivalQuizForATicket() {
        Activity main = login("13900000039");
        // Row 2 holds the festival entry, which has to be laid out before its text can be tapped.
        scrollTo(main, 2);
        tapText(main, "查看影展");
        Activity fest = next();
        see(fest, () -> describe(fest).contains("春日影展") && describe(fest).contains("《夜航》的导演是谁？"));
        tapText(fest, "李青");
        click(fest, R.id.submit_answer);
        // The dialog is checked by type, so another dialog shown at this point would not pass.
        see(fest, () -> ShadowDialog.getLatestDialog() instanceof FilmFestivalQADialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog wrong = ShadowDialog.getLatestDialog();
        click(wrong, R.id.qa_close);
        // The page must be usable again before the second answer, so the test waits for the dialog
        // to close.
        see(fest, () -> !wrong.isShowing());
        tapText(fest, "王默");
        click(fest, R.id.submit_answer);
        // Only the right answer leads to the accept call with code 0.
        see(fest, () -> server().requests().contains("POST /ticket/accept 0"));
        Activity folder = menu(main, "我的影票");
        see(folder, () -> describe(folder).contains("小城之夏"));
    }
}
