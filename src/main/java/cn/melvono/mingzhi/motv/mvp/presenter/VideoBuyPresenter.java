/*
 * Shows a list of purchasable video SKUs. initAdapter picks one of two adapters by type and wires
 * up row and child clicks. getToShowList loads the rows for a film into a list that both the
 * presenter and the adapter hold. The network callback refills that list in place and then
 * notifies the adapter. Child clicks branch on each row's button value and lead to the payment
 * screen, sometimes after a dialog or toast based on the remaining time; row clicks open a detail
 * screen. initAdapter must run before getToShowList delivers data, because onNext calls
 * notifyDataSetChanged on the adapter field.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import cn.melvono.mingzhi.motv.bean.VideoListBean;
import cn.melvono.mingzhi.motv.mvp.contract.VideoBuyContract;
import cn.melvono.mingzhi.motv.mvp.ui.activity.PayActivity;
import cn.melvono.mingzhi.motv.mvp.ui.activity.VideoCommentaryDetailActivity;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.VideoSkuBuyAdapter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.VideoSkuBuyCommentaryAdapter;
import cn.melvono.mingzhi.motv.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.SystemUtils;
import com.pribenix.baseui.view.utils.DateUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class VideoBuyPresenter extends BasePresenter<VideoBuyContract.Model, VideoBuyContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * Created by the first initAdapter call. Later calls keep this instance even when type differs
     * and only register the click listeners again.
     */
    private BaseQuickAdapter adapter;

    /**
     * The adapter is built on this same instance, so it must be changed in place (clear/addAll),
     * never reassigned, or the adapter would keep showing the old rows.
     */
    private List<VideoListBean> list = new ArrayList<>();

    @Inject
    public VideoBuyPresenter(VideoBuyContract.Model model, VideoBuyContract.View rootView) {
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
     * Type "1" selects VideoSkuBuyAdapter and the "sku_detail_click" event. Any other value, null
     * included, selects the commentary adapter and "sku_comment_detail_click". The type is
     * captured by both listeners and put into the detail screen's intent.
     */
    public void initAdapter(final String type){
        if(adapter == null){
            if("1".equals(type)){
                adapter = new VideoSkuBuyAdapter(list);
                mRootView.setAdapter(adapter);
            }else{
                adapter = new VideoSkuBuyCommentaryAdapter(list);
                mRootView.setAdapter(adapter);
            }

        }
        // Set on every call, so calling initAdapter again with another type changes the type the
        // listeners see but not the adapter class chosen the first time.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Button "1" goes straight to payment and "2" goes to payment after a time check.
                // Button "4" disables the clicked view, and any other value does nothing.
                if ("1".equals(list.get(position).button)) {
                    view.setEnabled(true);
                    toPayAcitivity(position,type);
                } else if ("2".equals(list.get(position).button)) {
                    view.setEnabled(true);
                    // The hours left from end_time select one of three cases. Under 3 shows a
                    // dialog whose left button continues to payment. Strictly between 3 and 24
                    // shows a toast and pays at once. Anything else, including exactly 3 and 24 or
                    // more, pays directly. For example, 2 hours gives the dialog, 10 gives the
                    // toast and 30 goes straight to payment.
                    if (3 > DateUtil.secondToHours(list.get(position).end_time)) {
                        DialogUtils.showDialog(mAppManager.getCurrentActivity(), new AlertDialog(mAppManager.getCurrentActivity(), list.get(position).time_explain, "确定", "", true, new AlertDialog.ClickListener() {
                            @Override
                            public void onLeftClick() {
                                toPayAcitivity(position,type);
                            }

                            // The right-button callback takes no action, so only the left button
                            // continues to payment.
                            @Override
                            public void onRightClick() {

                            }
                        }));
                    } else if (24 > DateUtil.secondToHours(list.get(position).end_time) && DateUtil.secondToHours(list.get(position).end_time) > 3) {
                        ToastUtil.showToast(mAppManager.getCurrentActivity(),list.get(position).time_explains);
                        toPayAcitivity(position,type);
                    } else {
                        toPayAcitivity(position,type);
                    }

                } else if ("4".equals(list.get(position).button)) {
                    view.setEnabled(false);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mAppManager.getCurrentActivity(), VideoCommentaryDetailActivity.class);
                // The whole row bean is passed as a Serializable extra, which relies on
                // VideoListBean being serializable at runtime.
                intent.putExtra("model", (Serializable) list.get(position));
                intent.putExtra("type",type);
                mAppManager.getCurrentActivity().startActivity(intent);
                if("1".equals(type)) {
                    SystemUtils.customEvent(mContext, "sku_detail_click", "点击购买");
                }else{
                    SystemUtils.customEvent(mContext, "sku_comment_detail_click", "点击购买");
                }

            }
        });
    }

    /**
     * loadFlag true shows the full loading indicator and hides it at the end. False is the refresh
     * path and ends with onRefreshFinish instead. Longitude and latitude are read from shared
     * preferences under "lng" and "lat".
     */
    public void getToShowList(String film_id, final String type, final boolean loadFlag) {
        if (loadFlag)
        mRootView.showLoading();
        mModel.getVideoListSku(new GetParamsUtill().add("spu_id", film_id)
                .add("type", type)
                .add("lng",BaseSharePreferenceUtill.getStringData(mAppManager.getCurrentActivity(), "lng", ""))
                .add("lat",BaseSharePreferenceUtill.getStringData(mAppManager.getCurrentActivity(), "lat", ""))
                .getParams())
                .subscribeOn(Schedulers.io())//定义于哪个线程中执行
                .observeOn(AndroidSchedulers.mainThread())//定义observer运行在哪个线程，
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (loadFlag) {
                            if (mRootView != null)
                                mRootView.hideLoading();
                        }else{
                            if(mRootView!=null)
                                mRootView.onRefreshFinish();
                        }
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<List<VideoListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<List<VideoListBean>> dataBean) {
                        // A non-zero code changes neither the list nor the status view. On code 0
                        // the list is cleared first so a refresh replaces rows rather than
                        // appending. Status 0 is then replaced by status 1 when data is null or
                        // empty.
                        if(dataBean.code == 0){
                            mRootView.showViewStaus(0);
                            list.clear();
                            if(dataBean.data!=null && dataBean.data.size()>0){
                                list.addAll(dataBean.data);
                                adapter.notifyDataSetChanged();
                            }else{
                                mRootView.showViewStaus(1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.showViewStaus(2);

                    }
                });
    }


    /**
     * Starts PayActivity from the current foreground activity, passing the row's sku_id and spu_id
     * as the "skuId" and "spuId" extras.
     */
    private void toPayAcitivity(int position,String type){
        Intent intent = new Intent();
        intent.setClass(mAppManager.getCurrentActivity(),PayActivity.class);
        intent.putExtra("skuId",list.get(position).sku_id);
        intent.putExtra("spuId",list.get(position).spu_id);
        mAppManager.getCurrentActivity().startActivity(intent);
    }
}
