/*
 * Carries one danmu item's content, styling and layout state. DanMuView reads the public fields to
 * measure and paint the item, and writes back its position, size, track and voice-icon area.
 * Priority orders the waiting queue, and the display track is only a preference. Which of the two
 * listeners fires depends on where a tap lands.
 */
package com.pribenix.danmulib.model;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.jess.arms.bean.ScImMessage;
import com.pribenix.danmulib.listener.OnDanMuTouchCallBackListener;

/**
 * 一条弹幕：头像、认证标识、文字、语音图标及其样式
 */
public class DanMuModel {

    public CharSequence text;
    public String wholeText;
    public int textSize;
    public int textColor;
    public int textMarginLeft;
    /**
     * DanMuView uses this as the free space a track must have behind its last item before this
     * model may enter it.
     */
    public int marginLeft;

    public ScImMessage scImMessage;
    public int roomType;
    public String roomId;
    public int msgLevel;

    public Bitmap avatar;
    public int avatarWidth;
    public int avatarHeight;
    /**
     * Zero means no ring is drawn around the avatar.
     */
    public int avatarStrokeColor;

    /**
     * Drawn over the bottom-right corner of the avatar, and only when avatarWidth is positive.
     */
    public Bitmap auth;
    public int authWidth;
    public int authHeight;

    public boolean background;
    public Bitmap backgroundImage;
    public boolean outStrokes;
    public int outStrokeColor;

    /**
     * When non-null, the model gets extra width, a tappable voice area and optional duration text.
     */
    public Bitmap voiceIcon;
    public int voiceIconWidth;
    public int voiceIconHeight;
    public String voiceContent;
    public String voiceDuration;
    public int voiceDurationTextSize;
    public int voiceDurationTextColor;
    /**
     * Offset of the duration text from the voice icon's left edge.
     */
    public int voiceDurationTextMarginLeft;

    /**
     * 由DanMuView排版时填写：位置、尺寸、所在轨道、语音图标区域（相对弹幕左上角）
     */
    public float x;
    public float y;
    public int width;
    public int height;
    /**
     * Stays -1 until DanMuView places the model on a track.
     */
    public int track = -1;
    /**
     * Relative coordinates let a tap be tested against this area after the model has moved left.
     */
    public final RectF voiceRect = new RectF();

    private int displayType;
    /**
     * Higher values are queued ahead of lower ones; equal values keep their arrival order.
     */
    private int priority;
    /**
     * Only a preference: DanMuView clamps it into the available tracks and moves on to the next
     * free track when it is busy.
     */
    private int displayTrack;
    /**
     * Only models with touch enabled can be hit by a tap.
     */
    private boolean touchEnable;
    private OnDanMuTouchCallBackListener onTouchCallBackListener;
    /**
     * Called instead of the main listener when the tap ends inside voiceRect.
     */
    private OnDanMuTouchCallBackListener onChildViewTouchCallBackListener;

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getDisplayTrack() {
        return displayTrack;
    }

    public void setDisplayTrack(int displayTrack) {
        this.displayTrack = displayTrack;
    }

    public boolean isTouchEnable() {
        return touchEnable;
    }

    public void enableTouch(boolean enable) {
        this.touchEnable = enable;
    }

    public String getVoiceContent() {
        return voiceContent;
    }

    public OnDanMuTouchCallBackListener getOnTouchCallBackListener() {
        return onTouchCallBackListener;
    }

    public void setOnTouchCallBackListener(OnDanMuTouchCallBackListener listener) {
        this.onTouchCallBackListener = listener;
    }

    public OnDanMuTouchCallBackListener getOnChildViewTouchCallBackListener() {
        return onChildViewTouchCallBackListener;
    }

    public void setOnChildViewTouchCallBackListener(OnDanMuTouchCallBackListener listener) {
        this.onChildViewTouchCallBackListener = listener;
    }
}
