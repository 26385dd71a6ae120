package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static com.pribenix.videosession.RoomsHarness.go;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.adlib.mvp.AdEnterActivity;
import com.pribenix.player2.video_live.view.EndFloatView;
import com.pribenix.videosession.mvp.ui.activity.PrivateNewRoomActivity;
import com.pribenix.videosession.scene.RoomCreateController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.R;

/** A new-style private room: from a film page's "create a room", pick a film, agree; the new room opens with its owner. */
@RunWith(RobolectricTestRunner.class)
public class PrivateNewRoomTest {

    @Test
    public void pickingAFilmCreatesAndOpensANewPrivateRoom() throws Exception {
        Activity room = create(login("13700000094"));
        assertEquals(PrivateNewRoomActivity.class, room.getClass());
        until(room, () -> describe(room).contains("用户0094"));
    }

    @Test
    public void theEndFloatHiddenAgainStaysOutOfTheLayout() throws Exception {
        Activity room = create(login("13700000194"));
        EndFloatView end = room.findViewById(com.pribenix.player.R.id.player_end_projection);
        end.hideView(); // gone until the film nears its end
        assertEquals(View.GONE, end.getVisibility());
        end.showView();
        end.hideView();
        cn.melvono.mingzhi.motv.AppHarness.pass(600); // the 400 ms slide and fade
        assertEquals(View.GONE, end.getVisibility());
    }

    /** From a film page's "create a room" (type 6): agree, pick the first film; returns the room it opens. */
    static Activity create(Activity main) throws Exception {
        new RoomCreateController(main, 6, 0).createRoom(true);
        Activity create = go(main);
        RecyclerView films = create.findViewById(R.id.rv_film_list);
        waitFor(() -> films.getChildCount() > 0);
        click(create, R.id.cb_agree);
        click(films.getChildAt(0).findViewById(R.id.tv_watch_film));
        Activity room = go(create);
        while (room instanceof AdEnterActivity) room = go(room);
        return room;
    }
}
