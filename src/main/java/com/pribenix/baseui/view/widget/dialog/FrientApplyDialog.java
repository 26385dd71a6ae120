/*
 * A dialog with a title, a message, a single text input and two buttons, whose labels and actions
 * are all set by the caller. The setters return this so they can be chained. They touch the views
 * directly, so they must be called after the dialog has been shown and onCreate has bound the
 * fields. The dialog never dismisses itself; the button listeners must do that.
 */
package com.pribenix.baseui.view.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.pribenix.baseui.R;

public class FrientApplyDialog  extends AppCompatDialog {

    private TextView mTitle;
    private TextView mContent;
    private TextView mLeft;
    private TextView mRight;
    private EditText mInput;

    public FrientApplyDialog(Context context) {
        super(context, R.style.show_dialog_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the dialog does not close it, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_friendsapply);
        mTitle = findViewById(R.id.tv_title);
        mContent = findViewById(R.id.tv_content);
        mInput = findViewById(R.id.input);
        mLeft = findViewById(R.id.tv_left);
        mRight = findViewById(R.id.tv_right);
        // Limits the input to 20 characters. setFilters replaces any filters declared in the
        // layout.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    public FrientApplyDialog setTitle(String title){
        mTitle.setText(title);
        return this;
    }

    public FrientApplyDialog setContent(String content){
        mContent.setText(content);
        return this;
    }

    public FrientApplyDialog setInputHint(String hint){
        mInput.setHint(hint);
        return this;
    }

    /**
     * Expects a hint to be present, either from setInputHint or from the layout.
     */
    public String getInputHint(){
        return mInput.getHint().toString();
    }

    public FrientApplyDialog setInput(String input){
        mInput.setText(input);
        return this;
    }

    /**
     * Returns what the user typed into the input field, not the message text set by setContent.
     */
    public String getContent(){
        return mInput.getText().toString();
    }

    public FrientApplyDialog setLeftOnClickListener(String content,View.OnClickListener clickListener){
        mLeft.setText(content);
        mLeft.setOnClickListener(clickListener);
        return this;
    }

    public FrientApplyDialog setRightOnClickListener(String content,View.OnClickListener clickListener){
        mRight.setText(content);
        mRight.setOnClickListener(clickListener);
        return this;
    }

}
