package cn.melvono.mingzhi.motv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.Collections.frequency;

import android.app.Activity;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.pribenix.localdata.entity.CacheEntity;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.passport.mvp.ui.activity.LoginActivity;

import cn.melvono.mingzhi.motv.mvp.MainActivity;
import cn.melvono.mingzhi.motv.mvp.ui.activity.AboutUsActivity;

/** The app's start: the privacy dialog, then the splash, then the login screen for a new user. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserAgreesAndReachesLogin() {
        AppHarness.launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Activity reached = AppHarness.startFresh();
        System.out.println("Reached: " + AppHarness.describe(reached));
        assertEquals(LoginActivity.class, reached.getClass());
        AppHarness.waitFor(() -> AppHarness.server().requests().contains("GET /index/getStarPage 0"));
    }

    // The first start fetches the server's splash ad; each later start shows it, skipped (the start-up requests sent) or tapped through
    @Test
    public void laterStartsShowTheSplashAdToSkipOrTapThrough() {
        String picture = AppHarness.server().store.array("splashAds").get(0).getAsJsonObject().get("starPageLink").getAsString();
        AppHarness.signIn("13800000001");
        AppHarness.waitFor(() -> AppHarness.server().requests().contains("GET " + picture + " 200"));

        AppHarness.launch();
        Activity splash = adShown();
        List<String> before = AppHarness.server().requests();
        AppHarness.tapText(splash, "跳过");
        assertEquals(MainActivity.class, AppHarness.next().getClass());
        // the skip's start-up requests (the device report went out on the first start, and is sent only until it succeeds)
        for (String startUp : List.of("GET /index/getStarPage 0", "GET /vr/advertise 0", "GET /app/getGeneralPopPlayer 0")) {
            AppHarness.waitFor(() -> frequency(AppHarness.server().requests(), startUp) > frequency(before, startUp), () -> startUp);
        }

        AppHarness.launch();
        AppHarness.click(adShown().findViewById(R.id.iv_ad));
        assertEquals(AboutUsActivity.class, AppHarness.next().getClass()); // the ad's page, above the main screen
        assertEquals(MainActivity.class, AppHarness.next().getClass());
    }

    // the start moves an older version's offline-cache records; one whose saved play info has no data member is skipped
    @Test
    public void anOldCacheRecordWithoutPlayInfoDataDoesNotStopTheStart() {
        CacheEntity old = new CacheEntity();
        old.cacheVideoUrl = "https://cdn.example/film_1.mxf";
        old.localUrlInfoJsonData = "{\"code\":0,\"msg\":\"\"}";
        new CacheDaoUtils(RuntimeEnvironment.getApplication()).insertCacheEntityItemEntity(old);
        assertEquals(LoginActivity.class, AppHarness.startFresh().getClass());
    }

    private static Activity adShown() {
        Activity splash = AppHarness.next();
        ImageView ad = splash.findViewById(R.id.iv_ad);
        AppHarness.waitFor(() -> ad.isShown() && ad.getDrawable() != null, () -> AppHarness.describe(splash));
        return splash;
    }
}
