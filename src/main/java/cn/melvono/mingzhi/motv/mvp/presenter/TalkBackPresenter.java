/*
 * Drives the talk-back screen: it loads the user's ticket orders into a shared list shown by
 * TalkBackAdapter, and turns a tap on an order into playback of that order's first ticket.
 * initAdapter must run before getTalkBackShowList delivers data, because the success path calls
 * notifyDataSetChanged on the adapter that initAdapter creates. Playback checks the network, the
 * ticket, whether the film was watched through, login and the user's idType, in that order.
 * getUserIdentity submits identity details and writes the resulting idType back into the stored
 * user, and playVideo later tests that value.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.TalkBackBean;
import cn.melvono.mingzhi.motv.mvp.contract.TalkBackContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.TalkBackAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.XClickUtil;
import com.pribenix.baseplayer.business.cache.FilmCacheUtil;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.module_passport.bean.UserInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class TalkBackPresenter extends BasePresenter<TalkBackContract.Model, TalkBackContract.View> {
    private   RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;
    /**
     * Backing list for the adapter; it is only ever cleared and refilled in place, so the adapter
     * built on it in initAdapter sees every update.
     */
    private List<TalkBackBean.TalkBackOrderBean> mList = new ArrayList<>();
    private TalkBackAdapter mAdapter;
    private RecyclerView showRecyclerview;

    @Inject
    public TalkBackPresenter(TalkBackContract.Model model, TalkBackContract.View rootView
            , RxErrorHandler handler
            , Application application
            , ImageLoader imageLoader
            , AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }


    /**
     * The adapter and its click listener are created once, but every call still turns off change
     * animations on the given view and stores it.
     */
    public void initAdapter(RecyclerView showRecyclerview) {
        this.showRecyclerview = showRecyclerview;
        cancelDefaultAnimator(showRecyclerview);
        if (mAdapter == null) {
            mAdapter = new TalkBackAdapter(mList);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int mPosition) {

                    // Ignores taps whose position is outside the current list, e.g. position 5
                    // after a refresh shrank the list to 3 entries.
                    if (mList != null && mList.size() > 0 && mPosition < mList.size()) {
                        int id = view.getId();
                        // Taps that XClickUtil reports as repeated within 500 ms are dropped
                        // before any playback starts.
                        if (XClickUtil.isFastDoubleClick(view, 500)) return;
                        if (id == R.id.ll_talk_back_item) {
                            playVideo(mPosition);
                        }

                    }
                }
            });
            mRootView.setAdapter(mAdapter);
        }
    }

    /**
     * The cast expects the view's item animator to be a SimpleItemAnimator.
     */
    private void cancelDefaultAnimator(RecyclerView showRecyclerview) {
        ((SimpleItemAnimator) showRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    /**
     * Each failed check shows a toast or a dialog or opens login, then returns without starting
     * playback.
     */
    private void playVideo(int mPosition) {
        if (!NetUtils.isNetworkAvailable(mApplication)) {
            ToastUtil.showToast(mApplication, R.string.no_available_net);
            return;
        }
        // Runs before the ticket checks, so the cache is paused even when the order then turns out
        // to have no ticket.
        FilmCacheUtil.getInstance().pauseAll();
        TalkBackBean.TalkBackOrderBean talkBackBean = mList.get(mPosition);
        // Only the first ticket of the order is used; a null list, an empty list or a null first
        // entry gets the no-ticket toast.
        if (talkBackBean.list == null || talkBackBean.list.size() <=0 || talkBackBean.list.get(0) == null) {
            ToastUtil.showToast(mContext, "抱歉！您没有电影票！");
            return;
        }
        TalkBackBean.OrderItemBean itemBean = talkBackBean.list.get(0);
        String tikNum =itemBean.ticketNo;
        String skuId = itemBean.skuId+"";
        // playEnd 0 allows playback; any other value shows a toast that this film has been
        // watched.
        if (itemBean.playEnd == 0) {
            if (LoginUtil.haveUser()) {
                // idType 1 is the value getUserIdentity stores after the server accepts the
                // identity; with it the detail page opens directly, otherwise the auxiliary dialog
                // is shown for this skuId.
                if (LoginUtil.getUser().getIdType() ==1) {
                    startTestActivity(tikNum,skuId);
                }else{
                    mRootView.showAuxiliaryDialog(skuId);

                }

            }else {
                Nav.toLogin(mContext,2);
            }
        } else {
            ToastUtil.showToast(mContext, itemBean.filmName + "影片已看完");
        }
    }



    /**
     * Opens the player detail page by route with the ticket number and skuId, and sets the flag
     * that shows its talk-back UI.
     */
    private void startTestActivity(String tikNum,String skuId) {
        // 影片详情页播放
        ARouter.getInstance().build("/player/VideoDetailActivity")
                .withString("ticketNum", tikNum)
                .withString("skuId", skuId)
                .withBoolean("isShowTalkBackUIBoolean",true)
                .navigation();
    }



    /**
     * Returns true when no network is available, after showing the no-network toast, and false
     * otherwise.
     */
    public boolean checkNetState() {
        if (!NetUtils.isNetworkAvailable(mApplication)) {
            ToastUtil.showToast(mApplication, R.string.no_available_net);
            return true;
        }
        return false;
    }


    /**
     * With isRefresh false a loading view is shown and doFinally hides it after success or
     * failure; a refresh skips both. A response with a nonzero code or no orderBy leaves the list
     * unchanged.
     */
    public void getTalkBackShowList(boolean isRefresh) {
        if (!isRefresh)
            mRootView.showLoading();
        mModel.getIndexInfo(new GetParamsUtill().getParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if(mRootView != null){
                            if (!isRefresh)
                            mRootView.hideLoading();
                        }
                    }
                }).subscribe(new ErrorHandleSubscriber<BaseDataBean<TalkBackBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<TalkBackBean> baseDataBean) {
                if (baseDataBean != null && baseDataBean.code == 0 && baseDataBean.data != null
                        && baseDataBean.data.orderBy != null) {
                    // Replaces the contents rather than the list object, because the adapter holds
                    // this same instance.
                    mList.clear();
                    mList.addAll(baseDataBean.data.orderBy);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // The shared error handler processes the failure first, then the screen switches
                // to its error view.
                mRootView.showErrorView();
            }

        });

    }


    /**
     * Loading is shown here and hidden in doFinally whatever the outcome.
     */
    public void getUserIdentity(String idNo, String userName, String idType) {
        mRootView.showLoading();
        mModel.userIdentity(new GetParamsUtill()
                .add("idNo", idNo)
                .add("userName", userName)
                .add("idType", idType)
                .getParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                }).subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean baseDataBean) {
                // A zero code marks the stored user as idType 1, which lets the next playVideo
                // open the detail page, and tells the view the check succeeded.
                if (baseDataBean != null && baseDataBean.code == 0) {
                    UserInfoBean userInfoBean = LoginUtil.getUser();
                    userInfoBean.setIdType(1);
                    LoginUtil.saveUser(userInfoBean);
                    mRootView.userIdentity(true);
                }else{
                    // Any other reply, including a null one, resets the stored idType to 0; the
                    // server's msg is shown only when a body exists.
                    UserInfoBean userInfoBean = LoginUtil.getUser();
                    userInfoBean.setIdType(0);
                    LoginUtil.saveUser(userInfoBean);
                  if(baseDataBean != null){
                      ToastUtil.showToast(mApplication,baseDataBean.msg);
                  }
                }

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.showToast(mApplication, "网络错误");
            }

        });

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        mAppManager = null;
        mApplication = null;
    }
}
