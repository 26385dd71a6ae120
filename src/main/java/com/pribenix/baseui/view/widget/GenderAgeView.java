/*
 * Shows a gender icon next to an age label, and can restyle the background, from a gender code and
 * an age. The child views exist only after onFinishInflate inflates the layout, so setData must
 * come after that. Gender "0" counts as unspecified, "1" as male, and any other value, null
 * included, as female. An age of -1 means no age is known.
 */
package com.pribenix.baseui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pribenix.baseui.R;

public class GenderAgeView extends LinearLayout {
    private ImageView ivGender;
    private TextView tvAge;
    /**
     * Set by the constructor through init and used only to look up colors and drawables.
     */
    private Context mContext;
    private LinearLayout allBg;

    public GenderAgeView(Context context) {
        this(context,null);
    }

    public GenderAgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GenderAgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context){
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Android calls onFinishInflate when this view is inflated from XML, so an instance built
        // only in code never inflates this layout and keeps null child fields.
        inflate(getContext(), R.layout.user_gender_age_layout, this);
        allBg=findViewById(R.id.all_bg);
        ivGender=findViewById(R.id.iv_user_gender);
        tvAge=findViewById(R.id.tv_user_age);
    }


    /**
     * Picks one of four cases from gender and age. Example: gender "1" and age 25 falls to the
     * last branch, giving the male icon with "25" in the male text color; gender "2" and age -1
     * gives the second female icon with empty text; gender "0" and age -1 hides the whole view.
     */
    public void setData(String gender,int age){
        // Made visible first so a view hidden by an earlier call shows again when new data
        // arrives.
        setVisibility(View.VISIBLE);
        if( "0".equals(gender)&&age==-1 ){
            setVisibility(View.GONE);
        }else  if ( "0".equals(gender) &&age!=-1){
            ivGender.setImageResource(R.drawable.icon_user_no_gender);
            tvAge.setText(String.valueOf(age));
            tvAge.setTextColor(mContext.getResources().getColor(R.color.white));
        }else if (!"0".equals(gender)&&age==-1){
            if ("1".equals(gender)){
                ivGender.setImageResource(R.drawable.icon_user_male_2);
            }else {
                ivGender.setImageResource(R.drawable.icon_user_female_2);
            }
            tvAge.setText("");
        }else{
            setGender(gender);
            tvAge.setText(String.valueOf(age));
        }
    }

    /**
     * Sets the icon and the age text color together: "1" selects the male pair and every other
     * value the female pair.
     */
    private void setGender(String gender){
        if ("1".equals(gender)) {//男
            ivGender.setImageResource(R.drawable.icon_user_male_1);
            tvAge.setTextColor(mContext.getResources().getColor(R.color.color_24b8e8));
        } else {
            ivGender.setImageResource(R.drawable.icon_user_female_1);
            tvAge.setTextColor(mContext.getResources().getColor(R.color.color_E83D88));
        }
    }

    /**
     * Like the two-argument form, this makes the view visible again before applying new data.
     */
    public void setData(String gender,int age,boolean isKOL){
        setVisibility(View.VISIBLE);
        // Any negative age hides the view when gender is "0". For other genders only -1 counts as
        // missing, so gender "1" with age -5 reaches the last branch and shows "-5".
        if ( "0".equals(gender)&&age<0){
            setVisibility(View.GONE);
        }else  if ( "0".equals(gender) &&age!=-1){
            // Each visible branch sets the background itself, with the second branch clearing it
            // to null, so no earlier background survives a later call.
            allBg.setBackground(mContext.getResources().getDrawable(R.drawable.friend_online_gender_normal));
            ivGender.setImageResource(R.drawable.icon_user_no_gender);
            tvAge.setText(String.valueOf(age));
            tvAge.setTextColor(mContext.getResources().getColor(R.color.white));
        }else if (!"0".equals(gender)&&age==-1){
            allBg.setBackground(null);
            if ("1".equals(gender)){
                ivGender.setImageResource(R.drawable.icon_user_male_2);
            }else {
                ivGender.setImageResource(R.drawable.icon_user_female_2);
            }
            tvAge.setText("");
        }else{
            // Uses icons and backgrounds different from the two-argument form, with white age text
            // for both genders.
            if ("1".equals(gender)) {//男
                ivGender.setImageResource(R.drawable.male);
                allBg.setBackground( mContext.getResources().getDrawable(R.drawable.friend_online_gender_male));
            } else {
                ivGender.setImageResource(R.drawable.female);
                allBg.setBackground(mContext.getResources().getDrawable(R.drawable.friend_online_gender_female));
            }
            tvAge.setTextColor(mContext.getResources().getColor(R.color.white));
            tvAge.setText(String.valueOf(age));
        }
    }
}
