/*
 * Inflates the private chat layout into itself, looks up its parts once, and starts hidden.
 * Callers reach the lists, refresh layouts, friend button, kick view and recorder views through
 * getters. They drive what is shown through small show, hide and set methods. restore brings the
 * layer back to its initial look: the recorder is reset, the chat pane and left line are hidden,
 * and both panes return to no horizontal offset.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.videosession.R;
import com.pribenix.videosession.im.audio.RecorderTips;
import com.pribenix.videosession.im.audio.RecorderTouch;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 直播间私聊浮层：左侧观众列表，右侧与所选观众的聊天（加好友、踢出、语音）
 */
public class LiveChatLayer extends RelativeLayout {

    private View mOuterArea;
    private SmartRefreshLayout mRefreshLayoutUser;
    private SmartRefreshLayout mRefreshLayoutChat;
    private RecyclerView mRecyclerViewUser;
    private RecyclerView mRecyclerViewChat;
    private View mChatLayout;
    private View mChatLeftline;
    private View mAudioLayout;
    private TextView mUserName;
    private TextView mFriendBtn;
    private View mUserKick;
    private View mForbidden;
    private RecorderTouch mRecorderTouch;
    private RecorderTips mRecorderTips;
    private View mLoading;

    public LiveChatLayer(Context context) {
        this(context, null);
    }

    public LiveChatLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveChatLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below find them here.
        LayoutInflater.from(context).inflate(R.layout.layout_live_chat_layer, this, true);
        mOuterArea = findViewById(R.id.live_chat_outer_area);
        mRefreshLayoutUser = findViewById(R.id.live_chat_refresh_user);
        mRefreshLayoutChat = findViewById(R.id.live_chat_refresh_chat);
        mRecyclerViewUser = findViewById(R.id.live_chat_rv_user);
        mRecyclerViewChat = findViewById(R.id.live_chat_rv_chat);
        mChatLayout = findViewById(R.id.live_chat_chat_layout);
        mChatLeftline = findViewById(R.id.live_chat_left_line);
        mAudioLayout = findViewById(R.id.live_chat_audio_layout);
        mUserName = findViewById(R.id.live_chat_user_name);
        mFriendBtn = findViewById(R.id.live_chat_friend_btn);
        mUserKick = findViewById(R.id.live_chat_user_kick);
        mForbidden = findViewById(R.id.live_chat_forbidden);
        mRecorderTouch = findViewById(R.id.live_chat_recorder_touch);
        mRecorderTips = findViewById(R.id.live_chat_recorder_tips);
        mLoading = findViewById(R.id.live_chat_loading);
        // The layer starts hidden until showLayer makes it visible.
        setVisibility(GONE);
    }

    public View getOuterArea() {
        return mOuterArea;
    }

    /**
     * Views are returned as they are, so callers set adapters, listeners and refresh handlers on
     * them directly.
     */
    public SmartRefreshLayout getRefreshLayoutUser() {
        return mRefreshLayoutUser;
    }

    public SmartRefreshLayout getRefreshLayoutChat() {
        return mRefreshLayoutChat;
    }

    public RecyclerView getRecyclerViewUser() {
        return mRecyclerViewUser;
    }

    public RecyclerView getRecyclerViewChat() {
        return mRecyclerViewChat;
    }

    public View getChatLayout() {
        return mChatLayout;
    }

    public View getChatLeftline() {
        return mChatLeftline;
    }

    public View getAudioLayout() {
        return mAudioLayout;
    }

    /**
     * Callers change the button's text, enabled state and tag through the setters below, or work
     * on the view directly.
     */
    public TextView getFriendBtn() {
        return mFriendBtn;
    }

    public View getUserKick() {
        return mUserKick;
    }

    /**
     * The recorder touch view and its tips view are handed out separately. restore resets the
     * first and hides the second.
     */
    public RecorderTouch getRecorderTouch() {
        return mRecorderTouch;
    }

    public RecorderTips getRecorderTips() {
        return mRecorderTips;
    }

    public void showLayer() {
        setVisibility(VISIBLE);
    }

    public void hideLayer() {
        setVisibility(GONE);
    }

    /**
     * Only VISIBLE counts as shown. INVISIBLE and GONE both give false.
     */
    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    /**
     * The layer has no matching hide call for the user list, and restore doesn't change its
     * visibility.
     */
    public void showUserLayot() {
        mRefreshLayoutUser.setVisibility(VISIBLE);
    }

    public void showChatLayot() {
        mChatLayout.setVisibility(VISIBLE);
    }

    /**
     * Hiding the chat pane leaves the left line as it was. hideChatLeftline handles that
     * separately.
     */
    public void hideChatLayot() {
        mChatLayout.setVisibility(GONE);
    }

    public void showChatLeftline() {
        mChatLeftline.setVisibility(VISIBLE);
    }

    public void hideChatLeftline() {
        mChatLeftline.setVisibility(GONE);
    }

    /**
     * The loading view is a child of the layer, so it appears only while the layer itself is
     * visible.
     */
    public void showloading() {
        mLoading.setVisibility(VISIBLE);
    }

    public void hideloading() {
        mLoading.setVisibility(GONE);
    }

    public void setUserName(String name) {
        mUserName.setText(name);
    }

    /**
     * False sets the kick view to GONE, so it takes no space in the layout.
     */
    public void setKickUser(boolean canKick) {
        mUserKick.setVisibility(canKick ? VISIBLE : GONE);
    }

    /**
     * Only status 1 shows the forbidden view. Any other value, including 0 or 2, hides it.
     */
    public void setForbidden(int status) {
        mForbidden.setVisibility(status == 1 ? VISIBLE : GONE);
    }

    public void setFriendBtnText(String text) {
        mFriendBtn.setText(text);
    }

    public void setFriendBtnEnable(boolean enable) {
        mFriendBtn.setEnabled(enable);
    }

    /**
     * The tag is stored as a boxed Integer, so getTag on the button returns an Integer.
     */
    public void setFriendBtnTag(int tag) {
        mFriendBtn.setTag(tag);
    }

    /**
     * Translation is reset here, so any horizontal slide applied to the panes elsewhere is undone.
     * The user list's visibility is left as it is.
     */
    public void restore() {
        mRecorderTouch.restore();
        mRecorderTips.setVisibility(GONE);
        mChatLayout.setVisibility(GONE);
        mChatLeftline.setVisibility(GONE);
        mRefreshLayoutUser.setTranslationX(0f);
        mChatLayout.setTranslationX(0f);
    }
}
