/*
 * Calls a TimerCallBack once immediately, then every second, on a background Timer thread named
 * progress_timer, not the main thread, until paused or cancelled.
 */
package com.pribenix.baseplayer.utils;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressTimer {
  private static final long periodTime = 1000;

  private TimerCallBack mTimerCallBack;
  private Timer mTimer;
  private TimerTask mTask;

  public ProgressTimer(TimerCallBack timerCallBack) {

    mTimerCallBack = timerCallBack;
  }

  public void start() {

    // Without a callback, start does nothing.
    if(mTimerCallBack == null)return;

    if(mTask == null){
      mTask = new TimerTask() {
        @Override
        public void run() {
          mTimerCallBack.update();
        }
      };
    }

    // Start is a no-op while the timer exists, so repeated calls do not schedule the task twice.
    if(mTimer == null){
      mTimer = new Timer("progress_timer");
      mTimer.schedule(mTask, 0, periodTime);
    }
  }

  /**
   * Both fields are nulled because a cancelled Timer or TimerTask cannot be scheduled again; the
   * next start builds new ones.
   */
  public void pause(){

    if(mTask != null){
      mTask.cancel();
      mTask = null;
    }

    if(mTimer != null){
      mTimer.cancel();
      mTimer = null;
    }
  }

  public void cancel() {
    pause();
  }

  public interface TimerCallBack {
    void update();
  }
}
