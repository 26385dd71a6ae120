/*
 * Loads the friend list one page at a time and collects three lists across repeated requests:
 * ordinary friends, kolFriend entries and newStarFriend entries. Each page whose isEnd is "0"
 * triggers a request for the next page. When another value arrives, the merged data goes to the
 * view, the ordinary friends are sorted by pinyin and the index letters are rebuilt. The adapter
 * from initAdapter wraps the same userFriendList object, so it sees every clear and append. When a
 * delete or seat-friend request succeeds, the list reloads from page 1. initAdapter must run
 * before the final page arrives, because that branch notifies the adapter.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.UserFriendBean;
import cn.melvono.mingzhi.motv.mvp.contract.UserFriendContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.UserFriendRecyclerAdapter;
import cn.melvono.mingzhi.motv.utils.PinyinComparator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.pinyin.PinYinUtils;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.view.VerUserDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * @Description 用户好友列表
 */
@ActivityScope
public class UserFriendPresenter extends BasePresenter<UserFriendContract.Model, UserFriendContract.View> {

	/**
	 * Holds kolFriend entries gathered across pages, and stays until a reload with isCleraList
	 * empties it.
	 */
	private List<UserFriendBean.FriendBean> bigFriendList = new ArrayList<>();
	/**
	 * Holds newStarFriend entries gathered across pages, and is cleared together with the other
	 * two lists.
	 */
	private List<UserFriendBean.FriendBean> starFriendList = new ArrayList<>();
	/**
	 * This list object is passed to the adapter and the view, so it is cleared and refilled in
	 * place and never replaced.
	 */
	private List<UserFriendBean.FriendBean> userFriendList = new ArrayList<>();
	private UserFriendRecyclerAdapter userFriendRecyclerAdapter;//我的好友列表

	@Inject
	RxErrorHandler mErrorHandler;
	@Inject
	AppManager mAppManager;
	@Inject
	ImageLoader mImageLoader;
	@Inject
	Application mApplication;

	/**
	 * Collects distinct head letters while formatLettersList runs, and is emptied at the start of
	 * each run.
	 */
	private HashSet<String> lettersSet = new HashSet<>();
	/**
	 * Static, so every instance shares the most recent sorted letter array, and each rebuild
	 * assigns a new array.
	 */
	public static String[] mLetters = new String[]{};
	/**
	 * Next page to request. It is reset to 1 when a reload clears the lists, after the final page
	 * arrives, or when a request fails.
	 */
	private int page = 1;

	@Inject
	public UserFriendPresenter(UserFriendContract.Model model, UserFriendContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The base cleanup runs first, and then the injected references are dropped.
		this.mErrorHandler = null;
		this.mAppManager = null;
		this.mImageLoader = null;
		this.mApplication = null;
	}

