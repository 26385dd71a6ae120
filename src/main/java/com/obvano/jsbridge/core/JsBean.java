/*
 * Serializable envelope that Gson turns into the callback payload: a status string plus data.
 */
package com.obvano.jsbridge.core;

import java.io.Serializable;

public class JsBean<T> implements Serializable {
    public String statusCode;
    public T data;

}
