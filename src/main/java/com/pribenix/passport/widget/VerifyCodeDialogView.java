/*
 * Reuses the parent's four-cell code entry for a picture code. It can widen the gaps between
 * cells, switch the hidden field to letter input, and hand that field to callers.
 */
package com.pribenix.passport.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 图形验证码输入框：与短信验证码格子相同，可调格子间距，可输入字母
 */
public class VerifyCodeDialogView extends VerifyCodeView {

    public VerifyCodeDialogView(Context context) {
        super(context);
    }

    public VerifyCodeDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param dimenRes 格子间距的 dimen 资源
     */
    public void setDividerWidth(int dimenRes) {
        int width = getResources().getDimensionPixelSize(dimenRes);
        // The loop starts at 1, so the first cell keeps its left edge and each later cell is
        // pushed right by the converted pixel width. The row is then laid out again so the new
        // margins take effect.
        for (int i = 1; i < cells.length; i++) {
            ((LinearLayout.LayoutParams) cells[i].getLayoutParams()).leftMargin = width;
        }
        llCells.requestLayout();
    }

    public void setEtInputMode() {
        // Replaces the number-only input type set in the parent constructor, so letters can be
        // typed.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    public EditText getEditText() {
        return editText;
    }
}
