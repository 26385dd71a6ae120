// Stand-in for the Flutter engine in this project: the handler and reply types of a platform channel.
package io.flutter.plugin.common;

public class MethodChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }
}