	public void initAdapter() {
		// The adapter is built only once, but each call sets it on the view again and replaces its
		// child-click listener.
		if (userFriendRecyclerAdapter == null) {
			userFriendRecyclerAdapter = new UserFriendRecyclerAdapter(userFriendList);
		}
		mRootView.setAdapter(userFriendRecyclerAdapter);

		userFriendRecyclerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// Ignores positions beyond the current list, which a reload may have cleared or
				// shortened.
				if (userFriendList != null && userFriendList.size() >= 1 && position < userFriendList.size()) {
					switch (view.getId()) {
						case R.id.rl_container:
							// A friend with a non-empty userLink opens in a web page, and
							// otherwise the user dialog opens, using the friend's nickName.
							if (!TextUtils.isEmpty(userFriendList.get(position).userLink)) {
								Nav.geToWEB(mContext, "", userFriendList.get(position).userLink);
							} else {
								// mContext must be an Activity here, or the cast throws.
								showUserInfoDialog((Activity) mContext, userFriendList.get(position).friendId, userFriendList.get(position).nickName);
							}
							// The analytics event is recorded for both branches and carries the
							// clicked friend's id.
							PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
									.put("type", "txl")
									.put("start", "txl.tx")
									.put("event", "2")
									.put("end", "0")
									.put("userid",userFriendList.get(position).friendId)
									.getMap());
							break;
						case R.id.delete:
							// Passes loadFlag true, so a loading indicator stays up for the whole
							// delete request.
							showDeleteDialog(userFriendList.get(position).friendId, position, true);
							break;
						case R.id.friend_join:
							userStatusClick(userFriendList.get(position));
							break;
					}
				}
			}
		});
	}


	public void showUserInfoDialog(Activity mContext, String userId, String name) {
		VerUserDialog dialogUtil = new VerUserDialog(mContext);
		// In clickBtn, type 6 reloads the list from page 1 with loading, type 1 opens the chat
		// page for this user, and other types do nothing.
		dialogUtil.setData(userId, "").showReport(6).showPullBlack().showFriendDelete().showBottomButton(false, false).addButtonClickListener(new ButtonClickListener() {
			@Override
			public void stayTime(long startTime, long stopTime) {

			}

			@Override
			public void clickBtn(int type, SessionUserBean userBean) {
				if (6 == type) {
					getBookUserFriendList(true, true);
				} else if (type == 1) {
					ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(mContext))
							.withString("targetId", userId)
							.withString("targetName", name)
							.withInt("type",1)
							.navigation();
				}
			}
		});
	}

	/**
	 * Opens the chat path with friendName as targetName, while the dialog path passes nickName
	 * instead.
	 */
	public void userStatusClick(UserFriendBean.FriendBean itemBean) {
		ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(mContext))
				.withString("targetId", itemBean.friendId)
				.withString("targetName", itemBean.friendName)
				.withInt("type", 1)
				.navigation();
	}

	/**
	 * With isCleraList false, the request continues from the current page and adds to the existing
	 * lists, as the recursive next-page calls do.
	 */
	public void getBookUserFriendList(boolean showLoading, boolean isCleraList) {
		if (showLoading) {
			mRootView.showLoading();
		}
		if (isCleraList) {
			page = 1;
			userFriendList.clear();
			bigFriendList.clear();
			starFriendList.clear();
		}
		mModel.getBookUserFriendList(new GetParamsUtill()
				.add("page", String.valueOf(page))
				.getParams())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
				.subscribe(new ErrorHandleSubscriber<BaseDataBean<UserFriendBean>>(mErrorHandler) {
					@Override
					public void onNext(BaseDataBean<UserFriendBean> friendDataBean) {
						if (friendDataBean.data != null) {
							// Only the exact string "0" means more pages remain, and any other
							// value, null or empty, takes the final branch.
							if (!TextUtils.isEmpty(friendDataBean.data.isEnd) && "0".equals(friendDataBean.data.isEnd)) {
								PinyinComparator pinyinComparator = new PinyinComparator();
								if (friendDataBean.data.userFriendList != null && friendDataBean.data.userFriendList.size() > 0) {
									// Each page is sorted before it is appended, and the merged
									// list is sorted again once the last page arrives.
									Collections.sort(friendDataBean.data.userFriendList, pinyinComparator);
									userFriendList.addAll(friendDataBean.data.userFriendList);
								}
								if (friendDataBean.data.kolFriend != null && friendDataBean.data.kolFriend.size() > 0) {
									bigFriendList.addAll(friendDataBean.data.kolFriend);
								}
								if (friendDataBean.data.newStarFriend != null && friendDataBean.data.newStarFriend.size() > 0) {
									starFriendList.addAll(friendDataBean.data.newStarFriend);
								}
								// For example, pages 1 and 2 answer "0", so page 3 is requested,
								// and when page 3 answers "1" the final branch resets page to 1.
								page++;
								// Later pages are fetched without a loading indicator and without
								// clearing what has been collected.
								getBookUserFriendList(false, false);
							} else {
								if (mRootView != null) {
									mRootView.hideLoading();
									mRootView.onRefreshComplete();
								}
								// Status 0 is shown even when every list came back empty.
								mRootView.showViewStatus(0);
								PinyinComparator pinyinComparator = new PinyinComparator();
								if (friendDataBean.data.userFriendList != null) {
									userFriendList.addAll(friendDataBean.data.userFriendList);
								}
								if (friendDataBean.data.kolFriend != null) {
									bigFriendList.addAll(friendDataBean.data.kolFriend);
								}
								if (friendDataBean.data.newStarFriend != null) {
									starFriendList.addAll(friendDataBean.data.newStarFriend);
								}

								// The response bean is reused to carry the lists collected across
								// all pages, so the view receives the presenter's own list
								// references.
								friendDataBean.data.kolFriend = bigFriendList;
								friendDataBean.data.newStarFriend = starFriendList;
								friendDataBean.data.userFriendList = userFriendList;

								// The view gets the list before it is sorted, but because it is
								// the same object, the sort that follows also reorders what the
								// view holds.
								mRootView.setFriendData(friendDataBean.data);
								if (userFriendList != null) {
									Collections.sort(userFriendList, pinyinComparator);
								}
								// Throws if initAdapter has not run, because the adapter field is
								// still null.
								userFriendRecyclerAdapter.notifyDataSetChanged();
								if (userFriendList != null && userFriendList.size() > 0) {
									// An empty list skips this step, so mLetters keeps whatever it
									// held before.
									formatLettersList(userFriendList);
								}
								// Resets the page so the next call without clearing starts from
								// page 1 again.
								page = 1;
							}
						} else {
							// A response with null data shows status 1 and does not touch the
							// collected lists.
							mRootView.showViewStatus(1);
						}
					}

					@Override
					public void onError(Throwable t) {
						super.onError(t);
						// A failure on any page ends both the loading dialog and the refresh.
						page = 1;
						mRootView.hideLoading();
						mRootView.onRefreshComplete();

						// Status 2 marks the failed load, after the base handler has processed the
						// error.
						mRootView.showViewStatus(2);
					}
				});
	}


	/**
	 * If the server answers code 0, this opens the chat page with userId and userName extras and
	 * reloads the list from page 1, and otherwise it shows the server message.
	 */
	public void applySeatFriend(final String friendId, final String friendName) {
		mModel.applySeatFriend(new GetParamsUtill()
				.add("friendId", friendId)
				.getParams())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
				.subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
					@Override
					public void onNext(BaseDataBean friendDataBean) {
						if (friendDataBean.code == 0) {
							ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(mContext))
									.withString("userId", friendId)
									.withString("userName", friendName)
									.navigation();
							getBookUserFriendList(false, true);
						} else {
							ToastUtil.showToast(mContext, friendDataBean.msg);
						}
					}

					@Override
					public void onError(Throwable t) {
						super.onError(t);
					}
				});
	}


	/**
	 * Writes each friend's head letter into headLetter and builds mLetters from the distinct
	 * letters in sorted order, so head letters B, A and B give ["A", "B"].
	 */
	private void formatLettersList(List<UserFriendBean.FriendBean> userFriendList) {
		lettersSet.clear();
		for (int i = 0; i < userFriendList.size(); i++) {
			char firstLetter = PinYinUtils.getHeadChar(userFriendList.get(i).friendName);
			String letter = String.valueOf(firstLetter);
			userFriendList.get(i).headLetter = letter;
			lettersSet.add(letter);
		}
		List<String> list = new ArrayList<>(lettersSet);
		Collections.sort(list);
		mLetters = new String[list.size()];
		list.toArray(mLetters);
		LogUtils.e("!", Arrays.toString(mLetters));
	}

	/**
	 * The left button only dismisses the dialog, and the right button deletes the friend with
	 * status 2, passing loadFlag through.
	 */
	public void showDeleteDialog(String friendId, int position, boolean loadFlag) {
		DialogUtils.showDialog((AppCompatActivity) mContext, new AlertDialog(mContext, mContext.getResources().getString(R.string.more_friend_ensure_delete), mContext.getResources().getString(R.string.alert_cancel), mContext.getResources().getString(R.string.clear_cache_alert_y), false, new AlertDialog.ClickListener() {
			@Override
			public void onLeftClick() {
				DialogUtils.dismissDialog();
			}

			@Override
			public void onRightClick() {
				deleteFriend(friendId, 2, position, loadFlag);
			}
		}).setCanNotDismiss());
	}

	/**
	 * status is sent as its decimal string, and a failed request is retried up to two more times
	 * through RetryWithDelay before onError runs.
	 */
	private void deleteFriend(String friendId, int status, int position, boolean loadFlag) {
		Log.d(TAG, "delete------3: " + position + " " + position);
		if (loadFlag)
			mRootView.showLoading();
		mModel.deleteFriend(new GetParamsUtill()
				.add("friendId", friendId)
				.add("status", String.valueOf(status))
				.getParams())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
				.retryWhen(new RetryWithDelay(2, 2))
				.doFinally(() -> {
					// doFinally runs on success, on error or on disposal, so the indicator opened
					// when loadFlag is true is hidden on every path.
					if (loadFlag && mRootView != null)
						mRootView.hideLoading();
				})
				.subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
					@Override
					public void onNext(BaseDataBean dataBean) {
						if (dataBean.code == 0) {
							ToastUtil.showToast(mContext, mContext.getString(R.string.delete_friend_success));
							// A successful delete reloads all pages from page 1, so positions
							// stored before the reload may no longer match.
							getBookUserFriendList(false, true);
						} else {
							// The server's failure message is shown through the application
							// context.
							ToastUtil.showToast(mApplication, dataBean.msg);
						}
					}

					@Override
					public void onError(Throwable t) {
						super.onError(t);
					}
				});
	}
}
