/*
 * Shows a centered profile card for one session user, with chat and add-friend buttons, an
 * optional latest message and a popup menu of moderation options. A caller chains the show*
 * builders, showRightMsg and addButtonClickListener, then calls setData, which asks UserPresenter
 * for the user's info. getUserInfoSuccess stores the bean and shows the dialog, so onCreate and
 * initView read everything configured before that point. Menu taps open confirmation dialogs that
 * call the presenter, and its UserView callbacks toast and pass numeric action codes to the
 * ButtonClickListener. Show and dismiss times are also sent to that listener, as a stay time.
 */
package com.pribenix.videosession.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.RCRelativeLayout;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.UserOptionBean;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.listener.UserView;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.presenter.UserPresenter;
import com.pribenix.videosession.mvp.ui.adapter.UserMoreAdapter;
import com.pribenix.videosession.utils.ChatActivityDispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own presenter view, button click handler, popup item handler and show/dismiss
 * listener, so all of those callbacks share the fields below.
 */
public class HorUserDialog extends Dialog implements UserView , View.OnClickListener, BaseQuickAdapter.OnItemClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

    public static final String TAG = "HorUserDialog";
    /**
     * Cast to Activity whenever a dialog is shown through DialogUtils, so it must be an Activity
     * context.
     */
    private Context context;
    /**
     * Created lazily by getPresenter; one instance per dialog, so presenter callbacks return to
     * this dialog.
     */
    private UserPresenter userPresenter;
    /**
     * Null until getUserInfoSuccess; initView fills no profile fields while it is null.
     */
    private SessionUserBean userBean;
    private String userId;
    private String roomId;
    /**
     * Replaced by a new PopupWindow each time the more button opens the menu.
     */
    private PopupWindow popupWindow;
    /**
     * Entries queued by the show* builders; each option tag selects a branch in onItemClick, and
     * initMenuData may rewrite tags 0 and 3.
     */
    private List<UserOptionBean> moreMenu = new ArrayList<>();
    /**
     * Forwarded as REPORT_POSITION when the report entry is tapped; showReport overrides the
     * default.
     */
    private int reportPosition = 4;
    /**
     * Read only in initView, so showBottomButton must be called before the dialog is first shown.
     */
    private boolean showLeft = true;
    private boolean showRight = true;
    private ImageView ivMore;

    private RelativeLayout rlRightMsg;
    private TextView tvVoiceTime ;
    private TextView tvSendTime;
    private TextView tvMsg;
    /**
     * Set only through showRightMsg and only for voice or text messages; a null value hides the
     * message area.
     */
    private ScImMessage scImMessage;
    private ButtonClickListener buttonClickListener;
    /**
     * Set in onShow and sent with the dismiss time through stayTime.
     */
    private long startTime ;
    /**
     * Only affects users whose role is 3.
     */
    private boolean isShowAdminTag = false;

    public HorUserDialog(Context context) {
        this(context , 0);
    }

    public HorUserDialog(Context context, boolean isShowAdminTag) {
        this(context , 0);
        this.isShowAdminTag = isShowAdminTag;
    }

    /**
     * The superclass always receives R.style.show_dialog_animation; themeResId does not change the
     * style.
     */
    public HorUserDialog(Context context, int themeResId) {
        super(context, R.style.show_dialog_animation);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A zero dim amount leaves whatever is behind the card fully visible.
        getWindow().setDimAmount(0f);
        setContentView(R.layout.dialog_hor_user);

        Window window = getWindow();
        if(window != null ){
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
            // A transparent window background lets the layout's own background shape show without
            // the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Runs here, not in the builders, because it needs userBean, which exists only once
        // getUserInfoSuccess has shown the dialog.
        initMenuData();
        initView();
        // Registering itself is what drives the stay-time report in onDismiss.
        setOnDismissListener(this);
        setOnShowListener(this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

    }

    /**
     * Adjusts queued entries to the loaded user. A tag 0 (mute) entry becomes the unmute entry
     * with tag 1 when getStatus() is 1. A tag 3 (black-list) entry becomes tag 4 with the
     * white-list label when the friend status is 1 or 3. Example: showDisableSpeak queues tag 0,
     * and for a user with status 1 the entry becomes tag 1, so tapping it sends "0" to
     * disableSpeak.
     */
    private void initMenuData() {
        if(moreMenu != null && moreMenu.size() > 0){
            for(UserOptionBean bean : moreMenu){
                if(bean.getOptionTag() == 0 ){
                    // userBean is dereferenced without a check, so it must be set whenever the
                    // menu is non-empty; showing through getUserInfoSuccess guarantees this.
                    if(userBean.getStatus() == 1){
                        bean.setOptionName(context.getString(R.string.user_option_enable_speak));
                        bean.setOptionTag(1);
                    }else{
                        bean.setOptionName(context.getString(R.string.user_option_diable_speak));
                        bean.setOptionTag(0);
                    }
                }

                if(bean.getOptionTag() == 3  && (userBean.getUserFriendStatus() == 1 || userBean.getUserFriendStatus() == 3)){
                    bean.setOptionName(context.getString(R.string.user_option_pull_white));
                    bean.setOptionTag(4);
                }
            }
        }

    }

    /**
     * Binds views and listeners, then styles the card from userBean: role colors, avatar, name,
     * age and gender, the add-friend button state, the more button and the message area.
     */
    private void initView() {
        ivMore = (ImageView) findViewById(R.id.iv_more);
        ivMore.setOnClickListener(this);

        RCRelativeLayout headBorderLayout = (RCRelativeLayout) findViewById(R.id.rl_head_border) ;
        ImageView bgImage = (ImageView) findViewById(R.id.iv_bg);
        ImageView headImage = (ImageView) findViewById(R.id.iv_head);
        ImageView authImage = (ImageView) findViewById(R.id.iv_auth);
        TextView nameText = (TextView) findViewById(R.id.tv_name);
        ImageView  genderImage = (ImageView) findViewById(R.id.iv_gender);
        LinearLayout  genderLayout = (LinearLayout) findViewById(R.id.ll_gender);
        ImageView  genderIcon = (ImageView) findViewById(R.id.iv_gender_icon);
        TextView ageText  = (TextView) findViewById(R.id.tv_age);

        TextView leftButton = (TextView) findViewById(R.id.tv_left);
        leftButton.setOnClickListener(this);
        TextView rightButton = (TextView) findViewById(R.id.tv_right);
        rightButton.setOnClickListener(this);

        rlRightMsg = (RelativeLayout) findViewById(R.id.rl_msg);
        tvSendTime = (TextView) findViewById(R.id.tv_send_time);
        tvVoiceTime = (TextView) findViewById(R.id.tv_voice_time);
        tvVoiceTime.setOnClickListener(this);
        tvMsg = (TextView) findViewById(R.id.tv_msg);


        // The click listeners above are already attached when this returns, but the card keeps its
        // layout defaults.
        if(userBean == null ){
            return ;
        }

        // Roles 0 and 1 use the user's aura color. Role 2 gets the golden background, border and
        // badge. Role 3 gets admin styling only when isShowAdminTag is set. Any other role keeps
        // the defaults.
        switch (userBean.getUserRole()){
            case 0:
            case 1:
                bgImage.setImageDrawable(new ColorDrawable(ColorUtil.parseColor(userBean.getUserAuraColor())));
                headBorderLayout.setBackgroundColor(ColorUtil.parseColor(userBean.getUserAuraColor()));
                break;
            case 2:
                authImage.setVisibility(View.VISIBLE);
                authImage.setImageResource(R.drawable.ic_ka_round);
                bgImage.setImageResource(R.drawable.bg_user_dialog_golden);
                headBorderLayout.setBackgroundResource(R.drawable.bg_user_dialog_head_golden);
                break;
            case 3:
                // When shown, the admin badge replaces the gender pill and both backgrounds take
                // the admin_border color.
                if(isShowAdminTag){
                    genderLayout.setVisibility(View.GONE);
                    authImage.setVisibility(View.VISIBLE);
                    authImage.setImageResource(R.drawable.admin_tag);
                    bgImage.setBackgroundColor(context.getResources().getColor(R.color.admin_border));
                    headBorderLayout.setBackgroundColor(context.getResources().getColor(R.color.admin_border));
                }
                break;
        }

        if(headImage != null && userBean.getUserImage() != null){
            // ic_def_head is passed as the drawable used while the avatar loads or fails.
            ImageLoadProxy.into(context, userBean.getUserImage(), context.getResources().getDrawable(R.drawable.ic_def_head), headImage);
        }

        // A non-empty remark takes priority over the user name; with neither, the name view is
        // cleared.
        if((!TextUtils.isEmpty(userBean.getUserRemark()))){
            nameText.setText(userBean.getUserRemark());
        }else{
            nameText.setText(!TextUtils.isEmpty(userBean.getUserName()) ? userBean.getUserName() : "");
        }

        // A positive age shows the colored gender pill with the age text; otherwise only the small
        // gender icon is used. Integer.valueOf throws NumberFormatException on a non-numeric age.
        // Example: age "23" with gender 2 gives the female pill reading 23, while age "0" with
        // gender 2 hides the pill and shows ic_female.
        if(userBean.getAge() != null && !TextUtils.isEmpty(userBean.getAge()) && Integer.valueOf(userBean.getAge()) > 0){
            genderLayout.setVisibility(View.VISIBLE);
            genderImage.setVisibility(View.GONE);
            switch (Integer.valueOf(userBean.getGender())){
                case 1:
                    genderLayout.setBackgroundResource(R.drawable.bg_male);
                    genderIcon.setImageResource(R.drawable.ic_gender_male);
                    break;
                case 2:
                    genderLayout.setBackgroundResource(R.drawable.bg_female);
                    genderIcon.setImageResource(R.drawable.ic_gender_female);
                    break;
                case 0:
                    genderLayout.setBackgroundResource(R.drawable.bg_private);
                    genderIcon.setImageResource(R.drawable.ic_gender_private);
                    break;
            }
            ageText.setText(String.valueOf(userBean.getAge()));
        }else{
            genderLayout.setVisibility(View.GONE);
            // Gender 0 hides the icon, and any gender outside 0 to 2 leaves the icon in its layout
            // state.
            switch (Integer.valueOf(userBean.getGender())){
                case 1:
                    genderImage.setVisibility(View.VISIBLE);
                    genderImage.setImageResource(R.drawable.ic_male);
                    break;
                case 2:
                    genderImage.setVisibility(View.VISIBLE);
                    genderImage.setImageResource(R.drawable.ic_female);
                    break;
                case 0:
                    genderImage.setVisibility(View.GONE);
                    break;
            }
        }

        // A non-zero user type hides both gender views, overriding whatever the age branch chose.
        if(userBean.getUserType() != 0){
            genderLayout.setVisibility(View.GONE);
            genderImage.setVisibility(View.GONE);
        }
        leftButton.setVisibility(showLeft ? View.VISIBLE : View.GONE);
        rightButton.setVisibility(showRight ? View.VISIBLE : View.GONE);

        // Statuses 0 and 1 get the disabled "already added" look; onClick uses the same check and
        // ignores add-friend taps for these statuses.
        if(userBean.getUserFriendStatus() == 0 || userBean.getUserFriendStatus() == 1){
            rightButton.setBackgroundResource(R.drawable.shape_solid_disable);
            rightButton.setText(context.getString(R.string.user_has_add));
            rightButton.setTextColor(context.getResources().getColor(R.color.color_98824F));
        }else{
            rightButton.setBackgroundResource(R.drawable.shape_solid_avatar_yellow);
            rightButton.setText(context.getString(R.string.user_add_friend));
            rightButton.setTextColor(context.getResources().getColor(R.color.color_594B34));
        }

        // The more button appears only when at least one builder queued an entry.
        if(moreMenu != null && moreMenu.size() > 0){
            ivMore.setVisibility(View.VISIBLE);
        }else{
            ivMore.setVisibility(View.GONE);
        }

        setRightMsg();
    }

    /**
     * Each success callback toasts and then passes a fixed code with the current bean: 4 here, 5
     * for pullWhiteSuccess, 6 for friendDeleteSuccess, 8 for kickOutSuccess, 2 for
     * disableSpeakSuccess and 3 for enableSpeakSuccess.
     */
    @Override
    public void pullBackSuccess() {
        ToastUtil.showToast(context, context.getString(R.string.more_friend_pull_black_success));
        if(buttonClickListener != null){
            buttonClickListener.clickBtn(4 , userBean);
        }
    }

    @Override
    public void pullWhiteSuccess() {
        ToastUtil.showToast(context, context.getString(R.string.more_friend_pull_white_success));
        if(buttonClickListener != null){
            buttonClickListener.clickBtn(5 , userBean);
        }
    }

    @Override
    public void friendDeleteSuccess() {
        ToastUtil.showToast(context, context.getString(R.string.more_delete_friend_success));
        if(buttonClickListener != null){
            buttonClickListener.clickBtn(6 , userBean);
        }
    }

    @Override
    public void kickOutSuccess() {
        ToastUtil.showToast(context, context.getString(R.string.user_kick_out_success_tip));
        if(buttonClickListener != null){
            buttonClickListener.clickBtn(8 , userBean);
        }
    }

    @Override
    public void friendApplySuccess(String uid) {
        ToastUtil.showToast(context, context.getString(R.string.user_friend_apply_success_tip));
    }

    @Override
    public void disableSpeakSuccess() {
        ToastUtil.showToast(context, context.getString(R.string.user_option_diable_speak_succcess));
        if(buttonClickListener != null){
            buttonClickListener.clickBtn(2 , userBean);
        }
    }

    @Override
    public void enableSpeakSuccess() {
        ToastUtil.showToast(context, context.getString(R.string.user_option_enable_speak_succcess));
        if(buttonClickListener != null){
            buttonClickListener.clickBtn(3 , userBean);
        }
    }

    @Override
    public void getUserInfoSuccess(SessionUserBean userBean) {
        this.userBean = userBean;

        DialogUtils.showDialog((Activity) context ,this);
    }

    /**
     * Starts the fetch whose success shows the dialog, so every builder call has to come before
     * this one.
     */
    public HorUserDialog setData(String uid, String rid){
        this.userId= uid;
        this.roomId = rid;
        getPresenter().getUserInfo(uid , rid , true);
        return this;
    }

    /**
     * The mute entry is placed first by addMenu and may become the unmute entry in initMenuData.
     */
    public HorUserDialog showDisableSpeak(){
        addMenu(context.getString(R.string.user_option_diable_speak) , 0);
        return this;
    }

    /**
     * Queues the report entry (tag 2) and records the position passed on when it is tapped.
     */
    public HorUserDialog showReport(int position) {
        addMenu(context.getString(R.string.user_option_report) , 2);
        reportPosition = position;
        return this;
    }

    /**
     * Queues tag 3, which initMenuData turns into the white-list entry (tag 4) for friend status 1
     * or 3.
     */
    public HorUserDialog showPullBlack() {
        addMenu(context.getString(R.string.user_option_pull_black) , 3);
        return this;
    }

    /**
     * Queues the friend delete entry (tag 5), confirmed before pullBlack is called with type 2.
     */
    public HorUserDialog showFriendDelete() {
        addMenu(context.getString(R.string.user_option_friend_delete) , 5);
        return this;
    }

    /**
     * Also sets roomId, which the kick confirmation requires. setData writes the same field, so
     * whichever call runs last decides the room.
     */
    public HorUserDialog showKickOut(String rid) {
        this.roomId = rid;
        addMenu(context.getString(R.string.user_option_kick_out) , 6);
        return this;
    }

    /**
     * Both flags only take effect in initView.
     */
    public HorUserDialog showBottomButton(boolean showLeft , boolean showRight){
        this.showLeft = showLeft;
        this.showRight = showRight;
        return this;
    }

    // Only voice (201) and text (0) messages are shown
    public void showRightMsg(ScImMessage message){
        if (message == null){
            return;
        }
        // Other types are dropped without clearing a message stored earlier. Because rendering
        // happens only in initView, this must be called before the dialog is shown.
        if (message.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT || message.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT){
            this.scImMessage = message;
        }
    }

    /**
     * Fills the message area from scImMessage or hides it when there is none.
     */
    private void setRightMsg(){


        if (scImMessage != null){
            rlRightMsg.setVisibility(View.VISIBLE);

            // A voice message shows its duration and its transcript from getVoiceText. Its content
            // is not displayed; onClick passes it to the audio player instead.
            if (scImMessage.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT){
                tvVoiceTime.setVisibility(View.VISIBLE);
                tvVoiceTime.setText(scImMessage.getDuration());
                tvMsg.setText(scImMessage.getVoiceText());
            }else {
                tvVoiceTime.setVisibility(View.GONE);
                tvMsg.setText(scImMessage.getContent());
            }
            // A fixed suffix is appended to the send time.
            tvSendTime.setText(scImMessage.getSendTime()+" 发表讨论");

        }else {
            rlRightMsg.setVisibility(View.GONE);
        }

    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public HorUserDialog addButtonClickListener(ButtonClickListener listener){
        this.buttonClickListener = listener;
        return this;
    }

    /**
     * Mute and unmute entries, matched by their label strings, are inserted at index 0 so they
     * lead the menu; all others are appended in call order. Example: showReport, showPullBlack,
     * then showDisableSpeak gives mute, report, black-list. With a null context every entry is
     * appended.
     */
    private void addMenu(String menuName, int position){
        UserOptionBean bean = new UserOptionBean();
        bean.setOptionName(menuName);
        bean.setOptionTag(position);
        if(context != null && (
                context.getString(R.string.user_option_diable_speak).equals(menuName)
                        || context.getString(R.string.user_option_enable_speak).equals(menuName))
        ){
            moreMenu.add(0 , bean);
        }else{
            moreMenu.add(bean);
        }

    }

    /**
     * Builds a fresh popup listing the queued options, anchored below the more button. Item taps
     * reach onItemClick, and touching outside the popup closes it.
     */
    private void showQuickReplay(Context context, View getDropView, List<UserOptionBean> menuList) {
        popupWindow = new PopupWindow();
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_ver_user_more , null);
        popupWindow.setContentView(contentView);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_quick_replay);

        UserMoreAdapter adapter = new UserMoreAdapter(menuList);
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.showAsDropDown(getDropView);
    }

    /**
     * Created on first use so setData, the menu actions and the friend apply dialog all share one
     * presenter bound to this view.
     */
    private UserPresenter getPresenter(){
        if(userPresenter == null){
            userPresenter = new UserPresenter(this);
        }
        return userPresenter;
    }

    /**
     * Each path, including the early returns, reports the click to the analytics tracker exactly
     * once.
     */
    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are dropped.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The chat button opens the guide page if the user still needs it, otherwise the chat page
        // chosen by ChatActivityDispatch, and then reports code 1. Without a logged-in user it
        // goes to phone auth or login instead. The dialog closes in every case.
        if(v.getId() == R.id.tv_left){
            if (LoginUtil.haveUser()) {
                if (LoginUtil.isNeedGuide()){
                    ARouter.getInstance().build("/passport/PersonGuideActivity").navigation();
                }else {
                    ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getContext()))
                            .withString("targetId", userBean.getUserId())
                            .withString("targetName", userBean.getUserName())
                            .withInt("type", 0)
                            .navigation();
                    if(buttonClickListener != null){
                        buttonClickListener.clickBtn(1 , userBean);
                    }
                }
            }else {
                // Both login routes pass source value 2.
                if (CommentUtils.isOpenPhoneAuth(getContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity")
                            .withInt("fromWhere", 2)
                            .navigation(getContext());
                } else {
                    Nav.toLogin(getContext(), 2);
                }
            }
            dismiss();
        } else if(v.getId() == R.id.tv_right){
            // Acts only when the add-friend button is in its enabled state; the card closes either
            // way.
            if(userBean.getUserFriendStatus() != 0 && userBean.getUserFriendStatus() != 1){
                if (LoginUtil.isNeedGuide()){
                    ARouter.getInstance().build("/passport/PersonGuideActivity").navigation();
                }else {
                    // The apply dialog is separate, so it stays open after this card is dismissed
                    // below, and its send button still reaches this card's presenter.
                    showFriendApplyDialog();
                    if(buttonClickListener != null){
                        buttonClickListener.clickBtn(0 , userBean);
                    }
                }

            }

            dismiss();
        } else if (v.getId() == R.id.iv_more) {
            // Acts as a toggle: a tap while the popup is showing closes it, and a tap otherwise
            // builds a new popup and reports code 10.
            if(popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }else{
                showQuickReplay(context, ivMore, moreMenu);
                if(buttonClickListener != null){
                    buttonClickListener.clickBtn(10 , userBean);
                }
            }
        } else if (v.getId() == R.id.tv_voice_time) {
            // Playback needs a stored voice message with non-empty content, because that content
            // is the audio source passed to MediaManager.
            if (scImMessage == null || TextUtils.isEmpty(scImMessage.getContent()) || scImMessage.getMsgType() != ImConstans.MESSAGE_VOICE_TEXT){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The completion callback only logs; code 9 is reported as soon as playback starts.
            MediaManager.playSound(scImMessage.getContent(), mp -> {
                LogUtils.i(TAG,"播放完成");
            });

            if(buttonClickListener != null){
                buttonClickListener.clickBtn(9 , userBean);
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (((UserOptionBean)adapter.getData().get(position)).getOptionTag()){
            case 0 :
                DialogUtils.showDialog((Activity) context ,
                        new AlertDialog(context , String.format(context.getString(R.string.more_friend_ensure_disable_speak) , userBean.getUserName()), context.getString(R.string.alert_cancel), context.getString(R.string.alert_ok),
                                false , new AlertDialog.ClickListener() {
                            @Override
                            public void onRightClick() {
                                // Muting and unmuting both call disableSpeak with roomId and
                                // userId, passing "1" here and "0" for the unmute entry.
                                getPresenter().disableSpeak(roomId, userId , "1");
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        }));
                break;
            case 1 :
                DialogUtils.showDialog((Activity) context ,
                        new AlertDialog(context , String.format(context.getString(R.string.more_friend_ensure_enable_speak) , userBean.getUserName()),context.getString(R.string.alert_cancel) , context.getString(R.string.alert_ok),
                                false , new AlertDialog.ClickListener() {
                            @Override
                            public void onRightClick() {
                                getPresenter().disableSpeak(roomId, userId , "0");
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        }));

                break;
            case 2 :
                // Report opens the report page directly, without confirmation, and reports code 7.
                ARouter.getInstance().build("/videosession/ChatMoreActivity")
                        .withString("reportId" , userBean.getUserId())
                        .withInt("REPORT_POSITION"   , reportPosition)
                        .withInt("PAGE_TAG"   , 2)
                        .navigation();
                if(buttonClickListener != null){
                    buttonClickListener.clickBtn(7 , userBean);
                }
                break;
            case 3 :
                DialogUtils.showDialog((Activity) context ,
                        new AlertDialog(context , context.getString(R.string.more_friend_ensure_pull_black), context.getString(R.string.alert_cancel), context.getString(R.string.alert_ok),
                                false , new AlertDialog.ClickListener() {
                            @Override
                            public void onRightClick() {
                                // The pullBlack type selects the action: 1 after this
                                // confirmation, 3 for the white-list entry, 2 for friend delete.
                                getPresenter().pullBlack(userBean.getUserId() , 1);
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        }));
                break;
            case 4 :
                // The white-list entry calls the presenter at once, without a confirmation.
                getPresenter().pullBlack(userBean.getUserId() , 3);
                break;
            case 5 :
                DialogUtils.showDialog((Activity) context ,
                        new AlertDialog(context , context.getString(R.string.more_friend_ensure_delete), context.getString(R.string.alert_cancel), context.getString(R.string.alert_ok),
                                false , new AlertDialog.ClickListener() {
                            @Override
                            public void onRightClick() {
                                getPresenter().pullBlack(userBean.getUserId() , 2);
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        }));
                break;
            case 6 :
                DialogUtils.showDialog((Activity) context ,
                        new AlertDialog(context , context.getString(R.string.user_option_kick_out_tip), context.getString(R.string.alert_cancel), context.getString(R.string.alert_ok),
                                false , new AlertDialog.ClickListener() {
                            @Override
                            public void onRightClick() {
                                // The kick is skipped silently when no room id was provided.
                                if(!TextUtils.isEmpty(roomId)){
                                    getPresenter().roomKick(roomId , userBean.getUserId());
                                }
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        }));
                break;
        }

        // Closes the card right after any tap. The confirmation dialogs are separate, so their
        // buttons still work. popupWindow is non-null here because item taps come only from a
        // popup built by showQuickReplay.
        this.dismiss();
        popupWindow.dismiss();
    }

    /**
     * Shows the apply dialog first and then sets its texts and buttons. Any exception thrown while
     * building it is printed and swallowed, so the add-friend tap may then open nothing.
     */
    private void showFriendApplyDialog() {
        try {
            final FrientApplyDialog  dialog = new FrientApplyDialog(context);
            dialog.show();
            dialog.setTitle(context.getResources().getString(R.string.apply_title)).setContent(context.getResources().getString(R.string.apply_content))
                    .setLeftOnClickListener(context.getResources().getString(R.string.cancel), v -> {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }).setRightOnClickListener(context.getResources().getString(R.string.multi_send), v -> {
                dialog.dismiss();
                // An empty message falls back to the apply_confirm string, so the request is never
                // sent without text.
                getPresenter().friendApply(userBean.getUserId() , TextUtils.isEmpty(dialog.getContent()) ? context.getResources().getString(R.string.apply_confirm) : dialog.getContent());

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Recorded on every show, so stayTime receives the start of the most recent showing.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The popup is closed here too, so dismissing the card by any route does not leave the
        // menu floating.
        long time = System.currentTimeMillis();
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        if(buttonClickListener != null){
            // Sends both timestamps in milliseconds; the listener computes the stay duration from
            // them.
            buttonClickListener.stayTime(startTime , time);
        }
    }

}
