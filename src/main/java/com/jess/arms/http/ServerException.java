package com.jess.arms.http;

/**
 * A response whose business code is not success, with that code and the server's message.
 */
public class ServerException extends RuntimeException {
    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
