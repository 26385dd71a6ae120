// Stand-in for FlutterBoost in this project: the Flutter page container, a plain activity with no Flutter view.
package com.idlefish.flutterboost.containers;

import android.app.Activity;

public class BoostFlutterActivity extends Activity {
}
