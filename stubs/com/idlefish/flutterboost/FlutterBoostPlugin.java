// Stand-in for FlutterBoost in this project: no Flutter engine runs, so no Dart call ever reaches a handler.
package com.idlefish.flutterboost;

import io.flutter.plugin.common.MethodChannel;

public class FlutterBoostPlugin {
    private static final FlutterBoostPlugin INSTANCE = new FlutterBoostPlugin();

    public static FlutterBoostPlugin singleton() {
        return INSTANCE;
    }

    public void addSelfMethodCallHandler(MethodChannel.MethodCallHandler handler) {
    }
}
