/*
 * Serves a private-room fans and friends screen: it loads a paged friend list, filling in each
 * friend's pinyin head letter, and the users of recent group bookings. Every request goes through
 * `addSubscribe` with an `ErrorHandleSubscriber`, and results are delivered to view callbacks.
 * `showFriendApplyDialog` gathers a message and calls `friendApply`. `showDeleteDialog` confirms
 * with the user before `deleteFriend` runs with status 2.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.internal.LinkedTreeMap;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.pinyin.PinYinUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.FriendBean;
import com.pribenix.videosession.bean.NewRoomFriendBean;
import com.pribenix.videosession.bean.NewRoomHistoryBean;
import com.pribenix.videosession.bean.NewRoomHistoryFatherBean;
import com.pribenix.videosession.mvp.contract.NewPrivateRoomFansFriendContract;
import com.pribenix.videosession.view.FrientApplyDialog;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class NewPrivateRoomFansFriendPresenter
        extends BasePresenter<NewPrivateRoomFansFriendContract.Model, NewPrivateRoomFansFriendContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public NewPrivateRoomFansFriendPresenter(NewPrivateRoomFansFriendContract.Model model,
                                             NewPrivateRoomFansFriendContract.View rootView) {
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
     * The page number is sent as a string parameter.
     */
    public void getPrivateRoomFans(int page) {
        addSubscribe(
                mModel.getFanFriendList(new GetParamsUtill().add("page", "" + page).getParams()),
                new ErrorHandleSubscriber<BaseDataBean<NewRoomFriendBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<NewRoomFriendBean> roomBeanBaseDataBean) {
                        // A view that has already been released receives nothing.
                        if (null != mRootView) {
                            if (roomBeanBaseDataBean != null && roomBeanBaseDataBean.success()) {
                                NewRoomFriendBean roomBean = roomBeanBaseDataBean.data;
                                if (roomBean != null) {
                                    List<FriendBean> friendBeans = roomBean.getUserFriendList();
                                    // Head letters are filled only for a non-empty list. The view
                                    // receives the bean whenever it is non-null, even when it
                                    // holds no friends.
                                    if (friendBeans != null && friendBeans.size() > 0) {
                                        formatLettersList(friendBeans);
                                    }
                                    mRootView.getFanFriendList(roomBean);
                                } else {
                                    // A success with no bean, or a failed response, only ends
                                    // loading; the view gets no list callback.
                                    mRootView.hideLoading();
                                }
                            } else {
                                mRootView.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (null != mRootView) {
                            // On error the view receives null, its signal that the load failed.
                            mRootView.getFanFriendList(null);
                        }
                    }
                });
    }

    /**
     * 获取最近包场的用户列表
     */
    public void getLatelyPackUserList() {
        addSubscribe(
                mModel.getFanPrivateRoomList(),
                new ErrorHandleSubscriber<BaseDataBean<NewRoomHistoryFatherBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<NewRoomHistoryFatherBean> roomBeanBaseDataBean) {
                        if (roomBeanBaseDataBean != null && roomBeanBaseDataBean.success()) {
                            NewRoomHistoryFatherBean roomBean = roomBeanBaseDataBean.data;
                            // A successful response with a null bean only ends loading.
                            if (roomBean != null && null != mRootView) {
                                // A non-null bean goes to the view only while the view is still
                                // attached.
                                mRootView.getFanPrivateRoomList(roomBean);
                            } else if (null != mRootView) {
                                mRootView.hideLoading();
                            }
                        } else if (null != mRootView) {
                            mRootView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (null != mRootView) {
                            // On error the view receives null and then loading ends.
                            mRootView.getFanPrivateRoomList(null);
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    //格式化数据
    private void formatLettersList(List<FriendBean> friendBeanList) {
        // Mutates the given beans in place: each `headLetter` becomes the string form of the
        // Character that `PinYinUtils.getHeadChar` returns for `friendName`, so 'Z' is stored as
        // "Z".
        int count = friendBeanList.size();
        for (int n = 0; n < count; n++) {
            Character namePinyin = PinYinUtils.getHeadChar(friendBeanList.get(n).friendName);
            friendBeanList.get(n).headLetter = namePinyin.toString();
        }
    }

    public void showFriendApplyDialog(int position, NewRoomHistoryBean fanFriendBean, Context context) {
        // Any exception while building or showing the dialog is printed, and no application is
        // sent.
        try {
            String nickName = "";
            if (null != LoginUtil.getUser()) {
                nickName = LoginUtil.getUser().getuNickname() == null ? "" : LoginUtil.getUser().getuNickname();
            }

            // The dialog is shown first and then configured through the chained setters.
            FrientApplyDialog dialog = new FrientApplyDialog(context);
            dialog.show();
            dialog.setTitle(context.getResources().getString(R.string.apply_title))
                    .setInputHint("（来自最近观影）一起包场看电影～")
                    .setContent(context.getResources().getString(R.string.apply_content))
                    .setLeftOnClickListener(context.getResources().getString(R.string.cancel), v -> {
                        dialog.dismiss();
                    })
                    .setRightOnClickListener(context.getResources().getString(R.string.multi_send), v -> {
                        dialog.dismiss();
                        mRootView.showLoading();
                        // An empty input falls back to the `apply_confirm` string, and the bean's
                        // `getSourceAdd()` is passed on as the request's `sourceShow`.
                        friendApply(position, fanFriendBean.getUserId(), TextUtils.isEmpty(dialog.getContent()) ? context.getResources().getString(R.string.apply_confirm) : dialog.getContent(), fanFriendBean.getSourceAdd());
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void friendApply(int position, String friendId, String friendVerify, String sourceAdd) {
        // When the network check fails, no request is made and the loading started by the dialog
        // is ended here.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        addSubscribe(
                mModel.friendApply(new GetParamsUtill().add("friendId", friendId).add("friendVerify", friendVerify).add("friendType", "0").add("sourceShow", sourceAdd).getParams()),
                new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.hideLoading();
                        if (dataBean != null && dataBean.code == 0) {
                            // The raw `BaseDataBean` leaves `data` as a Gson `LinkedTreeMap`, in
                            // which JSON numbers arrive as `Double`. A JSON status of 1 becomes
                            // 1.0, then `intValue()` gives 1 and the toast "已申请".
                            LinkedTreeMap treeMap = (LinkedTreeMap) dataBean.data;
                            if (treeMap != null) {
                                Double status = (Double) treeMap.get("status");
                                // The view is told the result for any status value; only 1 and 0
                                // also show a toast.
                                mRootView.friendApplySuccess(position, friendId, status.intValue());

                                if (status.intValue() == 1) {
                                    //申请中
                                    ToastUtil.showToast(mContext, "已申请");
                                } else if (status.intValue() == 0) {
                                    //成为好友
                                    ToastUtil.showToast(mContext, "成为好友");
                                }
                            }
                        } else {
                            // A non-zero code shows the server message.
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error message is logged before the shared handler runs and is then
                        // shown as a toast.
                        Log.i(TAG, "friendApply_onError_e=" + t.getMessage());
                        super.onError(t);
                        mRootView.hideLoading();
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }

    public void showDeleteDialog(String friendId, int position, boolean isFan) {
        // `mContext` is cast to `AppCompatActivity`. The dialog is set so it cannot be dismissed
        // on its own, so one of its two buttons has to close it.
        DialogUtils.showDialog(((AppCompatActivity) mContext), new AlertDialog(mContext,
                mContext.getResources().getString(R.string.more_friend_ensure_delete),
                mContext.getResources().getString(R.string.alert_cancel),
                mContext.getResources().getString(R.string.clear_cache_alert_y),
                false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                DialogUtils.dismissDialog();
            }

            @Override
            public void onRightClick() {
                // Confirming deletes with status 2; this listener does not close the dialog.
                deleteFriend(friendId, 2, position, isFan);
            }
        }).setCanNotDismiss());

    }

    /**
     * Only the friend id and status are sent; `position` and `isFan` are not used in the request.
     * The view hears only of a successful deletion, and failures go to the shared error handler
     * alone.
     */
    private void deleteFriend(String friendId, int status, int position, boolean isFan) {
        addSubscribe(
                mModel.deleteFriend(new GetParamsUtill().add("friendId", friendId).add("status", String.valueOf(status)).getParams()),
                new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean != null) {
                            if (dataBean.success()) {
                                mRootView.friendDeleteSuccess();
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
