package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static com.pribenix.videosession.Community.*;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-movie photo template (job 116). */
@RunWith(RobolectricTestRunner.class)
public class InMovieTest {

    @Test
    public void anInMovieTemplateOpensForAPhoto() {
        login("13800000001");
        Activity select = link("selectTakePhotoModel?topicId=102&templateId=201");
        waitFor(() -> describe(select).contains("雾中列车·站台"));
    }
}
