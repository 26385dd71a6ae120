/*
 * Renders a chat room's message list: a welcome row, plus left and right variants of text and
 * voice rows, with each row's layout picked from the item's type. convert checks that the item's
 * data is an ScImMessage, then fills in the avatar, the name and either decoded text or voice
 * controls. All voice rows share one VoicePlayFlash, which reports playback through onFlashTime.
 * That callback rewrites the flash time and play flag on the messages and redraws the whole list.
 * Clicks on welcome rows and avatars go to optional callbacks set from outside, and each handled
 * click is also passed to the analytics tracker.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.pribenix.videosession.view.VoicePlayView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class RoomChatAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean,BaseViewHolder> implements VoicePlayFlash.ChatRoomFlashCallback {
    /**
     * Id of the logged-in user, read once in the constructor; setUserName compares each sender
     * against it to choose the name colour.
     */
    private String mUserId;
    public static final int ITEMTYPE_WELCOME=0x1001;
    public static final int ITEMTYPE_TEXT_LEFT=0x1002;
    public static final int ITEMTYPE_TEXT_RIGHT=0x1003;
    public static final int ITEMTYPE_VOICE_LEFT=0x1004;
    public static final int ITEMTYPE_VOICE_RIGHT=0x1005;
    private VoicePlayFlash mVoicePlay;

    public RoomChatAdapter(List<MultipleItemBean> data) {
        super(data);
        addItemType(ITEMTYPE_WELCOME, R.layout.roomchat_welcome);
        addItemType(ITEMTYPE_TEXT_LEFT, R.layout.roomchat_text_left);
        addItemType(ITEMTYPE_TEXT_RIGHT, R.layout.roomchat_text_right);
        addItemType(ITEMTYPE_VOICE_LEFT, R.layout.roomchat_voice_left);
        addItemType(ITEMTYPE_VOICE_RIGHT, R.layout.roomchat_voice_right);
        mUserId = LoginUtil.getUserId();
        // The player calls back into this adapter, so one player serves every voice row of this
        // adapter.
        mVoicePlay = new VoicePlayFlash();
        mVoicePlay.setChatRoomFlashCallback(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {
        // Left and right variants share one fill path; only the layout registered in the
        // constructor differs. Rows whose data is null or not an ScImMessage are left as inflated.
        switch (helper.getItemViewType()){
            case ITEMTYPE_WELCOME:
                if(item.data != null && item.data instanceof ScImMessage){
                    setWelcome(helper,((ScImMessage)item.data));
                }
                break;
            case ITEMTYPE_TEXT_LEFT:
            case ITEMTYPE_TEXT_RIGHT:
                if(item.data != null && item.data instanceof ScImMessage){
                    setUserAvatar(helper,(((ScImMessage)item.data)));
                    setUserName(helper,(((ScImMessage)item.data)));
                    setUserContent(helper,(((ScImMessage)item.data)));
                }
                break;
            case ITEMTYPE_VOICE_LEFT:
            case ITEMTYPE_VOICE_RIGHT:
                if(item.data != null && item.data instanceof ScImMessage){
                    setUserAvatar(helper,(((ScImMessage)item.data)));
                    setUserName(helper,(((ScImMessage)item.data)));
                    setVoicePlay(helper,(((ScImMessage)item.data)));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by the voice player. The message whose id matches takes the given flash time; every
     * other message with data gets flash time 2 and is marked not playing. E.g. with ids 5, 7, 9
     * and msgId 7, row 7 gets the time and rows 5 and 9 get 2 and false. notifyDataSetChanged then
     * rebinds every visible row.
     */
    @Override
    public void onFlashTime(int msgId, int time) {
        for(int i=0; i<getData().size();i++){
            MultipleItemBean item = getData().get(i);
            if(item.data != null){
                ScImMessage bean = ((ScImMessage)item.data);
                if(bean.getMsgId()==msgId){
                    bean.setFlashTime(time);
                }else{
                    bean.setFlashTime(2);
                    bean.setPlay(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 入场提示
     */
    public void setWelcome(BaseViewHolder holder, ScImMessage item){
        if(item.getUser() == null){
            return;
        }
        // The text and the click listener are set only when the join content is non-empty; that
        // content is URL-decoded as UTF-8 before display.
        View welView = holder.getView(R.id.welitem);
        if(item != null && item.getUser()!=null && !TextUtils.isEmpty(item.getJoinRoomContent())){
            try {
                String sTxt = URLDecoder.decode(item.getJoinRoomContent(), "UTF-8");
                holder.setText(R.id.username,sTxt);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            welView.setOnClickListener(v -> {
                if(mWelcomeCallback !=null){
                    // The position is read at click time, not bind time, so it follows later
                    // inserts or removals.
                    mWelcomeCallback.onWelcomClick(holder.getAdapterPosition(),item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }


    /**
     * Skips rows with no user; the click handler captures this row's user, so the header callback
     * receives the sender of the tapped message.
     */
    private void setUserAvatar(BaseViewHolder holder,ScImMessage mimBean){
        if(mimBean.getUser() ==null){
            return;
        }
        final SessionUserBean user = mimBean.getUser();

        UserHeadView userhead = (UserHeadView) holder.getView(R.id.userhead);
        userhead.setBorder(1f);
        userhead.setHeadMargin(1.5f);
        userhead.setData(user.getUserImage(),user.getUserPanelRole(),user.getUserAuraColor());
        userhead.setAuthSize(12);
        userhead.setOnClickListener(v -> {
            if(mHeaderClickCallback !=null){
                mHeaderClickCallback.onHeaderClick(user);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    private void setUserName(BaseViewHolder holder, ScImMessage item){
        if(item.getUser() == null){
            return;
        }
        final SessionUserBean user = item.getUser();
        TextView username = (TextView) holder.getView(R.id.username);
        ImageView usergender = (ImageView) holder.getView(R.id.usergender);
        // Your own messages get one name colour and everyone else another, compared against the id
        // captured when the adapter was built.
        if (user.getUserId().equals(mUserId)){
            username.setTextColor(mContext.getResources().getColor(R.color.color_EACF85));
        }else{
            username.setTextColor(mContext.getResources().getColor(R.color.color_70FFFFFF));
        }
        username.setText(user.getShowName());

        // Gender arrives as a string: "2" maps to female and "1" to male. Any other value clears
        // the image view.
        if (TextUtils.equals(user.getGender(), String.valueOf(2))) {
            usergender.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_female));
        }
        else if (TextUtils.equals(user.getGender(), String.valueOf(1))) {
            usergender.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_male));
        }
        else {
            usergender.setImageDrawable(null);
        }
        // The gender icon shows only for users whose role is 0, whatever drawable was chosen
        // above.
        usergender.setVisibility(user.getUserRole() == 0 ? View.VISIBLE : View.GONE);
    }

    private void setUserContent(BaseViewHolder holder,ScImMessage item){
        if(item.getUser() ==null){
            return;
        }
        TextView txtcontent = (TextView) holder.getView(R.id.usercontent);
        // Empty content skips decoding and passes an empty string on. If decoding rejects the
        // text, for example a malformed percent escape raising IllegalArgumentException, the raw
        // content is shown instead.
        try {
            String sContent = "";
            if (!TextUtils.isEmpty(item.getContent())) {
                sContent = URLDecoder.decode(item.getContent(), "UTF-8");
            }
            MoonUtil.identifyFaceExpression(mContext, txtcontent, sContent, 0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            MoonUtil.identifyFaceExpression(mContext, txtcontent, item.getContent(), 0);
        }
    }
    private void setVoicePlay(BaseViewHolder holder, ScImMessage item){
        if(item.getUser() == null){
            return;
        }
        TextView txtcontent = (TextView) holder.getView(R.id.usercontent);
        // Whitespace-only transcripts count as empty. The text is also cleared when hidden, since
        // a recycled row would otherwise keep the previous message's text.
        if(!TextUtils.isEmpty(item.getVoiceText().trim())){
            txtcontent.setVisibility(View.VISIBLE);
            txtcontent.setText(item.getVoiceText());
        }else{
            txtcontent.setVisibility(View.GONE);
            txtcontent.setText("");
        }
        holder.setText(R.id.voice_time,String.valueOf(item.getDuration()));
        VoicePlayView voice_view = (VoicePlayView) holder.getView(R.id.voiceview);
        // The icon state comes from the flash time that onFlashTime writes into the message.
        voice_view.setPlayIconRight(item.getFlashTime());
        voice_view.setOnClickListener(v -> {
            // A message flagged as playing is stopped; otherwise playback starts and the flag is
            // set at once, so a second tap before any callback stops it.
            if(item.isPlay()){ //正在播放
                mVoicePlay.stopPlay(item);
            }else{
                mVoicePlay.playSound(item);
                item.setPlay(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Optional; when null, welcome clicks are only tracked.
     */
    private OnWelcomCallback mWelcomeCallback;

    public void setOnWelcomCallback(OnWelcomCallback listener){
        this.mWelcomeCallback=listener;
    }

    /**
     * Optional; when null, avatar clicks are only tracked.
     */
    private OnHeaderClickCallback mHeaderClickCallback;

    public void setOnHeaderCliclListener(OnHeaderClickCallback listener){
        this.mHeaderClickCallback=listener;
    }
}
