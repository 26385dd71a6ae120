/*
 * Builds a four-cell code entry: a row of equal-width text cells lies under a full-size,
 * transparent EditText that takes the typing. On every text change, showCode copies the text
 * character by character into the cells and then tells an optional listener whether the code is
 * complete. Callers read or clear the code only through the EditText, so the cells always mirror
 * its text.
 */
package com.pribenix.passport.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 4 位验证码输入框：一排格子显示已输入的字符，透明输入框覆盖其上接收输入
 */
public class VerifyCodeView extends RelativeLayout {

    /**
     * This is the number of cells and also the length limit on the input, so the text can never
     * hold more characters than there are cells.
     */
    public static final int CODE_LENGTH = 4;

    protected LinearLayout llCells;
    protected TextView[] cells = new TextView[CODE_LENGTH];
    protected EditText editText;
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        llCells = new LinearLayout(context);
        llCells.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // Width 0 with weight 1 splits the row evenly among the cells.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            llCells.addView(tv, lp);
            cells[i] = tv;
        }
        // The cell row is added first, so the EditText added after it draws on top and receives
        // the touches.
        addView(llCells, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // With a transparent background and transparent text, the field stays invisible over the
        // cells, while the hint keeps its own grey colour.
        editText.setTextColor(Color.TRANSPARENT);
        // the typed digits show in the cells; until then the field says what to type
        editText.setHint("请输入验证码");
        editText.setHintTextColor(Color.GRAY);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Capping the input at CODE_LENGTH means showCode never gets more characters than there
        // are cells.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Cell i gets the i-th character or is blanked; for example, "12" fills cells 0 and 1 and
     * empties cells 2 and 3. A set listener then hears inputComplete only at exactly four
     * characters, and invalidContent for any other length, including zero.
     */
    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            cells[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        if (inputCompleteListener == null) return;
        if (code.length() == CODE_LENGTH) {
            inputCompleteListener.inputComplete();
        } else {
            inputCompleteListener.invalidContent();
        }
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    public void clear() {
        // Emptying the text runs the watcher, which blanks every cell and reports invalidContent
        // to a set listener.
        editText.setText("");
    }

    /**
     * 获取焦点时用于弹出键盘的输入控件
     */
    public TextView getFristTextView() {
        return editText;
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
