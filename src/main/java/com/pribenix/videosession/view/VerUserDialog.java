/*
 * Shows a user's profile card in a session, with buttons and a pop-up menu of moderation and
 * friend actions. The caller chains configuration calls (menu entries, bottom-button visibility,
 * listeners) and then calls setData, which asks the presenter to load the user. getUserInfoSuccess
 * stores the result and shows the dialog. The first show runs onCreate, which picks a layout from
 * which profile sections are filled and binds every view once. Clicks and menu items lead to
 * presenter requests, mostly behind a confirmation AlertDialog. The presenter answers through the
 * UserView methods, which toast and pass a numeric action code to ButtonClickListener. Because
 * onCreate reads moreMenu, showLeft/showRight and isShowAdminTag, all configuration must be done
 * before the first show.
 */
package com.pribenix.videosession.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.baseui.view.widget.tagview.TagContainerLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.UserOptionBean;
import com.pribenix.videosession.listener.UserView;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.presenter.UserPresenter;
import com.pribenix.videosession.mvp.ui.adapter.UserMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own presenter view, click handler, menu item handler and show/dismiss listener, so
 * all of the state below is shared by these roles.
 */
public class VerUserDialog extends Dialog implements UserView, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {


    private ImageView ivMore, ivBg, ivGender, ivGenderIcon;

    private LinearLayout llGender;
    private UserHeadView mHeadView;
    private TextView tvName, tvAge, tvIntro, tvFavourite, tvLeft, tvRight, tvPersonMain;
    private RelativeLayout rlIntro;
    private LinearLayout llFavourite;
    private TagContainerLayout tagUser;

    private PopupWindow popupWindow;

    private SessionUserBean userBean;
    /**
     * Holds the pop-up menu entries in display order. Each entry's option tag decides what
     * onItemClick does, and initMenuData may rewrite the tag in place before display.
     */
    private List<UserOptionBean> moreMenu = new ArrayList<>();
    private String userId;
    private UserPresenter userPresenter;
    private String roomId;
    private ButtonClickListener buttonClickListener;
    private long startTime;
    /**
     * Passed to the report screen as REPORT_POSITION. It stays 4 unless showReport supplies
     * another value.
     */
    private int reportPosition = 4;
    /**
     * Read once by initData to show or hide tvLeft and tvRight, so changes made after the dialog
     * is created have no effect.
     */
    private boolean showLeft = true, showRight = true;
    private FriendApplyCallback friendApplyCallback;
    private boolean isShowAdminTag = false;
    /**
     * Kept for resource lookups and cast to Activity whenever a dialog is shown through
     * DialogUtils, so it must be an Activity for those paths.
     */
    private Context context;

    /**
     * Delegates to the one-argument constructor and then sets the flag. The flag matters only for
     * role-3 users in initData.
     */
    public VerUserDialog(@NonNull Context context, boolean isShowAdminTag) {
        this(context);
        this.isShowAdminTag = isShowAdminTag;
    }

    public VerUserDialog(Context context) {
        this(context, 0);
    }

