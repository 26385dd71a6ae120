/*
 * Displays an incoming join request as a card with the applicant's profile, reject and accept
 * buttons, and a quick-reply label that opens a drop-down list of preset replies. setUserData
 * fills the profile and keeps the user object, and setQuickReplyData loads the reply choices and
 * shows the first of them. Picking a reply from the drop-down replaces the label text. Reject
 * hands the listener the stored user together with the label's current text, while accept hands
 * over the user alone. The popup field holds only the most recently built drop-down, and
 * dismissQuickReply closes that one.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.widget.RCRelativeLayout;
import com.pribenix.baseui.view.widget.tagview.TagContainerLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.mvp.ui.adapter.QuickReplayAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 申请连线
 */
public class ApplyJoinView extends RelativeLayout implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private Context mContext;
    private TextView tvQuickReply;
    private CircleImageView ivHead;
    private RCRelativeLayout rlHeadBorder;
    private ImageView ivAuth, ivGender, ivGenderIcon;
    private LinearLayout llAge;
    private TextView tvNickName, tvAge;
    private TagContainerLayout tagUser;
    private Button btnReject, btnAccept;
    /**
     * A new popup is built on each opening of the quick-reply list, so this is null until the
     * first opening.
     */
    private PopupWindow popupWindow;
    private View viewLine;
    private QuickReplayAdapter replayAdapter;
    /**
     * A single list instance that setQuickReplyData refills and that is handed to each new adapter
     * when the drop-down opens.
     */
    private List<String> quickReplyList = new ArrayList<>();
    private OnClickListener clickListener;
    /**
     * Set by setUserData, possibly to null, and passed unchanged to the listener on reject or
     * accept.
     */
    private SessionUserBean userBean;

    public ApplyJoinView(Context context) {
        this(context, null);
    }

    public ApplyJoinView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplyJoinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_apply_join, this);
        rlHeadBorder = findViewById(R.id.rl_head_border);
        ivHead = findViewById(R.id.iv_head);
        ivAuth = findViewById(R.id.iv_auth);
        tvNickName = findViewById(R.id.tv_nick_name);
        ivGender = findViewById(R.id.iv_gender);
        llAge = findViewById(R.id.ll_age);
        ivGenderIcon = findViewById(R.id.iv_gender_icon);
        tvAge = findViewById(R.id.tv_age);
        tagUser = findViewById(R.id.tag_user);
        viewLine = findViewById(R.id.view_line);
        tvQuickReply = findViewById(R.id.tv_quick_reply);
        // All three click targets share this view's onClick, which tells them apart by id.
        tvQuickReply.setOnClickListener(this);
        btnReject = findViewById(R.id.btn_reject);
        btnReject.setOnClickListener(this);
        btnAccept = findViewById(R.id.btn_accept);
        btnAccept.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.tv_quick_reply) {
            // Tapping the label toggles the list: an open list is closed, otherwise a new one is
            // shown under the divider and the label is hidden until the dismiss listener makes it
            // visible again.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                showQuickReplay(viewLine, mContext, quickReplyList);
                tvQuickReply.setVisibility(INVISIBLE);
            }
        } else if (v.getId() == R.id.btn_reject) {
            if (clickListener != null) {
                // The label text at this moment is the reply that gets sent, which is either the
                // first entry from setQuickReplyData or the last entry picked from the list.
                clickListener.onReject(userBean, tvQuickReply.getText().toString());
            }
        } else if (v.getId() == R.id.btn_accept) {
            if (clickListener != null) {
                clickListener.onAccept(userBean);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showQuickReplay(View view, Context context, List<String> quickReply) {
        // A new popup and adapter are built every time rather than reusing the previous ones.
        popupWindow = new PopupWindow();
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_quick_replay, null);
        popupWindow.setContentView(popupView);
        RecyclerView recyclerView = popupView.findViewById(R.id.rv_quick_replay);
        replayAdapter = new QuickReplayAdapter(quickReply);
        replayAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(replayAdapter);
        // Outside touches close the popup, and that also runs the dismiss listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth((int) getResources().getDimension(R.dimen.base120dp));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(view);
        // Every way of dismissing runs this listener, so the label becomes visible again whether
        // the user picks a reply, touches outside or dismissQuickReply is called.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvQuickReply.setVisibility(VISIBLE);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof QuickReplayAdapter) {
            // The chosen item is cast to String, so the adapter's data must hold strings; closing
            // the popup then restores the label through the dismiss listener.
            tvQuickReply.setText((String) adapter.getData().get(position));
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    public void setQuickReplyData(List<String> quickReply) {
        // Copies into the existing list instead of replacing it. A null argument throws from
        // addAll, and an empty one clears the choices but leaves the label text unchanged.
        quickReplyList.clear();
        quickReplyList.addAll(quickReply);
        if (quickReply.size() > 0) {
            tvQuickReply.setText(quickReply.get(0));
        }
    }

    public void setUserData(SessionUserBean userBean) {
        // The user is stored even when null, but a null user leaves every profile view as it was.
        this.userBean = userBean;
        if (userBean != null) {
            // When the user has no tags, the tag view keeps whatever it showed before.
            if (userBean.getUserTags() != null && userBean.getUserTags().size() > 0) {
                List<String> tags = new ArrayList<>();
                for (int i = 0; i < userBean.getUserTags().size(); i++) {
                    // Only the first two labels are shown: for five tags the loop still runs five
                    // times but adds only entries 0 and 1.
                    if (i < 2) {
                        tags.add(userBean.getUserTags().get(i).getLabelName());
                    }
                }
                tagUser.setTags(tags);
            }

            ImageLoadProxy.into(mContext, userBean.getUserImage(), mContext.getResources().getDrawable(R.drawable.default_head), ivHead);
            tvNickName.setText(userBean.getUserName());
            // Roles 0 and 1 get an aura-coloured border only when a colour string is present, role
            // 2 gets the auth badge and the golden border, and any other role changes nothing
            // here.
            switch (userBean.getUserRole()) {
                case 0:
                case 1:
                    if (!TextUtils.isEmpty(userBean.getUserAuraColor())) {
                        rlHeadBorder.setBackgroundColor(ColorUtil.parseColor(userBean.getUserAuraColor()));
                    }
                    break;
                case 2:
                    ivAuth.setVisibility(VISIBLE);
                    ivAuth.setImageResource(R.drawable.ic_ka_round);
                    rlHeadBorder.setBackgroundResource(R.drawable.bg_user_dialog_head_golden);
                    break;
            }

            // The null and empty checks run first, so Integer.valueOf is reached only with text; a
            // non-numeric age still throws NumberFormatException, and an age of 0 or less counts
            // as not shown.
            if (userBean.getAge() == null || TextUtils.isEmpty(userBean.getAge()) || Integer.valueOf(userBean.getAge()) <= 0) { // 不显示年龄
                llAge.setVisibility(GONE);
                // Without an age, gender appears as a standalone icon, male for 1 and female for
                // 2, and the icon is hidden for 0; any other value leaves the icon as it was.
                switch (Integer.valueOf(userBean.getGender())) {
                    case 1: // 男
                        ivGender.setVisibility(VISIBLE);
                        ivGender.setImageResource(R.drawable.ic_male);
                        break;
                    case 2: // 女
                        ivGender.setVisibility(VISIBLE);
                        ivGender.setImageResource(R.drawable.ic_female);
                        break;
                    case 0: // 保密
                        ivGender.setVisibility(GONE);
                        break;
                }
            } else { // 显示年龄
                // With an age, the standalone icon is hidden and gender is shown inside the age
                // pill instead; for example, age "23" with gender 2 shows the pink female icon and
                // the text 23 in the color_E83D88 colour.
                llAge.setVisibility(VISIBLE);
                ivGender.setVisibility(GONE);
                switch (Integer.valueOf(userBean.getGender())) {
                    case 1: // 男
                        ivGenderIcon.setImageResource(R.drawable.ic_blue_male);
                        tvAge.setTextColor(mContext.getResources().getColor(R.color.color_24B8E8));
                        break;
                    case 2: // 女
                        ivGenderIcon.setImageResource(R.drawable.ic_pink_female);
                        tvAge.setTextColor(mContext.getResources().getColor(R.color.color_E83D88));
                        break;
                    case 0: // 保密
                        ivGenderIcon.setImageResource(R.drawable.ic_gender_private);
                        tvAge.setTextColor(mContext.getResources().getColor(R.color.white));
                        break;
                }
                tvAge.setText(String.valueOf(userBean.getAge()));
            }
        }
    }

    public void setRejectText(String text) {
        // Replaces only the button label; the reject callback and what it receives stay the same.
        btnReject.setText(text);
    }

    public void dismissQuickReply() {
        // Does nothing if the list was never opened; otherwise closing it also makes the label
        // visible again through the dismiss listener.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Takes the nested OnClickListener, which inside this class hides View.OnClickListener, so
     * this overload stores the reject/accept callback and does not register a view click handler.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public interface OnClickListener {
        void onReject(SessionUserBean userBean, String quickReply);

        void onAccept(SessionUserBean userBean);
    }

}
