/*
 * Runs a friend search screen: afterTextChanged attaches to the search field, and each non-blank
 * edit queues a message on a Handler that queries the model only if the field still holds that
 * text, so outdated keystrokes are skipped. Blank input clears the shared list and shows it empty
 * without a request. Results go to the view together with the searched text. friendApply sends a
 * friend request for one result row after a network check and reports the outcome by position and
 * toast.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.FindFriendListBean;
import cn.melvono.mingzhi.motv.bean.FriendsApplyBean;
import cn.melvono.mingzhi.motv.mvp.contract.FriendSearchContract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class FriendSearchPresenter extends BasePresenter<FriendSearchContract.Model, FriendSearchContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    /**
     * Set by afterTextChanged; until then the handler ignores every message.
     */
    private AppCompatEditText editText;
    private final int searchWhat = 1;
    /**
     * Cleared and sent to the view when the input becomes blank; search results are passed to the
     * view straight from the response instead.
     */
    List<FindFriendListBean.FindFriend> data = new ArrayList<>();
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (editText == null) {
                return;
            }
            // 只在消息内容仍与输入框当前文字一致时才查询
            if (msg.what == searchWhat && msg.obj.toString().equals(editText.getText().toString())) {
                String s = editText.getText().toString();
                getSearchList(s);
            }
        }
    };

    @Inject
    public FriendSearchPresenter(FriendSearchContract.Model model, FriendSearchContract.View rootView) {
        super(model, rootView);
    }

    public void afterTextChanged(AppCompatEditText edtv) {
        editText = edtv;
        edtv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true for Enter key-down consumes it, so Enter has no effect in the
                // field; other keys pass through.
                return KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });

        edtv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty and whitespace-only input both count as blank: the list is cleared, the
                // view gets it with an empty query, and no request is made.
                if (s.length() == 0 || s.toString().trim().length() == 0) {
                    data.clear();
                    mRootView.notifyDataSetChanged(data, "", false);
                    return;
                }
                Message message = Message.obtain();
                message.what = searchWhat;
                message.obj = s.toString();
                // A zero delay still defers the search to a later pass of the message loop, which
                // is what lets the handler's text check drop outdated messages.
                mHandler.sendMessageDelayed(message, 0);
            }
        });
    }

    /*
     * 获取查询数据
     * */
    public void getSearchList(String text) {
        GetParamsUtill params = new GetParamsUtill();
        params.add("text", text);
        // No retry is applied here, unlike the other calls, so a failure goes to the error handler
        // at once.
        mModel.getSearchList(params.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<FindFriendListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<FindFriendListBean> userFriendBeanBaseDataBean) {
                        // Loading is hidden before any check, so it clears even for a null or
                        // failed response; a failed code leaves the current list on screen.
                        mRootView.hideLoading();
                        if (userFriendBeanBaseDataBean == null) return;

                        if (userFriendBeanBaseDataBean.success() && userFriendBeanBaseDataBean.data != null) {
                            mRootView.notifyDataSetChanged(userFriendBeanBaseDataBean.data.getList(), text, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


    public void friendApply(String friendId, String content, int position) {
        // Without network the request is skipped, a network error toast shows and loading is
        // hidden, so the caller can show loading before calling.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        Log.i(TAG, "friendApply_friendId=" + friendId);
        GetParamsUtill params = new GetParamsUtill();
        // friendType is fixed at "2" and sourceShow is sent empty; content is passed as
        // friendVerify.
        params.add("friendId", friendId)
                .add("friendVerify", content)
                .add("friendType", "2")
                .add("sourceShow", "");
        mModel.friendApply(params.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<FriendsApplyBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<FriendsApplyBean> dataBean) {
                        mRootView.hideLoading();
                        Log.i(TAG, "friendApply_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // On code 0 the view learns the position first; data status 0 then selects
                        // search_friend_success, while any other status or null data selects
                        // search_send_success.
                        if (dataBean.code == 0) {
                            mRootView.friendApplySuccess(dataBean.data, position);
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
                        Log.i(TAG, "friendApply_onError_e=" + t.getMessage());
                        // After logging, the error handler runs, then loading is hidden and the
                        // message is toasted.
                        super.onError(t);
                        mRootView.hideLoading();
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
        mAppManager = null;
        mImageLoader = null;
        mApplication = null;
    }
}
