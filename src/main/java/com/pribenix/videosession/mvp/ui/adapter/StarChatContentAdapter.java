/*
 * Shows the messages of a star chat list. A multi-type delegate sorts each item into the current
 * user's messages, other users' messages, or -1 for items with no user, and both message types
 * bind through initOtherItemView on the same layout. The avatar ring and badge depend on the
 * sender's userType. Tapping another user's avatar opens a user dialog and notifies the host.
 * Voice messages show a duration button that plays the audio and sends an analytics event.
 * setRoomId should run before any tap, because the dialog and the analytics read roomId and
 * roomPlayBean.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.StarCharItemBean;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.view.HorUserDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StarChatContentAdapter extends BaseQuickAdapter<StarCharItemBean, BaseViewHolder> {

    /**
     * View-type keys that the constructor maps to layouts; both map to the same layout.
     */
    private final int TYPE_ITEM_MINE = 0X101;
    private final int TYPE_ITEM_OTHER = 0X102;

    /**
     * msgType values: 0 shows content as text, while 200 and 201 show voiceText plus a voice
     * button.
     */
    private final int TYPE_MSG_TEXT = 0;
    private final int TYPE_MSG_VOICE = 200;
    private final int TYPE_MSG_TEXT_AND_VOICE = 201;

    private OnStarHeadClickListener listener;
    private RoomPlayBean roomPlayBean;
    /**
     * Set at construction. A value of 1 sends the room-id event fields; any other value sends the
     * film, sku and user fields taken from roomPlayBean.
     */
    private int type;
    private String roomId;

    public StarChatContentAdapter(List<StarCharItemBean> data, StarChatContentAdapter.OnStarHeadClickListener listener, int type) {
        super(data);
        this.listener = listener;
        this.type = type;

        // Read once and captured by the delegate, so item types are compared against the id as it
        // stood when the adapter was built.
        String userId = LoginUtil.getUserId();
        //设置多条目
        SparseIntArray typeLayouts = new SparseIntArray();
        //mine
        typeLayouts.put(TYPE_ITEM_MINE, R.layout.item_star_chat_content_other);
        //other
        typeLayouts.put(TYPE_ITEM_OTHER, R.layout.item_star_chat_content_other);
        //空
        typeLayouts.put(-1, R.layout.empty);

        MultiTypeDelegate<StarCharItemBean> multiTypeDelegate = new MultiTypeDelegate<StarCharItemBean>(typeLayouts) {
            @Override
            protected int getItemType(StarCharItemBean messageMode) {
                // A null item or one without a user maps to -1, the empty layout, which convert
                // leaves unbound.
                if (messageMode != null && messageMode.user != null)
                    return TextUtils.equals(messageMode.user.userId, userId) ? TYPE_ITEM_MINE : TYPE_ITEM_OTHER;
                else
                    return -1;

            }
        };

        setMultiTypeDelegate(multiTypeDelegate);
    }

    @Override
    protected void convert(BaseViewHolder baseHolder, StarCharItemBean item) {
        if (baseHolder != null && item != null) {
            switch (baseHolder.getItemViewType()) {
                case TYPE_ITEM_MINE:
                    // own messages use the same layout as others
                    initOtherItemView(baseHolder, item);
                    break;
                case TYPE_ITEM_OTHER:
                    initOtherItemView(baseHolder, item);
                    break;
                case -1:

                    break;
            }
        }
    }

    private void initMineItemView(BaseViewHolder baseHolder, final StarCharItemBean item) {

    }

    private void initOtherItemView(BaseViewHolder baseHolder, final StarCharItemBean item) {
        // Nothing is bound while the item has no user or mContext is still null.
        if (item.user != null && mContext != null) {
            FrameLayout headLayout = baseHolder.itemView.findViewById(R.id.item_star_chat_other_head_layout);
            // mutate() keeps this row's stroke color change off other rows sharing the drawable.
            GradientDrawable background = (GradientDrawable) headLayout.getBackground().mutate();
            CircleImageView headImg = baseHolder.itemView.findViewById(R.id.item_star_chat_other_head);
            ImageView headIdentity = baseHolder.itemView.findViewById(R.id.item_star_chat_other_head_identity);
            TextView nickTv = baseHolder.getView(R.id.item_star_chat_other_nick);
            TextView contentTv = baseHolder.getView(R.id.item_star_chat_other_msg);
            TextView voiceTv = baseHolder.getView(R.id.item_star_chat_other_voice);

            // One base1dp dimension in pixels, used for all three ring colors.
            int strokeWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.base1dp);
            // userType 0 gets a gold star and a gold ring, 1 gets a silver star and a grey ring,
            // and any other value clears the badge and uses a white ring, so a recycled row loses
            // its old badge.
            if (item.user.userType == 0) {
                headIdentity.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_gold));
                background.setStroke(strokeWidth, mContext.getResources().getColor(R.color.color_EFCC78));
            } else if (item.user.userType == 1) {
                headIdentity.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_silver));
                background.setStroke(strokeWidth, mContext.getResources().getColor(R.color.color_888888));
            } else {
                headIdentity.setImageDrawable(null);
                background.setStroke(strokeWidth, mContext.getResources().getColor(R.color.color_white));
            }
            ImageLoadProxy.into(mContext, item.user.userImage, null, headImg);
            nickTv.setText(item.user.userName);
            // The listener is replaced on each binding, so it always refers to this row's item.
            headImg.setOnClickListener(v -> {
                // Tapping one's own avatar, or an avatar with an empty user id, opens no dialog
                // but is still tracked.
                if (item.user != null && !TextUtils.isEmpty(item.user.userId) && !item.user.userId.equals(LoginUtil.getUserId())) {
                    HorUserDialog dialog = new HorUserDialog(mContext);
                    dialog.setData(item.user.userId, roomId);
                    // The disable-speak option appears only when the current user in the room has
                    // userType 1 and the tapped user has a non-null status; roomPlayBean comes
                    // from setRoomId.
                    if (roomPlayBean != null && roomPlayBean.getCurrUserInfo() != null && roomPlayBean.getCurrUserInfo().getUserType() == 1 && item.user != null && item.user.status != null) {
                        dialog.showDisableSpeak();
                    }
                    dialog.showReport(1).addButtonClickListener(new ButtonClickListener() {
                        @Override
                        public void clickBtn(int position, SessionUserBean userBean) {

                        }

                        @Override
                        public void stayTime(long stayTime, long date) {

                        }
                    });

                    // The host is notified after the dialog is set up.
                    if (listener != null) {
                        listener.onHeadClick();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            if (item.msgType == TYPE_MSG_TEXT) {
                contentTv.setText(item.content);
                voiceTv.setVisibility(View.GONE);
            } else if (item.msgType == TYPE_MSG_VOICE || item.msgType == TYPE_MSG_TEXT_AND_VOICE) {
                // Both voice types put voiceText, not content, in the text view.
                contentTv.setText(item.voiceText);
                voiceTv.setVisibility(View.VISIBLE);
                voiceTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated fast taps are only tracked: they send no event and play
                        // nothing.
                        if (DoubleClickUtils.isFastClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // type 1 reports the room id. Other types read film id, sku id and the
                        // current user's id from roomPlayBean, with an empty string if that id is
                        // null.
                        if (type ==1){
                            PribenixAgent.montiorYT().onEvent(new PointMapUtils().put("type","kol").put("start","kol.gy.xx.gwz").put("event","2").put("end","0").put("roomid",roomId).getMap());
                        }else {
                            PribenixAgent.montiorYT().onEvent(new PointMapUtils().put("type","gy").put("start","gy.xx.gwz").put("event","2").put("end","0").put("filmid",String.valueOf(roomPlayBean.getFilmId())).put("skuid",String.valueOf(roomPlayBean.getSkuId())).put("userid",roomPlayBean.getCurrUserInfo().getUserId()!=null?roomPlayBean.getCurrUserInfo().getUserId():"").getMap());
                        }
                        // The sound source is item.content, not voiceText.
                        MediaManager.playSound(item.content, null);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The duration is shown as the bare number, e.g. 12 becomes "12".
                voiceTv.setText(String.valueOf(item.duration));
            }
        }
    }

    /**
     * Keeps the room data for the avatar dialog and the analytics, and stores its id as text, e.g.
     * 345 becomes "345".
     */
    public void setRoomId(RoomPlayBean bean){
        roomPlayBean = bean;
        roomId = String.valueOf(bean.getId());
    }


    /**
     * Called when another user's avatar is tapped and its dialog has been prepared.
     */
    public interface OnStarHeadClickListener {
        void onHeadClick();
    }

}
