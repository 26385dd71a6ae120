/*
 * Inflates an input field and a counter label into this RelativeLayout and enforces a 12-character
 * limit on the text. Each change is passed to an optional TextInputListener and shown as "trimmed
 * length of 12". Whenever the trimmed text is not empty, the cursor is moved to the end. Text over
 * the limit raises a toast and is cut to its first 12 characters. The field starts unfocused with
 * the keyboard hidden, and soft-keyboard helpers wrap InputMethodManager. The counter view is
 * exposed so callers can change it.
 */
package com.pribenix.videosession.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.listener.TextInputListener;

/**
 * All text and keyboard-hide callbacks of the inner field are handled by this view itself.
 */
public class RoomThemeEditText extends RelativeLayout implements TextWatcher,ScEditText.OnKeyBoardHideListener{
    private static final String TAG = "SCChatInput";
    private Context mContext;
    private TextInputListener inputListener;
    ScEditText etInputContent;
    private TextView tvTextNum;

    /**
     * Returns the counter label so a caller can show, hide or style it.
     */
    public View getNumTextView(){
        return tvTextNum;
    }

    public RoomThemeEditText(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public RoomThemeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public RoomThemeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * The constructors all end here. The watcher is registered only after the views are found, and
     * focus is cleared right after inflation so the field opens without focus.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.view_room_theme_edit_text, this);
        etInputContent = findViewById(R.id.et_input_content);
        tvTextNum = (TextView) findViewById(R.id.tv_text_num);
        etInputContent.addTextChangedListener(this);
        closeKeyBoardAndLoseFocus();
        etInputContent.setOnKeyBoardHideListener(this);
    }

    public EditText getEditText(){
        return etInputContent;
    }

    public void setTextInputListener(TextInputListener listener){
        this.inputListener = listener;
    }

    /**
     * The counter and the toast compare this limit with the trimmed text, while truncation cuts
     * the raw string.
     */
    private static final int MAX_NUM = 12;

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The listener sees each change before the length check. When truncation happens, it is
        // called again with the shortened text from the nested change.
        if (inputListener!=null){
            inputListener.onTextChanged(s);
        }
        // Edge whitespace is excluded from the count. For example, " hi " displays 2 of 12.
        tvTextNum.setText(String.format(mContext.getString(R.string.create_room_theme_text_num), s.toString().trim().length(),MAX_NUM));
        // The cursor is forced to the end after every change with visible content, so typing in
        // the middle of the text still leaves the cursor at the end. Whitespace-only text keeps
        // its cursor.
        if (s.toString().trim().length() > 0) {
            //设置新光标所在的位置
            Selection.setSelection(etInputContent.getText(), s.length());
        }
        if (s.toString().trim().length() > MAX_NUM) {//超出长度提示
            ToastUtil.showToast(mContext,mContext.getString(R.string.create_room_word_limit_exceeded));
            // For example, 15 typed characters without edge spaces give a trimmed length of 15, so
            // the first 12 are kept. The setText call re-enters this method with 12 characters,
            // which updates the counter and then stops, because 12 is not over the limit.
            int length = s.toString().length();
            if (length > MAX_NUM) {

                Editable editable = etInputContent.getText();
                // The old cursor position is captured before setText swaps in the shortened text.
                int selEndIndex = Selection.getSelectionEnd(editable);  //获取光标所在位置
                String str = etInputContent.getText()!=null?etInputContent.getText().toString():"";
                //截取新字符串
                String newStr = str.substring(0, MAX_NUM);
                etInputContent.setText(newStr);
                editable = etInputContent.getText();
                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                    //将光标位置设置为字符串的最尾部
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
            }
        }
    }

    /**
     * 打开软键盘  可聚焦输入
     */
    private void openKeyBoardAndGetFocus(){
        // Focus comes first so the keyboard that follows attaches to this field.
        etInputContent.requestFocus();
        openKeyboard(etInputContent,getContext());
    }

    /**
     * 打开软键盘  可聚焦输入
     * @param mEditText  输入框
     * @param mContext  上下文对象
     */
    public void openKeyboard(EditText mEditText, Context mContext) {

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is requested twice: showSoftInput for the field, then toggleSoftInput
            // with the forced flag.
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

    }

    /**
     * 关闭软键盘  不可聚焦输入
     */
    public void closeKeyBoardAndLoseFocus(){
        // Focus is cleared before the keyboard is hidden through the field's window token.
        etInputContent.clearFocus();
        closeKeyboard(etInputContent,getContext());
    }

    /**
     * 关闭软键盘  不可聚焦输入
     * @param mEditText    输入框
     * @param mContext    上下文对象
     */
    public static void closeKeyboard(EditText mEditText,Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void onKeyHide(int keyCode, KeyEvent event) {
        // The hide event is only logged and changes no state.
        LogUtils.d(TAG,"onKeyHide:键盘隐藏");
    }
}
