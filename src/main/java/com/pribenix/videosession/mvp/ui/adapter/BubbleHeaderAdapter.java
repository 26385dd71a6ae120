/*
 * Renders chat messages as header-style bubbles with an avatar, choosing between a plain style and
 * a highlighted style by scene and by the sender's user type, and reports taps to an
 * OnHeaderClickListener. onBindView parses the JSON message and looks up the row's views into
 * shared fields. specialShow then styles the chosen group, after which onBindView fills the text
 * of both groups and stores the shown text in the tag. showView reads that tag to choose an
 * animation type and recycles the view when the animation ends. Voice-to-text messages show their
 * transcription and a tappable duration label that reports through onVoiceClick.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.widget.RCRelativeLayout;
import com.pribenix.bubbleview.BubbleTextView;
import com.pribenix.bubbleview.adapter.Adapter;
import com.pribenix.bubbleview.utils.AnimatorUtils;
import com.pribenix.chatinput.emoji.MoonUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.im.model.ImConstans;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLDecoder;

public class BubbleHeaderAdapter extends Adapter {


    /**
     * View fields are reassigned from whichever item view is being bound, so specialShow must run
     * after these lookups within the same onBindView call.
     */
    private TextView tvVipTime;
    private RelativeLayout rlCommonBg;
    private RCRelativeLayout rlCommonHeadBorder;
    private CircleImageView ivCommonHead;
    private ImageView ivCommonAuth;
    private RelativeLayout rlVipBg;
    private RCRelativeLayout rlVipHeadBorder;
    private CircleImageView ivVipHead;
    private ImageView ivVipAuth;

    Context mContext;
    String uid;
    Gson gson;


    /**
     * type should be one of the SCENE constants; the constructor body runs after the field
     * initializer, so type replaces the default SCENE_KOL.
     */
    public BubbleHeaderAdapter(Context context, int type) {
        super(context);
        this.mContext = context;
        this.uid = BaseLoginUtil.getUserId();
        this.gson = new Gson();
        this.sceneType = type;
    }

    @Override
    public int createChildView() {
        return R.layout.bubble_header_item;
    }

    /**
     * Null by default, and then taps are only tracked.
     */
    public OnHeaderClickListener mListener;


    /**
     * Any value other than SCENE_KOL and SCENE_PREMIERE, including SCENE_PRIVATE, gives every
     * message the highlighted style.
     */
    private int sceneType = 1;
    public static final int SCENE_KOL = 1;//KOL
    public static final int SCENE_PREMIERE = 2;//首播
    public static final int SCENE_PRIVATE = 3;//私聊

    @Override
    public void onBindView(View itemView, String item) {
        rlCommonBg = itemView.findViewById(R.id.rl_common_bg);
        rlCommonHeadBorder = itemView.findViewById(R.id.rl_common_head_border);
        ivCommonHead = itemView.findViewById(R.id.iv_common_head);
        ivCommonAuth = itemView.findViewById(R.id.iv_common_auth);
        BubbleTextView tvCommonMsg = itemView.findViewById(R.id.btv_common);
        rlVipBg = itemView.findViewById(R.id.rl_vip_bg);
        BubbleTextView tvVipMssage = itemView.findViewById(R.id.btv_vip);
        rlVipHeadBorder = itemView.findViewById(R.id.rl_vip_head_border);
        ivVipHead = itemView.findViewById(R.id.iv_vip_head);
        ivVipAuth = itemView.findViewById(R.id.iv_vip_auth);
        tvVipTime = itemView.findViewById(R.id.tv_vip_time);
        // Cleared so a failed bind leaves no text; the early return below then skips styling, and
        // showView recycles the view without animating it.
        itemView.setTag(null);
        ScImMessage scImMessage = gson.fromJson(item, new TypeToken<ScImMessage>() {
        }.getType());
        if (scImMessage == null || scImMessage.getUser() == null
                || TextUtils.isEmpty(scImMessage.getUser().getUserId())
                || TextUtils.isEmpty(uid)) {
            return;
        }
        // In the KOL scene only senders with user type 1 get the highlighted style; in the
        // premiere scene everyone except user type 2 gets it.
        if (sceneType == SCENE_KOL) {
            if (scImMessage.getUser().getUserType() == 1) {
                specialShow(scImMessage, true);
            } else {
                specialShow(scImMessage, false);
            }
        } else if (sceneType == SCENE_PREMIERE) {
            if (scImMessage.getUser().getUserType() == 2) {
                specialShow(scImMessage, false);
            } else {
                specialShow(scImMessage, true);
            }

        } else {
            LogUtils.d("===welcome message6666");
            specialShow(scImMessage, true);
        }

        try {
            String content;
            // Voice-to-text messages show their decoded transcription and all others their decoded
            // content; either is cut to 20 characters plus "...".
            if (scImMessage.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
                content = URLDecoder.decode(scImMessage.getVoiceText(), "UTF-8");
            } else {
                content = URLDecoder.decode(scImMessage.getContent(), "UTF-8");
            }
            if (content.length() > 20) {
                content = content.substring(0, 20) + "...";
            }
            // The text goes through MoonUtil to both bubbles, so whichever group specialShow left
            // visible shows it.
            MoonUtil.identifyFaceExpression(mContext, tvCommonMsg, content, 0);
            MoonUtil.identifyFaceExpression(mContext, tvVipMssage, content, 0);
            // The duration is followed by a double quote mark, so 12 displays as 12 and the mark;
            // the message is stored as the tag so the click handler reads the message bound to
            // this label.
            tvVipTime.setText(scImMessage.getDuration() + "\"");
            tvVipTime.setTag(scImMessage);
            // Tapping the row passes the sender and the message to the listener, if one is set.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onHeaderClick(scImMessage.getUser(), scImMessage);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tvVipTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast repeat taps are tracked but otherwise ignored; only voice-to-text
                    // messages reach onVoiceClick.
                    if (DoubleClickUtils.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    ScImMessage msg = (ScImMessage) v.getTag();
                    if (mListener != null) {
                        if (msg.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
                            mListener.onVoiceClick(msg);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Set last, so if decoding throws, the tag stays null and showView skips the
            // animation.
            itemView.setTag(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isOn true shows the highlighted group and hides the plain one, and false does the reverse.
     * In both, role 1 gets the silver border and badge, role 2 the golden ones, and any other role
     * colours the border from the aura colour string and hides the badge; the avatar loads with a
     * default head placeholder.
     */
    private void specialShow(ScImMessage scImMessage, boolean isOn) {
        if (isOn) {
            rlCommonBg.setVisibility(View.GONE);
            rlVipBg.setVisibility(View.VISIBLE);
            // The duration label is visible only for voice-to-text messages.
            if (scImMessage.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
                tvVipTime.setVisibility(View.VISIBLE);
            } else {
                tvVipTime.setVisibility(View.GONE);
            }
            if (scImMessage.getUser().getUserRole() == 1) {
                rlVipHeadBorder.setBackgroundResource(R.drawable.bg_user_dialog_head_silver);
                ivVipAuth.setImageResource(R.drawable.ic_bubble_head_vip_yin);
                ivVipAuth.setVisibility(View.VISIBLE);
            } else if (scImMessage.getUser().getUserRole() == 2) {
                rlVipHeadBorder.setBackgroundResource(R.drawable.bg_user_dialog_head_golden);
                ivVipAuth.setImageResource(R.drawable.ic_bubble_head_vip_jin);
                ivVipAuth.setVisibility(View.VISIBLE);
            } else {
                rlVipHeadBorder.setBackgroundColor(ColorUtil.parseColor(scImMessage.getUser().getUserAuraColor()));
                ivVipAuth.setVisibility(View.GONE);
            }
            ImageLoadProxy.into(mContext, scImMessage.getUser().getUserImage(), mContext.getResources().getDrawable(R.drawable.ic_def_head), ivVipHead);
        } else {
            rlCommonBg.setVisibility(View.VISIBLE);
            rlVipBg.setVisibility(View.GONE);
            // In the plain style the local user's own messages get a background shape, while
            // others get none, which clears any background left from an earlier bind.
            if (scImMessage.getUser().getUserId().equals(uid)) {
                rlCommonBg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bubble_text_bg1));
            } else {
                rlCommonBg.setBackground(null);
            }
            if (scImMessage.getUser().getUserRole() == 1) {
                rlCommonHeadBorder.setBackgroundResource(R.drawable.bg_user_dialog_head_silver);
                ivCommonAuth.setImageResource(R.drawable.ic_bubble_head_vip_yin);
                ivCommonAuth.setVisibility(View.VISIBLE);
            } else if (scImMessage.getUser().getUserRole() == 2) {
                rlCommonHeadBorder.setBackgroundResource(R.drawable.bg_user_dialog_head_golden);
                ivCommonAuth.setImageResource(R.drawable.ic_bubble_head_vip_jin);
                ivCommonAuth.setVisibility(View.VISIBLE);
            } else {
                rlCommonHeadBorder.setBackgroundColor(ColorUtil.parseColor(scImMessage.getUser().getUserAuraColor()));
                ivCommonAuth.setVisibility(View.GONE);
            }
            ImageLoadProxy.into(mContext, scImMessage.getUser().getUserImage(), mContext.getResources().getDrawable(R.drawable.ic_def_head), ivCommonHead);
        }

    }

    @Override
    public void showView(final View itemView) {
        String text = (String) itemView.getTag();
        if (TextUtils.isEmpty(text)) {
            recyleView(itemView);
            return;
        }
        // animation type by text length
        int type = 6;
        // Same length rules as BubbleAdapter: above 15 is type 8, 11 to 15 is type 6, 7 to 10 is
        // type 5, and 6 or fewer is type 3.
        if (text.length() > 15) {
            type = 8;
        } else if (text.length() <= 10) {
            type = text.length() > 6 ? 5 : 3;
        }
        AnimatorUtils.showAnimator(itemView, type, () -> {
            // The tag is cleared before recycling so the view holds no stale text until its next
            // bind.
            itemView.setTag(null);
            recyleView(itemView);
        });
    }

    @Override
    public void getViewPoolList(int viewNums) {
        super.getViewPoolList(viewNums);
    }

    /**
     * Replaces any earlier listener; the click handlers read the field only when tapped, so it can
     * be set after rows are bound.
     */
    public void setOnHeaderClickListener(OnHeaderClickListener onCardClickListener) {
        this.mListener = onCardClickListener;
    }

    /**
     * onHeaderClick fires on taps on a bound row, and onVoiceClick on taps that are not rapid
     * repeats on the duration label of voice-to-text messages.
     */
    public interface OnHeaderClickListener {
        void onHeaderClick(SessionUserBean user, ScImMessage scImMessage);

        void onVoiceClick(ScImMessage msg);

    }
}