    public VerUserDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.show_dialog_animation);
        // Stored separately from getContext() and used throughout for strings, colours and the
        // Activity casts.
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the first show. userBean has already been set by getUserInfoSuccess, so
        // getLayoutTag can match the layout to the data. Some variants leave out the intro,
        // favourite or tag views, which is why initData null-checks those views.
        switch (getLayoutTag()){
            case TAG_NORMAL:
                setContentView(R.layout.dialog_ver_user);
                break;
            case TAG_WITHOUT_ALL:
                setContentView(R.layout.dialog_ver_user_without_all);
                break;
            case TAG_WITHOUT_SIGN:
                setContentView(R.layout.dialog_ver_user_without_sign);
                break;
            case TAG_WITHOUT_FAV:
                setContentView(R.layout.dialog_ver_user_without_fav);
                break;
            case TAG_WITHOUT_TAGS:
                setContentView(R.layout.dialog_ver_user_without_tags);
                break;
            case TAG_WITHOUT_SIGN_FAV:
                setContentView(R.layout.dialog_ver_user_without_sign_fav);
                break;
            case TAG_WITHOUT_TAGS_FAV:
                setContentView(R.layout.dialog_ver_user_without_tags_fav);
                break;
            case TAG_WITHOUT_TAGS_SIGN:
                setContentView(R.layout.dialog_ver_user_without_tags_sign);
                break;
        }
        // Centres the window and gives it a translucent background so the layout's own background
        // shapes show around the card.
        Window window = getWindow();

        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(R.color.translucent);
        }
        initView();
    }

    private void initView() {
        // Registers the show and dismiss listeners, so onShow/onDismiss can measure how long the
        // card stays open.
        setOnDismissListener(this);
        setOnShowListener(this);
        ivMore = findViewById(R.id.iv_more);
        ivBg = findViewById(R.id.iv_bg);
        mHeadView = findViewById(R.id.view_head);
        tvName = findViewById(R.id.tv_name);
        ivGender = findViewById(R.id.iv_gender);
        llGender = findViewById(R.id.ll_gender);
        ivGenderIcon = findViewById(R.id.iv_gender_icon);
        tvAge = findViewById(R.id.tv_age);
        rlIntro = findViewById(R.id.rl_intro);
        tvIntro = findViewById(R.id.tv_intro);
        llFavourite = findViewById(R.id.ll_favourite);
        tvFavourite = findViewById(R.id.tv_favourite);
        tagUser = findViewById(R.id.tag_user);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        tvPersonMain = findViewById(R.id.tv_person_main);

        // Binding runs only after every findViewById, because initData uses these fields directly.
        initData();
    }

    private void initData() {
        // Click listeners are set before the null check, so the buttons are wired even when no
        // user data exists. With a null userBean the rest of the binding is skipped and the views
        // keep their layout defaults.
        ivMore.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvPersonMain.setOnClickListener(this);
        if (userBean == null) {
            return;
        }
        // Rewrites menu labels and tags from the loaded user before the more-button visibility
        // check further down reads moreMenu.
        initMenuData();
        mHeadView.setData(userBean);
        // Role 2 hides the gender badge and uses the golden background. Role 3 does the same with
        // the admin colour, but only when the admin-tag flag is set. Any other role shows the
        // badge and, if an aura colour string is present, fills the background with it. Later
        // role-0 and user-type checks can still change the badge visibility.
        switch (userBean.getUserRole()) {
            case 2:
                llGender.setVisibility(View.GONE);
                ivBg.setImageResource(R.drawable.bg_user_dialog_golden);
                break;
            case 3:
                if (isShowAdminTag) {
                    llGender.setVisibility(View.GONE);
                    ivBg.setBackgroundColor(context.getResources().getColor(R.color.admin_border));
                }
                break;
            default:
                llGender.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(userBean.getUserAuraColor())) {
                    ivBg.setImageDrawable(new ColorDrawable(ColorUtil.parseColor(userBean.getUserAuraColor())));
                }
                break;
        }
        // A non-empty remark takes priority over the user name, and a null name is shown as an
        // empty string.
        if (!TextUtils.isEmpty(userBean.getUserRemark())) {
            tvName.setText(userBean.getUserRemark());
        } else {
            tvName.setText(TextUtils.isEmpty(userBean.getUserName()) ? "" : userBean.getUserName());
        }

        if (userBean.getUserMasterType() == 1) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to the drawable's minimum size first. The icon goes to the end of the name.
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_pro);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvName.setCompoundDrawables(null, null, null, null);
        }
        // For role 0, age and gender are strings parsed with Integer.valueOf, so both must hold
        // integers. An age above zero shows the pill badge with the age and a gender background.
        // For example, age "25" and gender "2" give the female pill reading 25. Otherwise the pill
        // is hidden and only a small icon appears, for genders 1 and 2.
        if (userBean.getUserRole() == 0) {
            if (userBean.getAge() != null && !TextUtils.isEmpty(userBean.getAge()) && Integer.valueOf(userBean.getAge()) > 0) {
                llGender.setVisibility(View.VISIBLE);
                ivGender.setVisibility(View.GONE);
                switch (Integer.valueOf(userBean.getGender())) {
                    case 1:
                        llGender.setBackgroundResource(R.drawable.bg_male);
                        ivGenderIcon.setImageResource(R.drawable.ic_gender_male);
                        break;
                    case 2:
                        llGender.setBackgroundResource(R.drawable.bg_female);
                        ivGenderIcon.setImageResource(R.drawable.ic_gender_female);
                        break;
                    case 0:
                        llGender.setBackgroundResource(R.drawable.bg_private);
                        ivGenderIcon.setImageResource(R.drawable.ic_gender_private);
                        break;
                }
                tvAge.setText(String.valueOf(userBean.getAge()));
            } else {
                llGender.setVisibility(View.GONE);
                switch (Integer.valueOf(userBean.getGender())) {
                    case 1:
                        ivGender.setVisibility(View.VISIBLE);
                        ivGender.setImageResource(R.drawable.ic_male);
                        break;
                    case 2:
                        ivGender.setVisibility(View.VISIBLE);
                        ivGender.setImageResource(R.drawable.ic_female);
                        break;
                    case 0:
                        ivGender.setVisibility(View.GONE);
                        break;
                }
            }
        }
        // Any non-zero user type hides both gender views, overriding the role-based choices above.
        if (userBean.getUserType() != 0){
          llGender.setVisibility(View.GONE);
          ivGender.setVisibility(View.GONE);
        }
        // Shows the intro row only when the signature is non-empty. A null signature hides it
        // without touching the text.
        if(rlIntro!=null&&tvIntro!=null){
            if(userBean.getUserSignature()!=null){
                tvIntro.setText(userBean.getUserSignature());
                rlIntro.setVisibility(TextUtils.isEmpty(userBean.getUserSignature())?View.GONE:View.VISIBLE);
            }else {
                rlIntro.setVisibility(View.GONE);
            }
        }
        if(tvFavourite!=null){
            // Applies the same rule to the favourite movie: the text is set when present, and the
            // row is hidden when the value is null or empty.
            if(userBean.getUserFavouriteMovie()!=null){
                tvFavourite.setText(userBean.getUserFavouriteMovie());
                llFavourite.setVisibility(TextUtils.isEmpty(userBean.getUserFavouriteMovie())?View.GONE:View.VISIBLE);
            }else {
                llFavourite.setVisibility(View.GONE);
            }
        }
        // Copies each tag's label name into a list for the tag view, in the bean's order. An empty
        // list hides the view, and a null list leaves it untouched.
        if (tagUser != null && userBean.getUserTags() != null) {
            tagUser.setGravity(Gravity.CENTER);
            if (userBean.getUserTags() != null) {
                if(userBean.getUserTags().size() > 0){
                    tagUser.setVisibility(View.VISIBLE);
                    List<String> label = new ArrayList<>();
                    for (SessionUserBean.UserTagsBean bean : userBean.getUserTags()) {
                        label.add(bean.getLabelName());
                    }
                    tagUser.setTags(label);
                }else {
                    tagUser.setVisibility(View.GONE);
                }
            }
        }

        //是否显示左右按钮
        tvLeft.setVisibility(showLeft ? View.VISIBLE : View.GONE);
        // The two bottom buttons follow the flags set through showBottomButton. The left button is
        // handled in the same way just above.
        tvRight.setVisibility(showRight ? View.VISIBLE : View.GONE);

        // 好友状态为0或1时显示已添加
        if (userBean.getUserFriendStatus() == 0 ||
                userBean.getUserFriendStatus() == 1) {

            // Friend statuses 0 and 1 give the right button a greyed look. onClick checks the same
            // two statuses and skips the friend request, so the button only dismisses the card.
            tvRight.setBackgroundResource(R.drawable.shape_solid_disable);
            tvRight.setText(context.getString(R.string.user_has_add));
            tvRight.setTextColor(context.getResources().getColor(R.color.color_98824F));

        } else {
            tvRight.setBackgroundResource(R.drawable.shape_solid_avatar_yellow);
            tvRight.setText(context.getString(R.string.user_add_friend));
            tvRight.setTextColor(context.getResources().getColor(R.color.color_594B34));
        }

        // An empty menu makes the more button INVISIBLE rather than GONE, so it keeps its space in
        // the layout, and it is disabled as well.
        if (moreMenu != null && moreMenu.size() > 0) {
            ivMore.setVisibility(View.VISIBLE);
            ivMore.setEnabled(true);
        } else {
            ivMore.setVisibility(View.INVISIBLE);
            ivMore.setEnabled(false);
        }
        // When the card shows the logged-in user, this runs after the menu check and overrides it.
        // It hides the more button and the whole container of the homepage button.
        // LoginUtil.getUserId() must not return null here.
        final String loginUserId = LoginUtil.getUserId();
        if (userBean != null && loginUserId.equals(userBean.getUserId())) {
            ivMore.setVisibility(View.INVISIBLE);
            ((LinearLayout) tvPersonMain.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Layout variant ids used by getLayoutTag and onCreate. Each name lists the profile sections
     * the variant leaves out.
     */
    private static final int TAG_NORMAL = 0;
    private static final int TAG_WITHOUT_ALL = 1;
    private static final int TAG_WITHOUT_SIGN = 2;
    private static final int TAG_WITHOUT_FAV = 3;
    private static final int TAG_WITHOUT_TAGS = 4;
    private static final int TAG_WITHOUT_SIGN_FAV = 5;
    private static final int TAG_WITHOUT_TAGS_FAV = 6;
    private static final int TAG_WITHOUT_TAGS_SIGN = 7;

    // 根据标签、喜爱电影、签名是否为空选择布局
    private int getLayoutTag(){
        // Each section counts as present only when non-null and non-empty. For example, tags and
        // signature present with no favourite movie gives TAG_WITHOUT_FAV, and favourite plus
        // signature with no tags gives TAG_WITHOUT_TAGS. All three present, or a null userBean,
        // falls through to TAG_NORMAL.
        int layoutTag;
        if(userBean!=null){
           if((userBean.getUserTags() ==null||userBean.getUserTags().size()<=0)&&
               (userBean.getUserFavouriteMovie() ==null||TextUtils.isEmpty(userBean.getUserFavouriteMovie()))&&
               (userBean.getUserSignature() ==null||TextUtils.isEmpty(userBean.getUserSignature()))){
               layoutTag = TAG_WITHOUT_ALL;
           }else if((userBean.getUserTags() !=null&&userBean.getUserTags().size()>0)&&
               (userBean.getUserFavouriteMovie() ==null||TextUtils.isEmpty(userBean.getUserFavouriteMovie()))&&
               (userBean.getUserSignature() ==null||TextUtils.isEmpty(userBean.getUserSignature()))){
               layoutTag = TAG_WITHOUT_SIGN_FAV;
           }else if((userBean.getUserTags() !=null&&userBean.getUserTags().size()>0)&&
               (userBean.getUserFavouriteMovie() ==null||TextUtils.isEmpty(userBean.getUserFavouriteMovie()))&&
               (userBean.getUserSignature() !=null&&!TextUtils.isEmpty(userBean.getUserSignature()))){
               layoutTag = TAG_WITHOUT_FAV;
           }else if((userBean.getUserTags() !=null&&userBean.getUserTags().size()>0)&&
               (userBean.getUserFavouriteMovie() !=null&&!TextUtils.isEmpty(userBean.getUserFavouriteMovie()))&&
               (userBean.getUserSignature() ==null||TextUtils.isEmpty(userBean.getUserSignature()))){
               layoutTag = TAG_WITHOUT_SIGN;
           }else if((userBean.getUserTags() ==null||userBean.getUserTags().size()<=0)&&
               (userBean.getUserFavouriteMovie() ==null||TextUtils.isEmpty(userBean.getUserFavouriteMovie()))&&
               (userBean.getUserSignature() !=null&&!TextUtils.isEmpty(userBean.getUserSignature()))){
               layoutTag = TAG_WITHOUT_TAGS_SIGN;
           }else if((userBean.getUserTags() ==null||userBean.getUserTags().size()<=0)&&
               (userBean.getUserFavouriteMovie() !=null&&!TextUtils.isEmpty(userBean.getUserFavouriteMovie()))&&
               (userBean.getUserSignature() ==null||TextUtils.isEmpty(userBean.getUserSignature()))){
               layoutTag = TAG_WITHOUT_TAGS_FAV;
           }else if((userBean.getUserTags() ==null||userBean.getUserTags().size()<=0)&&
               (userBean.getUserFavouriteMovie() !=null&&!TextUtils.isEmpty(userBean.getUserFavouriteMovie()))&&
               (userBean.getUserSignature() !=null&&!TextUtils.isEmpty(userBean.getUserSignature()))){
               layoutTag = TAG_WITHOUT_TAGS;
           }else {
               layoutTag = TAG_NORMAL;
           }
        }else{
            layoutTag = TAG_NORMAL;
        }
        return layoutTag;
    }


    /**
     * 初始化菜单数据
     */
    private void initMenuData() {
        // Entries are changed in place, and onItemClick dispatches on the rewritten tags. A
        // disable-speak entry (tag 0) becomes enable-speak (tag 1) when the user's status is 1. A
        // pull-black entry (tag 3) becomes pull-white (tag 4) when the friend status is 1 or 3.
        if (moreMenu != null && moreMenu.size() > 0) {
            for (UserOptionBean bean : moreMenu) {
                if (bean.getOptionTag() == 0) {
                    if (userBean.getStatus() == 1) {
                        bean.setOptionName(context.getString(R.string.user_option_enable_speak));
                        bean.setOptionTag(1);
                    } else {
                        bean.setOptionName(context.getString(R.string.user_option_diable_speak));
                        bean.setOptionTag(0);
                    }
                }
                if (bean.getOptionTag() == 3) {

                    if (userBean.getUserFriendStatus() == 1 || userBean.getUserFriendStatus() == 3) {
                        bean.setOptionName(context.getString(R.string.user_option_pull_white));
                        bean.setOptionTag(4);
                    }
                }
            }
        }
    }

    /**
     * The presenter calls the success methods below. Each one toasts, and most pass the listener a
     * code for the finished action: 4 pull black, 5 pull white, 6 friend deleted, 8 kicked, 2
     * speaking disabled, 3 speaking enabled.
     */
    @Override
    public void pullBackSuccess() {
        ToastUtil.showToast(context, context.getString(R.string.more_friend_pull_black_success));
        if (buttonClickListener != null) {
            buttonClickListener.clickBtn(4, userBean);
        }
    }

    @Override
    public void pullWhiteSuccess() {
        ToastUtil.showToast(context, context.getString(R.string.more_friend_pull_white_success));
        if (buttonClickListener != null) {
            buttonClickListener.clickBtn(5, userBean);
        }
    }

    @Override
    public void friendDeleteSuccess() {
        ToastUtil.showToast(context, context.getString(R.string.more_delete_friend_success));
        if (buttonClickListener != null) {
            buttonClickListener.clickBtn(6, userBean);
        }
    }

    @Override
    public void kickOutSuccess() {
        ToastUtil.showToast(context, context.getString(R.string.user_kick_out_success_tip));
        // Besides the listener code, a kick-out also broadcasts a MessageEvent on the default
        // EventBus so other subscribers can react.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_KICK_OUT, null));
        if (buttonClickListener != null) {
            buttonClickListener.clickBtn(8, userBean);
        }
    }

    @Override
    public void friendApplySuccess(String message) {
        // A successful friend request goes to FriendApplyCallback with the presenter's message,
        // not to ButtonClickListener.
        ToastUtil.showToast(context, context.getString(R.string.user_friend_apply_success_tip));
        if(friendApplyCallback!=null){
            friendApplyCallback.callback(message);
        }
    }

    @Override
    public void disableSpeakSuccess() {
        ToastUtil.showToast(context, context.getString(R.string.user_option_diable_speak_succcess));
        if (buttonClickListener != null) {
            buttonClickListener.clickBtn(2, userBean);
        }
    }

    @Override
    public void enableSpeakSuccess() {
        ToastUtil.showToast(context, context.getString(R.string.user_option_enable_speak_succcess));
        if (buttonClickListener != null) {
            buttonClickListener.clickBtn(3, userBean);
        }
    }

    @Override
    public void getUserInfoSuccess(SessionUserBean data) {
        // The bean must be stored before showing, because the show runs onCreate, which reads it
        // to pick the layout and bind views. This is the only place in this class that shows the
        // card.
        this.userBean = data;
        DialogUtils.showDialog((Activity) context, this);
    }


    public SessionUserBean getData() {
        return userBean;
    }


    /**
     * Starts the user-info request and returns at once. The dialog appears later, in
     * getUserInfoSuccess, so chained configuration calls after this one still apply if they finish
     * before the response arrives.
     */
    public VerUserDialog setData(String userId, String roomId) {
        this.userId = userId;
        this.roomId = roomId;
        getPresenter().getUserInfo(userId, roomId, true);
        return this;
    }

    public VerUserDialog showDisableSpeak() {
        addMenu(context.getString(R.string.user_option_diable_speak), 0);
        return this;
    }

    /**
     * Adds a report entry (tag 2) and records the position passed on to the report screen.
     */
    public VerUserDialog showReport(int position) {
        addMenu(context.getString(R.string.user_option_report), 2);
        reportPosition = position;
        return this;
    }

    public VerUserDialog showPullBlack() {
        addMenu(context.getString(R.string.user_option_pull_black), 3);
        return this;
    }

    public VerUserDialog showFriendDelete() {
        addMenu(context.getString(R.string.user_option_friend_delete), 5);
        return this;
    }

    /**
     * Replaces the room id set by setData. The kick confirmation does nothing if the room id is
     * empty.
     */
    public VerUserDialog showKickOut(String mRoomId) {
        this.roomId = mRoomId;
        addMenu(context.getString(R.string.user_option_kick_out), 6);
        return this;
    }

    public VerUserDialog showBottomButton(boolean left, boolean right) {
        this.showLeft = left;
        this.showRight = right;
        return this;
    }

    public VerUserDialog addButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
        return this;
    }

    /**
     * Speak-toggle entries, recognised by their label text, are inserted at the front, and all
     * other entries are appended in call order. For example, showPullBlack followed by
     * showDisableSpeak gives [disable speak, pull black]. Repeated calls add duplicate entries.
     */
    private void addMenu(String name, int tag) {
        UserOptionBean bean = new UserOptionBean();
        bean.setOptionName(name);
        bean.setOptionTag(tag);
        if (context != null) {
            if (context.getString(R.string.user_option_diable_speak).equals(name) || context.getString(R.string.user_option_enable_speak).equals(name)) {
                moreMenu.add(0, bean);
                return;
            }
        }
        moreMenu.add(bean);

    }


    /**
     * Builds a new PopupWindow each time and replaces the field. The adapter uses the same
     * moreMenu list, item clicks come back to onItemClick, outside touches close it, and it opens
     * below the anchor view.
     */
    private void showQuickReplay(Context mContext, View location, List<UserOptionBean> data) {
        popupWindow = new PopupWindow();
        View viewHistory = LayoutInflater.from(mContext).inflate(R.layout.layout_ver_user_more, null);
        popupWindow.setContentView(viewHistory);
        RecyclerView recyclerView = viewHistory.findViewById(R.id.rv_quick_replay);
        UserMoreAdapter adapter = new UserMoreAdapter(data);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(location);
    }

    /**
     * Creates the presenter on first use with this dialog as its view, so every request's
     * callbacks return here.
     */
    private UserPresenter getPresenter() {
        if (userPresenter == null) {
            userPresenter = new UserPresenter(this);
        }
        return userPresenter;

    }

    @Override
    public void onClick(View view) {
        // A click inside the fast-click window is still reported to the analytics tracker, but it
        // performs no action.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // If logged in, the left button opens the profile guide when needed, or otherwise reports
        // code 1. A guest goes to phone-auth or to login, both with source 2. The card closes in
        // every case.
        if (view.getId() == R.id.tv_left) {
            if (LoginUtil.haveUser()) {
                if(LoginUtil.isNeedGuide()){
                    ARouter.getInstance().build("/passport/PersonGuideActivity")
                            .navigation();
                }else {
                    if (buttonClickListener != null) {
                        buttonClickListener.clickBtn(1, userBean);
                    }
                }
            } else {
                if (CommentUtils.isOpenPhoneAuth(getContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getContext());
                } else {
                    Nav.toLogin(getContext(),2);
                }
            }
            dismiss();
        } else if (view.getId() == R.id.tv_right) {
            // The right button sends a friend request only when the user is not already a friend
            // (status not 0 or 1). It first routes through the guide if required, and reports code
            // 0 when the request dialog opens.
            if (userBean.getUserFriendStatus() != 0 && userBean.getUserFriendStatus() != 1) {
                //申请好友
                if (LoginUtil.isNeedGuide()) {
                    ARouter.getInstance().build("/passport/PersonGuideActivity")
                            .navigation();
                } else {
                    showFriendApplyDialog();
                    if (buttonClickListener != null) {
                        buttonClickListener.clickBtn(0, userBean);
                    }
                }
            }
            dismiss();
        } else if (view.getId() == R.id.iv_more) {
            // The more button toggles the pop-up menu. Code 10 is reported only when the menu
            // opens.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                showQuickReplay(context, ivMore, moreMenu);
                if (buttonClickListener != null) {
                    buttonClickListener.clickBtn(10, userBean);
                }
            }
        } else if (view.getId() == R.id.tv_person_main) {
            // The homepage button opens the user's link in a web page only when the link is
            // non-empty, and always closes the card.
            String url = userBean.getUserLink();
            if (!TextUtils.isEmpty(url)) {
                Nav.geToWEB(context, "", url);
            }
            dismiss();
        }


            SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked entry comes from the adapter's data, which is moreMenu, so the tag values
        // here are those after initMenuData's rewrite.
        UserOptionBean bean = (UserOptionBean) adapter.getData().get(position);
        switch (bean.getOptionTag()) {
            case 0:
                // The disable and enable entries ask for confirmation first and call disableSpeak
                // with "1" or "0" only when OK is pressed. Cancel does nothing.
                DialogUtils.showDialog((Activity) context, new AlertDialog(context, String.format(context.getString(R.string.more_friend_ensure_disable_speak), userBean.getUserName()), context.getString(R.string.alert_cancel), context.getString(R.string.alert_ok), false, new AlertDialog.ClickListener() {
                    @Override
                    public void onRightClick() {
                        getPresenter().disableSpeak(roomId, userId, "1");
                    }

                    @Override
                    public void onLeftClick() {

                    }
                }));
                break;
            case 1:
                DialogUtils.showDialog((Activity) context, new AlertDialog(context, String.format(context.getString(R.string.more_friend_ensure_enable_speak), userBean.getUserName()), context.getString(R.string.alert_cancel), context.getString(R.string.alert_ok), false, new AlertDialog.ClickListener() {

                    @Override
                    public void onRightClick() {
                        getPresenter().disableSpeak(roomId, userId, "0");
                    }

                    @Override
                    public void onLeftClick() {

                    }
                }));
                break;
            case 2:
                // Report needs no confirmation. It opens the report screen with the user id, the
                // stored position and page tag 2, then reports code 7.
                ARouter.getInstance().build("/videosession/ChatMoreActivity").withString("reportId", userBean.getUserId()).withInt("REPORT_POSITION", reportPosition).withInt("PAGE_TAG", 2).navigation();
                if (buttonClickListener != null) {
                    buttonClickListener.clickBtn(7, userBean);
                }
                break;
            case 3:
                DialogUtils.showDialog((Activity) context, new AlertDialog(context, context.getString(R.string.more_friend_ensure_pull_black), context.getString(R.string.alert_cancel), context.getString(R.string.alert_ok), false, new AlertDialog.ClickListener() {
                    @Override
                    public void onRightClick() {
                        // After confirmation, pull black, delete friend and pull white all use
                        // pullBlack on the user id. They differ only in the type: 1 here, 2 for
                        // delete, 3 for pull white.
                        getPresenter().pullBlack(userBean.getUserId(), 1);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                }));
                break;
            case 4:
                // Pull white runs immediately, with no confirmation dialog.
                getPresenter().pullBlack(userBean.getUserId(), 3);
                break;
            case 5:
                DialogUtils.showDialog((Activity) context, new AlertDialog(context, context.getString(R.string.more_friend_ensure_delete), context.getString(R.string.alert_cancel), context.getString(R.string.alert_ok), false, new AlertDialog.ClickListener() {
                    @Override
                    public void onRightClick() {
                        getPresenter().pullBlack(userBean.getUserId(), 2);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                }));
                break;
            case 6:
                DialogUtils.showDialog((Activity) context, new AlertDialog(context, context.getString(R.string.user_option_kick_out_tip), context.getString(R.string.alert_cancel), context.getString(R.string.alert_ok), false, new AlertDialog.ClickListener() {
                    @Override
                    public void onRightClick() {
                        // Without a room id the confirmed kick is silently dropped.
                        if (TextUtils.isEmpty(roomId)) {
                            return;
                        }
                        getPresenter().roomKick(roomId, userBean.getUserId());
                    }

                    @Override
                    public void onLeftClick() {

                    }
                }));
                break;
        }
        // The card and the menu close right after a confirmation is shown. The confirmation lives
        // on its own in the Activity, and its OK handler still reaches the presenter through this
        // object.
        dismiss();
        popupWindow.dismiss();
    }

    /*
    * 发起好友请求
    */
    private void showFriendApplyDialog() {
        try {
            // The request text falls back to the default apply_confirm string when the user leaves
            // it empty. Any exception while building the dialog is printed and swallowed, so no
            // request is sent.
            final FrientApplyDialog dialog = new FrientApplyDialog(context);
            dialog.show();
            dialog.setTitle(context.getResources().getString(R.string.apply_title))
                    .setContent(context.getResources().getString(R.string.apply_content))
                    .setLeftOnClickListener(context.getResources().getString(R.string.cancel), v -> {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }).setRightOnClickListener(context.getResources().getString(R.string.multi_send), v -> {
                        dialog.dismiss();

                        //发送好友添加请求
                        getPresenter().friendApply(userBean.getUserId(), TextUtils.isEmpty(dialog.getContent()) ? context.getResources().getString(R.string.apply_confirm) : dialog.getContent());


                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Records when the card appeared, so onDismiss can report the time the user spent viewing
        // it.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        long stopTime = System.currentTimeMillis();
        // Closes a menu that is still open so it does not outlive the card, then passes both
        // millisecond timestamps to the listener.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (buttonClickListener != null) {
            buttonClickListener.stayTime(startTime, stopTime);
        }
    }

    /**
     * Receives the message passed to friendApplySuccess after a friend request succeeds.
     */
    public interface FriendApplyCallback{
        void callback(String message);
    }

    public void setFriendApplyCallback(FriendApplyCallback friendApplyCallback) {
        this.friendApplyCallback = friendApplyCallback;
    }
}
