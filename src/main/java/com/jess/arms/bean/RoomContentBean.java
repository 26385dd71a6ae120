/*
 * Serializable holder for an audio path and an int playback progress, each read and replaced
 * through its own getter and setter; nothing checks the progress range.
 */
package com.jess.arms.bean;

import java.io.Serializable;

public class RoomContentBean implements Serializable {

    private  String audioPath;
    private int playAudioProgress;

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getPlayAudioProgress() {
        return playAudioProgress;
    }

    public void setPlayAudioProgress(int playAudioProgress) {
        this.playAudioProgress = playAudioProgress;
    }
}
