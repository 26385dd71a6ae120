/*
 * Plays one audio file at a time through a single static MediaPlayer shared by every caller.
 * playSound creates it on first use or resets it, sets the file and prepares asynchronously, and
 * playback starts when preparation completes. pause and resume toggle it through isPause, and
 * release frees it so the next playSound builds a new player.
 */
package com.pribenix.videosession.im.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class MediaManager {

	private static MediaPlayer mMediaPlayer;
	private static boolean isPause;
	public static final int PLAY_STATUS_NOSTART=0;//未开始
	public static final int PLAY_STATUS_PLAYING=1;//播放中
	public static final int PLAY_STATUS_PAUSE=2;//暂停
	public static final int PLAY_STATUS_FINISH=3;//播放完成
	public static final int PLAY_STATUS_RELEASE=4;//释放
	private static int status;

	public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			status=PLAY_STATUS_NOSTART;
			// 设置发生错误监听
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Resetting lets the same player be reused by the next playSound. Returning
					// false makes MediaPlayer then call the completion listener.
					mMediaPlayer.reset();
					status=PLAY_STATUS_NOSTART;
					return false;
				}
			});
		} else {
			// A reused player is reset first, which stops any sound in progress before the new
			// file is set.
			mMediaPlayer.reset();
		}

		try {
			// Marked playing before preparation, as soon as a source is being set.
			status=PLAY_STATUS_PLAYING;
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			mMediaPlayer.setOnCompletionListener(onCompletionListener);

			mMediaPlayer.setDataSource(filePath);

			mMediaPlayer.prepareAsync();
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}

			});

		} catch (IOException e) {
			e.printStackTrace();
			mMediaPlayer.reset();
			status=PLAY_STATUS_NOSTART;
			if (onCompletionListener != null) {
				// Posted, as a player's own completion comes later: callers mark the message
				// playing after this call returns.
				MediaPlayer player = mMediaPlayer;
				new Handler(Looper.getMainLooper()).post(() -> onCompletionListener.onCompletion(player));
			}
		}

	}

	public static void pause() {
		// Only a playing player is paused, and isPause makes resume restart only a player this
		// class paused.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			isPause = true;
			status=PLAY_STATUS_PAUSE;
		}
	}

	public static void resume() {
		if (mMediaPlayer != null && isPause) {
			mMediaPlayer.start();
			isPause = false;
			status=PLAY_STATUS_PLAYING;
		}
	}

	/**
	 * Nulling the field makes the next playSound create a fresh player with its error listener.
	 */
	public static void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
			status=PLAY_STATUS_RELEASE;
		}
	}
}
