/*
 * Checks both outcomes of a refused token. The test first empties the server's access tokens so
 * the friends screen's call is refused, then waits for the token refresh and a retry of a refused
 * call. It then revokes the user's tokens so the refresh itself is refused, and expects sign-out
 * and a start of LoginActivity. Server behaviour is read from its request log, whose entries end
 * in the answer's result code, through since() slices taken from recorded indexes.
 */
package com.pribenix.baseui;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.passport.mvp.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import cn.melvono.mingzhi.motv.AppHarness;
import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

/** A request answered "token invalid" makes the app refresh its token and retry; once the refresh is refused too, the user is signed out. */
@RunWith(RobolectricTestRunner.class)
public class TokenTest {

    @Test
    public void expiredTokenIsRefreshedThenARefusedRefreshSignsOut() {
        LibsFlow.signIn("13800000001");
        String token = LoginUtil.getUserToken();
        // Empties the server's private accessTokens map by reflection, so the token the app holds
        // no longer matches.
        ReflectionHelpers.<Map<String, String>>getField(AppHarness.server().store, "accessTokens").clear();
        // Log size before the screen opens, so since(from) holds only the calls this test causes.
        int from = AppHarness.server().requests().size();
        openFriends();
        AppHarness.next();
        LibsFlow.waitFor(() -> AppHarness.server().requests().contains("POST /user/updateAccessToken 0"));
        // the calls refused before the refresh (a background heartbeat may race the screen's call): one is sent again and answered
        List<String> refused = since(from).stream().filter(l -> l.endsWith(" 300000208")).map(l -> l.substring(0, l.lastIndexOf(' ') + 1)).collect(Collectors.toList());
        assertTrue(refused.size() > 0);
        // indexOf finds the first refresh answered 0, so since(refreshed) covers only later calls.
        int refreshed = AppHarness.server().requests().indexOf("POST /user/updateAccessToken 0");
        // A call counts as retried when it starts with a refused prefix but ends in another code.
        // For example, "GET /x 300000208" gives the prefix "GET /x " (verb, path and trailing
        // space).
        LibsFlow.waitFor(() -> since(refreshed).stream().anyMatch(l -> refused.stream().anyMatch(c -> l.startsWith(c) && !l.endsWith(" 300000208"))));
        assertTrue(LoginUtil.haveUser());
        // A successful refresh must have replaced the token saved at sign-in.
        assertNotEquals(token, LoginUtil.getUserToken());

        // With the user's tokens revoked on the server, the refresh request is refused too, which
        // is the second branch under test.
        AppHarness.server().store.revokeTokens(LoginUtil.getUserId());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        openFriends();
        LibsFlow.waitFor(() -> !LoginUtil.haveUser());
        assertTrue(AppHarness.server().requests().contains("POST /user/updateAccessToken 300000219"));
        List<String> started = new ArrayList<>();
        LibsFlow.waitFor(() -> {
            // Each poll drains every start queued since the last one, and the names collected are
            // kept across polls, so the login screen is found whichever poll it starts in.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) started.add(i.getComponent().getClassName());
            return started.contains(LoginActivity.class.getName());
        });
    }

    /**
     * Slices the log from the given index to its current end; for example, from = 5 on a log of 8
     * gives entries 5 to 7.
     */
    private static List<String> since(int from) {
        List<String> log = AppHarness.server().requests();
        return log.subList(from, log.size());
    }

    private static void openFriends() {
        Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("smartcinema://myFriendMain"))).setup();
    }
}
