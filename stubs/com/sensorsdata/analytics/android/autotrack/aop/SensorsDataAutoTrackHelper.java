// Stand-in for the SensorsData analytics SDK in this project: click tracking woven into the code; records nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
    }
}
