/*
 * Dialog hosting the chat input view. onCreate inflates it, sizes the window to full screen width
 * and content height, loads the emoji pages, and hides the voice and extra-function controls. A
 * touch down on the blank area dismisses the dialog only while the soft keyboard is showing.
 */
package com.pribenix.chatinput;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.pribenix.chatinput.emoji.EmojiManager;

/**
 * 房间里的聊天输入框弹窗，点空白处收起
 */
public class ChatInputDialog extends AppCompatDialog {
    private ChatInputView mChatInputView;

    public ChatInputDialog(Context context) {
        super(context, R.style.ChatInputDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chatinput);
        mChatInputView = findViewById(R.id.chatinput);
        findViewById(R.id.blank_area).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && mChatInputView.isShowSoftInput()) {
                dismiss();
            }
            // Returning false leaves the touch unconsumed by this listener.
            return false;
        });
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Zero decor padding plus the screen width in pixels lets the dialog span edge to edge.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        mChatInputView.setEmoji(EmojiManager.getEmojiEntryPageList());
        mChatInputView.hideVoice();
        mChatInputView.hideFun();
    }

    /**
     * Returns null until onCreate has run, which happens on the first show or create call.
     */
    public ChatInputView getChatInputView() {
        return mChatInputView;
    }
}
