/*
 * Pairs a sent flag with a MessagePrivate. isSend and setSend expose the flag as the property
 * "send", and content stays null until setContent runs.
 */
package com.pribenix.videosession.bean;

public class InviteResult {
    private boolean isSend;
    private MessagePrivate content;

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public MessagePrivate getContent() {
        return content;
    }

    public void setContent(MessagePrivate content) {
        this.content = content;
    }
}
