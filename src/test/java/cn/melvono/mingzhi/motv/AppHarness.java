package cn.melvono.mingzhi.motv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jess.arms.net.UrlHub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.melvono.mingzhi.motv.mvp.ui.activity.PrivacyActivity;
import motv.server.StandInServer;

/** Runs the app under Robolectric from its launcher, against the stand-in server, as a person would. */
public final class AppHarness {

    private static StandInServer server;

    private AppHarness() {
    }

    /** The stand-in server (started once per run); the app's host setting points at it. */
    public static synchronized StandInServer server() {
        try {
            if (server == null) {
                server = StandInServer.start().trustInstall();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        UrlHub.instance().setHost(server.host());
        return server;
    }

    /** Starts the launcher, PrivacyActivity. */
    public static Activity launch() {
        server();
        return Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    /** Agrees to the privacy dialog, lets the first-run video end, and returns the screen the splash hands over to. */
    public static Activity startFresh() {
        launch();
        click(ShadowDialog.getLatestDialog(), R.id.tv_privace_agree);
        Activity splash = next();
        View video = splash.findViewById(R.id.activity_splash_video);
        if (video != null && video.getVisibility() == View.VISIBLE) {
            shadowOf((android.widget.VideoView) video).getOnCompletionListener().onCompletion(null);
        }
        return next();
    }

    /** Waits for the app to start its next activity (up to 60 s), then creates and shows it. */
    public static Activity next() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, started[0]).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper and waits (up to 60 s) until the condition holds, as network answers arrive. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** A person's tap: the app drops taps closer than 500 ms apart by the wall clock. */
    public static void click(View view) {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        idle();
    }

    /** The activity's class and the texts it shows. */
    public static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return activity.getClass().getName() + " " + texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
