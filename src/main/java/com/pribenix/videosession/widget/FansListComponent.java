/*
 * Shows a popup grid of a private room's users (current members for type 1, past viewers for type
 * 2), loaded from the server. It turns taps on grid items into requests to kick a user, send or
 * accept a friend request, or invite friends. One shared instance holds the window, the list and
 * the room state, so createWindow must run before the other methods, because it sets the activity,
 * room id and views they use. Data flows from getUserList through onNext into mListData, which is
 * the adapter's own list. Each action then either patches one item locally or calls getUserList
 * again, and results also go to an optional IControlFansDataCallback.
 */
package com.pribenix.videosession.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.ScreentUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.PrivateRoomUserListBean;
import com.pribenix.videosession.mvp.ui.adapter.FansListAdapter;
import com.pribenix.videosession.view.FrientApplyDialog;
import com.pribenix.videosession.view.PrivateRoomSetPop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * The fold button and the adapter's click, child click and child long click listeners all point
 * here, and adapter positions index straight into mListData.
 */
public class FansListComponent implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {
    //默认最大房间人数
    private int mMaxUserNum = 10;
    /**
     * Only assigned in createWindow and never set back to null, so after the first window it stays
     * non-null even when dismissed.
     */
    private ScPopupWindow popupWindow;
    private Activity mContext;
    private ImageView ivFold;
    private TextView tvFansNum;
    private RecyclerView rvFansList;
    private FansListAdapter mListAdapter;
    /**
     * Handed to FansListAdapter, and BaseQuickAdapter keeps that same list reference, so edits
     * here followed by a notify call redraw the grid.
     */
    private List<SessionUserBean> mListData;


    /**
     * Sent as the friendType field of friend requests; createWindow overwrites it each time.
     */
    private int friendType = 3;
    /**
     * Passed as the sourceShow list of friend requests; cleared on each createWindow and refilled
     * when a request is confirmed while ownBean is known.
     */
    private List<String> sourceShow = new ArrayList<>();


    //当前人数
    private int mCurrentUserNum;

    /**
     * Built lazily through the holder class, so every caller shares one component and all of its
     * state.
     */
    public static FansListComponent getInstance() {
        return SingleInstance.INSTANCE;
    }

    private static class SingleInstance {
        private static FansListComponent INSTANCE = new FansListComponent();
    }

    /**
     * Goes to FansListAdapter, and on long press 1 maps to popup mode 0 while any other value maps
     * to 1.
     */
    private int currentUserType;
    private String mRoomId;
    private int mType = 1;//1在线用户，2历史观众
    private String filmName;
    /**
     * First user of the last non-empty server list; null until such a list arrives, and read when
     * a friend request is confirmed.
     */
    private SessionUserBean ownBean;

    /**
     * Stores the arguments, builds and shows the window, then loads data. With an anchor the
     * window drops below it at content height. Without one it sits at the bottom of the activity,
     * with a height of screen height minus 500 px, e.g. 2340 becomes 1840. mMaxUserNum and
     * mCurrentUserNum are not reset here, so they keep the previous values until the first
     * response arrives.
     */
    public void createWindow(Activity context, View anchor, String roomId, int userType, int friendType, int type, String filmName) {
        mContext = context;
        mRoomId = roomId;
        currentUserType = userType;
        this.friendType = friendType;
        this.filmName = filmName;
        mType = type;
        sourceShow.clear();

        popupWindow = new ScPopupWindow();
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_fans_list, null);

