package cn.melvono.mingzhi.motv.mvp.ui.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.PersonalCenterBean;
import cn.melvono.mingzhi.motv.bean.PersonalMessage;
import cn.melvono.mingzhi.motv.di.component.DaggerPersonalCenterComponent;
import cn.melvono.mingzhi.motv.di.module.PersonalCenterModule;
import cn.melvono.mingzhi.motv.mvp.contract.PersonalCenterContract;
import cn.melvono.mingzhi.motv.mvp.presenter.PersonalCenterPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.WatchFilmHistoryAdapter;
import cn.melvono.mingzhi.motv.utils.MineRedPointManager;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.core.RouterHub;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.module_passport.bean.UserInfoBean;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的: profile header, assets, the server-driven menu (local default buttons when logged out) and
 * the unread/usable counts shown as badges on the menu entries whose link they belong to.
 */
public class PersonalCenterFragment extends BaseFragment<PersonalCenterPresenter> implements PersonalCenterContract.View {
    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvSignature;
    private LinearLayout llAssets;
    private LinearLayout llMenu;
    private TextView tvState;
    private PersonalMessage mMessage;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerPersonalCenterComponent
                .builder()
                .appComponent(appComponent)
                .personalCenterModule(new PersonalCenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvNickname = view.findViewById(R.id.tv_nickname);
        tvSignature = view.findViewById(R.id.tv_signature);
        llAssets = view.findViewById(R.id.ll_assets);
        llMenu = view.findViewById(R.id.ll_menu);
        tvState = view.findViewById(R.id.tv_state);
        view.findViewById(R.id.rl_user_header).setOnClickListener(v -> {
            if (DoubleClickUtils.isFastClick()) {
                return;
            }
            if (LoginUtil.haveUser()) {
                ARouter.getInstance().build(RouterHub.PASSPORT_PERSONINFOACTIVITY).navigation(getActivity());
            } else {
                Nav.toLogin(getActivity(), 1);
            }
        });
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            loadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            loadData();
        }
    }

    private void loadData() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.getLoginUserInfo();
        mPresenter.getPersonalCneterData();
        mPresenter.getMessageInfo();
        mPresenter.getRedPoint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.code == MessageEvent.LOGIN_SUCCESS || event.code == MessageEvent.LOGOUT_SUCCESS) {
            mMessage = null;
            if (isResumed() && !isHidden()) {
                loadData();
            }
        }
    }

    @Override
    public void showLoginUserInfo(UserInfoBean data) {
        if (data == null || !LoginUtil.haveUser()) {
            tvNickname.setText(R.string.personal_center_login);
            tvSignature.setText("");
            ivAvatar.setImageResource(R.drawable.default_head);
            return;
        }
        tvNickname.setText(data.getuNickname());
        tvSignature.setText(data.signature == null ? "" : data.signature);
        ImageLoadProxy.into(getActivity(), data.getuImage(), true, getResources().getDrawable(R.drawable.default_head), ivAvatar);
    }

    @Override
    public void refreshData(PersonalCenterBean data) {
        if (data == null || data.navigationList == null || data.navigationList.isEmpty()) {
            showEmptyView();
            return;
        }
        tvState.setVisibility(View.GONE);
        llAssets.removeAllViews();
        if (data.assets != null) {
            for (PersonalCenterBean.AssetsBean asset : data.assets) {
                View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_personal_center_asset, llAssets, false);
                ((TextView) item.findViewById(R.id.tv_asset_value)).setText(asset.val);
                ((TextView) item.findViewById(R.id.tv_asset_key)).setText(asset.key);
                item.setOnClickListener(v -> open(asset.url));
                llAssets.addView(item);
            }
        }
        showMenu(data.navigationList);
    }

    @Override
    public void showDefaultButton(List<PersonalCenterBean.NavigationBean> buttons) {
        llAssets.removeAllViews();
        tvState.setVisibility(View.GONE);
        showMenu(buttons);
    }

    private void showMenu(List<PersonalCenterBean.NavigationBean> groups) {
        llMenu.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (PersonalCenterBean.NavigationBean group : groups) {
            for (PersonalCenterBean.ButtonInfo button : group.data) {
                View item = inflater.inflate(R.layout.item_personal_center_menu, llMenu, false);
                ImageView icon = item.findViewById(R.id.iv_menu_icon);
                if (button.localIcon != 0) {
                    icon.setImageResource(button.localIcon);
                } else {
                    ImageLoadProxy.into(getActivity(), button.ico, null, icon);
                }
                ((TextView) item.findViewById(R.id.tv_menu_title)).setText(button.title);
                item.setTag(button.url);
                item.findViewById(R.id.rl_menu_item).setOnClickListener(v -> open(button.url));
                RecyclerView history = item.findViewById(R.id.rv_menu_history);
                if (button.viewList != null && !button.viewList.isEmpty()) {
                    history.setVisibility(View.VISIBLE);
                    history.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    history.setAdapter(new WatchFilmHistoryAdapter(button.viewList));
                } else {
                    history.setVisibility(View.GONE);
                }
                llMenu.addView(item);
            }
        }
        showBadges();
    }

    private void open(String url) {
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        if (!LoginUtil.haveUser() || TextUtils.isEmpty(url)) {
            if (!LoginUtil.haveUser()) {
                Nav.toLogin(getActivity(), 1);
            }
            return;
        }
        BaseSystemUtils.jumpRoute(getActivity(), url);
    }

    @Override
    public void showMessageInfo(PersonalMessage data) {
        mMessage = data;
        showBadges();
    }

    private void showBadges() {
        for (int i = 0; i < llMenu.getChildCount(); i++) {
            View item = llMenu.getChildAt(i);
            TextView badge = item.findViewById(R.id.tv_menu_badge);
            int count = 0;
            boolean dot = false;
            Object url = item.getTag();
            String host = url instanceof String ? Uri.parse((String) url).getHost() : null;
            if (host != null && mMessage != null) {
                switch (host) {
                    case "notification":
                    case "conversationList":
                        count = mMessage.getUnreadMsgCount();
                        dot = MineRedPointManager.isShowNotify();
                        break;
                    case "couponList":
                        count = mMessage.getUsableCouponCount();
                        dot = MineRedPointManager.isShowCoupon();
                        break;
                    case "ticketList":
                        count = mMessage.getUsableTicketCount();
                        break;
                    case "myFriendMain":
                    case "friendReqList":
                        count = mMessage.getAddressBookUnreadMsg() == null ? 0 : mMessage.getAddressBookUnreadMsg().size();
                        break;
                    default:
                        break;
                }
            }
            if (count > 0) {
                badge.setText(String.valueOf(count));
                badge.setVisibility(View.VISIBLE);
            } else if (dot) {
                badge.setText("");
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showErrorView() {
        tvState.setText(R.string.personal_center_error);
        tvState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        tvState.setText(R.string.personal_center_empty);
        tvState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
