/*
 * Implements a chat input bar as a RelativeLayout. After inflation it wires a text field, emoji
 * and function panels, a voice toggle with popup prompts, hotword chips and an optional character
 * counter. Every toggle click goes through one onClick, which dispatches by view identity and
 * reports to the host through the nullable On…Listener callbacks. toggleEmoji and toggleFun use a
 * tag on the toggle image (null means closed) to keep the two panels apart and to decide whether
 * the soft keyboard is shown. setEmoji, setHotwords and setMaxInputCount use views found in
 * onFinishInflate, so they only work after inflation.
 */
package com.pribenix.chatinput;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.chatinput.adapter.EmojiGridAdapter;
import com.pribenix.chatinput.adapter.EmojiPageAdapter;
import com.pribenix.chatinput.emoji.DoubleClickUtils;
import com.pribenix.chatinput.emoji.EmojiManager;

import java.util.ArrayList;
import java.util.List;

public class ChatInputView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "ChatInputView";

    /**
     * Host callbacks, all null until a setter runs; each call site checks for null before
     * invoking, so any of them may stay unset.
     */
    private OnInputListener mInputListener;
    private OnHotwordsListener mHotwordsListener;
    private OnEmojiListener mEmojiListener;
    private OnMicroPendingListener mPendingListener;
    private OnVoiceListener mVoiceListener;
    private OnInviteListener mInviteListener;
    private OnKeyboardListener mKeyboardListener;
    private OnBlankSpanListener mOnBlankSpanListener;
    private LayoutInflater mInflater;

    private LinearLayout mHotwords;
    private TextView mSend2;
    private EditText mInput;
    private TextView mInputCount;
    private TextView mInputSpan;
    private ToggleVoiceHelper mToggleVoiceHelper;
    private ImageView mToggleVoice;
    private ImageView mToggleEmoji;
    private ImageView mToggleFun;
    private ImageView mToggleInvite;
    private ImageView mToggleVoiceInput;
    private View mBlankSpan;
    private View mPageEmoji;
    private ViewPager mViewPager;
    private View mPageFun;
    private DefaultIndicator mIndicator;
    private View mSendEmoji;
    /**
     * Holds one view per emoji page. setEmoji appends to it without clearing, so a second call
     * keeps the earlier pages in the adapter as well.
     */
    private List<View> mPages = new ArrayList<>();
    private View mSendlayout;

    private View mPendingView;
    private View mPendingViewCancel;
    private View mOtherView;
    private PopupWindow mPendingWindow;
    private PopupWindow mPendingWindowCancel;
    private PopupWindow mOtherWindow;

    /**
     * Records the last clicked view that got past the fast-click guard in onClick.
     */
    private View mCurrentView;
    /**
     * Recomputed after each text change: true when the text is empty or its length is at most
     * maxCount. setMaxInputCount also resets it to true.
     */
    private boolean showTip = true;
    private int maxCount;
    /**
     * Switched on by setMaxInputCount; no code here turns it off. While it is false, the length
     * limit and the counter are both skipped.
     */
    private boolean isSetMaxCount = false;
    private int mVoiceState = 1;

    public ChatInputView(Context context) {
        this(context, null);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The three popups are built here, before inflation finishes, because they come from their
        // own layouts rather than from this view's children. Their content views get click
        // handlers later in onFinishInflate.
        mInflater = LayoutInflater.from(getContext());
        mPendingView = mInflater.inflate(R.layout.voice_pending, null);
        mPendingViewCancel = mInflater.inflate(R.layout.voice_pending_cancel, null);
        mOtherView = mInflater.inflate(R.layout.voice_other, null);
        mPendingWindow = new PopupWindow(mPendingView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mPendingWindowCancel = new PopupWindow(mPendingViewCancel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mOtherWindow = new PopupWindow(mOtherView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Lets a touch outside each popup dismiss it.
        mPendingWindow.setOutsideTouchable(true);
        mPendingWindowCancel.setOutsideTouchable(true);
        mOtherWindow.setOutsideTouchable(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups need the inflated children, so they happen here rather than in the
        // constructor. The views that are null-checked below may be left out of a layout; the
        // others are dereferenced directly and must exist.
        mHotwords = (LinearLayout) findViewById(R.id.hotwords);
        mInput = (EditText) findViewById(R.id.input);
        mInputSpan = (TextView) findViewById(R.id.input_span);
        mInputCount = (TextView) findViewById(R.id.input_count);
        mToggleVoiceInput = findViewById(R.id.toogle_input_record);
        mToggleVoice = (ImageView) findViewById(R.id.toogle_voice);
        mToggleEmoji = (ImageView) findViewById(R.id.toggle_emoji);
        mToggleFun = (ImageView) findViewById(R.id.toggle_fun);
        mToggleInvite = findViewById(R.id.toggle_invite);
        mSendlayout = findViewById(R.id.sendlayout);
        mSend2 = findViewById(R.id.send2);
        mPageEmoji = findViewById(R.id.page_emoji);
        mPageFun = findViewById(R.id.page_fun);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mIndicator = (DefaultIndicator) findViewById(R.id.indicator);
        mSendEmoji = findViewById(R.id.send);
        mBlankSpan = findViewById(R.id.blank_area);

        if(mInputSpan != null) mInputSpan.setOnClickListener(this);
        mToggleVoice.setOnClickListener(this);
        mToggleEmoji.setOnClickListener(this);
        mToggleFun.setOnClickListener(this);
        if (mToggleInvite != null) mToggleInvite.setOnClickListener(this);
        if (mToggleVoiceInput != null) mToggleVoiceInput.setOnClickListener(this);
        if (mSend2 != null) mSend2.setOnClickListener(this);
        mSendEmoji.setOnClickListener(this);
        mPendingView.setOnClickListener(this);
        mPendingViewCancel.setOnClickListener(this);

        // The helper is created with the voice toggle image, so it depends on the lookup above.
        mToggleVoiceHelper = new ToggleVoiceHelper(mToggleVoice);

        mInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mInput.setSingleLine();
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other IME actions are consumed without doing anything. The text is trimmed
                // before both the length check and the callback.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = mInput.getText().toString().trim();
                    if (mInputListener != null) {

                        // The limit is enforced only while an input listener is set; too-long text
                        // shows a toast, and the callback is not fired.
                        if (isSetMaxCount && content.length() > maxCount) {
                            Toast.makeText(getContext(), "超过规定字数", Toast.LENGTH_SHORT).show();
                            return true;
                        }

                        mInputListener.onResult(content);
                    }
                }
                // Returning true for every action stops the IME from applying its own default
                // handling.
                return true;
            }
        });
        // This runs on every layout pass, so onShow can repeat with the same value. The keyboard
        // counts as shown when isSoftShowing reports it. Contexts that are not an Activity get no
        // callback.
        mInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    if (isSoftShowing(activity)) {
                        if (mKeyboardListener != null) {
                            mKeyboardListener.onShow(true);
                        }
                    } else {
                        if (mKeyboardListener != null) {
                            mKeyboardListener.onShow(false);
                        }
                    }
                }
            }
        });

        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "onTextChanged: " + s.toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged: " + mInput.getText().length());
                // The send button is enabled only while the field holds at least one character;
                // whitespace counts, even though sending trims it.
                if (TextUtils.isEmpty(mInput.getText().toString())) {
                    mSendEmoji.setEnabled(false);
                } else {
                    mSendEmoji.setEnabled(true);
                }

                // Until setMaxInputCount runs, maxCount is 0, so any non-empty text makes this
                // false.
                showTip = TextUtils.isEmpty(mInput.getText().toString()) || mInput.getText().length() <= maxCount;

                // The counter is updated only after setMaxInputCount. The count here is the
                // untrimmed length.
                if (isSetMaxCount) {
                    setInputCount(mInput.getText().length());
                }

            }
        });
        // In landscape the IME is told not to use its full-screen extract editor, and the
        // land_blank area is wired up to close the bar.
        if (isLand()) {
            mInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
            mInput.setSingleLine();
            setLandBlank();
        }

        mBlankSpan.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch-down counts, and only while isShowSoftInput reports the
                // keyboard as active. The listener is told after the hide request has been made.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isShowSoftInput()) {
                        hideSoftInput();
                        if (mOnBlankSpanListener != null) {
                            mOnBlankSpanListener.onTouchHideSoftInput();
                        }
                    }
                }

                // Returning false leaves the touch free to reach other handlers.
                return false;
            }
        });

        setListView();
    }

    @Override
    public void onClick(View v) {
        // Clicks that come too quickly are dropped, but they are still reported to the analytics
        // helper. Every exit from this method reports exactly once.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        mCurrentView = v;
        if (mInputSpan == v) {
            showInput();
        } else if (v == mToggleVoice) {
            // A voice toggle with no tag ignores the click.
            if (mToggleVoice.getTag() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            int tag = (int) mToggleVoice.getTag();
            // 1录音 2 取消录音发送- 3 切文本输入框 - 4 切语音输入框
            if (tag == 1) {
                // 展示录音pop
                showPopWindow(mPendingWindow, mPendingView);
            } else if (tag == 2) {
                showPopWindow(mPendingWindowCancel, mPendingViewCancel);
            } else if (tag == 3) {
                // States 3 and 4 swap with each other through the helper. The listener hears false
                // when switching into state 4 and true when switching into state 3.
                mToggleVoiceHelper.toggleVoice(4);
                if (mVoiceListener != null) {
                    mVoiceListener.onVoice(false);
                }
            } else if (tag == 4) {
                mToggleVoiceHelper.toggleVoice(3);
                if (mVoiceListener != null) {
                    mVoiceListener.onVoice(true);
                }
            }
        } else if (v == mToggleEmoji) {
            toggleEmoji();
        } else if (v == mToggleFun) {
            toggleFun();
        } else if (v == mToggleInvite) {
            if (mInviteListener != null) {
                mInviteListener.onInvite();
            }
        } else if (v == mSendEmoji || v == mSend2) {
            // Both send buttons share this path, which uses the same trimmed-length limit as the
            // IME send action.
            String content = mInput.getText().toString().trim();

            if (isSetMaxCount && content.length() > maxCount) {
                Toast.makeText(getContext(), "超过规定字数", Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (mInputListener != null) {
                mInputListener.onResult(content);
            }
            // Runs after onResult, so the host can tell an emoji-panel send apart from the result
            // itself.
            if (mEmojiListener != null) {
                mEmojiListener.onEmojiSend();
            }
        } else if (v == mPendingView) {
            // A popup is closed only when a pending listener is set; with no listener the click
            // leaves it open.
            if (mPendingListener != null) {
                mPendingListener.onPending();
                if (mPendingWindow.isShowing())
                    mPendingWindow.dismiss();
            }
        } else if (v == mPendingViewCancel) {
            if (mPendingListener != null) {
                mPendingListener.onPendingCancel();
                if (mPendingWindowCancel.isShowing())
                    mPendingWindowCancel.dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public EditText getInput() {
        return mInput;
    }

    public void setInputSpanText(String content) {
        if (mInputSpan != null)
            mInputSpan.setText(content);
    }

    /**
     * State 3 also dismisses both recording popups before the helper switches the icon.
     */
    public void toggleVoice(int state) {
        //  关闭弹窗
        if (state == 3) {
            if (mPendingWindowCancel != null && mPendingWindowCancel.isShowing())
                mPendingWindowCancel.dismiss();
            if (mPendingWindow != null && mPendingWindow.isShowing())
                mPendingWindow.dismiss();
        }
        mToggleVoiceHelper.toggleVoice(state);
    }

    /**
     * Falls back to 1 before onFinishInflate has created the helper.
     */
    public int getMicroState() {
        if (mToggleVoiceHelper != null) {
            return mToggleVoiceHelper.getState();
        }
        return 1;
    }

    /**
     * A null tag means the panel is closed. Opening it hides the keyboard, and closing it asks for
     * the keyboard back.
     */
    private void toggleEmoji() {
        if (mToggleEmoji.getTag() == null) {
            openEmoji();
            hideSoftInput();
        } else {
            closeEmoji();
            showSoftInput();
        }
        // The function panel is closed whenever the emoji panel ends up visible, so the two panels
        // are never open together through this path.
        if (mPageEmoji.getVisibility() == View.VISIBLE) {
            closeFun();
        }
    }

    /**
     * Tag 1 marks the panel as open for toggleEmoji, and the icon switches to a keyboard glyph.
     */
    public void openEmoji() {
        mToggleEmoji.setTag(1);
        mToggleEmoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_keyboard));
        mPageEmoji.setVisibility(VISIBLE);
        hideSoftInput();
    }

    public void closeEmoji() {
        mToggleEmoji.setTag(null);
        mToggleEmoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_emoji));
        mPageEmoji.setVisibility(GONE);
    }

    public void showToggleInputRecord() {
        if (mToggleVoiceInput != null) mToggleVoiceInput.setVisibility(VISIBLE);
    }

    /**
     * Same open/close rule as toggleEmoji, driven by the function toggle's tag.
     */
    private void toggleFun() {
        if (mToggleFun.getTag() == null) {
            openFun();
        } else {
            closeFun();
        }
        if (mPageFun.getVisibility() == View.VISIBLE) {
            closeEmoji();
        }
        // Runs after both panels are settled, so the keyboard shows only when neither panel is
        // left visible.
        toggleSoftInput();
    }

    private void openFun() {
        mToggleFun.setTag(1);
        mPageFun.setVisibility(VISIBLE);
    }

    public void closeFun() {
        mToggleFun.setTag(null);
        mPageFun.setVisibility(GONE);
    }

    /**
     * The keyboard is shown only when both panels are hidden.
     */
    public void toggleSoftInput() {
        if (mPageEmoji.getVisibility() == View.VISIBLE || mPageFun.getVisibility() == View.VISIBLE) {
            hideSoftInput();
        } else {
            showSoftInput();
        }
    }

    public void setOnInputListener(OnInputListener inputListener) {
        mInputListener = inputListener;
    }

    public void setOnHotwordsListener(OnHotwordsListener hotwordsListener) {
        mHotwordsListener = hotwordsListener;
    }

    public void setOnEmojiListener(OnEmojiListener emojiListener) {
        mEmojiListener = emojiListener;
    }

    public void setOnPendingListener(OnMicroPendingListener pendingListener) {
        mPendingListener = pendingListener;
    }

    public void setOnVoiceListener(OnVoiceListener voiceListener) {
        mVoiceListener = voiceListener;
    }

    public void setOnInviteListener(OnInviteListener inviteListener) {
        mInviteListener = inviteListener;
    }

    public void setOnKeyboardListener(OnKeyboardListener keyboardListener) {
        mKeyboardListener = keyboardListener;
    }

    public void setOnBlankSpanListener(OnBlankSpanListener blankSpanListener) {
        mOnBlankSpanListener = blankSpanListener;
    }

    /**
     * Touching this landscape-only area hides both the keyboard and the whole input bar. It
     * returns false, so the touch is not consumed.
     */
    private void setLandBlank() {
        findViewById(R.id.land_blank).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideSoftInput();
                    hide();
                }
                return false;
            }
        });
    }

    /**
     * Binds the listview child to a fixed array of sixteen number labels using the platform's
     * simple list item layout.
     */
    private void setListView() {
        ListView listView = (ListView) findViewById(R.id.listview);
        String[] list = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16"};
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, list));
    }

    /**
     * Builds one grid page per inner list through createPage, which adds padding cells to those
     * lists. The indicator is attached after the adapter so it can read the page count.
     */
    public void setEmoji(List<List<EmojiManager.EmojiEntry>> emoji) {
        int size = emoji.size();
        for (int i = 0; i < size; i++) {
            View page = createPage(emoji.get(i));
            mPages.add(page);
        }
        mViewPager.setAdapter(new EmojiPageAdapter(mPages));
        mIndicator.setViewPager(mViewPager);
    }

    /**
     * Clears any earlier chips first, so each call replaces the row. Each chip reports its own
     * text to the hotwords listener, with the same fast-click guard as onClick.
     */
    public void setHotwords(List<String> hotwords) {
        mHotwords.removeAllViews();
        int size = hotwords.size();
        for (int i = 0; i < size; i++) {
            View v1 = mInflater.inflate(R.layout.hotwords_item, null);
            TextView hotword = (TextView) v1.findViewById(R.id.hotwords_text);
            hotword.setText(hotwords.get(i));
            hotword.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtils.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    TextView textView = (TextView) v;
                    if (mHotwordsListener != null) {
                        mHotwordsListener.onHotwords(textView.getText().toString());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            mHotwords.addView(v1);
        }
    }

    /**
     * Fills the row before storing the listener; chip clicks read the listener field when they
     * happen, so the order makes no difference to them.
     */
    public void setHotwords(List<String> hotwords, OnHotwordsListener hotwordsListener) {
        setHotwords(hotwords);
        setOnHotwordsListener(hotwordsListener);
    }

    /**
     * Inserts at the cursor and then swaps the span placeholder for the real edit field, so an
     * emoji picked before the field was shown still becomes visible.
     */
    public void insertEmoji(CharSequence emoji) {
        int start = mInput.getSelectionStart();
        Editable edit = mInput.getText();
        edit.insert(start, emoji);
        if (mInputSpan != null && mInputSpan.getVisibility() != GONE)
            mInputSpan.setVisibility(GONE);
        if (mInput.getVisibility() != VISIBLE)
            mInput.setVisibility(VISIBLE);
    }


    /**
     * Deletes the character before the cursor, or a whole bracketed emoji tag when that character
     * is ']'.
     */
    public void delete() {
        int start = mInput.getSelectionStart();
        Editable edit = mInput.getText();
        int position = start - 1;
        String str = mInput.getText().toString();
        // With the cursor at the start, start is 0 and position is -1, so nothing is deleted.
        if (position < 0) {
            return;
        }
        String ss = str.substring(0, position);
        // a trailing "]" with an opening "[" before it removes the whole emoji tag
        if (str.charAt(position) == ']' && ss.contains("[")) {
            // The walk stops at the nearest '[' before the ']'. Example: "ab[smile]" with the
            // cursor at 9 gives position 8; walking back stops at 2, and delete(2, 9) leaves "ab".
            while (position >= 0) {
                if (str.charAt(position) == '[') {
                    break;
                }
                position--;
            }
            edit.delete(position, start);
            return;

        }
        edit.delete(position, start);
    }

    /**
     * Builds one emoji grid page. The list passed in is changed in place by the padding below and
     * shared with the click listener, so a grid position always indexes the padded list.
     */
    private View createPage(final List<EmojiManager.EmojiEntry> list) {
        View page = mInflater.inflate(R.layout.layout_chatinput_page, null);
        GridView grid = (GridView) page.findViewById(R.id.grid);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ImageView imageView = (ImageView) view.findViewById(R.id.emoji);

                // The cell image's tag decides the action. "emoji" inserts the entry's tag text
                // and notifies the listener, "del" calls delete, and any other tag or a missing
                // tag does nothing.
                if (imageView != null && imageView.getTag() != null) {
                    String tag = (String) imageView.getTag();
                    if ("emoji".equals(tag)) {
                        insertEmoji(list.get(position).tag);
                        if (mEmojiListener != null) {
                            mEmojiListener.onEmoji(list.get(position).tag);
                        }
                    } else if ("del".equals(tag)) {
                        delete();
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // pad each page to 20 cells and append the delete key
        if (list.size() == 20) {
            list.add(new EmojiManager.EmojiEntry("del", "", "icon_emoji_del", ""));
        } else if (list.size() < 20) {
            int l = 20 - list.size();
            for (int i = 0; i < l; i++) {
                list.add(new EmojiManager.EmojiEntry("nul", "", "nullimg", ""));
            }
            list.add(new EmojiManager.EmojiEntry("del", "", "icon_emoji_del", ""));
        }
        // The adapter receives the same padded list the click listener reads.
        grid.setAdapter(new EmojiGridAdapter(list, mInflater));
        return page;
    }

    public void showVoice() {
        mToggleVoice.setVisibility(VISIBLE);
    }

    public void hideVoice() {
        mToggleVoice.setVisibility(GONE);
    }

    public void hideFun() {
        mToggleFun.setVisibility(GONE);
    }

    public void showInviteView() {
        if (mToggleInvite != null) mToggleInvite.setVisibility(VISIBLE);
    }

    public void hideHotWords() {
        mHotwords.setVisibility(GONE);
    }


    public void clearInput() {
        mInput.getText().clear();
    }

    public void setInputClickable(boolean isClick) {
        mInput.setClickable(isClick);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showPopWindowOther() {
        showPopWindow(mOtherWindow, mOtherView);
    }

    public void hidePopWindowOther() {
        if (mOtherWindow.isShowing()) {
            mOtherWindow.dismiss();
        }
    }

    /**
     * Shows the popup above the voice toggle, or dismisses it if it is already showing. The parent
     * view is passed only to showAtLocation.
     */
    public void showPopWindow(PopupWindow popWindow, View parent) {
        try {
            if (popWindow != null) {
                //当窗口显示成功时可以响应点击事件，点击窗口外可以使窗口消失
                popWindow.setFocusable(true);
                popWindow.setAnimationStyle(R.style.Popwindow_Pendind);
            }
            // A second call on an open popup closes it, so the same method both opens and closes.
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            } else {

                int[] location = new int[2];
                mToggleVoice.getLocationInWindow(location);
                float popWindowWidthSize = 0;
                if (popWindow == mPendingWindow) {
                    popWindowWidthSize = getContext().getResources().getDimension(R.dimen.voice_pending_w);
                } else if (popWindow == mPendingWindowCancel) {
                    popWindowWidthSize = getContext().getResources().getDimension(R.dimen.voice_pending_cencel_w);
                }
                float widthSize = mToggleVoice.getMeasuredWidth();
                float heightSize = mToggleVoice.getMeasuredHeight();
                // This centres the popup horizontally on the toggle. Example: toggle x 100, width
                // 40, popup width 120 gives 100 - 60 + 20 = 60. The "other" popup keeps width 0,
                // so its left edge sits at the toggle's centre.
                int popWindow_x = location[0] - ((int) (popWindowWidthSize / 2f)) + ((int) (widthSize / 2));
                // Lifts the popup one and a half toggle heights above the toggle's top. Example:
                // top 800 and height 40 give 800 - 40 - 20 = 740.
                int popWindow_y = location[1] - ((int) heightSize) - ((int) heightSize / 2);
                popWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, popWindow_x, popWindow_y);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the field focusable and focused before asking the input method manager to show the
     * keyboard for it.
     */
    public void showSoftInput() {
        mInput.setFocusable(true);
        mInput.setFocusableInTouchMode(true);
        mInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) mInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInput, 0);
    }

    /**
     * Runs showSoftInput 100 ms later through the edit field's message queue rather than right
     * away.
     */
    public void showSoftInputDelay() {
        mInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput();
            }
        }, 100);
    }

    /**
     * Uses the edit field's window token; if the manager lookup returns null, nothing happens.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }

    /**
     * Swaps the span placeholder for the edit field, then focuses it and opens the keyboard.
     */
    public void showInput() {
        if (mInputSpan != null) mInputSpan.setVisibility(GONE);
        mInput.setVisibility(VISIBLE);
        mInput.setFocusable(true);
        mInput.setFocusableInTouchMode(true);
        mInput.requestFocus();
        showSoftInput();
    }

    /**
     * Relies on isActive() called with no view argument. Returns false if the lookup throws.
     */
    public boolean isShowSoftInput() {
        boolean isOpen = false;
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            isOpen = imm.isActive(); // isOpen若返回true，则表示输入法打开
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpen;
    }

    private boolean isLand() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public View getSendBtn(){
        return mSendEmoji;
    }

    /**
     * Turns on counted mode. The field becomes multi-line with a Done action and a 70dp height
     * cap, and the send layout is shown. The counter is reset to 0, which hides it unless the
     * limit is below 10.
     */
    public void setMaxInputCount(int maxInputCount) {
        // 字数模式
        showTip = true;
        isSetMaxCount = true;
        this.maxCount = maxInputCount;
        if (mInputCount != null) {
            setInputCount(0);
        }
        if (mSendlayout != null) {
            mSendlayout.setVisibility(VISIBLE);
        }
        mInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mInput.setSingleLine(false);
        //设置最大高度
        mInput.setMaxHeight(dip2px(70));
    }

    public void setCountText(boolean isShow){
        if (mInputCount != null) {
            mInputCount.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * Renders "count/max": the count is grey while it is at most maxCount and red above it, and
     * "/max" is grey. Example with max 50: 41 gives a grey "41/50", while 55 gives a red "55"
     * followed by "/50".
     */
    public void setInputCount(int count) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#CC1313"));
        ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#E3E3E3"));

        String countStr = String.valueOf(count);
        SpannableStringBuilder inputStr = new SpannableStringBuilder(countStr);

        if (count <= this.maxCount){
            inputStr.setSpan(greySpan,0,countStr.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            inputStr.setSpan(redSpan,0,countStr.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        String maxCountStr = "/" + this.maxCount;
        SpannableStringBuilder maxInputStr = new SpannableStringBuilder(maxCountStr);
        maxInputStr.setSpan(greySpan,0,maxCountStr.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        builder.append(inputStr);
        builder.append(maxInputStr);
        if (mInputCount != null) {
            mInputCount.setText(builder);
        }

        // The counter shows only in the last ten characters before the limit and beyond it. With
        // max 50, a count of 40 hides it and 41 shows it.
        if (count > this.maxCount - 10) {
            setCountText(true);
        } else {
            setCountText(false);
        }

    }

    /**
     * 判断软键盘是否显示
     *
     * @param activity
     */
    public static boolean isSoftShowing(Activity activity) {
        //获取当前屏幕内容的高度
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // The keyboard counts as shown when the visible frame ends above two thirds of the decor
        // height. Example: with a height of 1920 the threshold is 1280, so a bottom of 1100 gives
        // true and 1920 gives false.
        return screenHeight * 2 / 3 > rect.bottom;
    }

    public interface OnInputListener {
        void onResult(String result);
    }

    public interface OnHotwordsListener {
        void onHotwords(String result);
    }

    /**
     * onEmoji receives the tag text of the picked entry; onEmojiSend fires from the send buttons
     * after onResult.
     */
    public interface OnEmojiListener {
        void onEmoji(String key);
        void onEmojiSend();
    }

    /**
     * Fired by taps on the recording popup and on the cancel popup; the matching popup is then
     * dismissed.
     */
    public interface OnMicroPendingListener {
        void onPending();

        void onPendingCancel();
    }

    public interface OnVoiceListener {
        void onVoice(boolean opened);
    }

    public interface OnInviteListener {
        void onInvite();
    }

    /**
     * May be called repeatedly with the same value, once for each layout pass of the edit field.
     */
    public interface OnKeyboardListener {
        void onShow(boolean isShow);
    }

    public interface OnBlankSpanListener {
        void onTouchHideSoftInput();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. Example: 70dp at density 2.75
     * gives 192.5 + 0.5, which becomes 193.
     */
    public int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
