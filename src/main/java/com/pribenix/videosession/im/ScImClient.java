/*
 * Wraps the RongIMClient SDK behind one process-wide instance for connecting, checking connection
 * status, registering and sending messages, joining and leaving chat rooms, and listening for
 * messages and status changes. Each SDK callback is forwarded to the app's own callback interface
 * only when the caller passed a non-null one, so passing null means the result is ignored.
 * joinExistChatRoom depends on the live connection status: it refuses to join unless connected,
 * and it reports every join result through SceneApiUtil along with the current status code.
 */
package com.pribenix.videosession.im;

import android.content.Context;
import android.util.Log;

import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.videosession.im.callback.ConnectCallback;
import com.pribenix.videosession.im.callback.ConnectionStatusListener;
import com.pribenix.videosession.im.callback.OperationCallback;
import com.pribenix.videosession.im.callback.ReceiveMessageListener;
import com.pribenix.videosession.im.callback.SendMessageCallback;
import com.pribenix.videosession.utils.SceneApiUtil;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScImClient {
    private static final String TAG = "ScImClient";
    private static ScImClient instance;
    //单例模式
    public static ScImClient getInstance() {
        // Created lazily on the first call and kept in the static field for the life of the
        // process.
        if (instance == null) {
            instance = new ScImClient();
        }
        return instance;
    }


    public void init(Context context, String imKey) {
        // Passes the app key to the SDK's static initialiser.
        RongIMClient.init(context, imKey);
    }

    //连接聊天服务
    public void connect(String token, ConnectCallback connectCallback) {
        // Connection errors reach the caller as the SDK error code's integer value; the
        // database-opened event is not forwarded.
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }

            @Override
            public void onSuccess(String s) {
                Log.d(TAG, "onSuccess: " + s);
                if(connectCallback != null){
                    connectCallback.onSuccess(s);
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                if(connectCallback != null){
                    connectCallback.onError(errorCode.getValue());
                }
            }
        });
    }


    //获取连接状态
    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    //获取连接状态
    public int getConnectStatusCode() {
        // Numeric form of the current status, sent as the second-to-last value in the join
        // reports.
        return RongIMClient.getInstance().getCurrentConnectionStatus().getValue();
    }


    //主动断开连接
    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }


    //登出
    public void logout() {
        RongIMClient.getInstance().logout();
    }


    //注册消息体
    public void registerMessageType(Class<? extends MessageContent> messageClass) {
        // The SDK registers a list, so the single class is wrapped in a new one-element list on
        // each call.
        List<Class<? extends MessageContent>> list = new ArrayList<>();
        list.add(messageClass);
        RongIMClient.registerMessageType(list);
    }


    //发送消息
    public void sendMessage(Message message, SendMessageCallback iSendMessageCallback) {
        // onAttached, onSuccess and onError are each passed through with the SDK's arguments
        // unchanged.
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
                if (iSendMessageCallback != null) {
                    iSendMessageCallback.onAttached(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                if (iSendMessageCallback != null) {
                    iSendMessageCallback.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (iSendMessageCallback != null) {
                    iSendMessageCallback.onError(message, errorCode);
                }
            }
        });
    }


    //通过roomId，加入聊天室
    public void joinExistChatRoom(final String roomId, final int defMessageCount, OperationCallback operationCallback, final String playType) {
        //IM没有连接成功
        if (getConnectStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            // When not connected, a reconnect request is posted on the EventBus and the method
            // returns without calling operationCallback, so callers get neither success nor error.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
            return;
        }

        Log.i(TAG, "joinExistChatRoom()::roomId=" + roomId);

        // roomId and defMessageCount go to the SDK unchanged.
        RongIMClient.getInstance().joinChatRoom(roomId, defMessageCount, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "joinExistChatRoom()::onSuccess()");
                if (operationCallback != null) {
                    operationCallback.onSuccess();
                }
                // Each join result is reported with first argument 2 and result string "1" on
                // success or "2" on failure; a failure also carries the numeric error code. The
                // connection status is read again at callback time.
                SceneApiUtil.getInstance().reportStatus(2, roomId, "", String.valueOf(1), "", String.valueOf(ScImClient.getInstance().getConnectStatusCode()),playType);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.i(TAG, "joinExistChatRoom()::onError()");
                if (operationCallback != null) {
                    operationCallback.onError(String.valueOf(e.getValue()));
                }
                SceneApiUtil.getInstance().reportStatus(2, roomId, "", String.valueOf(2), String.valueOf(e.getValue()), String.valueOf(ScImClient.getInstance().getConnectStatusCode()),playType);
            }
        });
    }


    //退出房间
    public void quitChatRoom(String roomId, OperationCallback operationCallback) {
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (operationCallback != null) {
                    operationCallback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (operationCallback != null) {
                    // joinExistChatRoom passes the error's numeric value, but quit errors reach
                    // the caller as String.valueOf of the error object itself.
                    operationCallback.onError(String.valueOf(e));
                }
            }
        });
    }


    //收到消息
    public void setOnReceiveMessageListener(ReceiveMessageListener receiveMessageListener) {
        // The SDK listener always returns false, whatever the app listener does; with a null
        // listener, received messages are ignored.
        RongIMClient.setOnReceiveMessageListener((message, count) -> {
            if (receiveMessageListener != null) {
                receiveMessageListener.onReceived(message, count);
            }
            return false;
        });
    }

    //监听状态
    public void setConnectionStatusListener(ConnectionStatusListener connectionStatusListener) {
        RongIMClient.setConnectionStatusListener(connectionStatus -> {
            // Each status change is logged before it is forwarded, even when no app listener was
            // given.
            Log.d(TAG, "onChanged: " + connectionStatus);
            if (connectionStatusListener != null) {
                connectionStatusListener.onChanged(connectionStatus);
            }
        });
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private ScImClient() {

    }

}
