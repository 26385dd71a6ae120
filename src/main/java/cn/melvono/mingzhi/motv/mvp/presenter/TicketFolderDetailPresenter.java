/*
 * Loads the detail of one ticket folder entry by spuId and shows it as a multi-type list: the
 * detail bean heads the list, followed by its watch entries and then its give entries.
 * getDetailData binds a fresh adapter over the shared list before the request, and setData later
 * refills that list in place so the adapter picks up the result. A zero code with data fills the
 * list, a zero code without data shows the empty view, and any other code or a failure shows the
 * error view.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.TicketFolderDetailBean;
import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderDetailContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.TicketFolderDetailAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.LogUtils;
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
public class TicketFolderDetailPresenter extends BasePresenter<TicketFolderDetailContract.Model, TicketFolderDetailContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * Mixed-type rows for the adapter; the detail bean itself is added to it, so
     * TicketFolderDetailBean must also be a MultiItemEntity.
     */
    private List<MultiItemEntity> list = new ArrayList<>();
    private TicketFolderDetailAdapter adapter;

    @Inject
    public TicketFolderDetailPresenter(TicketFolderDetailContract.Model model, TicketFolderDetailContract.View rootView) {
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



    public void getDetailData(String spuId) {
        // A new adapter is built and bound on every call, over the same list instance.
        adapter = new TicketFolderDetailAdapter(list);
        mRootView.setAdapter(adapter);
        mModel.getTicketFolderDetail(new GetParamsUtill().add("spuId", spuId).getParams()
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<TicketFolderDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<TicketFolderDetailBean> dataBean) {
                        mRootView.hideLoading();
                        if(dataBean.code == 0){
                            if (dataBean.data != null) {
                                setData(dataBean.data);
                                adapter.notifyDataSetChanged();
                                mRootView.whenLoadData(dataBean.data);
                            }else{
                                mRootView.showEmptyView();
                            }
                        }else{
                            mRootView.showErrorView();
                            // A nonzero code shows the server's msg as a toast next to the error
                            // view.
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                        mRootView.showErrorView();
                        LogUtils.d("=====", "发送失败");
                    }
                });


    }

    /**
     * Rebuilds the rows in order: header, then watch entries, then give entries, and skips null or
     * empty sublists. For example, 2 watch entries and 1 give entry give 4 rows, and a bean with
     * neither gives just the header.
     */
    private void setData(TicketFolderDetailBean ticketFolderDetailBean) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        list.add(ticketFolderDetailBean);
        List<TicketFolderDetailBean.WatchListBean> watchList = ticketFolderDetailBean.getWatchList();
        if (watchList != null && watchList.size() > 0) {
            list.addAll(watchList);
        }
        List<TicketFolderDetailBean.GiveListBean> giveList = ticketFolderDetailBean.getGiveList();
        if (giveList != null && giveList.size() > 0) {
            list.addAll(giveList);
        }

    }
}
