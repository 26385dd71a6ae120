package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static com.pribenix.videosession.Community.*;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;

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
        waitFor(() -> describe(experts).contains("周末放映厅") && describe(experts).contains("雾中列车的最后十分钟，值得反复看。"));
    }
}
