/*
 * Shows the comments for one target and lets the user refresh, page in older comments, post, like,
 * delete and open replies. Arguments read in onCreateView pick the presenter request: when
 * targetPoster is "1" and isReply is false, the poster list is loaded. Otherwise the crowd list is
 * loaded, and in reply mode no list request is made at all. Presenter results come back through
 * the contract callbacks, which rebuild or extend the shared mComments list behind CommentAdapter
 * and then notify it. Totals and reply-list opening go to the host through CommentCallback, while
 * add, fail and delete outcomes are posted on EventBus.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.chatinput.ChatInputView;
import com.pribenix.chatinput.emoji.EmojiManager;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CrowdComment;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.di.component.DaggerCrowdCommentListComponent;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.CrowdCommentListContract;
import com.pribenix.videosession.mvp.presenter.CrowdCommentListPresenter;
import com.pribenix.videosession.mvp.ui.adapter.CommentAdapter;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.utils.OnEventListener;
import com.pribenix.videosession.view.VerUserDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment registers itself as the listener for its refresh layout, input view and adapter, so
 * all of their events come back to this one instance.
 */
public class CrowdCommentListFragment extends BaseFragment<CrowdCommentListPresenter>
        implements CrowdCommentListContract.View, OnRefreshLoadMoreListener,
        ChatInputView.OnInputListener, CommentAdapter.OnEventListener, CommentAdapter.OnDeleteListener {

    public static final String TAG = "CrowdCommentListFragment";

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private CommentAdapter mCommentAdapter;
    /**
     * This list is passed to CommentAdapter's constructor. The code here changes it in place and
     * then calls notifyAdapter. Each entry wraps one CrowdComment as TYPE_COMMENT.
     */
    private List<MultipleItemBean> mComments = new ArrayList<>();
    private TextView mStateView;
    private Dialog loadingDialog;
    private CommentCallback mCommentCallback;
    private ChatInputView mChatInputView;//评论输入窗
    private OnEventListener mEventListener;
    /**
     * These are filled by getIntentExtra. Each one stays null when its argument is missing or
     * empty.
     */
    private String commentTargetId, targetPoster, mType;
    /**
     * This is false when no isReply argument was given, because Bundle.getBoolean defaults to
     * false.
     */
    private boolean isReply;
    private String mStaticParams, mShowEditor;//埋点 编辑框是否打开
    /**
     * Holds the total from the last crowdCommentList result. commentAddSuccess raises it by one
     * locally.
     */
    private int mCommentTotal;


    /**
     * Hooks for the host: commentTotal receives every new count, and openCommentReplyList receives
     * a comment id together with the current target id.
     */
    public interface CommentCallback {
        void commentTotal(int total);

        void openCommentReplyList(String commentId, String commentTargetId);
    }

    public static CrowdCommentListFragment newInstance() {
        CrowdCommentListFragment fragment = new CrowdCommentListFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerCrowdCommentListComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crowd_comment_list, container, false);
    }

    @Override
    public void setData(@Nullable Object data) {

    }


    /**
     * Arguments are read here, before the base class creates the view, so the target, type and
     * mode fields are already set when later lifecycle steps use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getIntentExtra();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSmartRefreshLayout = view.findViewById(R.id.refreshlayout);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mStateView = view.findViewById(R.id.stateview);
        mChatInputView = (ChatInputView) view.findViewById(R.id.chatinput);
        mChatInputView.setEmoji(EmojiManager.getEmojiEntryPageList());
        mChatInputView.hideFun();
        mChatInputView.hideVoice();
        mChatInputView.setOnInputListener(this);
        // Limits the input count to 140.
        mChatInputView.setMaxInputCount(140);
        mChatInputView.getInput().setHint("发表你的评论吧...");
        // When a guest focuses the input, they are sent to phone authentication if CommentUtils
        // allows it, and to login otherwise; both routes pass the value 2. A logged-in user gets
        // no action here.
        mChatInputView.getInput().setOnFocusChangeListener((input, hasFocus) -> {

            if (!LoginUtil.haveUser()) {
                if(CommentUtils.isOpenPhoneAuth(getContext())){
                    ARouter.getInstance()
                            .build("/passport/PhoneAuthActivity")
                            .withInt("fromWhere",2)
                            .navigation(getContext());
                }else {
                    Nav.toLogin(getContext(),2);
                }
                return;
            }

        });
        // initAdapter dereferences mRecyclerView, so it must run after the view lookups above.
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (mPresenter != null) {
            // The first load is posted 300 ms later on the list view's queue. It checks mPresenter
            // again when it fires.
            mRecyclerView.postDelayed(() -> {
                if (mPresenter != null) {
                    if ("1".equals(targetPoster) && !isReply) {
                        mPresenter.getPosterCommentList(commentTargetId, false);
                    } else {
                        if (!isReply) {
                            mPresenter.getCrowdCommentLis(commentTargetId, mType, false);
                        }
                    }
                }
            }, 300);
        }
    }

    /**
     * Copies each non-empty string argument into its field and leaves the field as it was when the
     * argument is empty. getArguments() must be non-null, because the bundle is used directly.
     */
    private void getIntentExtra() {
        Bundle bundle=getArguments();
        if (!TextUtils.isEmpty(bundle.getString("commentTargetId"))) {
            commentTargetId = bundle.getString("commentTargetId");//评论的帖子id
        }

        // 编辑框是否打开
        if (!TextUtils.isEmpty(bundle.getString("showEditor"))) {
            mShowEditor = bundle.getString("showEditor");
        }

        // 埋点用
        if (!TextUtils.isEmpty(bundle.getString("statisticsParamStr"))) {
            mStaticParams = bundle.getString("statisticsParamStr");
        }

        if (!TextUtils.isEmpty(bundle.getString("targetPoster"))) {
            targetPoster = bundle.getString("targetPoster");
        }

        if (!TextUtils.isEmpty(bundle.getString("type"))) {
            mType = bundle.getString("type");
        }
        isReply = bundle.getBoolean("isReply");
    }

    @Override
    public void showLoading() {
        // Each call builds a new dialog and overwrites loadingDialog, so hideLoading closes only
        // the most recent one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(
                getActivity(), getString(R.string.loading_wait_tip));
        DialogUtils.showDialog(getActivity(), loadingDialog);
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

    /**
     * 刷新
     */
    public void stateRefresh() {
        if (mPresenter != null) {
            if ("1".equals(targetPoster) && !isReply) {
                mPresenter.getPosterCommentList(commentTargetId, false);
            } else {
                if (!isReply) {
                    mPresenter.getCrowdCommentLis(commentTargetId, mType, false);
                }
            }
        }
    }

    /**
     * Status 2 or 3 shows the empty-state view only when no comments are held. Status 1 hides it,
     * and any other value leaves it unchanged.
     */
    @Override
    public void showViteStatus(int status) {
        if (status == 3) {
            if (CollectionsUtils.isEmpty(mComments)) {
                mStateView.setVisibility(View.VISIBLE);
            }
        } else if (status == 2) {
            if (CollectionsUtils.isEmpty(mComments)) {
                mStateView.setVisibility(View.VISIBLE);
            }
        } else if (status == 1) {
            mStateView.setVisibility(View.GONE);
        }
    }

    /**
     * Each step is guarded, so repeated calls reuse the existing layout manager, adapter and
     * binding instead of replacing them.
     */
    private void initAdapter() {

        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        if (mCommentAdapter == null) {
            mCommentAdapter = new CommentAdapter(getContext(), mComments);
            mCommentAdapter.setOnEventListener(this);
            mCommentAdapter.setOnDeleteListener(this);
            // Every child click reads a CrowdComment from the clicked view's tag and ignores views
            // whose tag is missing or of another type.
            mCommentAdapter.setOnItemChildClickListener((adapter, view, position) -> {

                int i = view.getId();
                if (i == R.id.comment || i == R.id.root) {//查看评论的回复详情
                    // While the keyboard is showing, a tap on a comment only hides the keyboard
                    // and does not open its replies.
                    if (ChatInputView.isSoftShowing(getActivity())) {
                        mChatInputView.hideSoftInput();
                        return;
                    }
                    if (view.getTag() == null || !(view.getTag() instanceof CrowdComment)) {
                        return;
                    }

                    CrowdComment comment = (CrowdComment) view.getTag();
                    if (mCommentCallback != null) {
                        mCommentCallback.openCommentReplyList(String.valueOf(comment.getCommentId()), commentTargetId);
                    }

                } else if (i == R.id.like) {//评论点赞
                    if (view.getTag() == null || !(view.getTag() instanceof CrowdComment)) {
                        return;
                    }

                    CrowdComment item = (CrowdComment) view.getTag();
                    // The direction of the toggle comes from the item's current isLike. The
                    // resulting state arrives later through commentLike.
                    if (item.isLike()) {
                        if (mPresenter != null) {
                            mPresenter.commentUnLike(String.valueOf(item.getCommentId()));
                        }
                    } else {
                        if (mPresenter != null) {
                            mPresenter.commentLike(String.valueOf(item.getCommentId()));
                        }
                    }
                } else if (i == R.id.conversation_item_frame) {//评论弹出用户信息
                    if (view.getTag() == null || !(view.getTag() instanceof CrowdComment)) {
                        return;
                    }
                    CrowdComment item = (CrowdComment) view.getTag();
                    showUserDialog(String.valueOf(item.getUserId()), item.getUserName());
                }
            });
        }

        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mCommentAdapter);
        }
    }


    /**
     * Redraws the whole list. It does nothing until initAdapter has created the adapter.
     */
    private void notifyAdapter() {
        if (mCommentAdapter != null) {
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    public void setCommentCallback(CommentCallback commentCallback) {
        mCommentCallback = commentCallback;
    }

    public void setEventListener(OnEventListener listener) {
        mEventListener = listener;
    }


    /**
     * Pull-to-refresh uses the same target selection as the first load, but asks the presenter to
     * show its loading indicator.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getCommentList(true);
    }

    /**
     * Asks for older comments of the same target and type. The result arrives in
     * crowdCommentListOld.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.getCrowdCommentLisOld(commentTargetId, mType);
        }
    }

    /**
     * The total and the refresh animation are updated before the empty check. For example, a
     * result with total 0 and no data reports 0 to the host and stops the spinner, but keeps the
     * items already shown.
     */
    @Override
    public void crowdCommentList(int totla, List<CrowdComment> data) {
        mCommentTotal = totla;
        if (mCommentCallback != null) {
            mCommentCallback.commentTotal(totla);
        }
        mSmartRefreshLayout.finishRefresh();
        if (CollectionsUtils.isEmpty(data)) {
            return;
        }
        // A non-empty result replaces the whole list rather than merging into it.
        mComments.clear();

        for (CrowdComment comment : data) {
            MultipleItemBean itemBean = new MultipleItemBean(CommentAdapter.TYPE_COMMENT, comment);
            mComments.add(itemBean);
        }

        notifyAdapter();
        // The recycler view's tag records that the first non-empty list was handled. This way the
        // keyboard opens at most once, 500 ms later, and only when showEditor was "1"; later
        // refreshes skip this block.
        if (mRecyclerView.getTag() == null) {
            mRecyclerView.setTag(1);
            mChatInputView.postDelayed(() -> {
                if (!TextUtils.isEmpty(mShowEditor) && "1".equals(mShowEditor)) {
                    mChatInputView.showSoftInput();
                }
            }, 500);
        }
    }

    /**
     * Appends to the end without clearing. An empty page only ends the load-more animation.
     */
    @Override
    public void crowdCommentListOld(List<CrowdComment> data) {
        mSmartRefreshLayout.finishLoadMore();

        if (CollectionsUtils.isEmpty(data)) {
            return;
        }

        for (CrowdComment comment : data) {
            MultipleItemBean itemBean = new MultipleItemBean(CommentAdapter.TYPE_COMMENT, comment);
            mComments.add(itemBean);
        }
        notifyAdapter();
    }


    /**
     * When the adapter opens a reply list, the comment box is also cleared.
     */
    @Override
    public void openCommentReplyList(String itemID) {
        if (mCommentCallback != null) {
            mCommentCallback.openCommentReplyList(String.valueOf(itemID), commentTargetId);
        }
        mChatInputView.clearInput();
    }

    /**
     * The presenter delete runs only from the right button of the confirm dialog; the left button
     * does nothing here. The list changes only later, in commentDeleteSuccess.
     */
    @Override
    public void deleteCommentId(int commentId) {
        DialogUtils.showDialog(getActivity(), new AlertDialog(getActivity(), "是否确定删除该评论？",
                "取消", "确认", false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                if (mPresenter != null) {
                    mPresenter.commentDelete(String.valueOf(commentId));
                }
            }
        }));
    }

    @Override
    public void deleteCommentRepplyId(int id) {

    }


    /**
     * The showLoading flag is forwarded to the presenter. In reply mode no request is sent and the
     * list is left as it is.
     */
    public void getCommentList(boolean showLoading) {
        if (mPresenter != null) {
            if ("1".equals(targetPoster) && !isReply) {
                mPresenter.getPosterCommentList(commentTargetId, showLoading);
            } else {
                if (!isReply) {
                    mPresenter.getCrowdCommentLis(commentTargetId, mType, showLoading);
                }
            }
        }
    }


    /**
     * Text submitted from ChatInputView is sent as a new comment on the current target and type.
     */
    @Override
    public void onResult(String text) {
        commentAdd(text);
    }

    /**
     * 提交至服务器
     */
    public void commentAdd(String comment) {
        if (mPresenter != null) {
            mPresenter.commentAdd(commentTargetId, comment, mType);
        }
    }

    @Override
    public void commentAddSuccess(CrowdComment comment) {
        if (comment == null) {
            return;
        }
        MultipleItemBean itemBean = new MultipleItemBean(CommentAdapter.TYPE_COMMENT, comment);
        // The new comment goes to the top, and the reported total is the last server total plus one.
        mComments.add(0, itemBean);
        notifyAdapter();
        // For example, if the last list reported 10, one success reports 11 and a second one
        // reports 12, until the next crowdCommentList resets the total.
        mCommentTotal++;
        if (mCommentCallback != null) {
            mCommentCallback.commentTotal(mCommentTotal);
        }
        // The list cannot be empty right after the insert, so this hides the empty-state view.
        if (!CollectionsUtils.isEmpty(mComments)) {
            mStateView.setVisibility(View.GONE);
        }

        ToastUtil.showToast(getActivity(), "发送成功");
        if (mChatInputView != null) {
            mChatInputView.clearInput();
            mChatInputView.closeEmoji();// 关闭表情
        }

        // 回复成功发通知给详情更新列表
        EventBus.getDefault().post(new MessageEvent(MessageEvent.JS_CROWD_COMMENT_SUCCESS, commentTargetId));
        // 埋点
        if (comment.getObject() != null) {
            // The tracking fields come from the user attached to the returned comment. If no user
            // is attached, no tracking event is sent.
            SessionUserBean user = comment.getObject();
            Map map = new HashMap<>();
            map.put("kol_id", user.getUserId());
            map.put("kol_name", user.getUserName());
            map.put("kol_certificate", user.getUserVerify());
            map.put("text", comment.getContent());
            PribenixAgent.montiorSensors().track("teyue_reply_success", ArmsUtils.warpMap(map));
        }

    }


    /**
     * Only the event is posted here; the text in the input box stays as it was.
     */
    @Override
    public void commentAddFail() {
        // 回复失败发通知给详情
        EventBus.getDefault().post(new MessageEvent(MessageEvent.JS_CROWD_COMMENT_FAIL, commentTargetId));
    }


    @Override
    public void commentLike(String itemId, boolean likeState) {
        if (mCommentAdapter != null) {
            mCommentAdapter.setLike(itemId, likeState);
        }
    }

    @Override
    public void commentDeleteSuccess(String itemId) {
        // Removes only the first entry whose comment id, as a string, equals itemId; for example,
        // "42" matches getCommentId() 42. The list is redrawn and the event is posted even when
        // nothing matched.
        for (int i = 0; i < mComments.size(); i++) {
            MultipleItemBean itemBean = mComments.get(i);
            if (itemBean.data instanceof CrowdComment) {
                if (itemId.equals(String.valueOf(((CrowdComment) itemBean.data).getCommentId()))) {
                    mComments.remove(i);
                    break;
                }
            }
        }
        notifyAdapter();
        // 发通知给详情更新列表
        EventBus.getDefault().post(new MessageEvent(MessageEvent.JS_CROWD_COMMENT_DEL, commentTargetId, itemId));
    }


    /**
     * 点击头像展开用户对话框
     *
     * @param userId   用户ID
     * @param userName 用户nick
     */
    public void showUserDialog(String userId, String userName) {
        // Tapping your own avatar opens nothing.
        if (userId.equals(LoginUtil.getUserId())) {
            return;
        }
        VerUserDialog userDetailDialog = new VerUserDialog(getActivity());
        userDetailDialog.setData(userId, "").showReport(5).addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int type, SessionUserBean user) {
                // Only button type 1 is handled. It opens the fans list of this user at the path
                // chosen by ChatActivityDispatch, passing the id and name.
                switch (type) {
                    case 1://粉丝列表
                        ARouter.getInstance()
                                .build(ChatActivityDispatch.isShowFansPath(getContext()))
                                .withString("targetId", userId)
                                .withString("targetName", userName)
                                .withInt("type", 1)
                                .navigation();
                        break;
                }


            }

            @Override
            public void stayTime(long startTime, long stopTime) {

            }
        });
    }

    @Override
    public void killMyself() {

    }
}
