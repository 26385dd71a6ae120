/*
 * Plain value holder pairing the path of a recorded audio file with its length, filled either
 * through the two-argument constructor or the setters; the no-argument constructor leaves the path
 * null and the length 0 until the setters are called.
 */
package com.pribenix.videosession.im.audio;

public class AudioRecorder {
    private String audioFilePath;
    private int audioLength;

    public AudioRecorder() {
    }

    public AudioRecorder(String audioFilePath, int audioLength) {
        this.audioFilePath = audioFilePath;
        this.audioLength = audioLength;

    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    public void setAudioFilePath(String audioFilePath) {
        this.audioFilePath = audioFilePath;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }
}
