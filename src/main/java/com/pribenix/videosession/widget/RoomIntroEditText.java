/*
 * Inflates a layout holding an input field and a counter label into this RelativeLayout, then
 * watches the field's text. Each change goes to an optional TextInputListener, the counter shows
 * the trimmed length against a limit of 60, and text over the limit is cut back with a toast. The
 * field starts unfocused with the keyboard hidden. Static and instance helpers show or hide the
 * soft keyboard through InputMethodManager, and keyboard-hide callbacks from the field are only
 * logged.
 */
package com.pribenix.videosession.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.listener.TextInputListener;

/**
 * The view is its own TextWatcher and keyboard-hide listener for the inner field, so all text
 * handling runs in the callbacks below rather than in a separate object.
 */
public class RoomIntroEditText extends RelativeLayout implements TextWatcher,ScEditText.OnKeyBoardHideListener{
    private static final String TAG = "SCChatInput";
    private Context mContext;
    private TextInputListener inputListener;
    ScEditText etInputContent;
    private TextView tvTextNum;


    public RoomIntroEditText(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public RoomIntroEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public RoomIntroEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Every constructor ends here. The watcher is attached only after the views are found, and
     * focus is cleared straight after inflation so the field does not start focused with the
     * keyboard up.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.view_room_intro_edit_text, this);
        etInputContent = findViewById(R.id.et_input_content);
        tvTextNum = findViewById(R.id.tv_text_num);
        etInputContent.addTextChangedListener(this);
        closeKeyBoardAndLoseFocus();
        etInputContent.setOnKeyBoardHideListener(this);
    }

    public void setTextInputListener(TextInputListener listener){
        this.inputListener = listener;
    }

    public EditText getEditText(){
        return etInputContent;
    }

    private void openKeyBoardAndGetFocus(){
        etInputContent.requestFocus();
        // Focus is requested before the keyboard is asked for, so the input method attaches to
        // this field.
        openKeyboard(etInputContent,getContext());
    }

    /**
     * 打开软键盘  可聚焦输入
     * @param mEditText  输入框
     * @param mContext  上下文对象
     */
    public void openKeyboard(EditText mEditText, Context mContext) {

        // The null check covers a context that returns no input method service. In that case
        // nothing happens.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is requested twice in a row: showSoftInput targets the field, then
            // toggleSoftInput flips the keyboard state with the forced flag.
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

    }

    public void closeKeyBoardAndLoseFocus(){
        etInputContent.clearFocus();
        closeKeyboard(etInputContent,getContext());
    }
    public static void closeKeyboard(EditText mEditText,Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * The limit is compared with the trimmed length for the counter and the toast, but truncation
     * cuts the raw text.
     */
    private static final int MAX_NUM = 60;

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The listener receives the text before any truncation. When the text is cut, the nested
        // call that setText triggers delivers the shortened text as well.
        if (inputListener!=null){
            inputListener.onTextChanged(s);
        }
        // Leading and trailing spaces are not counted. For example, "  abc " shows 3 against 60.
        tvTextNum.setText(String.format(mContext.getString(R.string.create_room_theme_text_num), s.toString().trim().length(),MAX_NUM));
        if (s.toString().trim().length() > MAX_NUM) {//超出长度提示

            ToastUtil.showToast(mContext,mContext.getString(R.string.create_room_word_limit_exceeded));

            // For example, pasting 65 characters with no edge spaces makes the trimmed length 65,
            // so the text is cut to its first 60. The setText call below re-enters this method
            // with 60 characters, which refreshes the counter and, being within the limit, ends
            // the nesting.
            int length = s.toString().length();
            if (length > MAX_NUM) {

                Editable editable = etInputContent.getText();
                // The cursor is read before setText replaces the content, so its old place can be
                // restored afterwards.
                int selEndIndex = Selection.getSelectionEnd(editable);  //获取光标所在位置
                String str = etInputContent.getText().toString();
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

    @Override
    public void onKeyHide(int keyCode, KeyEvent event) {
        LogUtils.d(TAG,"onKeyHide:键盘隐藏");
    }
}
