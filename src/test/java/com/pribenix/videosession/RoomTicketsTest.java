package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static com.pribenix.videosession.RoomsHarness.go;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.text;
import static com.pribenix.videosession.RoomsHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.mvp.ui.activity.PayActivity;

/** A private room needs two tickets of its film. Its own class: the buy page opens without a context (ARouter keeps a JVM's first). */
@RunWith(RobolectricTestRunner.class)
public class RoomTicketsTest {

    // the owner holds one ticket of 夜航: the create dialog counts it, and its button leads to buying the one missing
    @Test
    public void aFilmHeldOnceLeadsToBuyingTheSecondTicket() throws Exception {
        Activity main = login("13700000095");
        Activity create = PrivateRoomTest.fill(main, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(create.getString(R.string.create_room_n_ticket, 1), cn.melvono.mingzhi.motv.AppHarness.read(dialog.findViewById(R.id.tv_ticket_num)));
        click(dialog.findViewById(R.id.btn_ok));
        Activity pay = go(create);
        assertEquals(PayActivity.class, pay.getClass());
        until(pay, () -> describe(pay).contains("夜航") && text(pay, R.id.et_num).equals("1"));
    }

    // the create dialog's "later" closes it and leaves the form open
    @Test
    public void theCreateDialogsLaterButtonClosesIt() throws Exception {
        Activity create = PrivateRoomTest.fill(login("13700000096"), 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_left));
        assertFalse(dialog.isShowing());
        assertFalse(create.isFinishing());
    }
}
