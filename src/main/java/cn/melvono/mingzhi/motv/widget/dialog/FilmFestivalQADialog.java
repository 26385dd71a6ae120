/*
 * A prompt dialog with a title, a description, bottom text, two buttons and a close icon, whose
 * views ButterKnife binds in onCreate. The setters return this for chaining and write straight
 * into the bound views, so they only work once onCreate has run, for example after show(). The
 * three text setters hide their view when given empty text. The close icon dismisses the dialog,
 * while the two buttons do nothing until listeners are supplied.
 */
package cn.melvono.mingzhi.motv.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melvono.mingzhi.motv.R;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class FilmFestivalQADialog extends AppCompatDialog {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.left_btn)
    Button mLeftBtn;
    @BindView(R.id.right_btn)
    Button mRightBtn;
    @BindView(R.id.bottom_text)
    TextView mBottomText;
    @BindView(R.id.qa_close)
    ImageView mClose;
    public FilmFestivalQADialog(Context context) {
        super(context, R.style.show_dialog_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filmfestivalqa);
        // Fills the @BindView fields and wires the close icon to viewClick through
        // FilmFestivalQADialog_ViewBinding. Every setter below depends on this having run.
        ButterKnife.bind(this);
    }

    public FilmFestivalQADialog setCanNotDismiss() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }
    /**
     * Because the argument is a String, this overload is chosen over
     * Dialog.setTitle(CharSequence). It writes to the layout's title view, not the window title.
     */
    public FilmFestivalQADialog setTitle(String title){
        mTitle.setText(title);
        checkText(mTitle);
        return this;
    }
    public FilmFestivalQADialog setDesc(String desc){
        mDesc.setText(desc);
        checkText(mDesc);
        return this;
    }
    /**
     * The button setters skip checkText, so an empty label leaves the button visible.
     */
    public FilmFestivalQADialog setLeftBtnText(String leftBtnText){
        mLeftBtn.setText(leftBtnText);
        return this;
    }
    public FilmFestivalQADialog setRightBtnText(String rightBtnText){
        mRightBtn.setText(rightBtnText);
        return this;
    }
    public FilmFestivalQADialog setOnLeftBtnClickListener(View.OnClickListener clickListener){
        mLeftBtn.setOnClickListener(clickListener);
        return this;
    }
    public FilmFestivalQADialog setOnRightBtnClickListener(View.OnClickListener clickListener){
        mRightBtn.setOnClickListener(clickListener);
        return this;
    }
    public FilmFestivalQADialog setBottomText(String bottomText){
        mBottomText.setText(bottomText);
        checkText(mBottomText);
        return this;
    }
    public FilmFestivalQADialog hideLeftBtn(){
        mLeftBtn.setVisibility(View.GONE);
        return this;
    }
    /**
     * After hiding the right button, the left one is resized to 80dp. The cast requires the left
     * button's parent to be a LinearLayout, otherwise it throws ClassCastException.
     */
    public FilmFestivalQADialog hideRightBtn(){
        mRightBtn.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLeftBtn.getLayoutParams();
        layoutParams.width = CommonUtil.dip2px(getContext(),80.0f);
        mLeftBtn.setLayoutParams(layoutParams);
        return this;
    }
    /**
     * Null or empty text hides the view, and any text shows it again, so calling a setter a second
     * time with text brings a hidden view back.
     */
    private void checkText(TextView textView){
        if ( TextUtils.isEmpty(textView.getText())){
            textView.setVisibility(View.GONE);
        }else {
            textView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Bound only to the close icon. The two buttons get their listeners from the setters instead.
     */
    @OnClick(R.id.qa_close)
    public void viewClick(View view){
        if (view.getId()==R.id.qa_close){
            dismiss();
        }
    }
}
