/*
 * Holds a sharing popup for a film: getShareInfo requests share data and, on success, builds the
 * content view with three share buttons and shows the controller's share button; on failure or
 * missing data it hides that button. showPop displays the popup at the end edge of the activity's
 * decor view and does nothing until a successful fetch has inflated the view. The Context must be
 * an Activity, since it is cast for ThirdUtil, the window and the decor view.
 */
package com.pribenix.player2.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.player.R;
import com.pribenix.player.api.PlayerApi;
import com.pribenix.player2.bean.VideoShareBean;
import com.pribenix.player2.dot_enc_video.SDefaultController;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.third.ThirdUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class SharePopView extends PopupWindow {
    private Context context;
    private ShareInfoBean shareInfoBean;
    private SDefaultController controller;
    private View view;

    /**
     * Only stores the context and controller; size and content are set after the share data
     * arrives.
     */
    public SharePopView(Context context, SDefaultController mSDefaultController) {
        this.context=context;
        this.controller=mSDefaultController;

    }

    public void getShareInfo(String filmId, String skuId) {
        //获取分享数据
        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager()
                .obtainRetrofitService(PlayerApi.class)
                .getYunyingShareData(new GetParamsUtill()
                        .add("type","1")
                        .add("skuId",skuId)
                        .add("filmId",filmId)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<VideoShareBean>>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<VideoShareBean> dataBean) {
                        // Hides the share button when the call reports failure or carries no share
                        // data, leaving any earlier view and bean unchanged.
                        if (!dataBean.success() || dataBean.data == null || dataBean.data.shareData==null){
                            controller.setShareClickVisible(false);
                            return;
                        }
                        shareInfoBean = dataBean.data.shareData ;
                        controller.setShareClickVisible(true);
                        // Each successful response inflates a new content view; the click lambdas
                        // read the shareInfoBean field at click time.
                        ThirdUtil thirdUtil = new ThirdUtil((Activity) context);
                        view = LayoutInflater.from(context).inflate(R.layout.video_share_layout,null);
                        view.findViewById(R.id.wx).setOnClickListener(v -> {
                            // shareWX is passed 0 for the wx button and 1 for the pyq button; the
                            // qq button goes to shareQQ.
                            thirdUtil.shareWX(0,shareInfoBean);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        view.findViewById(R.id.pyq).setOnClickListener(v -> {
                            thirdUtil.shareWX(1,shareInfoBean);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        view.findViewById(R.id.qq).setOnClickListener(v -> {
                            thirdUtil.shareQQ(shareInfoBean);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        setWidth(DensityUtil.dp2px(224));
                        // 224 dp wide and full height, shown with no background and dismissed by
                        // outside touches.
                        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        setContentView(view);
                        setOutsideTouchable(true);
                        setBackgroundDrawable(null);
                        setTouchable(true);
                        // Copies the activity's current system UI flags onto the popup view so
                        // showing it keeps the same bar visibility.
                        view.setSystemUiVisibility(((Activity) context).getWindow().getDecorView().getSystemUiVisibility());
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (controller!=null){
                            controller.setShareClickVisible(false);
                        }
                    }
                });

    }

    public void showPop() {
        if (view!=null){
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.END,0,0);
        }
    }
}
