// Replacement of TakePhoto (TContextWrap) for this project: the activity that starts pickers and receives results.
package com.jph.takephoto.model;

import android.app.Activity;

public class TContextWrap {
    private final Activity activity;

    private TContextWrap(Activity activity) { this.activity = activity; }

    public static TContextWrap of(Activity activity) { return new TContextWrap(activity); }

    public Activity getActivity() { return activity; }
}
