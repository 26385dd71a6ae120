/*
 * An EditText with two optional modes, each switched on by calling a method. addPhoneFormat adds a
 * watcher that regroups digits as 3-4-4. setPwdEditText masks input, and switchPwdShow toggles the
 * mask. Touches on the right compound drawable are taken over and reported to the DrawableListener
 * when the finger lifts, and that listener can call switchPwdShow.
 */
package com.pribenix.passport.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框：手机号按 3-4-4 加空格显示；密码框右侧图标点击回调 DrawableListener（切换明文/密文）
 */
public class IconEditText extends AppCompatEditText {

    private DrawableListener drawableListener;
    /**
     * True while the password shows in clear. setPwdEditText resets it so the flag and the
     * transformation agree.
     */
    private boolean pwdShow;

    public IconEditText(Context context) {
        super(context);
    }

    public IconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface DrawableListener {
        void onClick();
    }

    public void setDrawableListener(DrawableListener listener) {
        this.drawableListener = listener;
    }

    /**
     * 手机号格式：138 1234 5678
     */
    public void addPhoneFormat() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 13 characters allows 11 digits plus the two spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            // Guards against re-entry: the s.replace below fires afterTextChanged again, which
            // then returns at once.
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) return;
                // Only spaces are stripped, so any other character that gets in, such as a pasted
                // dash, still takes a digit position.
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                // A space goes before positions 3 and 7, and anything past 11 characters is
                // dropped: "12345678901" becomes "123 4567 8901".
                for (int i = 0; i < digits.length() && i < 11; i++) {
                    if (i == 3 || i == 7) sb.append(' ');
                    sb.append(digits.charAt(i));
                }
                // The text is replaced only when it differs, which also ends the second pass
                // through the watcher.
                if (!sb.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), sb);
                    formatting = false;
                }
            }
        });
    }

    public void setPwdEditText() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        pwdShow = false;
        // Masking is set explicitly, so the field starts hidden whatever an earlier switchPwdShow
        // left behind.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * 切换密码明文/密文，右侧图标以 activated 状态区分
     */
    public void switchPwdShow() {
        pwdShow = !pwdShow;
        setTransformationMethod(pwdShow ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // The activated state lets the right icon's drawable show which mode is on.
        setActivated(pwdShow);
        // Puts the cursor at the end after the transformation changes; a null text gives position
        // 0.
        setSelection(getText() == null ? 0 : getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable, in the order left, top, right,
        // bottom.
        Drawable right = getCompoundDrawables()[2];
        // The hit zone runs from the icon's width inside the right padding out to the view's edge.
        // With width 600, padding 20 and a 48 px icon, touches at x >= 532 count.
        if (right != null && drawableListener != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                drawableListener.onClick();
            }
            // Every event in the zone is consumed, so the text never handles it. Only ACTION_UP
            // fires the listener, once per tap.
            return true;
        }
        // Without a drawable or a listener, touches are handled normally.
        return super.onTouchEvent(event);
    }
}
