/*
 * Turns a set of chair, crowd and friendship states into the text, text color and background of
 * one button-like TextView. setState first picks a branch from isKa and enableSpecial, then from
 * crowdState or friendState. Each matched branch sets the style together with its label.
 * Combinations that no branch matches leave the view as it was.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pribenix.videosession.R;

public class FanChairView extends AppCompatTextView {

    public FanChairView(Context context) {
        super(context);
    }

    public FanChairView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Callers must pass every state on each call, because the view keeps no state of its own. An
     * unmatched friendState, for example 3, changes nothing, so earlier text can remain.
     */
    public void setState(boolean isKa, int enableSpecial,int crowdState,int friendState,int state,String content) {
        if(isKa&&enableSpecial==1){
            switch (crowdState){
                // Crowd states 0 and 10 share this branch and show the caller's content in the
                // gold buy style.
                case 0:
                case 10:
                    // An empty content keeps the previous text, while the color and background
                    // still change.
                    if(!TextUtils.isEmpty(content)){
                        setText(content);
                    }
                    setTextColor(getContext().getResources().getColor(R.color.color_594B34));
                    setBackground(getContext().getResources().getDrawable(R.drawable.kol_header_buy_bg));
                    break;
                // Any other crowd state falls back to the friendship labels; friendState 2 uses
                // the dimmed already-invited style.
                default:
                    if(friendState == 0){
                        setText(R.string.plus_friend);
                        setTextColor(getContext().getResources().getColor(R.color.color_594B34));
                        setBackground(getContext().getResources().getDrawable(R.drawable.kol_header_buy_bg));
                    }else if(friendState == 1){
                        setText(R.string.chat_friend);
                        setTextColor(getContext().getResources().getColor(R.color.color_594B34));
                        setBackground(getContext().getResources().getDrawable(R.drawable.kol_header_buy_bg));
                    }else if(friendState == 2){
                        setText(R.string.apply_friend);
                        setTextColor(getContext().getResources().getColor(R.color.color_50_EFCC78));
                        setBackground(getContext().getResources().getDrawable(R.drawable.invite_already_bg));
                    }
                    break;
            }
        }else{
            // Outside the special case, friendState 1 does not end on the chat label; its final
            // text depends on state.
            if(friendState == 0){
                setText(R.string.plus_friend);
                setTextColor(getContext().getResources().getColor(R.color.color_594B34));
                setBackground(getContext().getResources().getDrawable(R.drawable.kol_header_buy_bg));
            }else if(friendState == 1){
                setText(R.string.chat_friend);
                // state 0 gives the apply-seat label, and any other value, such as 1, gives the
                // appointment label.
                if(state == 0){
                    setText(R.string.apply_seat);
                }else{
                    setText(R.string.appointment_see);
                }
                setTextColor(getContext().getResources().getColor(R.color.color_594B34));
                setBackground(getContext().getResources().getDrawable(R.drawable.kol_header_buy_bg));
            }else if(friendState == 2){
                setText(R.string.apply_friend);
                setTextColor(getContext().getResources().getColor(R.color.color_50_EFCC78));
                setBackground(getContext().getResources().getDrawable(R.drawable.invite_already_bg));
            }
        }
    }

    public enum State {
        //星星等待状态
        STARWAIT,
        //普通等待状态
        WAIT,
        //自由交谈
        FREE
    }
}
