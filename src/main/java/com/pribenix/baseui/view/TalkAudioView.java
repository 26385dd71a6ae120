/*
 * Plays one fixed remote audio clip inside a FrameLayout with three layers: a tips view, a player
 * with seek bar, play/pause button, time text and close, and a finish panel with replay and close.
 * Tapping tips or replay shows the player layer and calls start, which builds a MediaPlayer,
 * prepares it asynchronously and, once prepared, starts playback and a one-second Timer. The timer
 * only posts message 0 to the Handler given through setHandler; updateMediaUI is the public step
 * that copies the player position into the time text and seek bar. mediaStatus (0 not started, 1
 * playing, 2 paused, 3 ended, 4 error) decides what the play button does. stop and release both
 * free the player and timer; stop also clears pending handler messages and resets the progress
 * display.
 */
package com.pribenix.baseui.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 默契音频播放
 */
public class TalkAudioView extends FrameLayout implements View.OnClickListener {
    private Context mContext;

    private MediaPlayer mediaPlayer;

    /**
     * Receives message 0 once a second from the timer task; it must be set before playback is
     * prepared, because the task calls it without a null check.
     */
    private Handler mHandler;
    private TimerTask mTimerTask;
    private Timer mTimer;

    /**
     * Clip length in milliseconds, used as the seek bar maximum and the right half of the time
     * text.
     */
    private int mediaDuration;
    private int mediaProcess;

    // 0:未准备 1:播放 2:暂停 3:结束
    private int mediaStatus = 0;
    private static final int MEDIA_STATUS_ISNOTSTART = 0;
    private static final int MEDIA_STATUS_ISPLAY = 1;
    private static final int MEDIA_STATUS_ISPAUSE = 2;
    private static final int MEDIA_STATUS_ISEND = 3;
    private static final int MEDIA_STATUS_ISERROR = 4;

    private final int SEEK_MAX = 1000;

    private TextView mediaTips;
    private View mediaView;
    private View finishView;
    private SeekBar mediaSeekBar;
    private Button mediaPlayBtn;
    private TextView mediaTime;
    private TextView mediaCloseBtn;
    private TextView finishReplayBtn;
    private TextView finishCloseBtn;

