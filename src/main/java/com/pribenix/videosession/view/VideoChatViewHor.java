/*
 * Inflates the horizontal live-chat layout to fill this view and exposes its chat list,
 * unread-count label and user-list container to callers, adding no behavior of its own.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenix.videosession.R;

/**
 * 视频直播聊天界面
 */

public class VideoChatViewHor extends RelativeLayout {
    private Context mContext;
    private LayoutInflater mInflater;
    private View mContentView;

    private MultiUserChatRecyclerView mChatView;
    private TextView mChatUnread;
    private LinearLayout mUserListView;

    public VideoChatViewHor(Context context) {
        this(context, null);
    }

    public VideoChatViewHor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoChatViewHor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        if (this.mInflater == null) {
            this.mInflater = LayoutInflater.from(context);
        }
        initView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initView() {
        // Inflated without a parent, so the getParent check passes, and then attached with
        // MATCH_PARENT params so the chat layout fills this view.
        mContentView = mInflater.inflate(R.layout.layout_videolive_chat, null);

        if (mContentView.getParent() == null) {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mContentView, layoutParams);
        }
        // These lookups work only after addView, because findViewById searches this view's
        // children. A missing id leaves the field null.
        mChatView = (MultiUserChatRecyclerView) findViewById(R.id.chatview_hor);
        mUserListView = (LinearLayout) findViewById(R.id.user_listview);
        mChatUnread = (TextView) findViewById(R.id.chatunread_hor);
    }

    public MultiUserChatRecyclerView getChatView() {
        return mChatView;
    }

    public LinearLayout getUserListView() {
        return mUserListView;
    }

    public TextView getChatUnread() {
        return mChatUnread;
    }

}
