/*
 * Turns four FilmQAOption children into a single-choice question whose answers can later be
 * revealed. onFinishInflate finds the options by id, keeps them in A to D order in optionList and
 * makes this group their click listener. A tap checks the tapped option and resets the other
 * three, telling the listener first. confirmCorrect then locks the group and repaints each option
 * from its bound problem. All selection state lives in each option's mState, and every method
 * except the constructors needs onFinishInflate to have run first.
 */
package com.pribenix.mainticket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.mainticket.R;

import java.util.ArrayList;
import java.util.List;

public class FilmOptionGroup extends LinearLayout implements View.OnClickListener {

    /**
     * Holds A, B, C, D in that order; every loop below walks this list, so it must be filled
     * before any click or query.
     */
    List<FilmQAOption> optionList = new ArrayList<>();

    FilmQAOption optionA;
    FilmQAOption optionB;
    FilmQAOption optionC;
    FilmQAOption optionD;

    OnChangeListener mlistener;

    /**
     * Only confirmCorrect sets this, and nothing here clears it, so once answers are revealed taps
     * are ignored for the rest of this view's life.
     */
    boolean isUnClick = false;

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
        // The layout must hold FilmQAOption views with these four ids; otherwise the cast fails or
        // setOnClickListener below throws on null.
        optionA = (FilmQAOption) findViewById(R.id.qa_option1);
        optionB = (FilmQAOption) findViewById(R.id.qa_option2);
        optionC = (FilmQAOption) findViewById(R.id.qa_option3);
        optionD = (FilmQAOption) findViewById(R.id.qa_option4);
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

    public void resetAll(){
        optionA.setState(FilmQAOption.STATE_NULL);
        optionB.setState(FilmQAOption.STATE_NULL);
        optionC.setState(FilmQAOption.STATE_NULL);
        optionD.setState(FilmQAOption.STATE_NULL);
    }

    @Override
    public void onClick(View v) {
        // A tap rejected as too fast is still reported to analytics, as on every other exit from
        // this method.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (isUnClick) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The listener runs before any state changes, so isChecked or getSelOption called inside
        // onChange still see the old selection.
        if (mlistener != null)
            mlistener.onChange();
        // Example: tapping optionC sets C to STATE_CHECK and A, B, D to STATE_NULL; tapping an
        // option that is already checked keeps it checked rather than toggling it.
        for (int i = 0; i < optionList.size(); i++) {
            if (v == optionList.get(i))
                optionList.get(i).setState(FilmQAOption.STATE_CHECK);
            else
                optionList.get(i).setState(FilmQAOption.STATE_NULL);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //根据界面显示的选项获取选中的状态
    public int getSelOption() {
        // The result is STATE_CHECK (2) when any option is checked and 0 when none is; it does not
        // say which option was picked.
        int selected = 0;
        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i).getState() == FilmQAOption.STATE_CHECK) {
                selected = optionList.get(i).getState();
            }
        }
        return selected;
    }

    public void confirmCorrect() {
        isUnClick = true;
        for (int i = 0; i < optionList.size(); i++) {
            // Options with no bound problem, and options whose flag is not exactly "1", are
            // cleared. A user's STATE_CHECK is overwritten too, so isChecked and isCorrect return
            // false after this call.
            if (optionList.get(i).getProblem() != null) {
                if ("1".equals(optionList.get(i).getProblem().problemIsCorrect)) {  //正确
                    optionList.get(i).setState(FilmQAOption.STATE_CORRECT);
                } else {
                    optionList.get(i).setState(FilmQAOption.STATE_NULL);
                }
            } else {
                optionList.get(i).setState(FilmQAOption.STATE_NULL);
            }
        }
    }

    public boolean isChecked() {
        for (FilmQAOption item : optionList) {
            if (item.getState() == FilmQAOption.STATE_CHECK) return true;
        }
        return false;
    }

    public boolean isCorrect() {
        for (FilmQAOption item : optionList) {
            // This reads the option's cached flag, not getProblem(), and is true only when the
            // checked option's flag is exactly "1".
            if (item.getState() == FilmQAOption.STATE_CHECK && "1".equals(item.getProblemIsCorrect())) return true;
        }
        return false;
    }

    /**
     * Replaces any earlier listener; passing null stops change notifications.
     */
    public void setOnChangeListner(OnChangeListener listner) {
        this.mlistener = listner;
    }

    public interface OnChangeListener {
        void onChange();
    }
}
