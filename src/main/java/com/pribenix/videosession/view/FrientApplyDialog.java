/*
 * Dialog with a title, a message, a text input capped at 20 characters and two buttons, set up
 * through chained setters. Its views are looked up in onCreate, which runs when the dialog is
 * first created or shown. The setters and getters therefore work only after that point; before it
 * the fields are still null.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.pribenix.baseui.R;

public class FrientApplyDialog extends AppCompatDialog {

    private TextView mLeft;
    private TextView mRight;
    private TextView mTitle;
    private TextView mContent;
    private EditText mInput;

    public FrientApplyDialog(Context context) {
        // Uses the show_dialog_animation style from the base UI module's resources, which is why
        // that module's R is imported.
        super(context, R.style.show_dialog_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside does not cancel the dialog.
        setCanceledOnTouchOutside(false);
        setContentView(com.pribenix.videosession.R.layout.dialog_friendsapply);

        mTitle = findViewById(com.pribenix.videosession.R.id.tv_title);
        mContent = findViewById(com.pribenix.videosession.R.id.tv_content);
        mInput = findViewById(com.pribenix.videosession.R.id.input);
        mLeft = findViewById(com.pribenix.videosession.R.id.tv_left);
        mRight = findViewById(com.pribenix.videosession.R.id.tv_right);

        // The length filter caps the input at 20 characters, and pasted text is cut to that length
        // too.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        mInput.setFilters(filters);
    }

    public FrientApplyDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public FrientApplyDialog setContent(String content) {
        mContent.setText(content);
        return this;
    }

    public FrientApplyDialog setInputHint(String hint) {
        mInput.setHint(hint);
        return this;
    }

    public String getInputHint() {
        return mInput.getHint().toString();
    }

    public FrientApplyDialog setInput(String input) {
        mInput.setText(input);
        return this;
    }

    /**
     * Returns the text typed into the input, not the tv_content message set by setContent.
     */
    public String getContent() {
        return mInput.getText().toString();
    }

    /**
     * Replaces the button's label and listener. The dialog does not close itself here, so the
     * listener has to close it when needed.
     */
    public FrientApplyDialog setLeftOnClickListener(String left, View.OnClickListener l) {
        mLeft.setText(left);
        mLeft.setOnClickListener(l);
        return this;
    }

    public FrientApplyDialog setRightOnClickListener(String right, View.OnClickListener l) {
        mRight.setText(right);
        mRight.setOnClickListener(l);
        return this;
    }
}
