/*
 * Shows the talk-back programme list in a RecyclerView inside TalkBackAreaActivity, as the view
 * half of an MVP pair whose presenter is injected in setupFragmentComponent. initView inflates the
 * layout and builds an audio header view. initData registers for EventBus events, gives that
 * header a Handler so it can refresh its media UI, and asks the presenter to build the adapter,
 * which comes back through setAdapter. The list is requested again on every onResume, after a
 * login-success event and from the error-state retry button, all through refreshShowList, which
 * shows a toast instead when there is no network. onDestroyView undoes the registration, handler
 * and audio resources set up earlier.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.OrderBean;
import cn.melvono.mingzhi.motv.di.component.DaggerTalkBackComponent;
import cn.melvono.mingzhi.motv.mvp.contract.TalkBackContract;
import cn.melvono.mingzhi.motv.mvp.model.TalkBackModule;
import cn.melvono.mingzhi.motv.mvp.presenter.TalkBackPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.activity.TalkBackAreaActivity;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.TalkBackAdapter;
import cn.melvono.mingzhi.motv.widget.dialog.AuxiliaryAuthenticationDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.TalkAudioView;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videohall.widget.WrapContentLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalkBackFragment extends BaseFragment<TalkBackPresenter> implements TalkBackContract.View, View.OnClickListener {

    private RecyclerView showRecyclerview;
    private SmartRefreshLayout refreshLayout;
    private StateLayout stateLayout;

    private TalkAudioView talkAudioView;
    /**
     * Created in initData and given to talkAudioView; MediaHandler never reads the message
     * contents, so any message it receives triggers a media UI update.
     */
    private Handler mHandler;
    private AuxiliaryAuthenticationDialog mAuxiliaryAuthenticationDialog;
    /**
     * Holds the latest loading dialog so showLoading can avoid stacking a second one and
     * onDestroyView can dismiss it.
     */
    private Dialog loadingDialog;

    /**
     * Set in onAttach by casting the context, so this fragment can only attach to a
     * TalkBackAreaActivity; any other host throws ClassCastException there.
     */
    private TalkBackAreaActivity baseActivity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = (TalkBackAreaActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the component with this fragment given to TalkBackModule, then injects this
        // fragment's fields, which sets mPresenter for every later presenter call.
        DaggerTalkBackComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .talkBackModule(new TalkBackModule(this))
                .build()
                .inject(this);
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_talk_back_play, container, false);
        showRecyclerview = contentView.findViewById(R.id.show_recyclerview);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        stateLayout = contentView.findViewById(R.id.state_layout);
        // Only the log header row uses this fragment as its click listener; onClick picks the
        // action by view id.
        contentView.findViewById(R.id.vh_head_log_ll).setOnClickListener(this);

        // Created here, before initData, so that setHandler in initData and addHeaderView in
        // setAdapter both find it non-null.
        talkAudioView = new TalkAudioView(baseActivity);

        return contentView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroyView; EventBus throws if the same subscriber
        // is registered twice, so the two must stay matched.
        EventBus.getDefault().register(this);
        // The handler holds the host activity only weakly and updates the header's media UI when
        // messages arrive.
        mHandler = new MediaHandler(baseActivity);
        talkAudioView.setHandler(mHandler);
        initVisitData();
    }

    private void initVisitData() {

        // The presenter creates the TalkBackAdapter and passes it back through setAdapter, so
        // showRecyclerview must already be bound by initView.
        mPresenter.initAdapter(showRecyclerview);
        if (refreshLayout != null) {
            // Pull-to-refresh and load-more are both turned off, so the list reloads only through
            // refreshShowList.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
        if (stateLayout != null) {
            stateLayout
                    .setEmptyButtonIsShow(false)
                    .setEmptyIvRes(R.drawable.img_cinemablank)
                    .setEmptyTvContent(R.string.play_show_empty_text)
                    .setErrorButtonIsShow(true)
                    .setErrorButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A fast repeat tap is still tracked but does not trigger another
                            // reload.
                            if (DoubleClickUtils.isFastClick()) {
                                //使用AOP方案,请勿删除此注释
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            // 重新请求网络
                            refreshShowList(false);
                            //使用AOP方案,请勿删除此注释
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        }
    }


    @Override
    public void setAdapter(TalkBackAdapter adapter) {
        // The audio view becomes the adapter's header, so it scrolls as the first row above the
        // programme items.
        adapter.addHeaderView(talkAudioView);
        WrapContentLinearLayoutManager layoutManager =
                new WrapContentLinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);

        showRecyclerview.setLayoutManager(layoutManager);
        // Item 变更没有动画效果
        ((SimpleItemAnimator) showRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        showRecyclerview.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        try {

            // Only LOGIN_SUCCESS is handled, reloading with isRefresh set to true; every other
            // code is ignored.
            switch (event.code) {
                case MessageEvent.LOGIN_SUCCESS: {
                    //刷新当前节目单
                    refreshShowList(true);
                    break;
                }


            }
        } catch (Exception e) {
            // Any exception from the reload is printed here rather than passed back to EventBus.
            e.printStackTrace();
        }
    }


    @Override
    public void showLoading() {
        // Returns early while a dialog is still visible, so repeated calls keep a single dialog on
        // screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(baseActivity, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(String message) {
        // A null message fails here before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is torn down together with the view, queued handler messages whose what is
        // 0 are dropped, and only then is the audio view released.
        mPresenter.onDestroy();
        mHandler.removeMessages(0);
        talkAudioView.release();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showDialog(String title, String cancelText, String okText, boolean singleButton, AlertDialog.ClickListener clickListener) {
        // Outside touches cannot dismiss it, so the user has to choose one of its buttons.
        AlertDialog alertDialog = new AlertDialog(baseActivity, title, cancelText, okText, singleButton, clickListener);
        alertDialog.setCanceledOnTouchOutside(false);
        DialogUtils.showDialog(baseActivity, alertDialog);
    }

    @Override
    public void premiereSuccess() {

    }

    @Override
    public void getShowListSuccess(List<OrderBean> dataList, boolean isEnd) {

    }


    @Override
    public void setData(Object data) {

    }


    /**
     * Opens the ticket folder screen only when checkNetState returns false; a true result returns
     * without navigating.
     */
    public void onViewClicked() {
        if (mPresenter.checkNetState()) {
            return;
        }
        ARouter.getInstance().build("/ticket/TicketFolderActivity").navigation();
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are tracked and then ignored, so a burst of taps opens the log screen
        // once.
        if (DoubleClickUtils.isFastClick()) {
            //使用AOP方案,请勿删除此注释
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {

            case R.id.vh_head_log_ll:
                //播出日志
                ARouter.getInstance().build("/videohall/TicketLogActivity").navigation();
                break;
            default:
                break;
        }
        //使用AOP方案,请勿删除此注释
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 处理音频页面刷新进度条
     */
    private class MediaHandler extends Handler {
        /**
         * Holding the activity weakly means queued messages do not keep it alive; updates stop
         * once it has been collected.
         */
        private final WeakReference<BaseActivity> mActivity;

        public MediaHandler(BaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = mActivity.get();
            // Both references are checked before updating; msg itself is never read, so each
            // message leads to exactly one UI update.
            if (activity != null && talkAudioView != null) {
                talkAudioView.updateMediaUI();//更新UI信息
            }
        }
    }


    @Override
    public void showErrorView() {
        stateLayout.setViewState(2);
    }

    @Override
    public void showEmptyView(boolean isShowFooterView) {
        stateLayout.setViewState(1);
    }

    @Override
    public void showLoadingView() {
        stateLayout.setViewState(3);
    }

    @Override
    public void showSuccessView() {
        stateLayout.setViewState(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads without the refresh flag each time the fragment comes back to the foreground,
        // including its first start.
        refreshShowList(false);
    }


    @Override
    public void refreshShowList(boolean isRefresh) {
        // Does nothing before the presenter is injected or the fragment is attached; with no
        // network it only shows a toast and sends no request.
        if (mPresenter != null && baseActivity != null) {
            if (!NetUtils.isNetworkAvailable(baseActivity)) {
                ToastUtil.showToast(getActivity(), R.string.video_hall_network_error);
            } else {
                mPresenter.getTalkBackShowList(isRefresh);
            }
        }


    }

    @Override
    public void onRefreshComplete() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the header audio view whenever the fragment leaves the foreground.
        talkAudioView.onPause();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void showAuxiliaryDialog(String skuid) {
        // Each call builds a new dialog and keeps it in mAuxiliaryAuthenticationDialog so
        // userIdentity can close it after a successful check.
        mAuxiliaryAuthenticationDialog = new AuxiliaryAuthenticationDialog(getContext(), new AuxiliaryAuthenticationDialog.RightBtnListener() {
            @Override
            public void onClick(String userName, String id) {
                // Passes the entered name and id to the presenter with a fixed third argument "1";
                // the result comes back through userIdentity.
                mPresenter.getUserIdentity(id, userName, "1");
            }
        });
        mAuxiliaryAuthenticationDialog.setSkuid(skuid);

        DialogUtils.showDialog(getActivity(), mAuxiliaryAuthenticationDialog);
    }

    @Override
    public void userIdentity(Boolean flag) {
        // Only true has an effect: the list reloads, the dialog closes if one exists and the host
        // rebuilds its top bar; false does nothing, and a null Boolean would throw on unboxing.
        if (flag) {
            mPresenter.getTalkBackShowList(false);
            if (mAuxiliaryAuthenticationDialog != null) {
                mAuxiliaryAuthenticationDialog.dismiss();
            }
            baseActivity.initTopBar();
        }
    }

}
