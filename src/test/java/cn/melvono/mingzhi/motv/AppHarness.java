package cn.melvono.mingzhi.motv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.jess.arms.net.UrlHub;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.passport.utils.CountDownUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import cn.melvono.mingzhi.motv.mvp.ui.activity.PrivacyActivity;
import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;
import motv.server.StandInServer;

/** Runs the app under Robolectric from its launcher, against the stand-in server, as a person would. */
public final class AppHarness {

    /** The phones data.json gives a password (Test1234); any other phone signs in with the SMS code the server sends. */
    private static final Set<String> WITH_PASSWORD = Set.of("13800000001", "13800000002");

    private static StandInServer server;
    private static Activity shown;
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private AppHarness() {
    }

    /** The stand-in server (started once per run); the app's host and OSS endpoint settings point at it. */
    public static synchronized StandInServer server() {
        try {
            if (server == null) {
                server = StandInServer.start().trustInstall();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        UrlHub.instance().setHost(server.host());
        UrlHub.instance().setOssEndpoint(server.ossEndpoint());
        return server;
    }

    /** Starts the launcher, PrivacyActivity, as a new process: the SMS countdown of an earlier run ended with it. */
    public static Activity launch() {
        server();
        CountDownUtil.instance().isSendCodeTimeFinish = true;
        started.clear();
        return shown = start(Robolectric.buildActivity(PrivacyActivity.class));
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

    /** Signs the phone in from the app's start and returns the screen after login (MainActivity). */
    public static Activity signIn(String phone) {
        return signIn(startFresh(), phone);
    }

    /**
     * Signs the phone in on the login screen: 13800000001/2 with their password, any other phone with the SMS code the
     * server sent it; agrees to the terms, submits, and returns the screen the app opens next.
     */
    public static Activity signIn(Activity login, String phone) {
        type(login, com.pribenix.passport.R.id.et_phone_no, phone);
        TextView mode = ((TopBarView) login.findViewById(com.pribenix.passport.R.id.topbar)).getRightTextView();
        boolean codeMode = !Boolean.FALSE.equals(mode.getTag()); // the screen tags its mode switch: false for password
        if (WITH_PASSWORD.contains(phone)) {
            if (codeMode) {
                click(mode);
            }
            type(login, com.pribenix.passport.R.id.passcode_input, "Test1234");
        } else {
            if (!codeMode) {
                click(mode);
            }
            TextView send = login.findViewById(com.pribenix.passport.R.id.code_send);
            String label = send.getText().toString();
            click(send);
            // the app clears the code field when the server's answer arrives, then counts down on the button
            waitFor(() -> !send.getText().toString().equals(label) && StandInServer.lastSmsCode(phone) != null,
                    () -> describe(login));
            type(login, com.pribenix.passport.R.id.code_input, StandInServer.lastSmsCode(phone));
        }
        click(login, com.pribenix.passport.R.id.agree_privacy_btn);
        click(login, com.pribenix.passport.R.id.tv_submit);
        return next();
    }

    /**
     * Waits for the app to start its next activity (up to 60 s), then creates and shows it; a link (an intent without a
     * class) goes to the activity that takes it, and RouterActivity on to the screen it opens.
     */
    public static Activity next() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && (started[0].getComponent() != null || started[0].resolveActivity(app.getPackageManager()) != null),
                () -> "no next activity after " + (shown == null ? null : describe(shown)));
        Intent intent = started[0];
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = start(Robolectric.buildActivity(type, intent));
            idle();
            shown = activity;
            return activity instanceof RouterActivity ? next() : activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity start(ActivityController<? extends Activity> controller) {
        started.add(controller);
        return controller.setup().get();
    }

    /** A person presses Home: the app's activities on screen pause and stop, and the app is in the background. */
    public static void home() {
        for (ActivityController<? extends Activity> c : started) {
            Stage stage = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(c.get());
            if (stage == Stage.RESUMED) {
                c.pause();
            }
            if (stage == Stage.RESUMED || stage == Stage.PAUSED) {
                c.stop();
            }
        }
        idle();
    }

    /** Runs the main looper and waits (up to 60 s) until the condition holds, as network answers arrive. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, () -> "");
    }

    /** waitFor; a time-out tells the situation, the latest toast and what the server answered. */
    public static void waitFor(BooleanSupplier condition, java.util.function.Supplier<String> situation) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting: " + situation.get() + "; toast "
                        + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "; " + lastRequests());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * waitFor while the app's clock runs (20 ms a step): frames lay views out, delayed messages and the app's timers run,
     * as they do on a device while a person waits.
     */
    public static void await(BooleanSupplier condition) {
        waitFor(() -> {
            pass(20);
            return condition.getAsBoolean();
        });
    }

    /** The server's latest answers ("GET /app/config 0", repeats counted), for a time-out's message. */
    public static List<String> lastRequests() {
        List<String> last = new ArrayList<>();
        for (String r : server().requests()) {
            String prev = last.isEmpty() ? "" : last.get(last.size() - 1);
            if (prev.equals(r) || prev.startsWith(r + " x")) {
                String l = last.remove(last.size() - 1);
                last.add(r + " x" + (l.equals(r) ? 2 : Integer.parseInt(l.substring(l.lastIndexOf(" x") + 2)) + 1));
            } else {
                last.add(r);
            }
        }
        return last.subList(Math.max(0, last.size() - 30), last.size());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the screen's clock run for a while (frames, animations, the app's timers), as time passes for a person; then
     * the windows draw, as a device's next frame does (a pager's or a list's smooth scroll moves on as it draws).
     */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        for (View window : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
            if (window.isShown() && window.getWidth() > 0 && window.getHeight() > 0) {
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    public static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * A person's tap: only on a view that is shown (attached, visible up its parents) and enabled; half a second after the
     * last tap by the wall clock and the app's clock (SystemClock), as the app drops taps closer than 500 ms apart.
     */
    public static void click(View view) {
        if (view == null) {
            throw new AssertionError("no such view to tap");
        }
        settle();
        tapNow(view);
    }

    private static void settle() {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        pass(520);
    }

    private static void tapNow(View view) {
        seen(view, "tap on");
        if (!view.isEnabled()) {
            throw new AssertionError("tap on a disabled view: " + name(view));
        }
        view.performClick();
        idle();
    }

    /**
     * Refuses a view that a person can't reach: not shown, without a size, outside its window once its scrolling parents
     * have scrolled to it (as a person scrolls), or showing nothing, itself or within it (no text, picture or background).
     */
    public static void seen(View view, String what) {
        if (!view.isShown()) {
            throw new AssertionError(what + " a view that is not shown: " + name(view));
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new AssertionError(what + " a view without a size (" + view.getWidth() + "x" + view.getHeight() + "): " + name(view));
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        if (!view.getGlobalVisibleRect(new Rect())) {
            throw new AssertionError(what + " a view outside its window: " + name(view));
        }
        if (!showsSomething(view)) {
            throw new AssertionError(what + " a view that shows nothing: " + name(view));
        }
    }

    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Drawable background = view.getBackground();
        if (background != null && !(background instanceof ColorDrawable && ((ColorDrawable) background).getAlpha() == 0)) {
            return true;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            for (Drawable d : text.getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
            if (text.getText().length() > 0 || text instanceof EditText && text.getHint() != null && text.getHint().length() > 0) {
                return true;
            }
            if (view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null) {
                return true;
            }
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null || drawsItself(view.getClass())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsSomething(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** A view of the app's own or a library's that paints itself (its own onDraw). */
    private static boolean drawsItself(Class<?> type) {
        for (Class<?> c = type; c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod("onDraw", Canvas.class);
                return true;
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        return false;
    }

    /** A person's tap on the item of a list or grid (AdapterView) at the position, which must be shown. */
    public static void tapItem(android.widget.AdapterView<?> list, int position) {
        settle();
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        if (item == null) {
            throw new AssertionError("tap on item " + position + " that is not shown in " + name(list));
        }
        seen(item, "tap on item " + position + " of " + name(list) + ",");
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** A person's touch (down, then up) on the middle of a shown view, for views that read touches, not clicks. */
    public static void touch(View view) {
        settle();
        seen(view, "touch on");
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Waits until the activity shows the text, then taps it (the nearest view that takes taps under it). */
    public static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    public static void tapText(Dialog dialog, String text) {
        tapText(dialog.getWindow().getDecorView(), text);
    }

    public static void tapText(View root, String text) {
        settle();
        View[] found = new View[1];
        waitFor(() -> {
            pass(20);
            return (found[0] = find(root, text)) != null;
        }, () -> "no \"" + text + "\" shown in " + texts(root));
        View v = found[0];
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tapNow(v);
    }

    /** The shown TextView (not an input field's typing) whose text is exactly this, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && !(root instanceof EditText) && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View f = find(((ViewGroup) root).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Types the text into the input field, as a person can into a field that is shown and enabled. */
    public static void type(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        if (field == null) {
            throw new AssertionError("can't type into " + id);
        }
        type(field, text);
    }

    public static void type(TextView field, String text) {
        if (!field.isEnabled()) {
            throw new AssertionError("can't type into " + name(field));
        }
        seen(field, "typing into");
        field.setText(text);
        idle();
    }

    /** The activity's class and the texts it shows. */
    public static String describe(Activity activity) {
        return activity.getClass().getName() + " " + texts(activity.getWindow().getDecorView());
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    public static String name(View view) {
        String id = "";
        try {
            id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            id = String.valueOf(view.getId());
        }
        return view.getClass().getSimpleName() + " " + id + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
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
