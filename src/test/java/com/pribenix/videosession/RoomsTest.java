package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.startFresh;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribenix.adlib.mvp.AdEnterActivity;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.passport.utils.CountDownUtil;
import com.pribenix.videosession.scene.RoomCreateController;
import com.pribenix.videosession.mvp.ui.activity.scene_crowd.CrowdBeforeLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremiereAfterLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremiereBeforeLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremiereBeforeRepeatActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremierePlayLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialBeforeLiveActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;


import cn.melvono.mingzhi.motv.R;
import motv.server.StandInServer;

/** Screening rooms (issue 11, jobs 79-100), each from the app's start through the room routing. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

    /** Each test is a fresh app start; the login countdown is a process-wide singleton, so it ends with the app. */
    @After
    public void appEnds() {
        CountDownUtil.instance().isSendCodeTimeFinish = true;
    }

    // ---- job 79
    @Test
    public void premiereBeforeItsStartOpensTheWarmUp() {
        Activity room = enter(login("13700000080"), "200");
        assertEquals(PremiereBeforeLiveActivity.class, room.getClass());
    }

    // ---- job 80
    @Test
    public void premiereDuringTheFilmOpensTheLiveRoom() {
        assertEquals(PremierePlayLiveActivity.class, enter(login("13700000081"), "201").getClass());
    }

    // ---- job 81
    @Test
    public void premiereJustAfterTheFilmOpensTheCelebration() {
        assertEquals(PremiereAfterLiveActivity.class, enter(login("13700000082"), "202").getClass());
    }

    // ---- job 82
    @Test
    public void premiereLongOverOpensTheReplay() {
        assertEquals(PremiereBeforeRepeatActivity.class, enter(login("13700000083"), "106").getClass());
    }

    // ---- job 85
    @Test
    public void kolRoomBeforeItsStartOpensTheWarmUp() {
        assertEquals(SpecialBeforeLiveActivity.class, enter(login("13700000084"), "204").getClass());
    }

    // ---- job 90
    @Test
    public void starSpecialBeforeItsStartOpensTheWarmUp() {
        assertEquals(CrowdBeforeLiveActivity.class, enter(login("13700000085"), "203").getClass());
    }

    // ---- jobs 95, 91 (the done criterion): a private room for a film, an applicant accepted, the room's chat
    @Test
    public void privateRoomForAFilmTakesAnAcceptedGuestAndKeepsItsChat() throws Exception {
        Activity main = login("13700000091");
        new RoomCreateController(main, 2, 0).createRoom(true);
        Activity create = go(main);
        waitFor(() -> ((TextView) create.findViewById(R.id.tv_num)).getText().length() > 0);
        tap(create, R.id.ll_add_film);
        tapOnScreen("星际邮差");
        press(onScreen(R.id.btn_ok));
        ((CheckBox) create.findViewById(R.id.cb_agree)).setChecked(true);
        tap(create, R.id.btn_create);
        click(ShadowDialog.getLatestDialog(), R.id.btn_ok);
        String roomId = go(create).getIntent().getStringExtra("roomId");

        Phone guest = Phone.login("13700000191");
        guest.call("/activity/room/applySeat?roomId=" + roomId, true);
        Activity room = enter(main, roomId);
        waitFor(() -> room.findViewById(R.id.apply_join).isShown());
        tap(room, R.id.btn_accept);
        waitFor(() -> describe(enter(main, roomId)).contains(guest.name));

        EditText input = room.findViewById(R.id.input);
        input.setText("今晚一起看");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> guest.call("/activity/room/getChatContent?roomId=" + roomId, false).contains("今晚一起看"));
    }

    // ---- helpers

    /** Another person's phone: signs in by SMS and calls the server with its own token. */
    static final class Phone {
        String token, name;

        static Phone login(String mobile) throws Exception {
            Phone p = new Phone();
            p.call("/user/sendCode?mobile=" + mobile, true);
            JsonObject d = JsonParser.parseString(p.call("/user/login?uLgtype=2&uMobile=" + mobile + "&uCode="
                    + StandInServer.lastSmsCode(mobile), true)).getAsJsonObject().getAsJsonObject("data");
            p.token = d.get("uToken").getAsString();
            p.name = d.get("uNickname").getAsString();
            return p;
        }

        String call(String pathAndQuery, boolean post) {
            String[] pq = pathAndQuery.split("\\?", 2);
            Request.Builder b = new Request.Builder().url(cn.melvono.mingzhi.motv.AppHarness.server().url() + (post ? pq[0] : pathAndQuery));
            if (token != null) b.header("Authorization", token);
            if (post) b.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), pq.length > 1 ? pq[1] : ""));
            try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
                return r.body().string();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A view the app shows in any of its windows (popups included). */
    static View onScreen(int id) throws Exception {
        for (View root : rootViews()) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        throw new AssertionError("not on screen: " + id);
    }

    static void tapOnScreen(String text) throws Exception {
        waitFor(() -> {
            try {
                return MineTestFind.find(rootViews(), text) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        View v = MineTestFind.find(rootViews(), text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        press(v);
    }

    @SuppressWarnings("unchecked")
    static List<View> rootViews() throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(global));
    }

    static final class MineTestFind {
        static View find(List<View> roots, String text) {
            for (View r : roots) {
                View v = find(r, text);
                if (v != null) return v;
            }
            return null;
        }

        static View find(View v, String text) {
            if (!v.isShown()) return null;
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View f = find(((ViewGroup) v).getChildAt(i), text);
                    if (f != null) return f;
                }
            }
            return null;
        }
    }

    /** The next screen the app opens from this one; on a time-out, says what was shown and asked. */
    static Activity go(Activity from) {
        try {
            return next();
        } catch (AssertionError e) {
            throw new AssertionError(describe(from) + " " + cn.melvono.mingzhi.motv.AppHarness.server().requests(), e);
        }
    }

    /** A person's tap: the app drops taps closer than 500 ms apart. */
    static void tap(Activity a, int id) {
        press(a.findViewById(id));
    }

    static void press(View v) {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        idle();
    }

    /** Enters a room the way the app does, through room access and, when configured, the ad gate before it. */
    static Activity enter(Activity from, String roomId) {
        new LivePlayerRequestCotroller(from, roomId).roomAccess();
        Activity room = go(from);
        while (room instanceof AdEnterActivity) {
            room = go(room);
        }
        return room;
    }

    static Activity login(String phone) {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity login = startFresh();
        ((EditText) login.findViewById(R.id.et_phone_no)).setText(phone);
        TextView send = login.findViewById(R.id.code_send);
        String label = send.getText().toString();
        tap(login, R.id.code_send);
        try {
            waitFor(() -> !send.getText().toString().equals(label) && StandInServer.lastSmsCode(phone) != null);
        } catch (AssertionError e) {
            throw new AssertionError(describe(login) + " " + cn.melvono.mingzhi.motv.AppHarness.server().requests(), e);
        }
        ((EditText) login.findViewById(R.id.code_input)).setText(StandInServer.lastSmsCode(phone));
        tap(login, R.id.agree_privacy_btn);
        tap(login, R.id.tv_submit);
        idle();
        return go(login);
    }
}
