// Stand-in for GSYVideoPlayer's VideoAllCallBack (with the fork's extra events): player events for the app.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onClickStartIcon(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickStopFullscreen(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onClickResumeFullscreen(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onEnterSmallWidget(String url, Object... objects);

    void onQuitSmallWidget(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void onTouchSingle(String url, Object... objects);

    void onPreparing(String url, Object... objects);

    void onPlaying(String url, Object... objects);

    void onFirstClickStart(int position);

    void onNextVideoCallBack(int position, boolean changeNext, String title, Object... objects);
}
