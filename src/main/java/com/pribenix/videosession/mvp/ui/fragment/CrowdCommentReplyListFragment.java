/*
 * Shows one crowd comment as a header followed by its replies, and lets the user like, reply to or
 * delete items through a chat input bar. Arguments are read in onCreateView before the view is
 * built, so the input hint and initial clear can use them in onViewCreated. The presenter fetches
 * data and reports back through the contract callbacks (crowdCommentDetial, crowdCommentDetialOld,
 * commentReplySuccess, commentLike, commentDeleteSuccess). All of these rebuild or patch the
 * shared commentList, which the CommentAdapter reads directly. Reply and delete results are also
 * sent out over EventBus and to the optional OnEventListener.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.pribenix.baseui.view.StateView;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.chatinput.ChatInputView;
import com.pribenix.chatinput.emoji.EmojiManager;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CrowdComment;
import com.pribenix.videosession.bean.CrowdCommentReply;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.di.component.DaggerCrowdCommentReplyListComponent;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.CrowdCommentReplyListContract;
import com.pribenix.videosession.mvp.presenter.CrowdCommentReplyListPresenter;
import com.pribenix.videosession.mvp.ui.adapter.CommentAdapter;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.utils.OnEventListener;
import com.pribenix.videosession.view.VerUserDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * crowd评论列表
 */

