/*
 * Shows the user's phone contacts with their friend status and handles taps on each row.
 * pushUserAddress uploads the contact book, refills the shared userList from the response and
 * keeps the invitation text in sendMeg. initAdapter must run before a non-empty response arrives,
 * because the handler updates the adapter it creates. Depending on a contact's sign and status,
 * the invite button opens a friend-request dialog, calls agreeAddFriend, or opens the SMS app with
 * the invitation text. Requests run on an IO thread and their results are applied on the main
 * thread.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.UserFriendBean;
import cn.melvono.mingzhi.motv.mvp.contract.UserCommunictionContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.UserCommunicationRecyclerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.FriendsApplyBean;
import com.pribenix.videosession.view.FrientApplyDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class UserCommunictionPresenter extends BasePresenter<UserCommunictionContract.Model, UserCommunictionContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    /**
     * Rows shown by the adapter; pushUserAddress replaces its contents in place, and the click
     * handlers index into it by adapter position.
     */
    private List<UserFriendBean.FriendBean> userList = new ArrayList<>();
    private UserCommunicationRecyclerAdapter userCommunicationRecyclerAdapter;

    /**
     * Invitation text used as the SMS body. It stays empty until a response carries a non-empty
     * message, and a later response without one keeps the earlier text.
     */
    private String sendMeg = "";

    @Inject
    public UserCommunictionPresenter(UserCommunictionContract.Model model, UserCommunictionContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * The adapter is created only once, but both listeners are set again on every call.
     */
    public void initAdapter() {
        if (null == userCommunicationRecyclerAdapter) {
            userCommunicationRecyclerAdapter = new UserCommunicationRecyclerAdapter(userList);
            mRootView.setAdapter(userCommunicationRecyclerAdapter);
        }
        userCommunicationRecyclerAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            // Only the invite button reacts here. With sign 1, status 0 or 2 opens the request
            // dialog and status 4 calls agreeAddFriend with the loading indicator; other statuses
            // do nothing. With sign 0, an SMS invitation is opened instead.
            if (view.getId() == R.id.communication_invite) {
                if (1 == userList.get(i).sign) {
                    if (userList.get(i).status == 0 || userList.get(i).status == 2) {
                        showFriendApplyDialog(userList.get(i).contactsUserId + "", mContext, i);
                        // The analytics point is recorded when the dialog opens, not when a
                        // request is actually sent.
                        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "sjtxl").put("start", "sjtxl.tjhy").put("event", "2").put("end", "0").getMap());
                    } else if (userList.get(i).status == 4) {
                        agreeAddFriend(String.valueOf(userList.get(i).contactsUserId), i, true);
                    }
                } else if (userList.get(i).sign == 0) {
                    sendMessage(userList.get(i).contactsPhone, sendMeg);
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "sjtxl").put("start", "sjtxl.yq").put("event", "2").put("end", "0").getMap());
                }
            }
        });

        userCommunicationRecyclerAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Only rows with sign 1 open the user detail page, passing the contact's user id and a
            // source value of 1.
            if (1 == ((UserFriendBean.FriendBean) adapter.getData().get(i)).sign) {
                ARouter.getInstance().build("/videosession/UserDetailActivity").withString("userId", String.valueOf(((UserFriendBean.FriendBean) adapter.getData().get(i)).contactsUserId)).withInt("FROM_SOURCE", 1).navigation();
            }
        });
    }

    private void showFriendApplyDialog(String friendId, Context context, int position) {
        String phone = "";
        // The current user's nickname, when present, is put into the hint's format string;
        // otherwise an empty string is used.
        if (LoginUtil.haveUser() && LoginUtil.getUser() != null && !TextUtils.isEmpty(LoginUtil.getUser().getuNickname())) {
            phone = LoginUtil.getUser().getuNickname();
        }
        // Exceptions while building or showing the dialog are printed and swallowed, so no request
        // is made in that case.
        try {
            FrientApplyDialog dialog = new FrientApplyDialog(context);
            dialog.show();
            dialog.setTitle(context.getResources().getString(R.string.apply_title)).setContent(context.getResources().getString(R.string.apply_content))
                    .setInputHint(String.format(context.getResources().getString(R.string.apply_hint), phone))
                    .setLeftOnClickListener(context.getResources().getString(R.string.cancel), view -> {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    })
                    .setRightOnClickListener(context.getResources().getString(R.string.multi_send), view -> {
                        dialog.dismiss();
                        // An empty input falls back to the hint text, so an untouched field still
                        // sends the pre-filled message.
                        friendApply(friendId, TextUtils.isEmpty(dialog.getContent()) ? dialog.getInputHint() : dialog.getContent(), position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void friendApply(String friendId, String content, int position) {
        // Calls the API service from the app's repository manager rather than through the model.
        // It retries up to 2 times with a 2-second delay and is not bound to the view lifecycle.
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .boolApplyFriend(new GetParamsUtill().add("friendId", friendId)
                        .add("friendVerify", content)
                        .add("friendType", "1")
                        .add("sourceShow", "")
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<FriendsApplyBean>>(
                        ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<FriendsApplyBean> dataBean) {
                        if (dataBean.code == 0) {
                            mRootView.friendApplySuccess(dataBean.data, position);
                            // Data status 0 shows one success text, while any other status or
                            // missing data shows the sent text. Either way the view is told of the
                            // result before the toast.
                            if (dataBean.data != null && dataBean.data.getStatus() == 0) {
                                ToastUtil.showToast(mContext, mContext.getString(R.string.search_friend_success));
                            } else {
                                ToastUtil.showToast(mContext, mContext.getString(R.string.search_send_success));
                            }
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    private void agreeAddFriend(String friendId, int position, boolean loadFlag) {
        // Without a network the request is skipped, and hideLoading is still called to clear any
        // indicator already shown.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        if (loadFlag) {
            mRootView.showLoading();
        }
        mModel.agreeAddFriend(new GetParamsUtill().add("friendId", friendId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0) {
                            // Marks the row as status 3 locally and redraws just that row, instead
                            // of reloading the whole list.
                            userList.get(position).status = 3;
                            userCommunicationRecyclerAdapter.notifyItemChanged(position);
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

    }

    private void sendMessage(String people, String content) {
        // Opens the messaging app addressed to the contact's phone number with the invitation text
        // filled in; the user still has to send it.
        Intent uri = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + people));
        uri.putExtra("sms_body", content);
        mContext.startActivity(uri);
    }


    /**
     * pushList is passed unchanged as the bookList parameter, and loadFlag decides whether the
     * loading indicator is shown and later hidden.
     */
    public void pushUserAddress(String pushList, boolean loadFlag) {
        if (loadFlag && mRootView != null) {
            mRootView.showLoading();
        }
        mModel.pushUserAddress(new GetParamsUtill().add("bookList", pushList).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<UserFriendBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<UserFriendBean> bean) {
                        if (bean.code == 0) {
                            if (bean.data != null && !TextUtils.isEmpty(bean.data.message)) {
                                sendMeg = bean.data.message;
                            }
                            // An empty or missing list leaves the previous rows on screen. A
                            // non-empty one replaces them all and updates the invite total shown
                            // by the adapter.
                            if (bean.data != null && bean.data.list != null && bean.data.list.size() > 0) {
                                userList.clear();
                                userList.addAll(bean.data.list);
                                userCommunicationRecyclerAdapter.setInviteTotalNum(bean.data.typeNum);
                                userCommunicationRecyclerAdapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
