/*
 * Grants the audio, camera and storage permissions, adds a banner ad to the server's player ads,
 * signs in and creates a private room through RoomCreateController. In the creation screen it
 * ticks the agreement box and picks the first film. Once in the room, past any AdEnterActivity
 * screens, it checks the banner's text, that its close button is hidden and that it has one child
 * row. It then taps the text and expects a started activity for the ad's jumpUrl and a new ambush
 * report on the server.
 */
package com.pribenix.baseui;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.pribenix.adlib.mvp.AdEnterActivity;
import com.pribenix.adlib.widget.BusinessPlaceView;
import com.pribenix.videosession.scene.RoomCreateController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.melvono.mingzhi.motv.AppHarness;
import cn.melvono.mingzhi.motv.R;

/** A new private room shows the server's room banner ad; a tap on it follows its link and is reported. */
@RunWith(RobolectricTestRunner.class)
public class RoomBannerAdTest {

    @Test
    public void roomShowsTheServersBannerAd() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHarness.server().store.obj("player").getAsJsonArray("ads").add(JsonParser.parseString("{\"place\": \"banner\", \"ad\": {\"adType\": 3,"
                + " \"adOwnerName\": \"星河汽车\", \"banner\": {\"materialId\": 9, \"adText\": \"星河汽车 新车试驾报名中\", \"url\": \"/static/banner_1.png\","
                + " \"isJump\": 1, \"jumpUrl\": \"smartcinema://aboutUs\", \"showStatus\": 1}}}"));
        Activity main = LibsFlow.signIn("13800000001");
        new RoomCreateController(main, 6, 0).createRoom(true);
        Activity create = AppHarness.next();
        RecyclerView films = create.findViewById(R.id.rv_film_list);
        LibsFlow.waitFor(() -> films.getChildCount() > 0);
        click(create, R.id.cb_agree);
        click(films.getChildAt(0).findViewById(R.id.tv_watch_film));
        // Any number of AdEnterActivity screens may come before the room, so activities are taken
        // until one is not an ad screen.
        Activity room = AppHarness.next();
        while (room instanceof AdEnterActivity) room = AppHarness.next();
        BusinessPlaceView banner = room.findViewById(R.id.banner_view);
        TextView text = banner.findViewById(R.id.ad_banner_text);
        // The wait covers both visibility and text, so the check passes only once the server's ad
        // content is bound into the view, not just when the view is shown.
        LibsFlow.waitFor(() -> banner.getVisibility() == View.VISIBLE && "星河汽车 新车试驾报名中".equals(text.getText().toString()));
        assertEquals(View.GONE, banner.findViewById(R.id.ad_banner_close).getVisibility());
        assertEquals(1, banner.getChildCount()); // the banner row is inflated once
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The report count is taken before the tap, so any rise after it can be tied to the tap.
        long reports = reports();
        click(text);
        assertEquals("smartcinema://aboutUs", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        LibsFlow.waitFor(() -> reports() > reports);
    }

    /**
     * Counts the entries in the server's request log equal to the ad report line; it is counted
     * again on each call, so the wait above sees new reports.
     */
    private static long reports() {
        return AppHarness.server().requests().stream().filter("POST /ad/ambushReport 0"::equals).count();
    }
}
