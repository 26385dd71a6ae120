/*
 * Configures the room-creation screen for one room type. The constructor holds references to its
 * views, and initUI sets their visibility, texts, checkbox state and create-button margin. Each
 * branch changes only the views it names, so any other view keeps its inflated or earlier state.
 * An unknown type changes nothing. The two multi-person types share initMultiBase and then apply
 * their own differences.
 */
package com.pribenix.videosession.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.app.AppGlobal;
import com.pribenix.videosession.R;
import com.pribenix.videosession.widget.RoomThemeEditText;

public class RoomCreateUIHelper {

    private TextView tvTip;
    private RoomThemeEditText etTheme;
    private TextView tvExchangeTheme;
    private LinearLayout llNum;
    private TextView tvAvailableTicket;
    private LinearLayout llPickTime;
    private LinearLayout llIntro;
    private CheckBox cbSync;
    private Button btnCreate;
    private LinearLayout llAgree;

    /**
     * Values 1 to 4 are the cases that initUI switches on.
     */
    public static final int TYPE_KOL = 1;
    /**
     * 多人
     **/
    public static final int TYPE_MULTI_YQY = 2;
    /**
     * 多人
     **/
    public static final int TYPE_MULTI_YYM = 3;
    public static final int TYPE_CROWD = 4;

    /**
     * No reference is null-checked. Each view that a chosen initUI branch touches must be
     * non-null.
     */
    public RoomCreateUIHelper(TextView tvTip, RoomThemeEditText etTheme, TextView tvExchangeTheme, LinearLayout llNum, TextView tvAvailableTicket, LinearLayout llPickTime, LinearLayout llIntro, CheckBox cbSync, Button btnCreate, LinearLayout llAgree) {
        this.tvTip = tvTip;
        this.etTheme = etTheme;
        this.tvExchangeTheme = tvExchangeTheme;
        this.llNum = llNum;
        this.tvAvailableTicket = tvAvailableTicket;
        this.llPickTime = llPickTime;
        this.llIntro = llIntro;
        this.cbSync = cbSync;
        this.btnCreate = btnCreate;
        this.llAgree = llAgree;
    }

    /**
     * This is not a toggle: showing a view in one branch does not undo a view hidden by a previous
     * call. It is best called once per screen.
     */
    public void initUI(int type) {
        switch (type) {
            // This branch hides the ticket count, sync checkbox and agreement row, shows the time
            // picker and intro, and keeps the button's layout params.
            case TYPE_KOL:
                tvAvailableTicket.setVisibility(View.GONE);
                tvTip.setText(AppGlobal.mApp.getString(R.string.create_room_kol_tip));
                llPickTime.setVisibility(View.VISIBLE);
                llIntro.setVisibility(View.VISIBLE);
                cbSync.setVisibility(View.GONE);
                llAgree.setVisibility(View.GONE);
                btnCreate.setText(AppGlobal.mApp.getString(R.string.create_room_special));
                break;
            case TYPE_MULTI_YQY:
                // initMultiBase runs first: it shows the ticket count and hides the time picker
                // and intro. The lines after it adjust only what differs for this type.
                initMultiBase();
                tvExchangeTheme.setVisibility(View.GONE);
                cbSync.setVisibility(View.GONE);
                // The checkbox is both hidden and unchecked, so a hidden checkbox cannot carry a
                // checked state into the created room.
                cbSync.setChecked(false);
                tvTip.setText(AppGlobal.mApp.getString(R.string.create_room_multi_tip1));
                // The new WRAP_CONTENT params replace the button's existing params entirely. Any
                // width or gravity from the layout is dropped, and the 400 top margin is in
                // pixels.
                LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,400,0,0);
                btnCreate.setLayoutParams(params);
                break;
            case TYPE_MULTI_YYM:
                initMultiBase();
                // This type leaves cbSync at its current visibility and only forces it checked.
                tvExchangeTheme.setVisibility(View.VISIBLE);
                cbSync.setChecked(true);
                tvTip.setText(AppGlobal.mApp.getString(R.string.create_room_multi_tip2));
                LinearLayout.LayoutParams params1 =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // The top margin here is 300 pixels, less than the 400 the other types use.
                params1.setMargins(0,300,0,0);
                btnCreate.setLayoutParams(params1);
                break;
            case TYPE_CROWD:
                tvAvailableTicket.setVisibility(View.GONE);
                tvTip.setText(AppGlobal.mApp.getString(R.string.create_room_crowd_tip));
                // This is the only branch that hides the participant-number row.
                llNum.setVisibility(View.GONE);
                llPickTime.setVisibility(View.VISIBLE);
                llIntro.setVisibility(View.GONE);
                cbSync.setVisibility(View.GONE);
                llAgree.setVisibility(View.GONE);
                LinearLayout.LayoutParams params3 =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params3.setMargins(0,400,0,0);
                btnCreate.setLayoutParams(params3);
                btnCreate.setText(AppGlobal.mApp.getString(R.string.create_room_crowd));
                break;
        }
    }

    /**
     * These are the steps shared by both multi-person types. Callers apply their own type-specific
     * settings after this.
     */
    private void initMultiBase(){
        tvAvailableTicket.setVisibility(View.VISIBLE);
        llPickTime.setVisibility(View.GONE);
        llIntro.setVisibility(View.GONE);
    }
}
