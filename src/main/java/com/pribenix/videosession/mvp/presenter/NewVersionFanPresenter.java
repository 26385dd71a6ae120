/*
 * Fetches the fan home-screen data and paged recommendation lists and forwards them to the view.
 * Each method builds its request parameters, then passes the model's observable and an
 * ErrorHandleSubscriber to addSubscribe. The subscriber sends a successful response to the view's
 * data callback and routes an unsuccessful or failed response to the view's failure handling.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.pribenix.videosession.bean.newfan.ItemFanListBean;
import com.pribenix.videosession.bean.newfan.NewHomeFanBean;
import com.pribenix.videosession.mvp.contract.NewVersionFanContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class NewVersionFanPresenter extends BasePresenter<NewVersionFanContract.Model, NewVersionFanContract.View> {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public NewVersionFanPresenter(NewVersionFanContract.Model model, NewVersionFanContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Sends no extra parameters. A null body or success() returning false calls onError with an
     * empty message, while a request error passes the throwable's message.
     */
    public void getHomeData(){
        addSubscribe(mModel.getFanIndex(new GetParamsUtill().getParams()),new ErrorHandleSubscriber<BaseDataBean<NewHomeFanBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<NewHomeFanBean> newHomeFanBeanBaseDataBean) {
                   if(newHomeFanBeanBaseDataBean!=null&&newHomeFanBeanBaseDataBean.success()){
                       mRootView.getFanHomeData(newHomeFanBeanBaseDataBean.data);
                   }else{
                       mRootView.onError("");
                   }
            }
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mRootView.onError(t.getMessage());
            }
        });
    }


    /**
     * page is sent as its decimal string, so 2 becomes "2". The view receives null both for an
     * unsuccessful response and for an error, so null stands for failure there.
     */
    public void getRecommendData(int page){
        addSubscribe(mModel.getRecommendList(new GetParamsUtill().add("page",""+page).getParams()),new ErrorHandleSubscriber<BaseDataBean<ItemFanListBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<ItemFanListBean> itemFanListBeanBaseDataBean) {
                if(itemFanListBeanBaseDataBean!=null&&itemFanListBeanBaseDataBean.success()){
                    mRootView.getRecommendData(itemFanListBeanBaseDataBean.data);
                }else{
                    mRootView.getRecommendData(null);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mRootView.getRecommendData(null);
            }
        });
    }

    /**
     * Clears the injected references after the base cleanup so they are not held past destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
