package com.pribenix.videohall;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static com.pribenix.videohall.HallFlow.hall;
import static com.pribenix.videohall.HallFlow.row;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.pribenix.videohall.mvp.ui.fragment.LargeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 69: the large hall's address-book entry opens the private room contacts. */
@RunWith(RobolectricTestRunner.class)
public class HallPrivateRoomTest {

    @Test
    public void privateRoomContactsFromTheHall() {
        FragmentActivity main = hall("13900000069");
        click(row(main, LargeFragment.class, R.id.cons));
        assertEquals("NewPrivateRoomContactActivity", next().getClass().getSimpleName());
    }
}
