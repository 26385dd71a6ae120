/*
 * Adds a pop record to the server before sign-in and waits until PopCommonController's private
 * lastDialog field, read by reflection, holds the created PopCommonDialog. Its web view's URL must
 * be the record's url on the server's base, with a pop_position parameter added. The test then
 * calls the web chrome client's onJsPrompt directly. A getUserInfo prompt from another origin must
 * leave the URL unchanged, and a showPoplayer prompt from the page's own URL must leave the dialog
 * showing.
 */
package com.pribenix.baseui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.pribenix.baseui.view.poplayer.PopCommonController;
import com.pribenix.baseui.view.poplayer.PopCommonDialog;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cn.melvono.mingzhi.motv.AppHarness;

/**
 * The server's pop-up for the main screen loads its page, which asks (through the JS bridge) to be shown; a page of
 * another origin gets no answer from the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class PopUpTest {

    @Test
    public void mainScreenPopsTheServersPage() {
        AppHarness.server().store.array("pops").add(JsonParser.parseString("{\"id\": 31, \"popNumType\": 1, \"popNum\": 1, \"popDayNum\": 1,"
                + " \"url\": \"/h5/pop/main.html?v=1\", \"priority\": 5, \"startTime\": 0, \"endTime\": 4102444800000,"
                + " \"position\": \"main,mine\", \"popType\": 2, \"page\": \"1\"}"));
        LibsFlow.signIn("13800000001");
        PopCommonDialog[] pop = new PopCommonDialog[1];
        LibsFlow.waitFor(() -> (pop[0] = ReflectionHelpers.getField(PopCommonController.getInstance(), "lastDialog")) != null);
        String page = pop[0].webview.getUrl();
        assertTrue(page, page.startsWith(AppHarness.server().store.baseUrl + "/h5/pop/main.html?v=1&pop_position="));
        pop[0].webview.getWebChromeClient().onJsPrompt(pop[0].webview, "https://other.example/pop.html", "schybrid://SCHYDataInterface:5/getUserInfo?{}", "", new Answer());
        // An answered bridge call loads javascript into the view and so changes its URL, so an
        // unchanged URL means no answer was sent.
        assertEquals("a page of another origin gets nothing from the bridge", page, pop[0].webview.getUrl());
        pop[0].webview.getWebChromeClient().onJsPrompt(pop[0].webview, page, "schybrid://SCHYPoplayerInterface:7/showPoplayer?{}", "", new Answer());
        assertTrue(pop[0].isShowing());
    }

    /** The page's prompt result. */
    static class Answer implements JsPromptResult {
        /**
         * All three callbacks are empty; the bridge's reply is read from the web view's URL
         * instead of from this result.
         */
        public void confirm(String result) {
        }

        public void confirm() {
        }

        public void cancel() {
        }
    }
}
