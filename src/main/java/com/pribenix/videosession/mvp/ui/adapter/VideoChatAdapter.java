/*
 * Binds a chat list of three row kinds (join notices, text messages and voice messages). It picks
 * a layout by the row's view type and fills it from the ScImMessage held in each item. Text and
 * voice rows share the avatar and name binders. Names and message text are styled by the sender's
 * panel role (2 or 4 stand out) and by whether the sender is the logged-in user. The adapter owns
 * one VoicePlayFlash and registers itself as its callback, so playback progress returns through
 * onFlashTime, which updates every message and redraws the list. Room id, room type and user type
 * are read when an avatar long press opens the moderation popup, so set them before then.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.chatinput.emoji.MoonUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.im.audio.VoicePlayFlash;
import com.pribenix.videosession.im.callback.OnWelcomCallback;
import com.pribenix.videosession.view.PrivateRoomSetPop;
import com.pribenix.videosession.view.VoicePlayView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class VideoChatAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> implements
    VoicePlayFlash.ChatRoomFlashCallback {
  /**
   * View-type keys registered in the constructor; convert only binds rows whose type is one of
   * these three.
   */
  public static final int ITEM_WEL = 4097;
  public static final int ITEM_CHAT_TEXT = 4098;
  public static final int ITEM_CHAT_VOICE = 4099;
  // 欢迎进入，点击回调
  private OnWelcomCallback mWelcomeCallback;
  private OnPopCallback mPopCallback;
  /**
   * Mute action chosen by the most recent avatar long press: "0" lifts a mute, "1" mutes. It is
   * one field shared by all rows, so the popup's item click applies whatever the latest long press
   * stored.
   */
  String actionType = "0";
  /**
   * Logged-in user's id, read once at construction; compared with sender ids to skip the popup on
   * one's own avatar and to colour one's own name.
   */
  public String mUserIdSelf;
  private String mRoomId;
  private VoicePlayFlash mVoicePlay;

  // roomtype
  public int mRoomType;
  // 用户类型
  public int mUserType;

  public VideoChatAdapter(List<MultipleItemBean> data) {
    super(data);
    addItemType(ITEM_WEL, R.layout.videochat_welcom);
    addItemType(ITEM_CHAT_TEXT, R.layout.videochat_text);
    addItemType(ITEM_CHAT_VOICE, R.layout.videochat_voice);
    mUserIdSelf = LoginUtil.getUserId();

    // One player serves the whole list; registering this adapter as its callback routes progress
    // back into onFlashTime.
    mVoicePlay = new VoicePlayFlash();
    mVoicePlay.setChatRoomFlashCallback(this);
  }

  @Override
  protected void convert(BaseViewHolder holder, MultipleItemBean multipleItemBean) {

    // Each case checks that the payload is a ScImMessage before casting; any other payload leaves
    // the row's views unbound.
    switch (holder.getItemViewType()) {
      case ITEM_WEL:
        if (multipleItemBean.data != null && multipleItemBean.data instanceof ScImMessage) {
          setWelcome(holder, (ScImMessage) multipleItemBean.data);
        }
        break;
      case ITEM_CHAT_TEXT:
        if (multipleItemBean.data != null && multipleItemBean.data instanceof ScImMessage) {
          ScImMessage imMessage = (ScImMessage) multipleItemBean.data;
          setUserHeader(holder, imMessage);
          setUserName(holder, imMessage);
          // 需要根据用户角色，设置不同的消息颜色进行特殊化显示
          setUserContent(holder, imMessage);
        }
        break;
      case ITEM_CHAT_VOICE:
        if (multipleItemBean.data != null && multipleItemBean.data instanceof ScImMessage) {
          ScImMessage imMessage = (ScImMessage) multipleItemBean.data;
          setUserHeader(holder, imMessage);
          setUserName(holder, imMessage);
          setVoicePlay(holder, imMessage);
        }
        break;
    }
  }

  @Override
  public void onFlashTime(int msgId, int time) {
    // The message whose id matches gets the reported time. All others are reset to flash value 2
    // and marked not playing, so only the reporting message can keep a playing state.
    for (int i = 0; i < getData().size(); i++) {
      MultipleItemBean multipleItemBean = getData().get(i);
      if (multipleItemBean.data != null) {
        ScImMessage imMessage = (ScImMessage) multipleItemBean.data;
        if (imMessage.getMsgId() == msgId) {
          imMessage.setFlashTime(time);
        } else {
          imMessage.setFlashTime(2);
          imMessage.setPlay(false);
        }
      }
    }
    // Full refresh, because any row's icon may have changed.
    notifyDataSetChanged();
  }

  public void setWelcome(BaseViewHolder holder, final ScImMessage imMessage) {
    if (imMessage.getUser() == null) {
      return;
    }
    View mSclTextView = holder.getView(R.id.welitem);
    String lockString = "";
    if (imMessage != null
        && imMessage.getUser() != null
        && !TextUtils.isEmpty(imMessage.getJoinRoomContent())) {
      try {
        // Join text arrives URL-encoded; if decoding throws, the name view keeps its previous
        // text.
        lockString =
            URLDecoder.decode(imMessage.getJoinRoomContent(), "UTF-8");
        holder.setText(R.id.username, lockString);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      // The listener is attached only when join content exists. The position is read from the
      // holder at click time, so it stays correct after rows are inserted above.
      mSclTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (mWelcomeCallback != null) {
            mWelcomeCallback.onWelcomClick(holder.getAdapterPosition(), imMessage);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
      });
    }
  }

  private void setUserHeader(BaseViewHolder holder, ScImMessage imMessage) {
    if (imMessage.getUser() == null) {
      return;
    }
    final UserHeadView userHeadView = holder.getView(R.id.user_headerview);
    userHeadView.setBorder(1f);
    userHeadView.setHeadMargin(1.5f);
    userHeadView.setData(imMessage.getUser().getUserImage(), imMessage.getUser().getUserPanelRole(),
        imMessage.getUser().getUserAuraColor());
    userHeadView.setAuthSize(12);
    // A long press on another user's avatar opens the moderation popup. Returning false lets the
    // event continue to other handlers.
    userHeadView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        String userPanelId = imMessage.getUser().getUserId();
        if (!userPanelId.equals(mUserIdSelf)) {
          PrivateRoomSetPop pop = new PrivateRoomSetPop(mContext);
          // Status 1 is treated as currently muted, so the offered action is to lift it; any other
          // status offers muting.
          if (imMessage.getUser().getStatus() == 1) {
            //0是解除禁言
            actionType = "0";
          } else {
            //1是禁言
            actionType = "1";
          }
          // Room type 5 uses the overload without a mute action. A user type of 1 is passed to the
          // popup as 0, and any other value as 1.
          if (mRoomType == 5) {
            pop.showView(userHeadView, mUserType == 1 ? 0 : 1, userPanelId,
                mRoomId);
          } else {
            pop.showView(userHeadView, mUserType == 1 ? 0 : 1, userPanelId,
                mRoomId, actionType);
          }
          if (mPopCallback != null) {
            mPopCallback.onPopShow();
          }
          pop.setOnDismissListener(() -> {
            if (mPopCallback != null) {
              mPopCallback.onPopDismiss();
            }
          });
          // On confirm, the sender's status is set to the result of the chosen action: lifting
          // stores 0, muting stores 1. The list is then redrawn.
          pop.setOnPopupItemClick(() -> {
            if (actionType.equals("0")) {
              //解除禁言
              imMessage.getUser().setStatus(0);
            } else {
              //禁言
              imMessage.getUser().setStatus(1);
            }
            notifyDataSetChanged();
          });
        }
        return false;
      }
    });
  }

  private void setUserName(BaseViewHolder holder, ScImMessage imMessage) {
    TextView mTvName = holder.getView(R.id.user_name);
    if (imMessage.getUser() != null && !TextUtils.isEmpty(imMessage.getUser().getShowName())) {
      SessionUserBean userBean = imMessage.getUser();

      // Roles 2 and 4 get the second background and a dark text colour whoever sent. Other senders
      // get the first background, with the highlight colour only for the logged-in user.
      if (userBean.getUserPanelRole() == 2 || userBean.getUserPanelRole() == 4) {
        mTvName.setBackground(mContext.getResources().getDrawable(R.drawable.videochat_name_bg2));
        mTvName.setTextColor(mContext.getResources().getColor(R.color.color_40373E));
      } else {
        mTvName.setBackground(mContext.getResources().getDrawable(R.drawable.videochat_name_bg1));
        if (userBean.getUserId().equals(mUserIdSelf)) {
          mTvName.setTextColor(mContext.getResources().getColor(R.color.color_E8BF8F));
        } else {
          mTvName.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
      }
      mTvName.setText(userBean.getShowName());
    } else {
      // Cleared so a recycled row doesn't keep a previous sender's name.
      mTvName.setText("");
    }
  }

  private void setUserContent(BaseViewHolder holder, ScImMessage imMessage) {
    TextView mTvMsg = holder.getView(R.id.user_content);
    if (imMessage != null && !TextUtils.isEmpty(imMessage.getContent())) {
      SessionUserBean userBean = imMessage.getUser();

      // A null sender or any role other than 2 or 4 falls back to the default content colour.
      if (userBean != null
          && (userBean.getUserPanelRole() == 2 || userBean.getUserPanelRole() == 4)) {
        mTvMsg.setTextColor(mContext.getResources().getColor(R.color.color_E8BF8F));
      } else {
        mTvMsg.setTextColor(mContext.getResources().getColor(R.color.color_e0e0e0));
      }
      try {

        // Content is URL-decoded, then parsed for emoji. If the text isn't valid encoding, such as
        // a stray '%' in "50%", URLDecoder throws IllegalArgumentException and the raw content is
        // shown instead.
        String desContent = URLDecoder.decode(imMessage.getContent(), "UTF-8");
        MoonUtil.identifyFaceExpression(mContext, mTvMsg, desContent, 0);

      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      } catch (IllegalArgumentException e) {
        MoonUtil.identifyFaceExpression(mContext, mTvMsg, imMessage.getContent(), 0);
      }
    } else {
      // 判断表情

      MoonUtil.identifyFaceExpression(mContext, mTvMsg, "", 0);
    }
  }

  private void setVoicePlay(BaseViewHolder holder, ScImMessage imMessage) {
    if (imMessage == null || imMessage.getUser() == null) {
      return;
    }
    TextView mTvMsg = holder.getView(R.id.user_content);
    // The transcript is hidden when the voice text is blank after trimming; for example, "  "
    // hides the line.
    if (imMessage != null && !TextUtils.isEmpty(imMessage.getVoiceText().trim())) {
      mTvMsg.setVisibility(View.VISIBLE);
      mTvMsg.setText(imMessage.getVoiceText());
    } else {
      mTvMsg.setVisibility(View.GONE);
      mTvMsg.setText("");
    }
    SessionUserBean userBean = imMessage.getUser();
    if (userBean.getUserPanelRole() == 2 || userBean.getUserPanelRole() == 4) {
      mTvMsg.setTextColor(mContext.getResources().getColor(R.color.color_E8BF8F));
    } else {
      mTvMsg.setTextColor(mContext.getResources().getColor(R.color.color_e0e0e0));
    }
    // Duration is shown as the bare number, with no unit formatting.
    holder.setText(R.id.voice_time, String.valueOf(imMessage.getDuration()));

    final VoicePlayView voiceView = holder.getView(R.id.voiceview);
    // The flash time updated by onFlashTime decides the play icon state.
    voiceView.setPlayIconRight(imMessage.getFlashTime());
    voiceView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap toggles playback. A playing message is stopped; otherwise playback starts and the
        // flag is set here. onFlashTime then clears the flag on every other message.
        if (imMessage.isPlay()) {
          mVoicePlay.stopPlay(imMessage);
        } else {
          mVoicePlay.playSound(imMessage);
          imMessage.setPlay(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  public void setOnWelcomCallback(OnWelcomCallback welcomCallback) {
    mWelcomeCallback = welcomCallback;
  }

  public void setRoomId(String roomId) {
    mRoomId = roomId;
  }

  public void setUserType(int userType) {
    mUserType = userType;
  }

  public void setRoomType(int roomtype) {
    mRoomType = roomtype;
  }

  public void setOnPopCallback(OnPopCallback callback) {
    mPopCallback = callback;
  }

  /**
   * Lets the host react while the moderation popup is open. onPopShow fires right after the popup
   * is shown, and onPopDismiss fires from its dismiss listener.
   */
  public interface OnPopCallback {
    void onPopShow();
    void onPopDismiss();
  }
}
