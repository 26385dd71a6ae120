/*
 * Lists session users as title rows and user rows. Each SessionUserBean is bound to a head view,
 * an age and gender tag, a name with an optional badge, role text or tag chips, a selection frame,
 * an unread dot and a forbidden mark. Taps on the row or on the head go to a ClickCallback with
 * the whole item view, whose tag holds the bound bean. A long press on any user except the
 * logged-in one opens PrivateRoomSetPop, and its success callback flips that user's status and
 * redraws. Callers provide the selected user, room id, room type and their own user type through
 * setters, and convert reads these values on each bind.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.tagview.TagContainerLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.view.PrivateRoomSetPop;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 用户列表适配器
 */

public class ChatLayerUserAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {

    /**
     * 禁言处理类型
     */
    private String actionType = "0";

    /**
     * Receives the row's itemView rather than the tapped child, so both tap targets report the
     * same view together with its SessionUserBean tag.
     */
    public interface ClickCallback {
        void onViewClick(View view);
    }

    //   文本
    public static final int TYPE_TITLE = 1;
    //    用户信息item
    public static final int TYPE_USER = 2;
    /**
     * Id of the selected user, set through setSelectUser; the row with the matching id gets the
     * selection frame.
     */
    public String mUserId;
    /**
     * Logged-in user's id, read once at construction; long presses on this user's own row do
     * nothing.
     */
    public String mUserIdSelf;
    /**
     * Room id passed to PrivateRoomSetPop on each long press.
     */
    public String mRoomId;
    private ClickCallback mClickCallback;
    //    房间类型
    public int mRoomType;
    //    用户类型
    public int mUserType;

