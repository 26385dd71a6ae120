// Stand-in for the iFlytek speech SDK in this project: a recognition error.
package com.iflytek.cloud;

public class SpeechError {
    private final int code;
    private final String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorDescription() {
        return description;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? description + " (" + code + ")" : description;
    }
}
