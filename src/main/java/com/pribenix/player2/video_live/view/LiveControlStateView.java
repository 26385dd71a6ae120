/*
 * An overlay that shows a paused message and a tip, and starts or pauses a given SVideoView to
 * match a live play state. setCurrentState records the state code and drives the player. The
 * overridden setVisibility then lets the overlay appear only while that recorded state is "2", and
 * any other state or request collapses it to GONE. The tip text is chosen from the sceneType,
 * owner and userType codes. onFinishInflate must run before setCurrentState, since it binds both
 * TextViews.
 */
package com.pribenix.player2.video_live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.SystemUtils;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.player.R;

public class LiveControlStateView extends LinearLayout {
    String TAG = LiveControlStateView.class.getSimpleName();
    private TextView text;
    private TextView tipText;

    public LiveControlStateView(Context context) {
        super(context);
    }


    public LiveControlStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }


    private void initView() {
        text = findViewById(R.id.live_state_text);
        tipText = findViewById(R.id.live_state_tips);
    }

    /**
     * Read by setVisibility. It is null until setCurrentState is first called, so every visibility
     * request before then gives GONE.
     */
    private String curPlayState;

    /**
     * State "1" hides both texts and starts playback, and state "2" shows them and pauses. Any
     * other code leaves the texts and the player as they were. The two sceneType branches differ
     * only in how the tip is chosen.
     */
    public void setCurrentState(String playState, int sceneType, SVideoView iSVideoView, int owner, int userType) {
        this.curPlayState = playState;
        // This call goes through the override below: with playState "1" the overlay actually
        // becomes GONE, and with "2" it becomes VISIBLE.
        setVisibility(View.VISIBLE);
        if (sceneType == 1) {
            if ("1".equals(playState)) {
                text.setVisibility(GONE);
                tipText.setVisibility(GONE);
                iSVideoView.start();
            } else if ("2".equals(playState)) {
                text.setText(getString(R.string.live_already_pause));
                tipText.setText(getOwnerFarm(owner, userType));
                text.setVisibility(VISIBLE);
                tipText.setVisibility(VISIBLE);
                iSVideoView.pause();
            }
        } else {
            if ("1".equals(playState)) {
                text.setVisibility(GONE);
                tipText.setVisibility(GONE);
                iSVideoView.start();
            } else if ("2".equals(playState)) {
                text.setText(getString(R.string.live_already_pause));
                tipText.setText(getNormalUserTips(owner));
                text.setVisibility(VISIBLE);
                tipText.setVisibility(VISIBLE);
                iSVideoView.pause();
            }
        }
    }

    private String getNormalUserTips(int owner) {
        // Owners 1, 2 and 4 get the same tip, and every other owner code gets the premiere tip.
        if (owner == 2 || owner == 1 || owner == 4) {
            return getString(R.string.live_kol_user_pause_tips);
        }
        return getString(R.string.live_premiere_user_pause_tips);
    }

    private String getOwnerFarm(int owner, int userType) {
        // Owner 2 with userType 1 gets the fans tip, and owner 2 with any other userType gets the
        // friend tip. All other owners get the premiere owner tip.
        if (owner == 2) {
            if (userType == 1) {
                return getString(R.string.live_owner_fans_pause_tips);
            }
            return getString(R.string.live_owner_friend_pause_tips);
        } else {
            return getString(R.string.live_premiere_owner_pause_tips);
        }
    }

    @Override
    public void setVisibility(int visible) {
        LogUtils.i(TAG, "changeUiToBottomView visible = " + visible + ",currPlayState = " + curPlayState);
        if (visible == View.VISIBLE && "2".equals(curPlayState)) {
            super.setVisibility(VISIBLE);
        } else {
            super.setVisibility(GONE);
        }
    }

    private String getString(int resId) {
        return getContext().getString(resId);
    }


    private int getTextSize(int id) {
        return SystemUtils.dip2px(getContext(), id);
    }


}
