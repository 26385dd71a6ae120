/*
 * Shows one user's profile and a single action button whose label and behaviour follow the state
 * of a friend request with that user. onCreateView reads the user id and source from the arguments
 * and, 300 ms later, asks the presenter for the user's info. The result comes back through
 * resultUser, which fills the views and stores a code from 1 to 5 as the button's tag. onClick
 * reads that tag to agree to the request, open a chat, show an expired-request dialog or open the
 * apply dialog. EventBus events that report a change in request state trigger the same reload.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Preconditions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.baseui.view.widget.tagview.TagContainerLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.di.component.DaggerFriendsApplyDetialComponent;
import com.pribenix.videosession.mvp.contract.FriendsApplyDetialContract;
import com.pribenix.videosession.mvp.presenter.FriendsApplyDetialPresenter;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.view.FrientApplyDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsApplyDetialFragment extends BaseFragment<FriendsApplyDetialPresenter> implements FriendsApplyDetialContract.View, View.OnClickListener {

    /**
     * Used as the log tag in onEvent.
     */
    public static final String TAG = FriendsApplyDetialFragment.class.getSimpleName();
    /**
     * 相关信息
     * 头像：{@link #mHeadView}
     * 名称：{@link #mName}
     * 性别：{@link #mGenderAge}
     * 所在地：{@link #mLocation}
     * 标签 {@link #mContainerLayout}
     * 申请信息文本内容（标题）：{@link #mApplyInfoTextLayout}
     * 申请信息文本内容:{@link #mApplyInfoText}
     */

    private String mUserId;
    private TagContainerLayout mContainerLayout;
    private View mApplyInfoTextLayout;
    private TextView mApplyInfoText;
    /**
     * The three item rows show the source name, the signature and the favourite movie; resultUser
     * hides each row whose value is empty.
     */
    private View mItem1Layout;
    private TextView mItem1Text;
    private View mItem2Layout;
    private TextView mItem2Text;
    private View mItem3Layout;
    private TextView mItem3Text;
    /**
     * Set by showLoading and passed to closeDialog by hideLoading. A second showLoading replaces
     * the reference, so hideLoading only gets the most recent dialog.
     */
    private Dialog loadingDialog;
    private UserHeadView mHeadView;
    private TextView mName;
    private TextView mGenderAge;
    private TextView mLocation;
    private TextView mAction;
    /**
     * Holds the button's colours from the layout so that statuses 0 to 3 can restore them after
     * status 4 has set a grey colour.
     */
    private ColorStateList mActionTextColors;
    /**
     * Read from the "FROM_SOURCE" argument, where getInt gives 0 if the key is missing. It is
     * passed on with every getUserInfo and friendApply call.
     */
    private int fromSource = 0;

    public static FriendsApplyDetialFragment newInstance() {
        return new FriendsApplyDetialFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the view and injects it, which sets
        // mPresenter.
        DaggerFriendsApplyDetialComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events keep arriving while the
        // fragment exists, even if its view is rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; the views are looked up in onViewCreated.
        return inflater.inflate(R.layout.fragment_friends_apply_detial, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHeadView = (UserHeadView) view.findViewById(R.id.user_head_view);
        mName = (TextView) view.findViewById(R.id.username);
        mGenderAge = (TextView) view.findViewById(R.id.usergender);
        mLocation = (TextView) view.findViewById(R.id.userlocation);
        mContainerLayout = (TagContainerLayout) view.findViewById(R.id.tag_user);
        mApplyInfoTextLayout = view.findViewById(R.id.apply_info_layout);
        mApplyInfoText = (TextView) view.findViewById(R.id.apply_info);
        mItem1Layout = view.findViewById(R.id.item1layout);
        mItem2Layout = view.findViewById(R.id.item2layout);
        mItem3Layout = view.findViewById(R.id.item3layout);
        mItem1Text = view.findViewById(R.id.item1_text);
        mItem2Text = view.findViewById(R.id.item2_text);
        mItem3Text = view.findViewById(R.id.item3_text);
        mAction = (TextView) view.findViewById(R.id.action);
        // Saved before any setTextColor call so that it keeps the layout's own colours.
        mActionTextColors = mAction.getTextColors();

        mAction.setOnClickListener(this);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the arguments before the view is built so that mUserId is set when the delayed
        // fetch runs.
        getIntentExtra();
        if (!TextUtils.isEmpty(mUserId)) {
            // The fetch is posted on the container 300 ms later and skipped if the presenter is
            // not set. With an empty user id nothing is fetched and the profile stays blank.
            container.postDelayed(() -> {
                if (mPresenter != null) {
                    mPresenter.getUserInfo(mUserId, fromSource);
                }
            }, 300L);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Keeps any earlier mUserId when the "userId" argument is missing or empty. fromSource is
     * overwritten on every call that has arguments.
     */
    public void getIntentExtra() {
        Bundle extras = getArguments();
        if (extras == null) {
            return;
        }
        if (!TextUtils.isEmpty(extras.getString("userId"))) {
            mUserId = extras.getString("userId");
        }
        fromSource = extras.getInt("FROM_SOURCE");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {

        // A fast repeat click is only tracked and does nothing else.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The tag stays null until resultUser has run, so taps before the data arrive do nothing.
        // Tag 5, waiting for verification, matches no branch and also does nothing.
        if (view == mAction && mAction.getTag() != null) {
            int status = (int) mAction.getTag();
            if (status == 1) {//通过
                if (mPresenter != null) {
                    mPresenter.agreeAddFriend(mUserId);
                }
            } else if (status == 2) {//私聊
                // The chat route comes from ChatActivityDispatch.isShowFansPath. The target name
                // is the text mName shows right now, so it is empty if the profile had no display
                // name.
                ARouter.getInstance()
                        .build(ChatActivityDispatch.isShowFansPath(getContext()))
                        .withString("targetId", String.valueOf(mUserId))
                        .withString("targetName", mName.getText().toString())
                        .withInt("type", 1)
                        .navigation();
            } else if (status == 3) {//过期
                // An expired request opens a confirmation dialog; its right button leads to the
                // same apply dialog as tag 4.
                showErrorDialog();
            } else if (status == 4) {//加为好友
                showApply();
            }
        }
        // Tracking runs after the action for every click that is not a fast click.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void resultUser(SessionUserBean sessionUserBean) {
        if (sessionUserBean == null) {
            return;
        }
        //头像
        mHeadView.setBorder(2);
        mHeadView.setData(sessionUserBean.getUserImage(), sessionUserBean.getUserPanelRole(), sessionUserBean.getUserAuraColor());
        mHeadView.setAuthSize(13);
        mHeadView.setHeadMargin(2);
        //名字
        if (!TextUtils.isEmpty(sessionUserBean.getShowName())) {
            mName.setText(sessionUserBean.getShowName());
            // Master type 1 adds a badge to the right of the name. setBounds is needed because
            // setCompoundDrawables draws with the drawable's own bounds, unlike the
            // WithIntrinsicBounds variant used for gender.
            if (sessionUserBean.getUserMasterType() == 1) {//专家
                Drawable rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_pro);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                mName.setCompoundDrawables(null, null, rightDrawable, null);
            } else {
                mName.setCompoundDrawables(null, null, null, null);
            }
        } else {
            mName.setText("");
            mName.setCompoundDrawables(null, null, null, null);
        }
        //年龄 性别
        if (!TextUtils.isEmpty(sessionUserBean.getAge())) {
            mGenderAge.setText(sessionUserBean.getAge());
        } else {
            mGenderAge.setText("");
        }
        // Only the values 0, 1 and 2 change the background and icon. Any other value leaves what
        // was shown before, while the age text has already been updated.
        switch (Integer.valueOf(sessionUserBean.getGender())) {
            case 1:
                mGenderAge.setBackgroundResource(R.drawable.apply_user_male);
                mGenderAge.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_gender_male), null, null, null);
                break;
            case 2:
                mGenderAge.setBackgroundResource(R.drawable.apply_user_female);
                mGenderAge.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_gender_female), null, null, null);
                break;
            case 0:
                mGenderAge.setBackgroundResource(R.drawable.bg_private);
                mGenderAge.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_gender_private), null, null, null);
                break;
        }
        //所在地
        if (TextUtils.isEmpty(sessionUserBean.getUserAddress())) {
            mLocation.setVisibility(View.GONE);
        } else {
            mLocation.setVisibility(View.VISIBLE);
            mLocation.setText("所在地：" + sessionUserBean.getUserAddress());
        }
        //标签
        if (sessionUserBean.getUserTags() != null) {
            // Tag gravity is first set to CENTER and changed to LEFT only when there are tags. A
            // null tag list leaves the container's visibility and tags as they were; an empty list
            // hides it.
            mContainerLayout.setGravity(Gravity.CENTER);
            if (null != sessionUserBean.getUserTags()) {
                if (sessionUserBean.getUserTags().size() > 0) {
                    mContainerLayout.setVisibility(View.VISIBLE);
                    List<String> tags = new ArrayList<>();
                    for (SessionUserBean.UserTagsBean userTagsBean : sessionUserBean.getUserTags()) {
                        tags.add(userTagsBean.getLabelName());
                    }
                    mContainerLayout.setGravity(Gravity.LEFT);
                    mContainerLayout.setTags(tags);
                } else {
                    mContainerLayout.setVisibility(View.GONE);
                }
            }
        }
        //申请信息
        if (TextUtils.isEmpty(sessionUserBean.getFriendVerify())) {
            mApplyInfoTextLayout.setVisibility(View.GONE);
        } else {
            mApplyInfoTextLayout.setVisibility(View.VISIBLE);
            mApplyInfoText.setText(sessionUserBean.getFriendVerify());
        }
        //来源
        if (!TextUtils.isEmpty(sessionUserBean.getSourceName())) {
            mItem1Text.setText(sessionUserBean.getSourceName());
            mItem1Layout.setVisibility(View.VISIBLE);
        } else {
            mItem1Layout.setVisibility(View.GONE);
        }
        //个性
        if (!TextUtils.isEmpty(sessionUserBean.getUserSignature())) {
            mItem2Text.setText(sessionUserBean.getUserSignature());
            mItem2Layout.setVisibility(View.VISIBLE);
        } else {
            mItem2Layout.setVisibility(View.GONE);
        }
        //电影
        if (!TextUtils.isEmpty(sessionUserBean.getUserFavouriteMovie())) {
            mItem3Text.setText(sessionUserBean.getUserFavouriteMovie());
            mItem3Layout.setVisibility(View.VISIBLE);
        } else {
            mItem3Layout.setVisibility(View.GONE);
        }

        // Maps the request status to a button tag: 0 to 1 (agree), 1 to 2 (chat), 2 to 3
        // (expired), 3 to 4 (add friend), 4 to 5 (waiting, greyed). Status 2 shows the same label
        // as status 0, but a tap opens the expired dialog instead of agreeing. Any other status
        // leaves the button as it was.
        switch (sessionUserBean.getApplyStatus()) {
            case 0:
                mAction.setBackground(getContext().getResources().getDrawable(R.drawable.bg_login_submit));
                mAction.setTextColor(mActionTextColors);
                mAction.setText("通过验证");
                mAction.setTag(1);
                break;
            case 1:
                mAction.setBackground(getContext().getResources().getDrawable(R.drawable.bg_login_submit));
                mAction.setTextColor(mActionTextColors);
                mAction.setText("私聊");
                mAction.setTag(2);
                break;
            case 2:
                mAction.setBackground(getContext().getResources().getDrawable(R.drawable.bg_login_submit));
                mAction.setTextColor(mActionTextColors);
                mAction.setText("通过验证");
                mAction.setTag(3);
                break;
            case 3:
                mAction.setBackground(getContext().getResources().getDrawable(R.drawable.bg_login_submit));
                mAction.setTextColor(mActionTextColors);
                mAction.setText("+ 好友");
                mAction.setTag(4);
                break;
            case 4://等待验证
                mAction.setBackground(getContext().getResources().getDrawable(R.drawable.bg_login_submit_unclick));
                mAction.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
                mAction.setText("等待验证");
                mAction.setTag(5);
                break;
        }
    }

    /**
     * Runs on the main thread and casts the FRIEND_APPLY argument to MessagePrivate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        Log.d(TAG, "onEvent: " + event.getCode());
        switch (event.getCode()) {
            case MessageEvent.PRIVATE_MESSAGE.FRIEND_APPLY:
                MessagePrivate messagePrivate = (MessagePrivate) event.getArg();
                // Reloads the profile only if an entry in forUser has the logged-in user's id.
                // Entries with an empty id, or an empty logged-in id, are skipped. Two matching
                // entries cause two reloads.
                if (messagePrivate.getExtend() != null && messagePrivate.getExtend().getForUser() != null && messagePrivate.getExtend().getForUser().size() > 0) {
                    for (SessionUserBean sessionUserBean : messagePrivate.getExtend().getForUser()) {
                        if (TextUtils.isEmpty(sessionUserBean.getUserId()) || TextUtils.isEmpty(LoginUtil.getUserId())) {
                            continue;
                        }
                        if (TextUtils.equals(sessionUserBean.getUserId(), LoginUtil.getUserId())) {
                            if (mPresenter != null) {
                                mPresenter.getUserInfo(mUserId, fromSource);
                            }
                        }
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.FRIEND_APPLY_SUCCESS:
            // Success and agree events reload the profile without checking which user they
            // concern.
            case MessageEvent.PRIVATE_MESSAGE.EVENT_AGREE_APPLY:
                if (mPresenter != null) {
                    mPresenter.getUserInfo(mUserId, fromSource);
                }
                break;
        }
    }

    /**
     * Exceptions while building or showing the dialog are printed and dropped.
     */
    private void showErrorDialog() {
        try {
            DialogUtils.showDialog(getActivity(), new AlertDialog(getActivity(), "好友请求已过期，请主动添加好友", "取消", "确认", false, new AlertDialog.ClickListener() {
                @Override
                public void onRightClick() {
                    showApply();
                }

                @Override
                public void onLeftClick() {

                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The input hint is formatted with the logged-in user's nickname, or with "" when there is no
     * user or no nickname. The dialog is shown before its title, text and buttons are set.
     */
    private void showApply() {
        try {
            String userName = "";
            if (LoginUtil.haveUser() && LoginUtil.getUser() != null && !TextUtils.isEmpty(LoginUtil.getUser().getuNickname())) {
                userName = LoginUtil.getUser().getuNickname();
            }

            FrientApplyDialog dialog = new FrientApplyDialog(getActivity());
            dialog.show();
            dialog.setTitle(getResources().getString(R.string.apply_title))
                    .setContent(getResources().getString(R.string.apply_content))
                    .setInputHint(String.format(getResources().getString(R.string.apply_hint), userName))
                    .setLeftOnClickListener(getResources().getString(R.string.cancel), v -> {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }).setRightOnClickListener(getResources().getString(R.string.multi_send), v -> {
                dialog.dismiss();
                if (mPresenter != null) {
                    // If the user typed nothing, the hint text is sent as the request message. For
                    // example, with an empty input, the formatted hint containing the user's own
                    // nickname is sent.
                    mPresenter.friendApply(mUserId, TextUtils.isEmpty(dialog.getContent()) ? dialog.getInputHint() : dialog.getContent(),fromSource);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
