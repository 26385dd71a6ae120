/*
 * Drives a flashing indicator for a playing voice message: while MediaManager plays the clip, a
 * Handler posts a tick every 333 ms that raises a shared counter and reports the message id and
 * count to a listener. MessagePrivate reports through FlashCallback and ScImMessage through
 * ChatRoomFlashCallback, and the handler picks the path by the posted object's runtime type. Each
 * playSound resets the counter and cancels pending ticks first. Playback completion or stopPlay
 * cancels ticks, clears the play flag and reports 2.
 */
package com.pribenix.videosession.im.audio;

import android.os.Handler;
import android.os.Message;

import com.jess.arms.bean.ScImMessage;
import com.pribenix.videosession.bean.MessagePrivate;

public class VoicePlayFlash {
    /**
     * Tick counter shared by both message kinds; reset to 0 on each play or stop and raised by one
     * per tick.
     */
    private int mTime = 0;//当前第几秒
    /**
     * Delay in milliseconds between ticks; ticks at 0, 333, 666 and 999 ms give counts 1 to 4 in
     * the first second.
     */
    private int INTERVAL = 333;//间隔时间
    private MessagePrivate messagePrivate;//播放的消息
    private ScImMessage scImMessage;//播放的消息

    public void playSound(final MessagePrivate message) {
        if (message == null) return;
        messagePrivate = message;
        mTime = 0;
        // Clears any tick loop still running for an earlier clip, of either kind, so only one loop
        // posts at a time.
        mHandler.removeCallbacksAndMessages(null);
        sendVoiceMessage(messagePrivate, 0);
        MediaManager.playSound(message.getContent(), mediaPlayer -> {
            message.setPlay(false);
            callback(2);
            mHandler.removeCallbacksAndMessages(null);
        });
    }

    public void stopPlay(MessagePrivate messagePrivate) {
        messagePrivate.setPlay(false);
        mTime = 0;
        mHandler.removeCallbacksAndMessages(null);
        callback(2);
        MediaManager.release();
    }

    public void sendVoiceMessage(MessagePrivate message, long delay) {
        Message rm = new Message();
        rm.what = 0x1001;
        rm.obj = message;
        mHandler.sendMessageDelayed(rm, delay);
    }

    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that builds the
     * object, so that thread needs one. Each tick reposts itself before counting, so the loop ends
     * only through removeCallbacksAndMessages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x1001) {
                if (msg.obj instanceof MessagePrivate) {
                    MessagePrivate message = (MessagePrivate) msg.obj;
                    if (message.getMsgId() == message.getMsgId()) {
                        sendVoiceMessage(message, INTERVAL);
                        mTime++;
                        callback(mTime);
                    }
                } else if (msg.obj instanceof ScImMessage) {
                    ScImMessage message = (ScImMessage) msg.obj;
                    if (message.getMsgId() == message.getMsgId()) {
                        sendVoiceMessage(message, INTERVAL);
                        mTime++;
                        chatRoomCallback(mTime);
                    }
                }
            }
        }
    };

    private FlashCallback mFlashCallback;
    private ChatRoomFlashCallback mChatRoomFlashCallback;

    public void setFlashCallback(FlashCallback flashCallback) {
        mFlashCallback = flashCallback;
    }

    /**
     * Reports the id of the MessagePrivate last given to playSound, so that call has to come
     * first.
     */
    public void callback(int mTime) {
        if (mFlashCallback != null) {
            mFlashCallback.onFlashTime(messagePrivate.getMsgId(), mTime);
        }
    }

    /**
     * Cancels ticks only; the play flag, the counter and the listeners are left as they are.
     */
    public void clearMessage() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface FlashCallback {
        void onFlashTime(int id, int time);
    }


    public void playSound(final ScImMessage message) {
        if (message == null) return;
        scImMessage = message;
        mTime = 0;
        mHandler.removeCallbacksAndMessages(null);
        sendVoiceMessage(scImMessage, 0);
        MediaManager.playSound(message.getContent(), mediaPlayer -> {
            message.setPlay(false);
            chatRoomCallback(2);
            mHandler.removeCallbacksAndMessages(null);
        });
    }

    public void stopPlay(ScImMessage scImMessage) {
        scImMessage.setPlay(false);
        mTime = 0;
        mHandler.removeCallbacksAndMessages(null);
        chatRoomCallback(2);
        MediaManager.release();
    }


    public void sendVoiceMessage(ScImMessage message, long delay) {
        Message rm = new Message();
        rm.what = 0x1001;
        rm.obj = message;
        mHandler.sendMessageDelayed(rm, delay);
    }


    public void setChatRoomFlashCallback(ChatRoomFlashCallback flashCallback) {
        mChatRoomFlashCallback = flashCallback;
    }

    public void chatRoomCallback(int mTime) {
        if (mChatRoomFlashCallback != null) {
            mChatRoomFlashCallback.onFlashTime(scImMessage.getMsgId(), mTime);
        }
    }

    public interface ChatRoomFlashCallback {
        void onFlashTime(int id, int time);
    }

}
