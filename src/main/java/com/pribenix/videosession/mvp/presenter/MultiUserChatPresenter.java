/*
 * Shows incoming chat-room text messages in a list. initChatRecyclerView wires the given recycler
 * view to an adapter over messageList. receiveMessageListener registers an ScImClient callback
 * that parses each text message's JSON into an ScImMessage and appends it to messageList. It then
 * posts a refresh to the handler, which updates the adapter and scrolls to the newest item.
 * initChatRecyclerView has to run before any message arrives, because the handler uses the adapter
 * and recycler view it sets. onDestroy swaps in an empty listener and clears pending handler
 * messages before the base teardown.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.pribenix.videosession.im.ScImClient;
import com.pribenix.videosession.mvp.contract.MultiUserChatContract;
import com.pribenix.videosession.mvp.ui.adapter.MultiUserChatAdapter;
import com.pribenix.videosession.view.MultiUserChatRecyclerView;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class MultiUserChatPresenter extends BasePresenter<MultiUserChatContract.Model,
        MultiUserChatContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    private MultiUserChatAdapter chatAdapter;
    /**
     * Shared by the adapter and the listener. The adapter is built over this same list, so
     * additions show up on the next notifyDataSetChanged.
     */
    private List<MultiItemEntity> messageList = new ArrayList<>();
    private MultiUserChatRecyclerView chatRecyclerView;
    private static final int HANDLER_REFRESH_RECYCLER_VIEW = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter, so the
     * refresh runs on that thread rather than on the listener's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_REFRESH_RECYCLER_VIEW:
                    chatAdapter.notifyDataSetChanged();
                    // Scrolls to the last index, so three messages scroll to position 2.
                    chatRecyclerView.smoothScrollToPosition(messageList.size() - 1);
                    break;
                default:
                    break;
            }
        }
    };

    @Inject
    public MultiUserChatPresenter(MultiUserChatContract.Model model,
                                  MultiUserChatContract.View rootView) {
        super(model, rootView);
    }

    public void initChatRecyclerView(MultiUserChatRecyclerView chatRecyclerView) {
        this.chatRecyclerView = chatRecyclerView;
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        chatAdapter = new MultiUserChatAdapter(messageList);
        chatRecyclerView.setAdapter(chatAdapter);
    }

    public void receiveMessageListener(){
        ScImClient.getInstance().setOnReceiveMessageListener((message, i) -> {
            // Only chat-room messages with content pass. Content is cast to TextMessage, so only
            // text messages are handled here.
            if (message != null && message.getConversationType() == Conversation.ConversationType.CHATROOM
                    && message.getContent() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) message.getContent();
                if (textMessage != null && textMessage.getContent() != null) {
                    // A new Gson is created for each message. Malformed JSON makes fromJson throw
                    // inside the listener, before anything is added to the list.
                    Gson gson = new Gson();
                    ScImMessage imMessage = gson.fromJson(textMessage.getContent(), ScImMessage.class);
                    messageList.add(imMessage);
                    Message msg = new Message();
                    msg.what = HANDLER_REFRESH_RECYCLER_VIEW;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Replacing the listener with a no-op stops further messages from being appended after
        // teardown. removeCallbacksAndMessages(null) then drops refreshes already queued.
        ScImClient.getInstance().setOnReceiveMessageListener((message, i) -> {
        });
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
