package com.pribenix.videosession;

import static com.pribenix.videosession.Community.*;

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
        shows(select, "雾中列车·站台");
    }
}
