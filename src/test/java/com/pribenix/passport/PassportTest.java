/*
 * Runs the passport flows from a fresh app start against the test server: one-tap, SMS, password
 * and QQ login, the captcha before a fourth SMS, password reset, onboarding, profile edits, VR
 * binding and rooms. Tests act through AppHarness helpers (startFresh, type, click, next,
 * waitFor). They confirm outcomes on screen or in the server's request log, where each entry reads
 * verb, path and result code. markServerLog records the log size before each test, so answered()
 * and answers() only see that test's entries. tearDown resets the one-tap token, the QQ identity
 * and the SMS countdown flag, which are static and would otherwise carry into the next test.
 */
package com.pribenix.passport;

import static cn.melvono.mingzhi.motv.AppHarness.signIn;
import static cn.melvono.mingzhi.motv.AppHarness.type;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.pass;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.startFresh;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.Nav;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.passport.mvp.ui.activity.BackPwdActivity;
import com.pribenix.passport.mvp.ui.activity.BindVRDeviceActivity;
import com.pribenix.passport.mvp.ui.activity.LoginActivity;
import com.pribenix.passport.mvp.ui.activity.PersonGuideFinishActivity;
import com.pribenix.passport.mvp.ui.activity.PersonInfoActivity;
import com.pribenix.passport.mvp.ui.activity.VerificationCodeNewActivity;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.passport.scene.RoomCreateController;
import com.pribenix.passport.utils.CountDownUtil;
import com.pribenix.passport.widget.VerifyCodeView;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import motv.server.PassportEndpoints;
import motv.server.StandInServer;

import cn.melvono.mingzhi.motv.AppHarness;

