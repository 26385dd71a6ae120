/*
 * Runs the screen for giving away tickets of one SKU. It loads the SKU detail through the
 * presenter, takes the views the adapter built, and lets the user enter a count up to availableNum
 * and share it on the WX or SINA channel. A share first asks the presenter for a give code.
 * whenGetCode stores the code, link, image and text, then calls share, which hands them to
 * ThirdUtil. ThirdUtil's callbacks decide the result: success subtracts shareNum and refetches the
 * detail, while cancel or error marks channel DESTROY so that closing the popup destroys the code
 * and then the screen.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.GiveCodeBean;
import cn.melvono.mingzhi.motv.bean.GiveTicketDetailBean;
import cn.melvono.mingzhi.motv.di.component.DaggerGiveTicketComponent;
import cn.melvono.mingzhi.motv.di.module.GiveTicketModule;
import cn.melvono.mingzhi.motv.mvp.contract.GiveTicketContract;
import cn.melvono.mingzhi.motv.mvp.presenter.GiveTicketPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.GiveTicketAdapter;
import cn.melvono.mingzhi.motv.widget.FocusLinearLayoutManager;
import cn.melvono.mingzhi.motv.widget.MyPopShow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ScreentUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.EdTextChangeListener;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.baseui.view.widget.TextChange;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.view.FilmBuyComponent;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.share.third.ThirdShareCallback;
import com.pribenix.share.third.ThirdUtil;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/ticket/GiveTicketActivity")
public class GiveTicketActivity extends BaseActivity<GiveTicketPresenter> implements GiveTicketContract.View {
    /**
     * Holds the last share channel: INIT before a pick, WX or SINA while a share is pending,
     * DESTROY after a cancelled or failed share. shareCancel, shareError, onRestart and the
     * popup's onDismiss all branch on it.
     */
    private int channel = -1;
    private static final int INIT = -1;
    private static final int DESTROY = -2;

    /**
     * WX and SINA go to the presenter as the give code's channel, and share() uses them to pick
     * the ThirdUtil method.
     */
    private static final int WX = 0;
    private static final int SINA = 1;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.view_root)
    View viewRoot;
    public View rlBgTop;
    private String skuId;
    private Dialog loadingDialog;
    private TextView giveCompany, giveTv, giveBuy, giveAllNum;
    private EditText etGiveNum;
    private ViewGroup rlEtBg;
    private PopupWindow popupWindow;
    /**
     * Counts the tickets left to give. Loaded detail sets it and each successful share lowers it
     * by shareNum; at 0 the main button buys instead of giving.
     */
    private int availableNum;

    private String movieName;//影片名称
    @Override
    public void setSKUInfo(SkuInfoBean skuInfoBean) {
        FilmBuyComponent.getInstance().createSKUWindow(GiveTicketActivity.this,skuInfoBean);
    }

    @Override
    public void setData(int total, int availableNum) {

    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // mPresenter is filled by this inject call, and every presenter call in this class depends
        // on it.
        DaggerGiveTicketComponent
                .builder()
                .appComponent(appComponent)
                .giveTicketModule(new GiveTicketModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_given_ticket_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ScreentUtils.setStatusBar(this, "#1b1b1b");
        // Registers the share callback before any share can start, so every outcome reaches
        // shareSuccess, shareCancel or shareError.
        thirdUtil = new ThirdUtil(this);
        thirdUtil.registerShareCallBack(new ThirdShareCallback() {
            @Override
            public void onSuccess() {
                shareSuccess();
            }

            @Override
            public void onCancel() {
                shareCancel();
            }

            @Override
            public void onError() {
                shareError();
            }
        });
        // Reads the extras before getData below, because the detail request sends skuId.
        getIntentData();
        topbar.initTopbar(0, getString(R.string.give_ticket_detail), getString(R.string.accept_ticket_history), new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                killMyself();
            }

            @Override
            public void rightClick() {
                super.rightClick();
                // Without a skuId the history page has nothing to query, so the tap is ignored.
                if (skuId != null) {
                    BaseSystemUtils.customEvent(GiveTicketActivity.this, "show_free_received_click", "点击已收增票");
                    ARouter.getInstance().build("/ticket/AcceptTicketActivity")
                            .withString("skuId", skuId)
                            .navigation(GiveTicketActivity.this);

                }
            }

            @Override
            public boolean shwoDivider() {
                return true;
            }
        });
        topbar.setBgColor(R.color.color_1b1b1b);
        stateLayout.setEmptyButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeat tap returns early, but it is still passed to the tracking helper.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ARouter.getInstance().build("/app/MainActivity").navigation(GiveTicketActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        stateLayout.setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Retry from the error state runs the whole detail load again.
                getData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })
                .setEmptyTvContent(R.string.data_empty_default);

        getData();
    }

    /**
     * 从上个页面获取skuid
     */
    private void getIntentData() {
        // Missing extras leave the fields at their defaults: skuId stays null, and ticketType and
        // roomId stay 0.
        Intent intent = getIntent();
        if (intent.hasExtra("skuId")) {
            skuId = getIntent().getStringExtra("skuId");
        }
        if (intent.hasExtra("ticketType")){
            ticketType = getIntent().getIntExtra("ticketType",0);
        }

        if (intent.hasExtra("roomId")){
            roomId = getIntent().getIntExtra("roomId",0);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("skuId", skuId);
        outState.putString("code", code);
        outState.putString("imgUrl", imgUrl);
        outState.putString("shareContent", shareContent);
        outState.putString("movieName", movieName);
        outState.putString("shareUrl", shareUrl);
        outState.putInt("availableNum", availableNum);
        outState.putInt("channel", channel);
        outState.putInt("shareNum", shareNum);
        outState.putBoolean("isShowSoftKeyBoard", isShowSoftKeyBoard);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            skuId = savedInstanceState.getString("skuId");
            code = savedInstanceState.getString("code");
            imgUrl = savedInstanceState.getString("imgUrl");
            shareContent = savedInstanceState.getString("shareContent");
            movieName = savedInstanceState.getString("movieName");
            shareUrl = savedInstanceState.getString("shareUrl");
            availableNum = savedInstanceState.getInt("availableNum");
            channel = savedInstanceState.getInt("channel");
            shareNum = savedInstanceState.getInt("shareNum");
            isShowSoftKeyBoard = savedInstanceState.getBoolean("isShowSoftKeyBoard");
        }

    }

    @Override
    public void setAdapter(GiveTicketAdapter adapter) {
        FocusLinearLayoutManager manager = new FocusLinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        stateLayout.setViewState(0);
    }

    @Override
    public void whenLoadDataSuccess(BaseDataBean<GiveTicketDetailBean> dataBean) {
        LogUtils.i("witcher", "whenLoadDataSuccess availableNum:" + availableNum);
        if (dataBean != null && dataBean.data != null && dataBean.data.getSkuInfo() != null) {
            availableNum = dataBean.data.getAvailableNum();
            movieName = dataBean.data.getSkuInfo().getFilmName();
        }
    }

    @Override
    public void whenLoadUISuccess(final GiveTicketAdapter adapter) {
        LogUtils.i("witcher", "whenLoadUISuccess availableNum:" + availableNum);

        etGiveNum = adapter.etGiveNum;
        giveCompany = adapter.giveCompany;
        giveTv = adapter.giveTv;
        giveBuy = adapter.giveBuy;
        giveAllNum = adapter.giveAllNum;
        rlEtBg = adapter.rlEtBg;
        rlBgTop = adapter.rlBgTop;

        if (giveBuy == null || etGiveNum == null || rlEtBg == null || giveCompany == null || giveTv == null || rlBgTop == null) {
            return;
        }
        giveBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // With no tickets left, the same button starts a purchase instead of a give.
                if (availableNum == 0) {
                    BaseSystemUtils.customEvent(GiveTicketActivity.this, "show_free_tobuy_click", "点击去购买");
                    mPresenter.toBuy();
                } else {
                    BaseSystemUtils.customEvent(GiveTicketActivity.this, "show_free_give_click", "点击送票");
                    give();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        etGiveNum.addTextChangedListener(new TextChange(new EdTextChangeListener() {
            @Override
            public void setEdTextChangeListener(View v) {

            }

            @Override
            public void setEdTextChangeListener() {
                if (giveBuy == null || etGiveNum == null || rlEtBg == null || giveCompany == null || giveTv == null)
                    return;
                // An empty field shows the full remaining count again.
                if (TextUtils.isEmpty(etGiveNum.getText().toString())) {
                    giveAllNum.setText(availableNum + "");
                    return;
                }
                try {
                    // Integer.valueOf throws on non-digits or values beyond int range; the catch
                    // only logs, so the views keep their last state.
                    int givenum = Integer.valueOf(etGiveNum.getText().toString());
                    // A count of 0 greys out and disables the button; any other number enables it.
                    if (givenum == 0) {
                        giveBuy.setBackgroundResource(R.drawable.ticket_send_false_bg);
                        giveBuy.setEnabled(false);
                    } else {
                        giveBuy.setBackgroundResource(R.drawable.btn_big_yellow);
                        giveBuy.setEnabled(true);
                    }

                    // Example: with availableNum 5, typing 3 shows 2 left, while typing 7 shows a
                    // toast and keeps the last shown count.
                    if (givenum > availableNum) {
                        ToastUtil.showToast(GiveTicketActivity.this, String.format(getString(R.string.give_too_much_tips), availableNum));
                    } else {
                        giveAllNum.setText((availableNum - givenum) + "");
                    }
                } catch (Exception e) {
                    LogUtils.e("",e);
                }

            }
        }));
        giveAllNum.setText(String.valueOf(availableNum));

        setSubmitBtState();

        // Opens the keyboard at most once per instance, 300 ms later, and only when tickets
        // remain. The flag is saved with the instance state.
        if (!isShowSoftKeyBoard && availableNum != 0) {
            etGiveNum.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseSystemUtils.openSoftKeyboard2(etGiveNum);
                    isShowSoftKeyBoard = true;
                }
            }, 300l);

        }
    }

    /**
     * Switches the entry row between give mode and sold-out mode based on availableNum. With 0
     * left the field is disabled and shows a hint, and a nonzero ticketType also hides the buy
     * button.
     */
    private void setSubmitBtState() {
        if (giveBuy == null || etGiveNum == null || rlEtBg == null || giveCompany == null || giveTv == null)
            return;
        if (availableNum == 0) {
            int resid;
            if (ticketType != 0) {//ticketType 非0时隐藏购买按钮
                giveBuy.setVisibility(View.GONE);
                resid = R.string.give_ticket_none_new;
            }else {
                giveBuy.setVisibility(View.VISIBLE);
                resid = R.string.give_ticket_none;

            }
            giveBuy.setText(R.string.to_buy);
            etGiveNum.setEnabled(false);
            etGiveNum.setHintTextColor(getResources().getColor(R.color.color_999999));
            etGiveNum.setHint(resid);
            etGiveNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            rlEtBg.setBackgroundResource(R.color.translucent);
            giveCompany.setVisibility(View.GONE);

        } else {
            giveBuy.setText(R.string.to_give);
            etGiveNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            etGiveNum.setEnabled(true);
            rlEtBg.setBackgroundResource(R.drawable.give_ticket_num_bg);
            giveCompany.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorView() {
        stateLayout.setViewState(2);
    }

    @Override
    public void showEmptyView() {
        stateLayout.setViewState(1);
    }

    @Override
    public void showLoading() {
        // Builds a new dialog only when none is showing, so repeated calls do not stack dialogs.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        // Cleared so that the next showLoading builds a new dialog.
        loadingDialog = null;
    }

    private void getData() {
        showLoading();
        mPresenter.getDetailData(skuId);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thirdUtil != null) {
            thirdUtil.destroy();
        }
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Returns false with a toast when the field is empty or the count is above availableNum. It
     * returns false without a toast when the text does not parse.
     */
    private boolean check() {
        try {
            if (TextUtils.isEmpty(etGiveNum.getText().toString())) {
                ToastUtil.showToast(this, R.string.give_num_0);
                return false;
            } else if (Integer.valueOf(etGiveNum.getText().toString()) > availableNum) {
                ToastUtil.showToast(this, String.format(getString(R.string.give_too_much_tips), availableNum));
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Validates the count, hides the keyboard, then opens the share popup with the
     * Weixin-installed flag. Each popup icon leads to getCode with its channel.
     */
    private void give() {
        if (!check()) {
            return;
        }
        if (thirdUtil == null)
            return;
        if (giveBuy == null || etGiveNum == null || rlEtBg == null || giveCompany == null || giveTv == null)
            return;
        BaseSystemUtils.hideSoft(GiveTicketActivity.this, etGiveNum);

        popupWindow = MyPopShow.giveTicketPop(GiveTicketActivity.this, thirdUtil.isWeixinAppInstalled(), new MyPopShow.OnShareClickListener() {
            @Override
            public void onWx() {
                getCode(WX);
            }

            @Override
            public void onSina() {
                getCode(SINA);
            }

            @Override
            public void onDismiss() {
                // After a cancel or error, closing the popup destroys the unused code. When the
                // presenter answers through whenDestroyCode, the screen finishes.
                if (channel == DESTROY) {
                    mPresenter.destroyGiveCode(code);
                }
            }
        });

    }

    /**
     * Holds the count sent with the current give code; shareSuccess subtracts it from
     * availableNum.
     */
    private int shareNum;

    @Override
    public void whenDestroyCode() {
        killMyself();
    }

    @Override
    public void whenGetCode(GiveCodeBean giveCodeBean) {
        if (giveCodeBean != null) {
            code = giveCodeBean.giveCode;
            shareUrl = giveCodeBean.shareUrl;
            imgUrl = giveCodeBean.imageUrl;
            shareContent = giveCodeBean.shareContent;
            share(channel);
        }
    }

    private boolean isShowSoftKeyBoard;
    /**
     * Holds the current give code; null means the next share requests a new one.
     */
    private String code;
    private String imgUrl;
    private String shareUrl;
    private String shareContent;

    private ThirdUtil thirdUtil;
    private int ticketType;
    private int roomId=0;

    /**
     * Checks the count again, records the channel, then either requests a code or reuses the
     * stored one. The count is read only when requesting, so a reused code keeps the earlier
     * shareNum. Example: share 2 on WX and cancel; tapping WX again shares the same code with
     * shareNum still 2.
     */
    private void getCode(int channel) {
        if (!check()) {
            return;
        }
        this.channel = channel;
        if (code == null) {
            try {
                shareNum = Integer.valueOf(etGiveNum.getText().toString());
                mPresenter.createGiveCode(skuId, shareNum, channel,ticketType,roomId);
            } catch (Exception e) {
                LogUtils.e("",e);
            }

        } else {
            share(channel);
        }

    }

    /**
     * Returns shareUrl whatever the channel.
     */
    private String getURL(int channel) {
        if (channel == WX) {
            return shareUrl;
        } else if (channel == SINA) {
            return shareUrl;
        }
        return shareUrl;
    }

    private void share(int channel) {
        UserInfoBean userInfoBean = LoginUtil.getUser();
        // Stays empty when no user is logged in, so the title then has no name.
        String nickName = "";
        if (userInfoBean != null) {
            nickName = userInfoBean.getuNickname();
        }
        // movieName comes from the detail load and stays null until a load with SKU info succeeds.
        String title = String.format(getString(R.string.share_title), nickName, movieName);
        String content = TextUtils.isEmpty(shareContent) ? getString(R.string.share_content) : shareContent;
        // SINA gets one formatted text holding the content, title and link. WX gets the link,
        // title and content as separate arguments, after a leading 0.
        if (channel == SINA) {
            thirdUtil.shareSinaUrl(String.format(getString(R.string.share_content_sina), content, title, getURL(channel)));
        } else if (channel == WX) {
            thirdUtil.shareWXUrl(0, getURL(channel), title, content);
        }
    }

    private void shareCancel() {
        LogUtils.i("witcher", "share onCancel");
        ToastUtil.showToast(this, R.string.share_cancel);
        // lockOther runs first because it reads the channel that is still WX or SINA. Setting
        // DESTROY afterwards makes the next popup dismissal destroy the code.
        lockOther();
        channel = DESTROY;
    }

    private void shareError() {
        LogUtils.i("witcher", "shareError");
        ToastUtil.showToast(this, R.string.share_fail);
        lockOther();
        channel = DESTROY;
    }

    private void shareSuccess() {
        LogUtils.i("witcher", "shareSuccess");
        setDataInit();
        ToastUtil.showToast(this, R.string.share_success);
    }

    /**
     * 送票成功后操作
     */
    private void setDataInit() {
        if (giveBuy == null || etGiveNum == null || rlEtBg == null || giveCompany == null || giveTv == null)
            return;
        etGiveNum.setText("");
        availableNum -= shareNum;
        giveAllNum.setText(String.valueOf(availableNum));
        setSubmitBtState();
        // INIT keeps a later popup dismissal from destroying a code, and stops onRestart from
        // running this again.
        channel = INIT;
        code = null;//下次分享时重新获取送票码
        EventBus.getDefault().post(new MessageEvent(MessageEvent.GIVE_TICKET_SUCCESS, null, null));
        // 再次拉取详情
        mPresenter.getDetailData(skuId);

        unLock();
    }

    private void unLock() {
        // Turns both share icons back on, if the popup was ever created.
        if (popupWindow == null)
            return;
        View contentView = popupWindow.getContentView();

        ImageView give_sina = contentView.findViewById(R.id.give_sina);
        give_sina.setEnabled(true);
        give_sina.setImageResource(R.drawable.iv_share_sina);

        ImageView give_wechat = contentView.findViewById(R.id.give_wechat);
        give_wechat.setEnabled(true);
        give_wechat.setImageResource(R.drawable.iv_share_wx);
    }

    /**
     * Greys out and disables the icon of the channel not in use. Any channel other than WX or SINA
     * changes nothing.
     */
    private void lockOther() {
        if (popupWindow == null)
            return;
        LogUtils.i("witcher", "lockOther channel:" + channel);
        View contentView = popupWindow.getContentView();

        if (channel == WX) {
            ImageView give_sina = contentView.findViewById(R.id.give_sina);
            give_sina.setImageResource(R.drawable.iv_share_sina_false);
            give_sina.setEnabled(false);

        } else if (channel == SINA) {
            ImageView give_wechat = contentView.findViewById(R.id.give_wechat);
            give_wechat.setImageResource(R.drawable.iv_share_wx_false);
            give_wechat.setEnabled(false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (giveBuy == null || etGiveNum == null || rlEtBg == null || giveCompany == null || giveTv == null)
            return;
        giveBuy.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("witcher", "onRestart");
                if (isFinishing())
                    return;
                if (channel == WX || channel == SINA) {
                    setDataInit();
                }
            }
        }, 300l);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (thirdUtil != null)
            thirdUtil.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the show_free page with 0 on resume; onPause reports it with 1.
        BaseSystemUtils.pageStatistics(this, 0, 0, "show_free");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseSystemUtils.pageStatistics(this, 0, 1, "show_free");
    }
}