    public TalkAudioView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public TalkAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Views are looked up before listeners are attached, since initListener uses them.
     */
    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_talk_audio, this);
        mediaTips = view.findViewById(R.id.talk_back_tips);
        mediaView = view.findViewById(R.id.talk_back_media);
        finishView = view.findViewById(R.id.talk_back_media_finish);
        mediaSeekBar = (SeekBar) view.findViewById(R.id.talk_back_media_seek);
        mediaPlayBtn = (Button) view.findViewById(R.id.talk_back_media_play);
        mediaTime = (TextView) view.findViewById(R.id.talk_back_media_time);
        mediaCloseBtn = (TextView) view.findViewById(R.id.talk_back_media_close);
        finishReplayBtn = (TextView) view.findViewById(R.id.talk_back_media_finish_replay);
        finishCloseBtn = (TextView) view.findViewById(R.id.talk_back_media_finish_close);

        // Starts on the tips layer; the player is only created when the user taps.
        switchLayer(1);
    }

    /**
     * Each call creates a new player and a new timer task; listeners are attached after
     * prepareAsync, and mTimerTask is assigned at the end of this method for onPrepared to
     * schedule.
     */
    public void start() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource("http://media-host.example/talk-help.mp3");
            //使用异步初始化setOnPreparedListener被回调
            mediaPlayer.prepareAsync();
            //初始化资源文件完毕
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        // Resets the status to not started; play then sets it to playing.
                        mediaStatus = MEDIA_STATUS_ISNOTSTART;
                        mediaDuration = mediaPlayer.getDuration();
                        int totalTime = mediaDuration;
                        // The maximum is in milliseconds, so seek bar progress is a position that
                        // goes straight to seekTo; a 90,500 ms clip gives a maximum of 90500.
                        mediaSeekBar.setMax(totalTime);

                        String videoDuration = getTime(mediaDuration);
                        mediaTime.setText(videoDuration);
                        mTimer = new Timer();
                        // First tick at once, then every 1000 ms, until stop or release cancels
                        // the timer.
                        mTimer.schedule(mTimerTask, 0, 1000);
                        play();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Status 4 makes the next play-button tap call play; returning false makes
                    // MediaPlayer also call the completion listener, which ends on the finish
                    // panel.
                    mediaStatus = MEDIA_STATUS_ISERROR;
                    mediaPlayBtn.setBackgroundResource(R.drawable.ic_talk_back_help_play);
                    mediaPlayBtn.setText("播放");
                    return false;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Same value as MEDIA_STATUS_ISEND; stop releases the player, so replay goes
                    // through start again.
                    mediaStatus = 3;
                    stop();
                    switchLayer(3);
                }
            });
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer's own thread, so the UI update is handed to the handler.
                    mHandler.sendEmptyMessage(0);
                }
            };

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns early once stop or release has cleared the player; otherwise shows elapsed/total,
     * e.g. "00:00:05/00:01:30".
     */
    public void updateMediaUI() {
        if (mediaPlayer == null) return;
        String videoDuration = getTime(mediaDuration);
        String videoProgress = getTime(mediaPlayer.getCurrentPosition());
        mediaTime.setText(String.format("%s/%s", videoProgress, videoDuration));
        mediaSeekBar.setProgress(mediaPlayer.getCurrentPosition());
    }

    /**
     * 1 shows tips, 2 the player, 3 the finish panel; any other value changes nothing.
     */
    private void switchLayer(int mediaLayer) {
        if (mediaLayer == 1) {
            mediaTips.setVisibility(VISIBLE);
            mediaView.setVisibility(GONE);
            finishView.setVisibility(GONE);
        } else if (mediaLayer == 2) {
            mediaTips.setVisibility(GONE);
            mediaView.setVisibility(VISIBLE);
            finishView.setVisibility(GONE);
        } else if (mediaLayer == 3) {
            mediaTips.setVisibility(GONE);
            mediaView.setVisibility(GONE);
            finishView.setVisibility(VISIBLE);
        }

    }

    private void initListener() {
        mediaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applies the seek only when the finger lifts, using the progress in milliseconds.
                if (mediaPlayer != null) {
                    try {
                        // Throws while the player is still preparing.
                        mediaPlayer.seekTo(seekBar.getProgress());
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        mediaTips.setOnClickListener(this);
        mediaPlayBtn.setOnClickListener(this);
        mediaCloseBtn.setOnClickListener(this);
        finishReplayBtn.setOnClickListener(this);
        finishCloseBtn.setOnClickListener(this);
    }

    /**
     * Does nothing once stop or release has cleared the player; otherwise marks the status playing
     * and shows the pause icon and label before starting.
     */
    private void play() {
        if (mediaPlayer == null) return;
        mediaStatus = 1;
        mediaPlayBtn.setBackgroundResource(R.drawable.ic_talk_back_help_pause);
        mediaPlayBtn.setText("暂停");
        mediaPlayBtn.setVisibility(VISIBLE);
        mediaPlayer.start();
    }

    private void pause() {
        if (mediaPlayer == null) return;
        mediaPlayer.pause();
        // Saves the position reached when paused.
        mediaProcess = mediaPlayer.getCurrentPosition();
        mediaStatus = 2;
        mediaPlayBtn.setVisibility(VISIBLE);
        mediaPlayBtn.setText("播放");
        mediaPlayBtn.setBackgroundResource(R.drawable.ic_talk_back_help_play);
    }

    /**
     * 停止播放
     */
    private void stop() {
        // Removing pending message 0 first keeps a queued tick from arriving after stop.
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            // Nulling the player makes updateMediaUI, play and pause return early until start runs
            // again.
            mediaPlayer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mediaSeekBar.setProgress(0);
        mediaTime.setText("00:00");
        mediaSeekBar.setProgress(0);
    }

    /**
     * Only the playing state pauses; every other listed state calls play.
     */
    private void clickStatus() {
        // 0:未准备 1:播放 2:暂停 3:结束  4 发生错误
        switch (mediaStatus) {
            case 0:// 待开始
                play();
                break;
            case 2:
                play();
                break;
            case 1:
                pause();
                break;
            case 3:
                play();
                break;
            case 4:
                play();
                break;
            default:
                break;
        }
    }

    // 毫秒转为 时:分:秒
    private String getTime(int duration) {
        int time;
        time = duration / 1000;
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(hour < 10 ? "0" + hour : hour + "").append(":")
                .append(minute < 10 ? "0" + minute : minute + "").append(":")
                .append(second < 10 ? "0" + second : second + "");
        return stringBuffer.toString();
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are tracked but otherwise ignored.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int id = v.getId();
        // Tips and replay share one path: show the player layer and build a fresh player.
        if (id == R.id.talk_back_tips || id == R.id.talk_back_media_finish_replay) {
            switchLayer(2);
            start();

        } else if (id == R.id.talk_back_media_play) {
            clickStatus();
        } else if (id == R.id.talk_back_media_close) {
            // Shows the tips layer and frees the player, timer and pending ticks.
            switchLayer(1);
            stop();
        } else if (id == R.id.talk_back_media_finish_close) {
            // Only switches layer; the completion listener has already stopped playback before
            // this panel appears.
            switchLayer(1);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Frees the player and timer like stop, but leaves pending handler messages and the progress
     * display alone.
     */
    public void release() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Pauses only while playing, so a paused, ended or unprepared clip is left as it is.
     */
    public void onPause() {
        if (mediaStatus == MEDIA_STATUS_ISPLAY) {
            pause();
        }
    }
}