/** Passport tests, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PassportTest {

    /**
     * Log size at the start of the current test, reset by markServerLog before each test; it is
     * static because the static helpers read it.
     */
    private static int mark;

    @Before
    public void markServerLog() {
        mark = server().requests().size();
    }

    /** Whether the server gave this answer during the current test ("POST /user/login 0"). */
    private static boolean answered(String answer) {
        List<String> all = server().requests();
        // Math.min keeps subList from throwing if the log is shorter than mark; the slice is then
        // empty and the answer counts as not given.
        return all.subList(Math.min(mark, all.size()), all.size()).contains(answer);
    }

    /** How often the server gave this answer during the current test. */
    private static int answers(String answer) {
        List<String> all = server().requests();
        // Counts exact matches only, so two "GET /personal/movie/search 0" entries give 2, and an
        // entry with another result code is not counted.
        return Collections.frequency(all.subList(Math.min(mark, all.size()), all.size()), answer);
    }

    @After
    public void tearDown() {
        PhoneNumberAuthHelper.token = null;
        Tencent.signedInAs = null;
        CountDownUtil.instance().isSendCodeTimeFinish = true;
    }

    @Test
    public void oneTapLoginWithTheSimNumber() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM state, mobile data and stored switch are all set before startFresh, so the app
        // sees them on its first screen.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setDataEnabled(true);
        BaseSharePreferenceUtill.saveStringData(RuntimeEnvironment.getApplication(), "oneClickLogin", "1"); // the server's switch, stored by an earlier run
        // The number in this token is the one the login must yield, checked below against the
        // signed-in user's mobile.
        PhoneNumberAuthHelper.token = "sim-13800000003";
        startFresh();
        assertMain(next());
        assertEquals("13800000003", LoginUtil.getUser().getuMobile());
    }

    // ---- A new user: wrong code refused, right code signs in, onboarding, MainActivity
    @Test
    public void smsLoginRefusesAWrongCodeThenOnboardsANewUser() {
        Activity login = startFresh();
        sendCode(login, "13900000021");
        // Types whichever of 0000 and 1111 differs from the code the server sent: if it sent 0000
        // the test types 1111. The first submission is therefore always wrong.
        type(login, R.id.code_input, "0000".equals(StandInServer.lastSmsCode("13900000021")) ? "1111" : "0000");
        click(login, R.id.agree_privacy_btn);
        click(login, R.id.tv_submit);
        // The refusal shows a toast; waiting for it keeps the assertion from reading before the
        // answer arrives.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.img_code_error), toast());
        // The log shows that the server refused the code, not only that the app showed an error.
        assertTrue(answered("POST /user/login 300000408"));
        type(login, R.id.code_input, StandInServer.lastSmsCode("13900000021"));
        click(login, R.id.tv_submit);
        assertMain(next());
        // A new number must need the guide; onboard() walks through it, and afterwards the flag
        // must be off.
        assertTrue(LoginUtil.isNeedGuide());
        onboard("夜航");
        assertTrue(!LoginUtil.isNeedGuide());
    }

    @Test
    public void imageCaptchaComesBeforeTheFourthSms() {
        Activity login = startFresh();
        sendCode(login, "13900000022");
        // Three SMS go out here, sendCode and then two resends, each after a 61 s wait that
        // outlasts the countdown. The fourth tap below must open the captcha instead of sending.
        for (int i = 0; i < 2; i++) {
            pass(61_000); // the user waits out the 60 s countdown, then asks again
            resend(login, "13900000022");
        }
        pass(61_000);
        click(login, R.id.code_send);
        // Waits for the dialog and for the captcha the server recorded as shown, since the test
        // must type that exact text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && PassportEndpoints.shownCaptcha("13900000022") != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        // The last code before the captcha. A different code afterwards shows that solving the
        // captcha let the fourth SMS go out.
        String before = StandInServer.lastSmsCode("13900000022");
        AppHarness.type(((VerifyCodeView) captcha.findViewById(R.id.vcv_code)).getFristTextView(), PassportEndpoints.shownCaptcha("13900000022"));
        waitFor(() -> !captcha.isShowing());
        assertNotEquals(before, StandInServer.lastSmsCode("13900000022"));
    }

    @Test
    public void passwordLogin() {
        Activity login = startFresh();
        type(login, R.id.et_phone_no, "13800000001");
        // The top bar's right text switches the screen to password login, where passcode_input is
        // typed.
        click(((TopBarView) login.findViewById(R.id.topbar)).getRightTextView());
        type(login, R.id.passcode_input, "Test1234");
        click(login, R.id.agree_privacy_btn);
        click(login, R.id.tv_submit);
        waitFor(() -> answered("POST /user/login 0"));
        assertMain(next());
        assertEquals("影迷小林", LoginUtil.getUser().getuNickname());
    }

    @Test
    public void qqLoginOfANewIdentityAsksForAPhone() throws Exception {
        // A QQ identity the server has not seen must land on the code screen to bind a phone, not
        // on MainActivity.
        assertEquals(VerificationCodeNewActivity.class, qqLogin("qq-open-24").getClass());
    }

    // ---- Started from the splash, the app closes the login screens without opening MainActivity
    @Test
    public void bindAPhoneAfterQqLogin() throws Exception {
        Activity bind = qqLogin("qq-open-25");
        sendCode(bind, "13900000025");
        type(bind, R.id.code_input, StandInServer.lastSmsCode("13900000025"));
        click(bind, R.id.submit);
        // Success is seen as a saved user and the bind screen finishing, because this path opens
        // no MainActivity.
        waitFor(() -> LoginUtil.haveUser() && bind.isFinishing());
        assertEquals("13900000025", LoginUtil.getUser().getuMobile());
        // The nickname comes from the QQ profile that qqLogin sets.
        assertEquals("QQ影迷", LoginUtil.getUser().getuNickname());
    }

    // ---- The password set by a reset is the one that then logs in
    @Test
    public void resetThePasswordThenLogInWithIt() {
        Activity login = startFresh();
        type(login, R.id.et_phone_no, "13800000002");
        click(((TopBarView) login.findViewById(R.id.topbar)).getRightTextView()); // "forgot" is on the password login
        click(login, R.id.passcode_forget);
        Activity code = next();
        sendCode(code, "13800000002");
        type(code, R.id.code_input, StandInServer.lastSmsCode("13800000002"));
        click(code, R.id.submit);
        Activity reset = next();
        assertEquals(BackPwdActivity.class, reset.getClass());
        type(reset, R.id.et_pwd, "Movie2024");
        click(reset, R.id.tv_submit);
        waitFor(() -> answered("POST /user/updatePassWord 0"));
        // Clears the session and opens login again, so the new password is tried on a fresh
        // password login.
        LoginUtil.clearLoginData(login);
        Nav.toLogin(login, 1);
        Activity again = next();
        type(again, R.id.et_phone_no, "13800000002");
        click(((TopBarView) again.findViewById(R.id.topbar)).getRightTextView());
        type(again, R.id.passcode_input, "Movie2024");
        click(again, R.id.agree_privacy_btn);
        click(again, R.id.tv_submit);
        assertMain(next());
    }

    // ---- A number typed on the code screen is the one the reset screen names
    @Test
    public void resetScreenNamesTheNumberTypedOnTheCodeScreen() {
        Activity login = startFresh();
        click(((TopBarView) login.findViewById(R.id.topbar)).getRightTextView());
        click(login, R.id.passcode_forget);
        Activity code = next();
        sendCode(code, "13800000002");
        type(code, R.id.code_input, StandInServer.lastSmsCode("13800000002"));
        click(code, R.id.submit);
        Activity reset = next();
        assertEquals(BackPwdActivity.class, reset.getClass());
        // The tip receives the number's first three and last four digits: 13800000002 gives 138
        // and 0002.
        assertEquals(reset.getString(R.string.back_pwd_tips, "138", "0002"), AppHarness.read(reset.findViewById(R.id.tv_content)));
    }

    // ---- Avatar and nickname; a random suggestion replaces the nickname
    @Test
    public void onboardingSuggestsANicknameAndAvatar() {
        Activity main = smsLogin("13900000027");
        ARouter.getInstance().build("/passport/PersonGuideActivity").navigation(main);
        Activity guide = next();
        EditText nick = guide.findViewById(R.id.person_guide_nickname);
        String own = LoginUtil.getUser().getuNickname();
        // The first suggestion must differ from the account's own nickname, and the refresh must
        // then replace it with another.
        waitFor(() -> nick.length() > 0 && !nick.getText().toString().equals(own));
        String first = nick.getText().toString();
        click(guide, R.id.person_guide_refresh);
        waitFor(() -> !nick.getText().toString().equals(first));
        String suggested = nick.getText().toString();
        click(guide, R.id.person_guide_next);
        // The screen after the guide's first page receives the chosen nickname in its nickName
        // extra.
        assertEquals(suggested, next().getIntent().getStringExtra("nickName"));
    }

    // ---- Favourite film and the "light" persona
    @Test
    public void onboardingPicksAFilmAndShowsItsLight() {
        smsLogin("13900000028");
        String shown = onboard("小城之夏");
        // shown holds every text of the finish page, and the assertion message prints it when a
        // word is missing.
        assertTrue(shown, shown.contains("明黄之光") && shown.contains("乐天") && shown.contains("幽默"));
        // Choosing 小城之夏 must store movie id 3 on the signed-in user.
        assertEquals(3, LoginUtil.getUser().getMovieId());
    }

    // ---- A character typed while the search runs is searched too: 夜空 matches no film
    @Test
    public void filmSearchFollowsTheLatestKeyword() {
        smsLogin("13900000035");
        ARouter.getInstance().build("/passport/PersonGuideActivity").navigation(RuntimeEnvironment.getApplication());
        Activity guide = next();
        waitFor(() -> ((EditText) guide.findViewById(R.id.person_guide_nickname)).length() > 0);
        click(guide, R.id.person_guide_next);
        Activity more = next();
        click(more, R.id.person_guide_next_choose_film);
        Activity search = next();
        // Two keywords are typed back to back, and the list must end empty, as for 夜空, not filled
        // with the results of 夜.
        type(search, R.id.et_nickname, "夜");
        type(search, R.id.et_nickname, "夜空");
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // The wait ends once two searches are answered or the list fills, whichever comes first,
        // so a stale result for 夜 fails the assertion below.
        waitFor(() -> answers("GET /personal/movie/search 0") >= 2 || list.getAdapter().getItemCount() > 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void editGenderInPersonalInfo() {
        Activity info = personalInfo("13900000029");
        click(info, R.id.ll_gender);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The wheel has no id used here, so it is found by walking the dialog's view tree.
        View wheel = views(picker.getWindow().getDecorView()).stream().filter(v -> v instanceof NumberPicker).findFirst().get();
        for (int i = 0; i < 2; i++) AppHarness.touch(wheel, 0.9f); // a tap below the wheel's middle turns it a row on: 保密, 男, 女
        AppHarness.tapText(picker, "确定");
        waitFor(() -> answered("POST /personal/user/saveInfo 0"));
        // Two turns from the first row reach 女, the third row, which the server then holds as
        // gender "2".
        assertEquals("女", AppHarness.read(info.findViewById(R.id.tv_gender)));
        assertEquals("2", server().store.userByMobile("13900000029").gender);
    }

    // ---- The nickname changed on the profile is the one the server then returns
    @Test
    public void changeTheNickname() {
        Activity info = personalInfo("13900000030");
        click(info, R.id.ll_nickname);
        Activity edit = next();
        type(edit, R.id.et_nickname, "午夜放映员");
        click(((TopBarView) edit.findViewById(R.id.topbar)).getRightTextView());
        waitFor(edit::isFinishing);
        // Read from the server store, so the check passes only if the save reached the server.
        assertEquals("午夜放映员", server().store.userByMobile("13900000030").uNickname);
    }

    @Test
    public void changeTheSignature() {
        Activity info = personalInfo("13900000031");
        click(info, R.id.ll_sign_name);
        Activity edit = next();
        type(edit, R.id.et_signname, "好电影值得等待");
        click(((TopBarView) edit.findViewById(R.id.topbar)).getRightTextView());
        waitFor(edit::isFinishing);
        assertEquals("好电影值得等待", server().store.userByMobile("13900000031").signature);
    }

    @Test
    public void bindThenUnbindAVrHeadset() {
        Activity main = smsLogin("13900000032");
        // The link passes through RouterActivity, so nextOf skips screens until the binding screen
        // appears.
        Nav.toUri(main, "smartcinema://bindVR");
        Activity vr = nextOf(BindVRDeviceActivity.class);
        waitFor(() -> answered("GET /vr/myDevice 0"));
        // The four digits go into the code view's first field, and the connection request must
        // then be answered 0.
        AppHarness.type(((VerifyCodeView) vr.findViewById(R.id.vcv_code)).getFristTextView(), "2580");
        waitFor(() -> answered("POST /vr/connection 0"));
        // Lets two seconds of main-thread time pass before the device type is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> AppHarness.read(vr.findViewById(R.id.iv_device_type)).contains("MV-1"));
        // The token is kept to show that unbinding replaces it: after the confirm, setTokenExp is
        // answered 0 and the saved token changes.
        String token = LoginUtil.getUserToken();
        click(vr, R.id.tv_relieve_vrdevice);
        // Taps tv_right on the dialog that the unbind tap opened.
        click(ShadowDialog.getLatestDialog().findViewById(com.pribenix.baseui.R.id.tv_right));
        waitFor(() -> answered("POST /user/setTokenExp 0"));
        waitFor(() -> !token.equals(LoginUtil.getUserToken()));
    }

    @Test
    public void roomGateSendsALoggedOutUserToLogin() {
        Activity login = startFresh();
        // With nobody signed in, asking for room 101 must open LoginActivity.
        new LivePlayerRequestCotroller(login, "101").roomAccess();
        assertEquals(LoginActivity.class, next().getClass());
    }

    // ---- A link that asked for a login, passed on by the one-tap login's fallback, opens once after it
    @Test
    public void linkThatAskedForALoginOpensOnce() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setDataEnabled(true);
        BaseSharePreferenceUtill.saveStringData(RuntimeEnvironment.getApplication(), "oneClickLogin", "1");
        // Turns the server's switch on; the finally block sets it back to 0, so later tests see it
        // off.
        server().store.obj("switches").addProperty("oneClickLogin", "1");
        Nav.loginFromWhere = 1; // as a new process starts
        try {
            Activity first = startFresh();
            while (!(first instanceof LoginActivity)) first = next();
            // The route link carries the ticket-list link in its uridata parameter.
            Nav.toUri(first, "smartcinema://route?uridata=smartcinema://ticketList");
            Activity login = next();
            while (!(login instanceof LoginActivity && login.getIntent().hasExtra("schemeUrl"))) login = next();
            String link = "smartcinema://ticketList";
            Intent i = signIn(login, "13900000036").getIntent(); // the screen the link opened (its scheme_url), or the main screen
            int opened = 0;
            // Checks the intent of the screen after sign-in and every start still queued, counting
            // those whose data or scheme_url extra is the link. Exactly one must match, so a link
            // opened twice fails.
            for (; i != null; i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                if (link.equals(i.getDataString()) || link.equals(i.getStringExtra("scheme_url"))) opened++;
            }
            assertEquals(1, opened);
        } finally {
            server().store.obj("switches").addProperty("oneClickLogin", "0");
        }
    }

    @Test
    public void createAPrivateRoomThenEnterIt() {
        Activity main = smsLogin("13900000034");
        // Direct creation must create the room and then enter it, seen when both createHallRoom
        // and access are answered 0.
        new RoomCreateController(main, 5, "4").createRoomDirect(true, "4", "4", "星际邮差");
        waitFor(() -> answered("POST /activity/room/createHallRoom 0"));
        waitFor(() -> answered("POST /activity/room/access 0"));
    }

    @Test
    public void createScreenReceivesTheFilmAndTheTarget() {
        Activity main = smsLogin("13900000033");
        new RoomCreateController(main, 1, 1, 0, "4", "7").createRoom(false);
        Activity create = next();
        assertEquals("4", create.getIntent().getStringExtra("SPU_ID"));
        assertEquals("7", create.getIntent().getStringExtra("TARGET_ID"));
        // The videosession controller is checked the same way: each must pass SPU_ID 4 and
        // TARGET_ID 7 to the screen it opens.
        new com.pribenix.videosession.scene.RoomCreateController(main, 2, 0, 0, "4", "7").createRoom(false);
        Activity again = next();
        assertEquals("4", again.getIntent().getStringExtra("SPU_ID"));
        assertEquals("7", again.getIntent().getStringExtra("TARGET_ID"));
    }

    // ---- helpers

    private static Activity smsLogin(String phone) {
        // Signs in by SMS and requires MainActivity as the resulting screen.
        return assertMain(signIn(phone));
    }

    /** Types the phone on a code screen, asks for the SMS and waits until the countdown shows it went out. */
    private static void sendCode(Activity screen, String phone) {
        type(screen, R.id.et_phone_no, phone);
        resend(screen, phone);
    }

    /** Taps "send code" and waits until the countdown shows it went out. */
    private static void resend(Activity screen, String phone) {
        TextView send = screen.findViewById(R.id.code_send);
        // The button's label before the tap; a change to it, plus a code recorded by the server,
        // shows the SMS went out.
        String label = send.getText().toString();
        click(send);
        waitFor(() -> !send.getText().toString().equals(label) && StandInServer.lastSmsCode(phone) != null);
    }

    private static Activity qqLogin(String openId) throws Exception {
        // The QQ SDK hands back this JSON on login. The token and open id derive from openId, so
        // qq-open-24 gives access token t-qq-open-24, and the nickname is always QQ影迷.
        Tencent.signedInAs = new JSONObject().put("access_token", "t-" + openId).put("expires_in", "7200")
                .put("openid", openId).put("nickname", "QQ影迷").put("figureurl_qq_2", "");
        Activity login = startFresh();
        click(login, R.id.agree_privacy_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(login, R.id.login_qq);
        return next();
    }

    /** From MainActivity through the guide (nickname, birthday, gender, film), back to MainActivity; returns the texts its last page showed. */
    private static String onboard(String film) {
        ARouter.getInstance().build("/passport/PersonGuideActivity").navigation(RuntimeEnvironment.getApplication());
        Activity guide = next();
        waitFor(() -> ((EditText) guide.findViewById(R.id.person_guide_nickname)).length() > 0);
        click(guide, R.id.person_guide_next);
        Activity more = next();
        click(more, R.id.person_guide_next_choose_birth);
        // pick(90) turns every birthday wheel to row 90 or its last row; pick(2) below sets the
        // gender wheel to its third row.
        pick(90);
        click(more, R.id.person_guide_next_choose_gender);
        pick(2);
        click(more, R.id.person_guide_next_choose_film);
        Activity search = next();
        // Types the film's first two characters as the keyword: 小城之夏 gives 小城, and 夜航 gives 夜航.
        type(search, R.id.et_nickname, film.substring(0, 2));
        RecyclerView list = search.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The list is measured and laid out by hand, 1080 wide, so that its first child exists and
        // can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        click(list.getChildAt(0));
        // The search screen's result intent is delivered to the guide by hand through its shadow,
        // completing the start-for-result the choose-film tap made.
        shadowOf(more).receiveResult(shadowOf(more).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        idle();
        click(more, R.id.person_guide_next_next);
        Activity finish = nextOf(PersonGuideFinishActivity.class);
        TextView light = finish.findViewById(R.id.person_guide_finish_light_title);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the light shows 600 ms after it arrives
            return light.length() > 0;
        });
        click(finish, R.id.person_guide_finish_next);
        assertTrue(finish.isFinishing());
        // Returns the finish page's texts, read after it finishes, for
        // onboardingPicksAFilmAndShowsItsLight to check.
        return AppHarness.texts(finish.getWindow().getDecorView()).toString();
    }

    private static Activity personalInfo(String phone) {
        Activity main = smsLogin(phone);
        Nav.toUri(main, "smartcinema://personalInfo");
        Activity info = nextOf(PersonInfoActivity.class);
        // Waits until the nickname is loaded, so each test starts from a filled profile.
        waitFor(() -> ((TextView) info.findViewById(R.id.tv_nickname)).length() > 0);
        return info;
    }

    /** Turns every wheel of the bottom picker that is showing to the given row (or its last), then confirms. */
    private static void pick(int row) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (View v : views(root)) {
            // Rows past a wheel's maximum are clamped: pick(90) on a wheel whose maximum is 40
            // sets 40.
            if (v instanceof NumberPicker) ((NumberPicker) v).setValue(Math.min(row, ((NumberPicker) v).getMaxValue()));
        }
        for (View v : views(root)) {
            // Clicks every view whose text is 确定, the picker's confirm button.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) click(v);
        }
        idle();
    }

    private static List<View> views(View v) {
        List<View> all = new ArrayList<>(Collections.singletonList(v));
        // Collects views depth first, each view before its children, starting with the root.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.addAll(views(((ViewGroup) v).getChildAt(i)));
        return all;
    }

    private static String toast() {
        // Returns the first TextView text in the latest toast, or null if it has none; a toast
        // must already have been shown.
        for (View v : views(ShadowToast.getLatestToast().getView())) if (v instanceof TextView) return ((TextView) v).getText().toString();
        return null;
    }

    /** Follows the screens the app opens (a smartcinema:// link goes through RouterActivity) until one of the given type. */
    private static Activity nextOf(Class<? extends Activity> type) {
        Activity a = next();
        while (!type.isInstance(a)) a = next();
        return a;
    }

    private static Activity assertMain(Activity a) {
        assertEquals("cn.melvono.mingzhi.motv.mvp.MainActivity", a.getClass().getName());
        return a;
    }
}
