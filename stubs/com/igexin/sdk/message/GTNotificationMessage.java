// Stand-in for the Getui push SDK in this project: a notification push message.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private String title;
    private String content;
    private String taskId;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTaskId() {
        return taskId;
    }
}
