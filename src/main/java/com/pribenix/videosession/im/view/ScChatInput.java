/*
 * A chat input bar built on RelativeLayout: it inflates a layout holding an edit field, a send
 * button and a counter, then watches its own edit field. On each text change it enables send only
 * for non-blank text, shows the trimmed length, and cuts text longer than 60 trimmed characters
 * back to 60 with a toast. It starts with focus cleared and the keyboard hidden. When the edit
 * field reports that the keyboard was hidden, the whole bar hides itself.
 */
package com.pribenix.videosession.im.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.widget.ScEditText;

public class ScChatInput extends RelativeLayout implements TextWatcher, ScEditText.OnKeyBoardHideListener {
    private static final String TAG = "SCChatInput";

    /**
     * Limit on the trimmed length: 60 characters pass, while 61 trigger the toast and truncation.
     */
    private final int filmPremiereSendCommentContentMax = 60;

    private Context mContext;

    ScEditText etInputContent;
    private Button btnSend;
    private TextView tvTextNum;

    public ScChatInput(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ScChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ScChatInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Shared by all three constructors; the views must be found before the listeners are attached
     * and before closeKeyBoardAndLoseFocus uses etInputContent.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.view_sc_chat_input, this);
        etInputContent = findViewById(R.id.et_input_content);
        btnSend = findViewById(R.id.btn_send);
        tvTextNum = findViewById(R.id.tv_text_num);

        etInputContent.addTextChangedListener(this);
        closeKeyBoardAndLoseFocus();
        etInputContent.setOnKeyBoardHideListener(this);
    }

    /**
     * Focus is requested first so that the soft keyboard has a focused target to attach to.
     */
    private void openKeyBoardAndGetFocus() {
        etInputContent.requestFocus();
        openKeyboard(etInputContent, getContext());
    }

    /**
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public void openKeyboard(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then nothing is shown.
        if (imm != null) {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public void closeKeyBoardAndLoseFocus() {
        etInputContent.clearFocus();
        closeKeyboard(etInputContent, getContext());
    }

    /**
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void closeKeyboard(EditText mEditText, Context mContext) {
        // 获得InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no InputMethodManager the keyboard is left as it is.
        if (imm != null) {
            // 隐藏输入法
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming makes whitespace-only text such as "   " count as empty, so send stays
        // disabled.
        if (s.toString().trim().length() <= 0) {
            btnSend.setEnabled(false);
        } else {
            btnSend.setEnabled(true);
        }
        // The counter shows the trimmed length, so leading and trailing spaces are not counted.
        tvTextNum.setText(String.format(mContext.getString(R.string.multi_input_num), s.toString().trim().length()));

        if (s.toString().trim().length() > filmPremiereSendCommentContentMax) {
            ToastUtil.showToast(mContext, String.format(mContext.getString(R.string.film_premiere_send_comment_content), filmPremiereSendCommentContentMax));
            int selEndIndex;
            String str;
            int current;
            // current is the untrimmed length, which is never below the trimmed length checked
            // above, so the branch at the next check is always taken here.
            current = s.toString().length();
            int len = filmPremiereSendCommentContentMax;
            Editable edt = etInputContent.getText();
            if (current > len) {
                // The cursor end is read before setText, because replacing the text moves the
                // selection.
                selEndIndex = Selection.getSelectionEnd(edt);
                str = etInputContent.getText().toString();
                //截取新字符串
                String newStr = str.substring(0, len);
                // setText runs onTextChanged again with the 60-character text, whose trimmed
                // length is at most 60, so the cut does not repeat.
                etInputContent.setText(newStr);
                // The Editable is fetched again because setText replaced the buffer.
                edt = etInputContent.getText();
                int newLen = edt.length();
                // Example: a cursor at 61 after typing the 61st character is clamped to 60, the
                // end of the cut text.
                if (selEndIndex > newLen) {
                    selEndIndex = edt.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(edt, selEndIndex);
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onKeyHide(int keyCode, KeyEvent event) {
        // GONE also removes the bar from layout, not just from view.
        LogUtils.d(TAG, "onKeyHide:键盘隐藏");
        setVisibility(View.GONE);
    }
}
