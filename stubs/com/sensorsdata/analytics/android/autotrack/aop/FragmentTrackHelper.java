// Stand-in for the SensorsData analytics SDK in this project: fragment tracking woven into the code; records nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.os.Bundle;
import android.view.View;

public class FragmentTrackHelper {
    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
    }

    public static void trackFragmentResume(Object fragment) {
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
    }
}
