package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.MineFlow.login;
import static cn.melvono.mingzhi.motv.MineFlow.me;
import static cn.melvono.mingzhi.motv.MineFlow.menu;
import static cn.melvono.mingzhi.motv.MineFlow.see;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 56, 57: settings list the linkable accounts; about us shows the service line. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountsTest {

    @Test
    public void linkedAccountsThenAboutUs() {
        Activity main = me(login(null, "13900000055"));
        click(menu(main, "设置"), R.id.ll_setting_bind_account);
        Activity bind = next();
        waitFor(() -> ((RecyclerView) bind.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
        see(menu(main, "关于我们"), "400-000-0000");
    }
}
