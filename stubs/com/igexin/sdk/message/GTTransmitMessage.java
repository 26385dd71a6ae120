// Stand-in for the Getui push SDK in this project: a pass-through push message.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }
}
