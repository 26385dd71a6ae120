/*
 * One answer choice: a text button plus an icon that show one of three display states. The option
 * keeps the problem bound to it and a copy of that problem's correctness flag for FilmOptionGroup
 * to read. Its child views are found in onFinishInflate, so setOptionText and setState throw if
 * called before inflation finishes.
 */
package com.pribenix.mainticket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.FilmFestivalBean;

public class FilmQAOption extends RelativeLayout {

    /**
     * State values run from 1 to 3; FilmOptionGroup.getSelOption uses 0 to mean nothing is
     * checked.
     */
    public static final int STATE_NULL = 1;
    public static final int STATE_CHECK = 2;
    public static final int STATE_CORRECT = 3;

   /**
    * The field is public, but writing it directly leaves the background and icon stale; setState
    * keeps both in step.
    */
   public int mState = STATE_NULL;

    TextView mBtn;
    ImageView mBtnIcon;

    FilmFestivalBean.FestivalInteracProblem mProblem;

    /**
     * Copied from the problem in setProblemContent; FilmOptionGroup.isCorrect reads this copy
     * rather than the problem.
     */
    private String mProblemIsCorrect;

    public FilmQAOption(Context context) {
        // Both shorter constructors chain to the three-argument one.
        this(context,null);
    }

    public FilmQAOption(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FilmQAOption(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBtn = (TextView) findViewById(R.id.option_btn);
        mBtnIcon = (ImageView) findViewById(R.id.option_btn_icon);
    }

    /**
     * The problem must not be null. This one call fills the problem read by confirmCorrect, the
     * shown text and the cached flag read by isCorrect.
     */
    public void setProblemContent(FilmFestivalBean.FestivalInteracProblem problem){
        mProblem = problem;
        setOptionText(problem.problemName);
        setProblemIsCorrect(mProblem.problemIsCorrect);
    }

   public FilmFestivalBean.FestivalInteracProblem getProblem(){
       return  mProblem;
   }

    public void setOptionText(String text){
        mBtn.setText(text);
    }

    /**
     * A value other than the three constants is stored but leaves the visuals unchanged. Only
     * STATE_CORRECT shows an icon; the other two states clear it.
     */
    public void setState(int state){
        mState = state;
        if(mState == STATE_NULL){
            mBtn.setBackground(getResources().getDrawable(R.drawable.rounded_dark_bg));   //重置
            mBtnIcon.setImageDrawable(null);
        }else if(state == STATE_CHECK){
            mBtn.setBackground(getResources().getDrawable(R.drawable.film_qa_option_check));  //检查
            mBtnIcon.setImageDrawable(null);
        }
        else if(state == STATE_CORRECT){
            mBtn.setBackground(getResources().getDrawable(R.drawable.rounded_rose_bg));
            mBtnIcon.setImageDrawable(getResources().getDrawable(R.drawable.film_qa_icon_correct));
        }

    }

   public int getState(){
       return  mState;
   }

    public String getProblemIsCorrect() {
        return mProblemIsCorrect;
    }

    public void setProblemIsCorrect(String mProblemIsCorrect) {
        this.mProblemIsCorrect = mProblemIsCorrect;
    }
}
