/*
 * Drives a horizontal chat view: it keeps a capped message list behind a VideoChatAdapter, appends
 * incoming IM messages by type, then either scrolls to the newest item or shows an unread
 * indicator. It also fills a row of up to three user heads with click callbacks and lights a
 * user's unread badge when a private message event names that user. Only the two-argument
 * constructor attaches the view, inflater and adapter; with the one-argument one, the methods that
 * check mChatViewHor do nothing.
 */
package com.pribenix.videosession.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.utils.CollectionsUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.mvp.ui.adapter.VideoChatAdapter;
import com.pribenix.videosession.view.VideoChatViewHor;

import java.util.ArrayList;
import java.util.List;

public class VideoChatViewHelper {
    private Context mContext;
    private VideoChatAdapter mChatAdapter;
    /**
     * The same list object is handed to the adapter and is trimmed in place, never replaced.
     */
    private List<MultipleItemBean> mMessageList = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Child count of the chat list last recorded by autoScrollBottom; a rise in it suppresses the
     * unread indicator for that message.
     */
    private int mChatViewCount = 0;
    private VideoChatViewHor mChatViewHor;
    /**
     * Read once at construction and used only to drop the user's own welcome messages.
     */
    private String mUserId;

    public VideoChatViewHelper(Context context) {
        mContext = context;
    }

    public VideoChatViewHelper(Context context, VideoChatViewHor chatView) {
        this(context);
        mInflater = LayoutInflater.from(context);
        mChatViewHor = chatView;
        // mChatViewHor must be set before this call, because initAdapter does nothing without it.
        initAdapter();
        mUserId = LoginUtil.getUserId();
    }

    /**
     * A repeat call reuses the existing adapter and layout manager and only re-attaches them. The
     * scroll-to-bottom listener hides the unread view.
     */
    public void initAdapter() {
        if (mChatViewHor != null && mChatViewHor.getChatView() != null) {
            if (mChatViewHor.getChatView().getLayoutManager() == null) {
                mChatViewHor.getChatView().setLayoutManager(new LinearLayoutManager(mContext));
            }
            if (mChatAdapter == null) {
                mChatAdapter = new VideoChatAdapter(mMessageList);
            }
            mChatViewHor.getChatView().setAdapter(mChatAdapter);
            mChatViewHor.getChatView().setOnScrollToBottomListener(() -> {
                hideUnReadView();
            });
        }
    }

