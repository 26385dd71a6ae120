/*
 * A dialog wrapping a ChatInputView set up for text and emoji input, with voice and extra
 * functions hidden. onCreate sets the hint and emoji pages and stretches the window to the screen
 * width. It closes the dialog when the blank area is touched while the soft keyboard is up, or
 * when the toggle view is tapped. Callers reach the input view through getChatInputView.
 */
package com.pribenix.baseui.view.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.R;
import com.pribenix.chatinput.ChatInputView;
import com.pribenix.chatinput.emoji.DoubleClickUtils;
import com.pribenix.chatinput.emoji.EmojiManager;

public class ChatInputDialog extends AppCompatDialog {
    private ChatInputView mChatInputView;
    private View mBlackSpan;
    private ImageView mToggleInputRecord;

    public ChatInputDialog(Context context) {
        super(context, R.style.ChatInputDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chatinput);
        mChatInputView = findViewById(R.id.chatinput);
        mToggleInputRecord = (ImageView)findViewById(R.id.toogle_input_record);
        mBlackSpan = findViewById(R.id.blank_area);
        mBlackSpan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is checked, and only while the keyboard is showing. Returning
                // false leaves the touch unconsumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mChatInputView.isShowSoftInput()){
                        dismiss();
                    }
                }
                return false;

            }
        });
        // The null check lets a layout without toogle_input_record still work.
        if (mToggleInputRecord != null) {
            mToggleInputRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fast repeat tap skips dismiss but is still tracked.
                    if (!DoubleClickUtils.isFastClick()) {
                        dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // This runs on each create, so the dialog starts at full screen width.
        portWidth();
        // The same greeting text is used as the input hint and is also passed to setInputSpanText.
        mChatInputView.getInput().setHint("打个招呼吧~");
        mChatInputView.setInputSpanText("打个招呼吧~");
        mChatInputView.setEmoji(EmojiManager.getEmojiEntryPageList());
        mChatInputView.hideVoice();
        mChatInputView.hideFun();
        mChatInputView.setOnEmojiListener(new ChatInputView.OnEmojiListener() {
            @Override
            public void onEmoji(String id) {

            }

            @Override
            public void onEmojiSend() {

            }
        });

        mChatInputView.setOnInputListener(new ChatInputView.OnInputListener() {
            @Override
            public void onResult(String text) {

            }
        });
    }

    public ChatInputDialog portWidth() {
        Window window = getWindow();
        // Clearing the decor padding lets lp.width match the full display width in pixels. For
        // example, it is 1080 on a screen 1080 pixels wide.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return this;
    }

    public ChatInputView getChatInputView() {
        return mChatInputView;
    }
}
