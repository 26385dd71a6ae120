/*
 * Draws one quiz answer button whose look follows a three-value state. STATE_NULL shows a dark
 * rounded background with no icon, STATE_CHECK a selected background, and STATE_CORRECT a rose
 * background plus a correct-mark icon. The text and icon views are found in onFinishInflate, so
 * every setter that touches them must run after inflation. setProblemContent binds a quiz problem,
 * putting its name on the button and copying its correctness flag into a field that the owning
 * group reads.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.FilmFestivalBean;

public class FilmQAOption extends RelativeLayout {
    public static final int STATE_NULL = 1;
    public static final int STATE_CHECK = 2;
    public static final int STATE_CORRECT = 3;

    TextView mBtn;
    ImageView mBtnIcon;
    FilmFestivalBean.FestivalInteracProblem mProblem;
    /**
     * It is public and written directly by setState. It starts as STATE_NULL, though until
     * setState is first called the background is whatever the layout defines.
     */
    public int mState = FilmQAOption.STATE_NULL;
    private String mProblemIsCorrect;//答案是否是正确的。 1正确

    public FilmQAOption(Context context) {
        this(context, null);
    }

    public FilmQAOption(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilmQAOption(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBtn = findViewById(R.id.option_btn);
        mBtnIcon = findViewById(R.id.option_btn_icon);
    }

    /**
     * problem must not be null, since its name is read at once. The flag is copied, so it matches
     * problem.problemIsCorrect only as it was at the time of this call.
     */
    public void setProblemContent(FilmFestivalBean.FestivalInteracProblem problem) {
        mProblem = problem;
        setOptionText(mProblem.problemName);
        setProblemIsCorrect(mProblem.problemIsCorrect);

    }

    public FilmFestivalBean.FestivalInteracProblem getProblem() {
        return mProblem;
    }

    public void setOptionText(String text) {
        mBtn.setText(text);
    }

    /**
     * Any value other than 1, 2 or 3 is stored and returned by getState but changes nothing on
     * screen.
     */
    public void setState(int state) {
        this.mState = state;
        if (state==STATE_NULL){
            mBtn.setBackground(getResources().getDrawable(R.drawable.rounded_dark_bg));
            mBtnIcon.setImageDrawable(null);
        }
        else if (state==STATE_CHECK){
            mBtn.setBackground(getResources().getDrawable(R.drawable.film_qa_option_check));
            mBtnIcon.setImageDrawable(null);
        }
        else if (state==STATE_CORRECT){
            mBtn.setBackground(getResources().getDrawable(R.drawable.rounded_rose_bg));
            mBtnIcon.setImageDrawable(getResources().getDrawable(R.drawable.film_qa_icon_correct));
        }

    }
    public int getState(){
        return mState;
    }

    public String getProblemIsCorrect() {
        return mProblemIsCorrect;
    }

    public void setProblemIsCorrect(String mProblemIsCorrect) {
        this.mProblemIsCorrect = mProblemIsCorrect;
    }
}