    public void notifyAdapter() {
        if (mChatAdapter != null) {
            mChatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 聊天消息
     */
    public void addVideoChatMessage(ScImMessage message) {
        if (mChatViewHor != null && mChatViewHor.getChatView() != null) {
            // Read before the new item is added, so it reflects the position the user was at.
            boolean isAtBottom = mChatViewHor.getChatView().isAtBottomFake();

            if (message.getMsgType() == ImConstans.MESSAGE_WELCOME) {
                // 进出房间消息，忽略自己的
                if (message.getUser() == null || message.getUser().getUserId().equals(mUserId))
                    return;
                // A welcome message with empty join text is also dropped.
                if (TextUtils.isEmpty(message.getJoinRoomContent()))
                    return;
                mMessageList.add(new MultipleItemBean(VideoChatAdapter.ITEM_WEL, message));
            } else if (message.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT) {
                mMessageList.add(new MultipleItemBean(VideoChatAdapter.ITEM_CHAT_TEXT, message));
            } else if (message.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
                mMessageList.add(new MultipleItemBean(VideoChatAdapter.ITEM_CHAT_VOICE, message));
            }
            // Messages of other types add nothing but still run the trim, the notify and the
            // scroll.
            checkListSize();
            notifyAdapter();
            autoScrollBottom(isAtBottom);
        }
    }

    /**
     * If scollBottom is false, this jumps to the last item and hides the indicator. If it is true,
     * a grown child count (say 5 recorded, 6 now) just records 6, while an unchanged count shows
     * the unread view.
     */
    private void autoScrollBottom(boolean scollBottom) {
        if (mChatViewHor != null && mChatViewHor.getChatView() != null) {
            if (!scollBottom) {
                scrollToBottom();
                hideUnReadView();
            } else {
                if (mChatViewCount < mChatViewHor.getChatView().getChildCount()) {
                    mChatViewCount = mChatViewHor.getChatView().getChildCount();
                } else {
                    showUnReadView();
                }
            }
        }
    }

    /**
     * 滚动到底部
     */
    public void scrollToBottom() {
        if (mChatViewHor != null && mChatViewHor.getChatView() != null) {
            mChatViewHor.getChatView().scrollToPosition(mMessageList.size() - 1);
        }
    }

    public void showUnReadView() {
        // The indicator appears only when the orientation is not portrait. Each call replaces the
        // click listener with one that scrolls down and hides it.
        if (!isPort()) {
            mChatViewHor.getChatUnread().setVisibility(View.VISIBLE);
            mChatViewHor.getChatUnread().setOnClickListener((v) -> {
                scrollToBottom();
                hideUnReadView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public void hideUnReadView() {
        // No null check here, so this needs a helper built with the chat view.
        mChatViewHor.getChatUnread().setVisibility(View.GONE);
    }

    /**
     * 限制列表
     */
    private void checkListSize() {
        // Runs after each add, so at 201 items indices 0 to 99 are dropped and the 101 newest
        // stay.
        if (mMessageList.size() > 200) {
            // 去掉最早的100条
            List<MultipleItemBean> temp = new ArrayList<>();
            temp.addAll(mMessageList.subList(100, mMessageList.size()));
            mMessageList.clear();
            mMessageList.addAll(temp);
        }
    }

    /**
     * Adds one head item per user, up to three, or a single placeholder when data is null or
     * empty. For example, 5 users give 3 items and 2 users give 2.
     */
    public void setUserListView(final List<SessionUserBean> data, final Callback callback) {
        if (mChatViewHor != null && mChatViewHor.getUserListView() != null) {
            mChatViewHor.getUserListView().removeAllViews();
            int size = 0;
            if (CollectionsUtils.isEmpty(data)) {
                size = 1;
            } else {
                if (data.size() > 3) {
                    size = 3;
                } else {
                    size = data.size();
                }
            }
            mChatViewHor.getUserListView().removeAllViews();
            for (int i = 0; i < size; i++) {
                View view = mInflater.inflate(R.layout.video_userlist_item, null);
                mChatViewHor.getUserListView().addView(view);
            }
            for (int j = 0; j < mChatViewHor.getUserListView().getChildCount(); j++) {
                View view = mChatViewHor.getUserListView().getChildAt(j);
                View userUnread = view.findViewById(R.id.user_unread);

                // Items with no matching user (only the lone placeholder) take the else branch and
                // get no tag or click listener.
                if (!CollectionsUtils.isEmpty(data) && j < data.size()) {
                    SessionUserBean userBean = data.get(j);
                    UserHeadView userHeadView = view.findViewById(R.id.user_headerview);
                    userHeadView.setBorder(1f);
                    userHeadView.setHeadMargin(1.5f);
                    userHeadView.setData(userBean.getUserImage(), userBean.getUserPanelRole(), userBean.getUserAuraColor());
                    userHeadView.setAuthSize(11);
                    userUnread.setVisibility(View.INVISIBLE);
                    // handlerEvent finds a user's item through this tag, so untagged placeholders
                    // never show a badge.
                    view.setTag(userBean);
                    view.setOnClickListener(v -> {
                        // A click clears this item's badge before the callback runs.
                        userUnread.setVisibility(View.INVISIBLE);
                        if (callback != null) {
                            callback.userItemClick(userBean);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    UserHeadView userHeadView = view.findViewById(R.id.user_headerview);
                    userHeadView.setBorder(1f);
                    userHeadView.setHeadMargin(1.5f);
                    // The placeholder gets an empty image, role -1 and a fixed border colour.
                    userHeadView.setData("", -1, "#C4996E");
                    userHeadView.setAuthSize(11);
                    userUnread.setVisibility(View.INVISIBLE);
                }
            }
            // The more button is looked up from the whole chat view and rebound on every call.
            mChatViewHor.findViewById(R.id.user_more).setOnClickListener(v -> {
                if (callback != null) {
                    callback.userMoreClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public VideoChatAdapter getVideoChatAdapter() {
        return mChatAdapter;
    }

    public void addChatViewScrollChangeListener(RecyclerView.OnScrollListener l) {
        // Like hideUnReadView, this needs the chat view to be attached.
        mChatViewHor.getChatView().addOnScrollListener(l);
    }

    public boolean isPort() {
        // Square or undefined orientation counts as not portrait, so the unread indicator can show
        // there.
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public interface Callback {
        void userItemClick(SessionUserBean bean);

        void userMoreClick();
    }

    /**
     * For a MessagePrivate event, this shows the badge on every head item whose tagged user id
     * matches the sender's. A sender who is not among the shown users changes nothing. A badge
     * clears only on that item's click or when setUserListView rebuilds the row.
     */
    public void handlerEvent(MessageEvent event) {
        if (event == null || event.getArg() == null) return;
        if (event.arg instanceof MessagePrivate) {
            MessagePrivate message = (MessagePrivate) event.arg;
            if (message.getUser() == null) return;
            for (int i = 0; i < mChatViewHor.getUserListView().getChildCount(); i++) {
                View view = mChatViewHor.getUserListView().getChildAt(i);
                View userUnread = view.findViewById(R.id.user_unread);
                if (view.getTag() != null && view.getTag() instanceof SessionUserBean) {
                    if (((SessionUserBean) view.getTag()).getUserId().equals(message.getUser().getUserId())) {
                        userUnread.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
