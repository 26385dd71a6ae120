// Stand-in for the RongCloud IM SDK in this project: one message of a conversation.
package io.rong.imlib.model;

import io.rong.message.TextMessage;

public class Message {
    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private int messageId;
    private long sentTime;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    /**
     * Any content other than a TextMessage gives null in this stub, while the RongCloud SDK takes
     * the name from the content's message tag.
     */
    public String getObjectName() {
        return content instanceof TextMessage ? "RC:TxtMsg" : null;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}
