package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.TicketFlow.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 39: the festival page from the ticket home; a right answer to its quiz earns the reward film's ticket. */
@RunWith(RobolectricTestRunner.class)
public class TicketFestivalTest {
    @Test
    public void answerTheFestivalQuizForATicket() {
        Activity main = login("13900000039");
        scrollTo(main, 2);
        tapText(main, "查看影展");
        Activity fest = next();
        see(fest, () -> describe(fest).contains("春日影展") && describe(fest).contains("《夜航》的导演是谁？"));
        tapText(fest, "王默");
        click(fest, R.id.submit_answer);
        see(fest, () -> server().requests().contains("POST /ticket/accept 0"));
        Activity folder = menu(main, "我的影票");
        see(folder, () -> describe(folder).contains("小城之夏"));
    }
}