public class CrowdCommentReplyListFragment extends BaseFragment<CrowdCommentReplyListPresenter>
    implements CrowdCommentReplyListContract.View, OnRefreshLoadMoreListener, ChatInputView.OnInputListener, StateView.OnStateViewListener, CommentAdapter.OnDeleteListener {
  public static final String TAG = "CrowdCommentReplyListFragment";

  /**
   * Id of the main comment; replies are sent to it when mTargetId is 0.
   */
  private String mCommentId;
  private String mCrowdId;
  private String mShowEditor;
  /**
   * Comment id the next reply answers; 0 means the main comment, and tapping an item's comment
   * button overwrites it.
   */
  private int mTargetId;
  /**
   * Cut to its first 14 characters when longer than 15, so a 20-character name shows 14, while a
   * 15-character name is kept whole.
   */
  private String mTargetName;
  private boolean mClearInput;

  private ChatInputView mChatInputView;
  private CommentAdapter mCommentAdapter;
  private SmartRefreshLayout mSmartRefreshLayout;
  private RecyclerView mRecyclerView;

  /**
   * Backing list shared with CommentAdapter; when a header is present it sits at index 0 and the
   * replies follow it.
   */
  private List<MultipleItemBean> commentList = new ArrayList<>();

  private OnEventListener mEventListener;

  private Dialog loadingDialog;
  /**
   * Content type code sent with every presenter call; stays "4" unless the arguments carry a
   * non-empty "type".
   */
  private String type = "4";

  public static CrowdCommentReplyListFragment newInstance() {
    return new CrowdCommentReplyListFragment();
  }

  @Override
  public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    DaggerCrowdCommentReplyListComponent.builder()
        .appComponent(appComponent)
        .view(this)
        .build()
        .inject(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_crowd_comment_reply_list, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mSmartRefreshLayout = view.findViewById(R.id.refreshlayout);
    mRecyclerView = view.findViewById(R.id.recyclerview);
    mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);

    mChatInputView = view.findViewById(R.id.chatinput);
    mChatInputView.setEmoji(EmojiManager.getEmojiEntryPageList());
    mChatInputView.hideFun();
    mChatInputView.hideVoice();
    mChatInputView.setOnInputListener(this);
    // Caps typed replies at 140 characters.
    mChatInputView.setMaxInputCount(140);

    // The clear is posted 200 ms later, which lets the input finish setting up before it is
    // emptied.
    if (mClearInput) {
      mChatInputView.postDelayed(() -> {
        mChatInputView.clearInput();
      }, 200);
    }
    if (!TextUtils.isEmpty(mTargetName)) {
      // With a target name, the name is shown both as the hint and as span text inside the input;
      // otherwise the hint addresses the original poster.
      mChatInputView.getInput().setHint("回复 " + mTargetName);
      mChatInputView.setInputSpanText("回复 " + mTargetName);
    } else {
      mChatInputView.getInput().setHint("回复 " + "楼主");
    }
    // On any focus change with no logged-in user, it opens phone authentication when that is
    // enabled and the login screen otherwise, both with source code 2.
    mChatInputView.getInput().setOnFocusChangeListener((v, hasFocus) -> {

      if (!LoginUtil.haveUser()) {
        if (CommentUtils.isOpenPhoneAuth(getContext())) {
          ARouter.getInstance()
              .build("/passport/PhoneAuthActivity")
              .withInt("fromWhere", 2)
              .navigation(getContext());
        } else {
          Nav.toLogin(getContext(), 2);
        }
      }
    });

    initAdapter();

  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Must run before super.onCreateView, because the base class inflates the view and
    // onViewCreated then reads mTargetName and mClearInput.
    getIntentExtra();
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    if (mPresenter != null) {
      // The first load is posted 300 ms later; it is skipped entirely when no presenter was
      // injected.
      mRecyclerView.postDelayed(()->{
        getCommentReplyList(false);
      },300);
    }
    notifyAdapter();
  }

  private void getIntentExtra() {
    // Assumes arguments were set; each string field keeps its default when its key is missing or
    // empty.
    Bundle b = getArguments();

    if (!TextUtils.isEmpty(b.getString("commentId"))) {
      mCommentId = b.getString("commentId");
    }
    if (!TextUtils.isEmpty(b.getString("commentTargetId"))) {
      mCrowdId = b.getString("commentTargetId");
    }
    if (!TextUtils.isEmpty(b.getString("showEditor"))) {
      mShowEditor = b.getString("showEditor");
    }
    mTargetId = b.getInt("targetId", 0);

    if (!TextUtils.isEmpty(b.getString("targetName"))) {
      mTargetName = b.getString("targetName");
      if (mTargetName.length() > 15) {
        mTargetName = mTargetName.substring(0, 14);
      }
    }
    mClearInput = b.getBoolean("clearInput", false);
    if (!TextUtils.isEmpty(b.getString("type"))) {
      type = b.getString("type");
    }
  }

  @Override
  public void showLoading() {
    loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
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

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Empties the shared list and tells the adapter, so a rebuilt view does not show stale rows
    // before the next load.
    commentList.clear();
    notifyAdapter();
  }

  @Override
  public void killMyself() {

  }

  @Override
  public void showViteStatus(int viteStatus) {
    if (viteStatus == 3) {
      if (CollectionsUtils.isEmpty(commentList)) {
      }

    }
  }

  @Override
  public void setData(@Nullable Object data) {

  }

  @Override
  public void stateRefresh() {

  }

  private void initAdapter() {
    // Each step checks for an existing object, so calling this again after the view is recreated
    // reuses the adapter and its listeners.
    if (mRecyclerView.getLayoutManager() == null) {
      mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
    if (mCommentAdapter == null) {
      mCommentAdapter = new CommentAdapter(getContext(), commentList);
      mCommentAdapter.setOnDeleteListener(this);
      // One child-click handler serves both the header and the reply rows; the view's tag holds
      // either a CrowdComment or a CrowdCommentReply, and each branch checks which one it got.
      mCommentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
        int id = view.getId();
        if (id == R.id.like) {
          if (view.getTag() != null && view.getTag() instanceof CrowdComment) {
            CrowdComment crowdComment = (CrowdComment) view.getTag();
            // Toggles the like: a liked item sends an unlike request, otherwise a like request;
            // the adapter is updated only when commentLike comes back.
            if (crowdComment.isLike()) {
              if (mPresenter != null) {
                mPresenter.commentUnLike(String.valueOf(crowdComment.getCommentId()));
              }
            } else {
              if (mPresenter != null) {
                mPresenter.commentLike(String.valueOf(crowdComment.getCommentId()));
              }
            }
          } else if (view.getTag() != null && view.getTag() instanceof CrowdCommentReply) {
            CrowdCommentReply commentReply = (CrowdCommentReply) view.getTag();

            if (commentReply.isLike()) {
              if (mPresenter != null) {
                mPresenter.commentUnLike(String.valueOf(commentReply.getCommentId()));
              }
            } else {
              if (mPresenter != null) {
                mPresenter.commentLike(String.valueOf(commentReply.getCommentId()));
              }
            }
          }
        } else if (id == R.id.comment) {
          // If the keyboard is open, this tap only closes it and does not change the reply target.
          if (ChatInputView.isSoftShowing(getActivity())) {
            mChatInputView.hideSoftInput();
            return;
          }
          if (view.getTag() != null && view.getTag() instanceof CrowdComment) {
            CrowdComment crowdComment = (CrowdComment) view.getTag();

            mChatInputView.getInput().setHint("回复 " + "楼主");
            mChatInputView.showInput();
            // The reply target becomes the tapped item's comment id, so the next onResult sends
            // the reply to that comment instead of mCommentId.
            mTargetId = crowdComment.getCommentId();
          } else if (view.getTag() != null && view.getTag() instanceof CrowdCommentReply) {
            CrowdCommentReply commentReply = (CrowdCommentReply) view.getTag();
            mChatInputView.getInput().setHint("回复 " + commentReply.getUserNameShort());
            mChatInputView.showInput();
            mTargetId = commentReply.getCommentId();
          }
        } else if (id == R.id.conversation_item_frame) {
          // Tapping the item frame opens the author's profile dialog; showUserDialog skips it when
          // the author is the current user.
          if (view.getTag() != null && view.getTag() instanceof CrowdComment) {
            CrowdComment crowdComment = (CrowdComment) view.getTag();
            showUserDialog(String.valueOf(crowdComment.getUserId()), crowdComment.getUserName());
          } else if (view.getTag() != null && view.getTag() instanceof CrowdCommentReply) {
            CrowdCommentReply commentReply = (CrowdCommentReply) view.getTag();
            showUserDialog(String.valueOf(commentReply.getUserId()), commentReply.getUserName());
          }

        }
      });

    }
    if (mRecyclerView.getAdapter() == null) {
      mRecyclerView.setAdapter(mCommentAdapter);
    }
  }

  private void notifyAdapter() {
    if (mCommentAdapter != null) {
      mCommentAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshlayout) {
    // Pull-to-refresh reloads the header and first page with isRefresh set; the result replaces
    // the list in crowdCommentDetial.
    getCommentReplyList(true);
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
    if (mPresenter != null) {
      // Loading more asks for older replies of the same comment; crowdCommentDetialOld appends
      // them after the existing rows.
      mPresenter.getCrowdCommentDetialOld(mCommentId, mCrowdId, type);
    }
  }

  @Override
  public void crowdCommentDetial(CrowdComment crowdCommentResult, List<CrowdCommentReply> items) {
    mSmartRefreshLayout.finishRefresh();
    // Rebuilds the whole list: the header first when present, marked as having replies when items
    // is not empty, then one row per reply in the given order.
    commentList.clear();
    MultipleItemBean mi;
    if (crowdCommentResult != null) {
      crowdCommentResult.setHasReply(!CollectionsUtils.isEmpty(items));
      
      mi = new MultipleItemBean(CommentAdapter.TYPE_COMMENT_HEADER, crowdCommentResult);
      commentList.add(mi);
    }

    if (!CollectionsUtils.isEmpty(items)) {
      Iterator iterator = items.iterator();

      while (iterator.hasNext()) {
        CrowdCommentReply crowdCommentReply = (CrowdCommentReply) iterator.next();

        mi = new MultipleItemBean(CommentAdapter.TYPE_COMMENT, crowdCommentReply);
        commentList.add(mi);
      }
    }
    notifyAdapter();
    // The RecyclerView tag is a one-time marker: only the first load can open the editor, and only
    // when the "showEditor" argument was "1", after 250 ms.
    if (mRecyclerView.getTag() == null) {
      mRecyclerView.setTag(1);
      mChatInputView.postDelayed(() -> {
        if (!TextUtils.isEmpty(mShowEditor) && "1".equals(mShowEditor)) {
          mChatInputView.showInput();
        }
      }, 250);
    }
  }

  @Override
  public void crowdCommentDetialOld(List<CrowdCommentReply> items) {
    // Ends the load-more animation even when no older replies came back; new rows are appended
    // only, never added to the header.
    mSmartRefreshLayout.finishLoadMore();
    if (!CollectionsUtils.isEmpty(items)) {
      Iterator iterator = items.iterator();

      while (iterator.hasNext()) {
        CrowdCommentReply crowdCommentReply = (CrowdCommentReply) iterator.next();

        MultipleItemBean mi = new MultipleItemBean(CommentAdapter.TYPE_COMMENT, crowdCommentReply);
        commentList.add(mi);
      }
    }
    notifyAdapter();
  }

  @Override
  public void commentReplySuccess(CrowdCommentReply crowdCommentReplyResult) {
    if (crowdCommentReplyResult == null) {
      return;
    }
    // Marks the header as having replies and raises its total count by one, e.g. a count of 5
    // becomes 6.
    if (!CollectionsUtils.isEmpty(commentList)) {
      MultipleItemBean mi = commentList.get(0);
      if (mi.data instanceof CrowdComment) {
        CrowdComment crowdComment = (CrowdComment) mi.data;
        crowdComment.setHasReply(true);
      }
    }
    MultipleItemBean mi = commentList.isEmpty() ? null : commentList.get(0);
    if (mi != null && mi.data instanceof CrowdComment) {
      CrowdComment crowdComment = (CrowdComment) mi.data;
      crowdComment.setTotalAll(crowdComment.getTotalAll() + 1);
    }
    mi = new MultipleItemBean(CommentAdapter.TYPE_COMMENT, crowdCommentReplyResult);
    // the new reply goes right below the main comment
    commentList.add(Math.min(1, commentList.size()), mi);
    notifyAdapter();
    ToastUtil.showToast(getActivity(), "发送成功");
    if (mChatInputView != null) {
      mChatInputView.clearInput();
      mChatInputView.closeEmoji();
    }
    // Other screens hear about the reply through EventBus with the crowd id and main comment id;
    // the listener is asked to refresh its list.
    EventBus.getDefault().post(new MessageEvent(MessageEvent.JS_CROWD_REPLY_SUCCESS, mCrowdId, mCommentId));
    
    if(mEventListener!=null){
      mEventListener.onEvent("refresh_list");
    }
    // Analytics are tracked only when the reply carries a user object; the list is non-empty here
    // because the reply was just added, so get(0) is in range.
    if(crowdCommentReplyResult.getObject()!=null){
      SessionUserBean userBean = crowdCommentReplyResult.getObject();
      Map<String,Object> metaPayload = new HashMap<>();
      metaPayload.put("kol_id", userBean.getUserId());
      metaPayload.put("kol_name", userBean.getUserName());
      metaPayload.put("kol_certificate", userBean.getUserVerify());
      if(commentList.get(0)!=null&&commentList.get(0).data!=null&&commentList.get(0).data instanceof  CrowdComment){
        metaPayload.put("text", ((CrowdComment)commentList.get(0).data).getContent());
      }
      metaPayload.put("comment_text", crowdCommentReplyResult.getContent());

      PribenixAgent.montiorSensors().track("teyue_reply_success", ArmsUtils.warpMap(metaPayload));
    }
  }

  @Override
  public void commentReplyFail() {
    // Failure only posts an event with the crowd and comment ids; the list and the input text are
    // left unchanged.
    EventBus.getDefault().post(new MessageEvent(MessageEvent.JS_CROWD_REPLY_FAIL, mCrowdId, mCommentId));
  }

  @Override
  public void commentLike(String commentId, boolean like) {
    if (mCommentAdapter != null) {
      mCommentAdapter.setLike(commentId, like);
    }
  }

  @Override
  public void deleteCommentId(int commentId) {
    // Cancel does nothing; confirm asks the presenter to delete with code 1, the main-comment case
    // that commentDeleteSuccess handles by closing the page.
    AlertDialog mAlertDialog = new AlertDialog(getActivity(), "是否确定删除该评论？", "取消", "确认", false, new AlertDialog.ClickListener() {
      @Override
      public void onLeftClick() {
      }

      @Override
      public void onRightClick() {
        if (mPresenter != null) {
          mPresenter.commentDelete(1, String.valueOf(commentId));
        }
      }
    });
    DialogUtils.showDialog(getActivity(), mAlertDialog);
  }

  @Override
  public void deleteCommentRepplyId(int commentId) {
    // Same confirmation as deleteCommentId but with code 2, the reply case that
    // commentDeleteSuccess handles by removing a single row.
    AlertDialog mAlertDialog = new AlertDialog(getActivity(), "是否确定删除该评论？", "取消", "确认", false, new AlertDialog.ClickListener() {
      @Override
      public void onLeftClick() {
      }

      @Override
      public void onRightClick() {
        if (mPresenter != null) {
          mPresenter.commentDelete(2, String.valueOf(commentId));
        }
      }
    });
    DialogUtils.showDialog(getActivity(), mAlertDialog);
  }

  @Override
  public void commentDeleteSuccess(int type,String commentId) {
    if(mEventListener!=null){
      mEventListener.onEvent("refresh_list");
    }
    // Deleting the main comment closes the reply page through the listener instead of changing the
    // list.
    if (type == 1) {
      if (mEventListener != null) {
        mEventListener.onEvent("close_reply_page");
      }
    } else if (type == 2) {
      // Ids are compared as strings against each row's comment id; only the first match is
      // removed, and if nothing matches the list stays as it is.
      for (int i = 0; i < commentList.size(); i++) {
        if (commentList.get(i).data instanceof CrowdCommentReply) {
          if (commentId.equals(String.valueOf(((CrowdCommentReply) commentList.get(i).data).getCommentId()))) {
            commentList.remove(i);
            break;
          }
        } else if (commentList.get(i).data instanceof CrowdComment) {
          if (commentId.equals(String.valueOf(((CrowdComment) commentList.get(i).data).getCommentId()))) {
            commentList.remove(i);
            break;
          }
        }
      }

      notifyAdapter();
    }
    // Posted for both delete types, carrying the deleted comment id instead of the main comment
    // id.
    EventBus.getDefault().post(new MessageEvent(MessageEvent.JS_CROWD_COMMENT_DEL, mCrowdId, commentId));
  }

  public void commentReply(String content) {
    if (mPresenter != null) {
      // A non-zero mTargetId sends the reply to that comment; otherwise it goes to the main
      // comment.
      if (mTargetId != 0) {
        mPresenter.commentReply(mCrowdId, String.valueOf(mTargetId), content, type);
      } else {
        mPresenter.commentReply(mCrowdId, mCommentId, content, type);
      }
    }
  }

  public void getCommentReplyList(boolean isRefresh) {
    if (mPresenter != null) {
      mPresenter.getCrowdCommentDetial(mCommentId, mCrowdId, type, isRefresh);
    }
  }


  @Override
  public void onResult(String inputText) {
    commentReply(inputText);
  }

  public void setEventListener(OnEventListener eventListener) {
    mEventListener = eventListener;
  }
  
  public void showUserDialog(String userId, String userName) {
    
    // Assumes userId is non-null; tapping your own name opens nothing.
    if (userId.equals(LoginUtil.getUserId())) {
      return;
    }
    new VerUserDialog(getActivity())
        .setData(userId, "")
        .showReport(5)
        .addButtonClickListener(new ButtonClickListener() {
          @Override
          public void stayTime(long startSeconds, long endSeconds) {
          }
          
          @Override
          public void clickBtn(int id, SessionUserBean userBean) {
            // Button id 1 opens a chat with this user, passing the id and name with type 1; any
            // other id does nothing.
            if (id == 7) {
            } else if (id == 1) {
              ARouter.getInstance()
                  .build(ChatActivityDispatch.isShowFansPath(getContext()))
                  .withString("targetId", userId)
                  .withString("targetName", userName)
                  .withInt("type", 1)
                  .navigation();
            }
          }
        });
  }
  

}