    public ChatLayerUserAdapter(List<MultipleItemBean> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.chat_layer_item_title);
        addItemType(TYPE_USER, R.layout.chat_layer_item_user);
        mUserIdSelf = LoginUtil.getUserId();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {

        // Dispatches on the holder's view type; a row whose data has the wrong class is left
        // unbound.
        switch (helper.getItemViewType()) {
            case TYPE_TITLE:
                String text = null;
                if (item.data instanceof String) {
                    text = (String) item.data;
                    helper.setText(R.id.user_title, text);
                }
                break;
            case TYPE_USER:
                if (item.data instanceof SessionUserBean) {
                    SessionUserBean sessionUserBean = (SessionUserBean) item.data;

                    View root = helper.getView(R.id.root);
//                    头像
                    UserHeadView userHeadView = (UserHeadView) helper.getView(R.id.user_head_view);
                    userHeadView.setBorder(2f);
                    userHeadView.setData(sessionUserBean.getUserImage(), sessionUserBean.getUserPanelRole(), sessionUserBean.getUserAuraColor());
                    userHeadView.setAuthSize(14);
                    userHeadView.setHeadMargin(2f);
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mClickCallback != null) {
                                mClickCallback.onViewClick(helper.itemView);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    userHeadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mClickCallback != null) {
                                mClickCallback.onViewClick(helper.itemView);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    userHeadView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Status 1 shows the forbidden mark, so it leads to actionType "0",
                            // and success then sets status 0; any other status leads to "1", and
                            // success sets status 1. For example, status 1 becomes "0",
                            // leftSuccess sets status 0, and the redraw hides the mark. actionType
                            // is an adapter field, so leftSuccess reads the value set by the most
                            // recent long press.
                            String mUserIdUser=sessionUserBean.getUserId();
                            if (!mUserIdUser.equals(mUserIdSelf)){
                                PrivateRoomSetPop privateRoomSetPop=new PrivateRoomSetPop(mContext);
                                if (sessionUserBean.getStatus()==1){
                                    actionType="0";
                                }else {
                                    actionType="1";
                                }
                                // Room type 5 uses the overload without actionType. An own user
                                // type of 1 is passed as 0, and any other type as 1.
                                if (mRoomType==5){
                                    privateRoomSetPop.showView(userHeadView, mUserType==1?0:1, mUserIdUser, mRoomId);
                                }else {
                                    privateRoomSetPop.showView(userHeadView, mUserType==1?0:1, mUserIdUser, mRoomId, actionType);
                                }
                                privateRoomSetPop.setOnPopupItemClick(new PrivateRoomSetPop.OnPopupClick() {
                                    @Override
                                    public void leftSuccess() {
                                        if (actionType.equals("0")){
                                            sessionUserBean.setStatus(0);
                                        }else {
                                            sessionUserBean.setStatus(1);
                                        }
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
//                    性别标签
                    TextView userGender = (TextView) helper.getView(R.id.tv_age);
                    if (sessionUserBean != null) {
                        // A non-empty age above 0 is shown as text; otherwise the tag stays
                        // visible but empty, leaving room for the gender icon alone.
                        if (!TextUtils.isEmpty(sessionUserBean.getAge()) && Integer.valueOf(sessionUserBean.getAge()) > 0) {
                            userGender.setVisibility(View.VISIBLE);
                            userGender.setText(sessionUserBean.getAge() + "");
                        } else {
                            userGender.setVisibility(View.VISIBLE);
                            userGender.setText("");
                        }
                        // Gender 1 colours the tag blue and gender 2 pink; any other value leaves
                        // the text colour unchanged.
                        if (!TextUtils.isEmpty(sessionUserBean.getGender())) {
                            if (Integer.valueOf(sessionUserBean.getGender()) == 1) {
                                userGender.setTextColor(Color.parseColor("#24BBE8"));
                            } else if (Integer.valueOf(sessionUserBean.getGender()) == 2) {
                                userGender.setTextColor(Color.parseColor("#E83D88"));
                            }
                        }
                        // Gender picks the left icon, with 0 for private, 1 for male and 2 for
                        // female, and an empty gender clears the icon.
                        if (!TextUtils.isEmpty(sessionUserBean.getGender())) {
                            switch (Integer.valueOf(sessionUserBean.getGender())) {
                                // 0：保密 1：男 2：女
                                case 0:
                                    userGender.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.ic_gender_private), null, null, null);
                                    break;
                                case 1:
                                    userGender.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.ic_blue_male), null, null, null);
                                    break;
                                case 2:
                                    userGender.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.ic_pink_female), null, null, null);
                                    break;
                            }
                        } else {
                            userGender.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                    }
                    // Runs after the age branches and overrides their visibility, so user role 2
                    // always hides the age and gender tag.
                    if (sessionUserBean.getUserRole() == 2) {
                        userGender.setVisibility(View.GONE);
                    } else {
                        userGender.setVisibility(View.VISIBLE);
                    }
//   用户名
                    TextView userName = (TextView) helper.getView(R.id.name);
                    if (!TextUtils.isEmpty(sessionUserBean.getUserName())) {
                        userName.setText(sessionUserBean.getUserName());
                        // Master type 1 adds the pro badge to the right of the name.
                        // setCompoundDrawables draws with the drawable's own bounds, unlike the
                        // IntrinsicBounds variant used for the gender icon.
                        if (sessionUserBean.getUserMasterType() == 1) {
                            Drawable drawablePro = ContextCompat.getDrawable(mContext, R.drawable.ic_pro);
                            // 这一步必须要做,否则不会显示.
                            drawablePro.setBounds(0, 0, drawablePro.getMinimumWidth(), drawablePro.getMinimumHeight());
                            userName.setCompoundDrawables(null, null, drawablePro, null);
                        } else {
                            userName.setCompoundDrawables(null, null, null, null);
                        }
                    } else {
                        userName.setText("");
                        userName.setCompoundDrawables(null, null, null, null);
                    }
//                用户描述
                    if (sessionUserBean.getUserType() == 0) {
                        helper.setVisible(R.id.content, true);
                        helper.setVisible(R.id.tag_user, false);
                        helper.setText(R.id.content, sessionUserBean.getRoleName());
                    } else if (sessionUserBean.getUserType() == 1 || sessionUserBean.getUserType() == 2) {
                        helper.setVisible(R.id.content, false);
                        helper.setVisible(R.id.tag_user, true);
                        try {
                            TagContainerLayout tagUser = (TagContainerLayout) helper.getView(R.id.tag_user);
                            if (sessionUserBean.getUserTags() != null) {
                                tagUser.setGravity(Gravity.CENTER);
                                // Non-empty tags are shown left-aligned, an empty list hides the
                                // tag view, and null tags get an empty string. Any exception while
                                // filling the tags is printed and swallowed, so the rest of the
                                // row still binds.
                                if (sessionUserBean.getUserTags() != null) {
                                    if (sessionUserBean.getUserTags().size() > 0) {
                                        tagUser.setVisibility(View.VISIBLE);
                                        List<String> sourceDatas = new ArrayList<>();
                                        for (SessionUserBean.UserTagsBean sourceDataBean : sessionUserBean.getUserTags()) {
                                            sourceDatas.add(sourceDataBean.getLabelName());
                                        }
                                        tagUser.setGravity(Gravity.LEFT);
                                        tagUser.setTags(sourceDatas);
                                    } else {
                                        tagUser.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                tagUser.setTags("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The bean is stored as the item view's tag, which is how a ClickCallback
                    // receiver gets at the user from the view it is given.
                    helper.itemView.setTag(sessionUserBean);
                    // Shows the selection frame only when mUserId is set and equals this user's
                    // id; every other row has it hidden.
                    if (!TextUtils.isEmpty(mUserId)) {
                        if (mUserId.equals(sessionUserBean.getUserId())) {
                            showSelBg(helper, true);
                        } else {
                            showSelBg(helper, false);
                        }
                    } else {
                        showSelBg(helper, false);
                    }
                    // The unread dot follows isNewMsg. Status 0 hides the forbidden mark, status 1
                    // shows it, and other values leave it as it was.
                    helper.setVisible(R.id.unread, sessionUserBean.isNewMsg());
                    if (sessionUserBean.getStatus() == 0) {
                        helper.setVisible(R.id.forbidden, false);
                    } else if (sessionUserBean.getStatus() == 1) {
                        helper.setVisible(R.id.forbidden, true);
                    }
                }
                break;
        }
    }

    @Override
    public MultipleItemBean getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Only stores the id; rows show the new selection after the next notify and bind.
     */
    public void setSelectUser(String uid) {
        mUserId = uid;
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    /**
     * Toggles all four selection views together so the frame is always complete or absent.
     */
    public void showSelBg(BaseViewHolder holder, boolean show) {
        holder.setVisible(R.id.sel_bg, show);
        holder.setVisible(R.id.sel_bg_left, show);
        holder.setVisible(R.id.sel_bg_top, show);
        holder.setVisible(R.id.sel_bg_bottom, show);
    }

    /**
     * Clears the new-message flag on the first user whose id equals uid. The whole list is redrawn
     * even when no user matched.
     */
    public void clearUserReddot(String uid) {
        for (int i = 0; i < getData().size(); i++) {
            MultipleItemBean baseMessage = getData().get(i);
            if (baseMessage.data != null && baseMessage.data instanceof SessionUserBean) {
                SessionUserBean sessionUserBean = (SessionUserBean) baseMessage.data;
                if (sessionUserBean.getUserId().equals(uid)) {
                    sessionUserBean.setNewMsg(false);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the status of the first user whose id equals uid and redraws; status 0 hides the
     * forbidden mark and 1 shows it.
     */
    public void setUserForhidden(String uid, int status) {
        for (int i = 0; i < getData().size(); i++) {
            MultipleItemBean multipleItemBean = getData().get(i);
            if (multipleItemBean.data != null && multipleItemBean.data instanceof SessionUserBean) {
                SessionUserBean sessionUserBean = (SessionUserBean) multipleItemBean.data;
                if (sessionUserBean.getUserId().equals(uid)) {
                    sessionUserBean.setStatus(status);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.mClickCallback = clickCallback;
    }

    /**
     * Read only when a long press opens the pop, where type 1 maps to 0 and any other type to 1.
     */
    public void setUserType(int mUserType) {
        this.mUserType = mUserType;
    }

    /**
     * Read only on a long press; room type 5 selects the popup overload without actionType.
     */
    public void setRoomType(int mRoomType) {
        this.mRoomType = mRoomType;
    }
}
