/*
 * Runs the friend search screen, where rows come back from the presenter and fill a list shared
 * with the adapter. initView hands the text field to the presenter, and the presenter pushes
 * results back through notifyDataSetChanged. The add button on a row opens a request dialog. Its
 * send button stores the row position and user id in pendingApplyUserIds and asks the presenter to
 * send the request, and friendApplySuccess later uses that id to mark matching rows with status 0.
 * Tapping a row opens a chat with that user and then closes the screen. initData uses the adapter,
 * list and views that initView creates, so initView has to run first.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.FindFriendListBean;
import cn.melvono.mingzhi.motv.bean.FriendsApplyBean;
import cn.melvono.mingzhi.motv.di.component.DaggerFriendSearchComponent;
import cn.melvono.mingzhi.motv.mvp.contract.FriendSearchContract;
import cn.melvono.mingzhi.motv.mvp.presenter.FriendSearchPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.FriendSearchAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.StringUtill;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.module_passport.service.ModulePassportService;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.view.FrientApplyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/user/FriendSearchActivity")
public class FriendSearchActivity extends BaseActivity<FriendSearchPresenter> implements FriendSearchContract.View {
    /**
     * Passport service found through the router; it supplies the current user for the self-tap
     * check and the dialog hint, and it is also passed to the adapter.
     */
    private ModulePassportService loginUtil;
    private AppCompatEditText compatEditText;
    private RecyclerView recyclerView;
    private FriendSearchAdapter adapter;
    /**
     * Passed to the adapter when the adapter is built; results are loaded with clear and addAll on
     * this same list before the adapter is notified.
     */
    private List<FindFriendListBean.FindFriend> list;
    private View notDataView, cancelView;
    /**
     * Maps a row position to the user id a request was sent for, because the presenter's result
     * only carries the position. An entry is removed when its result arrives, and a second send
     * from the same position before that overwrites it.
     */
    private final Map<Integer, String> pendingApplyUserIds = new HashMap<>();

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the injection graph with this activity bound as the contract view, then injects
        // mPresenter.
        DaggerFriendSearchComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_friend_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loginUtil = ARouter.getInstance().navigation(ModulePassportService.class);
        compatEditText = findViewById(R.id.friend_search_edit);
        recyclerView = findViewById(R.id.friend_search_rv);
        notDataView = findViewById(R.id.friend_search_rv);
        cancelView = findViewById(R.id.friend_search_cancel);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        list = new ArrayList<>();
        adapter = new FriendSearchAdapter(list, this, loginUtil);
        recyclerView.setAdapter(adapter);
        // The presenter reacts to text changes in this field and answers through
        // notifyDataSetChanged.
        mPresenter.afterTextChanged(compatEditText);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add button reacts, and only when the row's status is nonzero;
                // friendApplySuccess sets status 0 once a request is sent, so an applied row stops
                // opening the dialog.
                if (view.getId() == R.id.friend_search_add){
                    if (list.get(position).getUserFriendStatus() != 0){
                        showFriendApplyDialog(list.get(position).getUserId() + "",FriendSearchActivity.this,
                                position);
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfoBean userInfoBean = loginUtil.getUser();
                // Ignores taps on the logged-in user's own row by comparing uId with the row's
                // numeric id turned into a string, for example uId "42" against userId 42.
                if (userInfoBean != null && !StringUtill.isEmpty(userInfoBean.getuId())
                        && userInfoBean.getuId().equals(list.get(position).getUserId() + "")) {
                    return;
                }

                // Opens the chat route chosen by ChatActivityDispatch with the row's id, name and
                // type 1, then finishes so the search screen leaves the back stack.
                ARouter.getInstance()
                        .build(ChatActivityDispatch.isShowFansPath(getBaseContext()))
                        .withString("targetId", list.get(position).getUserId() + "")
                        .withString("targetName", list.get(position).getUserName())
                        .withInt("type", 1)
                        .navigation();
                finish();
            }
        });
    }

    /**
     * Builds and shows the request dialog. position is captured by the send listener and becomes
     * the key in pendingApplyUserIds. Any exception while building, such as getUser returning
     * null, is only printed, and no request is sent.
     */
    public void showFriendApplyDialog(String userId, Context context, final int position) {
        try {
            final String inputHint = "Hi,\u6211\u662f" + loginUtil.getUser().getuNickname();
            final FrientApplyDialog applyDialog = new FrientApplyDialog(context);
            applyDialog.show();
            applyDialog.setTitle(context.getResources().getString(R.string.apply_title))
                    .setContent(context.getResources().getString(R.string.apply_content))
                    .setInputHint(inputHint)
                    .setLeftOnClickListener(context.getResources().getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    applyDialog.dismiss();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            })
                    .setRightOnClickListener(context.getResources().getString(R.string.multi_send),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    applyDialog.dismiss();
                                    showLoading();
                                    String contentMsg;
                                    // An empty input falls back to the apply_confirm string, so
                                    // the message sent is never empty.
                                    if (TextUtils.isEmpty(applyDialog.getContent())) {
                                        contentMsg = context.getResources().getString(R.string.apply_confirm);
                                    } else {
                                        contentMsg = applyDialog.getContent();
                                    }
                                    // Recorded before the presenter call, so the result for this
                                    // position can find the id.
                                    pendingApplyUserIds.put(position, userId);
                                    mPresenter.friendApply(userId, contentMsg, position);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing, so the showLoading call in the send listener has no visible effect; the same
     * holds for hideLoading.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // A null message throws here instead of reaching the snackbar.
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

    @Override
    public void notifyDataSetChanged(List<FindFriendListBean.FindFriend> rankFriends,
                                     String wordKey, boolean typeNotify) {
        // Null results are ignored. Non-empty results, or any results when the keyword is empty,
        // replace the rows and the keyword the adapter uses. Empty results for a non-empty keyword
        // hide the list and keep the old rows. For example, "ab" with no rows hides the list,
        // while "" with no rows shows it empty.
        if (rankFriends != null) {
            if (rankFriends.size() > 0 || StringUtill.isEmpty(wordKey)) {
                recyclerView.setVisibility(View.VISIBLE);
                list.clear();
                list.addAll(rankFriends);
                adapter.setWordKey(wordKey);
                adapter.notifyDataSetChanged();
            } else if (!StringUtill.isEmpty(wordKey)) {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void friendApplySuccess(FriendsApplyBean friendsApplyBean, final int position) {
        // Removed before the status check, so the entry is dropped even when the request failed.
        String appliedUserId = pendingApplyUserIds.remove(position);
        // Response status 0 counts as success. Rows are matched by user id rather than position,
        // because a newer search may have replaced the list, and each match is set to 0 and
        // redrawn on its own.
        if (friendsApplyBean != null && friendsApplyBean.getStatus() == 0 && appliedUserId != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (appliedUserId.equals(adapter.getData().get(i).getUserId() + "")) {
                    adapter.getData().get(i).setUserFriendStatus(0);
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }
}
