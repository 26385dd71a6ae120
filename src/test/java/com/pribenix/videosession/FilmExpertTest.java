package com.pribenix.videosession;

import static com.pribenix.videosession.Community.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Film experts and their works (job 113). */
@RunWith(RobolectricTestRunner.class)
public class FilmExpertTest {

    @Test
    public void filmExpertsShowTheirWorks() {
        login("13800000001");
        Activity experts = link("filmExpert");
        shows(experts, "周末放映厅");
        shows(experts, "雾中列车的最后十分钟，值得反复看。");
    }
}
