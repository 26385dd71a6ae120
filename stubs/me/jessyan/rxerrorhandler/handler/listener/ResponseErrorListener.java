// Replacement of RxErrorHandler (ResponseErrorListener) for this project.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);

    ResponseErrorListener EMPTY = (context, t) -> { };
}
