/*
 * Forwards network changes to the film cache: each of the three entry points waits 500 ms and then
 * sends a message whose what code tells FilmCacheUtil which network state applies. The handler
 * runs on the looper of the thread that created the presenter. onDestroy clears it, so no pending
 * change is delivered afterwards.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderNewContract;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.pribenix.baseplayer.business.cache.FilmCacheUtil;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class TicketFolderNewPresenter extends BasePresenter<TicketFolderNewContract.Model, TicketFolderNewContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Message codes passed unchanged to FilmCacheUtil.onNetworkChange.
     */
    public static final int MSG_WIFI = 111;
    public static final int MSG_4G = 112;
    public static final int NETWORK_NO = 113;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            FilmCacheUtil.getInstance().onNetworkChange(msg.what);
            // Returning false leaves the message unhandled, so Handler's own handleMessage also
            // runs; it is not overridden here.
            return false;
        }
    });

    @Inject
    public TicketFolderNewPresenter(TicketFolderNewContract.Model model, TicketFolderNewContract.View rootView) {
        super(model, rootView);
    }

    public void onChangeToWiFi(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_WIFI);
            }
        }, 500);
    }

    public void onNetworkNo(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(NETWORK_NO);
            }
        }, 500);
    }

    public void onChangeTo4G(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_4G);
            }
        }, 500);
    }


    @Override
    public void onDestroy() {
        // Removes both the delayed runnables and any queued messages before teardown, so a change
        // posted just before destroy never reaches the cache.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
