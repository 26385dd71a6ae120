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
            throw new AssertionError(what + " a view that shows nothing: " + name(view) + ", unreadable " + unreadableTexts(view));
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
            if (text instanceof EditText ? text.length() > 0 || text.getHint() != null && text.getHint().length() > 0
                    : text.length() > 0 && readable(text)) {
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

    /** A view of the app's own or a library's, or the platform's wheel (NumberPicker), that paints itself (its own onDraw). */
    private static boolean drawsItself(Class<?> type) {
        for (Class<?> c = type; c != null && (!c.getName().startsWith("android.") || c == android.widget.NumberPicker.class);
                c = c.getSuperclass()) {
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
        touch(view, 0.5f);
    }

    /** The touch at that height of the view (0 its top, 1 its bottom), e.g. below a wheel's middle, which turns it a row on. */
    public static void touch(View view, float height) {
        settle();
        seen(view, "touch on");
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * height;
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
        }, () -> "no \"" + text + "\" shown in " + texts(root) + ", unreadable " + unreadableTexts(root));
        View v = found[0];
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tapNow(v);
    }

    /** The TextView (not an input field's typing) that a person can read (see readable) whose text is exactly this, or null. */
    public static View find(View root, String text) {
        for (TextView t : shownTexts(root)) {
            if (!(t instanceof EditText) && text.equals(t.getText().toString()) && readable(t)) {
                return t;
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
        if (field.getWidth() < 48 * field.getResources().getDisplayMetrics().density) {
            throw new AssertionError("typing into a field " + field.getWidth() + " px wide: " + name(field));
        }
        field.setText(text);
        idle();
    }

    /** The activity's class and the texts a person can read on it. */
    public static String describe(Activity activity) {
        return activity.getClass().getName() + " " + texts(activity.getWindow().getDecorView());
    }

    /** The texts under the view that a person can read (see readable), input fields' typing left out. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView t : shownTexts(root)) {
            if (!(t instanceof EditText) && readable(t)) {
                texts.add(t.getText().toString());
            }
        }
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


    /** The texts under the view that are shown (visible up their parents, with text and a size), in drawing order. */
    private static List<TextView> shownTexts(View view) {
        List<TextView> texts = new ArrayList<>();
        if (view.isShown()) {
            collect(view, texts);
        }
        return texts;
    }

    private static void collect(View view, List<TextView> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0 && view.getWidth() > 0 && view.getHeight() > 0) {
            texts.add((TextView) view);
        }
        for (View child : drawn(view)) {
            collect(child, texts);
        }
    }

    /** A view's children in the order they are drawn (by elevation, then place), the last on top. */
    private static List<View> drawn(View view) {
        List<View> children = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            children.add(((ViewGroup) view).getChildAt(i));
        }
        children.sort(java.util.Comparator.comparingDouble(View::getZ));
        return children;
    }

    /**
     * Whether a person can read the text: it has a size and lies inside its window once its scrolling parents have
     * scrolled to it; its colour, blended by its alpha, stands out from the colour behind it (a WCAG contrast ratio of
     * at least 1.5; a text over a picture counts as readable, a disabled control's text is exempt); and it does not lie
     * over another shown text, nor under one that covers it.
     */
    public static boolean readable(TextView text) {
        return unreadable(text) == null;
    }

    /** The text as a person reads it: the view's text where readable (see readable), else why not, in brackets. */
    public static String read(TextView text) {
        String why = unreadable(text);
        return why == null ? text.getText().toString() : "(" + why + ": " + text.getText() + ")";
    }

    /** Why a person can't read the text (see readable), or null when they can. */
    private static String unreadable(TextView text) {
        Rect r = textRect(text);
        if (!text.isShown() || text.length() == 0 || r.isEmpty()) {
            return "not shown";
        }
        if (!inWindow(text, new Rect(r))) {
            return "outside its window";
        }
        double contrast = text.isEnabled() ? contrast(text, r) : Double.MAX_VALUE;
        if (contrast < 1.5) {
            return String.format("contrast %.2f", contrast);
        }
        TextView over = overlaps(text);
        return over == null ? null : "over or under \"" + over.getText() + "\"";
    }

    /** The texts under the view that are shown but a person can't read, each with why, for a failure's message. */
    public static List<String> unreadableTexts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView t : shownTexts(root)) {
            String why = t instanceof EditText ? null : unreadable(t);
            if (why != null) {
                texts.add(t.getText() + " (" + why + ")");
            }
        }
        return texts;
    }

    /** Where the text's lines are drawn, in the view's coordinates, within its bounds. */
    private static Rect textRect(TextView text) {
        android.text.Layout layout = text.getLayout();
        Rect r = new Rect();
        if (layout == null) {
            r.set(text.getPaddingLeft(), text.getPaddingTop(), text.getWidth() - text.getPaddingRight(), text.getHeight() - text.getPaddingBottom());
        } else {
            for (int line = 0; line < layout.getLineCount(); line++) {
                r.union((int) layout.getLineLeft(line), layout.getLineTop(line), (int) Math.ceil(layout.getLineRight(line)), layout.getLineBottom(line));
            }
            r.offset(text.getTotalPaddingLeft() - text.getScrollX(), text.getTotalPaddingTop() - text.getScrollY());
        }
        return r.intersect(0, 0, text.getWidth(), text.getHeight()) ? r : new Rect();
    }

    /**
     * Whether the rect (in the view's coordinates) lies inside the window once the scrolling parents on the way
     * (ScrollView, NestedScrollView, RecyclerView, ListView) have scrolled to it, as a person scrolls; clipped by the rest.
     */
    private static boolean inWindow(View view, Rect r) {
        View child = view;
        while (child.getParent() instanceof View) {
            View parent = (View) child.getParent();
            r.offset(Math.round(child.getX()) - parent.getScrollX(), Math.round(child.getY()) - parent.getScrollY());
            if (scrolls(parent)) {
                r.offset(into(r.left, r.right, parent.getWidth(), parent.canScrollHorizontally(-1), parent.canScrollHorizontally(1)),
                        into(r.top, r.bottom, parent.getHeight(), parent.canScrollVertically(-1), parent.canScrollVertically(1)));
            }
            if (!r.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
                return false;
            }
            child = parent;
        }
        return true;
    }

    private static boolean scrolls(View parent) {
        return parent instanceof android.widget.ScrollView || parent instanceof android.widget.HorizontalScrollView
                || parent instanceof androidx.core.widget.NestedScrollView || parent instanceof androidx.recyclerview.widget.RecyclerView
                || parent instanceof android.widget.ListView;
    }

    /** How far a scroll moves a span (start, end) into (0, size), where the parent can scroll that way. */
    private static int into(int start, int end, int size, boolean back, boolean on) {
        if (end > size && on) {
            return -Math.min(end - size, Math.max(start, 0));
        }
        return start < 0 && back ? -start : 0;
    }

    /** The WCAG contrast ratio of the text's colour (blended by its alpha) against what lies behind its middle. */
    private static double contrast(TextView text, Rect r) {
        float[] behind = behind(text, r.centerX(), r.centerY());
        if (behind == null) {
            return Double.MAX_VALUE; // a picture, or nothing known (a window with nothing behind)
        }
        int c = text.getCurrentTextColor();
        float a = android.graphics.Color.alpha(c) / 255f * opacity(text);
        float[] fg = new float[3];
        for (int i = 0; i < 3; i++) {
            fg[i] = a * ((c >> (16 - 8 * i)) & 0xff) / 255f + (1 - a) * behind[i];
        }
        double l1 = luminance(fg), l2 = luminance(behind);
        return (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);
    }

    private static double luminance(float[] rgb) {
        double[] w = {0.2126, 0.7152, 0.0722};
        double l = 0;
        for (int i = 0; i < 3; i++) {
            l += w[i] * (rgb[i] <= 0.03928 ? rgb[i] / 12.92 : Math.pow((rgb[i] + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    private static float opacity(View view) {
        float a = 1;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            a *= v.getAlpha();
        }
        return a;
    }

    /**
     * The colour (red, green, blue from 0 to 1) behind the point (x, y) of the view: its own background, then what is
     * drawn before it in its parents (siblings under the point, the parents' backgrounds), down to the window's;
     * null for a picture (an image, a video surface) or when nothing is known.
     */
    private static float[] behind(View view, int x, int y) {
        float[] acc = new float[4]; // red, green, blue taken so far, then what still shows through
        acc[3] = 1;
        if (!under(view.getBackground(), opacity(view), acc)) {
            return null;
        }
        View child = view;
        float px = x, py = y;
        while (child.getParent() instanceof View && acc[3] > 0.01f) {
            View parent = (View) child.getParent();
            px += child.getX() - parent.getScrollX();
            py += child.getY() - parent.getScrollY();
            List<View> siblings = drawn(parent);
            for (int i = siblings.indexOf(child) - 1; i >= 0 && acc[3] > 0.01f; i--) {
                if (!layersAt(siblings.get(i), px + parent.getScrollX() - siblings.get(i).getX(), py + parent.getScrollY() - siblings.get(i).getY(), acc)) {
                    return null;
                }
            }
            if (acc[3] > 0.01f && !under(parent.getBackground(), opacity(parent), acc)) {
                return null;
            }
            child = parent;
        }
        if (acc[3] > 0.99f) {
            return null;
        }
        return new float[]{acc[0] / (1 - acc[3]), acc[1] / (1 - acc[3]), acc[2] / (1 - acc[3])};
    }

    /** Adds what the view draws at the point (its children from the top, then itself); false for a picture. */
    private static boolean layersAt(View view, float x, float y, float[] acc) {
        if (view.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
            return true;
        }
        List<View> children = drawn(view);
        for (int i = children.size() - 1; i >= 0 && acc[3] > 0.01f; i--) {
            View c = children.get(i);
            if (!layersAt(c, x + view.getScrollX() - c.getX(), y + view.getScrollY() - c.getY(), acc)) {
                return false;
            }
        }
        if (view instanceof android.view.SurfaceView || view instanceof android.view.TextureView
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null && !under(((ImageView) view).getDrawable(), opacity(view), acc)) {
            return false;
        }
        return acc[3] <= 0.01f || under(view.getBackground(), opacity(view), acc);
    }

    /** Adds a drawable's colour under what was taken so far; false for a picture (a bitmap, vector or other image). */
    private static boolean under(Drawable d, float alpha, float[] acc) {
        int color;
        if (d == null) {
            return true;
        } else if (d instanceof ColorDrawable) {
            color = ((ColorDrawable) d).getColor();
        } else if (d instanceof android.graphics.drawable.GradientDrawable) {
            android.graphics.drawable.GradientDrawable g = (android.graphics.drawable.GradientDrawable) d;
            if (g.getColor() != null) {
                color = g.getColor().getColorForState(g.getState(), g.getColor().getDefaultColor());
            } else if (g.getColors() != null && g.getColors().length > 0) {
                color = g.getColors()[g.getColors().length / 2];
            } else {
                return true; // an outline only
            }
            color = (color & 0xffffff) | (Math.round(android.graphics.Color.alpha(color) * g.getAlpha() / 255f) << 24);
        } else if (d instanceof android.graphics.drawable.ShapeDrawable) {
            color = ((android.graphics.drawable.ShapeDrawable) d).getPaint().getColor();
        } else if (d instanceof android.graphics.drawable.DrawableContainer) {
            return under(d.getCurrent(), alpha, acc);
        } else if (d instanceof android.graphics.drawable.DrawableWrapper) {
            return under(((android.graphics.drawable.DrawableWrapper) d).getDrawable(), alpha, acc);
        } else if (d instanceof androidx.core.graphics.drawable.WrappedDrawable) {
            return under(((androidx.core.graphics.drawable.WrappedDrawable) d).getWrappedDrawable(), alpha, acc);
        } else if (d instanceof android.graphics.drawable.LayerDrawable) {
            android.graphics.drawable.LayerDrawable layers = (android.graphics.drawable.LayerDrawable) d;
            for (int i = layers.getNumberOfLayers() - 1; i >= 0 && acc[3] > 0.01f; i--) {
                if (layers.getId(i) != android.R.id.mask && !under(layers.getDrawable(i), alpha, acc)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
        float a = android.graphics.Color.alpha(color) / 255f * alpha * acc[3];
        for (int i = 0; i < 3; i++) {
            acc[i] += a * ((color >> (16 - 8 * i)) & 0xff) / 255f;
        }
        acc[3] -= a;
        return true;
    }

    /**
     * The shown text of its window that the text lies over or under, or null: where two texts' lines cross over a
     * quarter of the smaller, the later drawn covers the other when a background of its own lies between them (the other
     * is then hidden where over half of it is covered); without one, both are drawn over each other.
     */
    private static TextView overlaps(TextView text) {
        if (text instanceof EditText) {
            return null;
        }
        Rect mine = windowRect(text);
        List<TextView> all = shownTexts(text.getRootView());
        int at = all.indexOf(text);
        for (int i = 0; i < all.size(); i++) {
            TextView other = all.get(i);
            if (i == at || other instanceof EditText || !inWindow(other, textRect(other))
                    || android.graphics.Color.alpha(other.getCurrentTextColor()) / 255f * opacity(other) < 0.1f) { // faded out
                continue;
            }
            Rect theirs = windowRect(other);
            Rect both = new Rect(mine);
            if (!both.intersect(theirs)) {
                continue;
            }
            long area = (long) both.width() * both.height();
            if (area * 4 <= Math.min(area(mine), area(theirs))) {
                continue;
            }
            TextView top = i > at ? other : text;
            boolean covered = coveredBetween(top, i > at ? text : other);
            if (!covered || top != text && area * 2 > area(mine)) {
                return other;
            }
        }
        return null;
    }

    private static long area(Rect r) {
        return (long) r.width() * r.height();
    }

    /** Where the text's lines are drawn in its window, clipped by its parents (a list's edge cuts its last row). */
    private static Rect windowRect(TextView text) {
        Rect r = textRect(text);
        Rect visible = new Rect();
        android.graphics.Point at = new android.graphics.Point();
        if (!text.getGlobalVisibleRect(visible, at)) {
            return new Rect();
        }
        r.offset(at.x, at.y);
        return r.intersect(visible) ? r : new Rect();
    }

    /** Whether the upper view or a parent of it below their common parent has a background that hides what is under. */
    private static boolean coveredBetween(View upper, View lower) {
        java.util.Set<android.view.ViewParent> lowerParents = new java.util.HashSet<>();
        for (android.view.ViewParent p = lower.getParent(); p != null; p = p.getParent()) {
            lowerParents.add(p);
        }
        for (View v = upper; v != null && !lowerParents.contains(v); v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            float[] acc = {0, 0, 0, 1};
            if (!under(v.getBackground(), 1, acc) || acc[3] < 0.5f) {
                return true;
            }
        }
        return false;
    }
}