        initView(inflate);
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(1.0f, 0.5f);
        alphaAnim.setDuration(200);
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        alphaAnim.start();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ValueAnimator alphaAnim = ValueAnimator.ofFloat(0.5f, 1f);
                alphaAnim.setDuration(200);
                alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                    }
                });
                alphaAnim.start();
            }
        });

        popupWindow.setContentView(inflate);
        //设置宽度(必须设置，默认是0)
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        if (anchor != null) {
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setHeight(ScreentUtils.getScreenHeight(mContext) - 500);
        }

        //设置点击外部不可消失
        popupWindow.setOutsideTouchable(false);
        //设置可以获取焦点
        popupWindow.setFocusable(true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.update();
        if (anchor != null) {
            popupWindow.showAsDropDown(anchor);
        } else {

            popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        }
        popupWindow.setOnDismissListener(() -> {

        });
        // Must follow initView, because initData sets listeners and text on the views it looked
        // up.
        initData();
    }

    private void initView(View view) {
        ivFold = view.findViewById(R.id.iv_fold);
        tvFansNum = view.findViewById(R.id.tv_fans_num);
        rvFansList = view.findViewById(R.id.recycler_fans_list);
    }

    /**
     * Fills the header format with 0 and 10 for type 1, or with 0 for type 2, until the server
     * response replaces the text.
     */
    private void initData() {
        ivFold.setOnClickListener(this);
        if (mType == 1) {
            tvFansNum.setText(String.format(mContext.getString(R.string.private_fans_num), 0, 10));
        } else if (mType == 2) {
            tvFansNum.setText(String.format(mContext.getString(R.string.private_join_num), 0));
        }


        // A fresh list per window, so the adapter built next never holds items from an earlier
        // window.
        mListData = new ArrayList<>();
        initListData();
        //从服务器获取数据
        getUserList(mContext, mRoomId);

    }

    private void initListData() {
        // Type 1 lists end with an extra entry whose user id is "-1"; getUserList appends the same
        // entry after every refresh, so it stays last.
        if (mType == 1) {
            SessionUserBean userBean = new SessionUserBean();
            userBean.setUserId("-1");
            mListData.add(userBean);
        }

        // The adapter takes mListData itself rather than a copy, which is what lets getUserList
        // refill it in place.
        mListAdapter = new FansListAdapter(mListData, mContext, currentUserType);
        mListAdapter.setOnItemClickListener(this);
        mListAdapter.setOnItemChildClickListener(this);
        mListAdapter.setOnItemChildLongClickListener(this);
        // Three users per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        rvFansList.setLayoutManager(manager);
        rvFansList.setAdapter(mListAdapter);
    }

    @Override
    public void onClick(View view) {
        // A rapid repeat click is still tracked but does nothing else.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.iv_fold) {
            closeWindow();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * The photo opens the user's link (an empty link when none is set), the delete icon asks to
     * kick, the status view acts on friend status 2 or 5, and the invite view checks room
     * capacity.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (adapter instanceof FansListAdapter) {
            if (view.getId() == R.id.online_item_photo) {
                //查看详情
                Nav.geToWEB(mContext,"",TextUtils.isEmpty(mListData.get(position).getUserLink())?"":mListData.get(position).getUserLink());
            } else if (view.getId() == R.id.iv_delete) {
                //移除用户
                roomKickWarn(mListData.get(position).getUserId());
            } else if (view.getId() == R.id.online_status) {
                // Status 2 opens the friend request dialog and status 5 accepts at once; any other
                // status does nothing.
                if (((SessionUserBean) adapter.getData().get(position)).getUserFriendStatus() == 2) {
                    //好友申请
                    showFriendApplyDialog(((SessionUserBean) adapter.getData().get(position)).getUserId(), mContext, position, friendType, sourceShow);
                } else if (((SessionUserBean) adapter.getData().get(position)).getUserFriendStatus() == 5) {
                    //同意添加好友
                    agreeAddFriend(((SessionUserBean) adapter.getData().get(position)).getUserId(), position);
                }

            } else if (view.getId() == R.id.iv_invite) {
                //邀请好友,先判断是否可以组局
                if (mCurrentUserNum < mMaxUserNum) {
                    // Reached only while mCurrentUserNum is below mMaxUserNum, e.g. 9 of 10; at 10
                    // of 10 the else branch shows the full toast. Without a callback the tap does
                    // nothing.
                    if (callback != null) {
                        callback.inviteFriends(mRoomId);
                    }
                } else {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.private_room_full));
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    /**
     * A long press on a photo opens PrivateRoomSetPop for anyone but the logged-in user, and the
     * list reloads when one of its items is chosen. Returning true marks every long press as
     * handled, even ones that open nothing.
     */
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof FansListAdapter) {
            //长按头像弹出操作框（不包括自己）
            if (view.getId() == R.id.online_item_photo) {
                // Compared against LoginUtil's user id, so the logged-in user's own photo gets no
                // menu.
                if (!TextUtils.equals(((SessionUserBean) adapter.getData().get(position)).getUserId(), LoginUtil.getUserId())) {
                    PrivateRoomSetPop roomSetPop = new PrivateRoomSetPop(mContext);
                    roomSetPop.showView(view, currentUserType == 1 ? 0 : 1, ((SessionUserBean) adapter.getData().get(position)).getUserId(), mRoomId);
                    roomSetPop.setOnPopupItemClick(() -> {
                        getUserList(mContext, mRoomId);
                    });
                }

            }

        }
        return true;

    }


    //单独关闭这个操作框
    public void closeWindow() {
        // Does nothing before the first createWindow.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * 获取用户列表
     */
    public void getUserList(Context mContext, String roomId) {
        // Asks for members (isHistory "0" for type 1) or past viewers ("1" otherwise), retrying a
        // failed request up to 2 times with a 2 s delay. The Context argument shadows the field
        // and is the one used for strings and toasts below.
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .getPrivateRoomUserList(new GetParamsUtill()
                        .add("roomId", roomId)
                        .add("isHistory",mType==1?"0":"1")
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PrivateRoomUserListBean>>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<PrivateRoomUserListBean> roomUserListBean) {
                        // A non-zero code is dropped without a message; a zero code with null data
                        // shows the server message instead.
                        if (roomUserListBean.code == 0) {
                            if (roomUserListBean.data != null) {

                                // The callback hears every payload with data, even before any
                                // window exists.
                                if (callback != null) {
                                    callback.getUserList(roomUserListBean.data);
                                }

                                if (popupWindow != null) {
                                    if (mType == 1) {
                                        tvFansNum.setText(String.format(mContext.getString(R.string.private_fans_num), roomUserListBean.data.getUserTotal(), roomUserListBean.data.getMaxUserNum()));
                                    } else if (mType == 2) {
                                        tvFansNum.setText(String.format(mContext.getString(R.string.private_join_num), roomUserListBean.data.getUserTotal()));
                                    }
                                    mCurrentUserNum = roomUserListBean.data.getUserTotal();
                                    // A zero or negative limit keeps the previous one, 10 at
                                    // first.
                                    if (roomUserListBean.data.getMaxUserNum() > 0) {
                                        mMaxUserNum = roomUserListBean.data.getMaxUserNum();
                                    }
                                    List<SessionUserBean> tempListData = roomUserListBean.data.getUserList();
                                    // A null or empty list leaves the current grid, placeholder
                                    // included, unchanged, although the counts above were already
                                    // updated.
                                    if (tempListData != null && tempListData.size() > 0) {
                                        ownBean = tempListData.get(0);//第一个是自己

                                        mListData.clear();
                                        mListData.addAll(tempListData);

                                        // For type 1 the own entry stays first and the rest are
                                        // reversed, e.g. [own, A, B, C] becomes [own, C, B, A,
                                        // "-1" entry]; type 2 keeps server order and gets no extra
                                        // entry.
                                        if (mType == 1) {
                                            // remove takes out the first entry equal to ownBean,
                                            // which is index 0 since ownBean was read from there.
                                            mListData.remove(ownBean);
                                            Collections.reverse(mListData);
                                            mListData.add(0, ownBean);

                                            SessionUserBean userBean = new SessionUserBean();
                                            userBean.setUserId("-1");
                                            mListData.add(userBean);
                                        }


                                        // A full refresh, since the list may have changed order
                                        // and size.
                                        mListAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                Toast.makeText(mContext, roomUserListBean.msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }


    /**
     * Only the right (OK) button sends the kick; cancel closes the dialog with no request.
     */
    public void roomKickWarn(final String targetId) {
        DialogUtils.showDialog(mContext, new AlertDialog(mContext, mContext.getResources().getString(R.string.user_option_kick_out_tip), mContext.getResources().getString(R.string.alert_cancel), mContext.getResources().getString(R.string.alert_ok), false, new AlertDialog.ClickListener() {
            @Override
            public void onRightClick() {
                roomKick(targetId);
            }

            @Override
            public void onLeftClick() {

            }
        }));
    }

    /**
     * 踢人
     */
    public void roomKick(String userId) {
        // Kicks userId from the current room with the same retry policy. On success the list
        // reloads so counts and grid follow; otherwise the server message is shown if there is
        // one.
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .roomKick(new GetParamsUtill()
                        .add("roomId", mRoomId)
                        .add("targetId", userId)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        if (baseDataBean.success()) {
                            getUserList(mContext, mRoomId);

                        } else if (baseDataBean.msg != null) {

                            ToastUtil.showToast(mContext, baseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

    }


    /**
     * 同意好友
     */
    public void agreeAddFriend(String userId, int pos) {
        // Accepts a friend request from userId, without retries; pos is the grid position at tap
        // time and selects the item to patch.
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .agreeAddFriend(new GetParamsUtill()
                        .add("friendId", userId)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean loginBean) {
                        if (loginBean.code == 0) {
                            // Status 0 is set locally instead of reloading; on failure the whole
                            // list reloads to get the server's state.
                            mListData.get(pos).setUserFriendStatus(0);
                            mListAdapter.notifyItemChanged(pos);
                        } else {
                            if (!TextUtils.isEmpty(loginBean.msg)) {
                                ToastUtil.showToast(mContext, loginBean.msg);
                            }
                            getUserList(mContext, mRoomId);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


    /**********************好友申请*************************************/
    public void showFriendApplyDialog(final String userId, final Context context, final int pos, int type, List<String> showList) {
        // Shows the dialog before setting its title, content and buttons; any exception while
        // building it is printed and swallowed.
        try {
            FrientApplyDialog dialog = new FrientApplyDialog(context);
            dialog.show();
            dialog.setTitle(context.getResources().getString(R.string.apply_title))
                    .setContent(context.getResources().getString(R.string.apply_content))
                    .setLeftOnClickListener(context.getResources().getString(R.string.cancel), view -> {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    })
                    .setRightOnClickListener(context.getResources().getString(R.string.multi_send), view -> {
                        dialog.dismiss();
                        // Without ownBean the list is sent as it stands. Each confirm appends the
                        // user name and film name to the same list passed in, which is sourceShow,
                        // after clearing it.
                        if (ownBean != null) {
                            showList.clear();
                            showList.add(ownBean.getUserName());
                            showList.add(filmName);
                        }
                        // An empty text box sends the apply_confirm string as the request message.
                        friendApply(userId, TextUtils.isEmpty(dialog.getContent()) ? context.getResources().getString(R.string.apply_confirm) : dialog.getContent(), pos, type, showList);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加好友
     */
    public void friendApply(String id, String apply, final int pos, int type, List<String> showList) {

        // showList goes as a JSON array string, e.g. ["name","film"]; type is sent as its decimal
        // text, e.g. 3 becomes "3".
        String str = new Gson().toJson(showList);
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .friendApply(new GetParamsUtill()
                        .add("friendId", id)
                        .add("friendVerify", apply)
                        .add("friendType", type + "")
                        .add("sourceShow", str)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        if (baseDataBean.code == 0) {
                            // Status 4 is set on the tapped item locally, and no reload follows.
                            mListData.get(pos).setUserFriendStatus(4);
                            mListAdapter.notifyItemChanged(pos);
                        } else {
                            ToastUtil.showToast(mContext, baseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Errors go both to the shared error handler and to a toast of the
                        // throwable's message.
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });

    }


    /**
     * Lets the host react to list data and carry out invites; this component sends no invite
     * itself.
     */
    public interface IControlFansDataCallback {
        /**
         * Called with each response that has code 0 and non-null data.
         */
        void getUserList(PrivateRoomUserListBean userListBean);

        /**
         * Called with the current room id when a user taps invite while the room has space.
         */
        void inviteFriends(String roomId);
    }

    private IControlFansDataCallback callback;

    /**
     * Replaces any earlier callback; with null, both callback calls are skipped.
     */
    public void setOnCallBack(IControlFansDataCallback callBack) {
        callback = callBack;
    }
}
