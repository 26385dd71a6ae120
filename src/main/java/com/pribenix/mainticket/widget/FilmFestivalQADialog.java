/*
 * Dialog showing a title, a description, two buttons wired by the caller, bottom text and a close
 * icon, set up through chained setters. Views are looked up in onCreate, so the setters work only
 * once it has run, for example after show(); before that the fields are still null. Text setters
 * hide their view when given empty text.
 */
package com.pribenix.mainticket.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.mainticket.R;

public class FilmFestivalQADialog extends AppCompatDialog {
    private TextView mTitle, mDesc, mBottomText;
    private Button mLeftBtn, mRightBtn;
    private ImageView mClose;

    public FilmFestivalQADialog(Context context) {
        super(context, R.style.show_dialog_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filmfestivalqa);
        mTitle = findViewById(R.id.title);
        mDesc = findViewById(R.id.desc);
        mLeftBtn = findViewById(R.id.left_btn);
        mRightBtn = findViewById(R.id.right_btn);
        mBottomText = findViewById(R.id.bottom_text);
        mClose = findViewById(R.id.qa_close);
        // The close icon is the one control this class handles itself; the buttons do nothing
        // until a listener is given.
        mClose.setOnClickListener(this::viewClick);
    }

    /**
     * Disables both back-press and outside-touch cancelling, leaving the close icon or a dismiss
     * call to close it.
     */
    public FilmFestivalQADialog setCanNotDismiss() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * Takes a String, so a String argument resolves to this overload rather than Dialog's
     * setTitle(CharSequence), which would not run checkText.
     */
    public FilmFestivalQADialog setTitle(String title) {
        mTitle.setText(title);
        checkText(mTitle);
        return this;
    }

    public FilmFestivalQADialog setDesc(String desc) {
        mDesc.setText(desc);
        checkText(mDesc);
        return this;
    }

    public FilmFestivalQADialog setLeftBtnText(String text) {
        mLeftBtn.setText(text);
        return this;
    }

    public FilmFestivalQADialog setRightBtnText(String text) {
        mRightBtn.setText(text);
        return this;
    }

    public FilmFestivalQADialog setOnLeftBtnClickListener(View.OnClickListener click) {
        mLeftBtn.setOnClickListener(click);
        return this;
    }

    public FilmFestivalQADialog setOnRightBtnClickListener(View.OnClickListener click) {
        mRightBtn.setOnClickListener(click);
        return this;
    }

    public FilmFestivalQADialog setBottomText(String text) {
        mBottomText.setText(text);
        checkText(mBottomText);
        return this;
    }

    /**
     * 隐藏左按钮
     */
    public FilmFestivalQADialog hideLeftBtn() {
        mLeftBtn.setVisibility(View.GONE);
        return this;
    }

    /**
     * 隐藏右按钮，左按钮宽度设为80dp
     */
    public FilmFestivalQADialog hideRightBtn() {
        // The cast requires the left button's parent to be a LinearLayout; dip2px turns 80dp into
        // pixels for the current display.
        mRightBtn.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLeftBtn.getLayoutParams();
        layoutParams.width = CommonUtil.dip2px(getContext(), 80);
        mLeftBtn.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Null or empty text hides the view as GONE, so it takes no space in the layout.
     */
    private void checkText(TextView textView) {
        if (TextUtils.isEmpty(textView.getText()))
            textView.setVisibility(View.GONE);
        else textView.setVisibility(View.VISIBLE);
    }

    public void viewClick(View view) {
        if (view.getId() == R.id.qa_close) {
            dismiss();
        }

    }
}
