/*
 * Runs a four-choice quiz answer group. After inflation it finds four FilmQAOption children, keeps
 * them in a list and acts as their click listener. A click marks the tapped option checked and
 * clears the other three, telling an optional change listener first. Fast repeat clicks are
 * ignored, and so are clicks after the answer is revealed. confirmCorrect then locks the group and
 * highlights only the options whose problem is flagged "1", and isChecked and isCorrect read the
 * selection back from the options' states.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.melvono.mingzhi.motv.R;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class FilmOptionGroup extends LinearLayout implements View.OnClickListener {
    FilmQAOption optionA;
    FilmQAOption optionB;
    FilmQAOption optionC;
    FilmQAOption optionD;

    /**
     * Order is A, B, C, D, and onClick, confirmCorrect and the query methods all walk it, so it
     * stays empty until onFinishInflate has run.
     */
    List<FilmQAOption> optionList = new ArrayList<>();
    /**
     * Set true by confirmCorrect to freeze selection; nothing in this class sets it back to false,
     * resetAll included.
     */
    boolean isUnClick = false;

    OnChangeListener mlistener;
    public interface OnChangeListener{
        void onChange();
    }

    public FilmOptionGroup(Context context) {
        super(context);
    }

    public FilmOptionGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilmOptionGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must hold all four ids as FilmQAOption children, or the setOnClickListener
        // calls below fail on a null reference.
        optionA = findViewById(R.id.qa_option1);
        optionB = findViewById(R.id.qa_option2);
        optionC = findViewById(R.id.qa_option3);
        optionD = findViewById(R.id.qa_option4);
        optionList.add(optionA);
        optionList.add(optionB);
        optionList.add(optionC);
        optionList.add(optionD);
        optionA.setOnClickListener(this);
        optionB.setOnClickListener(this);
        optionC.setOnClickListener(this);
        optionD.setOnClickListener(this);

        optionA.setOptionText("测试1");


    }


    /**
     * Returns every option to STATE_NULL but leaves isUnClick as it is, so a confirmed group stays
     * locked.
     */
    public void resetAll() {
        optionA.setState(FilmQAOption.STATE_NULL);
        optionB.setState(FilmQAOption.STATE_NULL);
        optionC.setState(FilmQAOption.STATE_NULL);
        optionD.setState(FilmQAOption.STATE_NULL);
    }

    @Override
    public void onClick(View v) {
        // Each early exit still reports the click to the analytics helper, so ignored taps are
        // tracked too.
        if (DoubleClickUtils.isFastClick()){

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

            return;
        }
        if (isUnClick){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

            return;

        }
        // Fires before any state changes, so the listener sees the previous selection, and it
        // fires even when the already checked option is tapped again.
        if (mlistener!=null){
            mlistener.onChange();
        }
        // Compares by identity: tapping optionC sets C to STATE_CHECK and A, B and D to
        // STATE_NULL, so at most one option is ever checked.
        for (int i = 0; i < optionList.size(); i++) {
            if (v == optionList.get(i)) {
                optionList.get(i).setState(FilmQAOption.STATE_CHECK);
            } else {
                optionList.get(i).setState(FilmQAOption.STATE_NULL);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    public int getSelOption() {
        int returnI = 0;
        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i).getState() == FilmQAOption.STATE_CHECK) {
                returnI =  optionList.get(i).getState();
            }

        }
        return returnI;
    }

    /**
     * 确定正确。
     */
    public void confirmCorrect(){
        isUnClick = true;
        // A checked wrong answer is reset to STATE_NULL here, so after this call no option is
        // STATE_CHECK and isChecked and isCorrect both return false.
        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i).getProblem()==null){
                //无数据
                optionList.get(i).setState(FilmQAOption.STATE_NULL);
            }
            else if ("1".equals(optionList.get(i).getProblem().problemIsCorrect)){


                optionList.get(i).setState(FilmQAOption.STATE_CORRECT);
            }
            else {
                optionList.get(i).setState(FilmQAOption.STATE_NULL);
            }

        }
    }

    /**
     * 判断是否有选中
     */
    public boolean isChecked() {
        for (FilmQAOption option :
                optionList) {
            if ( option.getState() == FilmQAOption.STATE_CHECK){
                return true;
            }

        }
        return false;
    }
    public boolean isCorrect(){
        for (FilmQAOption option :
                optionList) {
            // Reads the flag cached by setProblemContent; an option with no problem bound has a
            // null flag and never counts as correct.
            if ( option.getState() == FilmQAOption.STATE_CHECK && "1".equals(option.getProblemIsCorrect())){
                return true;
            }

        }
        return false;

    }

    public void setOnChangeListner(OnChangeListener listner){
        this.mlistener = listner;
    }


}
