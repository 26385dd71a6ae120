/*
 * Looks up module services through ARouter by interface and checks each against the running app.
 * The passport service is fetched before sign-in and queried again after it, so it must report the
 * current login state. The main shell's current fragment name is followed across a tab switch. The
 * video-session service is used to open a screen, which next() then picks up.
 */
package cn.melvono.mingzhi.motv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pribenix.module_main.service.ModuleMainService;
import com.pribenix.module_mainticket.service.ModuleMainTicketService;
import com.pribenix.module_passport.service.ModulePassportService;
import com.pribenix.module_player.service.ModulePlayerService;
import com.pribenix.module_videosession.service.ModuleVideoSessionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.service.TalkBackService;

/** The services modules look each other up by (ARouter, by interface) answer for the running app. */
@RunWith(RobolectricTestRunner.class)
public class ModuleServicesTest {

    @Test
    public void moduleServicesAnswerForTheSignedInUserTheShownTabAndRooms() {
        Activity login = AppHarness.startFresh();
        ModulePassportService passport = ARouter.getInstance().navigation(ModulePassportService.class);
        // Before sign-in, no user is held.
        assertFalse(passport.haveUser());
        Activity main = AppHarness.signIn(login, "13800000001");
        assertTrue(passport.haveUser());
        // The id must equal the server store's record for the same number.
        assertEquals(AppHarness.server().store.userByMobile("13800000001").uId, passport.getUserId());

        ModuleMainService shell = ARouter.getInstance().navigation(ModuleMainService.class);
        // Names are matched by suffix, and the second supplier reports the actual name on timeout;
        // the sell-ticket fragment comes first after sign-in.
        AppHarness.waitFor(() -> shell.getCurrentFragementName(main).endsWith("SellTicketFragment"), () -> shell.getCurrentFragementName(main));
        AppHarness.click(main, R.id.homeTab3Container);
        // After the third tab is tapped, the shell must name the personal-center fragment.
        AppHarness.waitFor(() -> shell.getCurrentFragementName(main).endsWith("PersonalCenterFragment"), () -> shell.getCurrentFragementName(main));

        // The test expects talk-back to read as off in the test environment.
        assertFalse(ARouter.getInstance().navigation(TalkBackService.class).isAccessibilityEnabled());
        assertNotNull(ARouter.getInstance().navigation(ModulePlayerService.class));
        assertNotNull(ARouter.getInstance().navigation(ModuleMainTicketService.class));
        // createRoom starts a screen from main, and the create button identifies which screen it
        // is.
        ARouter.getInstance().navigation(ModuleVideoSessionService.class).createRoom(main, 2, 0, true);
        assertNotNull(AppHarness.next().findViewById(R.id.btn_create));
    }
}
