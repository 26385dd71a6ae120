// Stand-in for the RongCloud IM SDK in this project: an in-process message bus. connect succeeds, as its user, only with a
// token that the app's backend issued through the cloud side below (issueToken); the backend's messages (publish) and the
// client's own (sendMessage) are kept and delivered to the receive listener (chat-room ones only while that room is joined,
// private ones from the backend only to the user the client is connected as).
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RongIMClient {
    /** The cloud side: the tokens the app's backend had issued for its users (token to user id). */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;

    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String userId;
    private final List<Message> messages = new ArrayList<>();
    private final Set<String> chatRooms = new HashSet<>();

    public static void init(Context context, String appKey) {
    }

    public static void init(Context context, String appKey, boolean enablePush) {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void connect(String token, ConnectCallback callback) {
        String userId = token == null ? null : TOKENS.get(token);
        post(() -> {
            if (userId == null) {
                callback.onError(ConnectionErrorCode.CONNECT_REFUSED);
                return;
            }
            INSTANCE.userId = userId;
            INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            callback.onSuccess(userId);
        });
    }

    /** The cloud side, called by the app's backend: a token that connects as the user. */
    public static void issueToken(String token, String userId) {
        TOKENS.put(token, userId);
    }

    /** The cloud side, called by the app's backend: a text message into a chat room, delivered to the connected client while it is in the room. */
    public static void publish(String chatRoomId, String content) {
        if (receiveListener == null) return;
        Message message = Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, io.rong.message.TextMessage.obtain(content));
        post(() -> INSTANCE.deliver(message));
    }

    /** The cloud side, called by the app's backend: a text message from one user to another, delivered when the client is connected as that other user. */
    public static void publish(String fromUserId, String toUserId, String content) {
        if (receiveListener == null) return;
        Message message = Message.obtain(fromUserId, Conversation.ConversationType.PRIVATE, io.rong.message.TextMessage.obtain(content));
        post(() -> {
            if (toUserId.equals(INSTANCE.userId)) INSTANCE.deliver(message);
        });
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void appOnStart() {
    }

    public void disconnect() {
        chatRooms.clear();
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        disconnect();
    }

    public void joinChatRoom(String roomId, int historyCount, OperationCallback callback) {
        post(() -> {
            if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            chatRooms.add(roomId);
            callback.onSuccess();
        });
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        chatRooms.remove(roomId);
        post(callback::onSuccess);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        post(() -> {
            if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                if (callback != null) callback.onError(message, ErrorCode.NOT_CONNECTED);
                return;
            }
            if (callback != null) callback.onAttached(message);
            deliver(message);
            if (callback != null) callback.onSuccess(message);
        });
    }

    private void deliver(Message message) {
        message.setMessageId(messages.size() + 1);
        message.setSentTime(System.currentTimeMillis());
        messages.add(message);
        boolean inRoom = message.getConversationType() != Conversation.ConversationType.CHATROOM || chatRooms.contains(message.getTargetId());
        if (receiveListener != null && inRoom && status == ConnectionStatusListener.ConnectionStatus.CONNECTED) receiveListener.onReceived(message, 0);
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        if (statusListener != null) statusListener.onChanged(newStatus);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public interface ConnectCallback {
        void onDatabaseOpened(DatabaseOpenStatus status);

        void onSuccess(String userId);

        void onError(ConnectionErrorCode errorCode);
    }

    public interface OperationCallback {
        void onSuccess();

        void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1), CONNECTED(0), CONNECTING(1), DISCONNECTED(2), TOKEN_INCORRECT(4);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

    public enum DatabaseOpenStatus {
        OPENED
    }

    public enum ConnectionErrorCode {
        CONNECT_REFUSED(1);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ErrorCode {
        NOT_CONNECTED(2);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
