package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.signIn;
import static cn.melvono.mingzhi.motv.AppHarness.find;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.pass;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribenix.adlib.mvp.AdEnterActivity;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import cn.melvono.mingzhi.motv.AppHarness;
import cn.melvono.mingzhi.motv.R;
import motv.server.StandInServer;

/** Shared steps of the room tests: sign-in from the start, entering a room, taps, another person's phone. */
final class RoomsHarness {

    private RoomsHarness() {
    }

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

        /** Comes into the room (room access) and says the line in its chat. */
        String say(String roomId, String line) {
            call("/activity/room/access?roomId=" + roomId, true);
            return call("/message/sendMessage?targetId=" + roomId + "&type=0&content=" + java.net.URLEncoder.encode(line, java.nio.charset.StandardCharsets.UTF_8), true);
        }

        /** Comes into the room as the app does: room access, then its welcome line (type 1, the text URL-encoded) in the room's chat. */
        String enter(String roomId) {
            call("/activity/room/access?roomId=" + roomId, true);
            String welcome = java.net.URLEncoder.encode("欢迎" + name, java.nio.charset.StandardCharsets.UTF_8);
            return call("/message/sendMessage?targetId=" + roomId + "&type=1&content=" + java.net.URLEncoder.encode(welcome, java.nio.charset.StandardCharsets.UTF_8), true);
        }

        /** The room's chat as this phone reads it. */
        String chat(String roomId) {
            return call("/activity/room/getChatContent?roomId=" + roomId, false);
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

    /** A view the app shows in any of its windows (popups included), the topmost first. */
    static View onScreen(int id) throws Exception {
        for (View root : rootViews()) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        throw new AssertionError("not on screen: " + id);
    }

    /** Taps the text in the topmost window (a popup when one is open). */
    static void tapOnScreen(String text) {
        View[] found = new View[1];
        waitFor(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                return (found[0] = find(rootViews().get(0), text)) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        View v = found[0];
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    /** Presses a button of the shown dialog that says the message (other dialogs may be open over it). */
    static void confirm(String message, int button) {
        android.app.Dialog[] found = new android.app.Dialog[1];
        waitFor(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && find(d.getWindow().getDecorView(), message) != null) found[0] = d;
            }
            return found[0] != null;
        });
        click(found[0].findViewById(button));
    }

    @SuppressWarnings("unchecked")
    static List<View> rootViews() throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> top = new ArrayList<>((List<View>) views.get(global));
        java.util.Collections.reverse(top);
        return top;
    }

    /** Waits for the condition; on a time-out, says what the screen showed and what was asked. */
    static void until(Activity screen, java.util.function.BooleanSupplier condition) {
        waitFor(condition, () -> describe(screen));
    }

    /** The next screen the app opens from this one; on a time-out, says what was shown and asked. */
    static Activity go(Activity from) {
        try {
            return next();
        } catch (AssertionError e) {
            throw new AssertionError(describe(from), e);
        }
    }

    /** Enters a room the way the app does, through room access and, when configured, the ad gate before it (watched to its end). */
    static Activity enter(Activity from, String roomId) {
        new LivePlayerRequestCotroller(from, roomId).roomAccess();
        Activity room = go(from);
        while (room instanceof AdEnterActivity) {
            Activity ad = room;
            waitFor(() -> {
                pass(500);
                return ad.isFinishing();
            }, () -> describe(ad));
            room = go(room);
        }
        return room;
    }

    /** Waits, as time passes on the screen (chat lines come in one after another), until it shows the text. */
    static void see(Activity screen, String text) {
        waitFor(() -> {
            pass(200);
            return describe(screen).contains(text);
        }, () -> "\"" + text + "\" not in " + describe(screen));
    }

    /** Types a line into the room's chat input and taps its send button. */
    static void say(Activity room, String line) {
        View input = room.findViewById(R.id.chatinput);
        android.widget.EditText field = input.findViewById(R.id.input);
        AppHarness.type(field, line);
        click(input.findViewById(R.id.send2));
    }

    /** Tickets of the film the phone's user bought elsewhere in the app (the wallet the rooms count). */
    static void holdTickets(String phone, int filmId, int count) {
        StandInServer server = cn.melvono.mingzhi.motv.AppHarness.server();
        motv.server.MineEndpoints.addTickets(server.store, server.store.userByMobile(phone).uId, filmId, count, null);
    }

    static Activity login(String phone) {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return signIn(phone);
    }

    static String text(Activity screen, int id) {
        return AppHarness.read(screen.findViewById(id));
    }

    /** Taps a replay's play button, confirms when asked, and returns the player it opens. */
    static Activity play(Activity room) {
        until(room, () -> room.findViewById(R.id.titlebuy).isShown());
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        while (org.robolectric.Shadows.shadowOf(app).getNextStartedActivity() != null) ;
        click(room.findViewById(R.id.titlebuy));
        String ask = room.getString(R.string.pa_confirm_content);
        android.app.Dialog[] dialog = new android.app.Dialog[1];
        waitFor(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && find(d.getWindow().getDecorView(), ask) != null) dialog[0] = d;
            }
            return dialog[0] != null || org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null;
        }, () -> describe(room));
        if (dialog[0] != null) click(dialog[0].findViewById(com.pribenix.baseui.R.id.tv_right));
        return go(room);
    }

    /** Waits until the video plays, going on over mobile data when the player asks. */
    static void playing(Activity screen, com.pribenix.baseplayer.player.SVideoView video) {
        until(screen, () -> video.isPlaying() || find(screen.getWindow().getDecorView(), "继续播放") != null);
        if (!video.isPlaying()) cn.melvono.mingzhi.motv.AppHarness.tapText(screen, "继续播放");
        until(screen, video::isPlaying);
    }
}
